/*
 * Lets the user record one round of scores for each member of a group and submit them as a report.
 * onCreate takes the group from the QunDetailBean extra, sets the event date to now and starts
 * Memberlist. Memberlist's result fills listTeamMemberBean and inflates one input row per member
 * through layout_input. Each row is found again by member id through getItem, and the helper
 * methods build comma-separated strings from the rows in member order. The confirm button
 * validates title and course, then TeamReportCreate sends everything in one request and closes the
 * screen with RESULT_OK on success.
 */
package com.symerel.activity.qun.report;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.QunDetailBean;
import com.symerel.android.common.entity.QunMemberBean;
import com.symerel.android.common.entity.QunMemberItemBean;
import com.symerel.android.common.params.QunIdPageSizeParam;
import com.symerel.android.common.params.QunReportCreateParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;

import java.util.Calendar;

public class QunAddScoreActivity extends Activity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private LinearLayout list;
    /**
     * Members returned by Memberlist. It is null until that load succeeds, and its item order sets
     * the order of every comma-separated list that is sent.
     */
    private QunMemberItemBean listTeamMemberBean;
    private EditText title;
    private EditText playing_course;
    private TextView event_date;
    /**
     * Submission task in flight. While it is non-null, further confirm taps are ignored;
     * onPostExecute clears it.
     */
    private TeamReportCreate create;

    private QunDetailBean bean;

    /**
     * Event date in seconds since the epoch, in the form sent to the server. It starts as the
     * current time and is replaced by onDateSet.
     */
    private long event_date_l;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.addscore);

        this.bean = (QunDetailBean) this.getIntent().getSerializableExtra("QunDetailBean");

        this.findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QunAddScoreActivity.this.finish();
            }
        });
        this.list = (LinearLayout) this.findViewById(R.id.list);

        this.findViewById(R.id.yes).setOnClickListener(this);
        this.findViewById(R.id.date).setOnClickListener(this);

        this.event_date = (TextView) this.findViewById(R.id.event_date);

        this.title = (EditText) this.findViewById(R.id.title);
        this.playing_course = (EditText) this.findViewById(R.id.playing_course);

        Calendar calendar = Calendar.getInstance();
        // Dividing milliseconds by 1000 gives seconds, so 1500 ms becomes 1. CommonTool.getYMDDate
        // receives those seconds as a string.
        event_date_l = calendar.getTime().getTime() / 1000;
        event_date.setText(CommonTool.getYMDDate(event_date_l + ""));

        Memberlist memberlist = new Memberlist();
        memberlist.execute();
    }

    private void layout_input() {
        if (listTeamMemberBean != null && listTeamMemberBean.getItems().size() > 0) {
            for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
                QunMemberBean bean = listTeamMemberBean.getItems().get(i);
                // The row is inflated against list for its layout parameters but not attached,
                // because it is added explicitly below.
                LinearLayout item = (LinearLayout) this.getLayoutInflater().inflate(R.layout.addscore_item, this.list, false);
                LinearLayout mem = (LinearLayout) item.findViewById(R.id.mem_id);
                // The inner layout's view id is replaced by the member id; this is how getItem and
                // the score readers find this member's fields later. Member ids therefore also act
                // as view ids inside list.
                mem.setId(bean.getId());
                TextView uname = (TextView) mem.findViewById(R.id.uname);
                uname.setText(bean.getName());
                list.addView(item);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.yes:
            // Ignores taps while a submission is running, so one press sends one report.
            if (this.create == null) {
                if (this.checkInput()) {
                    this.create = new TeamReportCreate();
                    this.create.execute();
                }
            }
            break;
        case R.id.date:
            Calendar cal = Calendar.getInstance();
            // The picker opens on today, not on the date chosen last time.
            new DatePickerDialog(this, this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
            break;
        }
    }

    /**
     * Returns true only when both title and course are non-empty. The title is checked first, so
     * with both empty only the title prompt is shown.
     */
    public boolean checkInput() {
        boolean flag = false;
        if (this.title.getText().toString().equals("")) {
            Toast.makeText(this, R.string.inputTitle, Toast.LENGTH_SHORT).show();
        } else if (this.playing_course.getText().toString().equals("")) {
            Toast.makeText(this, R.string.inputBall, Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }

        return flag;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months count from 0, so 1 is added for display. The text is not zero-padded:
        // month index 2 and day 5 show as "-3-5" after the year.
        this.event_date.setText(String.format("%s-%s-%s", year, monthOfYear + 1, dayOfMonth));

        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are set, so the time of day stays at the current time.
        calendar.set(year, monthOfYear, dayOfMonth);
        event_date_l = calendar.getTime().getTime() / 1000;
    }

    /**
     * Joins member ids in list order with commas; ids 12 and 7 give "12,7". Returns an empty
     * string when the members have not loaded.
     */
    private String member_ids() {
        StringBuffer buffer = new StringBuffer();
        if (listTeamMemberBean == null) {
            return buffer.toString();
        }

        for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
            QunMemberBean bean = listTeamMemberBean.getItems().get(i);
            buffer.append(bean.getId());
            if (i != listTeamMemberBean.getItems().size() - 1) {
                buffer.append(",");
            }
        }

        return buffer.toString();
    }

    /**
     * Same format as member_ids but with each member's handicap, built from the same item order.
     */
    private String member_handicaps() {
        StringBuffer buffer = new StringBuffer();
        if (listTeamMemberBean == null) {
            return buffer.toString();
        }

        for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
            QunMemberBean bean = listTeamMemberBean.getItems().get(i);
            buffer.append(bean.getHandicap());
            if (i != listTeamMemberBean.getItems().size() - 1) {
                buffer.append(",");
            }
        }

        return buffer.toString();
    }

    /**
     * Reads each member's par field from the row found by getItem. A blank field is sent as 0, so
     * inputs "4", "" and "5" give "4,0,5". Whether a comma follows is decided by the item index.
     */
    private String par_numbers() {
        StringBuffer buffer = new StringBuffer();
        if (listTeamMemberBean == null) {
            return buffer.toString();
        }

        for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
            QunMemberBean bean = listTeamMemberBean.getItems().get(i);
            LinearLayout layout = this.getItem(bean.getId());
            if (null != layout) {
                EditText editText = (EditText) layout.findViewById(R.id.par_numbers);
                buffer.append(editText.getText().toString().trim().equals("") ? 0 : editText.getText().toString()
                        .trim());
                if (i != listTeamMemberBean.getItems().size() - 1) {
                    buffer.append(",");
                }
            }
        }

        return buffer.toString();
    }

    /**
     * Same scheme as par_numbers, reading each row's birdie field; blanks become 0.
     */
    private String birdie_numbers() {
        StringBuffer buffer = new StringBuffer();
        if (listTeamMemberBean == null) {
            return buffer.toString();
        }

        for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
            QunMemberBean bean = listTeamMemberBean.getItems().get(i);
            LinearLayout layout = this.getItem(bean.getId());
            if (null != layout) {
                EditText editText = (EditText) layout.findViewById(R.id.birdie_numbers);
                buffer.append(editText.getText().toString().trim().equals("") ? 0 : editText.getText().toString()
                        .trim());
                if (i != listTeamMemberBean.getItems().size() - 1) {
                    buffer.append(",");
                }
            }
        }

        return buffer.toString();
    }

    /**
     * Same scheme as par_numbers, reading each row's eagle field; blanks become 0.
     */
    private String eagle_numbers() {
        StringBuffer buffer = new StringBuffer();
        if (listTeamMemberBean == null) {
            return buffer.toString();
        }

        for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
            QunMemberBean bean = listTeamMemberBean.getItems().get(i);
            LinearLayout layout = this.getItem(bean.getId());
            if (null != layout) {
                EditText editText = (EditText) layout.findViewById(R.id.eagle_numbers);
                buffer.append(editText.getText().toString().trim().equals("") ? 0 : editText.getText().toString()
                        .trim());
                if (i != listTeamMemberBean.getItems().size() - 1)
                    buffer.append(",");
            }
        }

        return buffer.toString();
    }

    /**
     * Same scheme as par_numbers, reading each row's gross field; blanks become 0.
     */
    private String gross_numbers() {
        StringBuffer buffer = new StringBuffer();
        if (listTeamMemberBean == null) {
            return buffer.toString();
        }

        for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
            QunMemberBean bean = listTeamMemberBean.getItems().get(i);
            LinearLayout layout = this.getItem(bean.getId());
            if (null != layout) {
                EditText editText = (EditText) layout.findViewById(R.id.gross_numbers);
                buffer.append(editText.getText().toString().trim().equals("") ? 0 : editText.getText().toString()
                        .trim());
                if (i != listTeamMemberBean.getItems().size() - 1)
                    buffer.append(",");
            }
        }

        return buffer.toString();
    }

    /**
     * Same scheme as par_numbers, reading each row's net field; blanks become 0.
     */
    private String net_numbers() {
        StringBuffer buffer = new StringBuffer();
        if (listTeamMemberBean == null) {
            return buffer.toString();
        }

        for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
            QunMemberBean bean = listTeamMemberBean.getItems().get(i);
            LinearLayout layout = this.getItem(bean.getId());
            if (null != layout) {
                EditText editText = (EditText) layout.findViewById(R.id.net_numbers);
                buffer.append(editText.getText().toString().trim().equals("") ? 0 : editText.getText().toString()
                        .trim());
                if (i != listTeamMemberBean.getItems().size() - 1)
                    buffer.append(",");
            }
        }

        return buffer.toString();
    }

    /**
     * Looks up a member row by the id layout_input assigned. It returns null when no view has that
     * id or the view is not a LinearLayout, and the score readers then skip that member.
     */
    private LinearLayout getItem(int id) {
        View view = this.list.findViewById(id);
        if (null != view && view instanceof LinearLayout) {
            return (LinearLayout) view;
        } else {
            return null;
        }
    }

    class Memberlist extends AsyncTask<Void, Void, QunMemberItemBean> {

        @Override
        protected QunMemberItemBean doInBackground(Void... params) {
            QunIdPageSizeParam param = new QunIdPageSizeParam(Constants.LOGIN_USER.getLogin_token());
            // Fetches the members of the group passed in the intent, authenticated with the
            // logged-in user's token.
            param.setGroup_id(bean.getId());
            param.setType(1);
            QunMemberItemBean list = new GroupApi().qunMember(param);

            return list;
        }

        @Override
        protected void onPostExecute(QunMemberItemBean result) {
            super.onPostExecute(result);
            // Rows are built only on status 0. Otherwise listTeamMemberBean stays null, and
            // member_ids and the score strings come out empty.
            if (result.getStatus() == 0) {
                listTeamMemberBean = result;
                layout_input();
            }
        }

    }

    class TeamReportCreate extends AsyncTask<Void, Void, BaseBean> {

        @Override
        protected BaseBean doInBackground(Void... params) {
            // Every field is read when the task runs, so the values sent are those on screen at
            // the time of the tap.
            QunReportCreateParam param = new QunReportCreateParam(Constants.LOGIN_USER.getLogin_token());
            param.setGroup_id(bean.getId());
            param.setTitle(title.getText().toString().trim());
            param.setPlaying_course(playing_course.getText().toString().trim());
            param.setEvent_date(event_date_l);
            param.setMember_ids(member_ids());
            param.setHandicaps(member_handicaps());
            param.setPar_numbers(par_numbers());
            param.setBirdie_numbers(birdie_numbers());
            param.setEagle_numbers(eagle_numbers());
            param.setGross_numbers(gross_numbers());
            param.setNet_numbers(net_numbers());
            BaseBean baseBean = new GroupApi().qunReportCreate(param);
            return baseBean;
        }

        @Override
        protected void onPostExecute(BaseBean result) {
            // On success the caller receives RESULT_OK and the screen closes. On failure the
            // server message is shown and the form stays open.
            if (result.getStatus() == 0) {
                QunAddScoreActivity.this.setResult(Activity.RESULT_OK);
                QunAddScoreActivity.this.finish();
            } else {
                Toast.makeText(QunAddScoreActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
            }
            // Clearing the task lets the confirm button submit again after either outcome.
            create = null;
        }

    }
}
