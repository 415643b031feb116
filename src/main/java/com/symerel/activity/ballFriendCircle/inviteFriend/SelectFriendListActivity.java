/*
 * Shows the users found by a friend search, which it takes from Constants.SELECT_FRIEND_INFO_LIST.
 * setFriendId first copies each existing friend's id into that entry's friend_id and user_id. With
 * more than one result, a ListView lets the user pick one; with exactly one, the activity goes
 * straight to that profile. loopActivity chooses the profile screen: MyInfoAcitivity when the id
 * matches the logged-in user, otherwise GolfUserInfoActivity with the id as an int extra.
 */
package com.symerel.activity.ballFriendCircle.inviteFriend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.addressSort.GolfUserInfoActivity;
import com.symerel.activity.setting.MyInfoAcitivity;
import com.symerel.dto.FriendInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.ImageLoader;

import java.util.List;

public class SelectFriendListActivity extends BaseActivity {

	private ListView mListView;
	private SelectFriendListAdapter adapter;
	private List<FriendInfoBean> list;

	private Context cxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.selectFriend));
		addContentView(R.layout.alert_main);

		list = Constants.SELECT_FRIEND_INFO_LIST;
		cxt = this;
		Constants.PERSONAL_INFO_FLAG = false;
		setFriendId();
		
		// Example: a search with one match finishes this screen and opens that profile at once.
		// finish only takes effect after onCreate returns, so the startActivity call in
		// loopActivity still runs.
		if (list.size() > 1) {
			init();

		} else {
			this.finish();
			loopActivity(list.get(0));
		}

	}

	/**
	 * Ids are compared as strings. For other users the id is parsed with Integer.parseInt, so a
	 * non-numeric id throws NumberFormatException.
	 */
	private void loopActivity(FriendInfoBean fib) {
		String loginId = Constants.LOGIN_USER.getId();
		if (fib.getId().equals(loginId)) {
			Intent newIntent = new Intent(cxt, MyInfoAcitivity.class);
			cxt.startActivity(newIntent);
		} else {
			Intent intent = new Intent(cxt, GolfUserInfoActivity.class);
			intent.putExtra(GolfUserInfoActivity.USER_ID,
					Integer.parseInt(fib.getId()));
			cxt.startActivity(intent);
		}

	}

	/**
	 * Changes the shared beans in place. Only entries whose is_friend equals "1" are changed; the
	 * rest keep their fields.
	 */
	private void setFriendId() {
		for (int i = 0; i < list.size(); i++) {
			FriendInfoBean fib = list.get(i);
			if (fib.getIs_friend().equals("1")) {
				fib.setFriend_id(fib.getId());
				fib.setUser_id(fib.getId());
			}
		}
		
	}

	private void init() {
		mListView = (ListView) this.findViewById(R.id.mList);
		notifyDataList();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the row position. The adapter was built from this same list, so it
				// indexes the clicked bean.
				loopActivity(list.get(arg2));

			}
		});
	}

	private void notifyDataList() {
		ImageLoader loader = new ImageLoader(this.cxt);
		adapter = new SelectFriendListAdapter(list, this.cxt,loader);

		mListView.setAdapter(adapter);
	}

	@Override
	public void leftNavClick() {
		this.finish();
	}

	@Override
	public void rightNavClick() {

	}

}
