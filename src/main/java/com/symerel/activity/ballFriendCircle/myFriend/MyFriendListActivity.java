/*
 * Shows the user's friends in order of pinyin initial, with a search box and a side letter bar. On
 * every resume a worker thread fetches the list from SpaceProvider. mHandler then replaces
 * SourceDateList, sets each bean's display name and sort letter in filledData, sorts the list and
 * passes it to the adapter. Typing calls filterData, which keeps the entries whose display name or
 * its pinyin matches, sorts them again and updates the adapter. The side bar scrolls to the first
 * row of the touched letter.
 */
package com.symerel.activity.ballFriendCircle.myFriend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.addressSort.CharacterParser;
import com.symerel.activity.ball.addressSort.ClearEditText;
import com.symerel.activity.ball.addressSort.SideBar;
import com.symerel.activity.ballFriendCircle.inviteFriend.InviteManyFriendMainActivity;
import com.symerel.dto.FriendInfoBean;
import com.symerel.http.provider.SpaceProvider;
import com.symerel.util.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyFriendListActivity extends BaseActivity {

	private ClearEditText mClearEditText;

	private ListView sortListView;
	private MyFriendSortAdapter adapter;

	/**
	 * The unfiltered list. The handler replaces this reference; filterData reads it and, with an
	 * empty filter, sorts it in place.
	 */
	private List<FriendInfoBean> SourceDateList = new ArrayList<FriendInfoBean>();

	private CharacterParser characterParser;
	private mPinyinComparator pinyinComparator;

	private SideBar sideBar;
	private TextView dialog;

	private ImageLoader loader;
	
	private Context context;
	
	private String teamId;	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getString(R.string.myFriend));
		super.setRightBtnVisible(true);
		this.setRigthBG(R.drawable.add);
		addContentView(R.layout.address_activity_main);	
		
		context = this;
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();		
		// Reloads on every resume. Setting "" fires onTextChanged, which re-sorts and shows the
		// current SourceDateList right away, before the new fetch can replace it.
		mClearEditText.setText("");
		new MyThread().start();
		
	}

	private void initViews() {
		loader = new ImageLoader(context);		
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new mPinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// A result of -1 means the adapter returned no row for that letter, and the list
				// stays where it is.
				if (adapter != null && s != null && !s.equals("")) {
					int position = adapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						sortListView.setSelection(position);

					}
				}

			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		// Created once over the empty initial list. Later data reaches it only through
		// updateListView.
		adapter = new MyFriendSortAdapter(context, SourceDateList,teamId,loader);
		sortListView.setAdapter(adapter);

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every edit, including the setText("") in onResume, refilters and re-sorts the
				// current SourceDateList.
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * Changes each bean in place and returns the same list. The display name is friend_remark if
	 * non-empty, else nick, else name. The sort letter comes from the pinyin of that display name,
	 * falling back to nick.
	 */
	private List<FriendInfoBean> filledData(List<FriendInfoBean> date) {
		for (int i = 0; i < date.size(); i++) {
			FriendInfoBean tmb = date.get(i);
			tmb.setName(date.get(i).getName());			
			
			String showName = date.get(i).getFriend_remark();
			if(showName == null || showName.equals("")){
				showName = date.get(i).getNick();
				if(showName == null || showName.equals("")){
					showName = date.get(i).getName();		
				}
			}
			
			tmb.setShowName(showName);
			
			String name = date.get(i).getShowName();
			if(name == null || name.equals("")){
				name = date.get(i).getNick();
			}
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(name);
			// "#" is the default when getSelling returns null or an empty string. Example: pinyin
			// "tom" gives "T", which matches [A-Z]; a first character that is not a letter A to Z
			// after upper-casing gives "#".
			String sortString = "#";
			if (pinyin != null && !pinyin.equals("")) {
				sortString = pinyin.substring(0, 1).toUpperCase();
			}

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				tmb.setSortLetters(sortString.toUpperCase());
			} else {
				tmb.setSortLetters("#");
			}
		}
		return date;
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		// An entry matches when its display name contains the filter text, or when the pinyin of
		// that name starts with it. The pinyin test is case-sensitive. With an empty filter the
		// source list itself is used, so the sort below reorders SourceDateList.
		List<FriendInfoBean> filterDateList = new ArrayList<FriendInfoBean>();

		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (FriendInfoBean FriendInfoBean1 : SourceDateList) {
				String name = FriendInfoBean1.getShowName();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(FriendInfoBean1);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		// The right button, given the add icon in onCreate, opens InviteManyFriendMainActivity.
		Intent inviteFriend = new Intent(this,InviteManyFriendMainActivity.class);
		startActivity(inviteFriend);
		

	}
	
	/**
	 * Posts the work to the UI thread, so it can be called from any thread.
	 */
	public void hideSoftInput( ) {
		final Context activity = this;
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(((Context) activity).INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(((Activity) activity)
						.getCurrentFocus().getWindowToken(), 2);
			}
		});
	}

	
	

	class MyThread extends Thread {
		@Override
		public void run() {
			SpaceProvider provider = SpaceProvider.getInstance();
			try {
				// The worker thread fetches the list and the handler replaces SourceDateList on the
				// UI thread. A null or empty result sends 1, which is ignored, and an exception
				// sends nothing, so the screen keeps its last contents.
				List<FriendInfoBean> list = provider.getMyFriendList("10000", "0");	
				
				if (list != null && list.size() > 0) {
					mHandler.obtainMessage(0, list).sendToTarget();
				} else {
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Only message 0 acts. filledData must run before the sort and before any filtering, because
	 * filterData reads the showName it sets.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				SourceDateList = (List<FriendInfoBean>) msg.obj;
				filledData(SourceDateList);
				Collections.sort(SourceDateList, pinyinComparator);
				// Shows the full list even if the search box still holds text, until that text
				// next changes.
				adapter.updateListView(SourceDateList);
				break;

			default:
				break;
			}
		};
	};

}
