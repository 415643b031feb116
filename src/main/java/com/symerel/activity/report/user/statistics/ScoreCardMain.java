/*
 * Shows the score card menu and opens the screen chosen by tapping one of its three rows. The base
 * activity provides the navigation bar: its left button closes this screen and its right button
 * does nothing. doClick receives the tapped view and chooses the target activity by the view's id.
 */
package com.symerel.activity.report.user.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.report.user.ReportListActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.QunDetailBean;
import com.symerel.android.common.params.QunIdParam;
import com.symerel.http.provider.Constants;

/**
 * 积分卡
 */

public class ScoreCardMain extends BaseActivity {
	private TextView account;
	private EditText password;
	private Context cxt;

	private void init() {
		this.cxt = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before super.onCreate because window features have to
		// be set before any content is added.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.jfk));
		addContentView(R.layout.score_card_main);
		// init only stores the activity itself in the context field.
		init();
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
	}

	/**
	 * Each case starts its activity with no extras, and a view with any other id is ignored.
	 */
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.jfLay:
			Intent intent = new Intent(this, AddScoreCardActivity.class);
			startActivity(intent);
			break;
		case R.id.jffxLay:
			Intent intent2 = new Intent(this, MyChart_XYActivity.class);
			startActivity(intent2);
			break;
		case R.id.jflsLay:
			Intent jflist = new Intent(this, ReportListActivity.class);
			startActivity(jflist);
			break;
		}
	}

	/**
	 * 获取群详情
	 * 
	 */
	private class GetQunDetail extends AsyncTask<QunIdParam, Void, QunDetailBean> {

		/**
		 * Builds the request from the logged-in user's token in Constants and runs the group
		 * detail call on the background thread.
		 */
		@Override
		protected QunDetailBean doInBackground(QunIdParam... params) {
			QunIdParam qunIdParam = new QunIdParam(
					Constants.LOGIN_USER.getLogin_token());
			GroupApi groupApi = new GroupApi();
			return groupApi.qunDetail(qunIdParam);
		}

		@Override
		protected void onPostExecute(QunDetailBean result) {
			if (result.getStatus() == 0) {

			}
		}

	}

}
