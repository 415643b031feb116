/*
 * Lets the user edit an existing team member's details and send them to the server. onCreate
 * builds the form, init binds the views and reads the member bean and team id from the Intent, and
 * setText fills the fields from that bean. The country and duty picker screens report back through
 * onActivityResult, and the date dialog writes the join date into event_date_l (seconds) and day
 * (milliseconds). The confirm button validates the form, copies the field texts and runs
 * UpdateTeamMember in the background. The create field blocks a second submission until
 * onPostExecute clears it.
 */
package com.symerel.activity.ball.addressSort;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.common.CountryActivity;
import com.symerel.activity.common.DutyActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.CountryBean;
import com.symerel.android.common.params.TeamMemberCreateParam;
import com.symerel.dto.TeamMemberBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ValidateTool;

import java.util.Calendar;

public class UpdateTeamMemberActivity extends BaseActivity implements
		DatePickerDialog.OnDateSetListener, RadioGroup.OnCheckedChangeListener {

	private Context cxt;

	private EditText uname, mobile, email, almost, date, duty, areaText;

	private String unameStr, mobileStr, emailStr, almostStr, dutyStr,dateStr;

	private RadioGroup genderRadioGroup, confirmRadioGroup;

	private RadioButton radioSecret, radioMale, radioFemale,yes,no;

	private String genderStr = "保密", countryStr = "中国", confirmStr = "是";

	private int comfirm = 0;

	private RelativeLayout messageAlertLay;

	private int countryId;

	private boolean isFlag = false;

	private String event_date_l;

	private long day;

	private CheckBox box;

	private int applay;

	/**
	 * Built anew with the login token for every submission from this screen, so no value of an
	 * earlier attempt is kept.
	 */
	private TeamMemberCreateParam param = new TeamMemberCreateParam(
			Constants.LOGIN_USER.getLogin_token());

	private String tid;

	private TeamMemberBean tmb;

	/**
	 * Reads the "TeamMemberBean" and "tid" extras and hides the confirm group and the message
	 * alert. The listener goes only on the gender group, so confirmStr keeps its starting value.
	 */
	private void init() {
		this.cxt = this;
		this.tmb = (TeamMemberBean) getIntent().getSerializableExtra(
				"TeamMemberBean");
		this.tid = getIntent().getStringExtra("tid");
		uname = (EditText) findViewById(R.id.uname);
		mobile = (EditText) findViewById(R.id.mobile);
		email = (EditText) findViewById(R.id.email);
		almost = (EditText) findViewById(R.id.almost);
		duty = (EditText) findViewById(R.id.duty);
		date = (EditText) findViewById(R.id.intoTeamDate);
		areaText = (EditText) findViewById(R.id.areaText);
		genderRadioGroup = (RadioGroup) findViewById(R.id.genderRadioGroup);
		confirmRadioGroup = (RadioGroup) findViewById(R.id.confirmRadioGroup);
		confirmRadioGroup.setVisibility(View.GONE);
		radioSecret = (RadioButton) findViewById(R.id.radioSecret);
		radioMale = (RadioButton) findViewById(R.id.radioMale);
		radioFemale = (RadioButton) findViewById(R.id.radioFemale);
		yes=(RadioButton) findViewById(R.id.yes);
		no=(RadioButton) findViewById(R.id.no);
		messageAlertLay = (RelativeLayout) findViewById(R.id.messageAlertLay);
		messageAlertLay.setVisibility(View.GONE);
		box = (CheckBox) findViewById(R.id.checkBox);
		if (tmb != null) {
			// Any non-null value other than "0" ticks the box: "1" gives checked and applay 1,
			// while null or "0" gives unchecked and applay 0.
			if (tmb.getPhone_private() != null && !tmb.getPhone_private().equals("0")) {
				box.setChecked(true);
				applay = 1;
			} else {
				box.setChecked(false);
				applay = 0;
			}
		}
		genderRadioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this call comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.updateMemberInfo));
		this.setRightBtnVisible(true);
		this.setRigthBG(R.drawable.comfirm_btn);
		this.addContentView(R.layout.update_team_member);
		// init must run before setText, because setText writes into the views that init looks up.
		init();
		setText();
	}

	/**
	 * Copies the texts into fields that the background task reads. The join date is not read here;
	 * it comes from event_date_l.
	 */
	private void getText() {
		unameStr = uname.getText().toString();
		mobileStr = mobile.getText().toString();
		emailStr = email.getText().toString();
		almostStr = almost.getText().toString();
		dutyStr = duty.getText().toString();
	}

	/**
	 * Turns the stored join time from seconds into milliseconds, for example "120" gives day =
	 * 120000. Checking a gender button fires onCheckedChanged, which sets genderStr to that
	 * button's text. A null gender leaves no button checked.
	 */
	private void setText() {
		if (tmb != null) {
			uname.setText(tmb.getName());
			mobile.setText(tmb.getPhone_number());
			email.setText(tmb.getEmail());
			almost.setText(tmb.getHandicap());
			duty.setText(tmb.getDuty());
			date.setText(CommonTool.getYMDDate(tmb.getEnqueue_time()));
			event_date_l = tmb.getEnqueue_time();
			if (event_date_l != null && !"".equals(event_date_l)) {
				day = Long.parseLong(event_date_l) * 1000;
			}
			areaText.setText(tmb.getArea_code_name());
			// In this case both event_date_l and day are filled from the same current time.
			if (tmb.getEnqueue_time() == null
					|| "".equals(tmb.getEnqueue_time())) {
				// No join date yet: fall back to the current time
				Calendar c = Calendar.getInstance();
				day = c.getTimeInMillis();
				event_date_l = c.getTimeInMillis() / 1000 + "";
				date.setText(CommonTool.getYMDDate(event_date_l));
			}
			if (tmb.getGender() != null) {
				if (tmb.getGender().equals("1")) {
					radioMale.setChecked(true);

				} else if (tmb.getGender().equals("2")) {
					radioFemale.setChecked(true);
				} else {
					radioSecret.setChecked(true);
				}
			}

		}

	}

	private boolean validate() {
		// The && stops early, so the mobile field is checked only once the name passes.
		return (ValidateTool.validate(cxt, uname, getString(R.string.inputName)) && ValidateTool.validate(cxt, mobile, getString(R.string.inputMobile)));
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {	
		// create is non-null while a request is running, so extra taps do nothing until
		// onPostExecute resets it.
		if (create == null && validate()) {
			getText();
			create = new UpdateTeamMember();
			create.execute();
		}
	}

	/**
	 * Each request code is the id of the tapped view, and onActivityResult matches on that same
	 * id.
	 */
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.szdLay: {
			Intent slideitemIntent = new Intent(this, CountryActivity.class);
			// isFlag never changes in this class, so false is always passed.
			slideitemIntent.putExtra("ISFLAG", isFlag);
			startActivityForResult(slideitemIntent, R.id.szdLay);
			break;
		}
		case R.id.duty_lay:
			Intent intent = new Intent(this, DutyActivity.class);
			intent.putExtra("select", duty.getText().toString());
			startActivityForResult(intent, R.id.duty_lay);
			break;
		case R.id.intoTeamDateLay:
		case R.id.intoTeamDate:
			Calendar cal = Calendar.getInstance();
			// The dialog opens on the date held in day, which setText or an earlier onDateSet has
			// set.
			cal.setTimeInMillis(day);
			new DatePickerDialog(this, UpdateTeamMemberActivity.this,
					cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DATE)).show();
		default:
			break;
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear starts at zero, so 5 March 2021 arrives as (2021, 2, 5) and shows as
		// "2021-3-5".
		date.setText(String.format("%s-%s-%s", year, monthOfYear + 1,
				dayOfMonth));
		Calendar c = Calendar.getInstance();
		// set() keeps the current time of day, so the stored seconds include it.
		c.set(year, monthOfYear, dayOfMonth);
		// Stored in seconds, the same unit as the stored join time.
		event_date_l = c.getTimeInMillis() / 1000 + "";
		day = c.getTimeInMillis();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than OK, such as leaving with Back, changes no field.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case R.id.duty_lay:
				dutyStr = data.getStringExtra("duty");
				duty.setText(dutyStr);
				break;
			case R.id.szdLay:
				CountryBean country = (CountryBean) data.getSerializableExtra(CountryActivity.COUNTRY);
				// The id is saved on the bean, and the background task reads it from there when
				// submitting; the field shows only the title.
				tmb.setCountry_id(country.getId());
				areaText.setText(country.getTitle());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The yes text gives 0 and anything else gives 1.
	 */
	private int getComfirm() {
		if (confirmStr.equals(getString(R.string.yes))) {
			comfirm = 0;
		} else {
			comfirm = 1;
		}
		return comfirm;
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// Reads the label of the checked button; CommonTool.getGenderId later turns genderStr into
		// an id.
		int radioButtonId = arg0.getCheckedRadioButtonId();
		RadioButton rb = (RadioButton) findViewById(radioButtonId);
		if (arg0 == genderRadioGroup) {
			genderStr = rb.getText().toString();
		} else if (arg0 == confirmRadioGroup) {
			confirmStr = rb.getText().toString();
		}
	}

	/**
	 * Runs the update request off the UI thread; onPostExecute then handles the reply on the UI
	 * thread.
	 */
	class UpdateTeamMember extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... params) {
			param = new TeamMemberCreateParam(Constants.LOGIN_USER.getLogin_token());
			param.setUid(Constants.LOGIN_USER.getIntId());
			// tid and the member id are parsed as integers here, with no catch around these lines.
			param.setTid(Integer.parseInt(tid));
			param.setTmid(Integer.parseInt(tmb.getId()));
			param.setDuty(dutyStr);
			// The box is read again at submit time, so a toggle made after loading still counts.
			if (box.isChecked()) {
				applay = 1;
			} else {
				applay = 0;
			}
			param.setPhone_private(applay);
			param.setGender(CommonTool.getGenderId(genderStr));
			param.setName(unameStr);
			try {
				// The country id is sent only when the bean has one; a non-numeric value is logged
				// and left out.
				if (tmb.getCountry_id() != null) {
					param.setCountry_id(Integer
							.parseInt((tmb.getCountry_id())));
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			param.setPhone_number(mobileStr);
			try {
				// A blank or non-numeric handicap such as "" is logged and not sent, while "12.5"
				// is sent as 12.5f.
				param.setHandicap(Float.parseFloat((almostStr)));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			param.setEmail(emailStr);
			// Sent in seconds, the same unit used by setText and onDateSet.
			param.setEnqueue_time(Long.parseLong(event_date_l));
			return new TeamApi().memberUpdate(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {

			// Status 0 means success: the caller gets RESULT_OK and the screen closes. Otherwise
			// the server's errmsg is shown and the screen stays open.
			if (result.getStatus() == 0) {
				setResult(Activity.RESULT_OK);
				Toast.makeText(UpdateTeamMemberActivity.this,
						getString(R.string.updateSus), Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(UpdateTeamMemberActivity.this,
						result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			// Cleared in both branches, so the user can submit again after a failure.
			create = null;
		}

	}

	private UpdateTeamMember create;

}
