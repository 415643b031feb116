/*
 * Binds the shared ListGameDetail item list to score_item rows. It reads the list live on every
 * call, so changes show after notifyDataSetChanged. getView reuses rows through a ViewHolder kept
 * in the view tag. It fills name, course, participant count, event day and year-month, a
 * visibility label and a colored status.
 */
package com.symerel.activity.ball.newgame;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.common.entity.ListGameDetail;
import com.symerel.util.CommonTool;

public class GameMainListAdapter extends BaseAdapter {
	/**
	 * Held by reference; GameMainListActivity changes this same object, and the adapter reflects
	 * it.
	 */
	ListGameDetail lt;
	Context context;
	
	public GameMainListAdapter(ListGameDetail lt, Context context) {
		this.lt = lt;
		this.context = context;
	}

	@Override
	public int getCount() {

		return lt.getItems().size(); // 返回item的数量
	}

	@Override
	public Object getItem(int position) {
		return lt.getItems().get(position); // 返回每个item得到对象
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id; items carry no stable id here.
		return position; // 返回索引
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing parent with false sizes the row from the parent's layout params without
			// attaching it, since the ListView attaches rows itself.
			convertView =LayoutInflater.from(context).inflate(R.layout.score_item,parent,false);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.course = (TextView) convertView.findViewById(R.id.course);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.lever = (TextView) convertView.findViewById(R.id.lever);
			holder.day = (TextView) convertView.findViewById(R.id.day);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.monthYear = (TextView) convertView.findViewById(R.id.monthYear);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null item shows empty fields.
		if (lt.getItems().get(position) != null) {
			holder.title.setText(lt.getItems().get(position).getMatch_name());
			holder.course.setText(lt.getItems().get(position).getPlaying_course());
			// The count is turned into a string first, because an int passed to setText would be
			// taken as a resource id.
			holder.num.setText(""+lt.getItems().get(position).getJoin_number());
			// event_time goes to CommonTool as a string, once for the day label and once for the
			// year-month label.
			holder.day.setText(CommonTool.getDDate(""+lt.getItems().get(position).getEvent_time()));
			holder.monthYear.setText(CommonTool.getYMDate(""+lt.getItems().get(position).getEvent_time()));
			// Level 0 shows the private label; every other value shows the public one.
			if(lt.getItems().get(position).getLevel()==0){
				holder.lever.setText(context.getString(R.string.game_private2));
			}else{
				holder.lever.setText(context.getString(R.string.game_public));
			}
			holder.state.setText(CommonTool.getStatus(lt.getItems().get(position).getStatus()));
			// Only statuses 0, 1 and 2 set a color, so any other status keeps whatever color the
			// reused row last had.
			if(lt.getItems().get(position).getStatus() ==0){
				holder.state.setTextColor(Color.RED);
			}else if(lt.getItems().get(position).getStatus() ==1){
				holder.state.setTextColor(context.getResources().getColor(R.color.green2));
			}else if(lt.getItems().get(position).getStatus() ==2){
				holder.state.setTextColor(context.getResources().getColor(R.color.gray2));
			}
		} else {
			holder.title.setText("");
			holder.course.setText("");
			holder.num.setText("");
			holder.day.setText("");
			holder.monthYear.setText("");
			holder.lever.setText("");
			holder.state.setText("");
		}
		return convertView;
	}

	class ViewHolder {
		TextView title,monthYear,day,num
				,lever,state,course;
	}
}
