package com.symerel.activity.ball.newgame.guest;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.MatchApplyBean;
import com.symerel.android.common.params.AddGuestParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.ValidateTool;

/**
 * 邀请嘉宾：填写嘉宾的姓名、手机和差点，报名到比赛（MATCHID）。
 */
public class InviteGuestMainActivity extends BaseActivity {
	private int matchId;
	private EditText uname, mobile, almost;
	private InviteGuest inviteGuest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getString(R.string.inviteGuest));
		addContentView(R.layout.invite_guest_dialog);
		setRightBtnVisible(true);
		setRigthBG(R.drawable.comfirm_btn);
		matchId = getIntent().getIntExtra("MATCHID", 0);
		uname = (EditText) findViewById(R.id.uname);
		mobile = (EditText) findViewById(R.id.mobile);
		almost = (EditText) findViewById(R.id.almost);
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		if (inviteGuest == null && ValidateTool.validate(this, uname, "用户名不可为空")) {
			AddGuestParam param = new AddGuestParam(Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchId);
			param.setName(uname.getText().toString());
			param.setCell_phone_number(mobile.getText().toString());
			if (!TextUtils.isEmpty(almost.getText())) {
				try {
					param.setHandicap(Float.parseFloat(almost.getText().toString()));
				} catch (NumberFormatException e) {
					// 差点填错时按未填处理
				}
			}
			inviteGuest = new InviteGuest();
			inviteGuest.execute(param);
		}
	}

	private class InviteGuest extends AsyncTask<AddGuestParam, Void, MatchApplyBean> {
		@Override
		protected MatchApplyBean doInBackground(AddGuestParam... params) {
			return new TeamApi().addGuest(params[0]);
		}

		@Override
		protected void onPostExecute(MatchApplyBean result) {
			inviteGuest = null;
			if (result.getStatus() == 0) {
				Toast.makeText(InviteGuestMainActivity.this, getString(R.string.addSus), Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(InviteGuestMainActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
