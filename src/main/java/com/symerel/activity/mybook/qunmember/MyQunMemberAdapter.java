/*
 * Adapts a list of group members for a letter-indexed list. Each row shows a letter header on the
 * first row of its letter group, then the avatar, the name and the phone. Grouping uses the
 * uppercased first character of getLetter(), so the list must already be sorted by that letter for
 * the headers to group. The header text itself comes from getSortLetters(). The caller replaces
 * the data through updateListView. Tapping a row's header layout opens a different screen
 * depending on who the member is.
 */
package com.symerel.activity.mybook.qunmember;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.ball.addressSort.GolfUserInfoActivity;
import com.symerel.activity.ball.addressSort.UnRegisterPersonalInfoFriend;
import com.symerel.activity.setting.MyInfoAcitivity;
import com.symerel.android.common.entity.QunMemberBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.util.List;

public class MyQunMemberAdapter extends BaseAdapter implements SectionIndexer,
		View.OnClickListener, View.OnLongClickListener {
	/**
	 * Held by reference, so the caller's list and this adapter see the same elements until
	 * updateListView swaps it.
	 */
	private List<QunMemberBean> list = null;
	private Context mContext;
	private ImageLoader loader;
	private String team_id;
	public MyQunMemberAdapter(Context mContext, List<QunMemberBean> list,
			String team_id, ImageLoader loader) {
		this.mContext = mContext;
		this.list = list;
		this.loader = loader;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 */
	public void updateListView(List<QunMemberBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		// A null list counts as zero rows.
		return this.list != null ? this.list.size() : 0;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.friends_item,
					null);
			viewHolder.relativeLay = (RelativeLayout) view
					.findViewById(R.id.headerLay);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.mobile = (TextView) view.findViewById(R.id.mobile);
			viewHolder.mobileText = (TextView) view.findViewById(R.id.mobileText);
			viewHolder.mobileLay = (LinearLayout) view.findViewById(R.id.mobileLay);
			viewHolder.inviteRegister = (TextView) view
					.findViewById(R.id.inviteRegister);
			viewHolder.headView = (ImageView) view.findViewById(R.id.headView);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Views are recycled, so the position tag and the listener are set again on every bind.
		// onClick reads this tag to find the member.
		viewHolder.relativeLay.setTag(position);
		viewHolder.relativeLay.setOnClickListener(this);
		int section = getSectionForPosition(position);
		QunMemberBean mContent = this.list.get(position);
		// The header shows only on the first row of its letter. For example, with rows "Adam",
		// "Alan" and "Bob", position 1 maps to section 65, whose first position is 0, so its
		// header is hidden.
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		// The avatar value goes through CommonTool.getURL64 before the image loader fetches it.
		loader.DisplayPicImage(
				CommonTool.getURL64(list.get(position).getUser_avatar()),
				viewHolder.headView);
		// Status 0 shows the phone inside mobileLay. Any other status shows it in the plain
		// mobileText view instead.
		if (list.get(position).getStatus() == 0) {
			viewHolder.mobileText.setVisibility(View.GONE);
			viewHolder.mobileLay.setVisibility(View.VISIBLE);
			viewHolder.mobile.setText(list.get(position).getCell_phone_number());
		} else {
			viewHolder.mobileText.setVisibility(View.VISIBLE);
			viewHolder.mobileLay.setVisibility(View.GONE);
			viewHolder.mobileText.setText(list.get(position).getCell_phone_number());
		}

		viewHolder.tvTitle.setText(this.list.get(position).getName());

		return view;
	}

	public int getSectionForPosition(int position) {
		// The section is the character code of the uppercased first char of getLetter(), e.g. "b…" gives 66.
		// An empty letter string throws here.
		return list.get(position).getLetter().toUpperCase().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		if (list != null) {
			// Scans linearly and returns the first row whose uppercased first letter equals the
			// section. It returns -1 when none matches or the list is null.
			for (int i = 0; i < getCount(); i++) {
				String sortStr = list.get(i).getLetter();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		}
		return -1;
	}

	private String getAlpha(String name) {

		String sortStr = name.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	/**
	 * No section array is provided. Letter navigation calls getPositionForSection directly.
	 */
	@Override
	public Object[] getSections() {
		return null;
	}

	class ViewHolder {
		RelativeLayout relativeLay;
		TextView tvTitle;
		TextView tvLetter;
		TextView mobileText;
		TextView mobile;
		TextView inviteRegister;
		ImageView headView;
		LinearLayout mobileLay;
	}

	@Override
	public boolean onLongClick(View v) {
		
		return false;
	}

	@Override
	public void onClick(View v) {
		// The tag is the row position set in getView.
		int position = (Integer)v.getTag();
		QunMemberBean fib = list.get(position);
		// The member's own row opens the user's own info screen. For other members, status 1 opens
		// the user info screen and any other status opens the unregistered-friend screen. Both
		// screens receive the user id and the member's id as the group id.
		if(fib.getUser_id()==Constants.LOGIN_USER.getIntId()){
			Intent newIntent = new Intent(mContext,MyInfoAcitivity.class);
			mContext.startActivity(newIntent);
		}else{
		if(fib.getStatus() == 1){
			Intent intent = new Intent(mContext, GolfUserInfoActivity.class);
			intent.putExtra(GolfUserInfoActivity.USER_ID, fib.getUser_id());
			intent.putExtra(GolfUserInfoActivity.GROUP_ID, fib.getId());
			mContext.startActivity(intent);
		}else{
			Intent intent =new Intent(mContext,UnRegisterPersonalInfoFriend.class);
			intent.putExtra(GolfUserInfoActivity.USER_ID, fib.getUser_id());
			intent.putExtra(GolfUserInfoActivity.GROUP_ID, fib.getId());
			mContext.startActivity(intent);
		}
		}
	}

}
