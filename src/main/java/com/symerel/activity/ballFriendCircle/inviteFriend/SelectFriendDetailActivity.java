/*
 * Searches for users by a typed keyword and, if any match, opens SelectFriendListActivity to show
 * them. A click on nextBtn starts a worker thread that calls UserProvider.selectFriend and stores
 * the result in the shared field fibList. The thread then posts message 0 or 1 to mHandler, which
 * reads fibList on the UI thread. An empty result shows a toast. A non-empty result is handed over
 * through Constants.SELECT_FRIEND_INFO_LIST before the list screen starts.
 */
package com.symerel.activity.ballFriendCircle.inviteFriend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.setting.SettingMainActivity;
import com.symerel.dto.FriendInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.UserProvider;
import com.symerel.util.ValidateTool;

import java.util.List;

public class SelectFriendDetailActivity extends BaseActivity {

	private Context cxt;
	private EditText input;

	private List<FriendInfoBean> fibList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setTitle(getResources().getString(R.string.selectFriend));
		addContentView(R.layout.select_friend_detail);
		cxt = this;
		init();
	}

	/**
	 * input must be bound here, because the worker thread reads its text and has no null check.
	 */
	private void init() {
		cxt = this;
		input = (EditText) findViewById(R.id.input);
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		Intent ball = new Intent(this, SettingMainActivity.class);
		startActivity(ball);
	}

	/**
	 * Only nextBtn is handled. The search starts only when ValidateTool.validate accepts the
	 * input, which is given the keyword prompt string.
	 */
	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.nextBtn:
			if (ValidateTool.validate(cxt, input,
					getString(R.string.inputSelectKeyword))) {
				// Each accepted click starts its own thread, so several searches can run at once;
				// whichever finishes last leaves its list in fibList.
				new mThread().start();
			}
			break;
		}

	}

	/**
	 * Created while the activity is being built, so handleMessage runs on that thread and can
	 * touch views and start activities.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (fibList != null) {
					// A null result, or an exception, sends 1 instead, which is handled in case 1.
					if (fibList.size() == 0) {
						Toast.makeText(
								SelectFriendDetailActivity.this,
								SelectFriendDetailActivity.this.getResources()
										.getString(R.string.noUser),
								Toast.LENGTH_SHORT).show();
					} else {
						Intent intent = new Intent(cxt,
								SelectFriendListActivity.class);
						// The list goes through a static field, not the intent.
						// SelectFriendListActivity reads that field in its onCreate.
						Constants.SELECT_FRIEND_INFO_LIST = fibList;
						startActivity(intent);
					}
				}
				break;

			case 1:
				Toast.makeText(
						SelectFriendDetailActivity.this,
						SelectFriendDetailActivity.this.getResources()
								.getString(R.string.netError),
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Reads the EditText text off the UI thread, then reports through mHandler instead of touching
	 * views directly.
	 */
	class mThread extends Thread {
		@Override
		public void run() {
			super.run();
			UserProvider provider = UserProvider.getInstance();
			try {
				fibList = provider.selectFriend(input.getText().toString());

				if (fibList != null) {
					mHandler.obtainMessage(0).sendToTarget();
				} else {
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(1).sendToTarget();
			}

		}
	}
}
