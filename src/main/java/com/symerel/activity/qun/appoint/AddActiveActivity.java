/*
 * Lets a user create an activity for a group: pick a course, a start date and time, a player
 * count, a remark and a visibility level, then submit it to the server. Course choice runs through
 * a chain of child screens (by GPS, by region, from "my" clubs, or typed in), each answering in
 * onActivityResult, which opens the next screen until a course list comes back and initUI builds
 * the title and courseId. The date picker always opens the time picker, so the two set
 * event_date_l in that order. The confirm button validates the form and starts TeamCreate, which
 * fills the shared param and posts it.
 */
package com.symerel.activity.qun.appoint;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.appointment.OpeningNumActivity;
import com.symerel.activity.common.CityActivity;
import com.symerel.activity.common.ClubActivity;
import com.symerel.activity.common.CommonModifyActivity;
import com.symerel.activity.common.CountryActivity;
import com.symerel.activity.common.CourseActivity;
import com.symerel.activity.common.CourseCheckBoxActivity;
import com.symerel.activity.common.GPSBallParkActivity;
import com.symerel.activity.common.MyClubActivity;
import com.symerel.activity.common.ProvinceActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.CityBean;
import com.symerel.android.common.entity.ClubBean;
import com.symerel.android.common.entity.CountryBean;
import com.symerel.android.common.entity.CourseBean;
import com.symerel.android.common.entity.ListCourseBean;
import com.symerel.android.common.entity.ProvinceBean;
import com.symerel.android.common.params.AddActiveQunParam;
import com.symerel.dialog.SymerelDatePickerDialog;
import com.symerel.dialog.PopupCommonView;
import com.symerel.http.provider.Constants;
import com.symerel.util.ValidateTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 群新建活动
 */
