package com.symerel.activity.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.common.entity.CourseBean;
import com.symerel.util.CommonTool;

import java.util.HashMap;
import java.util.List;

/**
 * Courses with a check box each, for CourseCheckBoxActivity. Which rows are checked is kept by
 * position in one map shared by the class, so the newest adapter's selection is the one read.
 */
public class CourseCheckBoxAdapter extends BaseAdapter {

	/** Row position to checked; every row starts unchecked. */
	private static HashMap<Integer, Boolean> isSelected;

	List<CourseBean> list;
	private Context context;

	public CourseCheckBoxAdapter(List<CourseBean> list, Context context) {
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.course_check_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.dong = (TextView) convertView.findViewById(R.id.dong);
			holder.gross = (TextView) convertView.findViewById(R.id.gross);
			holder.totalGross = (TextView) convertView.findViewById(R.id.totalGross);
			holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
			// A toggle (the activity toggles the box when its row is tapped) is kept in the map
			// under the row the box shows now.
			holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					isSelected.put((Integer) buttonView.getTag(), isChecked);
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CourseBean cb = list.get(position);
		holder.title.setText(cb.getName());
		holder.dong.setText(CommonTool.getDong(cb.getType()));
		holder.gross.setText(cb.getGross());
		holder.totalGross.setText(cb.getLongness());
		holder.cb.setTag(position);
		holder.cb.setChecked(isSelected.get(position));
		return convertView;
	}

	public static class ViewHolder {
		TextView title;
		TextView dong;
		TextView gross;
		TextView totalGross;
		public CheckBox cb;
	}
}
