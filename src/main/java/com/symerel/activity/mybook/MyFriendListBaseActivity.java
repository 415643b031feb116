/*
 * Base activity that builds an A–Z friend list with a letter side bar and a search box, leaving
 * the data for subclasses to fill. A subclass calls initViews once and stores fetched friends in
 * SourceDateList. It then runs filledData to set display names and sort letters, sorts the list
 * and passes it to adapter1. From then on, filterData narrows that list as the user types.
 */
package com.symerel.activity.mybook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.ball.addressSort.CharacterParser;
import com.symerel.activity.ball.addressSort.ClearEditText;
import com.symerel.activity.ball.addressSort.SideBar;
import com.symerel.activity.ballFriendCircle.myFriend.MyFriendSortAdapter;
import com.symerel.activity.ballFriendCircle.myFriend.mPinyinComparator;
import com.symerel.dto.FriendInfoBean;
import com.symerel.util.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 获取我的好友
 */
public class MyFriendListBaseActivity extends MyTeamListBaseActivity  {

	/**
	 * The full friend list that filterData searches; subclasses replace it with fetched data.
	 */
	public List<FriendInfoBean> SourceDateList = new ArrayList<FriendInfoBean>();
	public ListView list1;
	public MyFriendSortAdapter adapter1;
	public ImageLoader loader;
	// 汉字转换成拼音的类
	public CharacterParser characterParser;
	public mPinyinComparator pinyinComparator;

	public SideBar sideBar;
	public TextView dialog;
	public ClearEditText mClearEditText;
	public String teamId;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void initViews(Context context) {
		loader = new ImageLoader(context);
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new mPinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				if (adapter1 != null && s != null && !s.equals("")) {
					// Jumps to the first friend in the touched letter's section; -1 means no
					// friend has that letter, so the list stays where it is.
					int position = adapter1.getPositionForSection(s.charAt(0));
					if (position != -1) {
						list1.setSelection(position);
					}
				}
			}
		});

		// 通讯录列表
		list1 = (ListView) ((Activity) context).findViewById(R.id.list1);
		// When called from onCreate, the adapter starts with the still-empty SourceDateList.
		adapter1 = new MyFriendSortAdapter(context, SourceDateList,
				teamId, loader);
		list1.setAdapter(adapter1);

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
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
	 * 为ListView填充数据
	 * 
	 * @param date
	 * @return
	 */
	public List<FriendInfoBean> filledData(List<FriendInfoBean> date) {
		String name = null;
		// Changes each friend in place and returns the same list.
		for (int i = 0; i < date.size(); i++) {
			FriendInfoBean tmb = date.get(i);
			tmb.setName(date.get(i).getName());
			// The display name falls back from remark to nick to account name; for example, an
			// empty remark with nick "Li" gives "Li".
			String showName = date.get(i).getFriend_remark();
			if (showName == null || showName.equals("")) {
				showName = date.get(i).getNick();
				if (showName == null || showName.equals("")) {
					showName = date.get(i).getName();
				}
			}
			tmb.setShowName(showName);
			name = date.get(i).getShowName();
			if (name == null || name.equals("")) {
				name = date.get(i).getNick();
			}
			
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(name);
			// The sort letter is the first pinyin letter in upper case, or "#" when there is no
			// pinyin or it is not A–Z; for example, "zhang" gives "Z" and a pinyin starting with
			// "9" gives "#".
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
	public void filterData(String filterStr) {
		List<FriendInfoBean> filterDateList = new ArrayList<FriendInfoBean>();

		// An empty query shows the whole list as the same object, so the sort below reorders
		// SourceDateList itself.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (FriendInfoBean FriendInfoBean : SourceDateList) {
				String name = FriendInfoBean.getShowName();
				// A friend matches when the query appears anywhere in the show name or begins its
				// pinyin, for example "zh" against pinyin "zhang"; this relies on showName having
				// been set by filledData.
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(FriendInfoBean);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter1.updateListView(filterDateList);
	}
}
