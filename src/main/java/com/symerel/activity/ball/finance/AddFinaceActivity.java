/*
 * Adds a finance entry for a team. The screen shows the balance passed in and takes an income or
 * expense type, an amount, a date and a summary. The confirm button checks the amount, then posts
 * the entry from a background thread through MyTeamProvider.addFinance. A Handler bound to the
 * main thread receives the reply, closes the progress dialog, shows a toast, and closes the screen
 * when the reply is "0". The chosen date is kept as epoch seconds in txttimeValue, and the field
 * shows a readable form.
 */
package com.symerel.activity.ball.finance;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.MyTeamProvider;
import com.symerel.util.MProgressDialog;
import com.symerel.widget.time.WheelMain;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddFinaceActivity extends BaseActivity implements
		DatePickerDialog.OnDateSetListener {

	private Context cxt;
	private RelativeLayout remainLay;
	private TextView remain;
	private EditText pay, summary, txttime;
	private RadioGroup style;
	/**
	 * styleValue is "0" by default and "1" once the button labelled as expense is checked.
	 * payValue is re-read from the field before each check.
	 */
	private String styleValue = "0", payValue, remainValue, summaryValue,
			txttimeValue, tid;
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private TeamInfoBean tib;
	private List<String> list;
	private ArrayAdapter<String> adapter;
	private String balance;
	private WheelMain wheelMain;
	private boolean tag = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setRightBtnVisible(true);
		setRigthBG(R.drawable.comfirm_btn);
		super.setTitle(getString(R.string.addFinance));
		addContentView(R.layout.finance_add);
		// The team supplies the team id and the member id sent with the new entry.
		tib = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		// Shown as-is in the remain view.
		balance = (String) getIntent().getStringExtra("BALANCE");
		init();
	}

	private void init() {
		list = new ArrayList<String>();
		cxt = this;
		txttime = (EditText) findViewById(R.id.date);
		pay = (EditText) findViewById(R.id.pay);
		remain = (TextView) findViewById(R.id.remain);
		summary = (EditText) findViewById(R.id.summary);
		remainLay = (RelativeLayout) findViewById(R.id.remainLay);
		style = (RadioGroup) findViewById(R.id.style);

		remain.setText(balance);
		// Looks up the newly checked button and compares its label to decide the type. It then
		// re-reads and re-checks the amount.
		style.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 获取变更后的选中项的ID
				int radioButtonId = group.getCheckedRadioButtonId();
				// 根据ID获取RadioButton的实例
				RadioButton rb = (RadioButton) AddFinaceActivity.this
						.findViewById(radioButtonId);
				if (rb.getText().toString().equals("支出")) {
					styleValue = "1";
				} else {
					styleValue = "0";
				}
				payValue = pay.getText().toString();
				if (validateNum()) {
					setRemianValue();
				}
			}
		});

		Calendar calendar = Calendar.getInstance();
		// Calendar months start at 0, hence the +1. The parts are not zero-padded, so month index
		// 2 and day 5 show as "-3-5".
		txttime.setText(""
				+ calendar.get(Calendar.YEAR)
				+ "-"
				+ (calendar.get(Calendar.MONTH) + 1)
				+ "-"
				+ calendar.get(Calendar.DAY_OF_MONTH));

		// Millisecond time divided by 1000 gives whole seconds. This holds the current time of
		// day, as onDateSet also does.
		txttimeValue = "" + calendar.getTimeInMillis() / 1000;

		summary.requestFocus();

		// The check runs on every edit, so a toast appears on each keystroke while a forbidden
		// character is present.
		pay.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				payValue = pay.getText().toString();
				if (validateNum()) {
					setRemianValue();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		summary.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					summary.setHint("");
					InputMethodManager inputManager = (InputMethodManager) summary
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(summary, 0);
				} else {
					summary.setHint(getString(R.string.inputSummary));
				}
			}
		});
		// A tap on a field that already has focus fires no focus change, so the click handler
		// repeats the hint clearing and the keyboard request.
		summary.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				summary.setHint("");
				InputMethodManager inputManager = (InputMethodManager) summary
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(summary, 0);
			}
		});
		pay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					pay.setHint("");
					InputMethodManager inputManager = (InputMethodManager) pay
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(pay, 0);
				} else {
					pay.setHint(getString(R.string.inputPay));
				}
			}
		});
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay.setHint("");
				InputMethodManager inputManager = (InputMethodManager) pay
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(pay, 0);
			}
		});
	}

	private boolean validateNum() {
		boolean result = false;
		// The class holds ~ ! @ # $ % ^ & * < > ( and a literal '-', so "-5" is rejected. Any
		// character outside this set passes, including letters.
		String regEx = "[~!@#$%^&*<>(-]"; // 特殊字符验证
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(payValue);
		if (m.find()) {
			Toast.makeText(this, "金额只可输入数字!", Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Returns true when payValue has none of the listed characters and false when one is found. It
	 * shows no toast.
	 */
	public boolean hasSpecialCharacter() {
		boolean result = false;
		String regEx = "[~!@#$%^&*<>(-]"; // 特殊字符验证
		// 编译正则表达式
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(payValue);
		if (m.find()) {
			result = false;
		} else {
			result = true;
		}
		return result;
	}

	private void setRemianValue() {
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		// Re-reads the field, since payValue may be stale if no edit has fired since the last
		// change. The regex check runs first, then the empty check.
		payValue = pay.getText().toString();
		if (validateNum() && validate()) {
			// The dialog is opened before the thread starts, and both Handler branches dismiss it
			// through the shared static progressDialog.
			MProgressDialog.showProgressDialog(cxt);
			getValue();
			new MyThread().start();
		}
	}

	public void doClick(View v) {
		switch (v.getId()) {
		// The picker opens on today's date, not on the date picked last.
		case R.id.date:
			Calendar cal = Calendar.getInstance();
			DatePickerDialog dateDlg = new DatePickerDialog(this, this,
					cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH));
			dateDlg.show();
			break;
		}
	}

	/**
	 * Keeps the network call off the main thread. A reply of exactly "0" sends message 0. Any
	 * other reply, or any exception, sends message 1, so the dialog is always dismissed.
	 */
	class MyThread extends Thread {

		@Override
		public void run() {
			super.run();
			MyTeamProvider provider = MyTeamProvider.getInstance();
			try {
				String str = provider.addFinance(tib.getId(),
						Constants.LOGIN_USER.getId(), tib.getTeam_member_id(),
						styleValue, txttimeValue, payValue, summaryValue);
				if (str.equals("0")) {
					mHandler.obtainMessage(0).sendToTarget();
				} else {
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(1).sendToTarget();
			}
		}

	}

	/**
	 * Created while the activity is built on the main thread, so handleMessage can touch views and
	 * the toast.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				MProgressDialog.progressDialog.dismiss();
				Toast.makeText(AddFinaceActivity.this,
						AddFinaceActivity.this.getResources().getString(R.string.addSus),
						Toast.LENGTH_SHORT).show();
				((AddFinaceActivity) cxt).finish();
				break;
			case 1:
				MProgressDialog.progressDialog.dismiss();
				Toast.makeText(
						AddFinaceActivity.this,
						AddFinaceActivity.this.getResources().getString(
								R.string.addError), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private boolean validate() {
		boolean result = false;
		payValue = pay.getText().toString();
		// An empty amount shows the payTip toast and blocks the submit.
		if (payValue.equals("") || payValue == null) {
			Toast.makeText(this,
					getResources().getString(R.string.payTip),
					Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Copies the field text on the main thread before the worker starts, so the thread reads fixed
	 * strings.
	 */
	private void getValue() {
		remainValue = remain.getText().toString();
		summaryValue = summary.getText().toString();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.set keeps the current hour, minute and second, so only the date changes.
		// monthOfYear starts at 0, so index 0 and day 9 show as "-1-9".
		calendar.set(year, monthOfYear, dayOfMonth);
		txttimeValue = "" + calendar.getTimeInMillis() / 1000;
		txttime.setText(String.format("%s-%s-%s", year, monthOfYear + 1,
				dayOfMonth));

	}

}
