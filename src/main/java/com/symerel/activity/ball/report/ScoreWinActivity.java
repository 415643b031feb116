/*
 * Shows the prize winners of one team score report. onCreate reads the edit flag, the report and
 * the team from the launching Intent, and init wires the views and, through showPZ, turns edit
 * mode on or off. Every onResume starts GetData, which loads the report's member details off the
 * main thread and hands a non-empty, successful result to loadData. loadData blanks the eight
 * winner fields, and compuData then fills them by gross rank, net rank, farthest and nearest
 * prize. In edit mode each prize row opens SelectedListActivity, and the add button opens
 * ScoreDetailActivity with the same three extras this screen received.
 */
package com.symerel.activity.ball.report;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.ball.report.detail.SelectedListActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.ListTeamReportDetailBean;
import com.symerel.android.common.entity.TeamReportBean;
import com.symerel.android.common.entity.TeamReportDetailBean;
import com.symerel.android.common.params.TeamReportDetailParam;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;

public class ScoreWinActivity extends Activity implements View.OnClickListener {

	/**
	 * Read from the "edit" extra and false when it is absent. It decides whether the arrows show,
	 * whether the prize rows respond and whether selected_person does anything.
	 */
	private boolean edit;

	private TeamInfoBean tib;
	/**
	 * The report being shown. GetData dereferences it for the team and report ids, so this screen
	 * needs the "TeamReport" extra.
	 */
	private TeamReportBean teamReportBean;

	private TextView gross1_value;
	private TextView gross2_value;
	private TextView gross3_value;
	private TextView net1_value;
	private TextView net2_value;
	private TextView net3_value;
	private TextView farthest_value;
	private TextView recently_value;

