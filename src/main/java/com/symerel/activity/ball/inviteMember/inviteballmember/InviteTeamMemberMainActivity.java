/*
 * Shows the invite menu for a team and opens one of three invite screens, based on which view was
 * clicked. The "TEAM" extra received here is forwarded unchanged in a Bundle to the screen that
 * opens. GetQunDetail requests group details using only the login token.
 */
package com.symerel.activity.ball.inviteMember.inviteballmember;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.inviteMember.InviteTeamMemberActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.QunDetailBean;
import com.symerel.android.common.params.QunIdParam;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;

public class InviteTeamMemberMainActivity extends BaseActivity {
	
	private Context cxt;
	private TeamInfoBean tib;
	private void init() {
		cxt = this;	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.inviteMember));
		addContentView(R.layout.invite_team_member);
		 // Stays null if the extra is missing, and is forwarded as null in that case.
		 tib = (TeamInfoBean)this.getIntent().getSerializableExtra("TEAM");

		init();
	}

	@Override
	public void leftNavClick() {
		this.finish();
	}

	@Override
	public void rightNavClick() {
		
	}
	/**
	 * Builds a new Bundle for each click. An id that matches none of the cases opens nothing.
	 */
	public void doClick(View v){
		Bundle b  = new Bundle();

		b.putSerializable("TEAM", tib);
		switch (v.getId()) {
		case R.id.inviteLay:
			Intent i = new Intent(this,InviteNContactsTeamActivity.class);
			i.putExtras(b);
			this.startActivity(i);
			break;
		case R.id.inviteSingLay:
			i = new Intent(this,InviteTeamMemberActivity.class);
			i.putExtras(b);
			this.startActivity(i);
			break;
		case R.id.inviteFriendLay:
			// InviteNFriendTeamActivity calls getIntId on this extra, so tib must not be null
			// here.
			i = new Intent(this,InviteNFriendTeamActivity.class);
			i.putExtras(b);
			this.startActivity(i);
			break;
		}
	}

	private class GetQunDetail extends AsyncTask<QunIdParam, Void, QunDetailBean> {
		@Override
		protected QunDetailBean doInBackground(QunIdParam... arg0) {
			// The varargs parameter is ignored; the request carries only the token.
			QunIdParam p = new QunIdParam(Constants.LOGIN_USER.getLogin_token());
			GroupApi qa = new GroupApi();
			QunDetailBean result = qa.qunDetail(p);
			return result;
		}

		@Override
		protected void onPostExecute(QunDetailBean result) {
			if (result.getStatus() == 0) {
			}

		}

	}
	
}
