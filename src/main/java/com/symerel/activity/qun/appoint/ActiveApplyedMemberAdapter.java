/*
 * List adapter for the member rows of an activity, showing each entry's handicap, name and phone
 * number. Rows are recycled through a ViewHolder kept as the view tag, and each row's clickable
 * area carries its position as a tag so that a tap opens that member's profile. It holds the list
 * reference it is given, so a caller that swaps lists must build a new adapter.
 */
package com.symerel.activity.qun.appoint;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.ball.addressSort.GolfUserInfoActivity;
import com.symerel.activity.setting.MyInfoAcitivity;
import com.symerel.android.common.entity.ActiveMemberJoinBean;
import com.symerel.http.provider.Constants;

import java.util.List;

public class ActiveApplyedMemberAdapter extends BaseAdapter{

	/**
	 * Must not be null, because getCount calls size on it directly.
	 */
	private List<ActiveMemberJoinBean> lt;
	private Context context;
	/**
	 * Position of the most recently tapped row.
	 */
	public int mPosition;
	private int team_id;
	
	public ActiveApplyedMemberAdapter(List<ActiveMemberJoinBean> lt, Context context, int team_id) {
		this.lt = lt;
		this.context = context;
		this.team_id = team_id;
	}
	@Override
	public int getCount() {
		return lt.size();
	}
	@Override
	public Object getItem(int arg0) {
		return lt.get(arg0);
	}
	@Override
	public long getItemId(int arg0) {
		// The row position doubles as its id.
		return arg0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh view is inflated and has its children looked up; a recycled one supplies
		// them through its tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.active_applyed_item, null);
			holder.almost = (TextView)convertView.findViewById(R.id.almost);
			holder.name = (TextView)convertView.findViewById(R.id.title);
			holder.mobile = (TextView)convertView.findViewById(R.id.mobileText);
			holder.sysLay = (LinearLayout)convertView.findViewById(R.id.sysLay);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Re-tagged on every bind because a recycled row may now stand for a different position;
		// the listener reads this tag instead of capturing the position.
		holder.sysLay.setTag(position);
		if(lt.get(position) != null){
			// String concatenation turns each value, whatever its type, into text.
			holder.almost.setText(""+lt.get(position).getHandicap());
			holder.name.setText(""+lt.get(position).getName());
			holder.mobile.setText(""+lt.get(position).getCell_phone_number());
		}
		holder.sysLay.setClickable(true);
		holder.sysLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mPosition = (Integer)arg0.getTag();
				loopToPersonalInfo(mPosition);
			}
		});
		return convertView;
	}
	
	private void loopToPersonalInfo(int position){
		// Compares the member's id with the logged-in user's id to pick between the own-info
		// screen and the other-user screen.
		if(lt.get(position).getUser_id() == Constants.LOGIN_USER.getIntId()){
			Intent newIntent = new Intent(context, MyInfoAcitivity.class);
			context.startActivity(newIntent);
		} else {
			Intent intent = new Intent(context,GolfUserInfoActivity.class);
			intent.putExtra(GolfUserInfoActivity.USER_ID, lt.get(position).getUser_id());
			context.startActivity(intent);
		}
	}
	
	class ViewHolder{
		TextView name;
		TextView almost;
		TextView mobile;
		LinearLayout sysLay;
	}
	
}
