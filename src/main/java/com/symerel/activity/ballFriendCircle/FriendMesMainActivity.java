/*
 * Shows the friend-messages screen inside the BaseActivity frame, titled with the friendMes
 * string. The left navigation button closes it, the right one opens settings, and a click on
 * messageLay opens SystemMessageActivity.
 */
package com.symerel.activity.ballFriendCircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ballFriendCircle.systemMes.SystemMessageActivity;
import com.symerel.activity.setting.SettingMainActivity;

/**
 * 朋友圈
 */
public class FriendMesMainActivity extends BaseActivity {

	private Context cxt;

	private void init() {
		cxt = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.friendMes));
		addContentView(R.layout.friend_mes_main);

		init();
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		Intent intent = new Intent(this,SettingMainActivity.class);
		startActivity(intent);
	}

	/**
	 * Clicks are routed by view id, and any id other than messageLay is ignored.
	 */
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.messageLay:
			Intent intent = new Intent(FriendMesMainActivity.this,SystemMessageActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
