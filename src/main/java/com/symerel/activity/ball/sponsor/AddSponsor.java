/*
 * Collects a new sponsorship entry (company, pay amount, summary and date) for the team passed in
 * the "TEAM" extra and submits it. Tapping the right navigation button reads the pay field, checks
 * it against a set of disallowed characters and checks that no field is empty. It then shows a
 * progress dialog and starts MyThread, which calls the provider off the main thread. MyThread
 * posts message 0 to mHandler on a "0" result and message 1 otherwise, including on exceptions.
 * mHandler dismisses the dialog, shows a toast and closes the screen on success.
 */
package com.symerel.activity.ball.sponsor;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.MyTeamProvider;
import com.symerel.util.CommonTool;
import com.symerel.util.MProgressDialog;
import com.symerel.widget.time.WheelMain;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加赞助类
 * 
 */
public class AddSponsor extends BaseActivity implements DatePickerDialog.OnDateSetListener {

	private EditText txttime;
	private String styleValue = "0";
	private EditText company;
	private EditText summary;
	private EditText pay;
	private ArrayAdapter<String> adapter;
	private Context cxt;
	private boolean tag = true;
	private List<String> list = new ArrayList<String>();
	private String balance;
	private WheelMain wheelMain;
	private String payValue;
	private String companyValue;
	private String summaryValue;
	/**
	 * Event date sent to the server, as whole seconds since the epoch in text form; set in init
	 * and replaced by onDateSet.
	 */
	private String txttimeValue;
	private TeamInfoBean tib;
	private String tid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before content is added, so this comes ahead of
		// super.onCreate and addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setRightBtnVisible(true);
		setRigthBG(R.drawable.comfirm_btn);
		super.setTitle(getString(R.string.addSponsor));
		addContentView(R.layout.sponsor_add);
		// Team whose id and member id go into the add request; MyThread dereferences it, so the
		// caller must supply this extra.
		tib = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		init();
	}

	private void init() {
		cxt = this;
		txttime = (EditText) findViewById(R.id.date);
		company = (EditText) findViewById(R.id.company);
		summary = (EditText) findViewById(R.id.summary);
		pay = (EditText) findViewById(R.id.pay);
		// Defaults the date to today; Calendar.MONTH is zero based, so it gets +1 for display
		// (index 2 shows as 3), and the parts are not zero padded.
		Calendar calendar = Calendar.getInstance();
		txttime.setText(calendar.get(Calendar.YEAR) + "-"
				+ (calendar.get(Calendar.MONTH) + 1) + "-"
				+ calendar.get(Calendar.DAY_OF_MONTH));
		// Milliseconds are divided by 1000 and truncated, e.g. 86,400,500 ms becomes "86400", so
		// the default value keeps the current time of day.
		txttimeValue = (calendar.getTimeInMillis() / 1000) + "";
		CommonTool.setEditText(company, getString(R.string.companytip));
		CommonTool.setEditText(pay, getString(R.string.payTip));
		CommonTool.setEditText(summary, getString(R.string.summaryTip));
	}

	private boolean validateNum() {
		boolean flag = false;
		// Character class of ~ ! @ # $ % ^ & * < > ( and -, the hyphen being literal because it
		// sits last; any single occurrence fails the check, e.g. "-50" is rejected while "50.5"
		// passes.
		String regEx = "[~!@#$%^&*<>(-]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(payValue);
		if (m.find()) {
			Toast.makeText(this, "金额只可输入数字!", Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return flag;
	}

	/**
	 * Same pattern as validateNum but with no toast: returns true when payValue holds none of the
	 * listed characters. payValue must have been read from the field first.
	 */
	public boolean hasSpecialCharacter() {
		String regEx = "[~!@#$%^&*<>(-]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(payValue);
		return !m.find();
	}

	public void doClick(View v) {
		switch (v.getId()) {
		// Opens a date picker preset to today; the chosen date comes back through onDateSet, with
		// this activity as the listener.
		case R.id.spaceLay:
			Calendar cal = Calendar.getInstance();
			new DatePickerDialog(this, this, cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
					.show();

			break;

		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// set replaces only year, month and day, so the hour, minute and second of the current
		// moment stay in the timestamp.
		calendar.set(year, monthOfYear, dayOfMonth);
		txttimeValue = (calendar.getTimeInMillis() / 1000) + "";
		txttime.setText(String.format("%s-%s-%s", year, monthOfYear + 1,
				dayOfMonth));

	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		// payValue is read here because validateNum runs first and matches against it; the &&
		// skips validate and the upload when the amount check fails, so only one toast shows.
		payValue = pay.getText().toString();
		if (validateNum()&& validate()) {
			MProgressDialog.showProgressDialog(cxt);
			getValue();
			new MyThread().start();
		}
	}

	/**
	 * Checks the fields in the order pay, company, summary and toasts only the first empty one,
	 * e.g. an empty pay and an empty company give just the pay tip.
	 */
	private boolean validate() {
		boolean flag = false;
		payValue = pay.getText().toString();
		companyValue = company.getText().toString();
		summaryValue = summary.getText().toString();
		if (payValue.equals("") || payValue == null) {
			Toast.makeText(this,
					getResources().getString(R.string.payTip) ,
					Toast.LENGTH_SHORT).show();
		} else if (companyValue.equals("") || companyValue == null) {
			Toast.makeText(
					this,
					getResources().getString(R.string.companytip),
					Toast.LENGTH_SHORT).show();
		} else if (summaryValue.equals("") || summaryValue == null) {
			Toast.makeText(this,
					getResources().getString(R.string.summaryTip) ,
					Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return flag;
	}

	/**
	 * Re-reads the fields right before the thread starts, so the thread sends what was on screen
	 * at submit.
	 */
	private void getValue() {
		summaryValue = summary.getText().toString();
		companyValue = company.getText().toString();
		payValue = pay.getText().toString();
	}

	class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			MyTeamProvider provider = MyTeamProvider.getInstance();
			try {
				// Blocking network call; a "0" string counts as success, and any other string maps
				// to message 1.
				String flag = provider.addSponsorBean(tib.getId(),
						Constants.LOGIN_USER.getId(), tib.getTeam_member_id(),
						companyValue, summaryValue, payValue, txttimeValue);
				if (flag.equals("0")) {
					mHandler.obtainMessage(0).sendToTarget();
				} else {
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				// 失败提示需在主线程显示
				mHandler.obtainMessage(1).sendToTarget();
				e.printStackTrace();
			}
		}
	}

	/**
	 * Created in a field initializer while the activity is constructed on the main thread, so
	 * handleMessage runs there and may touch views and toasts; both cases dismiss the progress
	 * dialog shown in rightNavClick.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				MProgressDialog.progressDialog.dismiss();
				Toast.makeText(AddSponsor.this,
						getResources().getString(R.string.addSus),
						Toast.LENGTH_SHORT).show();
				((AddSponsor) cxt).finish();
				break;
			case 1:
				MProgressDialog.progressDialog.dismiss();
				Toast.makeText(AddSponsor.this,
						getResources().getString(R.string.addError),
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
