/*
 * Shows a fixed list of four duty options as radio rows and returns the one chosen. The `select`
 * extra decides which radio starts checked. The list item click, the row's radio and the row view
 * all route to `check`. `check` puts `CommonTool.getDuty(position)` under `DUTY` and finishes.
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.util.CommonTool;

public class DutyActivity extends Activity implements AdapterView.OnItemClickListener {

	public static final String DUTY = "duty";

	private ListView listview;
	/**
	 * Only the array's length is used, to set the row count. Row text and the returned value come
	 * from `CommonTool.getDuty` by position, not from these numbers.
	 */
	private int[] duty = { 1, 2, 3, 4 };

	private TextView titleView;
	private String select;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gender);

		listview = (ListView) findViewById(R.id.listview);
		titleView = (TextView) findViewById(R.id.titleName);

		findViewById(R.id.iv_left).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		select = getIntent().getStringExtra("select");
		listview.setAdapter(new Adapter());
		listview.setOnItemClickListener(this);

		titleView.setText(getString(R.string.selectDuty));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		check(position);
	}

	/**
	 * This is the single exit for every selection path: it sends the duty for this position as the
	 * result and closes the screen.
	 */
	public void check(int position) {

		Intent data = new Intent();
		data.putExtra(DUTY, CommonTool.getDuty(position));
		setResult(RESULT_OK, data);
		finish();
	}

	private class Adapter extends BaseAdapter implements View.OnClickListener {

		@Override
		public int getCount() {
			return duty.length;
		}

		@Override
		public Object getItem(int position) {
			return duty[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.duty_item,
						parent, false);
			}

			TextView textView = (TextView) convertView.findViewById(R.id.text);
			RadioButton radioButton = (RadioButton) convertView
					.findViewById(R.id.radio);

			textView.setText(CommonTool.getDuty(position));
			// Checks the radio of the row whose position equals what `getDuty` returns for the
			// caller's `select` string. All other rows are explicitly unchecked, since row views
			// are recycled.
			if (CommonTool.getDuty(select) == position) {
				radioButton.setChecked(true);
			} else {
				radioButton.setChecked(false);
			}
			radioButton.setTag(position);
			radioButton.setOnClickListener(this);

			convertView.setTag(position);
			convertView.setOnClickListener(this);

			return convertView;
		}

		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			check(position);
		}

	}
}
