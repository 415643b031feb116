package com.symerel.activity.appointment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;

/**
 * 人数选择：标题取自调用方传来的 openingNum，点一行就把该人数以 openingNum 交回。
 */
public class OpeningNumActivity extends Activity implements AdapterView.OnItemClickListener {
	/** 可选的最大人数 */
	private static final int MAX_NUM = 100;

	private ListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.country);
		String title = getIntent().getStringExtra("openingNum");
		if (title != null) {
			((TextView) findViewById(R.id.titleName)).setText(title);
		}
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String[] nums = new String[MAX_NUM];
		for (int i = 0; i < MAX_NUM; i++) {
			nums[i] = String.valueOf(i + 1);
		}
		listview = (ListView) findViewById(R.id.listview);
		listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, nums));
		listview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("openingNum", position + 1);
		setResult(RESULT_OK, data);
		finish();
	}
}
