/*
 * Adapter that draws each group as one row. A row holds a label made from its position plus "组"
 * and up to four member slots, each with a name and a handicap in parentheses. It uses the
 * view-holder pattern: group_item is inflated once per row view and its child views are cached in
 * the tag for reuse. The logged-in user's name is drawn red and every other name black. The list
 * passed in is kept by reference and read on every call.
 */
package com.symerel.activity.ball.newgame;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.common.entity.GroupDetailBean;
import com.symerel.android.common.entity.MatchMembersBean;
import com.symerel.http.provider.Constants;

import java.util.List;

public class GrouplAdapter extends BaseAdapter {

	List<GroupDetailBean> lt;
	Context context;
	Activity act;
	GrouplAdapter adapter;
	boolean hasOuth;

	/**
	 * The context must be an Activity, since it is cast to one here; a plain Context would throw
	 * ClassCastException.
	 */
	public GrouplAdapter(List<GroupDetailBean> teams, Context context) {
		lt = teams;
		this.context = context;
		this.act = (Activity) context;
		this.adapter = this;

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
		// Row ids are positions, not group ids.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// convertView is null only when the ListView has no row to recycle; otherwise the cached
		// holder is reused and the fields below are rewritten.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.group_item, null);
			holder.groupNum = (TextView) convertView.findViewById(R.id.groupNum);
			holder.name1 = (TextView) convertView.findViewById(R.id.name1);
			holder.name2 = (TextView) convertView.findViewById(R.id.name2);
			holder.name3 = (TextView) convertView.findViewById(R.id.name3);
			holder.name4 = (TextView) convertView.findViewById(R.id.name4);
			holder.almost1 = (TextView) convertView.findViewById(R.id.almost1);
			holder.almost2 = (TextView) convertView.findViewById(R.id.almost2);
			holder.almost3 = (TextView) convertView.findViewById(R.id.almost3);
			holder.almost4 = (TextView) convertView.findViewById(R.id.almost4);
			holder.lay1 = (LinearLayout) convertView.findViewById(R.id.lay1);
			holder.lay2 = (LinearLayout) convertView.findViewById(R.id.lay2);
			holder.lay3 = (LinearLayout) convertView.findViewById(R.id.lay3);
			holder.lay4 = (LinearLayout) convertView.findViewById(R.id.lay4);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (lt.get(position) != null) {
			// The label counts from 1 by position, e.g. the third row reads "3组" whatever the
			// group's stored id.
			holder.groupNum.setText((position + 1) + "组");
			List<MatchMembersBean> members = lt.get(position).getMembers();
			// Each size branch sets all four slot visibilities, so a recycled row does not keep
			// slots from its previous group. Unused slots are INVISIBLE, so they keep their space
			// in the layout.
			if (members.size() == 0) {
				holder.lay1.setVisibility(View.INVISIBLE);
				holder.lay2.setVisibility(View.INVISIBLE);
				holder.lay3.setVisibility(View.INVISIBLE);
				holder.lay4.setVisibility(View.INVISIBLE);
			}
			if (members.size() == 1) {
				holder.lay1.setVisibility(View.VISIBLE);
				holder.lay2.setVisibility(View.INVISIBLE);
				holder.lay3.setVisibility(View.INVISIBLE);
				holder.lay4.setVisibility(View.INVISIBLE);
				holder.name1.setText(members.get(0).getName());
				// The handicap is wrapped in parentheses, e.g. 12 is shown as "(12)".
				holder.almost1.setText("(" + members.get(0).getHandicap() + ")");
				setTextColor(holder.name1, members.get(0));
			}

			if (members.size() == 2) {
				holder.lay1.setVisibility(View.VISIBLE);
				holder.lay2.setVisibility(View.VISIBLE);
				holder.lay3.setVisibility(View.INVISIBLE);
				holder.lay4.setVisibility(View.INVISIBLE);
				holder.name1.setText(members.get(0).getName());
				holder.almost1.setText("(" + members.get(0).getHandicap() + ")");
				holder.name2.setText(members.get(1).getName());
				holder.almost2.setText("(" + members.get(1).getHandicap() + ")");
				setTextColor(holder.name1, members.get(0));
				setTextColor(holder.name2, members.get(1));
			}

			if (members.size() == 3) {
				holder.lay1.setVisibility(View.VISIBLE);
				holder.lay2.setVisibility(View.VISIBLE);
				holder.lay3.setVisibility(View.VISIBLE);
				holder.lay4.setVisibility(View.INVISIBLE);
				holder.name1.setText(members.get(0).getName());
				holder.almost1.setText("(" + members.get(0).getHandicap() + ")");
				holder.name2.setText(members.get(1).getName());
				holder.almost2.setText("(" + members.get(1).getHandicap() + ")");
				holder.name3.setText(members.get(2).getName());
				holder.almost3.setText("(" + members.get(2).getHandicap() + ")");
				setTextColor(holder.name1, members.get(0));
				setTextColor(holder.name2, members.get(1));
				setTextColor(holder.name3, members.get(2));
			}

			// Groups with more than four members show only the first four.
			if (members.size() == 4 || members.size() > 4) {
				holder.lay1.setVisibility(View.VISIBLE);
				holder.lay2.setVisibility(View.VISIBLE);
				holder.lay3.setVisibility(View.VISIBLE);
				holder.lay4.setVisibility(View.VISIBLE);
				holder.name1.setText(members.get(0).getName());
				holder.almost1.setText("(" + members.get(0).getHandicap() + ")");
				holder.name2.setText(members.get(1).getName());
				holder.almost2.setText("(" + members.get(1).getHandicap() + ")");
				holder.name3.setText(members.get(2).getName());
				holder.almost3.setText("(" + members.get(2).getHandicap() + ")");
				holder.name4.setText(members.get(3).getName());
				holder.almost4.setText("(" + members.get(3).getHandicap() + ")");
				setTextColor(holder.name1, members.get(0));
				setTextColor(holder.name2, members.get(1));
				setTextColor(holder.name3, members.get(2));
				setTextColor(holder.name4, members.get(3));
			}
		}
		return convertView;
	}

	private void setTextColor(TextView name1, MatchMembersBean mmb) {
		// Both colors are set explicitly, so a recycled TextView does not keep red from an earlier
		// member.
		if (mmb.getUser_id() == Constants.LOGIN_USER.getIntId()) {
			name1.setTextColor(Color.RED);
		} else {
			name1.setTextColor(Color.BLACK);
		}
	}

	/**
	 * Cached child views of one group_item row: the group label, four name and four handicap text
	 * views, and the four layouts wrapping each slot.
	 */
	class ViewHolder {
		TextView groupNum;
		TextView name1;
		TextView name2;
		TextView name3;
		TextView name4;
		TextView almost1;
		TextView almost2;
		TextView almost3;
		TextView almost4;
		LinearLayout lay1;
		LinearLayout lay2;
		LinearLayout lay3;
		LinearLayout lay4;
	}

}
