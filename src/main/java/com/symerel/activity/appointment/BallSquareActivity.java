/*
 * Shows AppointmentBean entries filtered by location. MyThread loads them from AppointmentProvider
 * on a background thread, and mHandler passes the result to the adapter on the main thread. The
 * filter is held in hashMap as country, province and city ids, all "0" at start. Tapping the area
 * bar starts a chain of picker screens through the parent activity. Their results reach
 * onTabActivityResult, which either opens the next picker or writes the ids and reloads, and
 * tapping a row opens BallSquareDetail.
 */
package com.symerel.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.common.CityActivity;
import com.symerel.activity.common.CountryActivity;
import com.symerel.activity.common.ProvinceActivity;
import com.symerel.android.common.entity.CityBean;
import com.symerel.android.common.entity.CountryBean;
import com.symerel.android.common.entity.ProvinceBean;
import com.symerel.dto.AppointmentBean;
import com.symerel.http.provider.AppointmentProvider;
import com.symerel.http.provider.Constants;
import com.symerel.util.ImageLoader;
import com.symerel.util.MProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BallSquareActivity extends BaseActivity implements
		OnTabActivityResultListener {
	private TextView country;
	private RelativeLayout areaLay;
	private ListView mListView;
	private Context cxt;
	private BallSquareListAdapter adapter;
	private List<AppointmentBean> list = new ArrayList<AppointmentBean>();
	/**
	 * Passed unchanged as ISFLAG to every picker; nothing in this class changes it.
	 */
	private boolean isFlag = true;
	/**
	 * Whether the latest picker result should trigger a reload; it is false while the chain moves
	 * on from country to province.
	 */
	private boolean toServer = true;

	@Override
	protected void onCreate(Bundle icicle) {
		// Window features must be requested before any content is added, so this call comes before
		// super.onCreate and addContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle);
		super.setTitle(getResources().getString(R.string.ballSqure));
		super.addContentView(R.layout.ball_square_main);
		init();
		new MyThread().start();
	}

	private final String country_id = "country_id";
	private final String province_id = "province_id";
	private final String city_id = "city_id";

	private void init() {

		cxt = this;
		country = (TextView) findViewById(R.id.country1);
		list = new ArrayList<AppointmentBean>();
		areaLay = (RelativeLayout) findViewById(R.id.areaLay);
		mListView = (ListView) findViewById(R.id.mList);
		hashMap.put(country_id, "0");
		hashMap.put(province_id, "0");
		hashMap.put(city_id, "0");
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(cxt, BallSquareDetail.class);
				Bundle bundle = new Bundle();
				bundle.putString("activity_id", list.get(position).getId());
				// The empty-string check comes first and is null-safe. ISEND is put only when the
				// expiration date is non-null and non-empty.
				if (!("").equals(list.get(position).getExpiration_date())
						&& list.get(position).getExpiration_date() != null) {
					bundle.putBoolean("ISEND", true);
				}
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});
		areaLay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Constants.LOCATION_SELECT = "1";
				Intent intent = new Intent(cxt, CountryActivity.class);
				intent.putExtra("ISFLAG", isFlag);
				// Started through the parent activity with R.id.areaLay as the request code, which
				// onTabActivityResult matches.
				getParent().startActivityForResult(intent, R.id.areaLay);
			}
		});
		ImageLoader loader = new ImageLoader(cxt);
		adapter = new BallSquareListAdapter(list, cxt, loader);
		mListView.setAdapter(adapter);
	}

	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case R.id.areaLay:
				CountryBean country = (CountryBean) data
						.getSerializableExtra("country");
				if (country != null) {
					// A country id of "0" clears all three ids and reloads. Any other country
					// opens the province picker with request code Integer.MAX_VALUE and holds back
					// the reload.
					if (!country.getId().equals("0")) {
						Intent intent = new Intent(BallSquareActivity.this,
								ProvinceActivity.class);
						intent.putExtra("ISFLAG", isFlag);
						intent.putExtra("country", country.getId());
						getParent().startActivityForResult(intent,
								Integer.MAX_VALUE);
						toServer = false;
					} else {
						hashMap.put(this.country_id, "0");
						hashMap.put(this.province_id, "0");
						hashMap.put(this.city_id, "0");
						toServer = true;
					}
				}
				break;
			case Integer.MAX_VALUE:
				ProvinceBean provinceBean = (ProvinceBean) data
						.getSerializableExtra("province");
				if (provinceBean != null) {
					// The title "不限" keeps only the province's country id and reloads. A province
					// with country id 1 opens the city picker with request code Integer.MAX_VALUE
					// - 1, and toServer stays false from the country step, so nothing reloads yet.
					// Any other province sets the country and province ids, sets city "0", and
					// reloads.
					if (!provinceBean.getTitle().equals("不限")) {
						if (provinceBean.getCountry_id() == 1) {
							Intent intentCity = new Intent(cxt,
									CityActivity.class);
							intentCity.putExtra("ISFLAG", isFlag);
							intentCity.putExtra("country", ""
									+ provinceBean.getCountry_id());
							intentCity.putExtra("province", "" + provinceBean.getId());
							getParent().startActivityForResult(intentCity,
									Integer.MAX_VALUE - 1);
						} else {
							hashMap.put(country_id,
									provinceBean.getCountry_id());
							hashMap.put(province_id, provinceBean.getId());
							hashMap.put(city_id, "0");
							toServer = true;
						}
					} else {
						hashMap.put(country_id, provinceBean.getCountry_id());
						hashMap.put(province_id, "0");
						hashMap.put(city_id, "0");
						toServer = true;
					}

				}
				break;
			case Integer.MAX_VALUE - 1:// 市区
				CityBean cityBean = (CityBean) data
						.getSerializableExtra("city");
				if (cityBean != null) {
					// A city result carries all three ids, so it replaces the whole filter.
					hashMap.put(country_id, cityBean.getCountry_id());
					hashMap.put(province_id, cityBean.getProvince_id());
					hashMap.put(city_id, cityBean.getId());
					toServer = true;
				}
				break;
			}
			// The label is refreshed for every accepted result, even while another picker is still
			// to come.
			country.setText(Constants.LOCATION_VALUE);
			if (toServer) {
				new MyThread().start();
			}
		}
	}

	class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			AppointmentProvider provider = AppointmentProvider.getInstance();
			try {
				List<AppointmentBean> result = provider.getAppBeanList(
						"7",
						"0",
						hashMap.get(country_id).toString(),
						hashMap.get(province_id).toString(),
						hashMap.get(city_id).toString());
				// A non-empty list goes to the handler as message 0, a null or empty one as
				// message 1, and any exception as message 2.
				if (result != null && result.size() > 0) {
					mHandler.obtainMessage(0, result).sendToTarget();
				} else {
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(2).sendToTarget();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private HashMap<String, Object> hashMap = new HashMap<String, Object>();
	private Handler mHandler = new Handler() {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// The field is replaced rather than refilled, so the row-click listener indexes
				// the same list just handed to the adapter.
				list = (List<AppointmentBean>) msg.obj;
				notifyDataList();
				break;
			// Message 2 dismisses the shared progress dialog, then falls into message 1's
			// network-error toast, so an empty result is reported the same way.
			case 2:
				if (MProgressDialog.progressDialog != null) {
					MProgressDialog.progressDialog.dismiss();
				}
				// falls through to show the network error
			case 1:
				Toast.makeText(BallSquareActivity.this,
						getResources().getString(R.string.netError),
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Strips "中国" from the shared location label and shows "全国" when nothing is left, e.g. "中国"
	 * alone becomes "" and then "全国". The adapter gets the new list before the label is set.
	 */
	public void notifyDataList() {
		if (Constants.LOCATION_VALUE.contains("中国")) {
			Constants.LOCATION_VALUE = Constants.LOCATION_VALUE.replace("中国",
					"");
		}
		if (Constants.LOCATION_VALUE.equals("")) {
			Constants.LOCATION_VALUE = "全国";
		}
		adapter.updateListView(list);
		country.setText(Constants.LOCATION_VALUE);
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		
	}

}
