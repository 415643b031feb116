/*
 * Builds a new self-service score report by walking the user through a chain of picker screens,
 * then uploading the chosen course and start time. The SELECT_CLUB extra picks the entry path:
 * GPS, my-club and country paths all end in a course picker whose "courseList" result fills the
 * course name and ids, while the custom path lets the user type a course name. After a course is
 * chosen, the date and then time dialogs update event_date_l and the label text. Submitting runs
 * AddTask, which on success opens EditReportActivity; its OK result closes this screen too.
 */
package com.symerel.activity.report.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.common.CityActivity;
import com.symerel.activity.common.ClubActivity;
import com.symerel.activity.common.CountryActivity;
import com.symerel.activity.common.CourseActivity;
import com.symerel.activity.common.CourseCheckBoxActivity;
import com.symerel.activity.common.GPSBallParkActivity;
import com.symerel.activity.common.MyClubActivity;
import com.symerel.activity.common.ProvinceActivity;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.CityBean;
import com.symerel.android.common.entity.ClubBean;
import com.symerel.android.common.entity.CountryBean;
import com.symerel.android.common.entity.CourseBean;
import com.symerel.android.common.entity.ListCourseBean;
import com.symerel.android.common.entity.ProvinceBean;
import com.symerel.android.common.entity.SelfReportAddBean;
import com.symerel.android.common.params.SelfReportAddParam;
import com.symerel.dialog.SymerelDatePickerDialog;
import com.symerel.http.provider.Constants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddSelfReportActivity extends Activity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
	static final String TAG = AddSelfReportActivity.class.getSimpleName();

	/**
	 * Intent extra key read in onCreate; its value must be one of the SELECT_CLUB_* codes,
	 * otherwise the screen closes at once.
	 */
	public static final String SELECT_CLUB = "select_Club";
	/** 0 GPS球场 1 全国范围选择,2我的球会 */
	public static final int SELECT_CLUB_GPS = 0;
	public static final int SELECT_CLUB_COUNTRY = 1;
	public static final int SELECT_CLUB_MY = 2;
	public static final int SELECT_CLUB_DEFINE = 3;


	/** 到球会选择界面 */
	public static final int TO_SELECT_CLUB = 1;
	/** 到球场选择界面 */
	public static final int TO_SELECT_COURSE = 2;
	/** 到编辑自助记分本界面 */
	public static final int TO_SELECT_EDIT = 3;


	public static final String CLUB = "club";
	public static final String COURSE = "course";

	private EditText ballParkEditText;
	private TextView ballPark;
	/**
	 * Start time in milliseconds, defaulting to the moment the screen is created; it is sent to
	 * the server in seconds.
	 */
	private long event_date_l = System.currentTimeMillis();
	private TextView startOfTheBall;

	/** 被选择的球会类型,0 GPS球场 1 全国范围选择,2我的球会,3 自定义 */
	private int select_club;
	/**
	 * Non-null only while an upload is running, so repeated taps on submit cannot start a second
	 * upload.
	 */
	private AddTask addTask;

	/** 你所选择的球场 */
	private ListCourseBean courseBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.addselfreport);
		super.onCreate(savedInstanceState);
		init();

		// A missing extra gives -1, which reaches the default branch of toSelectClub and finishes
		// the activity.
		select_club = getIntent().getIntExtra(SELECT_CLUB, -1);
		toSelectClub(select_club);

	}

	//去到选择球会界面
	private void toSelectClub(int select_club) {

		Intent intent = null;

		switch (select_club) {
		case SELECT_CLUB_GPS:
			intent = new Intent(AddSelfReportActivity.this, GPSBallParkActivity.class);
			break;
		case SELECT_CLUB_COUNTRY:
			// This path uses R.id.szdLay as its request code rather than TO_SELECT_CLUB, so
			// onActivityResult routes the reply into the country branch instead of the direct
			// club-to-course step.
			Intent countryIntent = new Intent(AddSelfReportActivity.this, CountryActivity.class);
			countryIntent.putExtra("ISFLAG", false);
			startActivityForResult(countryIntent, R.id.szdLay);
			break;
		case SELECT_CLUB_MY:
			intent = new Intent(AddSelfReportActivity.this, MyClubActivity.class);
			break;
		case SELECT_CLUB_DEFINE:
			// Custom mode has no picker screens: the typed name replaces the course label, and
			// course_id stays empty.
			ballParkEditText.setVisibility(View.VISIBLE);
			ballPark.setVisibility(View.GONE);
			startOfTheBall.setText(formatTime());
			selectTime();
			break;
		default:
			finish();
			break;
		}

		if (null != intent) {
			startActivityForResult(intent, TO_SELECT_CLUB);
		}
	}

	// 去到选择球场界面
	private void toSelectToCourse(ClubBean club) {
		Intent intent = null;
		// Club type 0 opens the single-course picker; any other type opens the checkbox picker.
		// Both reply with "courseList" under TO_SELECT_COURSE.
		if(club.getType()==0){
		 intent = new Intent(AddSelfReportActivity.this,
				 CourseActivity.class);
			intent.putExtra("club", "" + club.getId());
			startActivityForResult(intent, TO_SELECT_COURSE);
		}else{
			 intent = new Intent(AddSelfReportActivity.this,
					 CourseCheckBoxActivity.class);
				intent.putExtra("club", "" + club.getId());
				startActivityForResult(intent, TO_SELECT_COURSE);
		}
		
	
	}

	private void initUI() {
		// The label shows event_date_l, so it must be called after every change to the time.
		startOfTheBall.setText(formatTime());
		if (null != courseBean) {
			String ballParkName = "";
			String ballParkId = "";
			// Joins the chosen courses with commas and no trailing comma, e.g. courses "A" (id 5)
			// and "B" (id 7) give the label "A,B" and course_id "5,7".
			for (int i = 0; i < courseBean.getItems().size(); i++) {
				if (i == courseBean.getItems().size() - 1) {
					ballParkName += ((CourseBean) courseBean.getItems().get(i)).getName();
					ballParkId += ((CourseBean) courseBean.getItems().get(i)).getId();
				} else {
					ballParkName += ((CourseBean) courseBean.getItems().get(i)).getName() + ",";
					ballParkId += ((CourseBean) courseBean.getItems().get(i)).getId() + ",";
				}
			}
			ballPark.setText(ballParkName);
			course_id = ballParkId;
		}
	}
	/**
	 * 格式化时间
	 */
	@SuppressLint("SimpleDateFormat")
	private String formatTime() {
		// Renders year, month, day, 24-hour hour and minute, with Chinese unit characters after
		// each field.
		SimpleDateFormat formater = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
		Date past = new Date(event_date_l);
		String time = formater.format(past);
		return time;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any reply other than RESULT_OK, including cancelling any step of the chain, logs the
		// codes and closes this screen.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == TO_SELECT_CLUB) {
				ClubBean club = (ClubBean) data.getSerializableExtra("club");
				toSelectToCourse(club);
			} else if (requestCode == TO_SELECT_COURSE) {
				courseBean = (ListCourseBean) data.getSerializableExtra("courseList");
				initUI();
				selectTime();
			} else if (requestCode == TO_SELECT_EDIT) {
				setResult(RESULT_OK);
				finish();
			} else if (requestCode == R.id.szdLay) {
				CountryBean country = (CountryBean) data.getSerializableExtra("country");
				if (country != null) {
					// Only country id "1" goes through the province step; any other country jumps
					// straight to the club list with province and city "0".
					if (country.getId().equals("1")) {
						Intent intent = new Intent(AddSelfReportActivity.this, ProvinceActivity.class);
						intent.putExtra("ISFLAG", false);
						intent.putExtra("country", country.getId());
						// The codes Integer.MAX_VALUE down to Integer.MAX_VALUE - 3 mark the
						// province, city, club and course steps of the country chain, so none of
						// them collides with the small constants above.
						startActivityForResult(intent, Integer.MAX_VALUE);
					} else {
						Intent intent = new Intent(AddSelfReportActivity.this, ClubActivity.class);
						intent.putExtra("country", "" + country.getId());
						intent.putExtra("province", "0");
						intent.putExtra("city", "0");
						startActivityForResult(intent, Integer.MAX_VALUE - 2);
					}
				}
			} else if (requestCode == Integer.MAX_VALUE) {
				ProvinceBean province = (ProvinceBean) data.getSerializableExtra("province");
				if (province != null) {
					// If the province title equals the literal shown here or the country id is not
					// 1, no next screen is opened and this screen stays as it is.
					if (!province.getTitle().equals("不限") && province.getCountry_id() == 1) {
						// Province ids 29 to 32 skip the city step and go straight to the club
						// list with city "0".
						if (province.getId() == 29 || province.getId() == 30 || province.getId() == 31 || province.getId() == 32) {
							Intent intent = new Intent(AddSelfReportActivity.this, ClubActivity.class);
							intent.putExtra("country", "" + province.getCountry_id());
							intent.putExtra("province", "" + province.getId());
							intent.putExtra("city", "0");
							startActivityForResult(intent, Integer.MAX_VALUE - 2);
						} else {
							Intent intent = new Intent(AddSelfReportActivity.this, CityActivity.class);
							intent.putExtra("ISFLAG", false);
							intent.putExtra("country", "" + province.getCountry_id());
							intent.putExtra("province", "" + province.getId());
							startActivityForResult(intent, Integer.MAX_VALUE - 1);
						}
					}
				}
			} else if (requestCode == Integer.MAX_VALUE - 1) {
				CityBean city = (CityBean) data.getSerializableExtra("city");
				if (city != null) {
					Intent intent = new Intent(AddSelfReportActivity.this, ClubActivity.class);
					intent.putExtra("country", "" + city.getCountry_id());
					intent.putExtra("province", "" + city.getProvince_id());
					intent.putExtra("city", "" + city.getId());
					startActivityForResult(intent, Integer.MAX_VALUE - 2);
				}
			} else if (requestCode == Integer.MAX_VALUE - 2) {
				ClubBean club = (ClubBean) data.getSerializableExtra("club");
				// Same split by club type as toSelectToCourse, but the reply comes back under
				// Integer.MAX_VALUE - 3.
				if(club.getType()==0){
					 Intent intent = new Intent(AddSelfReportActivity.this, CourseActivity.class);
					intent.putExtra("club", "" + club.getId());
					startActivityForResult(intent, Integer.MAX_VALUE - 3);
				}else{
					 Intent intent = new Intent(AddSelfReportActivity.this, CourseCheckBoxActivity.class);
					intent.putExtra("club", "" + club.getId());
					startActivityForResult(intent, Integer.MAX_VALUE - 3);
				}
			
			} else if (requestCode == Integer.MAX_VALUE - 3) {
				// Ends the country chain the same way as TO_SELECT_COURSE: the label is filled in,
				// then the date dialog opens.
				courseBean = (ListCourseBean) data.getSerializableExtra("courseList");
				initUI();
				selectTime();
			}
		} else {
			Log.d(TAG, String.format("requestCode:%s resultCode:%s", requestCode, resultCode));
			finish();
		}

	}

	//初始化界面
	private void init() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.iv_right).setOnClickListener(this);
		findViewById(R.id.nextBtn).setOnClickListener(this);

		ballPark = (TextView) findViewById(R.id.ballPark);
		startOfTheBall = (TextView) findViewById(R.id.startOfTheBall);
		startOfTheBall.setOnClickListener(this);
		ballParkEditText = (EditText) findViewById(R.id.ballParkEditText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.iv_right:
		// The right title icon and the next button both submit.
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
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(event_date_l);
		new SymerelDatePickerDialog(this, this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();

	}

	private void selectPark() {
	}

	//提交数据
	private void commit() {
		if (check()) {
			if (null == addTask) {
				addTask = new AddTask();
				addTask.execute();
			}
		}
	}

	//检查是否填写
	private boolean check() {
		boolean b = false;
		// event_date_l starts at the current time, so this only blocks submission if the value has
		// been set to zero.
		if (event_date_l == 0) {
			Toast.makeText(getBaseContext(), R.string.inputStartDate, Toast.LENGTH_SHORT).show();
		} else {
			b = true;
		}
		return b;
	}

	

	//课程id
	private String course_id = "";

	/**
	 * 上传数据的Task
	 */
	private class AddTask extends AsyncTask<Void, Void, SelfReportAddBean> {

		@Override
		protected SelfReportAddBean doInBackground(Void... params) {
			SelfReportAddParam param = new SelfReportAddParam(Constants.LOGIN_USER.getLogin_token());
			param.setCourse_id(course_id);
			
			// Custom mode sends the typed name; the other modes send the joined course names from
			// the label.
			if(select_club==SELECT_CLUB_DEFINE){
				param.setPlaying_course(ballParkEditText.getText().toString().trim());
			}else{
				param.setPlaying_course(ballPark.getText().toString().trim());
			}
			
			// Milliseconds are divided down to whole seconds, e.g. 90,500 ms becomes 90.
			param.setEvent_time(event_date_l / 1000);
			return new UserApi().reportAdd(param);
		}

		@Override
		protected void onPostExecute(SelfReportAddBean result) {
			super.onPostExecute(result);
			// Status 0 means success; the returned bean goes to EditReportActivity, and an OK
			// reply from it sets RESULT_OK here and finishes.
			if (result.getStatus() == 0) {
				Toast.makeText(getBaseContext(), R.string.addSus, Toast.LENGTH_SHORT).show();

				Intent intent = new Intent(getBaseContext(), EditReportActivity.class);
				intent.putExtra("data", result);
				startActivityForResult(intent, TO_SELECT_EDIT);

			} else {
				Toast.makeText(getBaseContext(), R.string.addError, Toast.LENGTH_SHORT).show();
			}
			// Cleared after either outcome so a failed upload can be retried.
			addTask = null;
		}

	}

	int year, monthOfYear, dayOfMonth;

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(event_date_l);
		this.year = year;
		this.monthOfYear = monthOfYear;
		this.dayOfMonth = dayOfMonth;
		timeClick = false;
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		event_date_l = calendar.getTimeInMillis();
		initUI();
		new TimePickerDialog(this, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
	}

	private volatile boolean timeClick = false;

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);

		event_date_l = calendar.getTimeInMillis();
		initUI();
	}

}
