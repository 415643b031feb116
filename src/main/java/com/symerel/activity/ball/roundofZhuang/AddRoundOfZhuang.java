/*
 * Form that adds a dated entry with a remark to a round, for the team and round passed in the
 * launching intent. The date field starts at today, and picking a date in the dialog rewrites both
 * the shown text and txttimeValue, which holds the chosen day as epoch seconds. Pressing confirm
 * reads the remark, shows a progress dialog and posts the entry on a worker thread. The handler
 * then either closes the screen or shows an error toast, and dismisses the dialog that confirm
 * opened.
 */
package com.symerel.activity.ball.roundofZhuang;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.dto.RoundOfZhuangBean;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.MyTeamProvider;
import com.symerel.util.MProgressDialog;
import com.symerel.widget.time.WheelMain;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddRoundOfZhuang extends BaseActivity implements
		OnDateSetListener {

	private Context cxt;
	private RoundOfZhuangBean tib;
	private EditText txttime;
	private EditText remark;
	private WheelMain wheelMain;

	/**
	 * txttimeValue is the date sent to the server, as epoch seconds in text form; remarkValue is
	 * read from its field only when confirm is pressed.
	 */
	private String txttimeValue;
	private String remarkValue;
	private String tid;

	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private void init() {
		cxt = this;
		txttime = (EditText) findViewById(R.id.dateValue);
		remark = (EditText) findViewById(R.id.remarkValue);

		Calendar c = Calendar.getInstance();
		// Calendar months run from 0 to 11, so one is added for display; March shows as 3, with no
		// zero padding on month or day.
		txttime.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1)
				+ "-" + c.get(Calendar.DAY_OF_MONTH));
		// Dividing milliseconds by 1000 gives epoch seconds, so 1,700,000,000,123 ms becomes
		// "1700000000"; the current time of day stays in the value.
		txttimeValue = c.getTimeInMillis() / 1000 + "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setRightBtnVisible(true);
		setRigthBG(R.drawable.comfirm_btn);
		super.setTitle(getString(R.string.addRound));
		addContentView(R.layout.roundof_zhuang_add);
		// tib supplies the round id (getTmid) used when posting; the detail list screen passes it
		// under "RoundOfZhuangBean".
		tib = (RoundOfZhuangBean) getIntent()
				.getSerializableExtra("RoundOfZhuangBean");
		tid = getIntent().getStringExtra("TEAM_ID");
		init();
	}

	public void doClick(View view) {
		switch (view.getId()) {

		case R.id.dateValue:

			Calendar cal = Calendar.getInstance();
			// The picker opens at today, not at a date picked earlier; this activity receives
			// onDateSet.
			DatePickerDialog dp = new DatePickerDialog(this, this,
					cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH));
			dp.show();

			break;
		}
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		// The progress dialog must be shown before the worker starts, because the handler
		// dismisses it for both outcomes.
		MProgressDialog.showProgressDialog(cxt);
		getValue();
		new MyThread().start();
	}

	private void getValue() {
		remarkValue = remark.getText().toString();
	}

	/**
	 * Runs on the UI thread that created the activity: 0 means success and closes the screen, 1
	 * means the server did not answer "0" or the call threw.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				MProgressDialog.progressDialog.dismiss();
				((AddRoundOfZhuang) cxt).finish();
				break;
			case 1:
				MProgressDialog.progressDialog.dismiss();
				Toast.makeText(AddRoundOfZhuang.this,
						AddRoundOfZhuang.this.getResources()
								.getString(R.string.addError),
						Toast.LENGTH_LONG)
						.show();
				break;
			}
		};
	};

	class MyThread extends Thread {
		public void run() {
			super.run();
			MyTeamProvider provider = MyTeamProvider.getInstance();
			try {
				// Sends team id, logged-in user id, round id, date seconds and remark; a null
				// result throws at equals and ends up in the catch as a failure.
				String result = provider.addRoundOfZhuangBean(tid,
						Constants.LOGIN_USER.getId(), tib.getTmid(),
						txttimeValue, remarkValue);
				// Only the exact string "0" counts as success.
				if (result.equals("0")) {
					mHandler.obtainMessage(0).sendToTarget();
				} else {
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				// the error toast must be shown on the UI thread
				mHandler.obtainMessage(1).sendToTarget();
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		Calendar c = Calendar.getInstance();
		// set changes only the date fields, so the hour, minute and second from getInstance remain
		// in the stored seconds.
		c.set(year, monthOfYear, dayOfMonth);
		txttimeValue = c.getTimeInMillis() / 1000 + "";
		// Shown as year-month-day with the month made 1-based, matching the format of init.
		txttime.setText(String.format("%s-%s-%s", year, monthOfYear + 1,
				dayOfMonth));

	}

}
