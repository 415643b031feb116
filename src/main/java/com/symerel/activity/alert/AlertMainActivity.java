/*
 * Shows a team's alerts and fetches them again each time the screen resumes. onResume starts
 * MessageIndex when a team id was passed. On success the response is kept, the team's unread
 * markers are cleared and the adapter is rebuilt with the delete permission. The publish button
 * appears if add permission is 1. Tapping a row opens AlertDetailActivity with that item's id, and
 * the publish button opens AlertPublishActivity for the same team.
 */
package com.symerel.activity.alert;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.AlertInfoBean;
import com.symerel.android.common.entity.ListAlertBean;
import com.symerel.android.common.params.AlertParam;
import com.symerel.android.database.NoticesDao;
import com.symerel.android.database.TrendsDao;
import com.symerel.http.provider.Constants;

import java.util.ArrayList;
import java.util.List;

public class AlertMainActivity extends BaseActivity {

	private ListView mListView;
	private List<AlertInfoBean> list;
	private AlertListAdapter adapter;
	private ListAlertBean listAlertBean;

	private Context context;

	private int teamId;

	public static String  TEAM_ID="TEAM_ID";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.alert));
		addContentView(R.layout.alert_main);
		// A missing extra yields 0, which onResume treats as no team, so it skips the fetch.
		teamId = getIntent().getIntExtra(TEAM_ID, 0);
		// The publish button stays hidden until a response grants add permission.
		getRightButton().setVisibility(View.INVISIBLE);
		init();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(teamId!=0)
		new MessageIndex().execute();
	}

	private void init() {
		context = this;

		list = new ArrayList<AlertInfoBean>();

		mListView = (ListView) findViewById(R.id.mList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, AlertDetailActivity.class);
				// notifyDataList replaces this field with the response items, so this lookup
				// indexes the same list the adapter shows.
				intent.putExtra("MID", list.get(position).getId());
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Called only from notifyDataList after listAlertBean has been checked for null; any del_priv
	 * other than 1 hides deletion.
	 */
	private boolean isauth() {
		if(listAlertBean.getDel_priv() == 1)
			return true;
		else 
			return false;
	}


	private void notifyDataList() {
		if (listAlertBean != null) {
			list = listAlertBean.getItems();
			// A fresh adapter is built on each successful fetch, so the delete permission is read
			// again every time.
			adapter = new AlertListAdapter(list, context ,teamId ,isauth());
			mListView.setAdapter(adapter);
		}
	}

	@Override
	public void leftNavClick() {
		finish();
	}
	@Override
	public void rightNavClick() {
		Intent ball = new Intent(this, AlertPublishActivity.class);
		Bundle bundle = new Bundle();
		// The int is boxed to an Integer here; AlertPublishActivity reads it back with getIntExtra
		// under the same key.
		bundle.putSerializable(TEAM_ID, teamId);
		ball.putExtras(bundle);
		startActivity(ball);
	}
	
	/**
	 * 清除未读
	 */
	private void clearTip() {
		new TrendsDao(this).clearMyTeam(Constants.LOGIN_USER.getIntId(), teamId,3);
		new NoticesDao(getBaseContext()).clearTeamMessage(Constants.LOGIN_USER.getIntId(), 1, 0, teamId);
	}

	private class MessageIndex extends AsyncTask<Void, Void, ListAlertBean> {
		@Override
		protected ListAlertBean doInBackground(Void... arg0) {
			AlertParam param = new AlertParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setLast_cursor(0);
			param.setTeam_id(teamId);
			// Cursor 0 with a page size of 10000 asks for up to 10000 alerts in one request, with
			// no further paging.
			param.setPage_size(10000);
			return new TeamApi().messageIndex(param);
		}

		@Override
		protected void onPostExecute(final ListAlertBean result) {
			// A non-zero status leaves the current list and buttons as they were.
			if(result.getStatus()==0){
				listAlertBean =result;
				clearTip();
				notifyDataList();
				if(result.getAdd_priv() == 1){
					getRightButton().setVisibility(View.VISIBLE);
					setRigthBG(R.drawable.publish_btn);
				}
			}
		}
	}

}
