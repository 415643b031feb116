/*
 * Edits an existing team and returns the updated record to the caller. Fields are prefilled from
 * the "TeamInfoBean" extra. The date picker and the country, province, city and duty pickers write
 * into the view and into the shared param. Location picking is a chain: a country result may open
 * the province picker, and a province result may open the city picker, each storing ids in param.
 * The confirm button validates the form and sends the update on a background task. On success it
 * returns the edited TeamInfoBean in the "TeamInfo" extra and closes; on failure it shows a toast
 * and allows a retry.
 */
package com.symerel.activity.ball.myball;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.common.CityActivity;
import com.symerel.activity.common.CountryActivity;
import com.symerel.activity.common.DutyActivity;
import com.symerel.activity.common.ProvinceActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.CityBean;
import com.symerel.android.common.entity.CountryBean;
import com.symerel.android.common.entity.ProvinceBean;
import com.symerel.android.common.params.TeamUpdateParam;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ValidateTool;

import java.util.Calendar;

public class UpdateTeamActivity extends BaseActivity implements
		DatePickerDialog.OnDateSetListener {
	private EditText teamName;
	private EditText leaderName;
	private EditText duty;
	private EditText date;
	private EditText qdxy;
	private EditText teamDes;
	private EditText szd;
	private Context cxt;
	private TeamCreate create;
	private String teamNameStr;
	private String leaderNameStr;
	private String dutyStr;
	/**
	 * Establishment date as a string of seconds since the epoch. day holds the same instant in
	 * milliseconds for the date picker, and setText and onDateSet both keep the two in step.
	 */
	private String event_date_l;
	private String qdxyStr;
	private String teamDesStr;
	private String dateStr;
	private long day;
	/**
	 * Never changed in this class, so every picker gets ISFLAG false.
	 */
	private boolean isFlag = false;
	private boolean resultFlag = false;
	/**
	 * Built once, with the login token current when the activity is created. Location ids build up
	 * here across picker results and are sent as they stand when the user confirms.
	 */
	private TeamUpdateParam param = new TeamUpdateParam(
			Constants.LOGIN_USER.getLogin_token());
	private TeamInfoBean tib;

	private void init() {
		cxt = this;
		tib = (TeamInfoBean) getIntent().getSerializableExtra("TeamInfoBean");
		teamName = (EditText) findViewById(R.id.teamName);
		leaderName = (EditText) findViewById(R.id.leaderName);
		duty = (EditText) findViewById(R.id.duty);
		date = (EditText) findViewById(R.id.date);
		qdxy = (EditText) findViewById(R.id.qdxy);
		teamDes = (EditText) findViewById(R.id.teamDes);
		szd = (EditText) findViewById(R.id.szd);
		setText();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.updateTeam));
		setRightBtnVisible(true);
		setRigthBG(R.drawable.comfirm_btn);
		addContentView(R.layout.add_team);
		init();
	}

	private void getText() {
		teamNameStr = teamName.getText().toString();
		leaderNameStr = leaderName.getText().toString();
		dutyStr = duty.getText().toString();
		qdxyStr = qdxy.getText().toString();
		teamDesStr = teamDes.getText().toString();
	}

	private void setText() {
		teamName.setText(tib.getTitle());
		leaderName.setText(tib.getLeader_user_name());
		szd.setText(tib.getPlace());
		qdxy.setText(tib.getTeam_intro());
		teamDes.setText(tib.getDescription());
		date.setText(CommonTool.getYMDDate(tib.getEstablishment_date()));
		event_date_l = tib.getEstablishment_date();
		// The stored establishment date must be a numeric string, or parseLong throws during
		// setup.
		day = Long.parseLong(event_date_l) * 1000L;
	}

	/**
	 * The leader-name check runs only if the team-name check passes, because && short-circuits.
	 */
	private boolean validate() {
		return ValidateTool.validate(cxt, teamName,
				getString(R.string.inputTeamName))
				&& ValidateTool.validate(cxt, leaderName,
						getString(R.string.inputLeaderName));
	}

	/**
	 * 点击返回
	 */
	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		// While create is non-null, extra taps send nothing. The field texts are read on the UI
		// thread before the task starts.
		if (create == null && validate()) {
			getText();
			create = new TeamCreate();
			create.execute();
		}
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.date:
			Calendar cal = Calendar.getInstance();
			// Opens the picker on the currently stored date, not on today.
			cal.setTimeInMillis(day);
			new DatePickerDialog(this, this, cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
					.show();
			break;
		case R.id.szd:
			// 在此加载国家
			Intent countryIntent = new Intent(this, CountryActivity.class);
			countryIntent.putExtra("ISFLAG", isFlag);
			startActivityForResult(countryIntent, R.id.szdLay);
			break;
		case R.id.duty:
			Intent dutyIntent = new Intent(this, DutyActivity.class);
			startActivityForResult(dutyIntent, R.id.duty_lay);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Calendar months start at zero, so monthOfYear 5 is shown as 6. The parts are not
		// zero-padded.
		date.setText(String.format("%s-%s-%s", year, monthOfYear + 1,
				dayOfMonth));
		Calendar calendar = Calendar.getInstance();
		// set() changes only the year, month and day, so the stored seconds keep the time of day
		// at which the date was picked.
		calendar.set(year, monthOfYear, dayOfMonth);
		event_date_l = calendar.getTime().getTime() / 1000 + "";
		day = Long.parseLong(event_date_l) * 1000L;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case R.id.szdLay:
				CountryBean bean = (CountryBean) data
						.getSerializableExtra("country");
				if (bean != null) {
					// Country id "0" clears all three location ids. Any other id is stored and
					// opens the province picker with request code Integer.MAX_VALUE.
					if (!bean.getId().equals("0")) {
						Intent provinceIntent = new Intent(this,
								ProvinceActivity.class);
						provinceIntent.putExtra("ISFLAG", isFlag);
						provinceIntent.putExtra("country", bean.getId());
						param.setCountryid(Integer.parseInt(bean.getId()));
						startActivityForResult(provinceIntent,
								Integer.MAX_VALUE);
					} else {
						param.setCountryid(0);
						param.setProvinceid(0);
						param.setCityid(0);
					}
					szd.setText(bean.getMini_title());
				}
				break;
			case Integer.MAX_VALUE:
				ProvinceBean provinceBean = (ProvinceBean) data
						.getSerializableExtra("province");
				if (provinceBean != null) {
					// A province titled 不限 keeps only the country and zeroes the province and city
					// ids.
					if (!provinceBean.getTitle().equals("不限")) {
						// Only country id 1 goes on to the city picker. The city id stays 0 until
						// a city result arrives.
						if (provinceBean.getCountry_id() == 1) {
							Intent cityIntent = new Intent(this,
									CityActivity.class);
							cityIntent.putExtra("ISFLAG", isFlag);
							cityIntent.putExtra("country",
									provinceBean.getCountry_id() + "");
							cityIntent.putExtra("province",
									provinceBean.getId() + "");
							startActivityForResult(cityIntent,
									Integer.MAX_VALUE - 1);
							param.setProvinceid(provinceBean.getId());
							param.setCityid(0);
						} else {
							param.setCountryid(provinceBean.getCountry_id());
							param.setProvinceid(provinceBean.getId());
							param.setCityid(0);
						}
					} else {
						param.setCountryid(provinceBean.getCountry_id());
						param.setProvinceid(0);
						param.setCityid(0);
					}
				}
				// The label is set even when no province came back.
				szd.setText(Constants.LOCATION_VALUE);
				break;
			case Integer.MAX_VALUE - 1:
				CityBean cityBean = (CityBean) data
						.getSerializableExtra("city");
				if (cityBean != null) {
					param.setCountryid(cityBean.getCountry_id());
					param.setProvinceid(cityBean.getProvince_id());
					param.setCityid(cityBean.getId());
				}
				szd.setText(Constants.LOCATION_VALUE);
				break;
			case R.id.duty_lay:
				duty.setText(data.getStringExtra("duty"));

				break;

			default:
				break;
			}
		}
	}

	/**
	 * Sends the update and turns its boolean result into status 0 or -1. tib takes the edited
	 * values before the result is checked, but only the success path hands it back.
	 */
	class TeamCreate extends AsyncTask<Void, Void, BaseBean> {
		@Override
		protected BaseBean doInBackground(Void... params) {
			param.setTid(tib.getId());
			param.setUid(Constants.LOGIN_USER.getIntId());
			param.setTitle(teamNameStr);
			param.setLeader_name(leaderNameStr);
			param.setIntro(qdxyStr);
			param.setDescription(teamDesStr);
			param.setEstablishment_date(Long.parseLong(event_date_l));
			param.setDuty(dutyStr);
			resultFlag = new TeamApi().teamUpdate(param);
			BaseBean bb = new BaseBean();
			tib.setTitle(teamNameStr);
			tib.setLeader_user_name(leaderNameStr);
			tib.setDescription(teamDesStr);
			tib.setTeam_intro(qdxyStr);
			tib.setEstablishment_date(event_date_l + "");
			tib.setPlace(szd.getText().toString());
			if (resultFlag) {
				bb.setStatus(0);
			} else {
				bb.setStatus(-1);
			}
			return bb;
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			if (result.getStatus() == 0) {
				setResult(RESULT_OK);
				Toast.makeText(UpdateTeamActivity.this,
						getString(R.string.updateSus), Toast.LENGTH_SHORT)
						.show();
				Intent intent = new Intent();
				intent.putExtra("TeamInfo", tib);
				// This second setResult replaces the first, so the caller gets RESULT_OK together
				// with the "TeamInfo" extra.
				setResult(RESULT_OK, intent);
				finish();
			} else {
				Toast.makeText(UpdateTeamActivity.this,
						getString(R.string.updateFail), Toast.LENGTH_SHORT)
						.show();
			}
			// Cleared after both outcomes so the user can confirm again after a failure.
			create = null;
		}
	}
}
