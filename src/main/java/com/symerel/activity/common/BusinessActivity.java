/*
 * Shows a list of business entries fetched in the background and hands the tapped entry back to
 * the calling screen as its result. onCreate binds the list to an adapter that reads from the
 * shared bean, then starts Task. Task shows a loading dialog, calls CommonApi on a worker thread,
 * and on status 0 refills bean's items in place and notifies the adapter. onItemClick returns the
 * item at the tapped position under BUSINESS with RESULT_OK and closes the screen.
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
import com.symerel.android.common.entity.BusinessBean;
import com.symerel.android.common.entity.ListBusinessBean;

import java.io.Serializable;

public class BusinessActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Intent extra key under which the chosen entry is returned to the caller.
	 */
	public static final String BUSINESS = "business";
	
	private ListView listview; 
	private TextView titleName; 
	private ProgressDialog progressDialog;
	/**
	 * The adapter reads only from this bean's item list, and Task refills that same list, so the
	 * adapter never needs to be re-attached.
	 */
	private ListBusinessBean bean = new ListBusinessBean();
	private Adapter adapter = new Adapter();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gender); 
		listview = (ListView)findViewById(R.id.listview);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			} 
		});
		titleName = (TextView) findViewById(R.id.titleName);
		titleName.setText(R.string.industry);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		progressDialog = new ProgressDialog(this); 
		// One fetch is started per creation of the activity, and the list stays empty until it
		// returns.
		new Task().execute(); 
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		// Because getItemId returns the position, the position indexes bean's items directly; the
		// item must be Serializable or this cast throws.
		data.putExtra(BUSINESS, (Serializable) bean.getItems().get(position));
		setResult(RESULT_OK, data);
		finish();
	}
	private class Task extends AsyncTask<Void, Void, ListBusinessBean> {

		@Override
		protected void onPreExecute() {
			// The dialog is shown before its content is replaced, because a dialog builds its
			// default content on first show and would otherwise overwrite the loading layout.
			progressDialog.show();
			progressDialog.setContentView(R.layout.loading_layout);
			progressDialog.setCanceledOnTouchOutside(false); 
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(ListBusinessBean result) {
			progressDialog.dismiss();
			// Any non-zero status leaves the previous items on screen, and the update is skipped
			// once the activity is finishing.
			if (result.getStatus() == 0 && !isFinishing()) {
				// Clearing and re-adding keeps the same list object that the adapter reads.
				bean.getItems().clear();
				bean.getItems().addAll(result.getItems());
				adapter.notifyDataSetChanged();
			}
		}
		@Override
		protected ListBusinessBean doInBackground(Void... params) {
			return new CommonApi().business();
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
			// Rows are inflated only when the list has no recycled view to reuse.
			if(convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.gender_item, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.text);
			// The empty-string concatenation turns a null title into the text "null" rather than
			// failing.
			textView.setText(""+ ((BusinessBean) bean.getItems().get(position)).getTitle());
			return convertView;
		}
	}
}
