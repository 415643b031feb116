package com.symerel.activity.ball.addressSort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.dto.AdminmenuBean;

import java.util.HashMap;
import java.util.List;

/**
 * The rights of a team (admin menus), one checkbox each. Which rows are checked is kept by position
 * in one shared map: a new adapter starts with none checked, and the screen checks the rights the
 * member has and reads the map back when it saves.
 */
public class UpdateAdminAdapter extends BaseAdapter {
	private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private List<AdminmenuBean> list;
	private Context context;

	public UpdateAdminAdapter(List<AdminmenuBean> list, Context context) {
		this.list = list;
		this.context = context;
		isSelected.clear();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.update_admin_item, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(list.get(position).getTitle());
		holder.cb.setOnCheckedChangeListener(null);
		holder.cb.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		// Toggling the box (the screen does it on a row tap) is what the map keeps.
		holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isSelected.put(position, isChecked);
			}
		});
		return convertView;
	}

	public static class ViewHolder {
		TextView title;
		public CheckBox cb;
	}
}
