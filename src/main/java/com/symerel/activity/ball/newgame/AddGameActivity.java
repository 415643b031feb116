/*
 * Builds the form that creates a team game (title, course, date and time, remark and a
 * private/public choice) and submits it to TeamApi.gameCreate on a background task. Tapping the
 * time field opens a date picker. onDateSet stores the date in event_date_l and then opens a
 * TimePickerDialog, and onTimeSet rebuilds the timestamp from the saved year, month and day.
 * Course choice goes through BallPopView, which gets the activity result forwarded to it. The
 * confirm button runs validate, then getText, then TeamCreate, whose onPostExecute sets RESULT_OK
 * and finishes on status 0.
 */
package com.symerel.activity.ball.newgame;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.CityBean;
import com.symerel.android.common.entity.ListCourseBean;
import com.symerel.android.common.params.TeamGameCreateParam;
import com.symerel.dialog.SymerelDatePickerDialog;
import com.symerel.dialog.PopupCommonView;
import com.symerel.http.provider.Constants;
import com.symerel.util.ValidateTool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddGameActivity extends BaseActivity implements
		OnDateSetListener, OnTimeSetListener,OnClickListener{
	private EditText title;
	private EditText remark;
	private boolean isFlag=false;
	private TextView ballPark,time;
	private String timeStr;
	private CityBean city = new CityBean();
	private Context cxt;
	private String  titleStr,remarkStr,ballParkStr;
	/**
	 * Non-null while a submission is in flight; rightNavClick ignores taps until onPostExecute
	 * clears it, so one form cannot be sent twice at once.
	 */
	private TeamCreate create;
	/**
	 * Built once with the logged-in user's token; TeamCreate refills its other fields on every
	 * submit, so values from a failed attempt are overwritten.
	 */
	private TeamGameCreateParam param = new TeamGameCreateParam(Constants.LOGIN_USER.getLogin_token());
	private BallPopView popView;
	private int teamId;
	/**
	 * Game level sent to the server: onClick sets 0 for the private row and 1 for the public row;
	 * it stays 0 if neither is tapped.
	 */
	int level;
	private View team_album_pub;
	private ImageView team_album_pub_image;
	private View team_album_t;//私有
	private ImageView team_album_t_image;
	/**
	 * Chosen event time in epoch milliseconds; it starts at the moment the screen opened, so the
	 * first date picker opens on today.
	 */
	private long event_date_l = System.currentTimeMillis();
	/**
	 * Reference instant taken when the activity is created; validate and onTimeSet require
	 * event_date_l to be strictly later than it.
	 */
	private long currentDate = System.currentTimeMillis();
	private void init() {
		cxt = this;
		title = (EditText) findViewById(R.id.title);
		ballPark = (TextView) findViewById(R.id.ballPark);
		time = (TextView) findViewById(R.id.time);
		remark = (EditText) findViewById(R.id.remark);
		team_album_pub = (View) findViewById(R.id.team_album_pub);
		team_album_t = (View) findViewById(R.id.team_album_t);
		team_album_t_image = (ImageView) findViewById(R.id.team_album_t_image);
		team_album_pub_image = (ImageView) findViewById(R.id.team_album_pub_image);
		time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Seeds the dialog from the stored event date, so reopening it shows the last
				// choice; the result comes back to onDateSet because this activity is the
				// listener.
				Calendar cal = Calendar.getInstance();	
				cal.setTimeInMillis(event_date_l);
				new SymerelDatePickerDialog(AddGameActivity.this, AddGameActivity.this, 
													cal.get(Calendar.YEAR), 
													cal.get(Calendar.MONTH), 
													cal.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		// Both visibility rows share onClick, which tells them apart by view id.
		team_album_pub.setOnClickListener(this);
		team_album_t.setOnClickListener(this);
		popView = new BallPopView(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate because window features must be set before any content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.selectCourse));
		setRightBtnVisible(true);
		setRigthBG(R.drawable.comfirm_btn);
		this.addContentView(R.layout.add_game);
		init();
		// Team id put under TEAM_ID by GameMainListActivity; 0 when the extra is absent.
		teamId = getIntent().getIntExtra("TEAM_ID", 0);// 战队id

	}
	
	
	//获取页面里编辑框和输入框的文本
	private void getText(){
		// Copies the view text into plain strings on the main thread, so doInBackground reads
		// fields and never touches views from the worker.
		titleStr = title.getText().toString();// 标题
		remarkStr = remark.getText().toString();
		ballParkStr = ballPark.getText().toString();
	}
	//验证是否编辑了
	private boolean validate(){
		// Checks title, then course, then time, and stops at the first field the helper rejects.
		if(!ValidateTool.validate(cxt, title,getString(R.string.inputNewGameName))){
			return false;
		}
		if(!ValidateTool.validateText(cxt, ballPark, R.string.inputBallPark)){
			return false;
		}
		
		if(!ValidateTool.validateText(cxt, time, R.string.inputTime)){
			return false;
		}
		// 活动时间必须要在比当前时间大
		if (event_date_l > currentDate) {
			return true;
		} else {
			Toast.makeText(cxt, getString(R.string.dataError), Toast.LENGTH_SHORT).show();
			return false;
		}
	}
	
	@Override
	public void leftNavClick() {
		this.finish();
	}
	@Override
	public void rightNavClick() {
		if (this.create != null) {
			return;
		}
		// validate runs before getText, so nothing is copied or sent when the form is incomplete.
		if(validate()){
			//发送数据请求
			getText();
			this.create = new TeamCreate();
			this.create.execute(new Void[0]);
		}
	}
	
	//点击事件监听
	public void doClick(View v){
		switch(v.getId()){
			case R.id.time:
				Calendar cal = Calendar.getInstance();	
				
				
				// Unlike the time listener set in init, this dialog always starts at today's date,
				// not at event_date_l.
				DatePickerDialog dtpkdialog = new DatePickerDialog(this, this, 
																			cal.get(Calendar.YEAR), 
																			cal.get(Calendar.MONTH), 
																			cal.get(Calendar.DAY_OF_MONTH));
				dtpkdialog.show();
				break;
			case R.id.country_id_layout:
				selectAdd() ;
				break;
		}
	}
	
	/**
	 * 选择	球场
	 */
	private void selectAdd() {
		// Four course sources plus a cancel label; the popup maps them in order to its first
		// through fifth button callbacks.
		String arrs[] = new String[5];
		arrs[0] = "离我最近";
		arrs[1] = "按地区";
		arrs[2] = "我常去的";
		arrs[3] = "自定义球场";
		arrs[4] = getString(R.string.cancel);
		// Buttons one to four pass modes 0 to 3 in menu order to BallPopView, together with the
		// ballPark label; the fifth, cancel, does nothing.
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {
			@Override
			public void onThirdBtnClick() {
				popView.toSelectPlayCourseActivity(ballPark,2);
			}
			@Override
			public void onSecondBtnClick() {
				popView.toSelectPlayCourseActivity(ballPark,1);
			}
			@Override
			public void onFirstBtnClick() {
				popView.toSelectPlayCourseActivity(ballPark,0);
			}
			@Override
			public void onForthBtnClick() {
				popView.toSelectPlayCourseActivity(ballPark,3);
			}
			@Override
			public void onFiveBtnClick() {
				
			}
		};
		new PopupCommonView(this, listener, arrs);
	}

	/**
	 * 时间
	 */
	@SuppressLint("SimpleDateFormat") private String formatTime() {
		// Minute precision in the device's default time zone, in the form yyyy-MM-dd HH:mm.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return formatter.format(new Date(event_date_l));
	}
	
	/**
	 * Date from the last onDateSet, kept so onTimeSet can rebuild the full timestamp; monthOfYear
	 * is zero-based, like Calendar.MONTH.
	 */
	int year,monthOfYear,dayOfMonth;
	public  void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Starts from the stored timestamp so the previously chosen hour and minute survive while
		// only the date changes.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(event_date_l);

		this.year=year;
		this.monthOfYear= monthOfYear;
		this.dayOfMonth=dayOfMonth;
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		event_date_l = calendar.getTimeInMillis();// 日期
		// Shows the new date with the old time straight away, before any time is picked.
		time.setText(formatTime());
		// Opens on the stored hour and minute, in 24-hour mode.
		TimePickerDialog timePickerDialog = new TimePickerDialog(this, this,
				calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
				true);// 最后一个参数是否使用24小时
		// 显示时间选择器
		timePickerDialog.show();
	}

	public void onTimeSet(TimePicker view,int hourOfDay, int minute) {
		// Starts from the current clock and overwrites year, month, day, hour and minute; seconds
		// and milliseconds stay those of the moment of the call.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, this.year);
		calendar.set(Calendar.MONTH, this.monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, this.dayOfMonth);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		event_date_l = calendar.getTimeInMillis();// 日期+时间
		// A past time is still stored in event_date_l; only the label update is skipped and a
		// toast shown, and validate rejects it again on submit.
		if(event_date_l>currentDate){
			time.setText(formatTime());
		}else{
			Toast.makeText(cxt, getString(R.string.dataError), Toast.LENGTH_SHORT).show();
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to BallPopView along with the ballPark label; TeamCreate later reads
		// the course id back through popView.getCourseId.
		popView.onActivityResult(ballPark, requestCode, resultCode, data);
	}

	/**
	 * 处理季球场返回的数据
	 * @param data
	 */
	private void getResultData(Intent data) {
		
		// Joins names and ids with commas and no trailing comma: courses A and B with ids 3 and 7
		// give A,B and 3,7.
		String str = "";
		String ids = "";
		ListCourseBean lcb = (ListCourseBean) (data.getSerializableExtra("courseList"));
		for (int i = 0; i < lcb.getItems().size(); i++) {
			if (i == lcb.getItems().size() - 1) {
				str = str + lcb.getItems().get(i).getName();
				ids = ids + lcb.getItems().get(i).getId();
			} else {
				str = str + lcb.getItems().get(i).getName() + ",";
				ids = ids + lcb.getItems().get(i).getId() + ",";
			}
		}
		ballPark.setText(str);
		
		 param.setCourse_id(ids);
		 param.setPlaying_course(str);
		
	}
	
	
	
	/**
	 * Fills param on a worker thread from the strings captured by getText and the stored
	 * timestamp, then calls the create API.
	 */
	class TeamCreate extends AsyncTask<Void,Void,BaseBean>{
		@Override
		protected BaseBean doInBackground(Void... params) {
			param.setTeam_id(teamId);
			param.setName(titleStr);
			param.setPlaying_course(ballParkStr);
			// Milliseconds become whole seconds: 1700000000123 is sent as 1700000000.
			param.setEvent_time(event_date_l/1000);
			param.setDescription(remarkStr);
			param.setLevel(level);//0私有1公开
			param.setCourse_id(popView.getCourseId());
			return new TeamApi().gameCreate(param);
		}
		@Override
		protected void onPostExecute(BaseBean result) {
			// Status 0 counts as success: the caller receives RESULT_OK and the form closes. Any
			// other status shows the server message and keeps the form open.
			if(result.getStatus() == 0){
				AddGameActivity.this.setResult(RESULT_OK);
				Toast.makeText(AddGameActivity.this, getString(R.string.pubSus), Toast.LENGTH_SHORT).show();
				AddGameActivity.this.finish();
			}else{
				Toast.makeText(AddGameActivity.this,result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			// Cleared after either outcome, so the confirm button works again after a failure.
			create = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Both markers are reset to unselected first, so only the tapped option ends up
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
		default:
			break;
		}
		
	}

	
	
}
