/*
 * Loads an existing team score report for editing and sends the edited version back to the server.
 * onCreate fills the title, course and date from intent extras, then Memberlist fetches the
 * group's members off the UI thread. On success, layout_input adds one input row per member,
 * prefilled from that report's detail rows. The yes button runs TeamReportCreate, which joins each
 * column of member values into comma-separated strings in member-list order, sends them with the
 * report id, and closes with RESULT_OK when the status is 0. Submitting needs listTeamMemberBean
 * to be set and needs each row to be findable by member id.
 */
package com.symerel.activity.qun.report;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListTeamReportDetailBean;
import com.symerel.android.common.entity.QunDetailBean;
import com.symerel.android.common.entity.QunMemberBean;
import com.symerel.android.common.entity.QunMemberItemBean;
import com.symerel.android.common.entity.TeamReportBean;
import com.symerel.android.common.entity.TeamReportDetailBean;
import com.symerel.android.common.params.QunIdPageSizeParam;
import com.symerel.android.common.params.TeamReportCreateParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;

import java.util.Calendar;

public class QunUpdateScoreActivity extends Activity implements OnClickListener,
		OnDateSetListener {
	private QunDetailBean bean;

	private LinearLayout list;

	/**
	 * Stays null until Memberlist gets a status-0 response, so onClick ignores submit until the
	 * member rows exist.
	 */
	private QunMemberItemBean listTeamMemberBean;

	private TeamReportBean teamReportBean;

	private TextView event_date;

	/**
	 * Event date sent to the server; it starts from the report's stored value and is replaced in
	 * seconds by onDateSet.
	 */
	private long event_date_l;

	private EditText title;

	private EditText playing_course;

	private ListTeamReportDetailBean teamReportDetailBean;

	/**
	 * Non-null while an update request runs, which blocks a second submit; onPostExecute sets it
	 * back to null.
	 */
	private TeamReportCreate create;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addscore);
		((TextView) findViewById(R.id.titleName))
				.setText(R.string.update_score);
		bean = (QunDetailBean) getIntent().getSerializableExtra(
				"QunDetailBean");
		teamReportBean = (TeamReportBean) getIntent().getSerializableExtra(
				"Report");

		teamReportDetailBean = (ListTeamReportDetailBean) getIntent()
				.getSerializableExtra("ListTeamReportDetailBean");
		findViewById(R.id.iv_left).setOnClickListener(new OnClickListener() {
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
		
		// Long.valueOf throws NumberFormatException if the stored event date string is not a plain
		// integer.
		event_date_l=Long.valueOf(teamReportBean.getEvent_date());
		event_date.setText(CommonTool.getYMDDate(teamReportBean.getEvent_date()));
		title.setText(teamReportBean.getTitle());
		playing_course.setText(teamReportBean.getCourse());
		
		// Member rows appear only after this background request returns; the header fields above
		// are filled at once.
		new Memberlist().execute();
	}

	/**
	 * Builds one row per fetched member, with attachToRoot false and then added explicitly. Fields
	 * stay empty when the member has no detail row, and the submit helpers then send 0 for them.
	 */
	private void layout_input() {
		if (listTeamMemberBean != null
				&& listTeamMemberBean.getItems().size() > 0) {
			for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
				QunMemberBean bean = listTeamMemberBean.getItems().get(i);
				TeamReportDetailBean detailBean = getDetailBean(bean.getId());

				LinearLayout item = (LinearLayout) getLayoutInflater()
						.inflate(R.layout.addscore_item, list, false);
				LinearLayout mem = (LinearLayout) item.findViewById(R.id.mem_id);
				// the row takes the member id so getItem can find its inputs later
				mem.setId(bean.getId());
				TextView uname = (TextView) mem.findViewById(R.id.uname);
				uname.setText(bean.getName());

				EditText par_numbers = (EditText) mem
						.findViewById(R.id.par_numbers);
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
	 * Scans the report's detail rows for one whose group_member_id equals the member id. For
	 * member 42 it returns the first detail row with group_member_id 42. It returns null when the
	 * detail list is missing or has no match.
	 */
	private TeamReportDetailBean getDetailBean(int tmid) {
		if (teamReportDetailBean != null
				&& teamReportDetailBean.getItems() != null) {
			for (TeamReportDetailBean bean : teamReportDetailBean.getItems()) {
				if (bean.getGroup_member_id() == tmid)
					return bean;
			}
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yes:
			// Requires a loaded member list and no running request, so repeated taps send only one
			// update.
			if (create == null && listTeamMemberBean != null) {
				create = new TeamReportCreate();
				create.execute();
			}
			break;
		case R.id.date:
			// The picker opens on today's date, not on the report's current event date.
			Calendar cal = Calendar.getInstance();
			new DatePickerDialog(this, this, cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
					.show();
			break;
		}
	}

	/**
	 * Fetches members of the group from the intent extra, using type 1. Only a status-0 result is
	 * stored and laid out; any other status leaves the list empty.
	 */
	class Memberlist extends AsyncTask<Void, Void, QunMemberItemBean> {
		@Override
		protected QunMemberItemBean doInBackground(Void... params) {
			QunIdPageSizeParam param = new QunIdPageSizeParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setGroup_id(bean.getId());
			param.setType(1);
			QunMemberItemBean list = new GroupApi().qunMember(param);
			return list;
		}

		@Override
		protected void onPostExecute(QunMemberItemBean result) {
			super.onPostExecute(result);
			if (result.getStatus() == 0) {
				listTeamMemberBean = result;
				layout_input();
			}
		}

	}

	/**
	 * Builds the update request from the trimmed title and course, event_date_l, and the
	 * per-member strings, with the report's id as trid.
	 */
	class TeamReportCreate extends AsyncTask<Void, Void, BaseBean> {
		@Override
		protected BaseBean doInBackground(Void... params) {
			TeamReportCreateParam param = new TeamReportCreateParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setTitle(title.getText().toString().trim());
			param.setPlaying_course(playing_course.getText().toString()
					.trim());
			param.setEvent_date(event_date_l);
			param.setMember_ids(member_ids());

			param.setHandicaps(member_handicaps());
			param.setPar_numbers(par_numbers());
			param.setBirdie_numbers(birdie_numbers());
			param.setEagle_numbers(eagle_numbers());
			param.setGross_numbers(gross_numbers());
			param.setNet_numbers(net_numbers());
			
			param.setTrid(teamReportBean.getId());

			return new GroupApi().qunReportUpdate(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// On success the caller gets RESULT_OK and the screen closes; on failure the server's
			// errmsg is shown and the screen stays open for edits.
			if (result.getStatus() == 0) {
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(QunUpdateScoreActivity.this, result.getErrmsg(),
						Toast.LENGTH_SHORT).show();
			}
			// Clearing this allows another submit after a failed attempt.
			create = null;
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero-based, hence +1; parts are not zero-padded, so month index 2 and day
		// 5 show as "-3-5".
		event_date.setText(String.format("%s-%s-%s", year, (monthOfYear + 1),
				dayOfMonth));
		Calendar calendar = Calendar.getInstance();
		// set changes only year, month and day, so the current time of day stays in the timestamp;
		// dividing by 1000 turns milliseconds into seconds.
		calendar.set(year, monthOfYear, dayOfMonth);
		event_date_l = calendar.getTime().getTime() / 1000;
	}

	/**
	 * Joins member ids with commas and no trailing comma; ids 7, 9, 12 give "7,9,12". The score
	 * helpers walk the same list in the same order, so positions line up by member.
	 */
	private String member_ids() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
			QunMemberBean bean = listTeamMemberBean.getItems().get(i);
			buffer.append(bean.getId());
			if (i != listTeamMemberBean.getItems().size() - 1)
				buffer.append(",");
		}
		return buffer.toString();
	}

	/**
	 * Handicaps come from the fetched member data, not from the input rows.
	 */
	private String member_handicaps() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
			QunMemberBean bean = listTeamMemberBean.getItems().get(i);
			buffer.append(bean.getHandicap());
			if (i != listTeamMemberBean.getItems().size() - 1)
				buffer.append(",");
		}
		return buffer.toString();
	}

	/**
	 * Depends on layout_input having set each row's id to its member id, and searches only inside
	 * the list container. Returns null when nothing matches or the view is not a LinearLayout.
	 */
	private LinearLayout getItem(int id) {
		View findViewById = list.findViewById(id);

		if (findViewById != null && findViewById instanceof LinearLayout) {
			LinearLayout item = (LinearLayout) findViewById;
			return item;
		}

		return null;
	}

	/**
	 * A blank field is sent as 0, so rows holding "4", "" and "3" give "4,0,3". A member whose row
	 * is not found adds no entry.
	 */
	private String par_numbers() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
			QunMemberBean bean = listTeamMemberBean.getItems().get(i);
			LinearLayout layout = getItem(bean.getId());
			if (layout != null) {
				EditText editText = (EditText) layout
						.findViewById(R.id.par_numbers);
				buffer.append(editText.getText().toString().trim().equals("") ? 0
						: editText.getText().toString().trim());
				if (i != listTeamMemberBean.getItems().size() - 1)
					buffer.append(",");
			}
		}

		return buffer.toString();
	}

	/**
	 * Same pattern as par_numbers, reading the birdie field of each row.
	 */
	private String birdie_numbers() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
			QunMemberBean bean = listTeamMemberBean.getItems().get(i);
			LinearLayout layout = getItem(bean.getId());
			if (layout != null) {
				EditText editText = (EditText) layout
						.findViewById(R.id.birdie_numbers);
				buffer.append(editText.getText().toString().trim().equals("") ? 0
						: editText.getText().toString().trim());
				if (i != listTeamMemberBean.getItems().size() - 1)
					buffer.append(",");
			}
		}

		return buffer.toString();
	}

	/**
	 * Same pattern, reading the eagle field; blanks become 0.
	 */
	private String eagle_numbers() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
			QunMemberBean bean = listTeamMemberBean.getItems().get(i);
			LinearLayout layout = getItem(bean.getId());
			if (layout != null) {
				EditText editText = (EditText) layout
						.findViewById(R.id.eagle_numbers);
				buffer.append(editText.getText().toString().trim().equals("") ? 0
						: editText.getText().toString().trim());
				if (i != listTeamMemberBean.getItems().size() - 1)
					buffer.append(",");
			}
		}

		return buffer.toString();
	}

	/**
	 * Same pattern, reading the gross field; blanks become 0.
	 */
	private String gross_numbers() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
			QunMemberBean bean = listTeamMemberBean.getItems().get(i);
			LinearLayout layout = getItem(bean.getId());
			if (layout != null) {
				EditText editText = (EditText) layout
						.findViewById(R.id.gross_numbers);
				buffer.append(editText.getText().toString().trim().equals("") ? 0
						: editText.getText().toString().trim());
				if (i != listTeamMemberBean.getItems().size() - 1)
					buffer.append(",");
			}
		}

		return buffer.toString();
	}

	/**
	 * Same pattern, reading the net field; blanks become 0.
	 */
	private String net_numbers() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < listTeamMemberBean.getItems().size(); i++) {
			QunMemberBean bean = listTeamMemberBean.getItems().get(i);
			LinearLayout layout = getItem(bean.getId());
			if (layout != null) {
				EditText editText = (EditText) layout
						.findViewById(R.id.net_numbers);
				buffer.append(editText.getText().toString().trim().equals("") ? 0
						: editText.getText().toString().trim());
				if (i != listTeamMemberBean.getItems().size() - 1)
					buffer.append(",");
			}
		}

		return buffer.toString();
	}

}
