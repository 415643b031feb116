/*
 * Creates a game for a group. The user enters a title, picks a date and then a time, picks a
 * course through BallPopView, chooses private or public, and submits from the right navigation
 * button. The chosen moment is kept in event_date_l as milliseconds. onDateSet stores the day in
 * fields and opens a TimePickerDialog, whose onTimeSet combines that day with the hour and minute.
 * rightNavClick validates, copies the field text and runs TeamCreate, which fills the shared
 * TeamGameCreateQunParam, posts it with GroupApi and on success returns RESULT_OK and closes.
 */
package com.symerel.activity.qun.newgame;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.commom.BallPopView;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.CityBean;
import com.symerel.android.common.params.TeamGameCreateQunParam;
import com.symerel.dialog.SymerelDatePickerDialog;
import com.symerel.dialog.PopupCommonView;
import com.symerel.http.provider.Constants;
import com.symerel.util.ValidateTool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddGameQunActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, View.OnClickListener
{
	private BallPopView popView;
	private EditText title, remark;
	private TextView album_t_text;
	private TextView time, ballPark;
	private String titleStr, timeStr, ballParkStr;
	
	private String remarkStr;
	/**
	 * Both timestamps are taken at construction, so they start equal; validation needs
	 * event_date_l strictly later, which means an untouched time always fails.
	 */
	private long event_date_l = System.currentTimeMillis();
	private long currentDate = System.currentTimeMillis();
	private Context cxt;
	private TeamCreate create;
	/**
	 * Field default 0 matches the private label set in init until a level row is tapped.
	 */
	int level;// 级别，0：私有；1：公开；

	private CityBean city = new CityBean();
	/**
	 * Reset to "" when the course row is tapped; TeamCreate then takes the id from popView.
	 */
	private String course_id = "";
	/**
	 * Built once with the login token at construction and refilled on each submit.
	 */
	private TeamGameCreateQunParam param = new TeamGameCreateQunParam(Constants.LOGIN_USER.getLogin_token());
	private boolean isFlag = false;
	private View team_album_pub, team_album_t;
	private ImageView team_album_pub_image, team_album_t_image;

	/**
	 * Group id from the "QUNID" extra, 0 if absent.
	 */
	private int qun_id;

	private void init() 
	{
		cxt = this;
		title = (EditText) findViewById(R.id.title);
		ballPark = (TextView) findViewById(R.id.ballPark);
		time = (TextView) findViewById(R.id.time);
		remark = (EditText) findViewById(R.id.remark);

		album_t_text = (TextView) findViewById(R.id.album_t_text);
		album_t_text.setText(getString(R.string.game_private_qun));

		team_album_pub = findViewById(R.id.team_album_pub);
		team_album_t = findViewById(R.id.team_album_t);

		team_album_t_image = (ImageView) findViewById(R.id.team_album_t_image);
		team_album_pub_image = (ImageView) findViewById(R.id.team_album_pub_image);

		team_album_pub.setOnClickListener(this);
		team_album_t.setOnClickListener(this);

		popView = new BallPopView(this);

		// Seeds the date picker from event_date_l, so reopening it shows the last choice.
		time.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(event_date_l);
				// This activity is passed as the listener, so the chosen date arrives in
				// onDateSet.
				new SymerelDatePickerDialog(AddGameQunActivity.this, AddGameQunActivity.this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.selectCourse));
		this.setRightBtnVisible(true);
		this.setRigthBG(R.drawable.comfirm_btn);
		this.addContentView(R.layout.add_game);
		init();
		qun_id = getIntent().getIntExtra("QUNID", 0);// 获得群ID
	}

	private void getText() 
	{
		titleStr = title.getText().toString();
		remarkStr = remark.getText().toString();
		ballParkStr = ballPark.getText().toString();
	}

	
	@SuppressLint("SimpleDateFormat")
	private String formatTime() 
	{
		// HH gives 24-hour hours, so 2:05 pm shows as "14:05" after the date.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(new Date(event_date_l));
	}

	/**
	 *  统一验证
	 */
	private boolean validate() 
	{
		// Checks run left to right and stop at the first empty field, which shows its own message.
		if(ValidateTool.validateText(cxt, title, R.string.inputBall) && ValidateTool.validateText(cxt, time, R.string.inputTime) && ValidateTool.validateText(cxt, ballPark, R.string.inputBallPark)
				&& ValidateTool.validateText(cxt, time, R.string.inputTime))
		{
			// Strict comparison: an event at exactly currentDate, for example 1,000 ms equal to
			// 1,000 ms, is rejected with dataError.
			if(event_date_l > currentDate)
			{
				return true;
			}
			else
			{
				Toast.makeText(cxt, getString(R.string.dataError), Toast.LENGTH_SHORT).show();
			}
		}
		return false;
	}
	/**
	 * Last values from onDateSet. onTimeSet reads them, so it is correct only after a date has
	 * been picked; before that they are 0.
	 */
	int year,monthOfYear,dayOfMonth;
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
	{
		Calendar calendar = Calendar.getInstance();
		// Starts from the current event time so the hour and minute survive while the day changes.
		calendar.setTimeInMillis(event_date_l);
		this.year = year;
		this.monthOfYear = monthOfYear;
		this.dayOfMonth = dayOfMonth;
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		event_date_l = calendar.getTimeInMillis();
		// Shows the new day with the old time until the time picker answers.
		time.setText(formatTime());
		// The 24-hour picker is seeded with the event's current hour and minute.
		new TimePickerDialog(this, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) 
	{
		// A fresh Calendar starts from now, so its seconds and milliseconds come from the current
		// moment rather than the picked day.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		event_date_l = calendar.getTimeInMillis();
	
		// A past time is still stored in event_date_l but leaves the label unchanged; validate
		// rejects it at submit.
		if (event_date_l > currentDate)
		{
			time.setText(formatTime());
		}
		else
		{
			Toast.makeText(cxt, getString(R.string.dataError), Toast.LENGTH_SHORT).show();
		}
	
	}

	@Override
	public void leftNavClick() 
	{
		this.finish();
	}

	@Override
	public void rightNavClick() 
	{
		// create is non-null while a task runs, so repeated taps are ignored until onPostExecute
		// clears it.
		if (create == null && this.validate()) 
		{
			// Text is copied after validation, so the submitted strings are the ones that passed.
			getText();
			create = new TeamCreate();
			create.execute();
		}
	}

	public void doClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.time:
			Calendar cal = Calendar.getInstance();
			// This picker is seeded with today rather than event_date_l.
			new DatePickerDialog(this, this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.country_id_layout:
			course_id = "";
			selectAdd();
			break;
		}
	}

	private void selectAdd() 
	{
		// Five labels in order; PopupCommonView calls the first to fifth callbacks below, and the
		// last, cancel, does nothing.
		String[] value = { "离我最近", "按地区", "我常去的", "自定义球场", getString(R.string.cancel) };
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() 
		{
			@Override
			public void onFirstBtnClick() 
			{
				// Options one to four pass modes 0 to 3 to BallPopView, which writes the result
				// into ballPark.
				popView.toSelectPlayCourseActivity(ballPark, 0);
				// 最近的球场
			}

			@Override
			public void onSecondBtnClick()
			{
				popView.toSelectPlayCourseActivity(ballPark, 1);
				// 列表地址
			}

			@Override
			public void onThirdBtnClick()
			{
				popView.toSelectPlayCourseActivity(ballPark, 2);
				// 我常去的球场
			}

			@Override
			public void onForthBtnClick() 
			{
				popView.toSelectPlayCourseActivity(ballPark, 3);
				// 自定义球场
			}

			@Override
			public void onFiveBtnClick() 
			{

			}
		};
		new PopupCommonView(this, listener, value);
	}

	@Override
	public void onClick(View v)
	{
		// Both images are reset and then only the tapped one is marked, so the two rows act like a
		// radio pair.
		team_album_t_image.setImageResource(R.drawable.yes);
		team_album_pub_image.setImageResource(R.drawable.yes);
		switch (v.getId())
		{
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

	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to popView, which updates ballPark from the course picker's
		// reply.
		popView.onActivityResult(ballPark, requestCode, resultCode, data);
	}

	class TeamCreate extends AsyncTask<Void, Void, BaseBean> 
	{
		@Override
		protected BaseBean doInBackground(Void... params) 
		{
			param.setGroup_id(qun_id);
			param.setName(titleStr);
			param.setPlaying_course(ballParkStr);
			// Milliseconds become seconds, e.g. 1,500,000,000,000 ms is sent as 1,500,000,000.
			param.setEvent_time(event_date_l/1000);
			param.setDescription(remarkStr);
			param.setLevel(level);
			// When course_id still holds the "" literal assigned in the field or in doClick, the
			// id chosen through BallPopView is sent.
			if (course_id == "") 
			{
				param.setCourse_id(popView.getCourseId());
			} 
			else 
			{
				param.setCourse_id(course_id);
			}

			return new GroupApi().gameCreate(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) 
		{
			if (result.getStatus() == 0) 
			{
				// RESULT_OK tells the starting activity the game was created.
				setResult(Activity.RESULT_OK);
				Toast.makeText(AddGameQunActivity.this, getString(R.string.pubSus), Toast.LENGTH_SHORT).show();
				finish();
			} 
			else
			{
				Toast.makeText(AddGameQunActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			// Cleared on both outcomes so a failed submit can be retried.
			create = null;
		}
	}
	
}
