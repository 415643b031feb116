/*
 * Displays the members signed up for an activity, one row each, with name, handicap, phone number
 * and an avatar image. Rows are built in getView and recycled through a ViewHolder stored as the
 * view's tag. The list is held by reference and can be swapped through updateListView.
 */
package com.symerel.activity.qun.appoint.applymember;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.common.entity.ActiveMemberJoinBean;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.util.List;

public class ActiveMatchUserAdapter extends BaseAdapter {

	private boolean isauth;
	
	private int position;
	private String team_id;
	private int tid;
	private int tmid;

	private List<ActiveMemberJoinBean> list = null;
	private Context mContext;
	private ImageLoader loader;

	/**
	 * Stores the caller's list itself rather than a copy, so later changes made through that
	 * reference show up on the next redraw.
	 */
	public ActiveMatchUserAdapter(Context mContext,
			List<ActiveMemberJoinBean> list, ImageLoader loader) {
		this.mContext = mContext;
		this.list = list;
		this.loader = loader;

	}

	/**
	 * Replaces the backing list and calls notifyDataSetChanged so the ListView rebuilds its rows
	 * from the new data.
	 */
	public void updateListView(List<ActiveMemberJoinBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as the id, so ids are only stable while the list stays in the
		// same order.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null view means no recycled row exists, so the layout is inflated and its child views
		// are looked up once and cached in the tag. Otherwise the cached holder is reused.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.match_user_item, parent,false);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.mobile = (TextView) view.findViewById(R.id.mobile);
			viewHolder.almost = (TextView) view.findViewById(R.id.almost);
			viewHolder.headView = (ImageView) view.findViewById(R.id.headView);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		loader.DisplayPicImage(CommonTool.getURL64(list.get(position)
				.getUser_avatar()), viewHolder.headView);
		viewHolder.tvTitle.setText(list.get(position).getName());
		// The handicap is concatenated with an empty string because TextView.setText(int) would
		// treat a bare int as a string resource id.
		viewHolder.almost.setText(list.get(position).getHandicap() + "");
		viewHolder.mobile.setText(list.get(position).getCell_phone_number());
		return view;
	}

	final static class ViewHolder {
		TextView tvTitle, almost,mobile;
		ImageView headView;
	}

}
