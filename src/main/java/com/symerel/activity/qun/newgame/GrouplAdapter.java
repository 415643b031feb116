/*
 * Adapter that draws one row per group: a one-based "N组" label and up to four member slots, each
 * showing a name and a bracketed handicap. The name of the logged-in user is shown in red and
 * other names in black. Rows are recycled through a ViewHolder kept in the view tag. Each branch
 * for a member count sets the visibility of all four slots, because a recycled row may still carry
 * the settings of an earlier group.
 */
package com.symerel.activity.qun.newgame;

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
		Context context;
		/**
		 * Holds the caller's list reference as is, so groups the activity adds show up after the
		 * adapter is bound again.
		 */
		List<GroupDetailBean> lt;
		GrouplAdapter adapter;
		Activity act;
		boolean hasOuth;
		

		public GrouplAdapter(List<GroupDetailBean> lt, Context context) {
			super();
			this.lt = lt;
			this.context = context;
			// The cast means the context passed in must be an Activity, or construction throws
			// ClassCastException.
			act = (Activity) context;
			adapter = this;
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
			// Ids are just positions, so they change when groups are inserted or reordered.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated and its child views looked up only when no recycled view is
			// supplied; otherwise the holder is read back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater
						.from(context).inflate(R.layout.group_item, null);
				holder.groupNum = (TextView) convertView.findViewById(R.id.groupNum);
				holder.name1 = (TextView) convertView.findViewById(R.id.name1);
				holder.name2 = (TextView) convertView.findViewById(R.id.name2);
				holder.name3 = (TextView) convertView.findViewById(R.id.name3);
				holder.name4 = (TextView) convertView.findViewById(R.id.name4);
				holder.almost1 = (TextView) convertView
						.findViewById(R.id.almost1);
				holder.almost2 = (TextView) convertView
						.findViewById(R.id.almost2);
				holder.almost3 = (TextView) convertView
						.findViewById(R.id.almost3);
				holder.almost4 = (TextView) convertView
						.findViewById(R.id.almost4);
				holder.lay1 = (LinearLayout) convertView.findViewById(R.id.lay1);
				holder.lay2 = (LinearLayout) convertView.findViewById(R.id.lay2);
				holder.lay3 = (LinearLayout) convertView.findViewById(R.id.lay3);
				holder.lay4 = (LinearLayout) convertView.findViewById(R.id.lay4);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A null entry skips binding, so the row keeps whatever the recycled view showed.
			if (lt.get(position) != null) {
				// The label is one-based: position 0 shows "1组".
				holder.groupNum.setText( (position+1)+"组");
				List<MatchMembersBean> members = lt.get(position).getMembers();
				// INVISIBLE rather than GONE keeps empty slots taking up space, so the columns
				// line up across rows.
				if(members.size()==0){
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
					holder.almost1
							.setText("(" + members.get(0).getHandicap() + ")");
					setTextColor(holder.name1,members.get(0));
				}
				if (members.size() == 2) {
					holder.lay1.setVisibility(View.VISIBLE);
					holder.lay2.setVisibility(View.VISIBLE);
					holder.lay3.setVisibility(View.INVISIBLE);
					holder.lay4.setVisibility(View.INVISIBLE);
					holder.name1.setText(members.get(0).getName());
					holder.almost1
							.setText("(" + members.get(0).getHandicap() + ")");
					holder.name2.setText(members.get(1).getName());
					holder.almost2
							.setText("(" + members.get(1).getHandicap() + ")");
					setTextColor(holder.name1,members.get(0));
					setTextColor(holder.name2,members.get(1));
				}
				if (members.size() == 3) {
					holder.lay1.setVisibility(View.VISIBLE);
					holder.lay2.setVisibility(View.VISIBLE);
					holder.lay3.setVisibility(View.VISIBLE);
					holder.lay4.setVisibility(View.INVISIBLE);
					holder.name1.setText(members.get(0).getName());
					holder.almost1
							.setText("(" + members.get(0).getHandicap() + ")");
					holder.name2.setText(members.get(1).getName());
					holder.almost2
							.setText("(" + members.get(1).getHandicap() + ")");
					holder.name3.setText(members.get(2).getName());
					holder.almost3
							.setText("(" + members.get(2).getHandicap() + ")");
					setTextColor(holder.name1,members.get(0));
					setTextColor(holder.name2,members.get(1));
					setTextColor(holder.name3,members.get(2));
				}
				// Groups of five or more members show only the first four.
				if (members.size() == 4||members.size() > 4) {
					holder.lay1.setVisibility(View.VISIBLE);
					holder.lay2.setVisibility(View.VISIBLE);
					holder.lay3.setVisibility(View.VISIBLE);
					holder.lay4.setVisibility(View.VISIBLE);
					holder.name1.setText(members.get(0).getName());
					holder.almost1
							.setText("(" + members.get(0).getHandicap() + ")");
					holder.name2.setText(members.get(1).getName());
					holder.almost2
							.setText("(" + members.get(1).getHandicap() + ")");
					holder.name3.setText(members.get(2).getName());
					holder.almost3
							.setText("(" + members.get(2).getHandicap() + ")");
					holder.name4.setText(members.get(3).getName());
					holder.almost4
							.setText("(" + members.get(3).getHandicap() + ")");
					setTextColor(holder.name1,members.get(0));
					setTextColor(holder.name2,members.get(1));
					setTextColor(holder.name3,members.get(2));
					setTextColor(holder.name4,members.get(3));
				} 
			}

			return convertView;
		}

		/**
		 * Both branches set a color because a recycled TextView would otherwise keep the red of an
		 * earlier row.
		 */
		private void setTextColor(TextView name1,MatchMembersBean mmb){
			if(mmb.getUser_id()==Constants.LOGIN_USER.getIntId()){
				name1.setTextColor(Color.RED);
			}else{
				name1.setTextColor(Color.BLACK);
			}
		}
		
		/**
		 * Caches the child views of one row so scrolling doesn't repeat findViewById.
		 */
		class ViewHolder {

			TextView groupNum, name1, name2, name3, name4, almost1, almost2,
					almost3, almost4;
			LinearLayout lay1, lay2, lay3, lay4;
		}

	}
