/*
 * Edits an existing group activity passed in as an ActiveDetailBean, pre-filling its course,
 * description, player count, time and level, and sends the changes to the server. The time is
 * picked through a date dialog followed by a time dialog. The course is picked through a popup
 * that starts one of several picker activities, whose results arrive in onActivityResult and may
 * start the next picker in the chain. On confirm, rightNavClick validates the form, copies the
 * view texts into fields and runs TeamCreate, which fills the shared param and calls GroupApi off
 * the UI thread. The screen finishes with RESULT_OK only when the server status is 0.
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
import com.symerel.android.common.entity.ActiveDetailBean;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.CityBean;
import com.symerel.android.common.entity.ClubBean;
import com.symerel.android.common.entity.CountryBean;
import com.symerel.android.common.entity.CourseBean;
import com.symerel.android.common.entity.ListCourseBean;
import com.symerel.android.common.entity.ProvinceBean;
import com.symerel.android.common.params.UpdateActiveParam;
import com.symerel.dialog.SymerelDatePickerDialog;
import com.symerel.dialog.PopupCommonView;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.ValidateTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UpdateActiveActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, View.OnClickListener {
	public static final String SELECT_CLUB = "select_Club";
	private Context cxt;
	private boolean isFlag = false;
	private TextView title, peopleNumView;
	private EditText remark;
	private RelativeLayout timeLayout;
	private TextView time;
	/**
	 * Built once with the login token when the activity is created, so Constants.LOGIN_USER must
	 * already be set; the same instance is reused for every submit.
	 */
	private UpdateActiveParam param = new UpdateActiveParam(Constants.LOGIN_USER.getLogin_token());

	/**
	 * Event time in milliseconds. It is loaded from the bean's seconds times 1000, changed by the
	 * date and time dialogs, and divided by 1000 again when sent.
	 */
	private long event_date_l;
	/**
	 * Captured once at creation, so the "must be in the future" checks compare against the moment
	 * the screen opened, not the moment of submit.
	 */
	private long currentDate = System.currentTimeMillis();

	/**
	 * Modes for toSelectPlayCourseActivity, chosen by the first four popup buttons in order.
	 */
	public static final int SELECT_CLUB_GPS = 0;
	public static final int SELECT_CLUB_COUNTRY = 1;
	public static final int SELECT_CLUB_MY = 2;
	public static final int CLUB_MY = 3;

	private TeamInfoBean tib;

	private View team_album_t, team_album_pub;
	private ImageView team_album_t_image, team_album_pub_image;
	/**
	 * 0 when the team_album_t row is marked, 1 when the team_album_pub row is marked.
	 */
	int level;

	/**
	 * Date parts saved by onDateSet so that onTimeSet can rebuild the full date.
	 */
	int year;
	int monthOfYear;
	int dayOfMonth;

	/**
	 * Request codes for the club and course results; CLUB_MY (3) is also used as a request code
	 * for the custom course name.
	 */
	public static final int TO_SELECT_CLUB = 1;
	public static final int TO_SELECT_COURSE = 2;
	private ListCourseBean courseBean;
	/**
	 * Comma-separated course ids such as "11,12", or empty after a custom course name is entered.
	 */
	private String courseId;
	private String titleStr, remarkStr, numStr;
	/**
	 * Non-null while an update request is running; rightNavClick checks it so a second tap cannot
	 * start a second request.
	 */
	private TeamCreate create;

	private ActiveDetailBean item;

	/**
	 * Binds the views and wires the time row to selectTime and the arrow to selectAdd. It must run
	 * after the layout is added, because findViewById would return null before that.
	 */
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
		timeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				selectTime();
			}
		});

		findViewById(R.id.arrow).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectAdd();
			}
		});

	}

	private void selectAdd() {
		// Five choices: the first four map to GPS, country, my clubs and custom name, and the last
		// is cancel.
		String[] value = new String[] { "离我最近", "按地区", "我常去的", "自定义球场", getString(R.string.cancel) };
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {

			@Override
			public void onThirdBtnClick() {

				toSelectPlayCourseActivity(SELECT_CLUB_MY);

			}

			@Override
			public void onSecondBtnClick() {

				toSelectPlayCourseActivity(SELECT_CLUB_COUNTRY);

			}

			@Override
			public void onForthBtnClick() {
				toSelectPlayCourseActivity(CLUB_MY);

			}

			@Override
			public void onFirstBtnClick() {
				toSelectPlayCourseActivity(SELECT_CLUB_GPS);
			}

			// The cancel button only closes the popup.
			@Override
			public void onFiveBtnClick() {

			}
		};
		new PopupCommonView(this, listener, value);
	}

	/**
	 * Flows that return a club use intent and are started once at the end under TO_SELECT_CLUB;
	 * the country and custom-name flows use intent2 and start themselves with their own request
	 * codes.
	 */
	private void toSelectPlayCourseActivity(int which) {
		Intent intent = null;
		Intent intent2 = null;
		switch (which) {
		case SELECT_CLUB_GPS:
			// 选择球场
			intent = new Intent(UpdateActiveActivity.this, GPSBallParkActivity.class);
			break;
		case SELECT_CLUB_COUNTRY:

			intent2 = new Intent(UpdateActiveActivity.this, CountryActivity.class);
			intent2.putExtra("ISFLAG", false);
			startActivityForResult(intent2, R.id.szdLay);
			break;
		case SELECT_CLUB_MY:
			// 选取我的球会
			intent = new Intent(UpdateActiveActivity.this, MyClubActivity.class);
			break;
		case CLUB_MY:
			intent2 = new Intent(this, CommonModifyActivity.class);
			intent2.putExtra("title", getString(R.string.ballPark));
			intent2.putExtra("content", title.getText().toString());
			 startActivityForResult(intent2, CLUB_MY);
			break;

		default:
			break;
		}
		if (intent != null)
			startActivityForResult(intent, TO_SELECT_CLUB);
	}

	/**
	 * 下一步选择球场
	 * 
	 * @param club
	 */
	private void toSelectToCourse(ClubBean club) {

		// Type 0 opens the single-course picker; any other type opens the multi-select picker.
		// Both return "courseList" under TO_SELECT_COURSE.
		if (club.getType() == 0) {

			Intent intent = new Intent(UpdateActiveActivity.this, CourseActivity.class); // 选择一个球场
			intent.putExtra("club", "" + club.getId());
			startActivityForResult(intent, TO_SELECT_COURSE);

		} else {

			Intent intent = new Intent(UpdateActiveActivity.this, CourseCheckBoxActivity.class); // 选择多个球场
			intent.putExtra("club", "" + club.getId());
			startActivityForResult(intent, TO_SELECT_COURSE);

		}

	}

	/**
	 * Shows the chosen courses and builds courseId. For example, items "Lake - A" (id 11) and
	 * "Lake - B" (id 12) give the title "Lake(A,B)" and courseId "11,12".
	 */
	private void initUI() {

		if (courseBean != null) {

			// A single course shows its full name unchanged.
			if (courseBean.getItems().size() == 1) {
				title.setText(((CourseBean) courseBean.getItems().get(0)).getName());
				courseId = "" + ((CourseBean) courseBean.getItems().get(0)).getId();
			} else {
				String t = "";

				List<String> subs = new ArrayList<String>();

				courseId = "";
				for (int i = 0; i < courseBean.getItems().size(); i++) {
					String name = ((CourseBean) courseBean.getItems().get(i)).getName();

					// Items with a blank name are skipped entirely, so their ids are not added to
					// courseId.
					if (name == null || name.trim().equals(""))
						continue;
					String names[] = name.split("-");

					// Only names that split into exactly two parts on "-" contribute; t keeps the
					// prefix of the last such name.
					if (names != null && names.length == 2) {
						t = names[0].trim();
						subs.add(names[1].trim());
					}
					if (!courseId.equals("")) {
						courseId += ",";
					}
					courseId += ((CourseBean) courseBean.getItems().get(i)).getId();

				}
				// If no name split into two parts, the title keeps its previous text even though
				// courseId has been rebuilt.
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
	 * Requires item to be non-null. The event time arrives in seconds and is multiplied by 1000;
	 * for example, 1000 becomes 1,000,000 ms.
	 */
	private void setTextView() {
		title.setText(item.getPlay_course());
		remark.setText(item.getDescription());
		peopleNumView.setText(item.getPlay_number() +"");
		event_date_l = item.getEvent_time()*1000L;
		time.setText(formatTime());
		
		
		// Both images are reset first, then level 0 marks the first row and any other level marks
		// the pub row.
		team_album_t_image.setImageResource(R.drawable.yes);
		team_album_pub_image.setImageResource(R.drawable.yes);
		
		level = item.getLevel();
		
		if(level == 0){
			team_album_t_image.setImageResource(R.drawable.yes_press);
		}else{
			team_album_pub_image.setImageResource(R.drawable.yes_press);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before the content is set, otherwise Android throws
		// an exception.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.updateActive));
		super.setRightBtnVisible(true);
		super.setRigthBG(R.drawable.comfirm_btn);
		super.addContentView(R.layout.add_active);

		// init runs before setTextView because setTextView writes into the views that init looks
		// up.
		init();
		item = (ActiveDetailBean) getIntent().getSerializableExtra("ActiveDetailBean");
		setTextView();
	}

	/**
	 * Copies the view texts into fields on the UI thread, so the background task reads plain
	 * strings instead of touching views.
	 */
	private void getText() {

		titleStr = title.getText().toString();
		remarkStr = remark.getText().toString();
		numStr = peopleNumView.getText().toString();
	}

	/**
	 * Passes only when the course and player count are filled in and the event is strictly after
	 * currentDate; a time equal to currentDate is rejected.
	 */
	private boolean validate() {
		boolean flag = false;
		if (ValidateTool.validateText(cxt, title, R.string.inputBall) && ValidateTool.validateText(cxt, peopleNumView, R.string.inputTeamNUM)) {

			
			if(event_date_l > currentDate){
				flag = true;
			}else{
				Toast.makeText(cxt, getString(R.string.dataError), Toast.LENGTH_SHORT).show();
			}
			
		}
		return flag;
	}

	public void leftNavClick() {
		finish();
	}

	public void rightNavClick() {
		
		if(create == null){
			if (validate()) {
				getText();
				create = new TeamCreate();
				create.execute();
			}
		}
		
	}

	@SuppressLint("SimpleDateFormat")
	private String formatTime() {
		// Pattern with a 24-hour clock, using the device's default time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return simpleDateFormat.format(new Date(event_date_l));
	}

	private void selectTime() {
		Calendar cal = Calendar.getInstance();
		// The date dialog opens on the current event date rather than on today.
		cal.setTimeInMillis(event_date_l);
		SymerelDatePickerDialog dateDialog = new SymerelDatePickerDialog(this, this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		dateDialog.show();
	}

	public void doClick(View v) {

		switch (v.getId()) {
		case R.id.share_friend_control:

			// isFlag is never changed in the shown code, so "ISFLAG" is always false here.
			Intent intent = new Intent(cxt, CountryActivity.class);
			intent.putExtra("ISFLAG", isFlag);
			startActivityForResult(intent, R.id.szdLay);
			break;
		case R.id.title_layout:
			// 球场
			selectAdd();
			break;
		case R.id.teamNum_layout:
			// 人数
			Intent intent2 = new Intent(this, OpeningNumActivity.class);
			intent2.putExtra("openingNum", getString(R.string.teamNum));
			// The view id is used as the request code, so the result comes back to the matching
			// case in onActivityResult.
			startActivityForResult(intent2, R.id.teamNum_layout);
			break;
		default:
			break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case R.id.teamNum_layout:
				// Integer.MAX_VALUE marks a missing extra; param is only updated when a real count
				// came back.
				int teamNum = data.getIntExtra("openingNum", Integer.MAX_VALUE);
				if (Integer.MAX_VALUE != teamNum) {
					param.setPlay_number(teamNum);
				}
				peopleNumView.setText(teamNum + "");
				return;
			case CLUB_MY:
	            // A custom course name clears courseId, so the update is sent without course ids.
	            courseId = "";
				title.setText(data.getStringExtra("content"));
				return;
			case TO_SELECT_CLUB:

				ClubBean club = (ClubBean) data.getSerializableExtra("club");

				// The club result does not finish the choice; it leads to a course picker.
				toSelectToCourse(club); // 选择下一步 加载球场 还是 选择球场
				break;

			case TO_SELECT_COURSE:

				courseBean = (ListCourseBean) data.getSerializableExtra("courseList");

				initUI();
				break;

			default:
				break;
			}

			// Second switch for the multi-step picker chain. TO_SELECT_CLUB and TO_SELECT_COURSE
			// break out of the first switch and also reach here, while the people count and custom
			// course cases return before it. Flow: country (szdLay), then Integer.MAX_VALUE province,
			// 2147483646 city, 2147483645 club, 2147483644 course.
			switch (requestCode) {
			case R.id.szdLay:// 选择国家
				CountryBean countryBean = (CountryBean) data.getSerializableExtra("country");

				if (countryBean != null) {
					// Country id "1" goes through the province picker. Any other country goes
					// straight to the club picker with province and city set to "0".
					if (countryBean.getId().equals("1")) {

						Intent intent = new Intent(cxt, ProvinceActivity.class);
						intent.putExtra("ISFLAG", false);
						intent.putExtra("country", countryBean.getId());
						startActivityForResult(intent, Integer.MAX_VALUE);
					} else {
						Intent intent = new Intent(cxt, ClubActivity.class);
						intent.putExtra("country", countryBean.getId() + "");
						intent.putExtra("province", "0");
						intent.putExtra("city", "0");
						startActivityForResult(intent, 2147483645);
					}
				}

				break;
			case Integer.MAX_VALUE:// 选择了省
				ProvinceBean provinceBean = (ProvinceBean) data.getSerializableExtra("province");
				if (provinceBean != null) {
					String title = provinceBean.getTitle();
					// Only provinces of country 1 continue, and only when the title is not the
					// literal shown; otherwise the chain stops here.
					if ((!title.equals("不限")) && provinceBean.getCountry_id() == 1) {
						// Provinces 29 to 32 skip the city picker and go straight to the club
						// picker with city "0"; all other provinces open the city picker.
						if (provinceBean.getId() == 29 || provinceBean.getId() == 30 || provinceBean.getId() == 31 || provinceBean.getId() == 32) {
							Intent intent = new Intent(cxt, ClubActivity.class);
							intent.putExtra("country", provinceBean.getCountry_id() + "");
							intent.putExtra("province", provinceBean.getId() + "");
							intent.putExtra("city", "0");
							startActivityForResult(intent, 2147483645);
						} else {
							Intent intent = new Intent(cxt, CityActivity.class);
							intent.putExtra("ISFLAG", false);
							intent.putExtra("country", provinceBean.getCountry_id() + "");
							intent.putExtra("province", provinceBean.getId() + "");
							startActivityForResult(intent, 2147483646);
						}
					}
				}

				break;
			case 2147483646:// 选择了市
				CityBean cityBean = (CityBean) data.getSerializableExtra("city");
				if (cityBean != null) {
					Intent intent = new Intent(cxt, ClubActivity.class);
					intent.putExtra("country", cityBean.getCountry_id() + "");
					intent.putExtra("province", cityBean.getProvince_id() + "");
					intent.putExtra("city", cityBean.getId() + "");
					startActivityForResult(intent, 2147483645);
				}

				break;
			case 2147483645:
				// 选择了俱乐部
				ClubBean clubBean = (ClubBean) data.getSerializableExtra("club");

				// Same single-or-multiple split as toSelectToCourse, but the result comes back
				// under 2147483644 so it stays in this chain.
				if (clubBean.getType() == 0) {

					Intent intent = new Intent(UpdateActiveActivity.this, CourseActivity.class); // 选择一个球场
					intent.putExtra("club", "" + clubBean.getId());
					startActivityForResult(intent, 2147483644);

				} else {

					Intent intent = new Intent(UpdateActiveActivity.this, CourseCheckBoxActivity.class); // 选择多个球场
					intent.putExtra("club", "" + clubBean.getId());
					startActivityForResult(intent, 2147483644);

				}

				break;
			case 2147483644:
				// 选择了球场
				courseBean = (ListCourseBean) data.getSerializableExtra("courseList");

				initUI();

				break;
			}

		}

	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Starts from the existing event time, so the hour and minute are kept until the time
		// dialog changes them.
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
		// Uses a 24-hour time picker seeded with the current hour and minute; its result goes to
		// onTimeSet.
		new TimePickerDialog(this, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

		// A fresh Calendar starts from now, so the seconds and milliseconds come from the current
		// time, not from the old event time.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		event_date_l = calendar.getTimeInMillis();
		
		// event_date_l keeps the new value even when the toast appears; validate then rejects it
		// when the user submits.
		if(event_date_l > currentDate){
			time.setText(formatTime());
		}else{
			Toast.makeText(cxt, getString(R.string.dataError), Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onClick(View v) {
		// Both images are reset before the clicked row is marked, so exactly one row appears
		// selected after a click on either row.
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

		}
	}

	/**
	 * Runs the update request off the UI thread. It reads the fields that getText and the dialogs
	 * filled, and reports the result on the UI thread.
	 */
	class TeamCreate extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... params) {
			param.setPlay_course(titleStr);
			param.setEvent_time(event_date_l/1000);
			param.setDescription(remarkStr);
			// Integer.parseInt throws NumberFormatException if the count text is not an integer.
			param.setPlay_number(Integer.parseInt(numStr));
			// item is the bean received in onCreate, so its id identifies which activity is
			// updated.
			param.setActive_id(item.getId());
			param.setLevel(level);
			param.setCourse_id(courseId);
			return new GroupApi().updateActive(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Status 0 means success. RESULT_OK tells the caller the active was changed.
			if (result.getStatus() == 0) {
				setResult(RESULT_OK);
				Toast.makeText(UpdateActiveActivity.this, getString(R.string.updateSus), Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(UpdateActiveActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			// Clearing the guard lets a failed update be submitted again.
			create = null;
		}

	}
}
