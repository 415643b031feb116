/*
 * Shows the logged-in user's phone number and email and lets the user change the email or open the
 * password screen. The screen first fills from the profile cached in UserProfileDao. Each onResume
 * then fetches the profile from the server, refreshes the fields and updates the cache. Email
 * editing reuses ModifyNickNameActivity with an email pattern. onActivityResult sends the new
 * address and, on success, fetches the profile again so the screen shows what the server stored.
 */
package com.symerel.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.UserProfileBean;
import com.symerel.android.common.params.UserEmailParam;
import com.symerel.android.common.params.UserProfileParam;
import com.symerel.android.database.UserProfileDao;
import com.symerel.http.provider.Constants;

/**
 * 账户
 */
public class MyAccountActivity extends Activity implements View.OnClickListener {

	private View email_layout;
	private View passwd_layout;

	private TextView mobile;
	private TextView email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaccount);

		email_layout = findViewById(R.id.email_layout);

		passwd_layout = findViewById(R.id.passwd_layout);

		email_layout.setOnClickListener(this);

		passwd_layout.setOnClickListener(this);

		mobile = (TextView) findViewById(R.id.mobile);
		email = (TextView) findViewById(R.id.email);

		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyAccountActivity.this.finish();
			}
		});
		// The cached profile gives content immediately, before the network request returns. A
		// missing row leaves the fields untouched because setUserInfo ignores null.
		UserProfileBean userProfileBean = new UserProfileDao(this).queryUserById(Integer.valueOf(Constants.LOGIN_USER.getId()));
		setUserInfo(userProfileBean);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including straight after onCreate and after returning from the
		// edit screens.
		new GetUserProfile().execute(new UserProfileParam(Constants.LOGIN_USER.getLogin_token(), Integer.valueOf(Constants.LOGIN_USER.getId())));
	}

	public void setUserInfo(UserProfileBean bean) {
		if (null != bean) {
			// The phone number comes from the login data, not from the profile bean; only the
			// email is taken from the bean.
			mobile.setText(Constants.LOGIN_USER.getPhone_number());
			email.setText(bean.getEmail());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.email_layout:
			Intent intent2 = new Intent(this, ModifyNickNameActivity.class);
			intent2.putExtra(ModifyNickNameActivity.TITLE, getString(R.string.email));
			intent2.putExtra(ModifyNickNameActivity.CONTENT, email.getText());
			intent2.putExtra(ModifyNickNameActivity.CONTENT_REG, "^\\w+([\\.-]?\\w+)*@\\w+([\\.-]?\\w+)*(\\.\\w{2,5})+$");
			// The view id doubles as the request code, which onActivityResult matches.
			startActivityForResult(intent2, R.id.email_layout);
			break;
		case R.id.passwd_layout:
			startActivity(new Intent(this, ModifyPasswdActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		UserEmailParam userEmailParam = new UserEmailParam();
		userEmailParam.setLogin_token(Constants.LOGIN_USER.getLogin_token());
		userEmailParam.setUser_id(Integer.valueOf(Constants.LOGIN_USER.getId()));
		super.onActivityResult(requestCode, resultCode, data);
		// Leaving the editor with Back does not produce RESULT_OK, so nothing is sent. The editor
		// returns RESULT_OK only after its pattern check passes.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case R.id.email_layout:
				userEmailParam.setEmail(data.getStringExtra(ModifyNickNameActivity.CONTENT));
				new UpdateUserEmail().execute(userEmailParam);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 修改邮箱
	 */
	private class UpdateUserEmail extends AsyncTask<UserEmailParam, Void, BaseBean> {

		@Override
		protected void onPostExecute(BaseBean result) {
			// A null result and a nonzero status both show the failure toast.
			if (result != null && result.getStatus() == 0) {
				Toast.makeText(getApplicationContext(), R.string.modify_ok, Toast.LENGTH_SHORT).show();
				new GetUserProfile().execute(new UserProfileParam(Constants.LOGIN_USER.getLogin_token(), Integer.valueOf(Constants.LOGIN_USER.getId())));
			} else {
				Toast.makeText(getApplicationContext(), R.string.modify_fail, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected BaseBean doInBackground(UserEmailParam... params) {
			UserApi signUpApi = new UserApi();
			BaseBean userLoginBean = signUpApi.email(params[0]);
			return userLoginBean;
		}

	}

	/**
	 * 获取用户信息
	 */
	public class GetUserProfile extends AsyncTask<UserProfileParam, Void, UserProfileBean> {
		@Override
		protected UserProfileBean doInBackground(UserProfileParam... params) {
			UserApi userApi = new UserApi();
			return userApi.profile(params[0]);
		}

		@Override
		protected void onPostExecute(UserProfileBean result) {
			if (result != null && result.getStatus() == 0) {
				// The view update is skipped once the screen is finishing, but the cache is still
				// written so the next visit shows the latest data.
				if (!isFinishing()) {
					setUserInfo(result);
				}
				UserProfileDao userProfileDao = new UserProfileDao(getApplicationContext());
				userProfileDao.insertOrUpdate(result);
			}
		}

	}

}
