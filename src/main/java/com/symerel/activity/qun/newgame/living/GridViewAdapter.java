/*
 * Feeds a grid of holes, with each cell showing a hole's id and par from the MatchHolesBean list
 * given to the constructor. getCount uses that list rather than the ArrayAdapter's own string
 * items, so the superclass's data never decides the cell count. getView builds a new cell on every
 * call and records it in mViewMap by position. The Running flag is only stored and exposed through
 * its getter and setter.
 */
package com.symerel.activity.qun.newgame.living;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.common.entity.MatchHolesBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GridViewAdapter extends ArrayAdapter<String>{
	
	/**
	 * Maps each position to the last view built for it; getView fills it and clear empties it.
	 */
	private HashMap<Integer, View> mViewMap = new HashMap<Integer, View>();
	private Activity mActivity;
	private LayoutInflater mInflater;
	private boolean Running;
	private Context cxt;
	List<MatchHolesBean> mDatas = new ArrayList<MatchHolesBean>();
	private Animation animation;

	public GridViewAdapter(Activity activity,
			int textViewResourceId,List<MatchHolesBean> list) {
		super(activity, textViewResourceId);
		this.mActivity = activity;
		this.mDatas = list;
		mInflater = LayoutInflater.from(mActivity);
		Running = false;
		this.cxt = activity;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View mView = null;
		View tempView = mViewMap.get(position);
		ViewHolder holder = new ViewHolder();
		// convertView is not reused: every call inflates a fresh cell and replaces the map entry
		// for that position.
		mView = mInflater.inflate(R.layout.num_grid_item, null);
		holder.mPhoto = (TextView) mView.findViewById(R.id.value);
		holder.mPhotoInfo = (TextView) mView.findViewById(R.id.gross);
		mView.setTag(holder);
		mViewMap.put(position, mView);
		holder.mPhoto.setText(mDatas.get(position).getId()+"");
		holder.mPhotoInfo.setText(mDatas.get(position).getPar()+"");
		// This replaces the holder tag set above, so getTag on a cell returns the hole id as an
		// Integer.
		mView.setTag(mDatas.get(position).getId());
		return mView;
	}

	public boolean isRunning() {
		return Running;
	}

	public void setRunning(boolean running) {
		Running = running;
	}

	public static class ViewHolder {
		TextView mPhoto;
		TextView mPhotoInfo;
	}

	@Override
	public void clear() {
		mViewMap.clear();
		notifyDataSetChanged();
	}

}
