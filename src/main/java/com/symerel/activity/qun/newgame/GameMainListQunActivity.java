/*
 * Shows a paged list of a qun's games, loading twenty per page through GroupApi.gameList in a
 * background task and filling the shared ListGameDetail that GameMainListQunAdapter renders.
 * Pull-to-refresh and load-more both run GetData, and the getData field lets only one request run
 * at a time. Each successful response sets whether the right-side add button shows, based on
 * is_manager. onResume triggers a refresh, so the list reloads when the screen first shows and
 * whenever it returns from AddGameQunActivity or a game's detail screen.
 */
package com.symerel.activity.qun.newgame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Toast;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.GameDetailItemBean;
import com.symerel.android.common.entity.ListGameDetail;
import com.symerel.android.common.params.QunIdParam;
import com.symerel.android.database.NoticesDao;
import com.symerel.http.provider.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GameMainListQunActivity extends BaseActivity
		implements
			XListView.IXListViewListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
	private XListView mListView;

	private GameMainListQunAdapter mAdapter;

	/**
	 * This object is shared by reference with the adapter, and GetData changes its items list in
	 * place, so the adapter sees new data once notifyDataSetChanged is called.
	 */
	private ListGameDetail listGameDetail = new ListGameDetail();
	
	/**
	 * One request object is reused by every GetData run, and each run overwrites the group id,
	 * page and page size before calling the API.
	 */
	private QunIdParam param = new QunIdParam(Constants.LOGIN_USER.getLogin_token());
	/**
	 * Next page index for load-more; it is reset to 0 on refresh and advanced only after a full
	 * page of 20 arrives.
	 */
	private int page_1;
	/**
	 * Non-null while a request is running; onRefresh and onLoadMore do nothing until onPostExecute
	 * clears it.
	 */
	private GetData getData;
	private int selected;
	private int qun_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.gameList));
		super.setRigthBG(R.drawable.add);
		addContentView(R.layout.score_main);
		init();
		// It is read after init but before onResume starts the first GetData, so the first request
		// already uses this id; a missing extra gives 0.
		qun_id = getIntent().getIntExtra("QUNID", 0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		onRefresh();
	}

	private void init() {

		mListView = (XListView) findViewById(R.id.mList);

		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		mListView.setOnItemClickListener(this);

		mAdapter = new GameMainListQunAdapter(listGameDetail, this);
		mListView.setAdapter(mAdapter);

	
	}
	
	private boolean isauth() {
		return listGameDetail.getIs_manager() == 1;
	}

	

	/**
	 * Builds the last-refresh label as month-day hour:minute in the China locale.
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
		Intent intent = new Intent(this, AddGameQunActivity.class);
		intent.putExtra("QUNID", qun_id);
		// Uses request code 100; no result handler exists here, but onResume refreshes the list
		// when this screen comes back.
		startActivityForResult(intent, 100);
	}

	@Override
	public void onRefresh() {

		if (getData == null) {
			getData = new GetData(0);
			getData.execute();
		}
	}

	/**
	 * Stops both the refresh and load-more indicators and stamps the time; it runs after every
	 * task, including ones that returned null.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}

	@Override
	public void onLoadMore() {
		if (getData == null) {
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
		protected ListGameDetail doInBackground(Void... params) {

			param.setGroup_id(qun_id);
			int page = page_1;
			// cmd 0 is a refresh that starts from page 0, and cmd 1 continues from page_1.
			if (cmd == 0) {
				page = 0;
			} else {
				// Load-more asks the server only when the list is non-empty and a whole multiple
				// of 20, so the last page was full. Example: 20 items after a refresh give page_1
				// = 1 and a request for page 1; if it returns 7, the list holds 27 and the next
				// load-more returns null without a request.
				if (listGameDetail.getItems().size() == 0
						|| listGameDetail.getItems().size() % 20 != 0) {
					return null;
				}
			}

			param.setPage(page);
			param.setPage_size(20);

			GroupApi scoresApi = new GroupApi();
			return scoresApi.gameList(param);
		}

		@Override
		protected void onPostExecute(ListGameDetail resulist) {
			// Cleared first, so a new refresh or load-more can start even when this response
			// failed.
			getData = null;
			if (resulist != null) {
				if (resulist.getStatus() == 0) {
					// A refresh replaces the list rather than appending to it, so page counting
					// restarts.
					if (cmd == 0) {
						listGameDetail.getItems().clear();
						page_1 = 0;
						Log.d("main", "clear list items!!");
					}
					if (resulist.getItems().size() == 20) {
						page_1++;
					}

					listGameDetail.getItems().addAll(resulist.getItems());
					listGameDetail.setIs_manager(resulist.getIs_manager());
					mAdapter.notifyDataSetChanged();
					// Only managers see the add button that opens AddGameQunActivity.
					if (isauth()) {
						setRightBtnVisible(true);
					} else {
						setRightBtnVisible(false);
					}
					
					NoticesDao dao = new NoticesDao(getBaseContext());
					dao.clearQunMessage(Constants.LOGIN_USER.getIntId(), 2, 1, qun_id);
					
				} else {
					// A non-zero status shows the server's errmsg; a null result shows nothing.
					Toast.makeText(GameMainListQunActivity.this,
							resulist.getErrmsg(), Toast.LENGTH_SHORT).show();
				}
			}
			super.onPostExecute(resulist);

			onLoad();
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Positions arrive offset by one from the items list, so position 1 maps to item 0.
		selected = position - 1;
		if (isauth() && selected == 0) {
			final CharSequence[] items = { "删除", "取消" };
			AlertDialog.Builder builder = new AlertDialog.Builder(
					GameMainListQunActivity.this);
			builder.setTitle("请选择").setIcon(R.drawable.logo).setCancelable(true)
					.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			AlertDialog dlg = builder.create();
			dlg.show();
		}

		return true;
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selected = position - 1;
		// Opens the detail screen with the tapped game's id and the qun id.
		GameDetailItemBean de = (GameDetailItemBean) listGameDetail.getItems().get(selected);
		Intent mIntent = new Intent(this, GameMainQunActivity.class);
		mIntent.putExtra("MATCHID", de.getId());
		mIntent.putExtra("QUNID", qun_id);
		startActivity(mIntent);

	}

}
