/*
 * Lists the clubs for the country, province and city whose ids are passed in the intent, showing
 * each club's name, address and contact phone, and returns the tapped club under CLUB. The fetch
 * runs only when all three ids are present; they are parsed to int and sent with the login token
 * through CommonApi on a worker thread. As in the other list screens, Task shows a loading dialog,
 * then replaces the shared bean's items and notifies the adapter when the status is 0.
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
import com.symerel.android.common.entity.ClubBean;
import com.symerel.android.common.entity.ListClubBean;
import com.symerel.android.common.params.ClubParam;
import com.symerel.http.provider.Constants;

import java.io.Serializable;
import java.util.List;

public class ClubActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Result extra key for the chosen club.
	 */
	public static final String CLUB = "club";
	/**
	 * Input extra keys; their string values must parse as integers.
	 */
	public static final String CITY = "city";
	public static final String PROVINCE = "province";
	public static final String COUNTRY = "country";
	private ListView listview;
	private ProgressDialog progressDialog;
	private ListClubBean bean = new ListClubBean();
	private Adapter adapter = new Adapter();
	/**
	 * The screen reuses the country layout, so its title is overwritten with the club prompt.
	 */
	private TextView titleView;
	String country_id,province_id,city_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.country);
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(getString(R.string.selectClub));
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
		city_id = getIntent().getStringExtra(CITY);
		// If any id is missing, nothing is fetched; a non-numeric id throws NumberFormatException,
		// and Constants.LOGIN_USER must already be set.
		if(country_id != null && province_id != null && city_id != null){
			ClubParam params = new ClubParam(Constants.LOGIN_USER.getLogin_token(), Integer.parseInt(country_id),
					Integer.parseInt(province_id), Integer.parseInt(city_id));
			new Task().execute(params);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		// The selected club must be Serializable for this cast to succeed.
		data.putExtra(CLUB, (Serializable) bean.getItems().get(position));
		setResult(RESULT_OK, data);
		finish();
	}

	private class Task extends AsyncTask<ClubParam, Void, ListClubBean> {

		@Override
		protected void onPreExecute() {
			progressDialog.show();
			progressDialog.setContentView(R.layout.loading_layout);
			progressDialog.setCanceledOnTouchOutside(false);
			super.onPreExecute();
		}

		@Override
		protected ListClubBean doInBackground(ClubParam... params) {
			return new CommonApi().getClub(params[0]);
		}

		@Override
		protected void onPostExecute(ListClubBean result) {
			progressDialog.dismiss();
			// A null result or a non-zero status leaves the list unchanged, while the dialog above
			// is dismissed in every case.
			if (result != null && result.getStatus() == 0 && !isFinishing()) {
				bean.getItems().clear();
				List<ClubBean> list = result.getItems();
				bean.getItems().addAll(list);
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
				// The club row layout has three text fields, filled below from the same list
				// entry.
				convertView = getLayoutInflater().inflate(R.layout.club_item, null);
			}
			TextView titleView = (TextView) convertView.findViewById(R.id.title);
			TextView addView = (TextView) convertView.findViewById(R.id.add);
			TextView mobileView = (TextView) convertView.findViewById(R.id.mobile);
			titleView.setText(bean.getItems().get(position).getName());
			addView.setText(bean.getItems().get(position).getAddress());
			mobileView.setText(bean.getItems().get(position).getContact_tel());
			return convertView;
		}
	}
}
