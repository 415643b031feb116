/*
 * Shows the first step of location selection, a country list loaded by MyThread and bound by
 * mHandler, with a "不限" row at the top. Picking a real country stores its id in
 * Constants.COUNTRY_ID and its mini title as Constants.LOCATION_VALUE, then opens ProvinceActivity
 * with the id as the country_id extra. Picking "不限" sets LOCATION_VALUE to "全国" and the country,
 * province and city ids to "0", then finishes and opens BallSquareActivity.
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
import com.symerel.dto.CountryBean;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.UserProvider;
import com.symerel.util.MProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class CountryActivity extends BaseActivity {
	private Context cxt;
	private ListView mListView;
	private CountryListAdapter adapter;
	private List<CountryBean> list;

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

		init();
		new MyThread().start();
	}

	private void init() {
		cxt = this;
		// The dialog is opened here and closed by either handler case.
		MProgressDialog.showProgressDialog(cxt);
		list = new ArrayList<CountryBean>();
		mListView = (ListView) findViewById(R.id.mList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!list.get(position).getId().equals("")) {
					Constants.COUNTRY_ID = list.get(position).getId();
					// This overwrites any earlier text, so it becomes the base that
					// ProvinceActivity and CityActivity extend.
					Constants.LOCATION_VALUE = list.get(position)
							.getMini_title();
					Intent intent = new Intent(cxt, ProvinceActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("country_id", list.get(position).getId());
					intent.putExtras(bundle);
					// This screen is not finished on this path, so going back from
					// ProvinceActivity returns to the country list.
					startActivity(intent);
				} else {
					Constants.LOCATION_VALUE = "全国";
					// All three ids are reset together so that no province or city from an earlier
					// pick survives.
					Constants.COUNTRY_ID = "0";
					Constants.PROVINCE_ID = "0";
					Constants.CITY_ID = "0";
					((CountryActivity) cxt).finish();
					Intent intent = new Intent(cxt, BallSquareActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	private void notifyDataList() {
		// The placeholder has an empty id, which the click listener tests for; fetched countries
		// shift down by one position.
		list.add(0, new CountryBean("", "", "不限", ""));
		adapter = new CountryListAdapter(list, cxt);
		mListView.setAdapter(adapter);
	}

	class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			UserProvider provider = UserProvider.getInstance();
			try {
				// The click listener reads this field; it is bound only when the result is
				// non-empty.
				list = provider.getCountryList();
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
		// Leaves without touching any Constants field.
		finish();
	}
}
