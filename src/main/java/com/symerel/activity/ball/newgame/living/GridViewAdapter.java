/*
 * Backs a grid of holes, where each cell shows a hole's id and par from the MatchHolesBean list
 * given to the constructor. It extends ArrayAdapter<String>, but the count and content come from
 * mDatas rather than the superclass's own storage. Each getView inflates a fresh cell and records
 * it in mViewMap under its position. clear empties only that map and refreshes. The Running flag
 * is only stored and returned here.
 */
package com.symerel.activity.ball.newgame.living;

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

public class GridViewAdapter extends ArrayAdapter<String> {
	private HashMap<Integer, View> mViewMap = new HashMap<Integer, View>();
	List<MatchHolesBean> mDatas = new ArrayList<MatchHolesBean>();
	private Activity mActivity;
	private LayoutInflater mInflater;
	private Animation animation;
	private boolean Running;
	private Context cxt;

	public GridViewAdapter(Activity activity, int textViewResourceId,
			List<MatchHolesBean> objects) {
		// No items are handed to the superclass, so its own list stays empty; getCount is
		// overridden to use mDatas.
		super(activity, textViewResourceId);
		mActivity = activity;
		// Keeps the caller's list reference, so later changes to it appear after
		// notifyDataSetChanged.
		mDatas = objects;
		mInflater = LayoutInflater.from(mActivity);
		Running = false;
		cxt=activity;
	}
	@Override
	public int getCount() {
		return mDatas.size();// 这里设置表格的行数
	}
	@Override
	public View getView(int position, View content, ViewGroup parent) {
		View mRow = (View) mViewMap.get(position);
		ViewHolder aHolder = new ViewHolder();// ViewHolder用于缓存控件
		// A new cell is inflated on every call, replacing the value just read from mViewMap.
		mRow = mInflater.inflate(R.layout.num_grid_item, null);
		aHolder.mPhoto = (TextView) mRow.findViewById(R.id.value);
		aHolder.mPhotoInfo = (TextView) mRow.findViewById(R.id.gross);
		mRow.setTag(aHolder);
		mViewMap.put(position, mRow);
		aHolder.mPhoto.setText(""+mDatas.get(position).getId());
		aHolder.mPhotoInfo.setText(""+mDatas.get(position).getPar());
		// Replaces the ViewHolder tag set above, so getTag on the cell returns the hole id.
		mRow.setTag(mDatas.get(position).getId());
		return mRow;
	}

	public boolean isRunning() {
		return Running;
	}

	public void setRunning(boolean running) {
		Running = running;
	}

	@Override
	public void clear() {
		mViewMap.clear();
		this.notifyDataSetChanged();
	}

	public static class ViewHolder {
		TextView mPhoto;
		TextView mPhotoInfo;

	}
}
