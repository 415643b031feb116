/*
 * Lets the user edit an existing group match and send the changes to the server. onCreate builds
 * the form, reads the group id and a MatchBean from the Intent, and fills the fields from that
 * bean. Dialogs and popups then change the shared fields for date and time, course and visibility
 * level, and a TextWatcher keeps the course id in step with the course text. The confirm button
 * runs validation, copies the text fields, and starts a TeamCreate task that posts a
 * TeamGameUpdateQunParam through GroupApi.updateGame. The screen finishes with RESULT_OK only when
 * the server returns status 0.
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
import android.text.Editable;
import android.text.TextWatcher;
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
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.CityBean;
import com.symerel.android.common.entity.MatchBean;
import com.symerel.android.common.params.TeamGameUpdateQunParam;
import com.symerel.dialog.SymerelDatePickerDialog;
import com.symerel.dialog.PopupCommonView;
import com.symerel.dialog.PopupCommonView.ShareCommonPopupListener;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ValidateTool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UpdateGameQunActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, OnClickListener, TimePickerDialog.OnTimeSetListener {

    private Context cxt;
    private TextView    ballPark;
    private String      ballParkStr;
    private EditText    title, remark;
    private String      titleStr, remarkStr, timeStr;

    /**
     * Event time. init stores it in seconds, but setText replaces it with milliseconds, the unit
     * that formatTime, validate and the submit step read.
     */
    private long event_date_l;
    /**
     * Captured once, when the activity is built, so every "not in the past" check compares against
     * the moment the screen opened.
     */
    private long currentDate = System.currentTimeMillis();
    private int qun_id;

    private BallPopView popView;
    /**
     * The course text and id taken from the loaded match, so the TextWatcher can restore them if
     * the user types the original course name again.
     */
    private String ballParkSelectValue, course_idSelectValue;

    private View team_album_pub, team_album_t;
    private ImageView team_album_t_image, team_album_pub_image;
    /**
     * Visibility level sent to the server: 0 goes with the team_album_t option, 1 with
     * team_album_pub.
     */
    int level;

    private TextView           time;
    private TextView           album_t_text;
    private boolean isFlag = false;
    private String course_id;
    private MatchBean matchBean;

    private TeamCreate         create;
    private CityBean city = new CityBean();

    /**
     * Built once with the login token and reused for every submission; each run of TeamCreate
     * overwrites its fields.
     */
    private TeamGameUpdateQunParam param = new TeamGameUpdateQunParam(Constants.LOGIN_USER.getLogin_token());

    private void init() {
        cxt = this;

        title = (EditText) findViewById(R.id.title);
        ballPark = (TextView) findViewById(R.id.ballPark);
        time = (TextView) findViewById(R.id.time);
        album_t_text = (TextView) findViewById(R.id.album_t_text);
        album_t_text.setText(getString(R.string.game_private_qun));
        time.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectTime();
            }
        });
        remark = (EditText) findViewById(R.id.remark);

        Calendar calendar = Calendar.getInstance();
        // Seconds since the epoch, which is the form getYMDDate is given here as a string.
        event_date_l = calendar.getTime().getTime() / 1000;
        time.setText(CommonTool.getYMDDate(event_date_l + ""));
        // 公开||非公开
        team_album_pub = findViewById(R.id.team_album_pub);
        team_album_t = findViewById(R.id.team_album_t);

        team_album_t_image = (ImageView) findViewById(R.id.team_album_t_image);
        team_album_pub_image = (ImageView) findViewById(R.id.team_album_pub_image);

        popView = new BallPopView(this);

        team_album_pub.setOnClickListener(this);
        team_album_t.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除系统标题
        super.onCreate(savedInstanceState);
        super.setTitle(getResources().getString(R.string.updateGame));
        setRightBtnVisible(true);
        setRigthBG(R.drawable.comfirm_btn);
        addContentView(R.layout.add_game);

        init();
        // Defaults to 0 when the caller passes no group id.
        qun_id = getIntent().getIntExtra("QUNID", 0);
        matchBean = (MatchBean) getIntent().getSerializableExtra("MatchBean");
        // Without a MatchBean the form keeps the defaults from init and no watcher is attached to
        // the course field.
        if (matchBean != null) {
            setText();
        }
    }

    private void setText() {
        title.setText(matchBean.getMatch_name());
        event_date_l = matchBean.getEvent_time();
        // The server value is in seconds; multiplying by 1000L in long arithmetic gives the
        // milliseconds that Date and Calendar need.
        event_date_l = matchBean.getEvent_time() * 1000L;
        time.setText(formatTime());
        ballPark.setText(matchBean.getPlaying_course());
        remark.setText(matchBean.getDescription());
        // A positive sub-course id is joined with a comma, so course 12 with sub-course 3 gives
        // "12,3", and no sub-course gives "12".
        if (matchBean.getSub_course_id() > 0) {
            course_id = matchBean.getCourse_id() + "," + matchBean.getSub_course_id();
        } else {
            course_id = matchBean.getCourse_id() + "";
        }
        ballParkStr = matchBean.getPlaying_course();
        level = matchBean.getLevel();

        // Resets both markers and then highlights only the one that matches the loaded level, the
        // same way onClick does.
        team_album_t_image.setImageResource(R.drawable.yes);
        team_album_pub_image.setImageResource(R.drawable.yes);

        if (level == 0) {
            team_album_t_image.setImageResource(R.drawable.yes_press);
        } else {
            team_album_pub_image.setImageResource(R.drawable.yes_press);
        }
        
        course_idSelectValue = course_id;
        ballParkSelectValue = ballParkStr;
        
        ballPark.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text other than the original course name clears course_id, so TeamCreate
                // falls back to popView's selection. Typing the original name back restores the
                // saved name and id.
                CharSequence park = ballPark.getText();
                if (park != null) {
                    if (!park.toString().equals(ballParkSelectValue)) {
                        course_id = "";
                    } else {
                        ballParkStr = ballParkSelectValue;
                        course_id = course_idSelectValue;
                    }
                }
            }
        });
        

    }

    private void getText() {
        titleStr = title.getText().toString();
        remarkStr = remark.getText().toString();
        ballParkStr = ballPark.getText().toString();
    }

    /**
     * Checks the title, then the course text, then the time, in that order, and stops at the first
     * failure. Only the time check shows its own toast here.
     */
    private boolean validate() {

        if (ValidateTool.validate(cxt, title, getString(R.string.inputNewGameName))) {
            if (ValidateTool.validateText(cxt, ballPark, R.string.inputBallPark)) {
                if (event_date_l > currentDate) {
                    return true;
                } else {
                    Toast.makeText(cxt, getString(R.string.dataError), Toast.LENGTH_SHORT).show();
                }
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
        // A non-null task means a submission is still running, so repeated taps are ignored until
        // onPostExecute clears it.
        if (create == null) {
            if (validate()) {
                // Runs only after validation passes, so the strings sent are the ones just
                // checked.
                getText();
                create = new TeamCreate();
                create.execute();
            }
        }

    }

    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.time:
                Calendar cal = Calendar.getInstance();
                DatePickerDialog dateDialog = new DatePickerDialog(this, this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH));
                dateDialog.show();
                break;

            case R.id.country_id_layout:
                // Clears the id before the picker opens, so the id chosen through popView is the
                // one submitted.
                course_id = "";
                selectAdd();
                break;

            default:
                break;
        }
    }

    private void selectAdd() {
        String[] value = { "\u79bb\u6211\u6700\u8fd1", // 离我最近
                "\u6309\u5730\u533a", // 按地区
                "\u6211\u5e38\u53bb\u7684", // 我常去的
                "\u81ea\u5b9a\u4e49\u7403\u573a", // 自定义球场
                getString(R.string.cancel) };

        // The first four buttons open the course picker with modes 0 to 3 in the order of the
        // labels above. The fifth button is cancel and does nothing.
        ShareCommonPopupListener listener = new ShareCommonPopupListener() {

            @Override
            public void onForthBtnClick() {
                popView.toSelectPlayCourseActivity(ballPark, 3);
            }

            @Override
            public void onThirdBtnClick() {
                popView.toSelectPlayCourseActivity(ballPark, 2);
            }

            @Override
            public void onSecondBtnClick() {
                popView.toSelectPlayCourseActivity(ballPark, 1);
            }

            @Override
            public void onFiveBtnClick() {

            }

            @Override
            public void onFirstBtnClick() {
                popView.toSelectPlayCourseActivity(ballPark, 0);
            }
        };

        new PopupCommonView(this, listener, value);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result and the course view to popView, which handles the course
        // picker's reply.
        popView.onActivityResult(ballPark, requestCode, resultCode, data);     
    }

    @SuppressLint("SimpleDateFormat")
    private String formatTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Reads event_date_l as milliseconds and formats it as year-month-day hour:minute in the
        // default time zone.
        return format.format(new Date(event_date_l));
    }

    private void selectTime() {
        Calendar cal = Calendar.getInstance();
        // Opens the picker on the currently stored date, not on today, so editing starts from the
        // match's own day.
        cal.setTimeInMillis(event_date_l);
        SymerelDatePickerDialog dateDialog = new SymerelDatePickerDialog(this, this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        dateDialog.show();
    }

    int year, monthOfYear, dayOfMonth;

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(event_date_l);
        // Saved because onTimeSet starts from a fresh Calendar and needs the chosen day to rebuild
        // the full timestamp.
        this.year = year;
        this.monthOfYear = monthOfYear;
        this.dayOfMonth = dayOfMonth;
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Keeps the old hour and minute with the new day until the time dialog that follows sets
        // them.
        event_date_l = calendar.getTimeInMillis();
        time.setText(formatTime());
        new TimePickerDialog(this, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Seconds and milliseconds come from the current clock, because only the day, hour and
        // minute are overwritten.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        event_date_l = calendar.getTimeInMillis();
        // A past time is still kept in event_date_l, but the label is not updated and a toast is
        // shown; validate later blocks submission.
        if (event_date_l > currentDate) {
            time.setText(formatTime());
        } else {
            Toast.makeText(cxt, getString(R.string.dataError), Toast.LENGTH_SHORT).show();
        }
    }

    class TeamCreate extends AsyncTask<Void, Void, BaseBean> {

        @Override
        protected BaseBean doInBackground(Void... params) {
            // Runs off the UI thread and reads activity fields, which rightNavClick filled before
            // it started the task.
            param.setMatch_id(matchBean.getId());
            param.setGroup_id(qun_id);
            param.setName(titleStr);
            param.setPlaying_course(ballParkStr);
            // An empty course_id comes from doClick or the TextWatcher and means the course was
            // chosen through popView, so that id is sent.
            if (course_id == "") {
                param.setCourse_id(popView.getCourseId());
            } else {
                param.setCourse_id(course_id);
            }
            // Converted back to seconds, the unit in which MatchBean supplied the time.
            param.setEvent_time(event_date_l / 1000);
            param.setDescription(remarkStr);
            param.setLevel(level);
            return new GroupApi().updateGame(param);
        }

        @Override
        protected void onPostExecute(BaseBean result) {
            // Status 0 means success: the caller gets RESULT_OK and the screen closes. Any other
            // status shows the server's error message and leaves the form open.
            if (result.getStatus() == 0) {
                setResult(Activity.RESULT_OK);
                Toast.makeText(UpdateGameQunActivity.this, getString(R.string.updateSus), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(UpdateGameQunActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
            }
            // Cleared after either outcome so the confirm button can start a new submission.
            create = null;
        }
    }

    @Override
    public void onClick(View v) {
        //取消其他选项
        team_album_t_image.setImageResource(R.drawable.yes);
        team_album_pub_image.setImageResource(R.drawable.yes);

        //若单击，则选中
        switch (v.getId()) {
            // team_album_t carries the label set from game_private_qun in init and sets level 0.
            // team_album_pub sets level 1. Other views only clear both markers.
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
