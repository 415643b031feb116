/*
 * Binds a sorted friend list to list rows grouped by the first sort letter, and opens a profile
 * screen when a row is tapped. getView shows the letter header only on the first row whose letter
 * matches the row's section, found through getSectionForPosition and getPositionForSection. It
 * shows the phone number in one of two views, chosen by status. Each row's header layout carries
 * its position as a tag, which onClick reads back to pick the FriendInfoBean, and updateListView
 * swaps in a whole new list and redraws.
 */
package com.symerel.activity.ballFriendCircle.myFriend;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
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
import com.symerel.dto.FriendInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.util.List;

public class MyFriendSortAdapter extends BaseAdapter implements SectionIndexer,OnClickListener,OnLongClickListener{
	/**
	 * May be null, in which case getCount reports zero rows, but the other methods index it
	 * directly.
	 */
	private List<FriendInfoBean> list = null;
	private Context mContext;
	private ImageLoader loader;
	private String team_id;
	public MyFriendSortAdapter(Context mContext, List<FriendInfoBean> list,String team_id,ImageLoader loader) {
		this.mContext = mContext;
		this.list = list;
		this.loader = loader;
	}
		
	/**
	 * Keeps the passed list reference rather than copying it, so later changes to that list show
	 * up at the next redraw.
	 */
	public void updateListView(List<FriendInfoBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list!=null?this.list.size():0;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		// Recycled rows keep their ViewHolder in the view tag, so the findViewById lookups run
		// only once per inflated row.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.friends_item, null);
			viewHolder.relativeLay = (RelativeLayout)view.findViewById(R.id.headerLay);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.mobile =  (TextView) view.findViewById(R.id.mobile);
			viewHolder.mobileText =  (TextView) view.findViewById(R.id.mobileText);
			viewHolder.mobileLay = (LinearLayout) view.findViewById(R.id.mobileLay);
			viewHolder.inviteRegister = (TextView)view.findViewById(R.id.inviteRegister);
			viewHolder.headView = (ImageView)view.findViewById(R.id.headView);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// The position tag must be reset on every bind because a recycled row may have held
		// another position; onClick casts this tag back to Integer.
		viewHolder.relativeLay.setTag(position);
		viewHolder.relativeLay.setOnClickListener(this);
		int section = getSectionForPosition(position);
		FriendInfoBean mContent = list.get(position);
		// With sort letters A, A, B, rows 0 and 2 show a header and row 1 hides it, because the
		// first A is found at index 0.
		if(position == getPositionForSection(section)){
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		}else{
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
			loader.DisplayPicImage(CommonTool.getURL64(list.get(position).getAvatar()),viewHolder.headView);
		// Status "0" shows the number inside mobileLay, and any other status shows it in the plain
		// mobileText view; a null status throws here.
		if(list.get(position).getStatus().equals("0")){
			viewHolder.mobileText.setVisibility(View.GONE);
			viewHolder.mobileLay.setVisibility(View.VISIBLE);
			viewHolder.mobile.setText(list.get(position).getPhone_number());
		}else{
			viewHolder.mobileText.setVisibility(View.VISIBLE);
			viewHolder.mobileLay.setVisibility(View.GONE);
			viewHolder.mobileText.setText(list.get(position).getPhone_number());
		}
		viewHolder.tvTitle.setText(list.get(position).getShowName());
		return view;
	}

	/**
	 * The section is the char code of the first sort letter, so 'B' gives 66; an empty sort string
	 * throws.
	 */
	public int getSectionForPosition(int position) {
		return (int)list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * Scans linearly and returns the first index whose uppercased first letter equals the section
	 * code, or -1 if none, so each bound row costs a pass over the list.
	 */
	public int getPositionForSection(int section) {
		if(list!=null){
			for (int i = 0; i < getCount(); i++) {
				String sortStr = list.get(i).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		}
		return -1;
	}

	@SuppressWarnings("unused")
	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	public Object[] getSections() {
		return null;
	}
	
	class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		TextView mobile;
		TextView mobileText;
		RelativeLayout relativeLay;
		LinearLayout mobileLay;
		TextView inviteRegister;
		ImageView headView;
	}
	
	public boolean onLongClick(View arg0) {
		return false;
	}
	/**
	 * Tapping the signed-in user's own row opens MyInfoAcitivity. Otherwise status "1" opens
	 * GolfUserInfoActivity and any other status opens UnRegisterPersonalInfoFriend, both given the
	 * friend id parsed as an int, which throws NumberFormatException for a non-numeric id.
	 */
	public void onClick(View arg0) {
		int position = (Integer)arg0.getTag();
		FriendInfoBean fib = list.get(position);
		if (fib.getFriend_id().equals(
				Constants.LOGIN_USER.getId())) {
				Intent newIntent = new Intent(mContext,
						MyInfoAcitivity.class);
				mContext.startActivity(newIntent);
		} else {
			if(fib != null){
				if(fib.getStatus().equals("1")){
					Intent intent = new Intent(mContext,GolfUserInfoActivity.class);
					intent.putExtra(GolfUserInfoActivity.USER_ID, Integer.parseInt(fib.getFriend_id()));
					mContext.startActivity(intent);
				}else{
					Intent intent = new Intent(mContext,UnRegisterPersonalInfoFriend.class);
					intent.putExtra(GolfUserInfoActivity.USER_ID, Integer.parseInt(fib.getFriend_id()));
					mContext.startActivity(intent);
				}
			}
		}
	}
}