public class AddActiveActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener,
		TimePickerDialog.OnTimeSetListener, View.OnClickListener {

	/**
	 * Context used for validation and toasts; set to this in init.
	 */
	private Context cxt;
	/** 活动球场 */
	private TextView title;
	/** 活动起始时间 */
	private TextView time;
	/** 活动备注 */
	private EditText remark;
	/** 活动人数 */
	private TextView peopleNumView;
	
	/**
	 * Two visibility options; tapping one sets level and swaps the check images in onClick.
	 */
	private View team_album_pub;
	private View team_album_t;
	
	private ImageView team_album_t_image;
	private ImageView team_album_pub_image;

	/**
	 * Group id from the "QUNID" extra, 0 when absent; sent as the group id.
	 */
	private int qun_id;
	
	/**
	 * Non-null only while a submit is running; rightNavClick ignores taps until onPostExecute
	 * clears it.
	 */
	private TeamCreate create;
	private String titleStr;
	private String remarkStr;
	private String peopleNum;
	/**
	 * Comma-separated course ids built by initUI, or "" when the course name was typed in by hand.
	 */
	private String courseId;
	/** 活动日期 时间戳 */
	private long event_date_l = System.currentTimeMillis();
	/**
	 * Fixed when the activity object is built; validate and onTimeSet require the event to be
	 * later than this moment.
	 */
	private long currentDate = System.currentTimeMillis();

	private RelativeLayout timeLayout;
	private ListCourseBean courseBean;

	/**
	 * Passed as "ISFLAG" to the country screen from doClick; the shown code assigns it only here.
	 */
	private boolean isFlag = false;
	
	/**
	 * Built with the login token when the activity object is created, so a logged-in user must
	 * exist by then; the team-number result and TeamCreate both write into it.
	 */
	private AddActiveQunParam param = new AddActiveQunParam(Constants.LOGIN_USER.getLogin_token());
	
	/**
	 * Date chosen in onDateSet, kept so onTimeSet can rebuild the full timestamp.
	 */
	int year;
	int monthOfYear;
	int dayOfMonth;
	/**
	 * Visibility level sent with the request: 0 for team_album_t, 1 for team_album_pub, 0 if
	 * neither is tapped.
	 */
	int level;

	private void init() {
		cxt = this;

		title = (TextView) findViewById(R.id.title);

		time = (TextView) findViewById(R.id.time);
		remark = (EditText) findViewById(R.id.remark);
		peopleNumView = (TextView) findViewById(R.id.peopleNumView);
		team_album_pub = findViewById(R.id.team_album_pub);
		team_album_t = findViewById(R.id.team_album_t);
		
		team_album_t_image = (ImageView) findViewById(R.id.team_album_t_image);
		team_album_pub_image = (ImageView) findViewById(R.id.team_album_pub_image);
		
		team_album_pub.setOnClickListener(this);
		team_album_t.setOnClickListener(this);
		
		timeLayout = (RelativeLayout) findViewById(R.id.timeLayout);

		time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the date picker on the currently chosen date; its result reaches
				// onDateSet.
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(event_date_l);
				SymerelDatePickerDialog dialog = new SymerelDatePickerDialog(AddActiveActivity.this,
						AddActiveActivity.this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
								.get(Calendar.DAY_OF_MONTH));
				dialog.show();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate so the window has no title bar before any content is
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.addActive));
		setRightBtnVisible(true);
		setRigthBG(R.drawable.comfirm_btn);
		addContentView(R.layout.add_active);
		init();
		qun_id = getIntent().getIntExtra("QUNID", 0);
	}

	/**
	 * 跳转选择也
	 */
	private void selectAdd() {
		// Five popup entries map in order to the listener's five callbacks; the last one (cancel)
		// does nothing.
		final String value[] = { "离我最近", "按地区", "我常去的", "自定义球场", getString(R.string.cancel) };

		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {
			@Override
			public void onFirstBtnClick() {
				toSelectPlayCourseActivity(SELECT_CLUB_GPS);
			}

			@Override
			public void onSecondBtnClick() {
				toSelectPlayCourseActivity(SELECT_CLUB_COUNTRY);
			}

			@Override
			public void onThirdBtnClick() {
				toSelectPlayCourseActivity(SELECT_CLUB_MY);
			}

			@Override
			public void onForthBtnClick() {
				toSelectPlayCourseActivity(CLUB_MY);
			}

			@Override
			public void onFiveBtnClick() {
			}
		};
		new PopupCommonView(this, listener, value);
	}

	/**
	 * Menu choices 0 to 3 are also reused as codes: CLUB_MY doubles as a request code, while GPS
	 * and "my clubs" answer with TO_SELECT_CLUB.
	 */
	public static final String SELECT_CLUB = "select_Club";
	public static final int SELECT_CLUB_GPS = 0;
	public static final int SELECT_CLUB_COUNTRY = 1;
	public static final int SELECT_CLUB_MY = 2;
	public static final int CLUB_MY = 3;
	public static final int TO_SELECT_CLUB = 1;
	public static final int TO_SELECT_COURSE = 2;

	/** 按地区选择球场时各步骤的请求码 */
	private static final int PROVINCE_REQUEST = Integer.MAX_VALUE;
	/**
	 * Kept at the top of the int range so they do not clash with the small request codes above.
	 */
	private static final int CITY_REQUEST = Integer.MAX_VALUE - 1;
	private static final int CLUB_REQUEST = Integer.MAX_VALUE - 2;
	private static final int COURSE_REQUEST = Integer.MAX_VALUE - 3;

	/**
	 * GPS and "my clubs" only set intent and start it below with TO_SELECT_CLUB; the region and
	 * custom branches start their own screens with other codes and leave intent null.
	 */
	private void toSelectPlayCourseActivity(int which) {
		Intent intent = null;
		switch (which) {
		case SELECT_CLUB_GPS: {
			intent = new Intent(this, GPSBallParkActivity.class);
		}
			break;
		case SELECT_CLUB_COUNTRY: {
			Intent in = new Intent(this, CountryActivity.class);
			// Region choice starts the country, province, city, club and course chain handled in
			// the second switch of onActivityResult.
			in.putExtra("ISFLAG", false);
			startActivityForResult(in, R.id.szdLay);
		}
			break;
		case SELECT_CLUB_MY: {
			intent = new Intent(this, MyClubActivity.class);
		}
			break;
		case CLUB_MY: {
			Intent myIntent = new Intent(this, CommonModifyActivity.class);
			myIntent.putExtra("title", getString(R.string.ballPark));
			// Prefills the editor with the current title so it can be edited.
			myIntent.putExtra("content", title.getText().toString());
			startActivityForResult(myIntent, CLUB_MY);
		}
			break;
		}
		if (intent != null) {
			startActivityForResult(intent, TO_SELECT_CLUB);
		}
	}

	/**
	 * 跳转如果是俱乐部 那么直接可以查看球场 否则是选择球场
	 * 
	 * @param bean
	 */
	private void toSelectToCourse(ClubBean bean) {
		// Club type 0 opens CourseActivity; any other type opens CourseCheckBoxActivity; both
		// answer with TO_SELECT_COURSE.
		if (bean.getType() == 0) {
			Intent intent = new Intent(this, CourseActivity.class);
			intent.putExtra("club", bean.getId() + "");
			startActivityForResult(intent, TO_SELECT_COURSE);
		} else {
			Intent intent = new Intent(this, CourseCheckBoxActivity.class);
			intent.putExtra("club", bean.getId() + "");
			startActivityForResult(intent, TO_SELECT_COURSE);
		}
	}

	/**
	 * Sets the title and courseId from the returned course list; does nothing if it is null.
	 */
	private void initUI() {
		if (courseBean != null) {
			// One course: its name and id are used directly.
			if (courseBean.getItems().size() == 1) {
				title.setText(((CourseBean) courseBean.getItems().get(0)).getName());
				courseId = ((CourseBean) courseBean.getItems().get(0)).getId() + "";
			} else {
				// Several courses: each name shaped "Main - Sub" gives a shared prefix and a sub
				// name. For names "Alpha - A" (id 5) and "Alpha - B" (id 7) the title becomes
				// "Alpha(A,B)" and courseId "5,7".
				String t = "";
				List<String> subs = new ArrayList<String>();
				courseId = "";
				for (int i = 0; i < courseBean.getItems().size(); i++) {
					String name = ((CourseBean) courseBean.getItems().get(i)).getName();
					if (name != null && !name.trim().equals("")) {
						String[] names = name.split("-");
						if (names != null && names.length == 2) {
							t = names[0].trim();
							subs.add(names[1].trim());
						}
						// Ids are joined even for names that do not split into two parts; blank
						// names add no id.
						if (!courseId.equals("")) {
							courseId += ",";
						}
						courseId += ((CourseBean) courseBean.getItems().get(i)).getId();
					}
				}
				// If no name split into two parts the title is left as it was; an empty list also
				// leaves courseId "".
				if (t != null && !t.equals("") && !subs.isEmpty()) {
					t += "(";
					for (int i = 0; i < subs.size(); i++) {
						if (i == subs.size() - 1) {
							t += subs.get(i);
						} else {
							t += subs.get(i);
							t += ",";
						}
					}
					t += ")";
					title.setText(t);
				}
			}
		}
	}

	/**
	 * Copies the form text into fields before TeamCreate runs, so the background thread never
	 * reads the views.
	 */
	private void getText() {
		titleStr = title.getText().toString();
		remarkStr = remark.getText().toString();
	}

	@SuppressLint("SimpleDateFormat")
	private String formatTime() {
		// Display format only; the request sends event_date_l as seconds.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(new Date(event_date_l));
	}

	private boolean validate() {
		// Short-circuits, so only the first empty field triggers its message.
		boolean pass = ValidateTool.validateText(cxt, title, R.string.inputBall)
				&& ValidateTool.validateText(cxt, time, R.string.inputTime)
				&& ValidateTool.validateText(cxt, peopleNumView, R.string.inputTeamNUM);
		if(pass){
			// Checks the time again here because onTimeSet stores even a past time and only shows
			// a toast.
			if(event_date_l > currentDate){
				return true;
			}else{
				Toast.makeText(cxt, getString(R.string.dataError), Toast.LENGTH_SHORT).show();
			}
		}
		return false;
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		// Blocks a second submit while one is still running.
		if (create == null) {
			if (validate()) {
				// Runs after validate passes, so the captured text has already been checked.
				getText();
				create = new TeamCreate();
				create.execute();
			}
		}
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.title_layout:
			selectAdd();
			break;
		case R.id.share_friend_control:
			Intent intent = new Intent(this, CountryActivity.class);
			intent.putExtra("ISFLAG", isFlag);
			startActivityForResult(intent, R.id.szdLay);
			break;
		case R.id.teamNum_layout:
			Intent openingNumIntent = new Intent(this, OpeningNumActivity.class);
			openingNumIntent.putExtra("openingNum", getString(R.string.teamNum));
			startActivityForResult(openingNumIntent, R.id.teamNum_layout);
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled or failed child screens are ignored. The first switch handles the direct picks;
		// the second handles the region chain, whose codes never match the first.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TO_SELECT_CLUB:
				// A club from GPS or "my clubs" goes straight to the course step.
				toSelectToCourse((ClubBean) data.getSerializableExtra("club"));
				break;
			case TO_SELECT_COURSE:
				courseBean = (ListCourseBean) data.getSerializableExtra("courseList");
				initUI();
				break;
			case CLUB_MY:
				// A typed-in course name has no id, so courseId is cleared.
				courseId="";
				title.setText(data.getStringExtra("content"));
				break;
			case R.id.teamNum_layout:
				// Integer.MAX_VALUE marks a missing extra; play_number is set only when the value
				// is real, while peopleNumView shows it either way.
				int teamNum = data.getIntExtra("openingNum", Integer.MAX_VALUE);
				if(Integer.MAX_VALUE != teamNum){
					param.setPlay_number(teamNum);
				}
				peopleNum = teamNum+""; 
				peopleNumView.setText(teamNum+"");
				break;
			}
			switch (requestCode) {
			case R.id.szdLay:
				CountryBean bean = (CountryBean) data.getSerializableExtra("country");
				if (bean != null) {
					// Country id "1" goes through province selection; any other country jumps to
					// clubs with province and city "0".
					if (bean.getId().equals("1")) {
						Intent intent = new Intent(this, ProvinceActivity.class);
						intent.putExtra("ISFLAG", false);
						intent.putExtra("country", bean.getId());
						startActivityForResult(intent, PROVINCE_REQUEST);
					} else {
						Intent intent = new Intent(this, ClubActivity.class);
						intent.putExtra("country", bean.getId() + "");
						intent.putExtra("province", "0");
						intent.putExtra("city", "0");
						startActivityForResult(intent, CLUB_REQUEST);
					}
				}
				break;
			case PROVINCE_REQUEST:
				ProvinceBean provinceBean = (ProvinceBean) data.getSerializableExtra("province");
				if (provinceBean != null) {
					// The "不限" entry and provinces whose country is not 1 start no further screen.
					if (!provinceBean.getTitle().equals("不限")) {
						if (provinceBean.getCountry_id() == 1) {
							// These four province ids skip city choice and go straight to clubs
							// with city "0"; other provinces open the city list.
							if (provinceBean.getId() == 29 || provinceBean.getId() == 30
									|| provinceBean.getId() == 31 || provinceBean.getId() == 32) {
								Intent intent = new Intent(this, ClubActivity.class);
								intent.putExtra("country", provinceBean.getCountry_id() + "");
								intent.putExtra("province", provinceBean.getId() + "");
								intent.putExtra("city", "0");
								startActivityForResult(intent, CLUB_REQUEST);
							} else {
								Intent intent = new Intent(this, CityActivity.class);
								intent.putExtra("ISFLAG", false);
								intent.putExtra("country", provinceBean.getCountry_id() + "");
								intent.putExtra("province", provinceBean.getId() + "");
								startActivityForResult(intent, CITY_REQUEST);
							}
						}
					}
				}
				break;
			case CITY_REQUEST:
				CityBean cityBean = (CityBean) data.getSerializableExtra("city");
				if (cityBean != null) {
					Intent intent = new Intent(this, ClubActivity.class);
					intent.putExtra("country", cityBean.getCountry_id() + "");
					intent.putExtra("province", cityBean.getProvince_id() + "");
					intent.putExtra("city", cityBean.getId() + "");
					startActivityForResult(intent, CLUB_REQUEST);
				}
				break;
			case CLUB_REQUEST:
				ClubBean clubBean = (ClubBean) data.getSerializableExtra("club");
				// Same type rule as toSelectToCourse, but answering with COURSE_REQUEST so the
				// result stays in this chain.
				if (clubBean.getType() == 0) {
					Intent intent = new Intent(this, CourseActivity.class);
					intent.putExtra("club", clubBean.getId() + "");
					startActivityForResult(intent, COURSE_REQUEST);
				} else {
					Intent intent = new Intent(this, CourseCheckBoxActivity.class);
					intent.putExtra("club", clubBean.getId() + "");
					startActivityForResult(intent, COURSE_REQUEST);
				}
				break;
			case COURSE_REQUEST:
				courseBean = (ListCourseBean) data.getSerializableExtra("courseList");
				initUI();
				break;

			}
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Keeps the previous hour and minute, changes only the date, then asks for the time in
		// 24-hour form starting from that hour.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(event_date_l);
		this.year = year;
		this.monthOfYear = monthOfYear;
		this.dayOfMonth = dayOfMonth;
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		event_date_l = calendar.getTimeInMillis();
		time.setText(formatTime());
		new TimePickerDialog(this, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)
				.show();
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// Starts from the current moment, so seconds and milliseconds come from now; the date
		// comes from the fields onDateSet stored, which is why the date must be picked first.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		// Stored even when not in the future; the text only updates for a future time.
		event_date_l = calendar.getTimeInMillis();
		if(event_date_l > currentDate){
			time.setText(formatTime());
		}else{
			Toast.makeText(cxt, getString(R.string.dataError), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Both images reset first so only the tapped option shows as pressed.
		team_album_t_image.setImageResource(R.drawable.yes);
		team_album_pub_image.setImageResource(R.drawable.yes);
		switch (v.getId()) {
			case R.id.team_album_t:
				team_album_t_image.setImageResource(R.drawable.yes_press);
				level = 0;
				break;
			case R.id.team_album_pub:
				team_album_pub_image.setImageResource(R.drawable.yes_press);
				level = 1;
				break;
			default:
				break;
		}
	}

	/**
	 * Sends the new activity once; the result decides whether the screen closes.
	 */
	class TeamCreate extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... params) {
			param.setGroup_id(qun_id);
			param.setPlay_course(titleStr);
			// Milliseconds to whole seconds, e.g. 90,500 ms is sent as 90.
			param.setEvent_time(event_date_l / 1000);
			param.setDescription(remarkStr);
			param.setLevel(level);
			param.setCourse_id(courseId);
			GroupApi api = new GroupApi();
			return api.addActive(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Status 0 means success: the caller gets RESULT_OK and the screen closes; otherwise
			// the server's message is shown and the form stays open.
			if (result.getStatus() == 0) {
				setResult(RESULT_OK);
				Toast.makeText(AddActiveActivity.this, getString(R.string.pubSus), Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(AddActiveActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			// Cleared so the user can submit again after an error.
			create = null;
		}
	}
}
