/*
 * Edits an existing match. onCreate fills the form from the MatchBean passed in the intent, and
 * the user can change name, course, date-time, description and level; the confirm button then runs
 * TeamCreate, which copies the form into the shared TeamGameUpdateParam and sends it through
 * TeamApi.updateGame. event_date_l is the single time value that every path reads and writes: it
 * holds milliseconds once a match is loaded or a picker has run, and is divided by 1000 when sent.
 * Picking a time is a chain in which a date dialog calls onDateSet, which opens a time dialog
 * whose onTimeSet completes the value. The course popup and onActivityResult both delegate to
 * BallPopView, passing it the ballPark view.
 */
package com.symerel.activity.ball.newgame;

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
import com.symerel.activity.ball.commom.BallPopView;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.CityBean;
import com.symerel.android.common.entity.MatchBean;
import com.symerel.android.common.params.TeamGameUpdateParam;
import com.symerel.dialog.SymerelDatePickerDialog;
import com.symerel.dialog.PopupCommonView;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ValidateTool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * 修改活动
 * 
 */
public class UpdateGameActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener,
		View.OnClickListener, TimePickerDialog.OnTimeSetListener {
	private Context cxt;
	private EditText title;
	private String titleStr;
	private String ballParkStr;
	private TextView ballPark;
	private TextView time;
	private EditText remark;
	private String remarkStr;
	private CityBean city = new CityBean();
	private TeamGameUpdateParam param;
	private TeamCreate create;
	/**
	 * Wall-clock milliseconds, captured once when the activity object is built; validate and
	 * onTimeSet treat this as "now" when they require a future match time.
	 */
	private long currentDate = System.currentTimeMillis();
	private String timeStr;
	private int teamId;
	private boolean isFlag = false;
	private BallPopView popView;
	private String course_id;
	/**
	 * Match time: it is in seconds right after init, and in milliseconds after setText or either
	 * picker callback.
	 */
	private long event_date_l;
	private String course_idSelectValue;
	private String ballParkSelectValue;
	private RelativeLayout timeLayout;
	/**
	 * The date chosen in onDateSet, kept so that onTimeSet can rebuild the full date-time; these
	 * stay 0 until a date has been picked.
	 */
	int year, monthOfYear, dayOfMonth;
	private MatchBean matchBean;

	/**
	 * The update parameter is built once with the login token, so Constants.LOGIN_USER must be set
	 * before this activity is created; TeamCreate overwrites its fields on each submit.
	 */
	public UpdateGameActivity() {
		param = new TeamGameUpdateParam(Constants.LOGIN_USER.getLogin_token());
	}

	private void init() {
		cxt = this;
		title = (EditText) findViewById(R.id.title);
		ballPark = (TextView) findViewById(R.id.ballPark);
		time = (TextView) findViewById(R.id.time);
		remark = (EditText) findViewById(R.id.remark);

		// The default display is the current time in seconds, which is the unit
		// CommonTool.getYMDDate is given here and in setText.
		Calendar calendar = Calendar.getInstance();
		event_date_l = calendar.getTime().getTime() / 1000;
		time.setText(CommonTool.getYMDDate("" + event_date_l));

		team_album_pub = findViewById(R.id.team_album_pub);
		team_album_t = findViewById(R.id.team_album_t);
		team_album_t_image = (ImageView) findViewById(R.id.team_album_t_image);
		team_album_pub_image = (ImageView) findViewById(R.id.team_album_pub_image);
		team_album_pub.setOnClickListener(this);
		team_album_t.setOnClickListener(this);

		// Tapping the time view opens the custom date dialog seeded from event_date_l, which
		// starts the date-then-time chain.
		time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectTime();
			}

		});

		popView = new BallPopView(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before any content is added, so this
		// call comes before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.updateGame));
		setRightBtnVisible(true);
		setRigthBG(R.drawable.comfirm_btn);
		addContentView(R.layout.add_game);
		init();
		teamId = getIntent().getIntExtra("TEAM_ID", 0);

		// The match to edit arrives serialized under "MatchBean"; without it the form keeps its
		// defaults, and a missing TEAM_ID becomes 0.
		matchBean = (MatchBean) getIntent().getSerializableExtra("MatchBean");
		if (matchBean != null) {
			setText();
		}

	}

	private void setText() {
		title.setText(matchBean.getMatch_name());
		// The stored time is in seconds. It is shown once as a date, then converted to
		// milliseconds and shown again with hour and minute, replacing the first text; for
		// example, 1500000000 becomes 1500000000000.
		event_date_l = matchBean.getEvent_time();
		time.setText(CommonTool.getYMDDate("" + event_date_l));
		event_date_l = matchBean.getEvent_time() * 1000L;
		time.setText(formatTime());

		ballPark.setText(matchBean.getPlaying_course());

		remark.setText(matchBean.getDescription());

		// A sub-course is appended after a comma, so course 12 with sub-course 3 gives "12,3", and
		// sub-course 0 gives "12".
		if (matchBean.getSub_course_id() > 0) {
			course_id = matchBean.getCourse_id() + "," + matchBean.getSub_course_id();
		} else {
			course_id = "" + matchBean.getCourse_id();
		}

		ballParkStr = matchBean.getPlaying_course();

		// Both indicators are reset, then level 0 highlights the team option and any other level
		// highlights the public one, matching what onClick does.
		level = matchBean.getLevel();
		team_album_t_image.setImageResource(R.drawable.yes);
		team_album_pub_image.setImageResource(R.drawable.yes);
		if (level == 0) {
			team_album_t_image.setImageResource(R.drawable.yes_press);
		} else {
			team_album_pub_image.setImageResource(R.drawable.yes_press);
		}

		course_idSelectValue = course_id;
		ballParkSelectValue = ballParkStr;
	}

	/**
	 * Reads the form into the string fields that TeamCreate sends; it is called only after
	 * validate succeeds.
	 */
	private void getText() {
		titleStr = title.getText().toString();
		remarkStr = remark.getText().toString();
		ballParkStr = ballPark.getText().toString();
	}

	/**
	 * 检测必填的文本
	 * 
	 * @return
	 */
	private boolean validate() {
		// The title and course must be filled, and then the time must be later than currentDate; a
		// past time shows dataError and returns false.
		if (ValidateTool.validate(cxt, title, getString(R.string.inputNewGameName))
				&& ValidateTool.validateText(cxt, ballPark, R.string.inputBallPark)) {
			if (event_date_l > currentDate) {
				return true;
			} else {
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
		// create is non-null while an update request runs, so repeated taps are ignored until
		// onPostExecute clears it.
		if (create == null) {
			// 验证
			if (validate()) {
				getText();
				create = new TeamCreate();
				create.execute();
			}

		}
	}

	public void doClick(View v) {
		switch (v.getId()) {
		// This date dialog starts from today rather than from event_date_l, and its callback also
		// leads on to onTimeSet.
		case R.id.time:
			Calendar cal = Calendar.getInstance();
			new DatePickerDialog(this, this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
					.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.country_id_layout:
			// Choosing a new course empties course_id with the same literal that TeamCreate
			// compares against, so the id then comes from popView.
			course_id = "";
			selectAdd();
			break;
		default:
			break;
		}
	}

	private void selectAdd() {

		// The first four entries open course selection in modes 0 to 3 through the matching
		// listener methods; the fifth is cancel and does nothing.
		String[] value = { "离我最近", "按地区", "我常去的", "自定义球场", getString(R.string.cancel) };

		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {

			@Override
			public void onForthBtnClick() {

				popView.toSelectPlayCourseActivity(ballPark, 3);
			}

			@Override
			public void onFiveBtnClick() {

			}

			@Override
			public void onFirstBtnClick() {

				popView.toSelectPlayCourseActivity(ballPark, 0);
			}

			@Override
			public void onSecondBtnClick() {

				popView.toSelectPlayCourseActivity(ballPark, 1);
			}

			@Override
			public void onThirdBtnClick() {

				popView.toSelectPlayCourseActivity(ballPark, 2);
			}
		};
		new PopupCommonView(this, listener, value);
	}

	/**
	 * Formats event_date_l, which must be in milliseconds here, as year-month-day hour:minute in
	 * the default time zone.
	 */
	@SuppressLint("SimpleDateFormat")
	private String formatTime() {
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sd.format(new Date(event_date_l));
	}

	/**
	 * Seeds the custom dialog with the date held in event_date_l; its callback is onDateSet.
	 */
	private void selectTime() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(event_date_l);
		SymerelDatePickerDialog dlg = new SymerelDatePickerDialog(this, this, cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		dlg.show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

		// Starting from the current event_date_l keeps its hour and minute, so the time dialog
		// that follows opens on them.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(event_date_l);

		// Saved for onTimeSet, which builds a fresh Calendar and needs the chosen day.
		this.year = year;
		this.monthOfYear = monthOfYear;
		this.dayOfMonth = dayOfMonth;

		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		event_date_l = calendar.getTimeInMillis();

		time.setText(formatTime());
		// A 24-hour time dialog; its result arrives in onTimeSet.
		new TimePickerDialog(this, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)
				.show();
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// The fresh Calendar keeps the current seconds and milliseconds; only the date, hour and
		// minute are replaced.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);

		event_date_l = calendar.getTimeInMillis();

		// event_date_l is already updated even when the time is in the past, so the label keeps
		// its old text and validate will reject the submit.
		if (event_date_l > currentDate) {
			time.setText(formatTime());
		} else {
			Toast.makeText(cxt, getString(R.string.dataError), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Runs the update request off the UI thread and handles the result back on it.
	 */
	class TeamCreate extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... params) {

			// Every field of the shared param is rewritten before the call, so a retry after a
			// failure sends the current form values.
			param.setMatch_id(matchBean.getId());

			param.setTeam_id(teamId);
			param.setName(titleStr);
			param.setPlaying_course(ballParkStr);

			// This is a reference comparison, which is true when doClick stored the empty literal;
			// in that case the course id comes from popView's selection, and otherwise the id
			// built in setText is sent.
			if (course_id == "") {
				param.setCourse_id(popView.getCourseId());
			} else {
				param.setCourse_id(course_id);
			}

			// The API takes seconds, so the milliseconds are divided by 1000.
			param.setEvent_time(event_date_l / 1000);
			param.setDescription(remarkStr);
			param.setLevel(level);
			return new TeamApi().updateGame(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {

			// Status 0 means success: the caller gets RESULT_OK and the screen closes. Otherwise
			// the server message is shown and the form stays open.
			if (result.getStatus() == 0) {
				setResult(RESULT_OK);
				Toast.makeText(UpdateGameActivity.this, getString(R.string.updateSus), Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(UpdateGameActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			// Clearing the task lets rightNavClick submit again.
			create = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Hands every result, together with the ballPark view, to popView, which started the
		// course selection activities.
		popView.onActivityResult(ballPark, requestCode, resultCode, data);
	}

	/**
	 * The visibility level sent with the update: 0 for the team option, 1 for the public option.
	 */
	int level;
	private View team_album_pub;
	private View team_album_t;
	private ImageView team_album_t_image;
	private ImageView team_album_pub_image;

	@Override
	public void onClick(View v) {
		// Both indicators are cleared first, so only one of the two known views ends up
		// highlighted.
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

}
