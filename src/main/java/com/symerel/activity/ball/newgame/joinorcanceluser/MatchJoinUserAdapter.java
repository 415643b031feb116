package com.symerel.activity.ball.newgame.joinorcanceluser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.common.entity.MatchMembersBean;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 待加入比赛的队员列表：每行一个勾选框，勾选情况按行号记在 isSelected 中。
 */
public class MatchJoinUserAdapter extends BaseAdapter {
	/** 行号 -> 是否勾选；每建一个新的适配器就全部清为未选 */
	private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private List<MatchMembersBean> list;
	private Context context;
	private ImageLoader loader;

	public MatchJoinUserAdapter(Context context, List<MatchMembersBean> list, ImageLoader loader) {
		this.context = context;
		this.list = list;
		this.loader = loader;
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, false);
		}
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.game_unapply_user_item, parent, false);
			holder.headView = (ImageView) convertView.findViewById(R.id.headView);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.almost = (TextView) convertView.findViewById(R.id.almost);
			holder.mobile = (TextView) convertView.findViewById(R.id.mobile);
			holder.item_cb = (CheckBox) convertView.findViewById(R.id.item_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MatchMembersBean bean = list.get(position);
		loader.DisplayCustomImage(CommonTool.getURL64(bean.getUser_avatar()), holder.headView, R.drawable.share_defalut);
		holder.title.setText(bean.getName());
		holder.almost.setText(bean.getHandicap() + "");
		holder.mobile.setText(bean.getCell_phone_number());
		holder.item_cb.setOnCheckedChangeListener(null);
		holder.item_cb.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		holder.item_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isSelected.put(position, isChecked);
			}
		});
		return convertView;
	}

	public static class ViewHolder {
		ImageView headView;
		TextView title;
		TextView almost;
		TextView mobile;
		public CheckBox item_cb;
	}
}
