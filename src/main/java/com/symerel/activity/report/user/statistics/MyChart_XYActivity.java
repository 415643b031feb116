/*
 * Shows the user's score statistics: averages, an appraisal text and a two-line chart by month,
 * all from one UserApi.analyse call. Each onResume rebinds the views, registers the WeChat share
 * helper and starts a new fetch. On success the result is kept in bean, and initData fills the
 * texts and rebuilds the chart. The series are picked from the result items by type: 0 gives the
 * x-axis months, and 1 and 2 give the two plotted lines. A header button opens a popup to view the
 * report list or share to WeChat friends or moments.
 */
package com.symerel.activity.report.user.statistics;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.report.user.ReportListActivity;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.UserReportAnalyseBean;
import com.symerel.android.common.params.TokenParam;
import com.symerel.android.share.GetSharedTask;
import com.symerel.android.share.WXShared;
import com.symerel.dialog.AbsShareCommonPopupListener2;
import com.symerel.dialog.PopupCommonView2;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;

import java.util.List;

public class MyChart_XYActivity extends Activity implements View.OnClickListener {

	private WXShared wxShared;
	private TextView statistics;
	private LinearLayout linLay;
	private UserReportAnalyseBean bean;
	private TextView av_gross_number;
	private TextView statisticsName;
	private TextView av_push_number;
	private TextView av_par_number;
	private TextView av_birdie_number;
	private TextView av_eager_number;
	private TextView appraise;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics_detail);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Views and the share helper are set up on every resume, before the fetch whose result
		// needs them.
		initText();
		new ReportAnalyse().execute();
	}

	private void initText() {
		wxShared = new WXShared(this);
		wxShared.regToWx();
		av_gross_number = (TextView) findViewById(R.id.av_gross_number);
		statisticsName = (TextView) findViewById(R.id.statisticsName);
		av_push_number = (TextView) findViewById(R.id.av_push_number);
		av_par_number = (TextView) findViewById(R.id.av_par_number);
		av_birdie_number = (TextView) findViewById(R.id.av_birdie_number);
		av_eager_number = (TextView) findViewById(R.id.av_eager_number);
		// 底栏{描写}
		appraise = (TextView) findViewById(R.id.appraise);
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.end).setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.end:
			showMoreWindow();
			break;
		}
	}

	/**
	 * 朋友
	 * 
	 * @param ismoment
	 *            是否是朋友圈
	 */
	private boolean sharedToWX(boolean ismoment) {
		// The three numbers go to GetSharedTask unchanged, and only ismoment differs between the
		// two share buttons. Neither caller uses the false result.
		GetSharedTask.exeWXShared(wxShared, ismoment, 0, 2, 0);
		return false;
	}

	public void showMoreWindow() {
		// The four labels map in order to the four callbacks below; the last is cancel and does
		// nothing.
		String[] value = new String[] { getString(R.string.detail), getString(R.string.shared_wx_friend), getString(R.string.shared_wx_moment), getString(R.string.cancel) };
		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {

			@Override
			public void onFirstBtnClick() {
				Intent intent = new Intent(MyChart_XYActivity.this, ReportListActivity.class);
				startActivity(intent);
			}

			@Override
			public void onSecondBtnClick() {
				sharedToWX(false);
			}

			@Override
			public void onThirdBtnClick() {
				sharedToWX(true);
			}

			@Override
			public void onForthBtnClick() {

			}
		};
		new PopupCommonView2(this, listener, value);
	}

	private List<UserReportAnalyseBean.UserReportAnalyseBeanItem> items;
	private List<Integer> dataList;
	private List<Integer> grossList;
	private List<Integer> pushList;
	private String grossName;
	private String pushName;

	/**
	 * Copies the list into the array; callers size the array from the same list, so the indices
	 * match.
	 */
	private void initIntArray(int[] line1, List<Integer> grossList) {
		for (int i = 0; i < grossList.size(); i++) {
			line1[i] = grossList.get(i);
		}
	}

	private void initData() {
		linLay = (LinearLayout) findViewById(R.id.linLay);
		statisticsName.setText(bean.getName());
		av_gross_number.setText(bean.getGross_number() + "");
		av_push_number.setText(bean.getPush_number() + "");
		av_par_number.setText(bean.getPar_number() + "");
		av_birdie_number.setText(bean.getBirdie_number() + "");
		av_eager_number.setText(bean.getEager_number() + "");
		appraise.setText(bean.getAppraise());
		items = bean.getItems();
		// With no items, only the text fields are filled and any earlier chart stays.
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				int type = (items.get(i).getType());
				// A later item of the same type overwrites an earlier one; types other than 0, 1
				// and 2 are ignored.
				if (type == 0) {
					dataList = items.get(i).getItems();

				} else if (type == 1) {
					grossList = items.get(i).getItems();
					grossName = items.get(i).getName();
				} else if (type == 2) {
					pushList = items.get(i).getItems();
					pushName = items.get(i).getName();
				}
			}

			// Each x label is the month from CommonTool.getMonth plus the 月 suffix, one per entry
			// in the type 0 list; both lines share these labels.
			String[] coordinateX = new String[dataList.size()];
			for (int i = 0; i < dataList.size(); i++) {
				coordinateX[i] = CommonTool.getMonth(dataList.get(i) + "") + "月";
			}

			int[] line1 = new int[grossList.size()];
			int[] line2 = new int[pushList.size()];
			initIntArray(line1, grossList);
			initIntArray(line2, pushList);
			// Removing the old chart stops a second chart from being stacked under the first when
			// the screen resumes and reloads.
			if (linLay.getChildCount() > 0) {
				linLay.removeAllViews();
			}
			XYChartView xyChart = new XYChartView(this);
			// The chart fills the width with a fixed height of 480 pixels.
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 480);
			xyChart.setLayoutParams(layoutParams);
			linLay.addView(xyChart);
			xyChart.setUnitX("月");
			xyChart.addLine(grossName, coordinateX, line1);
			xyChart.addLine(pushName, coordinateX, line2);
		}
	}

	private class ReportAnalyse extends AsyncTask<Void, Void, UserReportAnalyseBean> {
		@Override
		protected UserReportAnalyseBean doInBackground(Void... params) {
			TokenParam param = new TokenParam(Constants.LOGIN_USER.getLogin_token());
			return new UserApi().analyse(param);
		}

		@Override
		protected void onPostExecute(UserReportAnalyseBean result) {
			// Only status 0 counts as success; otherwise the server's errmsg is shown and the
			// screen keeps what it showed before.
			if (result.getStatus() == 0) {
				bean = result;
				initData();
			} else {
				Toast.makeText(getBaseContext(), result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
