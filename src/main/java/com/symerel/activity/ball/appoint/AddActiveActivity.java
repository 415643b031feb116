/*
 * Screen for creating a team activity: the user picks a course, a date and time, a player count, a
 * visibility level and a remark, and the confirm button sends them to the server. A course comes
 * from one of four routes: nearest by GPS, a country → province → city → club → course chain, the
 * user's own clubs, or free text. Each route is a chain of startActivityForResult calls whose
 * results meet in onActivityResult, which fills courseBean, courseId and the title. Submission
 * runs in the TeamCreate AsyncTask, which copies the shared fields into param and calls TeamApi.
 * On success it sets RESULT_OK and finishes.
 */
package com.symerel.activity.ball.appoint;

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
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.CityBean;
import com.symerel.android.common.entity.ClubBean;
import com.symerel.android.common.entity.CountryBean;
import com.symerel.android.common.entity.CourseBean;
import com.symerel.android.common.entity.ListCourseBean;
import com.symerel.android.common.entity.ProvinceBean;
import com.symerel.android.common.params.AddActiveParam;
import com.symerel.dialog.SymerelDatePickerDialog;
import com.symerel.dialog.PopupCommonView;
import com.symerel.http.provider.Constants;
import com.symerel.util.ValidateTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddActiveActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener,
		TimePickerDialog.OnTimeSetListener, View.OnClickListener {
	public static final String SELECT_CLUB = "select_Club";
	/**
	 * Request code for a club picked by GPS or from the user's own clubs; the chosen club then
	 * leads to a course pick under TO_SELECT_COURSE.
	 */
	public static final int TO_SELECT_CLUB = 1;
	public static final int TO_SELECT_COURSE = 2;
	// request codes of the country -> province -> city -> club -> course chain
	private static final int REQUEST_PROVINCE = 2147483647;
	private static final int REQUEST_CITY = 2147483646;
	private static final int REQUEST_CLUB = 2147483645;
	private static final int REQUEST_COURSE = 2147483644;
	private int teamId;
	private ListCourseBean courseBean;
	/**
	 * Chosen event time in milliseconds, starting at creation time; TeamCreate sends it in
	 * seconds.
	 */
	private long event_date_l = System.currentTimeMillis();
	/**
	 * Fixed when the activity is created and never refreshed, so validate and onTimeSet compare
	 * against the moment the screen opened, not the current clock.
	 */
	private long currentDate = System.currentTimeMillis();
	private String titleStr;
	private String remarkStr;
	private String peopleNum;
	private EditText remark;
	/**
	 * Left empty when the course is typed as free text.
	 */
	private String courseId;// 球场集合id,以逗号隔开
	TextView title;
	private TextView peopleNumView;
	private TextView time;
	private RelativeLayout timeLayout;
	/**
	 * Date fields saved by onDateSet and read back by onTimeSet; monthOfYear is zero-based, as in
	 * Calendar.MONTH.
	 */
	int year, monthOfYear, dayOfMonth;
	private boolean isFlag = false;
	/**
	 * Built when the field is initialised, so Constants.LOGIN_USER must already be set when the
	 * activity is created. play_number is set in onActivityResult, and the other fields are set in
	 * TeamCreate.
	 */
	private AddActiveParam param = new AddActiveParam(
			Constants.LOGIN_USER.getLogin_token());
	private boolean flag = false;
	/**
	 * Non-null while a submission is running, so rightNavClick ignores repeated taps until
	 * onPostExecute clears it.
	 */
	private TeamCreate create;
	private Context cxt;
	/**
	 * Visibility level: 0 after tapping team_album_t, 1 after team_album_pub, and 0 if neither is
	 * tapped.
	 */
	int level;
	private View team_album_pub, team_album_t;
	private ImageView team_album_t_image, team_album_pub_image;

	private void init() {
		cxt = this;
		this.title = (TextView) this.findViewById(R.id.title);
		this.time = (TextView) this.findViewById(R.id.time);
		this.remark = (EditText) this.findViewById(R.id.remark);
		this.peopleNumView = (TextView) this.findViewById(R.id.peopleNumView);
		this.timeLayout = (RelativeLayout) this.findViewById(R.id.timeLayout);
		team_album_pub = this.findViewById(R.id.team_album_pub);
		team_album_t = this.findViewById(R.id.team_album_t);
		team_album_t_image = (ImageView) this.findViewById(R.id.team_album_t_image);
		team_album_pub_image = (ImageView) this
				.findViewById(R.id.team_album_pub_image);
		team_album_pub.setOnClickListener(this);
		team_album_t.setOnClickListener(this);

		// Opens a date picker seeded from the current event time; onDateSet then opens the time
		// picker.
		time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(event_date_l);
				new SymerelDatePickerDialog(AddActiveActivity.this,
						AddActiveActivity.this, cal.get(Calendar.YEAR),
						cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
						.show();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before content is added, so it comes ahead of
		// addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.addActive));
		setRightBtnVisible(true);
		setRigthBG(R.drawable.comfirm_btn);
		addContentView(R.layout.add_active);
		this.init();
		// teamId is 0 if the starting intent has no TEAM_ID extra.
		this.teamId = this.getIntent().getIntExtra("TEAM_ID", 0);
	}

	/**
	 * 选择球场
	 */
	private void selectAdd() {
		// Labels map in order to the five popup callbacks below; the last one (cancel) does
		// nothing.
		String[] value = { "离我最近", "按地区", "我常去的", "自定义球场", getString(R.string.cancel) };
		PopupCommonView.ShareCommonPopupListener share_listener = new PopupCommonView.ShareCommonPopupListener() {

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
		new PopupCommonView(this, share_listener, value);
	}

	/**
	 * CLUB_MY is also the request code for the free-text course editor.
	 */
	public static final int CLUB_MY = 3;
	public static final int SELECT_CLUB_GPS = 0;
	public static final int SELECT_CLUB_COUNTRY = 1;
	public static final int SELECT_CLUB_MY = 2;

	/**
	 * GPS and own-club choices leave intent set, so the shared launch at the end starts them under
	 * TO_SELECT_CLUB. The country and free-text choices launch their own screens with their own
	 * request codes (R.id.szdLay and CLUB_MY) and leave intent null.
	 */
	private void toSelectPlayCourseActivity(int which) {
		Intent intent = null;
		switch (which) {
		case SELECT_CLUB_GPS:
			intent = new Intent(this, GPSBallParkActivity.class);
			break;
		case SELECT_CLUB_COUNTRY:
			Intent newIntent = new Intent(this, CountryActivity.class);
			newIntent.putExtra("ISFLAG", false);
			startActivityForResult(newIntent, R.id.szdLay);
			break;
		case SELECT_CLUB_MY:
			intent = new Intent(this, MyClubActivity.class);
			break;
		case CLUB_MY:
			// Prefills the editor with the current title so the user edits the present text.
			Intent myIntent = new Intent(this, CommonModifyActivity.class);
			myIntent.putExtra("title",
					getString(R.string.ballPark));
			myIntent.putExtra("content", title.getText()
					.toString());
			startActivityForResult(myIntent, CLUB_MY);
		default:
			break;
		}
		if (intent != null) {
			startActivityForResult(intent, TO_SELECT_CLUB);
		}
	}

	/**
	 * A club of type 0 opens the single-choice course list, and any other type opens the checkbox
	 * list. Both return a "courseList" extra under TO_SELECT_COURSE.
	 */
	private void toSelectToCourse(ClubBean clubBean) {
		if (clubBean.getType() == 0) {
			Intent intent = new Intent(this, CourseActivity.class);
			intent.putExtra("club", "" + clubBean.getId());
			AddActiveActivity.this.startActivityForResult(intent, TO_SELECT_COURSE);
		} else {
			Intent intent = new Intent(this, CourseCheckBoxActivity.class);
			intent.putExtra("club", "" + clubBean.getId());
			AddActiveActivity.this.startActivityForResult(intent, TO_SELECT_COURSE);
		}
	}

	/**
	 * 赋值
	 */
	private void initUI() {
		if (courseBean != null) {
			if (courseBean.getItems().size() == 1) {
				title.setText(((CourseBean) courseBean.getItems().get(0)).getName());
				courseId = ((CourseBean) courseBean.getItems().get(0)).getId() + "";
			} else {
				String t = "";
				List<String> subs = new ArrayList<String>();
				courseId = "";
				for (int i = 0; i < courseBean.getItems().size(); i++) {
					String name = ((CourseBean) courseBean.getItems().get(i)).getName();
					// A blank name drops that course entirely, including its id.
					if (name == null || name.trim().equals("")) {
						continue;
					}
					String[] names = name.split("-");
					// A name without exactly one "-" still adds its id but no text; if no name
					// splits, the title stays unchanged while courseId changes.
					if (names != null && names.length == 2) {
						// Only the prefix of the last name that splits is kept.
						t = names[0].trim();
						subs.add(names[1].trim());
					}
					if (!courseId.equals("")) {
						courseId += ",";
					}
					courseId += ((CourseBean) courseBean.getItems().get(i)).getId();
				}
				if (t != null && !t.equals("") && subs != null
						&& !subs.isEmpty()) {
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
	 * 获取输入框的值
	 */
	private void getText() {
		// Read on the UI thread before the task starts, so doInBackground uses these strings and
		// never touches the views.
		titleStr = title.getText().toString();
		remarkStr = remark.getText().toString();
	}

	@SuppressLint("SimpleDateFormat")
	private String formatTime() {
		// For example, an event at 14:05 on day 3 of month 7 is shown with zero-padded fields as
		// yyyy-07-03 14:05.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(new Date(event_date_l));
	}

	// 判断时间小于当前时间
	private boolean validate() {
		// The && stops at the first empty field among course, time and player count, so only that
		// check runs its message.
		boolean flag = ValidateTool.validateText(cxt, title, R.string.inputBall)
				&& ValidateTool.validateText(cxt, time, R.string.inputTime)
				&& ValidateTool
						.validateText(cxt, peopleNumView, R.string.inputTeamNUM);
		if (!flag) {
			return flag;
		}
		// The event must be strictly later than currentDate; an equal time is rejected.
		flag = event_date_l > currentDate;
		if (!flag) {
			Toast.makeText(cxt, getString(R.string.dataError), Toast.LENGTH_SHORT)
					.show();
		}
		return flag;
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		// validate runs only while no submission is in flight, and getText runs only after
		// validation passes.
		if (create == null && validate()) {
			getText();
			create = new TeamCreate();
			create.execute();
		}
	}

	/**
	 * 点击事件
	 * 
	 * @param v
	 */
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.share_friend_control:
			Intent intent = new Intent(this, CountryActivity.class);
			intent.putExtra("ISFLAG", isFlag);
			startActivityForResult(intent, R.id.szdLay);
			break;
		case R.id.title_layout:
			selectAdd();
			break;
		case R.id.teamNum_layout:
			Intent a_intent = new Intent(this, OpeningNumActivity.class);
			a_intent.putExtra("openingNum",
					getString(R.string.teamNum));
			startActivityForResult(a_intent, R.id.teamNum_layout);
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so data is read only when a screen reported RESULT_OK.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CLUB_MY:
				// Clearing courseId makes a typed course go out by name alone, without ids from an
				// earlier pick.
				courseId = "";
				title.setText(data.getStringExtra("content"));
				return;
			case TO_SELECT_CLUB:
				ClubBean clubBean = (ClubBean) data
						.getSerializableExtra("club");
				toSelectToCourse(clubBean);
				return;
			case TO_SELECT_COURSE: {
				courseBean = (ListCourseBean) data
						.getSerializableExtra("courseList");
				initUI();
			}
				break;
			case R.id.szdLay:
				CountryBean countryBean = (CountryBean) data
						.getSerializableExtra("country");
				// Country id "1" continues to the province list; any other country goes straight
				// to its club list with province and city "0".
				if (countryBean != null) {
					if (countryBean.getId().equals("1")) {
						Intent intent = new Intent(this, ProvinceActivity.class);
						intent.putExtra("ISFLAG", false);
						intent.putExtra("country", countryBean.getId());
						startActivityForResult(intent, REQUEST_PROVINCE);
					} else {
						Intent intent = new Intent(this, ClubActivity.class);
						intent.putExtra("country", countryBean.getId() + "");
						intent.putExtra("province", "0");
						intent.putExtra("city", "0");
						startActivityForResult(intent, REQUEST_CLUB);
					}
				}
				break;
			case REQUEST_PROVINCE:
				ProvinceBean provinceBean = (ProvinceBean) data
						.getSerializableExtra("province");
				// The province titled "不限", and any province whose country id is not 1, ends the
				// chain without a further screen.
				if (provinceBean != null
						&& !provinceBean.getTitle().equals("不限")
						&& provinceBean.getCountry_id() == 1) {
					// These four province ids skip the city step and open the club list with city
					// "0".
					if (provinceBean.getId() == 29
							|| provinceBean.getId() == 30
							|| provinceBean.getId() == 31
							|| provinceBean.getId() == 32) {

						Intent intent = new Intent(this, ClubActivity.class);
						intent.putExtra("country",
								provinceBean.getCountry_id() + "");
						intent.putExtra("province", provinceBean.getId() + "");
						intent.putExtra("city", 0 + "");
						startActivityForResult(intent, REQUEST_CLUB);
					} else {
						Intent intent = new Intent(this, CityActivity.class);
						intent.putExtra("ISFLAG", false);
						intent.putExtra("country",
								provinceBean.getCountry_id() + "");
						intent.putExtra("province", provinceBean.getId() + "");
						startActivityForResult(intent, REQUEST_CITY);
					}

				}
				break;
			case REQUEST_CITY:
				CityBean city = (CityBean) data.getSerializableExtra("city");
				if (city != null) {
					Intent intent = new Intent(this, ClubActivity.class);
					intent.putExtra("country", city.getCountry_id() + "");
					intent.putExtra("province", city.getProvince_id() + "");
					intent.putExtra("city", city.getId() + "");
					startActivityForResult(intent, REQUEST_CLUB);
				}
				break;
			case REQUEST_CLUB:// 选择具体球场
				// Same type split as toSelectToCourse, but under REQUEST_COURSE, so the region
				// chain finishes in its own case.
				ClubBean club = (ClubBean) data.getSerializableExtra("club");
				if (club.getType() == 0) {
					Intent intent = new Intent(this, CourseActivity.class);
					intent.putExtra("club", club.getId() + "");
					startActivityForResult(intent, REQUEST_COURSE);
				} else {
					Intent intent = new Intent(this,
							CourseCheckBoxActivity.class);
					intent.putExtra("club", club.getId() + "");
					startActivityForResult(intent, REQUEST_COURSE);
				}

				break;
			case REQUEST_COURSE:
				courseBean = (ListCourseBean) data
						.getSerializableExtra("courseList");
				initUI();

				break;
			case R.id.teamNum_layout:
				// Integer.MAX_VALUE is the fallback when the extra is missing, so only a returned
				// count updates param and the view.
				int teamNum = data.getIntExtra("openingNum",
						Integer.MAX_VALUE);
				if (Integer.MAX_VALUE != teamNum) {
					param.setPlay_number(teamNum);
					peopleNum = teamNum + "";
					peopleNumView.setText(teamNum + "");
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Starts from the current event time so the earlier hour and minute survive and seed the
		// 24-hour time picker.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(event_date_l);
		this.year = year;
		this.monthOfYear = monthOfYear;
		this.dayOfMonth = dayOfMonth;
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		event_date_l = calendar.getTimeInMillis();
		// The date is shown at once, before a time is picked; cancelling the time picker keeps
		// this date with the previous time.
		time.setText(formatTime());
		TimePickerDialog dpd = new TimePickerDialog(this, this,
				calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
				true);
		dpd.show();
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// A fresh Calendar holds the present moment, so seconds and milliseconds come from now
		// while the other fields are overwritten.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		event_date_l = calendar.getTimeInMillis();
		// A time not after currentDate still stays in event_date_l, and the text keeps its older
		// value. validate then rejects the submission until a later time is chosen.
		if (event_date_l > currentDate) {
			time.setText(formatTime());
		} else {
			Toast.makeText(cxt, getString(R.string.dataError), Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	public void onClick(View v) {
		// Both ticks are reset first, so exactly one of the two options shows as selected.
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
	 * Runs the server call off the UI thread. A new instance is created for each submission,
	 * because an AsyncTask can execute only once.
	 */
	class TeamCreate extends AsyncTask<Void, Void, BaseBean> {
		@Override
		protected BaseBean doInBackground(Void... params) {
			param.setTeam_id(teamId);
			param.setPlay_course(titleStr);
			// Converts to whole seconds by integer division; for example, 1700000000999 ms becomes
			// 1700000000.
			param.setEvent_time(event_date_l / 1000);
			param.setDescription(remarkStr);
			param.setLevel(level);
			param.setCourse_id(courseId);
			return new TeamApi().addActive(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Status 0 means success; any other status shows the server's errmsg and keeps the
			// screen open for another try.
			if (result.getStatus() == 0) {
				setResult(RESULT_OK);
				Toast.makeText(AddActiveActivity.this,
						AddActiveActivity.this.getString(R.string.pubSus),
						Toast.LENGTH_SHORT).show();
				AddActiveActivity.this.finish();
			} else {
				Toast.makeText(AddActiveActivity.this, result.getErrmsg(),
						Toast.LENGTH_SHORT).show();
			}
			// Clearing create in both outcomes lets rightNavClick submit again after a failure.
			create = null;
		}
	}

}
