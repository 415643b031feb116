/*
 * Lists the provinces of the country whose id arrives as the "country" extra and returns the
 * tapped entry under the "province" extra. A background Task loads the list behind a progress
 * dialog and copies it into the shared bean that the adapter reads. When the "ISFLAG" extra is
 * true, a "不限" entry is added at position 0 and treated differently both when drawn and when
 * tapped. Picking a real province also appends its title to the global Constants.LOCATION_VALUE.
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
import com.symerel.android.common.entity.ListProvinceBean;
import com.symerel.android.common.entity.ProvinceBean;
import com.symerel.android.common.params.ProvinceParam;
import com.symerel.http.provider.Constants;

import java.io.Serializable;
import java.util.List;

public class ProvinceActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Holds the rows shown by Adapter; its item list is cleared and refilled in place rather than
	 * replaced.
	 */
	private ListProvinceBean bean = new ListProvinceBean();
	private Adapter adapter = new Adapter();

	private ProgressDialog progressDialog;

	private String country_id;

	public final static String COUNTRY = "country";
	public final static String PROVINCE = "province";
	/**
	 * True when the "ISFLAG" extra asks for the leading "不限" entry.
	 */
	private boolean flag;

	private ListView listview;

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

		// No load starts without a country id; the id must be a decimal integer string, or
		// Integer.valueOf throws.
		if (country_id != null)
			new Task().execute(new ProvinceParam(Integer.valueOf(country_id).intValue()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The "不限" row at position 0 adds nothing to the location text; every other tap appends a
		// space and the title.
		if (!flag || position != 0) {
			Constants.LOCATION_VALUE += " " + bean.getItems().get(position).getTitle();
		}
		Intent intent = new Intent();
		intent.putExtra(PROVINCE, (Serializable) bean.getItems().get(position));
		setResult(RESULT_OK, intent);
		this.finish();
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
			if (null == convertView) {
				convertView = getLayoutInflater().inflate(R.layout.gender_item, null);
			}
			TextView it = (TextView) convertView.findViewById(R.id.text);
			it.setText(bean.getItems().get(position).getTitle());
			// The arrow shows only for real entries whose country_id is 1; the placeholder row and
			// entries of any other country hide it.
			if ((flag && position == 0) || bean.getItems().get(position).getCountry_id() != 1) {
				convertView.findViewById(R.id.arrow).setVisibility(View.INVISIBLE);
			} else {
				convertView.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}

	private class Task extends AsyncTask<ProvinceParam, Void, ListProvinceBean> {

		@Override
		protected void onPreExecute() {
			progressDialog.show();
			// Called after show so the custom loading layout replaces the dialog's default
			// content.
			progressDialog.setContentView(R.layout.loading_layout);
			progressDialog.setCanceledOnTouchOutside(false);
			super.onPreExecute();
		}

		@Override
		protected ListProvinceBean doInBackground(ProvinceParam... params) {
			return new CommonApi().province(params[0]);
		}

		@Override
		protected void onPostExecute(ListProvinceBean result) {
			// The dialog is dismissed whether or not the request succeeded.
			progressDialog.dismiss();
			if (result.getStatus() == 0 && !isFinishing()) {
				bean.getItems().clear();
				if (flag) {
					// The placeholder takes the parsed country id; with flag set it becomes index
					// 0 ahead of the fetched provinces.
					ProvinceBean pb = new ProvinceBean("不限", Integer.parseInt(country_id), 0, 0);
					List<ProvinceBean> list = result.getItems();
					list.add(0, pb);
				}
				bean.getItems().addAll(result.getItems());
				adapter.notifyDataSetChanged();
			}
		}
	}
}
