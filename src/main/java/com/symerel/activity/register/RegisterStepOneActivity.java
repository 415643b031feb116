/*
 * First registration step: the user enters an invite code, which a worker thread checks through
 * UserProvider.inviteCheck. The thread stores the returned RegisterBean in rb before posting a
 * message, and mHandler reads it on the main thread. Message 0 (a non-null bean) opens
 * RegisterStepTwoActivity with the bean under the "Register" extra; message 1 (null or an
 * exception) shows the invite-code error. Links open the protocol page and the self-registration
 * code screen.
 */
package com.symerel.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.setting.ProtocolActivity;
import com.symerel.dto.RegisterBean;
import com.symerel.http.provider.UserProvider;
import com.symerel.util.ValidateTool;

public class RegisterStepOneActivity extends BaseActivity {
	private EditText inviteCodeText;
	private String inviteCode;
	private RegisterBean rb;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Intent intent = new Intent(RegisterStepOneActivity.this,
						RegisterStepTwoActivity.class);
				Bundle bundle = new Bundle();
				// The key "Register" must match the one RegisterStepTwoActivity reads.
				bundle.putSerializable("Register", rb);
				intent.putExtras(bundle);
				startActivity(intent);
				Toast.makeText(
						RegisterStepOneActivity.this,
						RegisterStepOneActivity.this.getResources().getString(
								R.string.checkSucess), Toast.LENGTH_SHORT)
						.show();

				break;
			case 1:
				Toast.makeText(
						RegisterStepOneActivity.this,
						RegisterStepOneActivity.this.getResources().getString(
								R.string.inviteCodeError), Toast.LENGTH_SHORT)
						.show();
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
		super.setTitle(getResources().getString(R.string.register));
		addContentView(R.layout.register_step_one);
		inviteCodeText = (EditText) findViewById(R.id.editText);
		inviteCodeText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				inviteCodeText.setHint("");

			}
		});
		findViewById(R.id.agreeView).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),
								ProtocolActivity.class));
					}
				});
		findViewById(R.id.self_register_code).setOnClickListener(
				 new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(getApplicationContext(),GetRegisterCodeActivity.class);
						startActivity(intent);
					}
				});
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
		case R.id.nextBtn:
			if (ValidateTool.validate(this, inviteCodeText,
					getString(R.string.inputInviteCode))) {
				// The code is copied on the main thread before the worker starts; the worker reads
				// only the field.
				inviteCode = inviteCodeText.getText().toString();
				new RegisterThread().start();
			}
			break;
		default:
			break;
		}
	}

	class RegisterThread extends Thread {
		@Override
		public void run() {
			super.run();
			UserProvider provider = UserProvider.getInstance();

			try {
				rb = provider.inviteCheck(inviteCode);
				// A null bean and a thrown exception both lead to message 1, so the user sees the
				// same invite-code error.
				if (rb != null)
					mHandler.obtainMessage(0).sendToTarget();
				else
					mHandler.obtainMessage(1).sendToTarget();

			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(1).sendToTarget();
			}
		}
	}
}
