/*
 * Collects a new team member's details in a form and submits them to the team service on a
 * background task. Text fields are read when the confirm button is tapped. The three radio groups
 * store the checked button's label whenever it changes, and those labels are turned into numeric
 * ids only when the request is built. The join date starts at the current time and can be replaced
 * through the date picker. The duty screen returns its choice through onActivityResult, and after
 * a successful submit the caller receives RESULT_OK and the screen closes.
 */
package com.symerel.activity.ball.addressSort;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.common.CountryActivity;
import com.symerel.activity.common.DutyActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.params.TeamMemberCreateParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ValidateTool;

import java.util.Calendar;

/**
 * 添加球队成员
 */
public class AddTeamMemberActivity extends BaseActivity 
	implements OnDateSetListener, OnCheckedChangeListener {

	private Context cxt;
	
	private EditText uname;
	private String unameStr;
	private EditText mobile;
	private String mobileStr;
	private EditText email;
	private String emailStr;
	private EditText almost;
	private String almostStr;
	private EditText duty;
	private String dutyStr;
	private EditText date;
	private String dateStr;
	
	private RadioGroup genderRadioGroup;//性别
	private RadioGroup countryRadioGroup;//所在地
	private RadioGroup confirmRadioGroup;//确认通知
	
	/**
	 * These are defaults used until a radio button is checked; onCheckedChanged overwrites them
	 * with the checked button's text, which CommonTool.getGenderId, getCountry and getComfirm turn
	 * into ids.
	 */
	private String genderStr="\u4fdd\u5bc6";
	private String countryStr="\u4e2d\u56fd";
	private String confirmStr="\u662f";
	private String tid;
	private int countryId;
	/**
	 * Join time in whole seconds since the epoch, sent as the enqueue time; init sets it to now
	 * and onDateSet replaces it with the picked date.
	 */
	private long event_date_l;
	private int comfirm=0;
	
	/**
	 * Replaced by a new instance at the start of every background submit, so this first value is
	 * never sent.
	 */
	private TeamMemberCreateParam param = new TeamMemberCreateParam(Constants.LOGIN_USER.getLogin_token());
	/**
	 * Non-null while a submit is running; rightNavClick checks it to block a second request, and
	 * onPostExecute clears it.
	 */
	private TeamMemberCreate create;
	private boolean isFlag = false;
	
	private void init() {
		cxt = this;
		// Team id kept as text; it must parse as a decimal int when the request is built.
		tid = getIntent().getStringExtra("tid");		
		uname = (EditText) findViewById(R.id.uname);
		mobile = (EditText) findViewById(R.id.mobile);
		email = (EditText) findViewById(R.id.email);
		almost = (EditText) findViewById(R.id.almost);
		duty = (EditText) findViewById(R.id.duty);
		date = (EditText) findViewById(R.id.intoTeamDate);
		
		genderRadioGroup=(RadioGroup) findViewById(R.id.genderRadioGroup);
		countryRadioGroup=(RadioGroup) findViewById(R.id.countryRadioGroup);
		confirmRadioGroup=(RadioGroup) findViewById(R.id.confirmRadioGroup);
		
		Calendar calendar=Calendar.getInstance();
		// Milliseconds divided by 1000 give seconds, and the same value fills the date field so it
		// shows today.
		event_date_l=calendar.getTime().getTime()/1000;
		date.setText(CommonTool.getYMDDate(event_date_l+""));
		
		genderRadioGroup.setOnCheckedChangeListener(this);
		countryRadioGroup.setOnCheckedChangeListener(this);
		confirmRadioGroup.setOnCheckedChangeListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.createTeamMember));
		setRightBtnVisible(true);
		setRigthBG(R.drawable.comfirm_btn);
		addContentView(R.layout.add_team_member);
		init();
	}

	/**
	 * Copies the name, email, handicap and duty text into the fields the background task reads;
	 * validate copies the mobile number instead.
	 */
	private void getText() {
		unameStr = uname.getText().toString();
		emailStr = email.getText().toString();
		almostStr = almost.getText().toString();
		dutyStr = duty.getText().toString();
	}
	
	/**
	 * The name is checked first and the mobile only if the name passes, each with its own prompt;
	 * mobileStr is set only when both pass.
	 */
	private boolean validate() {
		if (ValidateTool.validate(cxt, uname, getString(R.string.inputName)) && 
				ValidateTool.validate(cxt, mobile, getString(R.string.inputMobile))) {
			mobileStr = mobile.getText().toString();
			return true;
		}
		return false;
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		// Taps are ignored while a request is in flight, and validate runs before getText so
		// nothing is read from a form that failed validation.
		if (create == null && validate()) {
			getText();
			create = new TeamMemberCreate();
			create.execute();
		}
	}
	
	public void doClick(View v) {
		Intent intent = null;
		switch (v.getId()) {	
		
		case R.id.szdLay:
			intent=new Intent(AddTeamMemberActivity.this, CountryActivity.class);
			intent.putExtra("ISFLAG", isFlag);
			// The clicked layout's view id doubles as the request code, which onActivityResult
			// switches on.
			startActivityForResult(intent, R.id.szdLay);
			break;

		case R.id.duty_lay:
			intent = new Intent(this, DutyActivity.class);
			intent.putExtra("select", duty.getText().toString());
			startActivityForResult(intent, R.id.duty_lay);
			break;

		case R.id.intoTeamDateLay:
			Calendar cal = Calendar.getInstance();
			// The dialog always opens on today, not on a date picked earlier.
			DatePickerDialog dpd = new DatePickerDialog(this, this, 
					cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
			dpd.show();
			break;

		default:
			break;
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
		// monthOfYear is zero-based, so a January pick (0) is shown as 1; parts are not
		// zero-padded, so the fifth day shows as 5.
		date.setText(String.format("%s-%s-%s", year, (monthOfYear + 1), dayOfMonth));
		Calendar calendar=Calendar.getInstance();
		// set changes only year, month and day, so the time of day stays at the current time
		// before the conversion to seconds.
		calendar.set(year, monthOfYear, dayOfMonth);
		event_date_l=calendar.getTime().getTime()/1000;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed screen leaves the form unchanged.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case R.id.duty_lay:
			dutyStr = data.getStringExtra("duty");
			duty.setText(dutyStr);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Maps the confirm label to the SMS flag by comparing it with the yes string resource; any
	 * other label gives 1.
	 */
	private int getComfirm(){
		if(confirmStr.equals(getString(R.string.yes))){
			comfirm=0;//0为发送短信，1不发短信
		}else{
			comfirm=1;
		}
		return comfirm;
	}
	
	/**
	 * Returns 1 for the china2 label, 2 for the hk label and 3 for any other label.
	 */
	private int getCountry(){
		int i=3;
		if(countryStr.equals(getString(R.string.china2))){
			i=1;
		}else if(countryStr.equals(getString(R.string.hk))){
			i=2;
		}
		return i;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked button is looked up by id in the whole activity and its visible text is
		// stored, so the ids sent depend on the layout's button labels.
		int radioButtonId=group.getCheckedRadioButtonId();
		RadioButton rb=(RadioButton) findViewById(radioButtonId);	
		if(group==genderRadioGroup){
			genderStr=rb.getText().toString();
		}else if(group==countryRadioGroup){
			countryStr=rb.getText().toString();
		}else if(group==confirmRadioGroup){
			confirmStr=rb.getText().toString();
		}
	}
	
	class TeamMemberCreate extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... params) {
			param = new TeamMemberCreateParam(Constants.LOGIN_USER.getLogin_token());
			param.setUid(Constants.LOGIN_USER.getIntId());
			param.setTid(Integer.parseInt(tid));
			param.setDuty(dutyStr);
			param.setGender(CommonTool.getGenderId(genderStr));
			param.setName(unameStr);
			param.setCountry_id(getCountry());
			param.setPhone_number(mobileStr);
			try {
				// An empty or non-numeric handicap is only logged, and param is rebuilt for each
				// submit, so no earlier value is kept.
				param.setHandicap(Float.parseFloat(almostStr));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			param.setEmail(emailStr);
			param.setEnqueue_time(event_date_l);
			param.setSms_notice(getComfirm());
			// The network call runs here on the worker thread; its BaseBean is handed to
			// onPostExecute on the main thread.
			return new TeamApi().memberCreate(param);
		}
		
		@Override
		protected void onPostExecute(BaseBean result) {
			// Any status other than 0 shows the server's errmsg and keeps the form open for
			// editing.
			if (result.getStatus() == 0) {// 成功
				setResult(RESULT_OK);
				Toast.makeText(AddTeamMemberActivity.this, getString(R.string.addSus), Toast.LENGTH_SHORT).show();
				finish();
			}else {
				Toast.makeText(AddTeamMemberActivity.this, result.getErrmsg(), 
						Toast.LENGTH_SHORT).show();
			}
			// Cleared in both outcomes so that a failed submit can be retried.
			create = null;
		}
	}
}
