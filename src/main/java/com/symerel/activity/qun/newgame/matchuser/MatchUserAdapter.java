/*
 * Fills list rows with match members, showing avatar, name, handicap, phone and a check-in badge.
 * Each row caches its views in a ViewHolder stored as the view's tag. updateListView swaps in a
 * new list and redraws.
 */
package com.symerel.activity.qun.newgame.matchuser;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.common.entity.MatchMembersBean;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.util.List;

public class MatchUserAdapter extends BaseAdapter {
	private Context mContext;
	private List<MatchMembersBean> list = null;
	private int position;
	private boolean isauth;
	private int tmid;
	private int tid;
	private ImageLoader loader;
	private String team_id;

	public MatchUserAdapter(Context mContext, List<MatchMembersBean> list,
			ImageLoader loader) {
		this.mContext = mContext;
		this.list = list;
		this.loader = loader;
	}

	/**
	 * Keeps the passed reference rather than a copy; it must not be null, because getCount calls
	 * size on it.
	 */
	public void updateListView(List<MatchMembersBean> list) {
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
		// Row ids are just positions, so they change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup arg2) {
		ViewHolder viewHolder;
		// Inflates only when the list has no recycled row to reuse; reused rows get their views
		// from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.match_user_item, arg2, false);

			viewHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.title);
			viewHolder.mobile = (TextView) convertView
					.findViewById(R.id.mobile);
			viewHolder.almost = (TextView) convertView
					.findViewById(R.id.almost);
			viewHolder.sign = (TextView) convertView.findViewById(R.id.tvsign);
			viewHolder.headView = (ImageView) convertView
					.findViewById(R.id.headView);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		loader.DisplayPicImage(CommonTool.getURL64(list.get(position)
				.getUser_avatar()), viewHolder.headView);
		viewHolder.tvTitle.setText(list.get(position).getName());
		// Appending "" turns the handicap into text before it is shown.
		viewHolder.almost.setText(list.get(position).getHandicap() + "");
		viewHolder.mobile.setText(list.get(position).getCell_phone_number());
		int is_checkin = list.get(position).getIs_checkin();
		Log.d("main", is_checkin+"::is_checkin");
		// Rows are recycled, so the badge is set to visible or gone on every bind; it is visible
		// only when is_checkin is 1.
		viewHolder.sign.setVisibility(list.get(position).getIs_checkin() == 1 ? View.VISIBLE
				: View.GONE);

		return convertView;
	}

	static final class ViewHolder {
		TextView tvTitle, mobile, almost, sign;
		ImageView headView;
	}
}
