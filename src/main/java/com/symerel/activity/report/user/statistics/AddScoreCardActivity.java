/*
 * Starts a quick score card. The user picks a course through a popup handled by BallPopView, then
 * a date and a time, and confirms. Confirming validates both fields and sends the course id, the
 * course name and the event time in seconds to UserApi.reportAdd on a background task, one at a
 * time. On success the screen hands the created report to EditReportActivity. The date dialog
 * stores the chosen day in fields that the time dialog then combines with the chosen hour and
 * minute.
 */
package com.symerel.activity.report.user.statistics;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.commom.BallPopView;
import com.symerel.activity.report.user.EditReportActivity;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.ListCourseBean;
import com.symerel.android.common.entity.SelfReportAddBean;
import com.symerel.android.common.params.SelfReportAddParam;
import com.symerel.dialog.SymerelDatePickerDialog;
import com.symerel.dialog.PopupCommonView;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.ValidateTool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * 随手记分卡
 * 
 */
public class AddScoreCardActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
	/** 表示从那个球场列表选择的标示 */
	public static final String SELECT_CLUB = "select_Club";
	/** 到GPS获取活动列表 */
	public static final int SELECT_CLUB_GPS = 0;
	/** 国内活动列表 */
	public static final int SELECT_CLUB_COUNTRY = 1;
	/** 我数据 */
	public static final int SELECT_CLUB_MY = 2;
	/**
	 * Chosen event time in milliseconds, starting at creation time; it seeds the pickers, the
	 * displayed text and the request.
	 */
	private long event_date_l = System.currentTimeMillis();
	private long currentDate = System.currentTimeMillis();
	private TextView title;
	private String titleStr;
	private TextView time;
	private RelativeLayout timeLayout;
	/**
	 * Running add task, or null. rightNavClick starts one only when it is null and onPostExecute
	 * clears it, so repeated confirm taps send a single request.
	 */
	private AddTask create;
	private boolean isFlag = false;
	private Context cxt;
	private BallPopView popView;
	/** 日期获取 */
	int year, monthOfYear, dayOfMonth;
	private boolean flag = false;
	private TeamInfoBean tib;
	private ListCourseBean courseBean;
	/**
	 * Course id from the course picker, set in onActivityResult only when the picker yields a
	 * non-null id.
	 */
	private String courseId;

	/** 初始化 */
	private void init() {
		cxt = this;
		title = (TextView) findViewById(R.id.title);
		time = (TextView) findViewById(R.id.time);
		timeLayout = (RelativeLayout) findViewById(R.id.timeLayout);
		popView = new BallPopView(this);
		time.setText(formatTime());
		time.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				// The picker opens on the date already chosen, not today, so a second edit starts
				// from the previous choice.
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(event_date_l);
				new SymerelDatePickerDialog(AddScoreCardActivity.this, AddScoreCardActivity.this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		findViewById(R.id.arrow).setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectAdd();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this comes ahead of
		// super.onCreate and addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.jf));
		setRightBtnVisible(true);
		setRigthBG(R.drawable.comfirm_btn);
		addContentView(R.layout.add_score_card);
		this.init();
		tib = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
	}

	/** 获得值 */
	private void getText() {
		titleStr = title.getText().toString();
	}

	/** 时间解析 */
	@SuppressLint("SimpleDateFormat")
	private String formatTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(new Date(event_date_l));
	}

	/** 检验中的空值提示 */
	private boolean validate() {
		// && stops at the first failing field, so the course is checked before the time, and each
		// check gets the hint string for its own field.
		return ValidateTool.validateText(cxt, title, R.string.inputBall) && ValidateTool.validateText(cxt, time, R.string.inputTime);
	}

	/** 左箭头 */
	@Override
	public void leftNavClick() {
		finish();
	}

	/** 右箭头 */
	@Override
	public void rightNavClick() {
		// Both the header confirm and the start button route here; the null check blocks a second
		// send while one is running.
		if (create == null && validate()) {
			// The course name is copied on the UI thread because the task reads titleStr in the
			// background.
			getText();
			create = new AddTask();
			create.execute();
		}
	}

	/** 球场选择响应 */
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.title_layout:
			selectAdd();
			break;

		case R.id.add_sorce_card_start:
			rightNavClick();
			break;
		}
	}

	public static final int TO_SELECT_CLUB = 1;
	public static final int TO_SELECT_COURSE = 2;

	/**
	 * Each choice asks popView to open a course list of that kind, passing title so the chosen
	 * name can be written into it. The fourth uses the literal 3, and the fifth (cancel) does
	 * nothing.
	 */
	private void selectAdd() {
		String[] value = new String[] { "离我最近", "按地区", "我常去的", "自定义球场", getString(R.string.cancel) };
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {

			@Override
			public void onFirstBtnClick() {
				popView.toSelectPlayCourseActivity(title, SELECT_CLUB_GPS);
			}

			@Override
			public void onSecondBtnClick() {
				popView.toSelectPlayCourseActivity(title, SELECT_CLUB_COUNTRY);
			}

			@Override
			public void onThirdBtnClick() {
				popView.toSelectPlayCourseActivity(title, SELECT_CLUB_MY);
			}

			@Override
			public void onForthBtnClick() {
				popView.toSelectPlayCourseActivity(title, 3);
			}

			@Override
			public void onFiveBtnClick() {

			}
		};
		new PopupCommonView(this, listener, value);
	}

	/** 从球场选择的界面返回的值 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// popView reads the picked course from the result and writes it into title; its id is then
		// copied here, so a later pick replaces an earlier one.
		popView.onActivityResult(title, requestCode, resultCode, data);
		if (popView.getCourseId() != null && popView.getCourseId() != "")
			courseId = popView.getCourseId();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// Starts from the current event time so the hour and minute survive while only the date
		// changes.
		calendar.setTimeInMillis(event_date_l);
		this.year = year;
		this.monthOfYear = monthOfYear;
		this.dayOfMonth = dayOfMonth;
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		event_date_l = calendar.getTimeInMillis();
		time.setText(formatTime());
		// Setting a date always chains into the time dialog, seeded with the existing hour and
		// minute on a 24-hour clock.
		new TimePickerDialog(this, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// A fresh calendar takes its date from the fields set by onDateSet. Seconds and
		// milliseconds are not set, so they come from the current clock.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		event_date_l = calendar.getTimeInMillis();
		time.setText(formatTime());
	}

	/**
	 * 随手记分卡
	 */
	private class AddTask extends AsyncTask<Void, Void, SelfReportAddBean> {
		@Override
		protected SelfReportAddBean doInBackground(Void... params) {
			SelfReportAddParam param = new SelfReportAddParam(Constants.LOGIN_USER.getLogin_token());// app_token
			// courseId is sent unless it is the empty string, in which case the picker's current
			// id is used.
			if (courseId == "") {
				param.setCourse_id(popView.getCourseId());
			} else {
				param.setCourse_id(courseId);
			}
			param.setPlaying_course(titleStr);
			// The request takes seconds, e.g. 1,700,000,000,500 ms becomes 1,700,000,000.
			param.setEvent_time(event_date_l / 1000);
			return new UserApi().reportAdd(param);
		}

		@Override
		protected void onPostExecute(SelfReportAddBean result) {
			super.onPostExecute(result);
			if (result.getStatus() == 0) {
				// On success this screen closes and the returned bean opens in EditReportActivity
				// with "Flag" true.
				Toast.makeText(getBaseContext(), R.string.addSus, Toast.LENGTH_SHORT).show();
				finish();
				Intent intent = new Intent(getBaseContext(), EditReportActivity.class);
				intent.putExtra("data", result);
				intent.putExtra("Flag", true);
				startActivityForResult(intent, 0);
			} else {
				Toast.makeText(getBaseContext(), R.string.addError, Toast.LENGTH_SHORT).show();
			}
			// Cleared on both outcomes so a failed add can be retried.
			create = null;
		}
	}
}
