/*
 * An entry screen that offers two ways to invite: several contacts through
 * InviteNContactsActivity, or one number through InviteFriendDetailActivity. At creation it reads
 * a TeamInfoBean from the "TEAM" extra. GetQunDetail fetches group details through GroupApi using
 * the logged-in user's token and checks the returned status.
 */
package com.symerel.activity.ballFriendCircle.inviteFriend;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.inviteMember.InviteNContactsActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.QunDetailBean;
import com.symerel.android.common.params.QunIdParam;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;

/***
 * 发起邀请页面
 */
public class InviteManyFriendMainActivity extends BaseActivity{
	
	private Context cxt;
	private TeamInfoBean tib;
	
	private void init() {
		cxt = this;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.addFriend));
		addContentView(R.layout.invite_many_friend_main);
		// This is null when the starting intent carries no "TEAM" extra.
		tib=(TeamInfoBean)getIntent().getSerializableExtra("TEAM");
		init();
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
	}

	public void doClick(View v){
		// Ids not listed here do nothing; the single-invite route lands on
		// InviteFriendDetailActivity, which closes itself after one send.
		switch(v.getId()){
		
		case R.id.inviteLay:
			Intent initeN=new Intent(this,InviteNContactsActivity.class);
			startActivity(initeN);
			break;
		case R.id.inviteSingLay:
			Intent intent=new Intent(this,InviteFriendDetailActivity.class);
			startActivity(intent);
			break;
		}
	}
	/**
	 * The task ignores its params argument and builds the request from the login token in
	 * Constants.LOGIN_USER instead.
	 */
	private class GetQunDetail extends AsyncTask<QunIdParam, Void, QunDetailBean> {

	
		
		@Override
		protected QunDetailBean doInBackground(QunIdParam... params) {
			QunIdParam p = new QunIdParam(Constants.LOGIN_USER.getLogin_token());

			GroupApi mUserApi = new GroupApi();
			QunDetailBean rb = mUserApi.qunDetail(p);
			
			return rb;
		}

		@Override
		protected void onPostExecute(QunDetailBean result) {
			
			if (result.getStatus() == 0) {
					
				
			}
		}
	}
}
