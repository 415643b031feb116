/*
 * Hosts the friend-circle screen. On creation it looks up the logged-in user's stored profile and,
 * if the nick is missing, asks the user to fill in their details, then puts a Main fragment into
 * realtabcontent. Main builds a FragmentTabHost with four tabs: friend activity, my space, album
 * and my friends. Each time Main resumes it reads the friend-activity count through the hosting
 * activity's trendsDao and shows it as a badge on the first tab.
 */
package com.symerel.activity.ballFriendCircle.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v13.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.appointment.fragment.IconIndicatorStrategy;
import com.symerel.activity.setting.MyInfoAcitivity;
import com.symerel.android.common.entity.UserProfileBean;
import com.symerel.android.database.ChatMessageDao;
import com.symerel.android.database.TrendsDao;
import com.symerel.android.database.UserProfileDao;
import com.symerel.http.provider.Constants;

/**
 * 朋友圈
 */
public class CircleMainFragmentActivity extends Activity {

	private Context cxt;

	private TrendsDao trendsDao;
	private ChatMessageDao chatMessageDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.circlefragment);
		super.onCreate(savedInstanceState);
		cxt = this;// 上下文

		// trendsDao is created before the Main fragment is attached, since Main reads it through
		// getActivity().
		trendsDao = new TrendsDao(this);
		chatMessageDao = new ChatMessageDao(this);
		
		judgeUserInfoComplite();

		getFragmentManager().beginTransaction()
				.replace(R.id.realtabcontent, new Main()).commit();

	}

	/** 判断用户信息是否完善 */
	private void judgeUserInfoComplite() {
		// 根据ID从数据库查找当前的用户数据
		UserProfileDao us = new UserProfileDao(cxt);
		UserProfileBean ub = us.queryUserById(Constants.LOGIN_USER.getIntId());
		// A missing profile, a null nick or an empty nick all count as incomplete.
		if (ub == null || ub.getNick() == null || ub.getNick().equals("")) {
			// 弹出提示补全用户信息
			checkReallyNameDialog();
		}
	}

	/**
	 * 弹出框提示用户完善个人信息
	 */
	protected void checkReallyNameDialog() {
		// The positive button is labelled cancel and only closes the dialog; the negative button,
		// labelled enter, opens MyInfoAcitivity.
		AlertDialog alertDialog = new AlertDialog.Builder(cxt)
				.setIconAttribute(android.R.attr.alertDialogIcon)
				.setTitle(R.string.tip).setMessage(R.string.userSelfInfoTip)
				.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				})
				.setNegativeButton(R.string.enter, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Intent newIntent = new Intent(cxt, MyInfoAcitivity.class);
						cxt.startActivity(newIntent);
					}
				}).create();

		alertDialog.show();
	}

	/**
	 * Static, so it can be recreated; setTips reads trendsDao through the hosting activity.
	 */
	public static class Main extends Fragment {
		private FragmentTabHost mTabHost;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.circle_tabs, container,
					false);
			mTabHost = (FragmentTabHost) view
					.findViewById(android.R.id.tabhost);
			mTabHost.setup(getActivity(), getFragmentManager(),
					android.R.id.tabcontent);

			TabHost.TabSpec m0 = mTabHost.newTabSpec("0");
			View m0Indicator = new IconIndicatorStrategy(getActivity(),
					R.drawable.tabbar_friend_dashboard,
					R.string.friendActivity).getView();
			// The tag "0" lets setTips find this tab's indicator later among the tab widget's
			// children.
			m0Indicator.setTag("0");
			m0.setIndicator(m0Indicator);
			// Each tab gets the fragment's own arguments, or an empty Bundle when there are none.
			mTabHost.addTab(m0, FriendsActivity.class,
					getArguments() != null ? getArguments() : new Bundle());

			TabHost.TabSpec m1 = mTabHost.newTabSpec("1");
			View m1Indicator = new IconIndicatorStrategy(getActivity(),
					R.drawable.message, R.string.my_space).getView();
			m1Indicator.setTag("1");
			m1.setIndicator(m1Indicator);
			mTabHost.addTab(m1, MySpace.class,
					getArguments() != null ? getArguments() : new Bundle());

			TabHost.TabSpec m2 = mTabHost.newTabSpec("2");
			View m2Indicator = new IconIndicatorStrategy(getActivity(),
					R.drawable.album_item, R.string.mypictures).getView();
			m2Indicator.setTag("2");
			m2.setIndicator(m2Indicator);
			mTabHost.addTab(m2, UserAlbumFragment.class,
					getArguments() != null ? getArguments() : new Bundle());

			TabHost.TabSpec m3 = mTabHost.newTabSpec("3");
			View m3Indicator = new IconIndicatorStrategy(getActivity(),
					R.drawable.tabbar_friend_list, R.string.myFriend2).getView();
			m3Indicator.setTag("3");
			m3.setIndicator(m3Indicator);
			mTabHost.addTab(m3, MyFriends.class,
					getArguments() != null ? getArguments() : new Bundle());

			return view;
		}

		// 设置标签提示
		@Override
		public void onResume() {
			// Runs on every resume, so the badge shows the current count after the user comes back
			// from another screen.
			setTips();
			super.onResume();
		}

		@SuppressLint("CutPasteId")
		private void setTips() {
			TextView tip1 = null;
			int count = mTabHost.getTabWidget().getTabCount();
			// Scans every tab view for the one tagged "0"; its R.id.tip TextView becomes the
			// badge.
			for (int i = 0; i < count; i++) {
				View tempView = mTabHost.getTabWidget().getChildTabViewAt(i);
				if (tempView.getTag() != null) {
					if (tempView.getTag().equals("0")){
						tip1 = (TextView) tempView.findViewById(R.id.tip);
					}
				}
				
			}
			int friendActivity = ((CircleMainFragmentActivity) getActivity()).trendsDao
					.getFriendActivity(Constants.LOGIN_USER.getIntId());
			if (friendActivity > 0) {
				tip1.setVisibility(View.VISIBLE);
				// Counts above 99 are capped in the label: 150 shows "99+", while 7 shows "7".
				tip1.setText("" + (friendActivity > 99 ? "99+" : friendActivity));
			} else {
				// A count of zero or less hides the badge and frees its space.
				tip1.setVisibility(View.GONE);
			}
		}
	}

}
