package com.symerel.activity.qun.newgame.memberList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.common.entity.MatchSortMembersBean;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.util.List;

/**
 * The members of a game, grouped by the first sort letter: name, handicap and phone number.
 */
public class MemberContactSortAdapter extends BaseAdapter {
	private List<MatchSortMembersBean> list;
	private Context mContext;
	private ImageLoader loader;

	public MemberContactSortAdapter(Context mContext, List<MatchSortMembersBean> list) {
		this.mContext = mContext;
		this.list = list;
		this.loader = ImageLoader.getInstance(mContext);
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 */
	public void updateListView(List<MatchSortMembersBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.address_item, parent, false);
			view.findViewById(R.id.inviteRegister).setVisibility(View.GONE);
		}
		MatchSortMembersBean bean = list.get(position);
		TextView catalog = (TextView) view.findViewById(R.id.catalog);
		// The letter shows only on the first row of its section.
		if (position == getPositionForSection(bean.getSortLetters().charAt(0))) {
			catalog.setVisibility(View.VISIBLE);
			catalog.setText(bean.getSortLetters());
		} else {
			catalog.setVisibility(View.GONE);
		}
		((TextView) view.findViewById(R.id.title)).setText(bean.getName());
		((TextView) view.findViewById(R.id.almost)).setText(String.valueOf(bean.getHandicap()));
		((TextView) view.findViewById(R.id.mobile)).setText(bean.getCell_phone_number());
		loader.DisplayDefaultImage(CommonTool.getURL64(bean.getUser_avatar()),
				(ImageView) view.findViewById(R.id.headView), R.drawable.defaultheader);
		return view;
	}

	/**
	 * The first row whose sort letter is this one, or -1 when none is.
	 */
	public int getPositionForSection(char section) {
		for (int i = 0; i < getCount(); i++) {
			if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
