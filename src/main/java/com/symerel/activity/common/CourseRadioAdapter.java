/*
 * Renders course rows with a radio button each and finishes the host activity with the chosen
 * course as its result. `getView` fills a cached `Holder` per row and tags the radio with its
 * position. Two listeners can return a result: the click listener always returns the clicked row,
 * and the checked-change listener returns a row when checking it replaces an earlier check. `temp`
 * carries the checked row between calls, and the context passed in must be an `Activity`.
 */
package com.symerel.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.common.entity.CourseBean;
import com.symerel.android.common.entity.ListCourseBean;
import com.symerel.util.CommonTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据视图的不同 对listView进行显示的定制
 */
public class CourseRadioAdapter extends BaseAdapter {

	/**
	 * The id of the radio currently checked, which equals its row position, or -1 when none is
	 * checked.
	 */
	private int temp = -1;
	private List<CourseBean> list;
	private Context cxt;
	private Activity act;

	public CourseRadioAdapter(List<CourseBean> list, Context cxt,int temp) {
		this.temp = temp;
		this.list = list;
		this.cxt = cxt;
		act = (Activity) cxt;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = act.getLayoutInflater().inflate(
					R.layout.course_radio_item, null);
			holder = new Holder();

			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.dong = (TextView) convertView.findViewById(R.id.dong);
			holder.gross = (TextView) convertView.findViewById(R.id.gross);
			holder.totalGross = (TextView) convertView
					.findViewById(R.id.totalGross);
			holder.radioButton = (RadioButton) convertView
					.findViewById(R.id.radioButton);
			holder.radioButton.setChecked(false);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		CourseBean cb = list.get(position);
		holder.title.setText(cb.getName());
		holder.dong.setText(CommonTool.getDong(cb.getType()));
		holder.gross.setText(cb.getGross());
		holder.totalGross.setText(cb.getLongness());
		// The id and tag are both set to the position. The tag is read back in the listeners, and
		// the id lets the checked-change listener find the previous radio with
		// `findViewById(temp)`.
		holder.radioButton.setId(position);
		holder.radioButton.setTag(position);
		
		holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				int position = (Integer) buttonView.getTag();
				if (isChecked) {
					// A result is returned here only when a new row is checked after an earlier
					// one. The old radio is unchecked, this row's course is sent as a one-item
					// list, and the activity finishes. A first check only records `temp`.
					if (temp != -1) {
						if (act.findViewById(temp) != null) {
							RadioButton temp_rb = (RadioButton) act
									.findViewById(temp);
							temp_rb.setChecked(false);
							
							Intent data = new Intent();

							ListCourseBean lcb = new ListCourseBean();
							List<CourseBean> cbList=new ArrayList<CourseBean>();
							cbList.add(list.get(position));
							lcb.setItems(cbList);
							
							
							data.putExtra(CourseActivity.COURSELIST, lcb);
							
							act.setResult(Activity.RESULT_OK, data);
							act.finish();
						}
					}
					temp = buttonView.getId();
				}
			}
		});
		// The listener is attached before this point, so a state change made here also runs it.
		if (temp == position) {
			holder.radioButton.setChecked(true);
		} else {
			holder.radioButton.setChecked(false);
		}
		
		
		// Any click returns that row's course at once, whatever `temp` holds. With `temp` at -1,
		// the checked-change path only records the row, so this click is what sends the pick back.
		holder.radioButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				int position = (Integer) arg0.getTag();
				
							Intent data = new Intent();

							ListCourseBean lcb = new ListCourseBean();
							List<CourseBean> cbList=new ArrayList<CourseBean>();
							cbList.add(list.get(position));
							lcb.setItems(cbList);
							
							
							data.putExtra(CourseActivity.COURSELIST, lcb);
							
							act.setResult(Activity.RESULT_OK, data);
							act.finish();
			
			}
		});
		
		
		return convertView;
	}

	private class Holder {
		private TextView title;// 标题
		private TextView dong;// 洞
		private TextView gross;
		private TextView totalGross;
		private RadioButton radioButton;
	}

}
