/*
 * Lets the user pick a country from a list loaded in the background and hands the chosen entry
 * back to the caller. onCreate binds the adapter to the shared `bean` list and starts `Task`,
 * which shows a loading dialog, calls `CommonApi.country()` and, on success, refills `bean` in
 * place before notifying the adapter. Tapping a row writes a label into `Constants.LOCATION_VALUE`
 * and returns that row's `CountryBean` under `COUNTRY`. When the caller sets the `ISFLAG` extra, a
 * synthetic entry is put at position 0 and treated specially by both the click handler and the row
 * view.
 */
package com.symerel.activity.common;

import android.annotation.SuppressLint;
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
import com.symerel.android.common.entity.CountryBean;
import com.symerel.android.common.entity.ListCountryBean;
import com.symerel.http.provider.Constants;

import java.io.Serializable;

public class CountryActivity extends Activity implements
		AdapterView.OnItemClickListener {

	private ListView listview;

	/**
	 * The one list the adapter reads from; the task clears and refills it rather than replacing
	 * it, so the adapter always sees the current rows.
	 */
	private ListCountryBean bean=new ListCountryBean();

	private Adapter adapter = new Adapter();

	public static final String COUNTRY = "country";

	private ProgressDialog progressDialog;
	/**
	 * Read from the `ISFLAG` extra. When true, row 0 is the synthetic entry: it is prepended after
	 * loading, drawn without an arrow, and sets a fixed label on tap.
	 */
	private boolean flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.country);
		flag = getIntent().getBooleanExtra("ISFLAG", false);
		listview = (ListView) findViewById(R.id.listview);

		findViewById(R.id.iv_left).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		progressDialog = new ProgressDialog(this);
		new Task().execute();
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With the flag, row 0 is the prepended entry, so the location value gets a fixed label
		// instead of that entry's mini title. In both cases the bean at that position is returned
		// under `COUNTRY`.
		if (flag && position == 0) {
			Constants.LOCATION_VALUE = "全国";
		}else{
			Constants.LOCATION_VALUE = ((CountryBean) bean.getItems().get(position)).getMini_title();
		}
				Intent data = new Intent();
				data.putExtra(COUNTRY, (Serializable) bean.getItems().get(position));
				setResult(RESULT_OK, data);
				finish();
			}


	private class Task extends AsyncTask<Void, Void, ListCountryBean> {
		@Override
		protected void onPreExecute() {
			progressDialog.show();
			progressDialog.setContentView(R.layout.loading_layout);
			progressDialog.setCanceledOnTouchOutside(false);
			super.onPreExecute();
		}

		@Override
		protected ListCountryBean doInBackground(Void... params) {
			return new CommonApi().country();
		}

		@Override
		protected void onPostExecute(ListCountryBean result) {
			progressDialog.dismiss();
			// Only status 0 replaces the list, and only while the activity is not finishing. Any
			// other status leaves the old rows and just dismisses the dialog.
			if (result.getStatus() == 0 && !isFinishing()) {
				bean.getItems().clear();

				if (flag) {
					// leading "unlimited" entry
					CountryBean cb = new CountryBean("0", "不限", "不限", "");
					// Inserting into `result` before `addAll` puts this entry at index 0, which
					// matches the position-0 checks in `onItemClick` and `getView`.
					result.getItems().add(0, cb);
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

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.gender_item, null);
			}

			TextView textView = (TextView) convertView.findViewById(R.id.text);
			textView.setText(((CountryBean) bean.getItems().get(position)).getMini_title());
			// Recycled rows keep their last arrow visibility, so both branches must set it.
			if (flag && position == 0) {
				convertView.findViewById(R.id.arrow).setVisibility(View.INVISIBLE);
			} else {
				convertView.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
			}
			
			return convertView;
		}

	}
}