	/**
	 * Extra keys under which selected_person passes the prize type, the report id and the row
	 * title to SelectedListActivity.
	 */
	public static String eType = "type";
	public static String eReportId = "reportId";
	public static String ePZTitle = "pztitle";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scorewin);
		edit = getIntent().getBooleanExtra("edit", false);
		teamReportBean = (TeamReportBean) getIntent().getSerializableExtra(
				"TeamReport");
		tib = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		init();
	}

	/**
	 * Each prize row maps to a fixed type code: first/second/third send 1, 2, 3, the one_ rows
	 * send 11, 12, 13, and fast/near send 21 and 22. An unmatched view id still starts the Intent,
	 * carrying only the report id.
	 */
	public void selected_person(View V) {
		if (edit) {
			Intent intent = new Intent(this, SelectedListActivity.class);
			intent.putExtra(eReportId, teamReportBean.getId());
			switch (V.getId()) {

			case R.id.scroe_rl_first:
				intent.putExtra(eType, 1);
				intent.putExtra(ePZTitle, getString(R.string.firstprizeusers));
				break;

			case R.id.scroe_rl_second:
				intent.putExtra(eType, 2);
				intent.putExtra(ePZTitle, getString(R.string.first_two));
				break;

			case R.id.scroe_rl_third:
				intent.putExtra(eType, 3);
				intent.putExtra(ePZTitle, getString(R.string.first_third));
				break;

			case R.id.scroe_rl_one_first:
				intent.putExtra(eType, 11);
				intent.putExtra(ePZTitle, getString(R.string.secondprizeusers));
				break;

			case R.id.scroe_rl_one_second:
				intent.putExtra(eType, 12);
				intent.putExtra(ePZTitle, getString(R.string.second_two));
				break;

			case R.id.scroe_rl_one_third:
				intent.putExtra(eType, 13);
				intent.putExtra(ePZTitle, getString(R.string.second_third));
				break;

			case R.id.scroe_rl_fast:
				intent.putExtra(eType, 21);
				intent.putExtra(ePZTitle, getString(R.string.thirdprizeusers));
				break;

			case R.id.scroe_rl_near:
				intent.putExtra(eType, 22);
				intent.putExtra(ePZTitle, getString(R.string.third_two));
				break;

			default:
				break;
			}

			startActivity(intent);
		}

	}

	@Override
	protected void onResume() {
		// Reloading on every resume means changes made in a screen opened from here appear when
		// the user comes back.
		new GetData().execute();
		super.onResume();
	}

	private void init() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.add_winner_item).setOnClickListener(this);
		gross1_value = (TextView) findViewById(R.id.gross1_value);
		gross2_value = (TextView) findViewById(R.id.gross2_value);
		gross3_value = (TextView) findViewById(R.id.gross3_value);
		net1_value = (TextView) findViewById(R.id.net1_value);
		net2_value = (TextView) findViewById(R.id.net2_value);
		net3_value = (TextView) findViewById(R.id.net3_value);
		farthest_value = (TextView) findViewById(R.id.farthest_value);
		recently_value = (TextView) findViewById(R.id.recently_value);
		showPZ();
	}

	private void showPZ() {
		// One flag drives both things: GONE removes the arrows from the layout, and
		// setClickable(edit) stops the rows from responding outside edit mode.
		int i = edit ? View.VISIBLE : View.GONE;
		findViewById(R.id.scorewin_arrow_one).setVisibility(i);
		findViewById(R.id.scorewin_arrow_two).setVisibility(i);
		findViewById(R.id.scorewin_arrow_third).setVisibility(i);

		findViewById(R.id.scorewin_arrow_one_second).setVisibility(i);
		findViewById(R.id.scorewin_arrow_two_second).setVisibility(i);
		findViewById(R.id.scorewin_arrow_third_second).setVisibility(i);

		findViewById(R.id.scorewin_arrow_fast).setVisibility(i);
		findViewById(R.id.scorewin_arrow_near).setVisibility(i);

		findViewById(R.id.scroe_rl_first).setClickable(edit);
		findViewById(R.id.scroe_rl_second).setClickable(edit);
		findViewById(R.id.scroe_rl_third).setClickable(edit);

		findViewById(R.id.scroe_rl_one_first).setClickable(edit);
		findViewById(R.id.scroe_rl_one_second).setClickable(edit);
		findViewById(R.id.scroe_rl_one_third).setClickable(edit);

		findViewById(R.id.scroe_rl_fast).setClickable(edit);
		findViewById(R.id.scroe_rl_near).setClickable(edit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_left:
			finish();
			break;
		case R.id.add_winner_item:
			Intent intent = new Intent(ScoreWinActivity.this,
					ScoreDetailActivity.class);
			intent.putExtra("TeamReport", teamReportBean);
			intent.putExtra("edit", edit);
			intent.putExtra("TEAM", tib);
			startActivity(intent);
			break;
		}

	}

	/**
	 * Reloads only when a child screen reports RESULT_OK. A cancelled result leaves the shown
	 * winners as they are.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			new GetData().execute();
		}
	}

	class GetData extends AsyncTask<Void, Void, ListTeamReportDetailBean> {
		@Override
		protected ListTeamReportDetailBean doInBackground(Void... params) {
			TeamReportDetailParam param = new TeamReportDetailParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setTeam_id(teamReportBean.getTeam_id());
			param.setReport_id(teamReportBean.getId());
			param.setUser_id(Constants.LOGIN_USER.getIntId());
			return new TeamApi().teamReportDetail(param);
		}

		@Override
		protected void onPostExecute(ListTeamReportDetailBean result) {
			// Only a successful result with at least one item reaches loadData. An empty list
			// therefore keeps whatever text is already shown.
			if (result.getStatus() == 0
					&& result.getItems().size() > 0) {
				loadData(result);
			}
		}

	}

	/**
	 * Checks null and status again because it is public and may be called without GetData's
	 * filter.
	 */
	public void loadData(ListTeamReportDetailBean result) {
		if (result != null && result.getStatus() == 0) {
			// Clearing first makes a prize that no longer has winners show blank instead of the
			// previous names.
			clearData();
			compuData(result);
		}
	}

	/**
	 * Each member can appear in at most one gross slot and one net slot, and also in the farthest
	 * and nearest lists. For example, members A (gross_prize 1, gross 72) and B (gross_prize 1,
	 * gross 74) build "、A(72)、B(74)", which is shown as "A(72)、B(74)".
	 */
	private void compuData(ListTeamReportDetailBean result) {
		StringBuilder gross1_text = new StringBuilder();
		StringBuilder gross2_text = new StringBuilder();
		StringBuilder gross3_text = new StringBuilder();
		StringBuilder net1_text = new StringBuilder();
		StringBuilder net2_text = new StringBuilder();
		StringBuilder net3_text = new StringBuilder();
		StringBuilder farthest_text = new StringBuilder();
		StringBuilder recently_text = new StringBuilder();

		if (result.getItems() != null) {
			for (TeamReportDetailBean bean : result.getItems()) {
				// Any prize value other than 1, 2 or 3, such as 0, adds nothing for that category.
				if (bean.getGross_prize() == 1) {
					gross1_text.append("、").append(bean.getMember_name())
							.append("(").append(bean.getGross_number())
							.append(")");
				} else if (bean.getGross_prize() == 2) {
					gross2_text.append("、").append(bean.getMember_name())
							.append("(").append(bean.getGross_number())
							.append(")");
				} else if (bean.getGross_prize() == 3) {
					gross3_text.append("、").append(bean.getMember_name())
							.append("(").append(bean.getGross_number())
							.append(")");
				}

				if (bean.getNet_prize() == 1) {
					net1_text.append("、").append(bean.getMember_name())
							.append("(").append(bean.getNet_number()).append(")");
				} else if (bean.getNet_prize() == 2) {
					net2_text.append("、").append(bean.getMember_name())
							.append("(").append(bean.getNet_number()).append(")");
				} else if (bean.getNet_prize() == 3) {
					net3_text.append("、").append(bean.getMember_name())
							.append("(").append(bean.getNet_number()).append(")");
				}

				// The farthest and nearest lists carry names only, with no number in brackets.
				if (bean.getFarthest_prize() == 1) {
					farthest_text.append("、").append(bean.getMember_name());
				}

				if (bean.getNearest_prize() == 1) {
					recently_text.append("、").append(bean.getMember_name());
				}
			}

			// drop the leading separator
			if (gross1_text.length() > 0) {
				gross1_value.setText(gross1_text.substring(1));
			}

			if (gross2_text.length() > 0) {
				gross2_value.setText(gross2_text.substring(1));
			}

			if (gross3_text.length() > 0) {
				gross3_value.setText(gross3_text.substring(1));
			}
			if (net1_text.length() > 0) {
				net1_value.setText(net1_text.substring(1));
			}

			if (net2_text.length() > 0) {
				net2_value.setText(net2_text.substring(1));
			}

			if (net3_text.length() > 0) {
				net3_value.setText(net3_text.substring(1));
			}
			if (farthest_text.length() > 0) {
				farthest_value.setText(farthest_text.substring(1));
			}

			if (recently_text.length() > 0) {
				recently_value.setText(recently_text.substring(1));
			}
		}
	}

	/**
	 * Empties all eight winner fields so compuData starts from a blank display.
	 */
	private void clearData() {
		gross1_value.setText("");
		gross2_value.setText("");
		gross3_value.setText("");
		net1_value.setText("");
		net2_value.setText("");
		net3_value.setText("");
		farthest_value.setText("");
		recently_value.setText("");

	}
}
