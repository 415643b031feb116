/*
 * Turns the items of the ListTeamReportBean it is given into list rows showing title, course, head
 * count, and the event date split into day and year-month. The adapter keeps that object itself
 * and reads its items on every call, so the owner can change the items in place and then call
 * notifyDataSetChanged. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.symerel.activity.ball.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.common.entity.ListTeamReportBean;
import com.symerel.util.CommonTool;

public class ScoreListAdapter extends BaseAdapter {
	/**
	 * Read on every call, never copied; the caller must keep this object and mutate its item list.
	 */
	ListTeamReportBean lt;
	Context context;

	public ScoreListAdapter(ListTeamReportBean lt,Context context) {
		this.lt =lt;
		this.context=context;
	}

	@Override
	public int getCount() {
		return lt.getItems().size();
	}

	@Override
	public Object getItem(int arg0) {
		return lt.getItems().get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflate and look up the five text views only for a new row; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.score_report_item, parent, false);
			holder.title = (TextView) convertView
					.findViewById(R.id.title);
			holder.course = (TextView) convertView
					.findViewById(R.id.course);
			holder.num = (TextView) convertView
					.findViewById(R.id.num);
			holder.day = (TextView) convertView
					.findViewById(R.id.day);
			holder.monthYear=(TextView) convertView
					.findViewById(R.id.monthYear);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// For a null entry nothing is set, so a recycled row keeps the texts of whatever it showed
		// before.
		if (lt.getItems().get(position) != null) {
			holder.title.setText(lt.getItems().get(position)
					.getTitle());
			holder.course.setText(lt.getItems().get(position).getCourse());
			holder.num.setText(""+lt.getItems().get(position).getPeople_number());
			// The same event date feeds both the day field and the year-month field through
			// CommonTool.
			holder.day.setText(CommonTool.getDDate(lt.getItems().get(position).getEvent_date()));
			holder.monthYear.setText(CommonTool.getYMDate(lt.getItems().get(position).getEvent_date()));
		}
		return convertView;
	}

	class ViewHolder {
		TextView title, course, num, day, monthYear;
	}
}
