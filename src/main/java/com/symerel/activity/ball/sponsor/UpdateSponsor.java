/*
 * Edits an existing sponsorship passed as the "SponsorBean" extra, with the team in "TEAM",
 * reusing the add form layout. init fills the fields from the bean and keeps its event date as the
 * value to send unless a new date is picked. Submitting runs the same amount and empty-field
 * checks as the add screen, shows a progress dialog and starts MyThread. MyThread sends the update
 * and posts message 0 on a "0" result or 1 otherwise. The handler dismisses the dialog, shows a
 * toast, and closes the screen on success.
 */
package com.symerel.activity.ball.sponsor;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.dto.SponsorBean;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.MyTeamProvider;
import com.symerel.util.CommonTool;
import com.symerel.util.MProgressDialog;
import com.symerel.widget.time.WheelMain;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 更新赞助类
 * 
 */
public class UpdateSponsor extends BaseActivity implements DatePickerDialog.OnDateSetListener {
	private EditText txttime;
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private EditText company;
	private EditText summary;
	private EditText pay;
	private ArrayAdapter<String> adapter;
	private Context cxt;
	private WheelMain wheelMain;
	private TeamInfoBean tib;

	private String payValue;
	private String companyValue;
	private String summaryValue;
	/**
	 * Date sent with the update: the bean's original event_date string until onDateSet replaces it
	 * with seconds since the epoch.
	 */
	private String txttimeValue;
	private SponsorBean spb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	
		setRightBtnVisible(true);
		setRigthBG(R.drawable.comfirm_btn);
		super.setTitle(getString(R.string.updateSponsor));
		addContentView(R.layout.sponsor_add);
		tib = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		// Key matches what SponsorDetailActivity puts; a null bean leaves the form empty.
		spb = (SponsorBean) getIntent().getSerializableExtra("SponsorBean");
		init();
	}

	private void init() {
		cxt = this;
		txttime = (EditText) findViewById(R.id.date);
		company = (EditText) findViewById(R.id.company);
		summary = (EditText) findViewById(R.id.summary);
		pay = (EditText) findViewById(R.id.pay);
		// Uses the phone keypad for the amount; validateNum still screens whatever text ends up in
		// the field.
		pay.setInputType(InputType.TYPE_CLASS_PHONE);
		
		if (spb != null) {
			// Kept as received rather than converted, so an unchanged date goes back to the server
			// in the form it arrived.
			txttimeValue = spb.getEvent_date();
			company.setText(spb.getTitle());
			summary.setText(spb.getDescription());
			pay.setText(spb.getWorth());
			// Display text only; the value actually sent is txttimeValue.
			txttime.setText(CommonTool.getYMDDate(spb.getEvent_date()));
		}
	}

	private boolean validateNum() {
		boolean flag = false;
		// Same character set as the add screen: any of ~ ! @ # $ % ^ & * < > ( - makes the check
		// fail, e.g. "1,000" passes and "(100)" fails.
		String regEx = "[~!@#$%^&*<>(-]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(payValue);
		if (m.find()) {
			Toast.makeText(this, getString(R.string.moneyIsNum),
					Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return flag;
	}

	public void doClick(View v) {
		switch (v.getId()) {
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
		// Only the date fields change, so the current hour, minute and second stay in the
		// resulting seconds value.
		calendar.set(year, monthOfYear, dayOfMonth);
		txttimeValue = (calendar.getTimeInMillis() / 1000) + "";
		txttime.setText(String.format("%s-%s-%s", year, monthOfYear + 1,
				dayOfMonth));
	}

	public boolean hasSpecialCharacter() {
		String regEx = "[~!@#$%^&*<>(-]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(payValue);
		return !m.find();
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		// Read before validateNum, which matches against payValue; && stops at the first failing
		// check, so only one toast shows.
		payValue = pay.getText().toString();
		if (validateNum() && validate()) {
			MProgressDialog.showProgressDialog(cxt);
			getValue();
			new MyThread().start();
		}
	}

	/**
	 * Reports only the first empty field, in the order pay, company, summary.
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
				// spb.getId selects the record to change, so spb must be non-null by the time the
				// thread runs.
				String flag = provider.updateSponsorBean(tib.getId(),
						spb.getId(), Constants.LOGIN_USER.getId(),
						tib.getTeam_member_id(), companyValue, summaryValue,
						payValue, txttimeValue);
				if (flag.equals("0")) {
					mHandler.obtainMessage(0).sendToTarget();
				} else {
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				mHandler.obtainMessage(1).sendToTarget();
			}
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so dismissing the dialog and
	 * showing toasts happen there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				MProgressDialog.progressDialog.dismiss();
				Toast.makeText(UpdateSponsor.this,
						getResources().getString(R.string.updateSus),
						Toast.LENGTH_SHORT).show();
				((UpdateSponsor) cxt).finish();
				break;
			case 1:
				MProgressDialog.progressDialog.dismiss();
				Toast.makeText(UpdateSponsor.this,
						getResources().getString(R.string.updateFail),
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
