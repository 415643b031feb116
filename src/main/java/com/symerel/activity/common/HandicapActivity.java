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

/**
 * Handicap picker: reuses the gender layout and returns the chosen handicap as an int under
 * HANDICAP with RESULT_OK.
 */
public class HandicapActivity extends Activity implements AdapterView.OnItemClickListener {

	public final static String HANDICAP = "handicap";

	/** Handicaps from -10 to 40, the range the app accepts elsewhere. */
	private static final int MIN = -10, MAX = 40;

	private ListView listview;
	private TextView titleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gender);
		listview = (ListView) findViewById(R.id.listview);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleName = (TextView) findViewById(R.id.titleName);
		titleName.setText(R.string.almost);
		listview.setAdapter(new Adapter());
		listview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra(HANDICAP, MIN + position);
		setResult(RESULT_OK, data);
		finish();
	}

	private class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return MAX - MIN + 1;
		}

		@Override
		public Object getItem(int position) {
			return MIN + position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = getLayoutInflater().inflate(R.layout.gender_item, null);
			TextView textView = (TextView) convertView.findViewById(R.id.text);
			textView.setText("" + (MIN + position));
			convertView.findViewById(R.id.arrow).setVisibility(View.GONE);
			return convertView;
		}

	}

}
