/*
 * Shows the logged-in user's score reports for one group in a pull-to-refresh list, fetched twenty
 * at a time. Pull-down and load-more both start a GetData task. Only one task runs at a time,
 * because the getData field is checked before a task starts and cleared when it finishes. The
 * task's result either replaces the items of listTeamReportMyBean (refresh) or extends them (load
 * more); the adapter reads those items directly, and the list's spinners then stop. Tapping a row
 * with a nonzero match id opens QunMyScoreReportActivity for that report.
 */
package com.symerel.activity.qun.report.my;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Toast;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ItemTeamReportDetailMyBean;
import com.symerel.android.common.entity.ListTeamReportMyBean;
import com.symerel.android.common.entity.QunDetailBean;
import com.symerel.android.common.entity.TeamReportMyBean;
import com.symerel.android.common.params.ReportMyListParam;
import com.symerel.android.common.params.TeamReportDeleteParam;
import com.symerel.http.provider.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QunMyScoreMainActivity extends BaseActivity implements
		XListView.IXListViewListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
	private MyScoreListAdapter mAdapter;// 适配器
	private XListView mListView;
	private ListTeamReportMyBean listTeamReportMyBean = new ListTeamReportMyBean();
	private QunDetailBean bean;
	private ItemTeamReportDetailMyBean itBean;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this call comes ahead
		// of addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.myReport));
		setRigthBG(R.drawable.add);
		addContentView(R.layout.score_main);
		init();
		// The background task reads bean's id, so bean is set before the refresh that autoRefresh
		// starts.
		bean = (QunDetailBean) getIntent().getSerializableExtra("QunDetailBean");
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
		mAdapter = new MyScoreListAdapter(listTeamReportMyBean,this);// 实例化适配器
		mListView.setAdapter(mAdapter);// 绑定适配器
	}

	/**
	 * Gives the current time as month-day hour:minute for the list's last-refresh label.
	 */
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

	private void addOrUpdate() {
	}

	private GetData getData;

	@Override
	public void onRefresh() {
		// A pull while a task is still running is ignored; onPostExecute resets getData so the
		// next pull can start a task.
		if (getData == null) {
			getData = new GetData(0);
			getData.execute();
		}
	}

	/**
	 * This runs after every task, whether or not it succeeded, so the header and footer spinners
	 * never stay running.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When a child screen returns RESULT_OK, the list reloads from the first page.
		if (resultCode == RESULT_OK) {
			mListView.autoRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (getData == null) {
			getData = new GetData(1);
			getData.execute();
		}
	}

	// cmd 0 refreshes the list, any other value loads the next page
	class GetData extends
			AsyncTask<Void, Void, ListTeamReportMyBean> {
		private int cmd;

		public GetData(final int cmd) {
			this.cmd = cmd;
		}

		@Override
		protected ListTeamReportMyBean doInBackground(
				final Void... params) {
			ReportMyListParam param = new ReportMyListParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setGroup_id(bean.getId());
			param.setPage_size(20);
			// Load more asks for page = items / 20, so with 40 items it requests page 2. A count
			// that is not a multiple of 20, such as 35, means the last page was short: null is
			// returned and nothing is fetched. A refresh leaves the page unset.
			if (cmd != 0) {
				if (listTeamReportMyBean.getItems().size() % 20 != 0) {
					return null;
				} else {
					int page = listTeamReportMyBean.getItems().size()
							/ 20;
					param.setPage(page);
				}
			}
			return new GroupApi().reportMyList(param);
		}

		@Override
		protected void onPostExecute(
						final ListTeamReportMyBean result) {
			// A null result or a nonzero status leaves the list unchanged. A refresh clears the
			// old items only after a good result has arrived.
			if (result != null && result.getStatus() == 0){
				if (cmd == 0) {
					listTeamReportMyBean.getItems().clear();
				}
				listTeamReportMyBean.getItems().addAll(result.getItems());
				mAdapter.notifyDataSetChanged();
			}
			onLoad();
			getData = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int num, long id) {
		// Subtracting one maps the list position to the item index. Entries with match id 0 have
		// no detail to open and are ignored.
		final TeamReportMyBean bean = (TeamReportMyBean) listTeamReportMyBean
				.getItems().get(num - 1);
		if(bean.getMatch_id()==0){
			return;
		}
		intoDetail(bean);
	}

	private void intoDetail(final TeamReportMyBean bean) {
		Intent intent = new Intent(this, QunMyScoreReportActivity.class);
		intent.putExtra("TEAMREPORTMYBEAN", bean);
		startActivity(intent);
	}

	/**
	 * Deletes the report described by the first param. On status 0 it reloads the list; otherwise
	 * it shows the delete-failed toast.
	 */
	class DeteleData extends AsyncTask<TeamReportDeleteParam, Void, BaseBean> {
		@Override
		protected BaseBean doInBackground(
				final TeamReportDeleteParam... params) {
			return new TeamApi().teamReportDestroy(params[0]);
		}

		@Override
		protected void onPostExecute(final BaseBean result) {
			if (result.getStatus() == 0) {
				mListView.autoRefresh();
			} else {
				Toast.makeText(QunMyScoreMainActivity.this, R.string.delFail,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int num,
			long id) {
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

}
