/*
 * Lists clubs near the current location and returns the tapped club to the caller as the "club"
 * extra with RESULT_OK. A location client started in onStart and stopped in onStop reports fixes
 * every 5 seconds. The first fix that arrives while the list is empty stores the coordinates,
 * saves them to the "user_location" preferences and triggers a refresh. Pull-to-refresh and
 * load-more both run GetData, which asks for 20 clubs around the stored coordinates. The getData
 * field keeps at most one request in flight.
 */
package com.symerel.activity.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.android.api.CommonApi;
import com.symerel.android.common.entity.ClubBean;
import com.symerel.android.common.entity.ListClubBean;
import com.symerel.android.common.params.GetnearsParam;
import com.symerel.http.provider.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GPSBallParkActivity extends Activity implements View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener, BDLocationListener {

	/**
	 * Intent extra key under which the chosen ClubBean is returned.
	 */
	public static final String CLUB = "club";

	private Adapter mAdapter = new Adapter();
	/**
	 * Shared by the adapter and GetData. A refresh replaces its contents and a load-more appends
	 * to it.
	 */
	private List<ClubBean> items = new ArrayList<ClubBean>();
	private XListView mListView;
	private LocationClient mLocationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.gps_ballpark);
		super.onCreate(savedInstanceState);
		init();

		// The options are set and the listener is registered here, but location updates only begin
		// when onStart calls start().
		mLocationClient = new LocationClient(getApplicationContext());// 声明LocationClient类
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度模式
		// A 5000 ms scan span produces repeated fixes; onReceiveLocation ignores them once the
		// list has data.
		option.setScanSpan(5000);// 设置发起定位请求,5秒更新一次
		option.setIsNeedAddress(false);// 返回的定位结果不包含地址信息
		option.setNeedDeviceDirect(false);// 返回的定位结果不包含手机机头的方向
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(this);
	}

	private void init() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		mListView = (XListView) findViewById(R.id.mList);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh() {
		// The refresh is skipped while any request, refresh or load-more, is still running.
		if (getData == null) {
			getData = new GetData(0);
			getData.execute();
		}
	}

	@Override
	public void onLoadMore() {
		// Same guard as onRefresh. cmd 1 makes GetData page on from the last club instead of
		// clearing the list.
		if (getData == null) {
			getData = new GetData(1);
			getData.execute();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return format.format(new Date());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Stops both the refresh and the load-more indicators, whichever was active, and updates the
	 * refresh time.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}

	@Override
	protected void onStart() {
		mLocationClient.start();
		super.onStart();
		// Requests a refresh on every start. If no fix has arrived yet, the request uses longitude
		// and latitude as they stand, which are 0.0 on first launch.
		mListView.autoRefresh();
	}

	@Override
	protected void onStop() {
		mLocationClient.stop();
		super.onStop();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are shifted by one for the list's header row, so position 1 maps to items
		// index 0 and the header itself gives -1, which is ignored.
		position = position - 1;
		if (position >= 0)
			try {
				if (items != null) {
					ClubBean bean = items.get(position);
					if (bean != null) {
						Intent data = new Intent();
						data.putExtra(CLUB, bean);
						setResult(RESULT_OK, data);
						finish();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	private class GetData extends AsyncTask<Void, Void, ListClubBean> {

		/**
		 * 0 means refresh and 1 means load-more, as set by onRefresh and onLoadMore.
		 */
		private int cmd;

		public GetData(int cmd) {
			this.cmd = cmd;
		}

		@Override
		protected ListClubBean doInBackground(Void... params) {
			GetnearsParam param = new GetnearsParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setLongitude(longitude);
			param.setLatitude(latitude);
			param.setPage_size(20);
			// Cursor 0 asks for the first page. For a load-more with 20 clubs listed, the cursor
			// becomes the id of items.get(19).
			param.setLast_cursor(0);
			if (cmd == 1)
				if (!items.isEmpty())
					param.setLast_cursor(items.get(items.size() - 1).getId());
			return new CommonApi().getNears(param);
		}

		@Override
		protected void onPostExecute(ListClubBean result) {
			// Only status 0 changes the list. Whatever the status, the indicators still stop and
			// the guard is released below.
			if (result.getStatus() == 0) {
				// A refresh clears the list before adding, so it then holds only the newest first
				// page.
				if (cmd == 0)
					items.clear();
				items.addAll(result.getItems());
				mAdapter.notifyDataSetChanged();
			}
			onLoad();
			// The guard is released last, so the next onRefresh or onLoadMore can start a new
			// request.
			getData = null;
		}
	}

	private GetData getData;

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

		/**
		 * Rows are reused, but their child views are looked up on every bind. The distance view is
		 * made visible each time and filled with the club's distance text.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.club_item,
						parent, false);
			}
			ClubBean bean = (ClubBean) getItem(position);
			TextView title = (TextView) convertView.findViewById(R.id.title);
			TextView add = (TextView) convertView.findViewById(R.id.add);
			TextView mobile = (TextView) convertView.findViewById(R.id.mobile);
			title.setText(bean.getName());
			add.setText(bean.getAddress());
			mobile.setText(bean.getContact_tel());
			TextView jl = (TextView) convertView.findViewById(R.id.jl);
			jl.setVisibility(View.VISIBLE);
			jl.setText(bean.getDistance());
			return convertView;
		}

	}

	/**
	 * Coordinates taken from the location client; both are 0.0 until the first accepted fix.
	 */
	private double longitude;
	private double latitude;

	@Override
	public void onReceiveLocation(BDLocation arg0) {
		// A fix is used only while the list is empty. Once clubs are shown, the coordinates stay
		// as they are and later fixes cause no reloads.
		if (mAdapter.getCount() == 0) {
			longitude = arg0.getLongitude();
			latitude = arg0.getLatitude();
			// Saves the coordinates as strings under "latitude" and "longitude" in the private
			// "user_location" preferences; commit writes synchronously on the main thread.
			SharedPreferences sharedPreferences = getSharedPreferences(
					"user_location", MODE_PRIVATE);
			sharedPreferences.edit().putString("latitude", "" + latitude)
					.putString("longitude", "" + longitude).commit();
			mListView.autoRefresh();
		}
	}

}
