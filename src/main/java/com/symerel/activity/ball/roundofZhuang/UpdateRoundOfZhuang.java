/*
 * Edit form for an existing round entry, filled in from the RoundOfZhuangDetailBean in the intent.
 * init shows the entry's stored date (epoch seconds in event_date_l) and its description, and day
 * holds the same instant so the picker opens on it. Picking a date updates the text, event_date_l
 * and day together. Confirm reads the description and sends team id, member id, entry id,
 * event_date_l and desc from a worker thread. The handler closes the screen on "0" and shows an
 * error toast otherwise, after the progress dialog that confirm opened.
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
import com.symerel.dto.RoundOfZhuangDetailBean;
import com.symerel.http.provider.MyTeamProvider;
import com.symerel.util.CommonTool;
import com.symerel.util.MProgressDialog;
import com.symerel.widget.time.WheelMain;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UpdateRoundOfZhuang extends BaseActivity implements
		OnDateSetListener {

	private Context cxt;
	private RoundOfZhuangDetailBean tib;
	private EditText txttime;
	private EditText remark;
	private WheelMain wheelMain;

	private String txttimeValue;
	private String remarkValue;
	private String tid;
	/**
	 * Entry date as epoch seconds in text form; this value, not txttimeValue, is what the update
	 * sends.
	 */
	private String event_date_l;
	private String tmid;
	private String desc;
	private long day;

	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private void init() {
		cxt = this;
		txttime = (EditText) findViewById(R.id.dateValue);
		remark = (EditText) findViewById(R.id.remarkValue);

		Calendar c = Calendar.getInstance();
		// Replaced a few lines below by the entry's own date.
		txttime.setText(c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-"
				+ c.get(Calendar.DAY_OF_MONTH));
		txttimeValue = c.getTimeInMillis() / 1000 + "";

		event_date_l = tib.getDate();
		desc = tib.getDesc();
		// Throws NumberFormatException if the stored date is not numeric text; for example
		// "1700000000" becomes 1,700,000,000,000 ms.
		day = Long.parseLong(event_date_l) * 1000;
		remark.setText(desc);
		txttime.setText(CommonTool.getYMDDate(event_date_l));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setRightBtnVisible(true);
		setRigthBG(R.drawable.comfirm_btn);
		super.setTitle(getString(R.string.updateRound));
		addContentView(R.layout.roundof_zhuang_add);
		tib = (RoundOfZhuangDetailBean) getIntent().getSerializableExtra(
				"RoundOfZhuangDetailBean");
		tid = getIntent().getStringExtra("tid");
		tmid = getIntent().getStringExtra("TEAM_MEMBER_ID");
		init();
	}

	public void doClick(View view) {
		switch (view.getId()) {

		case R.id.dateValue:

			Calendar cal = Calendar.getInstance();
			// Starts the picker at the entry's current date instead of today.
			cal.setTimeInMillis(day);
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
		MProgressDialog.showProgressDialog(cxt);
		getValue();
		new MyThread().start();
	}

	private void getValue() {
		// Only the description is read here; the date was already stored by init or onDateSet.
		desc = remark.getText().toString();
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				MProgressDialog.progressDialog.dismiss();
				((UpdateRoundOfZhuang) cxt).finish();
				break;
			case 1:
				MProgressDialog.progressDialog.dismiss();
				Toast.makeText(UpdateRoundOfZhuang.this,
						UpdateRoundOfZhuang.this.getResources()
								.getString(R.string.addError),
						3000)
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
				// tmid here is the team member id from the intent, not a round id.
				String result = provider.updateRoundOfZhuangBean(tid, tmid,
						tib.getId(), event_date_l, desc);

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
		c.set(year, monthOfYear, dayOfMonth);
		txttimeValue = c.getTimeInMillis() / 1000 + "";
		txttime.setText(String.format("%s-%s-%s", year, monthOfYear + 1,
				dayOfMonth));
		// Same value as txttimeValue, computed again from the calendar's Date.
		event_date_l = c.getTime().getTime() / 1000 + "";
		// day is kept in milliseconds for the date picker
		day = Long.parseLong(event_date_l) * 1000;
	}
}
