/*
 * Binds each score entry of a ListTeamReportMyBean to a row of the score_report_item layout.
 * getView inflates a row once, keeps its views in a ViewHolder stored as the row's tag, and on
 * every call fills the title, course, a formatted score line and the event date. The arrow is
 * shown only for entries whose match id is above zero. Counts and items are read from the bean on
 * each call, so whoever changes its items must call notifyDataSetChanged afterwards.
 */
package com.symerel.activity.qun.report.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.common.entity.ListTeamReportMyBean;
import com.symerel.android.common.entity.TeamReportMyBean;
import com.symerel.util.CommonTool;

public class MyScoreListAdapter extends BaseAdapter {
	Context context;
	/**
	 * The same object the caller keeps filling; items are read through it on each call rather than
	 * kept here.
	 */
	ListTeamReportMyBean lt;

	public MyScoreListAdapter(ListTeamReportMyBean lt,Context context) {
		this.lt=lt;
		this.context=context;
	}

	@Override
	public int getCount() {
		return lt.getItems().size();
	}

	@Override
	public Object getItem(int position) {
		return lt.getItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row to reuse; otherwise the holder saved
		// with setTag skips the findViewById lookups.
		if(convertView == null){
			holder =new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.score_report_item, parent, false);
			holder.title=(TextView)convertView.findViewById(R.id.title);
			holder.course=(TextView)convertView.findViewById(R.id.course);
			holder.num=(TextView)convertView.findViewById(R.id.num);
			holder.day=(TextView)convertView.findViewById(R.id.day);
			holder.monthYear=(TextView)convertView.findViewById(R.id.monthYear);
			holder.people=(ImageView)convertView.findViewById(R.id.people);
			holder.arrow=(ImageView)convertView.findViewById(R.id.arrow);
			
			
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		
		TeamReportMyBean teamReportMyBean = (TeamReportMyBean)lt.getItems().get(position);
		if(teamReportMyBean !=null){
			// The format string receives five counts in this order: gross, net, par, birdie,
			// eagle.
			String str=String.format(context.getString(R.string.myscore_format), teamReportMyBean.getGross_number(),teamReportMyBean.getNet_number(),teamReportMyBean.getPar_number(),teamReportMyBean.getBirdie_number(),teamReportMyBean.getEagle_number());
			holder.people.setVisibility(View.GONE);
			holder.title.setText(teamReportMyBean.getTitle());
			holder.course.setText(teamReportMyBean.getCourse());
			holder.num.setText(str);
			holder.day.setText(CommonTool.getDDate(teamReportMyBean.getEvent_date()));
			holder.monthYear.setText(CommonTool.getYMDate(teamReportMyBean.getEvent_date()));
			holder.arrow.setVisibility(View.VISIBLE);
			// Every field is set on each call because the row may be recycled from another entry.
			// A match id of zero or less hides the arrow but keeps its space, since it uses
			// INVISIBLE rather than GONE.
			if(teamReportMyBean.getMatch_id()>0){
				holder.arrow.setVisibility(View.VISIBLE);
			}else{
				holder.arrow.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
	class ViewHolder{
		TextView title,course,num,day,monthYear;
		ImageView people,arrow;
	}
}
