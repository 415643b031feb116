/*
 * Final registration step: it takes the RegisterBean passed under "Register", shows its area code
 * and phone number, and asks for a password entered twice. A RegisterThread sends the bean and the
 * password through UserProvider.registerComplete. On code 0 it saves the user id and token to
 * preferences and the user row through UserDao, then posts message 0. mHandler then opens
 * MainActivity with cmd_home and CLEAR_TOP and finishes. Any other outcome posts message 1, which
 * shows an error. The register field lets only one thread run at a time and is cleared by every
 * handled message.
 */
package com.symerel.activity.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.MainActivity;
import com.symerel.android.database.UserDao;
import com.symerel.dto.RegisterBean;
import com.symerel.dto.UserBean;
import com.symerel.http.provider.UserProvider;
import com.symerel.util.MSharePreference;
import com.symerel.util.ValidateTool;

public class RegisterStepTwoActivity extends BaseActivity {

	private RegisterBean personSer;
	private RegisterThread register;
	private EditText password1, password2;
	private TextView agreeView;
	private Context cxt;
	private UserBean ub;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Cleared before handling any message, so a failed attempt can be retried with another
			// tap.
			register=null;
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Toast.makeText(
						cxt,
						cxt.getResources().getString(R.string.registerSucess),
						Toast.LENGTH_SHORT).show();
				Intent mainIntent = new Intent(getApplicationContext(),MainActivity.class);
				mainIntent.putExtra("cmd_home", true);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mainIntent);
				finish();
				break;

			case 1:
				// obj is set only on the exception path, with the network error text; otherwise
				// the server's error from ub is shown.
				if (msg.obj != null) {
					Toast.makeText(cxt, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(cxt, ub.getError(), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.symeRel));
		addContentView(R.layout.registe_step_two);
		agreeView = (TextView) findViewById(R.id.agreeView);
		personSer = (RegisterBean) getIntent().getSerializableExtra("Register");
		// Without the extra the label keeps its layout text, and the worker would send a null
		// bean.
		if (personSer != null){
		    agreeView.setText(getString(R.string.registerMobileIs)+personSer.getArea_code()+" "+personSer.getPhone_number());
		}
		password1 = (EditText) findViewById(R.id.password1);
		password2 = (EditText) findViewById(R.id.password2);
		// Context used later by the handler's toasts and by UserDao.
		cxt = this;
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
	}

	public boolean checkInput() {
		if (ValidateTool.validate(this, password1,
				getString(R.string.inputPassword))
				&& ValidateTool.validate(this, password2,
						getString(R.string.inputConfirmPassword))) {
			// Both values are trimmed before comparing, so "abc " and "abc" count as matching.
			if (password1.getText().toString().trim()
					.equals(password2.getText().toString().trim())) {
				return true;
			} else {
				Toast.makeText(this, R.string.compare_passwd,
						Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		// Reached when either field fails validation; each validate call is given its own prompt
		// string.
		return false;
	}

	public void doClick(View v) {

		switch (v.getId()) {
		case R.id.nextBtn:
			if (checkInput()&&register==null) {
				register = new RegisterThread();
				register.start();
			}
			break;
		default:
			break;
		}
	}

	private void insertLoginData(UserBean ub) {
		UserDao userDao = new UserDao(cxt);
		userDao.insertOrUpdate(ub);
	}

	class RegisterThread extends Thread {
		@Override
		public void run() {
			super.run();
			UserProvider provider = UserProvider.getInstance();
			try {
				// The password sent is trimmed exactly as it was when compared.
				ub = provider.registerComplete(personSer, password1.getText()
						.toString().trim());
				if (ub.getCode() == 0) {
					// Preferences and the database row are written on the worker thread before
					// message 0, so they are in place before MainActivity is opened.
					MSharePreference.setUserID(getApplicationContext(),
							ub.getId());
					MSharePreference.setUserToken(getApplicationContext(),
							ub.getLogin_token());
					insertLoginData(ub);// 插入数据库 保持登录
					mHandler.obtainMessage(0).sendToTarget();

				} else {
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(1, getString(R.string.netError)).sendToTarget();
			}
		}
	}
}
