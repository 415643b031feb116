/*
 * Lists the cities of the country and province whose ids are passed in the intent, and returns the
 * tapped city to the caller. The fetch runs only when both ids are present; otherwise the list
 * stays empty. When the ISFLAG extra is true, a synthetic entry titled "不限" is placed first in the
 * list. Tapping an entry also appends its title to the global Constants.LOCATION_VALUE, except for
 * that synthetic entry.
 */
package com.symerel.activity.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.api.CommonApi;
import com.symerel.android.common.entity.CityBean;
import com.symerel.android.common.entity.ListCityBean;
import com.symerel.android.common.params.CityParam;
import com.symerel.http.provider.Constants;

import java.io.Serializable;
import java.util.List;

public class CityActivity extends Activity implements AdapterView.OnItemClickListener {
	public static final String CITY = "city";
	public static final String PROVINCE = "province";
	public static final String COUNTRY = "country";
	private ListView listview;
	private ProgressDialog progressDialog;
	private ListCityBean bean = new ListCityBean();
	private Adapter adapter = new Adapter();
	/**
	 * Both ids are kept as the intent's strings and are parsed to int only when the synthetic
	 * entry is built.
	 */
	String country_id,province_id;
	/**
	 * Read from the "ISFLAG" extra, default false; it controls both the synthetic first entry and
	 * whether position 0 updates LOCATION_VALUE.
	 */
	boolean flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.country);
		flag = getIntent().getBooleanExtra("ISFLAG", false);
		listview = (ListView) findViewById(R.id.listview);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		progressDialog = new ProgressDialog(this);
		country_id = getIntent().getStringExtra(COUNTRY);
		province_id = getIntent().getStringExtra(PROVINCE);
		// If either id is missing, no request is made and the screen shows an empty list.
		if(country_id != null && province_id != null){
			new Task().execute(new CityParam(country_id, province_id));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// With flag set, position 0 is the synthetic entry, so its title is not appended; for
			// example, a value of "A B" followed by a tap on city "C" becomes "A B C".
			if(!flag || position != 0){
				Constants.LOCATION_VALUE = Constants.LOCATION_VALUE+" "+bean.getItems().get(position).getTitle();
			}
		Intent data = new Intent();
		data.putExtra(CITY, (Serializable) bean.getItems().get(position));
		setResult(RESULT_OK, data);
		finish();
	}

	private class Task extends AsyncTask<CityParam, Void, ListCityBean> {

		@Override
		protected void onPreExecute() {
			progressDialog.show();
			progressDialog.setContentView(R.layout.loading_layout);
			progressDialog.setCanceledOnTouchOutside(false);
			super.onPreExecute();
		}

		@Override
		protected ListCityBean doInBackground(CityParam... params) {
			return new CommonApi().city(params[0]);
		}

		@Override
		protected void onPostExecute(ListCityBean result) {
			progressDialog.dismiss();
			if (result != null && result.getStatus() == 0 && !isFinishing()) {
				bean.getItems().clear();
				if(flag){
					// Built from the two ids parsed to int, with its other two numeric fields set
					// to 0; a non-numeric id throws NumberFormatException here.
					CityBean pb = new CityBean("不限", Integer.parseInt(country_id), 0, 0, Integer.parseInt(province_id));
					List<CityBean> list = result.getItems();
					// Inserted into the result's list before the copy, so it lands at index 0 and
					// every real city moves down by one position.
					list.add(0,pb);
				}
				bean.getItems().addAll(result.getItems());
				adapter.notifyDataSetChanged();
			}
		}
	}

	private class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return bean.getItems().size();
		}

		@Override
		public Object getItem(int position) {
			return bean.getItems().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.gender_item, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.text);
			textView.setText(bean.getItems().get(position).getTitle());
			// The arrow in the shared row layout is hidden for every city row.
			convertView.findViewById(R.id.arrow).setVisibility(View.GONE);
			return convertView;
		}
	}
}
