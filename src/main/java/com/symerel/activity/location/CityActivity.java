/*
 * Lets the user narrow the location to a city. On creation it shows the progress dialog and starts
 * MyThread, which fetches cities for the province and country ids received as extras and posts
 * message 0 or 1 to mHandler, which updates the list on the main thread. A pick either appends the
 * city title to the static Constants.LOCATION_VALUE and stores its id in Constants.CITY_ID, or
 * sets CITY_ID to "0" for the "不限" row. Either way the screen finishes and opens
 * BallSquareActivity.
 */
package com.symerel.activity.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.appointment.BallSquareActivity;
import com.symerel.dto.CityBean;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.UserProvider;
import com.symerel.util.MProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区城市选择页面
 * 
 */
public class CityActivity extends BaseActivity {
	private Context cxt;
	private ListView mListView;
	private CityListAdapter adapter;
	private List<CityBean> list;
	private String country_id;
	private String province_id;

	/**
	 * Runs on the thread that built the activity. Message 0 means cities were loaded: the "不限" row
	 * is added and shown. Message 1 means null, empty or failed: only the dialog is closed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				notifyDataList();
				MProgressDialog.progressDialog.dismiss();
				break;
			case 1:
				MProgressDialog.progressDialog.dismiss();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.area));
		addContentView(R.layout.alert_main);

		// ProvinceActivity opens this screen with province_id as an extra.
		country_id = getIntent().getStringExtra("country_id");
		province_id = getIntent().getStringExtra("province_id");
		init();
		new MyThread().start();

	}

	private void init() {
		cxt = this;
		// The dialog is shown before MyThread starts, and both handler cases dismiss it, so it
		// closes on success and on failure.
		MProgressDialog.showProgressDialog(cxt);
		list = new ArrayList<CityBean>();
		mListView = (ListView) findViewById(R.id.mList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// An empty id marks the "不限" row that notifyDataList puts at position 0.
				if (!list.get(position).getId().equals("")) {
					// This appends rather than replaces, so the country and province text set by
					// earlier screens stays in front; for example "X Y" plus city "Z" gives "X Y
					// Z".
					Constants.LOCATION_VALUE += " "
							+ list.get(position).getTitle();
					Constants.CITY_ID = list.get(position).getId();
				} else {
					// "0" is the same value the country and province screens store when their "不限"
					// row is picked; LOCATION_VALUE is left as it was.
					Constants.CITY_ID = "0";
				}
				((CityActivity) cxt).finish();
				Intent intent = new Intent(cxt, BallSquareActivity.class);
				startActivity(intent);
			}
		});
	}

	private void notifyDataList() {
		// The row is inserted at index 0 after the fetch, so fetched rows shift down by one. It is
		// added only when message 0 arrives, which means the fetched list was non-empty.
		list.add(0, new CityBean("", "", "", "不限", ""));
		adapter = new CityListAdapter(list, cxt);
		mListView.setAdapter(adapter);
	}

	class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			UserProvider provider = UserProvider.getInstance();
			try {
				// This replaces the empty list created in init; the click listener reads this
				// field.
				list = provider.getCityList(province_id, country_id);
				// Both null and empty go to message 1, so the list stays unbound and there is
				// nothing to click.
				if (list != null && list.size() > 0) {
					mHandler.obtainMessage(0).sendToTarget();
				} else {
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(1).sendToTarget();
			}
		}
	}

	@Override
	public void rightNavClick() {
	}

	@Override
	public void leftNavClick() {
		finish();
	}
}
