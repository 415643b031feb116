/*
 * Collects a new team's details on a form and registers the team through TeamApi.teamRegister.
 * init fills the date field with today, and doClick opens a date picker or the location or duty
 * pickers. onActivityResult chains the country, province and city choices into the shared
 * TeamRegisterParam. The confirm button runs validate and then getText, and starts TeamCreate.
 * TeamCreate fills the remaining param fields off the main thread and closes the screen with
 * RESULT_OK when the server reports status 0.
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
import com.symerel.android.common.params.TeamRegisterParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ValidateTool;

import java.util.Calendar;

/**
 * 创建球队
 */
public class AddTeamActivity extends BaseActivity implements
		DatePickerDialog.OnDateSetListener {

	/** 选择省份的请求码 */
	private static final int PROVINCE_VALUE = Integer.MAX_VALUE;
	/** 选择城市的请求码 */
	private static final int CITY_VALUE = Integer.MAX_VALUE - 1;

	private Context cxt;
	private EditText teamName;
	private EditText leaderName;
	private EditText duty;
	private EditText date;
	private EditText qdxy;
	private EditText szd;
	private EditText teamDes;

	private String teamNameStr;
	private String leaderNameStr;
	private String dutyStr;
	private String dateStr;
	private String qdxyStr;
	private String teamDesStr;
	/**
	 * Passed as the ISFLAG extra to each location picker; nothing in this class changes it.
	 */
	private boolean isFlag = false;
	/** 球队申请参数 */
	private TeamRegisterParam param = new TeamRegisterParam(
			Constants.LOGIN_USER.getLogin_token());

	/**
	 * Establishment date in whole seconds since the epoch: milliseconds divided by 1000 with
	 * truncation, so 90,500 ms becomes 90.
	 */
	private long event_date_l;

	/**
	 * Non-null only while a registration request is running; rightNavClick ignores taps until
	 * onPostExecute clears it.
	 */
	private TeamCreate create;

	private void init() {
		cxt = this;
		teamName = (EditText) findViewById(R.id.teamName);
		leaderName = (EditText) findViewById(R.id.leaderName);
		duty = (EditText) findViewById(R.id.duty);
		date = (EditText) findViewById(R.id.date);
		qdxy = (EditText) findViewById(R.id.qdxy);
		teamDes = (EditText) findViewById(R.id.teamDes);
		szd = (EditText) findViewById(R.id.szd);
		Calendar calendar = Calendar.getInstance();
		// Defaults the establishment date to the current moment, so submitting without opening the
		// picker still sends a value.
		event_date_l = calendar.getTime().getTime() / 1000;
		date.setText(CommonTool.getYMDDate(event_date_l + ""));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before the superclass adds any content, or the window feature request is
		// rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.createTeam));
		setRightBtnVisible(true);
		setRigthBG(R.drawable.comfirm_btn);
		this.addContentView(R.layout.add_team);
		init();
	}

	/**
	 * Copies only the free-text fields; the date travels through event_date_l and the location
	 * through param, so neither is read here.
	 */
	private void getText() {
		teamNameStr = teamName.getText().toString();
		leaderNameStr = leaderName.getText().toString();
		dutyStr = duty.getText().toString();
		qdxyStr = qdxy.getText().toString();
		teamDesStr = teamDes.getText().toString();

	}

	/**
	 * 是否有空值
	 */
	private boolean validate() {

		// The && short-circuits, so the leader name is checked only after the team name passes.
		return ValidateTool.validate(cxt, teamName,
				getString(R.string.inputTeamName))
				&& ValidateTool.validate(cxt, leaderName,
						getString(R.string.inputLeaderName));
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		// Checking create first means validate and a second request are skipped while one is
		// pending.
		if (create == null && validate()) {
			getText();
			create = new TeamCreate();
			create.execute();
		}
	}

	public void doClick(View v) {
		Intent i;
		switch (v.getId()) {
		// The picker always opens on today's date, not on the date already chosen.
		case R.id.date:// 成立日期
			Calendar cal = Calendar.getInstance();
			new DatePickerDialog(this, this, cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
					.show();
			break;
		case R.id.szd: // 所在地
			i = new Intent(this, CountryActivity.class);
			i.putExtra("ISFLAG", isFlag);
			// Picker request codes reuse layout ids; onActivityResult tells the results apart by
			// these codes and the two MAX_VALUE constants.
			startActivityForResult(i, R.id.szdLay);
			break;
		case R.id.duty:// 职务
			i = new Intent(this, DutyActivity.class);
			startActivityForResult(i, R.id.duty_lay);
			break;

		default:
			break;
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero-based, hence the +1, and no padding is added, so month index 0 and
		// day 5 show as 1 and 5.
		date.setText(String.format("%s-%s-%s", year,
				(monthOfYear + 1), dayOfMonth));
		Calendar calendar = Calendar.getInstance();
		// Calendar.set keeps the current time of day, so the stored seconds include today's clock
		// time on the chosen date.
		calendar.set(year, monthOfYear, dayOfMonth);
		event_date_l = calendar.getTime().getTime() / 1000;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers return early, which leaves the previous selection and param ids
		// untouched.
		if (resultCode != RESULT_OK)
			return;

		Intent i;
		switch (requestCode) {
		case R.id.duty_lay:// 职务
			duty.setText(data.getStringExtra("duty"));
			break;
		case R.id.szdLay:// 所在地
			CountryBean bean = (CountryBean) data.getSerializableExtra("country");
			if (bean != null) {
				// A country id other than "0" opens the province picker and stores the parsed id;
				// Integer.parseInt throws if the id is not numeric. Id "0" clears all three
				// location ids.
				if (!bean.getId().equals("0")) {// 国家ID不为0时继续选择省份
					i = new Intent(AddTeamActivity.this, ProvinceActivity.class);
					i.putExtra("ISFLAG", isFlag);
					i.putExtra("country", bean.getId());
					param.setCountryid(Integer.parseInt(bean.getId()));
					startActivityForResult(i, PROVINCE_VALUE);
				} else {
					param.setCountryid(0);
					param.setProvinceid(0);
					param.setCityid(0);
					szd.setText(Constants.LOCATION_VALUE);
				}
			}
			break;
		case PROVINCE_VALUE:
			ProvinceBean provinceBean = (ProvinceBean) data.getSerializableExtra("province");
			if (provinceBean != null) {
				// A province titled 不限 keeps only its country id. For country 1 the city picker
				// follows, and the country id set in the szdLay step is kept.
				if (!provinceBean.getTitle().equals("不限")) {
					if (provinceBean.getCountry_id() == 1) {// 国家ID为1时继续选择城市
						i = new Intent(AddTeamActivity.this, CityActivity.class);
						i.putExtra("ISFLAG", isFlag);
						i.putExtra("country", "" + provinceBean.getCountry_id());
						i.putExtra("province", "" + provinceBean.getId());
						startActivityForResult(i, CITY_VALUE);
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
			// Runs even when no province came back and before any city is picked.
			szd.setText(Constants.LOCATION_VALUE);
			break;
		case CITY_VALUE:
			CityBean cityBean = (CityBean) data.getSerializableExtra("city");
			if (cityBean != null) {
				// A chosen city overwrites all three ids, so this last step decides the final
				// location.
				param.setCountryid(cityBean.getCountry_id());
				param.setProvinceid(cityBean.getProvince_id());
				param.setCityid(cityBean.getId());

			}
			szd.setText(Constants.LOCATION_VALUE);
			break;

		default:
			break;
		}
	}

	class TeamCreate extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... params) {
			// Reads the strings that getText stored on the main thread before execute was called.
			param.setUid(Constants.LOGIN_USER.getIntId());
			param.setTitle(teamNameStr);
			param.setLeader_name(leaderNameStr);
			param.setIntro(qdxyStr);
			param.setDescription(teamDesStr);
			param.setEstablishment_date(event_date_l);
			param.setDuty(dutyStr);
			return new TeamApi().teamRegister(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Status 0 counts as success; any other status shows the server's errmsg and leaves
			// the form open for another try.
			if (result.getStatus() == 0) {
				AddTeamActivity.this.setResult(RESULT_OK);
				Toast.makeText(AddTeamActivity.this, getString(R.string.pubSus),
						Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(AddTeamActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			// Clearing the guard lets the user resubmit after a failure.
			create = null;
		}
	}

}
