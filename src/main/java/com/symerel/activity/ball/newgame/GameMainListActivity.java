/*
 * Lists a team's games in a pull-to-refresh XListView and fetches pages of 20 from
 * TeamApi.gameList in the GetData task. onResume calls autoRefresh, so the list reloads whenever
 * the screen returns, for example after AddGameActivity closes. A refresh fetches page 0 and
 * replaces the items. Load-more appends the next page and stops once a page comes back short. One
 * ListGameDetail instance is both the adapter's data and the source of the manager flag that shows
 * or hides the add button.
 */
package com.symerel.activity.ball.newgame;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.markmao.pulltorefresh.widget.XListView;
import com.markmao.pulltorefresh.widget.XListView.IXListViewListener;
import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.GameDetailItemBean;
import com.symerel.android.common.entity.ListGameDetail;
import com.symerel.android.common.params.TeamIdPageSizeParam;
import com.symerel.android.database.NoticesDao;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GameMainListActivity extends BaseActivity implements IXListViewListener,OnItemClickListener{
	private XListView mListView;
	private GetData getData;
	/**
	 * Shared with the adapter and only changed in place, never replaced, so notifyDataSetChanged
	 * sees the new items.
	 */
	private ListGameDetail listGameDetail = new ListGameDetail();
	private GameMainListAdapter mAdapter;
	private TeamIdPageSizeParam param = new TeamIdPageSizeParam(Constants.LOGIN_USER.getLogin_token());
	/**
	 * Next page to request; reset to 0 on refresh and advanced only when a full page of 20
	 * arrives.
	 */
	private int page_1;
	private int selected;
	private TeamInfoBean tib;
	private int team_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.gameList));
		setRigthBG(R.drawable.add);
		this.addContentView(R.layout.score_main);
		init();
		tib = (TeamInfoBean)getIntent().getSerializableExtra("TEAM");
	}
	@Override
	protected void onResume() {
		super.onResume();
		mListView.autoRefresh();
		mListView.setVisibility(View.VISIBLE);
	}
	private void init() {
		mListView = (XListView) findViewById(R.id.mList);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		mListView.setOnItemClickListener(this);
		mAdapter = new GameMainListAdapter(listGameDetail, this);
		mListView.setAdapter(mAdapter);
	}
	/**
	 * 判断当前用户是否为管理员
	 */
	private boolean isauth(){
			// Only the value 1 counts as manager; any other value hides the add button.
			if(listGameDetail.getIs_manager() == 1){
				return true;
			}else{
				return false;
			}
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
		// The team id travels as TEAM_ID, which AddGameActivity reads with getIntExtra.
		Intent addGame = new Intent(GameMainListActivity.this, AddGameActivity.class);
		Bundle data = new Bundle();
		data.putSerializable("TEAM_ID", tib.getIntId());
		addGame.putExtras(data);
		startActivity(addGame);
	}

	@Override
	public void onRefresh() {
		// One fetch at a time: a refresh or load-more arriving while getData is set is dropped
		// until onPostExecute clears it.
		if (getData == null) {
			getData = new GetData(0);
			getData.execute();
		}
	}

	/**
	 * Ends both the refresh and load-more indicators, whatever the outcome, and stamps the refresh
	 * time.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}

	@Override
	public void onLoadMore() {
		if (getData == null) {// 这样才能进去加载数据
			getData = new GetData(1);
			getData.execute();
		}
	}

	private class GetData extends AsyncTask<Void, Void, ListGameDetail> {
		private int cmd;
		public GetData(int cmd) {
			this.cmd = cmd;
		}
		@Override
		protected ListGameDetail doInBackground(Void... arg0) {
			param.setTeam_id(tib.getIntId());
			param.setPage(0);
			int page = page_1;
			if (cmd == 0) {// 下拉刷新
				page = 0;
			} else {// 上拉加载
				// A size that is zero or not a multiple of 20 means the last page was short. With
				// 40 items, page page_1 is fetched; with 35 items, null is returned and only the
				// indicators stop.
				if (listGameDetail.getItems().size() == 0
						|| listGameDetail.getItems().size() % 20 != 0) {
					return null;
				}// 没有更多数据，停止加载
			}
			param.setPage(page);
			param.setPage_size(20);
			return new TeamApi().gameList(param);
		}

		@Override
		protected void onPostExecute(ListGameDetail resulist) {
			// Cleared first, so the next pull can start even when the result is null or an error.
			getData = null;
			if(resulist!=null){
				if (resulist.getStatus() == 0) {
					
					if (cmd == 0) {
						listGameDetail.getItems().clear(); // 先清除全部数据，再添加
						page_1 = 0;
					}
					listGameDetail.getItems().addAll(resulist.getItems());
					listGameDetail.setIs_manager(resulist.getIs_manager());
					// A full page means more may follow. After a refresh that returns 20 items,
					// page_1 is 1 and the next load-more asks for page 1.
					if (resulist.getItems().size() == 20) {
						page_1++;
					}
					mAdapter.notifyDataSetChanged();

					//判断是否具有发布权限
					if(isauth()){
						setRightBtnVisible(true);
					}else{
						setRightBtnVisible(false);
					}
					// After a successful load, calls NoticesDao.clearTeamMessage for the logged-in
					// user and this team.
					new NoticesDao(GameMainListActivity.this.getBaseContext()).clearTeamMessage(Constants.LOGIN_USER.getIntId(), 1, 1, tib.getIntId());

				} else {
					Toast.makeText(GameMainListActivity.this, resulist.getErrmsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
			super.onPostExecute(resulist);
			onLoad();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Positions are shifted by one for the list header. The range check ignores taps on the
		// header, on the footer, or past the data.
		selected=position-1;
		if (selected < 0 || selected >= listGameDetail.getItems().size()) {
			return;
		}
		GameDetailItemBean gdib = listGameDetail.getItems().get(selected);
		Intent intent = new Intent(GameMainListActivity.this, GameMainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("TEAM_ID", tib.getIntId());
		bundle.putInt("MATCHID", gdib.getId());
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
