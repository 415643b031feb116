/*
 * Lists seven handicap ranges, labelled by CommonTool.getHandicapRange, and returns the tapped
 * range to the caller with RESULT_OK. The range is split at its hyphen into "min_handicap" and
 * "max_handicap" string extras. The screen reuses the gender layout with a different title.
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

public class HandicapRangeActivity extends Activity implements
		AdapterView.OnItemClickListener {

	public final static String HANDICAP = "handicap";
	public final static String MIN_HANDICAP = "min_handicap";
	public final static String MAX_HANDICAP = "max_handicap";

	/**
	 * Codes 1 to 7 passed to CommonTool.getHandicapRange; the row position selects the code.
	 */
	private int[] handicaps = new int[] { 1, 2, 3, 4, 5, 6, 7 };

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
		// The gender layout is reused, so only the title text is changed here.
		titleName.setText(R.string.almost);
		listview.setAdapter(new Adapter());
		listview.setOnItemClickListener(this);
	}
	
	/**
	 * Returns the text before the first hyphen, so "10-20" gives "10". The label must contain a
	 * hyphen: with none, indexOf returns -1 and substring throws.
	 */
	private String getMinHandicap(String range){
		return range.substring(0,range.indexOf("-"));
	}
	
	/**
	 * Returns everything after the first hyphen, so "10-20" gives "20" and "10-20-30" gives
	 * "20-30".
	 */
	private String getMaxHandicap(String range){
		return range.substring(range.indexOf("-")+1,range.length());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent data = new Intent();
		// Both bounds are sent as strings, not numbers, and each extra recomputes the range label
		// from the same code.
		data.putExtra(MIN_HANDICAP, getMinHandicap(CommonTool.getHandicapRange(handicaps[position])));
		data.putExtra(MAX_HANDICAP, getMaxHandicap(CommonTool.getHandicapRange(handicaps[position])));
		setResult(RESULT_OK, data);
		finish();
	}

	private class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return handicaps.length;
		}

		@Override
		public Object getItem(int position) {
			return handicaps[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = getLayoutInflater().inflate(R.layout.gender_item,
						null);
			TextView textView = (TextView) convertView.findViewById(R.id.text);
			// The row text is the same label that onItemClick splits, so what is shown matches the
			// returned bounds.
			textView.setText(CommonTool.getHandicapRange(handicaps[position]));
			return convertView;
		}

	}

}
