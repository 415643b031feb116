/*
 * Shows one team report's detail: onCreate reads the edit flag, the report and the team from the
 * intent, fills the date, course and head count from the report, then starts GetData. On a status
 * of 0, GetData's result goes to loadData, which stores it and hands its items to the ranking
 * list. The stored detail is shared by the edit popup and the prize picker, and both do nothing
 * until a fetch has succeeded. Tapping xie opens a popup whose choices depend on the edit flag,
 * and an OK result from editing or from a prize fetches the detail again.
 */
package com.symerel.activity.ball.report;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.ball.report.detail.MarketListView;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.ListTeamReportDetailBean;
import com.symerel.android.common.entity.TeamReportBean;
import com.symerel.android.common.params.TeamReportDetailParam;
import com.symerel.android.share.GetSharedTask;
import com.symerel.android.share.WXShared;
import com.symerel.dialog.AbsShareCommonPopupListener2;
import com.symerel.dialog.PopupCommonView2;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScoreDetailActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Looked up again in every loadData call, which sets its header from titles and its rows from
	 * the fetched items.
	 */
	private MarketListView mCatRankListView;
	/**
	 * Thirteen header labels handed to the list view in loadData.
	 */
	String[] titles = { "姓名", "总杆", "净杆", "总排名", "净排名", "Par", "小鸟", "老鹰", "最近",
			"最远", "总杆奖", "净杆奖", "完成洞" };
	private WXShared wxShared;
	/**
	 * Taken from the "edit" extra and false when absent; it decides whether the prize field can
	 * show and which popup xie opens.
	 */
	private boolean edit;
	private TextView prize;
	private TextView people_number,event_date,course;
	public static String TEAMREPORT = "TeamReport";
	/**
	 * init and GetData both read this report without a null check, so the starting intent must
	 * carry TEAMREPORT.
	 */
	private TeamReportBean teamReportBean;
	/**
	 * Null until the first successful fetch; onFirstBtnClick and onPrize check it before use.
	 */
	private ListTeamReportDetailBean teamReportDetailBean;
	private TeamInfoBean tib;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scoredetail);
		edit = getIntent().getBooleanExtra("edit", false);
		teamReportBean = (TeamReportBean) getIntent().getSerializableExtra(
				TEAMREPORT);
		tib = (TeamInfoBean) getIntent()
				.getSerializableExtra("TEAM");
		// init assigns prize, so it must run before the visibility check below.
		init();
		wxShared = new WXShared(this);
		wxShared.regToWx();
		findViewById(R.id.xie).setOnClickListener(this);
		// Without edit rights the prize field is hidden at once; with them, loadData still hides
		// it when the detail has no rows.
		if (!edit) {
			prize.setVisibility(View.GONE);
		}
		findViewById(R.id.iv_left).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		
		// Fetches the detail off the main thread; the screen shows only the header fields until it
		// returns.
		new GetData().execute();
	}

	/**
	 * Edit-mode menu: the first button opens the editor with the report, the team and the loaded
	 * detail, the next two share to a friend or to moments.
	 */
	public void showMoreWindow() {
		final String[] value = new String[] { getString(R.string.edit),
				getString(R.string.shared_wx_friend),
				getString(R.string.shared_wx_moment),
				getString(R.string.cancel) };

		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {

			@Override
			public void onFirstBtnClick() {
				if (teamReportDetailBean != null) {
					Intent intent = new Intent(ScoreDetailActivity.this,UpdateScoreActivity.class);
					intent.putExtra("TEAM", tib);
					intent.putExtra(TEAMREPORT, teamReportBean);
					intent.putExtra("ListTeamReportDetailBean", teamReportDetailBean);
					// Request code 100 is the one onActivityResult uses to read the edited report
					// back.
					startActivityForResult(intent, 100);
				}
			}

			@Override
			public void onSecondBtnClick() {
				sharedToWX(false);
			}

			@Override
			public void onThirdBtnClick() {
				sharedToWX(true);
			}
		};
		new PopupCommonView2(ScoreDetailActivity.this, listener, value);
	}

	/**
	 * {分享到微信}
	 */
	public void showMoreWindow2() {
		final String[] value = new String[] {
				getString(R.string.shared_wx_friend),
				getString(R.string.shared_wx_moment),
				getString(R.string.cancel) };

		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {

			@Override
			public void onFirstBtnClick() {
				sharedToWX(false);
			}

			@Override
			public void onSecondBtnClick() {
				sharedToWX(true);
			}

			// The third entry is the cancel label, so it has no action.
			@Override
			public void onThirdBtnClick() {
			}
		};
		new PopupCommonView2(ScoreDetailActivity.this, listener, value);
	}

	/**
	 * Passes the fixed values 2 and 4 with the report id; the returned false is constant and no
	 * caller uses it.
	 */
	private boolean sharedToWX(boolean ismoment) {
		GetSharedTask.exeWXShared(wxShared, ismoment, 2, 4,
				teamReportBean.getId());
		return false;
	}

	private void init() {
		event_date = (TextView) findViewById(R.id.event_date);
		course = (TextView) findViewById(R.id.course);
		people_number= (TextView) findViewById(R.id.people_number);
		prize=(TextView) findViewById(R.id.prize);
		// formatTime expects the event date as a string of seconds since the epoch.
		event_date.setText(formatTime(teamReportBean.getEvent_date()));
		course.setText(teamReportBean.getCourse());
		people_number.setText(""+teamReportBean.getPeople_number());
		prize.setOnClickListener(this);
		((TextView) findViewById(R.id.titleName)).setText(R.string.reportDetail1);
	}

	private void loadData(ListTeamReportDetailBean data) {
		teamReportDetailBean = data;
		if(edit) {
			// With no rows there is nobody to pick for a prize, so the field is hidden.
			if (data.getItems().isEmpty()) {
				prize.setVisibility(View.GONE);
			}
		}
		
		mCatRankListView = (MarketListView) findViewById(R.id.market_list_view);
		mCatRankListView.setTitle(titles);
		mCatRankListView.setModel(data.getItems());

	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xie:
			if (edit) {
				showMoreWindow();
			} else {
				showMoreWindow2();
			}
			break;
		case R.id.prize:
			onPrize();
			break;

		default:
			break;
		}
	}
	
	public void onPrize() {
		if (teamReportDetailBean!=null) {
			// Names are copied in item order, so the index the dialog reports picks the same item
			// below.
			int size = teamReportDetailBean.getItems().size();
			CharSequence[] items = new String[size];
			for (int i = 0; i < size; i++) {
				items[i] = teamReportDetailBean.getItems().get(i).getMember_name();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择人员");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					Intent intent = new Intent(ScoreDetailActivity.this, PrizeActivity.class);
					intent.putExtra("TeamReportDetailBean", (Serializable)teamReportDetailBean.getItems().get(item));
					// Request code 1000 carries no report back; onActivityResult only refetches
					// for it.
					startActivityForResult(intent, 1000);
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	private static String formatTime(String time) {
		// Seconds become milliseconds, e.g. "1400000000" gives 1400000000000; a null or
		// non-numeric string throws NumberFormatException.
		long timeLong = Long.valueOf(time)*1000;
		// Date, two spaces, then the full weekday name in the device's default locale.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  EEEE");
		return format.format(new Date(timeLong));
	}
	/**
	 * Any OK result, from editing or from a prize, reloads the detail. The edit's result (request
	 * 100) carries the report (TEAMREPORT), of which only the event date is shown again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK){
			new GetData().execute();
			if (requestCode == 100) {
				teamReportBean = (TeamReportBean) data.getSerializableExtra(TEAMREPORT);
				event_date.setText(formatTime(teamReportBean.getEvent_date()));
			}
		}
	}
	/**
	 * Builds the request from the logged-in user's token and id plus the report's team id and
	 * report id.
	 */
	class GetData extends AsyncTask<Void, Void, ListTeamReportDetailBean> {
		@Override
		protected ListTeamReportDetailBean doInBackground(Void... params) {
			TeamReportDetailParam param = new TeamReportDetailParam(Constants.LOGIN_USER.getLogin_token());
			param.setTeam_id(teamReportBean.getTeam_id());
			param.setReport_id(teamReportBean.getId());
			param.setUser_id(Constants.LOGIN_USER.getIntId());
			ListTeamReportDetailBean listTeamReportDetailBean = new TeamApi().teamReportDetail(param);
			return listTeamReportDetailBean;
		}
		@Override
		protected void onPostExecute(ListTeamReportDetailBean result) {
			// Any status other than 0 leaves the screen as it was, with no message.
			if (result.getStatus() == 0) {
				loadData(result);
			}
		}
	}
}
