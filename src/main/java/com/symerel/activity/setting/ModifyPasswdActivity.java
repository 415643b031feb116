/*
 * Changes the logged-in user's password. The yes button checks the three fields locally, then
 * sends the old, new and confirmed passwords, with the login token and user id, through UserApi on
 * a background task. On success the app logs out: stored login data is cleared, the message and
 * notice services are stopped, and MainActivity starts in a fresh task with a logout flag. On
 * failure the server's error message is shown.
 */
package com.symerel.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.MainActivity;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.params.PasswordUpdateParam;
import com.symerel.android.service.MessageService;
import com.symerel.android.service.NoticesService;
import com.symerel.http.provider.Constants;
import com.symerel.util.MSharePreference;
import com.symerel.util.ValidateTool;

/**
 * 修改密码
 */
public class ModifyPasswdActivity extends Activity {

	private EditText old_passwd;
	private EditText passwd;
	private EditText confirm_passwd;

	/**
	 * Non-null while a request is running, so repeated taps on yes do not send a second request.
	 */
	private AyncAvatar ayncAvatar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modifypasswd);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ModifyPasswdActivity.this.finish();
			}
		});
		findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkInput()) {
					// The user id is stored as a string and parsed to Integer here; a non-numeric
					// id would throw NumberFormatException.
					PasswordUpdateParam param = new PasswordUpdateParam(Constants.LOGIN_USER.getLogin_token(), Integer.valueOf(Constants.LOGIN_USER.getId()), old_passwd.getEditableText()
							.toString().trim(), passwd.getEditableText().toString().trim(), confirm_passwd
							.getEditableText().toString().trim());
					if (ayncAvatar == null) {
						ayncAvatar = new AyncAvatar();
						ayncAvatar.execute(param);
					}
				}
			}
		});

		old_passwd = ((EditText) findViewById(R.id.old_passwd));
		passwd = ((EditText) findViewById(R.id.passwd));
		confirm_passwd = ((EditText) findViewById(R.id.confirm_passwd));
	}

	public boolean checkInput() {
		boolean z = false;
		// The first failing field stops the chain with z still false, using the given string as
		// the prompt for ValidateTool. Only when all three fields pass are the new password and
		// the confirmation compared, both trimmed, so "abc1 " equals "abc1".
		if (!ValidateTool.validate(this, old_passwd, getString(R.string.inputoldPassword))) {
		} else if (!ValidateTool.validate(this, passwd, getString(R.string.inputnewPassword))) {
		} else if (!ValidateTool.validate(this, confirm_passwd, getString(R.string.inputConfirmPassword))) {
		} else if (!passwd.getText().toString().trim().equals(confirm_passwd.getText().toString().trim())) {
			Toast.makeText(this, R.string.compare_passwd, Toast.LENGTH_SHORT).show();
		} else {
			z = true;
		}
		return z;
	}

	private class AyncAvatar extends AsyncTask<PasswordUpdateParam, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(PasswordUpdateParam... params) {
			return new UserApi().passwordUpdate(params[0]);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// A null result shows nothing, and only the guard field is reset.
			if (result != null) {
				if (result.getStatus() == 0) {
					Toast.makeText(getApplicationContext(), R.string.modify_success, Toast.LENGTH_SHORT).show();
					MSharePreference.logout(getApplicationContext());
					Intent intent = new Intent(getApplicationContext(), MainActivity.class);
					// CLEAR_TASK together with NEW_TASK removes every existing activity, so Back
					// cannot return to screens from the old session.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("cmd_logout", true);
					MessageService.exitService(getApplicationContext());
					NoticesService.exitService(getApplicationContext());
					startActivity(intent);
					ModifyPasswdActivity.this.finish();
				} else {
					Toast.makeText(getApplicationContext(), result.getErrmsg(), Toast.LENGTH_SHORT).show();
				}
			}
			// Reset in every case so the user can try again after a failure.
			ayncAvatar = null;
		}
		
	}

}
