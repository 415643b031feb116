/*
 * Screen for submitting a team's score report. onCreate reads the TeamInfoBean passed as the
 * "TEAM" extra, sets the event date to the current time in epoch seconds, and starts Memberlist to
 * load the team's members. When that load succeeds, layout_input inflates one input row per member
 * and gives each row the member's tmid as its view id. The confirm button first validates the
 * title and course. TeamReportCreate then gathers the form fields, joins the per-member values
 * into comma-separated lists by finding each row through that id, and posts everything through
 * TeamApi. A zero status closes the screen with RESULT_OK; any other status shows the server
 * message.
 */
package com.symerel.activity.ball.report;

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
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListTeamMemberBean;
import com.symerel.android.common.entity.TeamMemberBean;
import com.symerel.android.common.params.MemberlistParam;
import com.symerel.android.common.params.TeamReportCreateParam;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;

import java.util.Calendar;

/**
 * 
 * 功    能：球队提交成绩
 */
public class AddScoreActivity extends Activity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

	private TextView event_date;
	private EditText title, playing_course;
	private LinearLayout list;
	/**
	 * Event date in Unix seconds (milliseconds divided by 1000). It is set by onCreate or
	 * onDateSet and sent unchanged with the report.
	 */
	private long event_date_l;
	private TeamInfoBean tib;
	/**
	 * Non-null while a submit task is running. onClick starts a new task only when this is null,
	 * and onPostExecute clears it, so repeated taps during one request send only one report.
	 */
	private TeamReportCreate create;

	/**
	 * Members from the last successful Memberlist call. It stays null until then, and while it is
	 * null or empty no member lists are sent.
	 */
	private ListTeamMemberBean listTeamMemberBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addscore);
		// Both background tasks call tib.getIntId(), so this extra must be present.
		tib = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");

		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		list = (LinearLayout) findViewById(R.id.list);
		findViewById(R.id.yes).setOnClickListener(this);
		findViewById(R.id.date).setOnClickListener(this);
		event_date = (TextView) findViewById(R.id.event_date);
		title = (EditText) findViewById(R.id.title);
		playing_course = (EditText) findViewById(R.id.playing_course);

		Calendar calendar = Calendar.getInstance();
		// Integer division drops the sub-second part, e.g. 1,234,567 ms becomes 1,234 s; the same
		// value is formatted for the date label.
		event_date_l = calendar.getTime().getTime() / 1000;
		event_date.setText(CommonTool.getYMDDate("" + event_date_l));

		// Member rows appear only after this task returns, so a submit before then carries no
		// member data.
		new Memberlist().execute();
	}

	/**
	 * Appends one addscore_item row per member to the list container and returns at once when the
	 * member list is null or empty.
	 */
	private void layout_input() {

		if (listTeamMemberBean == null || listTeamMemberBean.getItems().size() <= 0) {
			return;
		}
		for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
			TeamMemberBean userBean = (TeamMemberBean) listTeamMemberBean.getItems().get(i);
			LinearLayout l = (LinearLayout) getLayoutInflater().inflate(R.layout.addscore_item, list, false);
			LinearLayout mem = (LinearLayout) l.findViewById(R.id.mem_id);
			// the member id doubles as the view id so the row can be found again when submitting
			mem.setId(userBean.getTmid());

			TextView uname = (TextView) mem.findViewById(R.id.uname);
			uname.setText(userBean.getName());

			list.addView(l);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.date:
			Calendar cal = Calendar.getInstance();
			new DatePickerDialog(this, this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.yes:
			// A submit must not already be in flight, and because of short-circuit evaluation
			// checkInput is not even called (so it shows no toast) while a request runs.
			if (create == null && checkInput()) {
				create = new TeamReportCreate();
				create.execute();
			}
			break;
		}
	}

	/**
	 * Stops at the first empty field, title before course, and shows a toast for it. The text is
	 * compared untrimmed, so a value of only spaces passes here but is sent trimmed.
	 */
	public boolean checkInput() {
		if (title.getText().toString().equals("")) {
			Toast.makeText(this, R.string.inputTitle, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (playing_course.getText().toString().equals("")) {
			Toast.makeText(this, R.string.inputBall, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Builds the report request off the UI thread from the form views and the logged-in user, then
	 * handles the response back on the UI thread.
	 */
	class TeamReportCreate extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... params) {
			TeamReportCreateParam param = new TeamReportCreateParam(Constants.LOGIN_USER.getLogin_token());
			param.setUid(Constants.LOGIN_USER.getIntId());
			param.setTid(tib.getIntId());
			param.setTitle(title.getText().toString().trim());
			param.setPlaying_course(playing_course.getText().toString().trim());
			param.setEvent_date(event_date_l);
			// Each member list is built by walking getItems() in the same order, so matching
			// positions across the lists refer to the same member.
			if (listTeamMemberBean != null && !listTeamMemberBean.getItems().isEmpty()) {
				param.setMember_ids(member_ids());
				param.setHandicaps(member_handicaps());
				param.setPar_numbers(par_numbers());
				param.setBirdie_numbers(birdie_numbers());
				param.setEagle_numbers(eagle_numbers());
				param.setGross_numbers(gross_numbers());
				param.setNet_numbers(net_numbers());
			}
			TeamApi api = new TeamApi();
			return api.teamReportCreate(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Cleared before any other handling so the user can submit again after every outcome,
			// including a failed request.
			create = null;
			super.onPostExecute(result);
			// A null result is treated as a network failure.
			if (null == result) {
				Toast.makeText(AddScoreActivity.this, "请检查你的网络", Toast.LENGTH_SHORT).show();
				return;
			}
			if (result.getStatus() == 0) {
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(AddScoreActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// DatePicker months start at 0, so one is added for display; the label is not zero-padded,
		// so month index 0 with day 5 shows as "-1-5" after the year.
		event_date.setText(String.format("%s-%s-%s", year, monthOfYear + 1, dayOfMonth));
		Calendar calendar = Calendar.getInstance();
		// The Calendar keeps the current time of day, so the stored seconds are the chosen day at
		// the moment the picker was confirmed.
		calendar.set(year, monthOfYear, dayOfMonth);
		event_date_l = calendar.getTime().getTime() / 1000;
	}

	/**
	 * Fetches the team's members for the logged-in user. Only a non-null result with status 0 is
	 * stored and rendered; any other outcome leaves the form without member rows.
	 */
	class Memberlist extends AsyncTask<Void, Void, ListTeamMemberBean> {

		@Override
		protected ListTeamMemberBean doInBackground(Void... params) {
			MemberlistParam param = new MemberlistParam(Constants.LOGIN_USER.getLogin_token());
			param.setUid(Constants.LOGIN_USER.getIntId());
			param.setTid(tib.getIntId());
			TeamApi api = new TeamApi();
			return api.teamMemberlist(param);
		}

		@Override
		protected void onPostExecute(ListTeamMemberBean result) {
			super.onPostExecute(result);

			if (result != null && result.getStatus() == 0) {
				listTeamMemberBean = result;
				layout_input();
			}
		}
	}

	/**
	 * Joins each member's tmid with commas and no trailing comma, e.g. ids 4, 9 and 12 give
	 * "4,9,12".
	 */
	private String member_ids() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
			TeamMemberBean userBean = (TeamMemberBean) listTeamMemberBean.getItems().get(i);
			buffer.append(userBean.getTmid());
			if (i != listTeamMemberBean.getItems().size() - 1) {
				buffer.append(",");
			}
		}
		return buffer.toString();
	}

	/**
	 * Joins the members' handicaps in the same order as member_ids.
	 */
	private String member_handicaps() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
			TeamMemberBean userBean = (TeamMemberBean) listTeamMemberBean.getItems().get(i);
			buffer.append(userBean.getHandicap());
			if (i != listTeamMemberBean.getItems().size() - 1) {
				buffer.append(",");
			}
		}
		return buffer.toString();
	}

	/**
	 * Finds a member row by the tmid that layout_input assigned as its id, and returns null when
	 * the matching view is missing or is not a LinearLayout.
	 */
	private LinearLayout getItem(int id) {
		View view = list.findViewById(id);
		return (view instanceof LinearLayout) ? (LinearLayout) view : null;
	}

	/**
	 * Reads each member's par field from that member's row and sends 0 for blank input, e.g.
	 * blank, "3" and " 2 " give "0,3,2". The birdie, eagle, gross and net builders below follow
	 * the same pattern.
	 */
	private String par_numbers() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
			TeamMemberBean userBean = (TeamMemberBean) listTeamMemberBean.getItems().get(i);
			LinearLayout item = getItem(userBean.getTmid());
			if (item != null) {
				EditText et = (EditText) item.findViewById(R.id.par_numbers);
				buffer.append(et.getText().toString().trim().equals("") ? 0 : et.getText().toString().trim());
				if (i != listTeamMemberBean.getItems().size() - 1) {
					buffer.append(",");
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * Same pattern as par_numbers, reading the birdie_numbers field.
	 */
	private String birdie_numbers() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
			TeamMemberBean userBean = (TeamMemberBean) listTeamMemberBean.getItems().get(i);
			LinearLayout item = getItem(userBean.getTmid());
			if (item != null) {
				EditText et = (EditText) item.findViewById(R.id.birdie_numbers);
				buffer.append(et.getText().toString().trim().equals("") ? 0 : et.getText().toString().trim());
				if (i != listTeamMemberBean.getItems().size() - 1) {
					buffer.append(",");
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * Same pattern as par_numbers, reading the eagle_numbers field.
	 */
	private String eagle_numbers() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
			TeamMemberBean userBean = (TeamMemberBean) listTeamMemberBean.getItems().get(i);
			LinearLayout item = getItem(userBean.getTmid());
			if (item != null) {
				EditText et = (EditText) item.findViewById(R.id.eagle_numbers);
				buffer.append(et.getText().toString().trim().equals("") ? 0 : et.getText().toString().trim());
				if (i != listTeamMemberBean.getItems().size() - 1) {
					buffer.append(",");
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * Same pattern as par_numbers, reading the gross_numbers field.
	 */
	private String gross_numbers() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
			TeamMemberBean userBean = (TeamMemberBean) listTeamMemberBean.getItems().get(i);
			LinearLayout item = getItem(userBean.getTmid());
			if (item != null) {
				EditText et = (EditText) item.findViewById(R.id.gross_numbers);
				buffer.append(et.getText().toString().trim().equals("") ? 0 : et.getText().toString().trim());
				if (i != listTeamMemberBean.getItems().size() - 1) {
					buffer.append(",");
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * Same pattern as par_numbers, reading the net_numbers field.
	 */
	private String net_numbers() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
			TeamMemberBean userBean = (TeamMemberBean) listTeamMemberBean.getItems().get(i);
			LinearLayout item = getItem(userBean.getTmid());
			if (item != null) {
				EditText et = (EditText) item.findViewById(R.id.net_numbers);
				buffer.append(et.getText().toString().trim().equals("") ? 0 : et.getText().toString().trim());
				if (i != listTeamMemberBean.getItems().size() - 1) {
					buffer.append(",");
				}
			}
		}
		return buffer.toString();
	}
}
