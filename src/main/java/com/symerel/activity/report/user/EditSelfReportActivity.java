/*
 * Edits the start time of an existing self-service report passed in as a UserReportBean under the
 * "data" extra. It reuses the add-report layout, with the title and button text changed, and shows
 * the report's course and time. The date dialog and then the time dialog set a new time.
 * Submitting runs UpdateTask, which sends only the report id and the new time in seconds. On
 * success it returns that time under "event_date" with RESULT_OK.
 */
package com.symerel.activity.report.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.UserReportBean;
import com.symerel.android.common.params.SelfReportAddParam;
import com.symerel.dialog.SymerelDatePickerDialog;
import com.symerel.http.provider.Constants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EditSelfReportActivity extends Activity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
		
	private long event_date_l ;
	private TextView startOfTheBall;
	private TextView ballPark;
	private TextView titleName;
	private TextView nextBtn;
	

	private UserReportBean userReportBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.addselfreport);
		super.onCreate(savedInstanceState);
		// The "data" extra must hold a UserReportBean; init and the time setup below both read it.
		userReportBean=(UserReportBean) getIntent().getSerializableExtra("data");
		init();
		// The server time is in seconds. The L suffix keeps the product in long arithmetic, e.g.
		// 3,000,000 s becomes 3,000,000,000 ms, which is beyond the int range.
		event_date_l=userReportBean.getEvent_time()*1000L;
		initUI();
	}
	
	private void init() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.iv_right).setOnClickListener(this);
		findViewById(R.id.nextBtn).setOnClickListener(this);
		
		ballPark = (TextView) findViewById(R.id.ballPark);
		startOfTheBall = (TextView) findViewById(R.id.startOfTheBall);
		startOfTheBall.setOnClickListener(this);
		titleName=(TextView) findViewById(R.id.titleName);
		nextBtn=(TextView) findViewById(R.id.nextBtn);
		titleName.setText(R.string.edit_self_report);
		nextBtn.setText(R.string.commit);
	}
	/**
	 *	 初始化界面
	 */
	private void initUI(){
		startOfTheBall.setText(formatTime());
		ballPark.setText(userReportBean.getPlay_course());
	}
	
	/**
	 * 格式化时间
	 */
	@SuppressLint("SimpleDateFormat")
	private String formatTime() {
		SimpleDateFormat formater = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
		Date past=new Date(event_date_l);
		String time = formater.format(past);
		return time;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.iv_right:
		case R.id.nextBtn:
			commit();
			break;
		case R.id.startOfTheBall:
			selectTime();
			break;
		default:
			break;
		}
	}

	

	//选择时间
	private void selectTime() {
		Calendar cal =Calendar.getInstance();
		cal.setTimeInMillis(event_date_l);
		new SymerelDatePickerDialog(this, this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
		
	}
	//提交数据
	private void commit() {
		// At most one update runs at a time; the field is cleared in onPostExecute.
		if (null == task) {
			task = new UpdateTask();
			task.execute();
		}
	}
	int year,monthOfYear,dayOfMonth;
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(event_date_l);
		this.year=year;
		this.monthOfYear=monthOfYear;
		this.dayOfMonth=dayOfMonth;
		new TimePickerDialog(this, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// Combines the stored date with the picked hour and minute; seconds and milliseconds come
		// from the current clock.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		
		event_date_l=calendar.getTimeInMillis();
		initUI();
	}
	
	private UpdateTask task;
	
	private class UpdateTask extends AsyncTask<Void, Void, BaseBean> {
		@Override
		protected BaseBean doInBackground(Void... params) {
			SelfReportAddParam param = new SelfReportAddParam(Constants.LOGIN_USER.getLogin_token());
			param.setReport_id(userReportBean.getId());
			param.setEvent_time(event_date_l / 1000);
			return new UserApi().reportUpdate(param);
		}
		@Override
		protected void onPostExecute(BaseBean result) {
			// Status 0 means success. The new time goes back in seconds, matching what was sent.
			// Otherwise the server's errmsg is shown and the screen stays open.
			if (result.getStatus() == 0) {
				Toast.makeText(getBaseContext(), R.string.modify_ok, Toast.LENGTH_SHORT).show();
				Intent intent=new Intent();
				intent.putExtra("event_date", event_date_l/1000);
				setResult(RESULT_OK,intent);
				finish();
			}else{
				Toast.makeText(getBaseContext(), result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			task=null;
		}
	}

	


}
