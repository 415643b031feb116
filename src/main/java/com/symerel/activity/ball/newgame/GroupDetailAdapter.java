package com.symerel.activity.ball.newgame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.symerel.android.common.entity.MatchMembersBean;
import com.symerel.R;

import java.util.HashMap;
import java.util.List;

/**
 * 分组编辑：可分到本组的队员，每行一个勾选框，勾选情况按行号记在 isSelected 中。
 */
public class GroupDetailAdapter extends BaseAdapter {
	/** 行号 -> 是否勾选；每建一个新的适配器就全部清为未选 */
	private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private List<MatchMembersBean> list;
	private Context context;

	public GroupDetailAdapter(List<MatchMembersBean> list, Context context) {
		this.list = list;
		this.context = context;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.update_group_item, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.almost = (TextView) convertView.findViewById(R.id.almost);
			holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position).getName());
		holder.almost.setText(list.get(position).getHandicap() + "");
		holder.cb.setOnCheckedChangeListener(null);
		holder.cb.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isSelected.put(position, isChecked);
			}
		});
		return convertView;
	}

	public static class ViewHolder {
		TextView name;
		TextView almost;
		public CheckBox cb;
	}
}
