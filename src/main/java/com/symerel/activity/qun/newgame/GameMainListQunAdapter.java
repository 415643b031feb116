/*
 * Binds each entry of the shared ListGameDetail item list to a score_item row, showing the name,
 * course, join count, event date split into a day field and a year-month field, a public or
 * private label, and a status text colored by its code. The adapter reads the list live, so it
 * shows whatever the owning activity adds or clears once notifyDataSetChanged is called. Rows are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.symerel.activity.qun.newgame;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.common.entity.GameDetailItemBean;
import com.symerel.android.common.entity.ListGameDetail;
import com.symerel.util.CommonTool;

public class GameMainListQunAdapter extends BaseAdapter {
	/**
	 * The list is held by reference and not copied; the count and items are read from it on every
	 * call.
	 */
	ListGameDetail lt;
	Context context;

	public GameMainListQunAdapter(ListGameDetail lt, Context context) {
		this.lt = lt;
		this.context = context;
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
		// Ids are just positions, so they do not follow an item when a refresh reorders the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// The seven TextViews are inflated and looked up only for a new row; recycled rows get
		// them back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.score_item, parent, false);// Inflate出新的视图
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.title);
			viewHolder.course = (TextView) convertView
					.findViewById(R.id.course);
			viewHolder.num = (TextView) convertView.findViewById(R.id.num);
			viewHolder.lever = (TextView) convertView.findViewById(R.id.lever);
			viewHolder.day = (TextView) convertView.findViewById(R.id.day);
			viewHolder.monthYear = (TextView) convertView
					.findViewById(R.id.monthYear);
			viewHolder.state =(TextView) convertView
					.findViewById(R.id.state);
			convertView.setTag(viewHolder);// 绑定ViewHolder对象
		} else {
			viewHolder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}

		
		// Null entries show empty fields.
		if (lt.getItems().get(position) == null) {
			viewHolder.state.setText("");
			viewHolder.title.setText("");
			viewHolder.course.setText("");
			viewHolder.num.setText("");
			viewHolder.day.setText("");
			viewHolder.monthYear.setText("");
			viewHolder.lever.setText("");
		}
		// Each field is cast to GameDetailItemBean, so the list must hold only that type or null.
		if (lt.getItems().get(position) != null) {
			viewHolder.state.setText(CommonTool.getStatus(((GameDetailItemBean) lt.getItems().get(position)).getStatus()));
			// Status 0 is red, 1 is green2 and 2 is gray2; the text itself comes from
			// CommonTool.getStatus.
			if (((GameDetailItemBean) lt.getItems().get(position)).getStatus() == 0) {
				viewHolder.state.setTextColor(Color.RED);
			} else if(((GameDetailItemBean) lt.getItems().get(position)).getStatus() == 1){
				viewHolder.state.setTextColor(context.getResources().getColor(R.color.green2));
			} else if(((GameDetailItemBean) lt.getItems().get(position)).getStatus() == 2){
				viewHolder.state.setTextColor(context.getResources().getColor(R.color.gray2));
			}
			viewHolder.title.setText(((GameDetailItemBean) lt.getItems().get(position)).getMatch_name());
			viewHolder.course.setText(((GameDetailItemBean) lt.getItems().get(position)).getPlaying_course());
			viewHolder.num.setText(((GameDetailItemBean) lt.getItems().get(position)).getJoin_number()+"");
			// The event time is turned into a string and formatted twice, once for the day field
			// and once for the year-month field.
			viewHolder.day.setText(CommonTool.getDDate(""+((GameDetailItemBean) lt.getItems().get(position)).getEvent_time()));
			viewHolder.monthYear.setText(CommonTool.getYMDate(""+((GameDetailItemBean) lt.getItems().get(position)).getEvent_time()));
			// Level 0 shows the game_private3 string, and any other level shows game_public.
			if(((GameDetailItemBean) lt.getItems().get(position)).getLevel() == 0){
				viewHolder.lever.setText(context.getString(R.string.game_private3));
			}else{
				viewHolder.lever.setText(context.getString(R.string.game_public));
			}
				
		}

		return convertView;
	}

	/**
	 * Caches the row's TextViews so getView skips findViewById on recycled rows.
	 */
	class ViewHolder {
		TextView title;
		TextView course;
		TextView num;
		TextView lever;
		TextView day;
		TextView monthYear;
		TextView state;
	}
}
