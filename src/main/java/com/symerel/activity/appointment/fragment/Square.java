package com.symerel.activity.appointment.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.activity.appointment.BallSquareDetail;
import com.symerel.activity.appointment.BallSquareListAdapter;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 约球广场: everybody's appointments, newest first, of the area picked through the country,
 * province and city screens ("0" for each: all of them). Pages of 20, as in Participate.
 */
@SuppressLint("NewApi")
public class Square extends Fragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private static final int PROVINCE = Integer.MAX_VALUE;
	private static final int CITY = Integer.MAX_VALUE - 1;

	private List<AppointmentBean> list = new ArrayList<AppointmentBean>();
	private BallSquareListAdapter mAdapter;
	private XListView mListView;
	private TextView country;
	private TextView tip;
	private String countryId = "0";
	private String provinceId = "0";
	private String cityId = "0";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.square, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getView().findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		tip = (TextView) getView().findViewById(R.id.tip);
		country = (TextView) getView().findViewById(R.id.country1);
		getView().findViewById(R.id.areaLay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constants.LOCATION_SELECT = "1";
				Intent intent = new Intent(getActivity(), CountryActivity.class);
				// true: the pickers offer "all" as their first row
				intent.putExtra("ISFLAG", true);
				startActivityForResult(intent, R.id.areaLay);
			}
		});
		mAdapter = new BallSquareListAdapter(list, getActivity(), new ImageLoader(getActivity()));
		mListView = (XListView) getView().findViewById(R.id.mList);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.autoRefresh();
	}

	/**
	 * The area comes back in up to three steps, as in AddAppointmentActivity: a country other than
	 * "all" goes on to its provinces, a province of China to its cities. The list is loaded again
	 * once the chain ends.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null) {
			if (requestCode == PROVINCE || requestCode == CITY) {
				country.setText(Constants.LOCATION_VALUE);
				mListView.autoRefresh();
			}
			return;
		}
		boolean done = true;
		switch (requestCode) {
		case R.id.areaLay:
			CountryBean countryBean = (CountryBean) data.getSerializableExtra("country");
			if (countryBean != null && !countryBean.getId().equals("0")) {
				Intent intent = new Intent(getActivity(), ProvinceActivity.class);
				intent.putExtra("ISFLAG", true);
				intent.putExtra("country", countryBean.getId());
				startActivityForResult(intent, PROVINCE);
				setArea(countryBean.getId(), "0", "0");
				done = false;
			} else {
				setArea("0", "0", "0");
			}
			break;
		case PROVINCE:
			ProvinceBean province = (ProvinceBean) data.getSerializableExtra("province");
			if (province != null && !province.getTitle().equals("不限")) {
				if (province.getCountry_id() == 1) {
					Intent intent = new Intent(getActivity(), CityActivity.class);
					intent.putExtra("ISFLAG", true);
					intent.putExtra("country", "" + province.getCountry_id());
					intent.putExtra("province", "" + province.getId());
					startActivityForResult(intent, CITY);
					done = false;
				}
				provinceId = "" + province.getId();
			}
			break;
		case CITY:
			CityBean city = (CityBean) data.getSerializableExtra("city");
			if (city != null) {
				setArea("" + city.getCountry_id(), "" + city.getProvince_id(), "" + city.getId());
			}
			break;
		}
		country.setText(Constants.LOCATION_VALUE);
		if (done) {
			mListView.autoRefresh();
		}
	}

	private void setArea(String countryId, String provinceId, String cityId) {
		this.countryId = countryId;
		this.provinceId = provinceId;
		this.cityId = cityId;
	}

	private String getTime() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	/**
	 * cmd 0 loads the first page, any other the page after the id in params[0]. A failed request
	 * gives null and leaves the list as it is.
	 */
	private class Task extends AsyncTask<String, Void, List<AppointmentBean>> {

		private int cmd;

		public Task(int cmd) {
			this.cmd = cmd;
		}

		@Override
		protected List<AppointmentBean> doInBackground(String... params) {
			try {
				return AppointmentProvider.getInstance().getAppBeanList("20", cmd != 0 ? params[0] : "",
						countryId, provinceId, cityId);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<AppointmentBean> result) {
			if (result != null && !isRemoving()) {
				if (cmd == 0) {
					list.clear();
				}
				list.addAll(result);
				mAdapter.notifyDataSetChanged();
				tip.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
			}
			mListView.stopRefresh();
			mListView.stopLoadMore();
			mListView.setRefreshTime(getTime());
		}
	}

	@Override
	public void onRefresh() {
		new Task(0).execute();
	}

	@Override
	public void onLoadMore() {
		if (list.isEmpty()) {
			new Task(0).execute();
		} else {
			new Task(1).execute(list.get(list.size() - 1).getId());
		}
	}

	/**
	 * Row 0 is the list's pull header. An appointment no longer taking applications (status other
	 * than "0") opens as ended, without the apply buttons.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppointmentBean bean = list.get(position - 1);
		Intent intent = new Intent(getActivity(), BallSquareDetail.class);
		intent.putExtra("activity_id", bean.getId());
		intent.putExtra("ISEND", !"0".equals(bean.getStatus()));
		startActivity(intent);
	}
}
