/*
 * Lets the user toggle interests from a list loaded from the server and returns the chosen ids as
 * one comma-joined string. The incoming "interest" extra is split into the starting selection.
 * Task then loads the list while a progress dialog shows. Each tap adds or removes that item's id
 * in select and redraws the checkmarks. The right title button returns the selection under the
 * same key with RESULT_OK, and the back button finishes without setting a result.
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
import com.symerel.android.common.entity.InterestBean;
import com.symerel.android.common.entity.ListInterestBean;
import com.symerel.util.CommonTool;

import java.util.ArrayList;
import java.util.List;

public class InterestActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	public final static String INTEREST = "interest";

	private ListView listview;
	private View yes;

	private TextView titleName;

	/**
	 * Holds the loaded items. Its list is cleared and refilled rather than replaced, so the
	 * adapter keeps reading the same list instance.
	 */
	private ListInterestBean bean = new ListInterestBean();
	private Adapter adapter = new Adapter();
	private ProgressDialog progressDialog;
	/**
	 * Selected ids as strings, in the order they were added; it is filled from the incoming extra
	 * and from taps.
	 */
	private List<String> select = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gender);
		String string = getIntent().getStringExtra(INTEREST);
		if (string != null) {
			// Empty pieces are dropped, so "3,,5," yields 3 and 5.
			String[] strings = string.split(",");
			if (strings != null)
				for (String s : strings)
					if (s.length() > 0)
						select.add(s);
		}
		listview = (ListView) findViewById(R.id.listview);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		yes = findViewById(R.id.iv_right);
		yes.setVisibility(View.VISIBLE);
		yes.setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.titleName);
		titleName.setText(R.string.interest);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		progressDialog = new ProgressDialog(this);
		new Task().execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// This list has no header row, so position indexes the loaded items directly.
		InterestBean interestBean = (InterestBean) bean.getItems().get(position);
		boolean add = true;
		// Tapping an unselected id adds it and tapping a selected one removes it. With select
		// holding 3 and 5, tapping id 5 leaves only 3.
		for (String s : select)
			if (s.equalsIgnoreCase(interestBean.getId() + "")) {
				add = false;
				break;
			}
		if (add)
			select.add(interestBean.getId() + "");
		else
			select.remove(interestBean.getId() + "");
		adapter.notifyDataSetChanged();
	}

	private class Task extends AsyncTask<Void, Void, ListInterestBean> {

		@Override
		protected void onPreExecute() {
			// Replaces the dialog's content with the loading layout and stops a touch outside from
			// dismissing it.
			progressDialog.show();
			progressDialog.setContentView(R.layout.loading_layout);
			progressDialog.setCanceledOnTouchOutside(false);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ListInterestBean result) {
			progressDialog.dismiss();
			// The dialog is always dismissed, but the list is updated only on status 0 and only
			// while the activity is not finishing.
			if (result.getStatus() == 0 && !isFinishing()) {
				bean.getItems().clear();
				bean.getItems().addAll(result.getItems());
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		protected ListInterestBean doInBackground(Void... params) {
			return new CommonApi().interest();
		}

	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		// The selection goes back under the same key it was read from on entry.
		data.putExtra(INTEREST, CommonTool.join(",", select));
		setResult(RESULT_OK, data);
		finish();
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
			if (convertView == null)
				convertView = getLayoutInflater().inflate(
						R.layout.interest_item, null);
			TextView textView = (TextView) convertView.findViewById(R.id.text);
			textView.setText("" + ((InterestBean) bean.getItems().get(position)).getTitle());
			// A row shows its checkmark view only when its id string is exactly present in select,
			// so rows and the returned selection stay in step.
			if (select.contains("" + ((InterestBean) bean.getItems().get(position)).getId()))
				convertView.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
			else
				convertView.findViewById(R.id.arrow).setVisibility(
						View.INVISIBLE);
			return convertView;
		}

	}

}
