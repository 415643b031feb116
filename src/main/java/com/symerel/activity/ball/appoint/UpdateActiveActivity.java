/*
 * Edits an existing appointment: onCreate reads the ActiveDetailBean passed in the intent and
 * fills the form, and the user can then change the course, date and time, player count,
 * description and visibility level. Course choice starts from a popup and runs through a chain of
 * startActivityForResult calls whose results all come back to onActivityResult, ending either in
 * initUI or in a plain title. Picking a date always leads into the time picker, and both write the
 * shared event_date_l field. Confirming validates the form, snapshots the texts and runs
 * TeamCreate, which sends the fields through TeamApi.updateActive and closes the screen on
 * success.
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
import com.symerel.android.common.entity.ActiveDetailBean;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.CityBean;
import com.symerel.android.common.entity.ClubBean;
import com.symerel.android.common.entity.CountryBean;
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

/**
 * 约球
 * 
 */
public class UpdateActiveActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener,
		TimePickerDialog.OnTimeSetListener, View.OnClickListener {

	/**
	 * Non-null while an update request is in flight; rightNavClick ignores presses until
	 * onPostExecute clears it, so one tap sends one request.
	 */
	private TeamCreate create;

	private boolean isFlag = false;

	private String titleStr;

	private String remarkStr;

	private String numStr;

	/**
	 * Built when the activity object is created, so the logged-in user held in Constants must
	 * already exist then; the form values are copied into it just before sending.
	 */
	private UpdateActiveParam param = new UpdateActiveParam(Constants.LOGIN_USER.getLogin_token());

	private TeamInfoBean tib;

	private TextView title;

	private EditText remark;

	private TextView peopleNumView;

	private Context cxt;

	private TextView time;

	/**
	 * Captured once when the activity is created, so the event time is compared against this
	 * moment rather than against the time of submission.
	 */
	private long currentDate = System.currentTimeMillis();

	/**
	 * Event time in milliseconds: loaded from the item's seconds, changed by the pickers and sent
	 * back divided by 1000.
	 */
	private long event_date_l;

	private View team_album_pub;

	private View team_album_t;

	private ImageView team_album_pub_image;

	private ImageView team_album_t_image;

	private RelativeLayout timeLayout;

	/**
	 * Looks up the views of add_active, wires the two visibility options to onClick and wires the
	 * time row to the date-then-time picker chain.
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
	}

	/**
	 * Acts as a radio pair: both marks are reset first, then only the tapped one is highlighted,
	 * and level becomes 0 for team_album_t or 1 for team_album_pub.
	 */
	@Override
	public void onClick(View v) {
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
	 * Popup entries one to four map to choice indexes 0 to 3 of toSelectPlayCourseActivity; the
	 * fifth entry is the cancel label and does nothing.
	 */
	private void selectAdd() {// 球场选项
		String[] value = { "离我最近", "按地区", "我常去的", "自定义球场", getString(R.string.cancel) };
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {

			@Override
			public void onForthBtnClick() {
				toSelectPlayCourseActivity(3);
			}

			@Override
			public void onFiveBtnClick() {

			}

			@Override
			public void onThirdBtnClick() {
				toSelectPlayCourseActivity(2);
			}

			@Override
			public void onSecondBtnClick() {
				toSelectPlayCourseActivity(1);
			}

			@Override
			public void onFirstBtnClick() {
				toSelectPlayCourseActivity(0);
			}
		};
		new PopupCommonView(this, listener, value);
	}

	private ListCourseBean courseBean;

	private String courseId;

	/**
	 * Turns the chosen course list into the title text and courseId. A single item is used as it
	 * is. With several items, each non-blank name is split on "-": for example "A-North" with id 5
	 * and "A-South" with id 7 give courseId "5,7" and title "A(North,South)".
	 */
	private void initUI() {
		if (courseBean != null) {
			if (courseBean.getItems().size() == 1) {
				title.setText(courseBean.getItems().get(0).getName());
				courseId = courseBean.getItems().get(0).getId() + "";
			} else {
				String t = "";
				List<String> subs = new ArrayList<String>();
				courseId = "";
				for (int i = 0; i < courseBean.getItems().size(); i++) {
					String name = courseBean.getItems().get(i).getName();
					if (name != null && !name.trim().equals("")) {
						String[] names = name.split("-");
						if (names != null && names.length == 2) {
							t = names[0].trim();
							subs.add(names[1].trim());
						}
						if (!courseId.equals("")) {
							courseId += ",";
						}
						courseId += courseBean.getItems().get(i).getId();
					}
				}

				// The prefix comes from the last name that split into exactly two parts; if no
				// name did, the title is left unchanged even though courseId was rebuilt.
				if (t != null && !t.equals("") && !subs.isEmpty()) {
					t += "(";
					for (int i = 0; i < subs.size(); i++) {
						if (i == subs.size() - 1) {// 最后循环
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
	 * Fills the form from the item being edited; level 0 marks team_album_t and any other value
	 * marks team_album_pub, matching onClick.
	 */
	private void setTextView() {
		title.setText(item.getPlay_course());
		remark.setText(item.getDescription());
		peopleNumView.setText(item.getPlay_number() + "");
		// The item stores seconds; for example, 1,600,000,000 becomes 1,600,000,000,000 ms.
		event_date_l = item.getEvent_time() * 1000L;
		time.setText(formatTime());
		team_album_t_image.setImageResource(R.drawable.yes);
		team_album_pub_image.setImageResource(R.drawable.yes);
		level = item.getLevel();
		if (level == 0) {
			team_album_t_image.setImageResource(R.drawable.yes_press);
		} else {
			team_album_pub_image.setImageResource(R.drawable.yes_press);
		}
	}

	/**
	 * Needs the "ActiveDetailBean" extra, because setTextView reads it straight away; init runs
	 * first so that the views exist when they are filled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before any content is added, because window features cannot be requested
		// afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.updateActive));
		setRightBtnVisible(true);
		setRigthBG(R.drawable.comfirm_btn);
		addContentView(R.layout.add_active);
		init();
		item = (ActiveDetailBean) getIntent().getSerializableExtra("ActiveDetailBean");
		setTextView();
	}
	
	private ActiveDetailBean item;

	/**
	 * Snapshots the view texts on the UI thread so that the background task reads plain strings
	 * instead of touching views.
	 */
	private void getText() {
		titleStr = title.getText().toString();
		remarkStr = remark.getText().toString();
		numStr = peopleNumView.getText().toString();
	}

	/**
	 * Passes only when ValidateTool accepts the course title and the player count and the event
	 * time is strictly later than currentDate; an earlier time shows the dataError toast.
	 */
	private boolean validate() {
		boolean flag = false;
		if ((ValidateTool.validateText(cxt, title, R.string.inputBall))
				&& (ValidateTool.validateText(cxt, peopleNumView, R.string.inputTeamNUM))) {
			if (event_date_l > currentDate) {
				flag = true;
			} else {
				Toast.makeText(cxt, getString(R.string.dataError), Toast.LENGTH_SHORT).show();
			}
		}
		return flag;
	}

	/**
	 * Indexes 0 to 3 chosen in the course popup; CLUB_MY also serves as the request code for the
	 * free-text course editor.
	 */
	public static final int SELECT_CLUB_GPS = 0;
	public static final int SELECT_CLUB_COUNTRY = 1;
	public static final int SELECT_CLUB_MY = 2;
	public static final int CLUB_MY = 3;
	public static final String SELECT_CLUB = "select_Club";
	/**
	 * Request codes: TO_SELECT_CLUB for the GPS and frequent-club lists, and TO_SELECT_COURSE for
	 * the course chooser that follows them.
	 */
	public static final int TO_SELECT_CLUB = 1;
	public static final int TO_SELECT_COURSE = 2;

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		// Validation runs before getText, and the create check blocks a second submission while
		// one is pending.
		if (create == null) {
			if (validate()) {
				getText();
				create = new TeamCreate();
				create.execute();
			}
		}
	}

	/**
	 * Copies the snapshot fields into param off the UI thread and calls TeamApi.updateActive; the
	 * result is handled back on the UI thread.
	 */
	class TeamCreate extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... params) {
			param.setPlay_course(titleStr);
			param.setEvent_time(event_date_l / 1000);
			param.setDescription(remarkStr);
			// numStr is the player count view's text and must parse as an int.
			param.setPlay_number(Integer.parseInt(numStr));
			param.setActive_id(item.getId());
			param.setLevel(level);
			param.setCourse_id(courseId);
			BaseBean bean = new TeamApi().updateActive(param);
			return bean;
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Status 0 means success: RESULT_OK is returned to the caller and the screen closes.
			// Otherwise the server message is shown and the form stays open.
			if (result.getStatus() == 0) {
				setResult(RESULT_OK);
				Toast.makeText(UpdateActiveActivity.this, getString(R.string.updateSus), Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(UpdateActiveActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			// Clearing create lets the user retry after a failure.
			create = null;
		}

	}

	/**
	 * Renders event_date_l to the minute in the device's default time zone; seconds are left out
	 * of the display but kept in the value.
	 */
	@SuppressLint("SimpleDateFormat")
	private String formatTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(new Date(event_date_l));
	}

	/**
	 * year, monthOfYear and dayOfMonth are written by onDateSet and read by onTimeSet, which is
	 * opened only from onDateSet, so they are set before they are used; level holds the chosen
	 * visibility, 0 or 1.
	 */
	int year, monthOfYear, dayOfMonth, level;

	/**
	 * Opens the date picker at the current event date; choosing a date then opens the time picker.
	 */
	private void selectTime() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(event_date_l);
		new SymerelDatePickerDialog(this,
				this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE)).show();
	}

	/**
	 * Each branch opens a chooser whose result comes back through onActivityResult; the player
	 * count chooser uses its row's view id as the request code.
	 */
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.share_friend_control:
			Intent cIntent = new Intent(this, CountryActivity.class);
			cIntent.putExtra("ISFLAG", isFlag);
			startActivityForResult(cIntent, R.id.szdLay);
			break;
		case R.id.title_layout:
			selectAdd();
			break;
		case R.id.teamNum_layout:
			Intent intent = new Intent(this, OpeningNumActivity.class);
			intent.putExtra("openingNum", getString(R.string.teamNum));
			startActivityForResult(intent, R.id.teamNum_layout);
			break;
		}
	}

	/**
	 * Ignores any result that is not RESULT_OK. The first switch handles the popup choices and the
	 * player count, then returns. The second switch walks the region path Country, Province, City,
	 * Club, Course; each step starts the next with its own large request code until the course
	 * list reaches initUI.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TO_SELECT_CLUB:
				ClubBean club = (ClubBean) data.getSerializableExtra("club");
				toSelectToCourse(club);
				return;
			case TO_SELECT_COURSE:
				courseBean = (ListCourseBean) data.getSerializableExtra("courseList");
				initUI();
				return;
			case CLUB_MY:
				// A free-text course has no id, so any earlier courseId is cleared.
				courseId = "";
				title.setText(data.getStringExtra("content"));
				return;
			case R.id.teamNum_layout:
				// Integer.MAX_VALUE marks a missing extra, and param takes only real values;
				// doInBackground later sets the play number again from the view text.
				int teamNum = data.getIntExtra("openingNum", Integer.MAX_VALUE);
				if (Integer.MAX_VALUE != teamNum)
					param.setPlay_number(teamNum);
				peopleNumView.setText(teamNum + "");
				return;
			}
			switch (requestCode) {
			case R.id.szdLay:
				CountryBean cBean = (CountryBean) data.getSerializableExtra("country");
				if (null != cBean) {
					// Country id "1" goes on to its provinces; any other country goes straight to
					// its clubs with province and city "0".
					if (cBean.getId().equals("1")) {
						Intent iPro = new Intent(this, ProvinceActivity.class);
						iPro.putExtra("ISFLAG", false);
						iPro.putExtra("country", cBean.getId());
						startActivityForResult(iPro, Integer.MAX_VALUE);
					} else {
						Intent iPro = new Intent(this, ClubActivity.class);
						iPro.putExtra("country", cBean.getId() + "");
						iPro.putExtra("province", "0");
						iPro.putExtra("city", "0");
						startActivityForResult(iPro, 2147483645);
					}
				}
				break;
			case 2147483645:
				ClubBean clubBean = (ClubBean) data.getSerializableExtra("club");
				// Type 0 clubs use the single-choice course list and other clubs the multi-choice
				// one, as in toSelectToCourse, but with the region path's own request code.
				if (clubBean.getType() == 0) {
					Intent bIntent = new Intent(this, CourseActivity.class);
					bIntent.putExtra("club", clubBean.getId() + "");
					startActivityForResult(bIntent, 2147483644);
				} else {
					Intent bIntent = new Intent(this, CourseCheckBoxActivity.class);
					bIntent.putExtra("club", clubBean.getId() + "");
					startActivityForResult(bIntent, 2147483644);
				}
				break;
			case 2147483644:
				courseBean = (ListCourseBean) data.getSerializableExtra("courseList");
				initUI();
				break;
			case Integer.MAX_VALUE:
				ProvinceBean pBean = (ProvinceBean) data.getSerializableExtra("province");
				// A "不限" province, or a country other than 1, ends the path without starting
				// anything. Provinces 29 to 32 skip the city step and go straight to clubs with
				// city "0".
				if (null != pBean && !pBean.getTitle().equals("不限")) {
					if (pBean.getCountry_id() == 1) {
						if (pBean.getId() == 29 || pBean.getId() == 30 || pBean.getId() == 31 || pBean.getId() == 32) {
							Intent iPro = new Intent(this, ClubActivity.class);
							iPro.putExtra("country", "" + pBean.getCountry_id());
							iPro.putExtra("province", pBean.getId() + "");
							iPro.putExtra("city", "0");
							startActivityForResult(iPro, 2147483645);
						} else {
							Intent iPro = new Intent(this, CityActivity.class);
							iPro.putExtra("ISFLAG", false);
							iPro.putExtra("country", "" + pBean.getCountry_id());
							iPro.putExtra("province", pBean.getId() + "");
							startActivityForResult(iPro, 2147483646);
						}
					}
				}
				break;
			case 2147483646:
				// A chosen city opens its club list, which rejoins the path at the club step.
				CityBean city = (CityBean) data.getSerializableExtra("city");
				if (null != city) {
					Intent iClub = new Intent(this, ClubActivity.class);
					iClub.putExtra("country", city.getCountry_id() + "");
					iClub.putExtra("province", city.getProvince_id() + "");
					iClub.putExtra("city", city.getId() + "");
					startActivityForResult(iClub, 2147483645);
				}
				break;
			}
		}
	}

	/**
	 * 根据ClubBean判断是否转向支持多选球场
	 * 
	 * @param club
	 */
	private void toSelectToCourse(ClubBean club) {
		// Both choosers return under TO_SELECT_COURSE, so either list ends in initUI.
		if (club.getType() == 0) {
			Intent bIntent = new Intent(this, CourseActivity.class);
			bIntent.putExtra("club", club.getId() + "");
			startActivityForResult(bIntent, TO_SELECT_COURSE);
		} else {
			Intent bIntent = new Intent(this, CourseCheckBoxActivity.class);
			bIntent.putExtra("club", club.getId() + "");
			startActivityForResult(bIntent, TO_SELECT_COURSE);
		}
	}

	/**
	 * Choices 0 and 2 open a club list under TO_SELECT_CLUB, which then leads to toSelectToCourse.
	 * Choices 1 and 3 start their own activity and set the intent to null so that the shared start
	 * at the end is skipped. Any other value starts nothing.
	 */
	private void toSelectPlayCourseActivity(int which) {
		Intent intent = null;
		switch (which) {
		case SELECT_CLUB_GPS: // GPS球场

			intent = new Intent(this, GPSBallParkActivity.class);

			break;
		case SELECT_CLUB_COUNTRY: // 按地址选球场

			intent = new Intent(this, CountryActivity.class);
			intent.putExtra("ISFLAG", false);
			startActivityForResult(intent, R.id.szdLay);
			intent = null;
			break;
		case SELECT_CLUB_MY: // 我常去的球场

			intent = new Intent(this, MyClubActivity.class);
			break;
		case CLUB_MY:
			intent = new Intent(this, CommonModifyActivity.class);
			intent.putExtra("title", getString(R.string.ballPark));
			intent.putExtra("content", title.getText().toString());
			startActivityForResult(intent, CLUB_MY);
			intent = null;
			break;
		}
		if (intent != null) {
			startActivityForResult(intent, TO_SELECT_CLUB);
		}
	}

	/**
	 * Applies the date to event_date_l at once, keeping the old time of day, and then offers the
	 * time picker at that time; if the time picker is cancelled, the new date stays.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(event_date_l);
		this.year = year;
		this.monthOfYear = monthOfYear;
		this.dayOfMonth = dayOfMonth;
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, monthOfYear);
		cal.set(Calendar.DATE, dayOfMonth);
		event_date_l = cal.getTimeInMillis();
		time.setText(formatTime());
		new TimePickerDialog(this, this, cal.get(Calendar.HOUR_OF_DAY), cal
				.get(Calendar.MINUTE), true).show();
	}

	/**
	 * Rebuilds the time from the stored date fields on a fresh Calendar, so seconds and
	 * milliseconds come from the current clock. The new value is kept even when it is not later
	 * than currentDate; only the display is left unchanged, and validate then blocks submission.
	 */
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, monthOfYear);
		cal.set(Calendar.DATE, dayOfMonth);
		cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
		cal.set(Calendar.MINUTE, minute);
		event_date_l = cal.getTimeInMillis();
		if (event_date_l > currentDate) {
			time.setText(formatTime());
		} else {
			Toast.makeText(cxt, getString(R.string.dataError), Toast.LENGTH_SHORT).show();
		}
	}
}
