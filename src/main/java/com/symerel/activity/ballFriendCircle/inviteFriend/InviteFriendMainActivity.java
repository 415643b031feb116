/*
 * A menu screen that opens one of three invite screens, chosen by the clicked view's id: direct
 * invite, friend selection or invite history. The right navigation button opens settings instead.
 */
package com.symerel.activity.ballFriendCircle.inviteFriend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.setting.SettingMainActivity;

/***
 * 发起邀请页面
 */
public class InviteFriendMainActivity extends BaseActivity{
	
	private Context cxt;
	
	private void init() {
		cxt = this;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title and layout are set before init, which only stores the context.
		super.setTitle(getResources().getString(R.string.selectFriend));
		addContentView(R.layout.select_friend);
		init();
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

	public void doClick(View v){
		// Ids not listed here fall through and do nothing.
		switch(v.getId()){
		case R.id.inviteFriendLay:
			Intent left2=new Intent(this,InviteFriendDetailActivity.class);
			startActivity(left2);
			break;
		case R.id.selectFriendLay:
			Intent left1=new Intent(this,SelectFriendDetailActivity.class);
			startActivity(left1);
			break;
		case R.id.inviteHistoryLay:
			Intent login=new Intent(this,InviteHistoryActivity.class);
			startActivity(login);
			break;
		
		}
	}

	
}
