/*
 * Edits an existing team score report. onCreate fills the title, course and date from the report
 * in the Intent and then starts Memberlist. On success Memberlist stores the member list, and
 * layout_input inflates one row per member, filling it from the matching existing detail. The date
 * field opens a DatePickerDialog, and onDateSet stores the picked day in event_date_l as seconds.
 * Tapping yes runs TeamReportCreate, which sends comma-joined values in member-list order so that
 * the server can pair them by position. On success it returns RESULT_OK with the report attached.
 */
package com.symerel.activity.ball.report;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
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
import com.symerel.android.common.entity.ListTeamReportDetailBean;
import com.symerel.android.common.entity.TeamMemberBean;
import com.symerel.android.common.entity.TeamReportBean;
import com.symerel.android.common.entity.TeamReportDetailBean;
import com.symerel.android.common.params.MemberlistParam;
import com.symerel.android.common.params.TeamReportCreateParam;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;

import java.util.Calendar;

public class UpdateScoreActivity extends Activity implements View.OnClickListener,
		DatePickerDialog.OnDateSetListener {
	private TextView event_date;
	private LinearLayout list;
	private EditText title;
	private EditText playing_course;

	private TeamInfoBean tib;
	private TeamReportBean teamReportBean;
	/**
	 * The report's existing per-member details, used only to fill in rows. It may be null, and
	 * getDetailBean allows for that.
	 */
	private ListTeamReportDetailBean teamReportDetailBean;

	/**
	 * Event date in seconds, as the ×1000 in onClick and the /1000 in onDateSet show. It is set
	 * from the report in onCreate and replaced when a date is picked.
	 */
	private long event_date_l;

	/**
	 * Null until Memberlist succeeds. The yes button checks it, so nothing can be submitted before
	 * the rows exist.
	 */
	private ListTeamMemberBean listTeamMemberBean;

	/**
	 * Non-null while an update request is running, so repeated taps on yes start no second
	 * request. It is reset in onPostExecute.
	 */
	private TeamReportCreate create;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addscore);
		((TextView) findViewById(R.id.titleName)).setText(R.string.update_score);
		tib = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		teamReportBean = (TeamReportBean) getIntent().getSerializableExtra(
				ScoreDetailActivity.TEAMREPORT);
		teamReportDetailBean = (ListTeamReportDetailBean) getIntent()
				.getSerializableExtra("ListTeamReportDetailBean");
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

		// Long.valueOf parses the report's date string and throws NumberFormatException if that
		// string is not a whole number.
		event_date_l = Long.valueOf(teamReportBean.getEvent_date());
		event_date.setText(CommonTool.getYMDDate(teamReportBean.getEvent_date()));
		title.setText(teamReportBean.getTitle());
		playing_course.setText(teamReportBean.getCourse());
		new Memberlist().execute();
	}

	private void layout_input() {
		// A null or empty member list leaves the form with no rows.
		if (listTeamMemberBean != null && listTeamMemberBean.getItems().size() > 0) {
			for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
				TeamMemberBean bean = listTeamMemberBean.getItems().get(i);
				TeamReportDetailBean detailBean = getDetailBean(bean.getTmid());
				// Inflating against list without attaching keeps list's layout params for the row,
				// and the row is added explicitly at the end of the loop.
				LinearLayout item = (LinearLayout) getLayoutInflater().inflate(
						R.layout.addscore_item, list, false);

				// the member id becomes the row's view id so getItem() can find it later
				LinearLayout mem = (LinearLayout) item
						.findViewById(R.id.mem_id);
				mem.setId(bean.getTmid());
				TextView uname = (TextView) mem.findViewById(R.id.uname);
				uname.setText(bean.getName());
				EditText par_numbers = (EditText) mem
						.findViewById(R.id.par_numbers);
				// Members with no existing detail keep empty fields, and the *_numbers methods
				// send those as 0.
				if (detailBean != null) {
					par_numbers.setText(detailBean.getPar_number() + "");
				}
				EditText birdie_numbers = (EditText) mem
						.findViewById(R.id.birdie_numbers);
				if (detailBean != null) {
					birdie_numbers.setText(detailBean.getBirdie_number() + "");
				}
				EditText eagle_numbers = (EditText) mem
						.findViewById(R.id.eagle_numbers);
				if (detailBean != null) {
					eagle_numbers.setText(detailBean.getEagle_number() + "");
				}
				EditText gross_numbers = (EditText) mem
						.findViewById(R.id.gross_numbers);
				if (detailBean != null) {
					gross_numbers.setText(detailBean.getGross_number() + "");
				}
				EditText net_numbers = (EditText) mem
						.findViewById(R.id.net_numbers);
				if (detailBean != null) {
					net_numbers.setText(detailBean.getNet_number() + "");
				}
				list.addView(item);
			}
		}
	}

	/**
	 * Linear search that returns the first detail whose team member id matches, or null when there
	 * are no details or no match.
	 */
	private TeamReportDetailBean getDetailBean(int tmid) {
		if (teamReportDetailBean != null && teamReportDetailBean.getItems() != null) {
			for (TeamReportDetailBean bean : teamReportDetailBean.getItems()) {
				if (bean.getTeam_member_id() == tmid) {
					return bean;
				}
			}
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.date:
			// Skips opening the dialog while one is already showing, so taps cannot stack dialogs.
			if (mDatePickDialog == null || !mDatePickDialog.isShowing()) {
				Calendar cal = Calendar.getInstance();
				// Converts the stored seconds to milliseconds. For example, 86400 becomes
				// 86,400,000 ms, one day after the epoch.
				cal.setTimeInMillis(Long.valueOf(event_date_l) * 1000);
				mDatePickDialog = new DatePickerDialog(this, this,
						cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH));
				mDatePickDialog.show();
			}
			break;
		case R.id.yes:
			// Ignored before the member list arrives or while an update is running.
			if (create == null && listTeamMemberBean != null) {
				create = new TeamReportCreate();
				create.execute();
			}
			break;
		}
	}

	private DatePickerDialog mDatePickDialog;

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero-based, so 1 is added for display. Parts are not zero-padded: month
		// index 2 shows as "3".
		event_date.setText(String.format("%s-%s-%s", year, monthOfYear + 1,
				dayOfMonth));
		Calendar calendar = Calendar.getInstance();
		// set() changes only the date fields, so the current time of day stays in the stored
		// seconds.
		calendar.set(year, monthOfYear, dayOfMonth);
		event_date_l = calendar.getTime().getTime() / 1000;
	}

	/**
	 * Joins member ids in list order with commas and no trailing comma. For example, ids 5, 9 and
	 * 12 give "5,9,12".
	 */
	private String member_ids() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
			TeamMemberBean bean = listTeamMemberBean.getItems().get(i);
			buffer.append(bean.getTmid());
			if (i != listTeamMemberBean.getItems().size() - 1) {
				buffer.append(",");
			}
		}
		return buffer.toString();
	}

	/**
	 * Same order and format as member_ids, so each handicap lines up with its member id by
	 * position.
	 */
	private String member_handicaps() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
			TeamMemberBean bean = listTeamMemberBean.getItems().get(i);
			buffer.append(bean.getHandicap());
			if (i != listTeamMemberBean.getItems().size() - 1) {
				buffer.append(",");
			}
		}
		return buffer.toString();
	}

	/**
	 * Looks up a row by the member id that layout_input set as its view id. It returns null if
	 * nothing has that id or the view found is not a LinearLayout.
	 */
	private LinearLayout getItem(int id) {
		View view = list.findViewById(id);
		if (view != null && view instanceof LinearLayout) {
			view = (LinearLayout) view;
		} else {
			view = null;
		}
		return (LinearLayout) view;
	}

	/**
	 * Reads each member's par field in member-list order and turns a blank field into 0. For
	 * example, "3", "" and " 2 " give "3,0,2".
	 */
	private String par_numbers() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
			TeamMemberBean bean = listTeamMemberBean.getItems().get(i);
			LinearLayout layout = getItem(bean.getTmid());
			if (layout != null) {
				EditText editText = (EditText) layout
						.findViewById(R.id.par_numbers);
				buffer.append(editText.getText().toString().trim().equals("") ? 0
						: editText.getText().toString().trim());
				if (i != listTeamMemberBean.getItems().size() - 1) {
					buffer.append(",");
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * Same as par_numbers, reading the birdie field.
	 */
	private String birdie_numbers() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
			TeamMemberBean bean = listTeamMemberBean.getItems().get(i);
			LinearLayout layout = getItem(bean.getTmid());
			if (layout != null) {
				EditText editText = (EditText) layout
						.findViewById(R.id.birdie_numbers);
				buffer.append(editText.getText().toString().trim().equals("") ? 0
						: editText.getText().toString().trim());
				if (i != listTeamMemberBean.getItems().size() - 1) {
					buffer.append(",");
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * Same as par_numbers, reading the eagle field.
	 */
	private String eagle_numbers() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
			TeamMemberBean bean = listTeamMemberBean.getItems().get(i);
			LinearLayout layout = getItem(bean.getTmid());
			if (layout != null) {
				EditText editText = (EditText) layout
						.findViewById(R.id.eagle_numbers);
				buffer.append(editText.getText().toString().trim().equals("") ? 0
						: editText.getText().toString().trim());
				if (i != listTeamMemberBean.getItems().size() - 1) {
					buffer.append(",");
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * Same as par_numbers, reading the gross field.
	 */
	private String gross_numbers() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
			TeamMemberBean bean = listTeamMemberBean.getItems().get(i);
			LinearLayout layout = getItem(bean.getTmid());
			if (layout != null) {
				EditText editText = (EditText) layout
						.findViewById(R.id.gross_numbers);
				buffer.append(editText.getText().toString().trim().equals("") ? 0
						: editText.getText().toString().trim());
				if (i != listTeamMemberBean.getItems().size() - 1) {
					buffer.append(",");
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * Same as par_numbers, reading the net field.
	 */
	private String net_numbers() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
			TeamMemberBean bean = listTeamMemberBean.getItems().get(i);
			LinearLayout layout = getItem(bean.getTmid());
			if (layout != null) {
				EditText editText = (EditText) layout
						.findViewById(R.id.net_numbers);
				buffer.append(editText.getText().toString().trim().equals("") ? 0
						: editText.getText().toString().trim());
				if (i != listTeamMemberBean.getItems().size() - 1) {
					buffer.append(",");
				}
			}
		}
		return buffer.toString();
	}

	// 团队记分-->更新团队记分
	class TeamReportCreate extends AsyncTask<Void, Void, BaseBean> {

		/**
		 * Combines the logged-in user, the team id, the trimmed title and course, the date in
		 * seconds and the six position-matched lists. trid selects the report to overwrite.
		 */
		@Override
		protected BaseBean doInBackground(Void... params) {
			TeamReportCreateParam param = new TeamReportCreateParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setUid(Constants.LOGIN_USER.getIntId());
			param.setTid(tib.getIntId());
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
			param.setTrid(teamReportBean.getId());
			return new TeamApi().teamReportUpdate(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			if (result.getStatus() == 0) {
				// Only the event date is written back into the report bean before it is put on the
				// result Intent. The title and course are sent to the server but not copied into
				// the bean.
				teamReportBean.setEvent_date(event_date_l + "");
				Intent intent = getIntent().putExtra("TeamReport",
						teamReportBean);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				Toast.makeText(UpdateScoreActivity.this, result.getErrmsg(),
						Toast.LENGTH_SHORT).show();
			}
			// Cleared in both branches so yes works again, whether to retry after an error or
			// otherwise.
			create = null;
		}

	}

	// 团队成员列表
	class Memberlist extends AsyncTask<Void, Void, ListTeamMemberBean> {

		@Override
		protected ListTeamMemberBean doInBackground(Void... params) {
			// Requests the team's members with the logged-in user's token and id and this team's
			// id.
			MemberlistParam param = new MemberlistParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setUid(Constants.LOGIN_USER.getIntId());
			param.setTid(tib.getIntId());
			ListTeamMemberBean listTeamMemberBean = new TeamApi()
					.teamMemberlist(param);
			return listTeamMemberBean;
		}

		@Override
		protected void onPostExecute(ListTeamMemberBean result) {
			super.onPostExecute(result);
			// On a non-zero status no rows are built and listTeamMemberBean stays null, so the yes
			// button stays inert.
			if (result.getStatus() == 0) {
				listTeamMemberBean = result;
				layout_input();
			}
		}

	}
}
