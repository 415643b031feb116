/*
 * Shows the score table for one match. onCreate reads a TeamReportBean from the intent, then init
 * starts a GetNumberScoreData task that fetches a NumberScoreResult through TeamApi off the main
 * thread. onPostExecute clears mTask and, when the status is 0, loadData fills the header and rows
 * of NumberScoreListView and shows the edit icon if edit_priv is 1. Because onResume also calls
 * init, the table is fetched again each time the screen returns to the front, for example after
 * the edit screen opened from here closes.
 */
package com.symerel.activity.ball.report.numberscore;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.ball.newgame.score.GroupScoreActivity;
import com.symerel.activity.ball.newgame.score.ScoreGroupParam;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.TeamReportBean;
import com.symerel.http.provider.Constants;

/**
 * 排列成绩主界面
 *
 */
public class NumberScoreActivity extends Activity {
	/**
	 * Intent extra key; the value stored under it is read back as a whole TeamReportBean, not as a
	 * bare id.
	 */
	public static String PARAMMATCHID = "param_matchid";
	/**
	 * 标题
	 */
	String[] titles = new String[] { "姓名", "总杆", "净杆", "总排名",
			"净排名", "Par", "小鸟", "老鹰" };
	/**
	 * 显示列表
	 */
	NumberScoreListView mListView;
	TextView mTitle;
	/**刷新/排列成绩数据异步请求对象*/
	GetNumberScoreData mTask;
	/**返回按钮*/
	LinearLayout mLeft;
	/**更多编辑图标*/
	ImageView mMore;
	Activity mContext;
	private TeamReportBean mReportBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext =this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.numberscoredetail);
		// Callers must put a TeamReportBean under PARAMMATCHID; its match id drives both the fetch
		// in doInBackground and the edit screen's parameters.
		mReportBean = (TeamReportBean)getIntent().getSerializableExtra(PARAMMATCHID);
		mLeft = (LinearLayout) findViewById(R.id.iv_left);
		mMore = (ImageView) findViewById(R.id.more);
		mLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NumberScoreActivity.this.finish();
			}
		});
		init();
	}
	/**
	 * 编辑成绩
	 */
	private void toEditScore() {
		Intent intent = new Intent(this, GroupScoreActivity.class);
		ScoreGroupParam param = new ScoreGroupParam(Constants.LOGIN_USER.getLogin_token());
		param.setGroup_id(0);
		param.setMatch_id(mReportBean.getMatch_id());
		String title = "修改成绩";
		param.setTitle(title);
		intent.putExtra(GroupScoreActivity.GROUPSCOREPARAM, param);
		startActivity(intent);
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		// mTask is non-null only while a request is running, so a second init call, such as the
		// onResume that follows onCreate, starts no duplicate request.
		if (mTask == null) {
			mTask = new GetNumberScoreData();
			mTask.execute();
		}
	}
	
	/**
	 * 数据加载
	 * @param data
	 */
	private void loadData(NumberScoreResult data) {
		mListView = (NumberScoreListView) findViewById(R.id.number_score_list);
		mListView.setTitle(titles);
		mListView.setModel(data.getItems());
		// Only the value 1 reveals the icon and attaches its click handler; any other value leaves
		// the icon as the layout defines it.
		if(data.getEdit_priv()==1)
		{
			mMore.setVisibility(View.VISIBLE);
			mMore.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v)
				{
					toEditScore();
				}
			});
		}
	}
	
	/** 排列成绩请求*/
	
	class GetNumberScoreData extends AsyncTask<Void, Void, NumberScoreResult> {

		@Override
		protected NumberScoreResult doInBackground(Void... params) {
			// Runs on the background thread; the login token is taken from the logged-in user held
			// in Constants.
			NumberScoreParam param = new NumberScoreParam(Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(mReportBean.getMatch_id());
			return new TeamApi().getMatchNumberScore(param);
		}
		
		@Override
		protected void onPostExecute(NumberScoreResult result) {
			// Cleared before the status check, so even a failed response lets the next init call
			// start a new request.
			mTask = null;
			// A non-zero status skips loadData, leaving whatever table was shown before unchanged.
			if(result.getStatus()==0)
			{
				loadData(result);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		init();
	}
}
