/*
 * Requests a password-reset verification code for a phone number and its country area code.
 * Tapping the area row sets Constants.LOCATION_SELECT to "0" and opens LoginCountryActivity. The
 * chosen country comes back through the shared Constants.COUNTRY, which onResume displays and the
 * next button reads for its area code. A valid number starts one background Task that calls
 * CommonApi.passwordForgot. Its status then shows either a dialog that closes this screen or a
 * toast.
 */
package com.symerel.activity.password;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.location.LoginCountryActivity;
import com.symerel.android.api.CommonApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.params.ForgotParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.ValidateTool;

public class ForgottenPasswordOneActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText uname;
	private LinearLayout localLay;
	private TextView areaCode;
	/**
	 * Area code sent when Constants.COUNTRY is still null at submit time.
	 */
	private String areaCode_String = "86";
	private Context cxt;
	private Button nextBtn;
	/**
	 * Non-null while a request is in flight, so repeated taps on the next button start no second
	 * request.
	 */
	private Task task;

	/*
	 * 密码丢失，提交信息成功提示
	 */
	private void showDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(cxt)
				.setIconAttribute(android.R.attr.alertDialogIcon)
				.setTitle(R.string.tip)
				.setMessage(
						"验证码已发送到您的手机上，请查收")
				.setPositiveButton(R.string.enter,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								finish();
							}
						}).create();
		alertDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before any content is added, so this runs ahead
		// of super.onCreate and the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.forgetPassword));
		addContentView(R.layout.forget_password);
		cxt = this;
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs on return from LoginCountryActivity, so a newly picked country's title
		// replaces the area label.
		if (Constants.COUNTRY != null) {
			areaCode.setText(Constants.COUNTRY.getTitle());
		}
	}

	private void init() {
		uname = (EditText) findViewById(R.id.userName);
		areaCode = (TextView) findViewById(R.id.areaCode);
		localLay = (LinearLayout) findViewById(R.id.localLay);
		localLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Constants.LOCATION_SELECT = "0";
				Intent intent = new Intent(getApplicationContext(),
						LoginCountryActivity.class);
				startActivity(intent);
			}
		});
		nextBtn = (Button) findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nextBtn:
			if (Constants.COUNTRY != null) {
				// Read at submit time rather than in onCreate, so a country picked after the
				// screen opened is the one sent.
				areaCode_String = Constants.COUNTRY.getArea_code();
			}
			if (ValidateTool.validate(this, uname,
					getString(R.string.inputMobile))) {
				if (task == null) {
					task = new Task();
					task.execute();
				}
			}
			break;
		default:
			break;
		}
	}

	class Task extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected void onPreExecute() {
			nextBtn.setText("提交中...");
			super.onPreExecute();
		}

		@Override
		protected BaseBean doInBackground(Void... params) {
			ForgotParam param = new ForgotParam();
			param.setArea_code(areaCode_String);
			// Trimmed so leading or trailing spaces in the typed number are not sent to the
			// server.
			param.setPhone_number(uname.getText().toString().trim());
			CommonApi api = new CommonApi();
			return api.passwordForgot(param);
		}

		@Override
		protected void onPostExecute(BaseBean code) {
			// Status 0 shows the code-sent dialog, 1 shows a fixed error string, 40102 shows
			// nothing, and any other status shows the server's errmsg.
			switch (code.getStatus()) {
			case 0:
				showDialog();
				break;
			case 1:
				Toast.makeText(getApplicationContext(),
						R.string.forget_passwd_error, Toast.LENGTH_SHORT).show();
				break;
			case 40102:
				break;
			default:
				Toast.makeText(getApplicationContext(), code.getErrmsg(),
						Toast.LENGTH_SHORT).show();
				break;
			}
			// Clearing the task lets the next tap submit again, and the button label is restored
			// after every status.
			task = null;
			nextBtn.setText(R.string.commit);
		}
	}
}
