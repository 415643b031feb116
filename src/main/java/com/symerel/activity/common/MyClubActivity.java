/*
 * Shows the signed-in user's clubs in a pull-to-refresh list and returns the tapped club to the
 * calling activity as the "club" extra. Pull-down and load-more both start the same GetData task,
 * which fetches the whole list with the login token and replaces the adapter's backing items. The
 * getData field is non-null only while a request runs, so at most one runs at a time; on
 * completion the list's indicators are stopped and the field is cleared.
 */
package com.symerel.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.android.api.CommonApi;
import com.symerel.android.common.entity.ClubBean;
import com.symerel.android.common.entity.ListClubBean;
import com.symerel.android.common.params.TokenParam;
import com.symerel.http.provider.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 球会列表
 * 
 */
public class MyClubActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener{
	private XListView mListView;
	
	/**
	 * Non-null only while a fetch is running; this is the guard that stops overlapping requests.
	 */
	private GetData getData;
	/**
	 * Backing list read by Adapter and by onItemClick; it is replaced wholesale on each successful
	 * fetch.
	 */
	private List<ClubBean> items = new ArrayList<ClubBean>();	
	private Adapter mAdapter = new Adapter();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.gps_ballpark);
		super.onCreate(savedInstanceState);
		init();
		
		// init must have run first so the listener and adapter are attached before the first
		// refresh is requested.
		mListView.autoRefresh();
	}
	private void init() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		mListView = (XListView) findViewById(R.id.mList);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(false);
		mListView.setXListViewListener(this);
		// Seeds the refresh-time label with the current time before any load has finished.
		mListView.setRefreshTime(getTime());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		
		((TextView)findViewById(R.id.titleName)).setText(R.string.users_course);
		findViewById(R.id.tip).setVisibility(View.GONE);
	}
	
	private String getTime() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list view puts its header row before the data rows, so list position 3 maps to items
		// index 2.
		int select = position -1;
		ClubBean item = items.get(select);
		if(item!=null){
			Intent intent =new Intent();
			intent.putExtra("club", item);
			setResult(RESULT_OK,intent);
			finish();
		}
	}
	
	@Override
	public void onRefresh() {
		if (getData == null) {
			getData = new GetData();
			getData.execute();
		}
	}

	/**
	 * Behaves exactly like onRefresh: the whole list is fetched again and replaces items, with no
	 * paging.
	 */
	@Override
	public void onLoadMore() {
		if (getData == null) {
			getData = new GetData();
			getData.execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			this.finish();
			break;
		default:
			break;
		}
	}

	private void onLoad() {
		// Both indicators are stopped because either pull-down or load-more may have started the
		// request.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}
	/** 加载球场信息并填充数据列表 */
	private class GetData extends AsyncTask<Void, Void, ListClubBean> {

		@Override
		protected ListClubBean doInBackground(Void... params) {
			TokenParam param=new TokenParam(Constants.LOGIN_USER.getLogin_token());
			return new CommonApi().clubGetusers(param);
		}

		@Override
		protected void onPostExecute(ListClubBean result) {
			// Only status 0 replaces the rows; on any other status the previous rows stay on
			// screen.
			if (result.getStatus() == 0) {
				items.clear();
				items.addAll(result.getItems());
				mAdapter.notifyDataSetChanged();
			}
			onLoad();
			// Cleared after the indicators stop so the next pull can start a new request.
			getData = null;
		}

	}
	/** 球会信息适配器 */
	private class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A new row is inflated only when no recycled view is offered; recycled rows are
				// simply refilled.
				convertView = getLayoutInflater().inflate(R.layout.club_item, parent, false);
			}
			ClubBean bean = (ClubBean)getItem(position);
			TextView title = (TextView)convertView.findViewById(R.id.title);
			TextView add = (TextView)convertView.findViewById(R.id.add);
			TextView mobile = (TextView)convertView.findViewById(R.id.mobile);
			
			title.setText(bean.getName());
			add.setText(bean.getAddress());
			mobile.setText(bean.getContact_tel());
			return convertView;
		}

	}
}
