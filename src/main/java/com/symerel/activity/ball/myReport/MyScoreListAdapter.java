/*
 * Adapts the items of a ListTeamReportMyBean to score rows. Each row is inflated once and its
 * views are cached in a ViewHolder stored as the view's tag. Each row shows the title, the course,
 * a formatted score summary, and the day and month-year derived from the event date. The arrow is
 * always shown on the first row; on later rows it is shown only when the item has a match id.
 */
package com.symerel.activity.ball.myReport;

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
	
	ListTeamReportMyBean lt;
	Context context ;
	public MyScoreListAdapter(ListTeamReportMyBean lt,Context context) {
		super();
		this.lt = lt;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Requires getItems to be non-null.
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
	class ViewHolder{
		
		TextView title ;//title 
		TextView course ;//course 
		TextView num; //成绩
		TextView day; //日
		TextView monthYear;//月年
		ImageView people ;
		ImageView arrow;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder ;
		// A recycled row reuses the holder from its tag instead of looking the views up again.
		if(convertView == null){
			holder = new ViewHolder();
			
			convertView =LayoutInflater.from(context).inflate(R.layout.score_report_item, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.course = (TextView) convertView.findViewById(R.id.course);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.day = (TextView) convertView.findViewById(R.id.day);
			holder.monthYear = (TextView) convertView.findViewById(R.id.monthYear);
			holder.people = (ImageView) convertView.findViewById(R.id.people);
			holder.arrow= (ImageView) convertView.findViewById(R.id.arrow);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		TeamReportMyBean teamReportMyBean =(TeamReportMyBean) lt.getItems().get(position);
		// For a null item, a recycled row keeps the text of whatever row it showed before.
		if(teamReportMyBean!=null){
			// The arguments go in the order gross, net, par, birdie, eagle, so the placeholders in
			// myscore_format must follow that order.
			String s = String.format(context.getString(R.string.myscore_format),teamReportMyBean.getGross_number(),teamReportMyBean.getNet_number(),teamReportMyBean.getPar_number(),teamReportMyBean.getBirdie_number(),teamReportMyBean.getEagle_number());
			holder.people.setVisibility(View.GONE);
			holder.title.setText(teamReportMyBean.getTitle());
			holder.course.setText(teamReportMyBean.getCourse());
			holder.num.setText(s);
			holder.day.setText(CommonTool.getDDate(teamReportMyBean.getEvent_date()));
			holder.monthYear.setText(CommonTool.getYMDate(teamReportMyBean.getEvent_date()));
			
			// The visibility is set on every call because rows are recycled. Row 0 always shows
			// the arrow. Row 3 with a match id of 0 gets INVISIBLE, which hides the arrow but
			// keeps its space.
			holder.arrow.setVisibility(View.VISIBLE);
			if(position>0){
				if(teamReportMyBean.getMatch_id()>0){
					holder.arrow.setVisibility(View.VISIBLE);
					
				}else {
					holder.arrow.setVisibility(View.INVISIBLE);
				}
			}else {
				holder.arrow.setVisibility(View.VISIBLE);
				}
			
		}
		return convertView;
	}

}
