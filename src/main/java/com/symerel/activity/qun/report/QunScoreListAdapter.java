/*
 * Adapts the items of a ListTeamReportBean to score_report_item rows, one report per row. Each row
 * shows the report's title, course, player count and two date strings derived from its event date.
 * Rows are recycled through a ViewHolder stored in each view's tag, so the child views are looked
 * up only when a row is first inflated.
 */
package com.symerel.activity.qun.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.common.entity.ListTeamReportBean;
import com.symerel.android.common.entity.TeamReportBean;
import com.symerel.util.CommonTool;

public class QunScoreListAdapter extends BaseAdapter {
	ListTeamReportBean reportList;
	Context context;

	public QunScoreListAdapter(ListTeamReportBean reportList, Context context) {
		this.reportList = reportList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return reportList.getItems().size();
	}

	@Override
	public Object getItem(int position) {
		return reportList.getItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot rather than the report if the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.score_report_item, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.course = (TextView) convertView.findViewById(R.id.course);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.day = (TextView) convertView.findViewById(R.id.day);
			holder.monthYear = (TextView) convertView
					.findViewById(R.id.monthYear);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null item skips the binding, so a recycled row keeps the text of whichever report it
		// showed before.
		if (!(reportList.getItems().get(position) == null)) {
		holder.title.setText(((TeamReportBean) reportList.getItems().get(position)).getTitle());
		holder.course.setText(((TeamReportBean) reportList.getItems().get(position)).getCourse());
		holder.num.setText(((TeamReportBean) reportList.getItems().get(position))
				.getPeople_number()+"");
		// The same event_date feeds both CommonTool helpers: one result goes into the day view and
		// the other into monthYear.
		holder.day.setText(CommonTool.getDDate(((TeamReportBean) reportList.getItems().get(
				position)).getEvent_date()));
		holder.monthYear.setText(CommonTool.getYMDate(((TeamReportBean) reportList.getItems()
				.get(position)).getEvent_date()));
		}
		return convertView;
	}

	class ViewHolder {
		TextView title, course, num, day, monthYear;
	}
}
