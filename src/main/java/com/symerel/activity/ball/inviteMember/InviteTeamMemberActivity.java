package com.symerel.activity.ball.inviteMember;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.location.LoginCountryActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.params.CreateMemberSingleParam;
import com.symerel.dto.ContactBean;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.ValidateTool;

/**
 * 单个邀请：invites one person, by phone number and name, into the team passed as "TEAM". The
 * number can be picked from the phone's contacts and is confirmed in a dialog before it is sent.
 */
public class InviteTeamMemberActivity extends BaseActivity {
	private Context cxt;
	private EditText mobileText, nameText;
	private TextView addbook;
	private TeamInfoBean tib;
	private InviteMember invite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getString(R.string.inviteSingle));
		addContentView(R.layout.invite_team_single);
		cxt = this;
		tib = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		mobileText = (EditText) findViewById(R.id.mobile);
		nameText = (EditText) findViewById(R.id.name);
		addbook = (TextView) findViewById(R.id.addbook);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Constants.COUNTRY != null) {
			addbook.setText(Constants.COUNTRY.getTitle());
		}
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.myPointsLay:
			// 选择国家/地区
			startActivity(new Intent(this, LoginCountryActivity.class));
			break;
		case R.id.nextBtn:
			if (invite == null && ValidateTool.validate(cxt, mobileText, getString(R.string.noMobile))
					&& ValidateTool.validateIsSelf(cxt, mobileText, getString(R.string.noSelf))
					&& ValidateTool.validate(cxt, nameText, getString(R.string.inputName))) {
				showDialog();
			}
			break;
		case R.id.contacts:
			// R.id.contacts doubles as the request code.
			startActivityForResult(new Intent(this, ContactsActivity.class), R.id.contacts);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == R.id.contacts) {
			ContactBean cb = (ContactBean) data.getSerializableExtra("Contact");
			if (cb != null) {
				mobileText.setText(cb.getNumber());
				nameText.setText(cb.getName());
			}
		}
	}

	private void showDialog() {
		String tip = String.format(getString(R.string.inviteTip), mobileText.getText().toString());
		new AlertDialog.Builder(this).setIconAttribute(android.R.attr.alertDialogIcon).setTitle(R.string.tip)
				.setMessage(tip).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).setNegativeButton(R.string.enter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						CreateMemberSingleParam param = new CreateMemberSingleParam(
								Constants.LOGIN_USER.getLogin_token());
						// Without a chosen country the number is taken as one of China (86).
						param.setArea_code(Constants.COUNTRY != null ? Constants.COUNTRY.getArea_code() : "86");
						param.setTeam_id(tib.getIntId());
						param.setPhone_number(mobileText.getText().toString().trim());
						param.setName(nameText.getText().toString().trim());
						invite = new InviteMember();
						invite.execute(param);
					}
				}).create().show();
	}

	private class InviteMember extends AsyncTask<CreateMemberSingleParam, Void, BaseBean> {
		@Override
		protected BaseBean doInBackground(CreateMemberSingleParam... params) {
			return new TeamApi().createMemberNew(params[0]);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			invite = null;
			// On failure the form stays, so the number can be corrected and sent again.
			if (result.getStatus() == 0) {
				Toast.makeText(cxt, R.string.inviteSus, Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(cxt, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
