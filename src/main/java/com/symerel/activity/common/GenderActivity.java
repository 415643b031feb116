/*
 * Shows three fixed gender codes and returns the tapped one to the caller as an int extra "gender"
 * with RESULT_OK. On entry, the same "gender" key is read as a boolean that picks which CommonTool
 * label function formats each row.
 */
package com.symerel.activity.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.util.CommonTool;

public class GenderActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Serves both as the incoming boolean extra and as the outgoing int result extra.
	 */
	public final static String GENDER = "gender";

	/**
	 * Codes returned to the caller. A row position is the array index, so tapping the third row
	 * returns gender[2], which is 2.
	 */
	private int[] gender = new int[] { 0, 1, 2 };

	private ListView listview;

	/**
	 * When true, rows use CommonTool.getGender2 labels instead of getGender; the returned code is
	 * the same either way.
	 */
	boolean isPublishAppoint = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gender);
		isPublishAppoint = getIntent().getBooleanExtra(GENDER, false);
		listview = (ListView) findViewById(R.id.listview);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview.setAdapter(new Adapter());
		listview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent data = new Intent();
		// This list has no header row, so position indexes gender directly.
		data.putExtra(GENDER, gender[position]);
		setResult(RESULT_OK, data);
		finish();
	}

	private class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return gender.length;
		}

		@Override
		public Object getItem(int position) {
			return gender[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is inflated once and then reused; only its text is rebound.
			if (convertView == null)
				convertView = getLayoutInflater().inflate(R.layout.gender_item,
						null);
			TextView textView = (TextView) convertView.findViewById(R.id.text);
			if(!isPublishAppoint)
				textView.setText(CommonTool.getGender(gender[position]));
			else
				textView.setText(CommonTool.getGender2(gender[position]));
			return convertView;
		}

	}

}
