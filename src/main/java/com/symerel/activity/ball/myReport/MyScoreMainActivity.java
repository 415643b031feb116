/*
 * Shows the signed-in user's score reports for one team in a pull-to-refresh list, twenty per
 * page, and opens an add screen or a detail screen from it. The team arrives in the "TEAM" extra
 * and every fetch reads its id. A refresh or load more starts a GetData task, which merges the
 * page into the shared list and then always starts GetScoreData. GetScoreData stores the latest
 * report in itBean and shows or hides the add button. The getData field keeps at most one list
 * fetch running at a time.
 */
package com.symerel.activity.ball.myReport;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Toast;

import com.markmao.pulltorefresh.widget.XListView;
import com.markmao.pulltorefresh.widget.XListView.IXListViewListener;
import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ItemTeamReportDetailMyBean;
import com.symerel.android.common.entity.ListTeamReportMyBean;
import com.symerel.android.common.entity.TeamReportMyBean;
import com.symerel.android.common.params.ReportGetlastestParam;
import com.symerel.android.common.params.ReportMyListParam;
import com.symerel.android.common.params.TeamReportDeleteParam;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyScoreMainActivity extends BaseActivity implements
		IXListViewListener, OnItemLongClickListener, OnItemClickListener {
	private XListView mListView;
	/**
	 * Non-null only while a list fetch runs; onRefresh and onLoadMore drop a request rather than
	 * queue it while this is set, and GetData clears it when it finishes.
	 */
	private GetData getData;
	private TeamInfoBean tib;
	/**
	 * Shared by the adapter and the tasks: a refresh clears and refills it and a load more appends
	 * to it, so its size decides the next page number.
	 */
	private ListTeamReportMyBean listTeamReportMyBean = new ListTeamReportMyBean();
	private MyScoreListAdapter mAdapter;
	/**
	 * Latest report from GetScoreData; null until that task succeeds, and passed unchanged to the
	 * add screen.
	 */
	private ItemTeamReportDetailMyBean itBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before any content is added to the window, or the platform rejects the feature
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.myReport));
		this.setRigthBG(R.drawable.add);
		super.addContentView(R.layout.score_main);
		init();
		// Read before the first fetch because both tasks read the team id from tib on the
		// background thread.
		this.tib = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		mListView.autoRefresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void init() {
		mListView = (XListView) findViewById(R.id.mList);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		mAdapter = new MyScoreListAdapter(listTeamReportMyBean,
				MyScoreMainActivity.this);
		mListView.setAdapter(mAdapter);

	}

	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return format.format(new Date());
	}

	@Override
	public void leftNavClick() {
		this.finish();
	}

	@Override
	public void rightNavClick() {
		addOrUpdate();
	}

	/**
	 * Passes the team and the latest report to the add screen; the result for request code 100
	 * comes back through onActivityResult.
	 */
	private void addOrUpdate() {
		Intent intent = new Intent(MyScoreMainActivity.this,
				AddMyScoreActivity.class);
		intent.putExtra("TEAM", tib);
		intent.putExtra("ItemTeamReportDetailMyBean", itBean);
		startActivityForResult(intent, 100);
	}

	@Override
	public void onRefresh() {
		if (getData == null) {
			// Command 0 means refresh, so the first page replaces the whole list.
			getData = new GetData(0);
			getData.execute();
		}
	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result refreshes the list; the request code is not checked.
		if (resultCode == Activity.RESULT_OK) {
			mListView.autoRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (getData == null) {
			// Any nonzero command means load more, so the next page is appended.
			getData = new GetData(1);
			getData.execute();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is offset by one for the list header
		TeamReportMyBean bean = listTeamReportMyBean.getItems().get(
				position - 1);
		// The first row with a match id of zero or less acts as the add entry; any other row opens
		// the detail screen only when its match id is nonzero.
		if (bean.getMatch_id() <= 0 && position == 1) {
			addOrUpdate();
		} else {
			if (bean.getMatch_id() != 0) {
				intoDetail(bean);
			}
		}

	}

	private void intoDetail(TeamReportMyBean bean) {
		Intent intent = new Intent(MyScoreMainActivity.this,
				MyScoreReportActivity.class);
		intent.putExtra("TEAMREPORTMYBEAN", bean);
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning true marks the long press as handled, so no item click follows it.
		return true;
	}

	/**
	 * Fetches one page of the user's reports for the team; cmd 0 refreshes and any other value
	 * loads more.
	 */
	class GetData extends AsyncTask<Void, Void, ListTeamReportMyBean> {
		private int cmd;

		public GetData(int cmd) {
			this.cmd = cmd;
		}

		@Override
		protected ListTeamReportMyBean doInBackground(Void... params) {
			ReportMyListParam param = new ReportMyListParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setUser_id(Integer.valueOf(Constants.LOGIN_USER.getId()));
			param.setPage_size(20);
			if (cmd != 0) {
				// a partial last page means there is nothing more to load
				if (listTeamReportMyBean.getItems().size() % 20 == 0) {
					// Example: 40 loaded items gives page 2; 45 items leaves 45 % 20 = 5, so the
					// task returns null and sends no request. An empty list gives page 0.
					param.setPage(listTeamReportMyBean.getItems().size() / 20);
				} else {
					return null;
				}
			}
			param.setTeam_id(tib.getIntId());
			ListTeamReportMyBean bean = new TeamApi().reportMyList(param);
			return bean;
		}

		@Override
		protected void onPostExecute(ListTeamReportMyBean result) {
			// A null result (no more pages) or a nonzero status leaves the list untouched, but the
			// steps below still run, so the spinner stops and the lock is released.
			if (result != null) {
				if (result.getStatus() == 0) {
					if (cmd == 0) {
						listTeamReportMyBean.getItems().clear();
					}
					listTeamReportMyBean.getItems().addAll(result.getItems());
					mAdapter.notifyDataSetChanged();
				}
			}
			// The latest report is fetched again after every list fetch, whether or not that fetch
			// succeeded.
			new GetScoreData().execute();
			onLoad();
			// Cleared last, so a new refresh or load more can start.
			getData = null;
		}

	}

	/**
	 * Fetches the team's latest report; its gross number decides whether the add button is shown.
	 */
	class GetScoreData extends
			AsyncTask<Void, Void, ItemTeamReportDetailMyBean> {

		@Override
		protected ItemTeamReportDetailMyBean doInBackground(Void... params) {
			ReportGetlastestParam param = new ReportGetlastestParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setTeam_id(tib.getIntId());
			ItemTeamReportDetailMyBean bean = new TeamApi()
					.reportGetlastest(param);
			return bean;
		}

		@Override
		protected void onPostExecute(ItemTeamReportDetailMyBean result) {
			if (result.getStatus() == 0) {
				itBean = result;
				// A zero gross number shows the add button and any other value hides it; the
				// adapter is notified only when the list is empty.
				if (itBean.getItem().getGross_number() == 0) {
					if (listTeamReportMyBean != null
							&& listTeamReportMyBean.getItems().size() == 0) {
						mAdapter.notifyDataSetChanged();
					}
					setRightBtnVisible(true);
				} else {
					if (listTeamReportMyBean != null
							&& listTeamReportMyBean.getItems().size() == 0) {
						mAdapter.notifyDataSetChanged();
					}
					setRightBtnVisible(false);
				}
			}

		}

	}

	/**
	 * Deletes one report using the given parameters; success refreshes the whole list and failure
	 * shows a short toast.
	 */
	class DeteleData extends AsyncTask<TeamReportDeleteParam, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(TeamReportDeleteParam... params) {
			BaseBean result = new TeamApi().teamReportDestroy(params[0]);
			return result;
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			if (result.getStatus() == 0) {
				mListView.autoRefresh();
			} else {
				Toast.makeText(MyScoreMainActivity.this, R.string.delFail,
						Toast.LENGTH_SHORT).show();
			}
		}

	}
}
