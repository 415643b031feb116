/*
 * Lets the user pick a province of the country given by the country_id extra, after MyThread
 * fetches the list and mHandler binds it with a "不限" row on top. At creation it copies the country
 * text from Constants.LOCATION_VALUE into location_value, and every pick rebuilds LOCATION_VALUE
 * from that copy. A province pick stores Constants.PROVINCE_ID and then either opens CityActivity,
 * when COUNTRY_ID is "1", or finishes and opens BallSquareActivity. "不限" restores the base text
 * and sets the province and city ids to "0".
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
import com.symerel.dto.ProvinceBean;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.UserProvider;
import com.symerel.util.MProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class ProvinceActivity extends BaseActivity {
	private Context cxt;
	private ListView mListView;
	private ProvinceListAdapter adapter;
	private List<ProvinceBean> list;
	private String country_id;
	private String location_value;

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

		country_id = getIntent().getStringExtra("country_id");
		// The copy is taken before any pick. With base "X", picking "Y" gives "X Y"; CityActivity
		// may then append a city, but after going back and picking "Z" the text is "X Z", not "X Y
		// Z".
		location_value = Constants.LOCATION_VALUE;
		init();
		new MyThread().start();
	}

	private void init() {
		cxt = this;
		MProgressDialog.showProgressDialog(cxt);
		list = new ArrayList<ProvinceBean>();
		mListView = (ListView) findViewById(R.id.mList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!list.get(position).getId().equals("")) {
					Constants.LOCATION_VALUE = location_value + " "
							+ list.get(position).getTitle();
					Constants.PROVINCE_ID = list.get(position).getId();
					// Only country id "1" leads to a city step; any other country ends selection
					// at province level.
					if (Constants.COUNTRY_ID.equals("1")) {
						Intent intent = new Intent(cxt, CityActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("province_id", list.get(position)
								.getId());
						intent.putExtras(bundle);
						// This screen stays open, so going back from CityActivity returns here and
						// a new pick rebuilds the text from location_value.
						startActivity(intent);
					} else {
						((ProvinceActivity) cxt).finish();
						Intent intent = new Intent(cxt, BallSquareActivity.class);
						startActivity(intent);
					}
				} else {
					// Restoring the base drops any province or city text appended by an earlier
					// pick.
					Constants.LOCATION_VALUE = location_value;
					Constants.PROVINCE_ID = "0";
					Constants.CITY_ID = "0";
					((ProvinceActivity) cxt).finish();
					Intent intent = new Intent(cxt, BallSquareActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	private void notifyDataList() {
		// The placeholder has an empty id, which the click listener tests for.
		list.add(0, new ProvinceBean("", "不限", ""));
		adapter = new ProvinceListAdapter(list, cxt);
		mListView.setAdapter(adapter);
	}

	class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			UserProvider provider = UserProvider.getInstance();
			try {
				// This replaces the list built in init; it is bound only when non-empty.
				list = provider.getProvinceList(country_id);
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
		// Returns to CountryActivity without changing Constants.
		finish();
	}

}
