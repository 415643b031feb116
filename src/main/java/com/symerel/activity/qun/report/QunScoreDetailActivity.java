/*
 * Shows a group report: a header built from the TeamReportBean passed in the intent, then a table
 * of per-player rows that GetData fetches with the group id and report id. The edit extra decides
 * what the user can do. With it, the xie button offers editing plus sharing and the prize button
 * is shown; without it, only sharing is offered and the prize button is hidden. Editing opens
 * QunUpdateScoreActivity, and choosing a player from the prize dialog opens QunPrizeActivity.
 * Whenever a child screen returns RESULT_OK, GetData runs again to refresh the table.
 */
package com.symerel.activity.qun.report;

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
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.ListTeamReportDetailBean;
import com.symerel.android.common.entity.QunDetailBean;
import com.symerel.android.common.entity.TeamReportBean;
import com.symerel.android.common.entity.TeamReportDetailBean;
import com.symerel.android.common.params.TeamReportDetailParam;
import com.symerel.android.share.GetSharedTask;
import com.symerel.android.share.WXShared;
import com.symerel.dialog.AbsShareCommonPopupListener2;
import com.symerel.dialog.PopupCommonView2;
import com.symerel.http.provider.Constants;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class QunScoreDetailActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Thirteen column headings, passed to the list view in loadData.
	 */
	String[] titles = { "姓名", "总杆", "净杆", "总排名", "净排名", "Par", "小鸟", "老鹰",
			"最近", "最远", "总杆奖", "净杆奖", "完成洞" };
	private MarketListView mCatRankListView;
	private TeamReportBean teamReportBean;
	/**
	 * Null until GetData first succeeds. Until then, onPrize and the edit option do nothing.
	 */
	private ListTeamReportDetailBean teamReportDetailBean;
	private QunDetailBean bean;
	private TextView event_date, course, people_number, prize;
	/**
	 * Taken from the intent's edit extra, defaulting to false. It selects which popup the xie
	 * button opens and whether the prize button is shown.
	 */
	private boolean edit;
	private WXShared wxShared;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scoredetail);
		edit = getIntent().getBooleanExtra("edit", false);
		this.teamReportBean = (TeamReportBean) getIntent()
				.getSerializableExtra("Report");
		bean = (QunDetailBean) getIntent().getSerializableExtra(
				"QunDetailBean");
		// init reads teamReportBean directly, so the Report extra must be present.
		init();
		wxShared = new WXShared(this);
		wxShared.regToWx();
		findViewById(R.id.xie).setOnClickListener(this);
		if (!edit)
			prize.setVisibility(View.GONE);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QunScoreDetailActivity.this.finish();

			}
		});
		// Loads the player rows asynchronously. The header is already filled by init.
		new GetData().execute();
	}

	private void init() {
		event_date = (TextView) findViewById(R.id.event_date);
		course = (TextView) findViewById(R.id.course);
		people_number = (TextView) findViewById(R.id.people_number);
		prize = (TextView) findViewById(R.id.prize);
		event_date.setText(formatTime(teamReportBean.getEvent_date()));
		course.setText(teamReportBean.getCourse());
		people_number.setText(teamReportBean.getPeople_number() + "");
		prize.setOnClickListener(this);
		((TextView) findViewById(R.id.titleName))
				.setText(R.string.reportDetail1);
	}

	/**
	 * Popup for edit mode. The first button opens QunUpdateScoreActivity with the group, the
	 * report and the loaded rows under request code 100. The second and third buttons share to a
	 * friend or to moments.
	 */
	public void showMoreWindow() {
		String[] value = { getString(R.string.edit),
				getString(R.string.shared_wx_friend),
				getString(R.string.shared_wx_moment),
				getString(R.string.cancel) };
		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {

			@Override
			public void onFirstBtnClick() {
				if (teamReportDetailBean != null) {
					Intent intent = new Intent(QunScoreDetailActivity.this,
							QunUpdateScoreActivity.class);
					intent.putExtra("QunDetailBean", bean);
					intent.putExtra("Report", teamReportBean);
					intent.putExtra("ListTeamReportDetailBean",
							teamReportDetailBean);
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
		new PopupCommonView2(this, listener, value);
	}

	/**
	 * Share-only popup for view mode. Its third button, cancel, has no action here.
	 */
	public void showMoreWindow2() {
		String[] value = { getString(R.string.shared_wx_friend),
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

			@Override
			public void onThirdBtnClick() {
			}
		};
		new PopupCommonView2(this, listener, value);
	}

	/**
	 * Passes the moment flag and the report id to GetSharedTask, together with the fixed arguments
	 * 1 and 4. Callers ignore the returned false.
	 */
	private boolean sharedToWX(boolean ismoment) {
		GetSharedTask.exeWXShared(wxShared, ismoment, 1, 4,
				teamReportBean.getId());
		return false;
	}

	private void loadData(ListTeamReportDetailBean data) {
		this.teamReportDetailBean = data;
		// In edit mode, an empty result also hides the prize button, since there would be no
		// player to choose.
		if (edit) {
			if (data.getItems().isEmpty())
				prize.setVisibility(View.GONE);
		}
		mCatRankListView = (MarketListView) findViewById(R.id.market_list_view);
		mCatRankListView.setTitle(titles);
		mCatRankListView.setModel(data.getItems());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xie:
			if (edit)
				showMoreWindow();
			else
				showMoreWindow2();
			break;
		case R.id.prize:
			onPrize();
			break;
		}
	}

	/**
	 * Builds the name list from the loaded rows in list order, so the tapped index picks the same
	 * row. That row goes to QunPrizeActivity under request code 1000.
	 */
	public void onPrize() {
		if (teamReportDetailBean != null) {
			CharSequence[] items;
			int size = teamReportDetailBean.getItems().size();
			items = new String[size];
			for (int i = 0; i < size; i++) {
				items[i] = ((TeamReportDetailBean) teamReportDetailBean
						.getItems().get(i)).getMember_name();
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择人员");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {
					Intent intent = new Intent(QunScoreDetailActivity.this,
							QunPrizeActivity.class);
					intent.putExtra("TeamReportDetailBean",
							(Serializable) teamReportDetailBean.getItems().get(item));
					startActivityForResult(intent, 1000);
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private static String formatTime(String time) {
		// The stored value is whole seconds as a decimal string. Multiplying by 1000 gives the
		// milliseconds that Date expects; for example, "1500" becomes 1500000. A non-numeric
		// string makes Long.valueOf throw.
		long timeLong = Long.valueOf(time) * 1000;
		// Output is the year, month and day followed by the full weekday name, in the device's
		// default locale and time zone.
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日  EEEE");
		return sdf2.format(new Date(timeLong));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked. Any child screen returning RESULT_OK, such as
		// QunPrizeActivity after saving a prize, triggers a fresh GetData.
		if (resultCode == RESULT_OK) {
			new GetData().execute();
		}
	}

	class GetData extends AsyncTask<Void, Void, ListTeamReportDetailBean> {

		@Override
		protected ListTeamReportDetailBean doInBackground(Void... params) {
			TeamReportDetailParam param = new TeamReportDetailParam(
					Constants.LOGIN_USER.getLogin_token());
			// This reads the activity's bean field. The local variable declared below shadows that
			// field only from its own declaration onward.
			param.setGroup_id(bean.getId());
			param.setReport_id(teamReportBean.getId());
			GroupApi api = new GroupApi();
			ListTeamReportDetailBean bean = api.qunReportDetail(param);
			return bean;
		}

		@Override
		protected void onPostExecute(ListTeamReportDetailBean result) {
			// A failed request or an empty list leaves the screen and teamReportDetailBean as they
			// were.
			if (result != null && result.getStatus() == 0
					&& result.getItems().size() > 0) {
				loadData(result);
			}
		}
	}
}
