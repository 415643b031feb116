/*
 * Adapter for the members signed up to an activity; each row shows handicap, name and phone
 * number. It keeps the list reference it is given, so the caller's changes show after
 * notifyDataSetChanged. Tapping a row opens a profile screen picked by member: the user's own info
 * page, the team member page when show_member is 1, or otherwise the golf user page.
 */
package com.symerel.activity.ball.appoint;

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
import com.symerel.activity.ball.addressSort.TeamMemberPersonalInfo;
import com.symerel.activity.setting.MyInfoAcitivity;
import com.symerel.android.common.entity.ActiveMemberJoinBean;
import com.symerel.http.provider.Constants;

import java.util.List;

/**
 *@Description:活动已报名用户列表
 */
public class ActiveApplyedMemberAdapter extends BaseAdapter {
	private List<ActiveMemberJoinBean> lt;
	private Context context;
	private int team_id;
	/**
	 * Position of the most recently tapped row, set on each click.
	 */
	public int mPosition;

	public ActiveApplyedMemberAdapter(List<ActiveMemberJoinBean> lt, Context context,int team_id) {
		this.lt = lt;
		this.context = context;
		this.team_id = team_id;
	}

	@Override
	public int getCount() {
		return lt.size();
	}

	@Override
	public Object getItem(int position) {
		return lt.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// The row is inflated with a null parent, so the item layout's root layout parameters
			// are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.active_applyed_item,null);
			holder.almost = (TextView) convertView.findViewById(R.id.almost);
			holder.name = (TextView) convertView.findViewById(R.id.title);
			holder.mobile = (TextView) convertView.findViewById(R.id.mobileText);
			holder.sysLay = (LinearLayout) convertView.findViewById(R.id.sysLay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position is stored on the clickable layout at every bind, so a recycled row reports
		// its current position.
		holder.sysLay.setTag(position);
		if (lt.get(position) != null) {
			// Concatenating with an empty string turns numbers into text and turns a null name or
			// phone into "null".
			holder.almost.setText(""+lt.get(position).getHandicap());
			holder.name.setText(""+lt.get(position).getName());
			holder.mobile.setText(""+lt.get(position).getCell_phone_number());
		}
		holder.sysLay.setClickable(true);
		// Each bind installs a new listener, which replaces the one left by the row's previous
		// position.
		holder.sysLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mPosition = (Integer) view.getTag();
				loopToPersonalInfo(mPosition);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView mobile;
		TextView almost;
		TextView name;
		LinearLayout sysLay;

	}

	/** 根据用户跳转到对应的个人信息页面 */
	private void loopToPersonalInfo(int position) {
		// 如果是本人
		if (lt.get(position).getUser_id() == Constants.LOGIN_USER.getIntId()) {
			// 我的信息
			Intent newIntent = new Intent(context, MyInfoAcitivity.class);
			context.startActivity(newIntent);
		} else {
			// A show_member of 1 opens the team member page with the team and user ids; any other
			// value opens the golf user page with only the user id.
			if (lt.get(position).getShow_member() == 1) {
				Intent intent = new Intent(context, TeamMemberPersonalInfo.class);
				intent.putExtra("ISACTIVIE", true);
				intent.putExtra("team_id", team_id);
				intent.putExtra("user_id",lt.get(position).getUser_id());
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(context, GolfUserInfoActivity.class);
				intent.putExtra(GolfUserInfoActivity.USER_ID,lt.get(position).getUser_id());
				context.startActivity(intent);
			}
		}
	}
}
