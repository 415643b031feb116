/*
 * Lists appointment messages fetched once on a background thread, and opens the detail screen for
 * the activity of the tapped message. MyThread stores the result in list and posts 0 only when it
 * is non-empty; the handler then builds a new adapter over that list. The click listener reads the
 * same list field, so taps resolve against whatever list the fetch stored.
 */
package com.symerel.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.dto.AppointmentMesBean;
import com.symerel.http.provider.AppointmentProvider;
import com.symerel.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BallSystemMesListActivity extends BaseActivity {
	private Context cxt;
	private ListView mListView;
	private List<AppointmentMesBean> list;
	private BallSystemMesListAdapter adapter;
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				notifyDataList();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.alert_main);
		super.setTitle(getResources().getString(R.string.ballSystemMes));
		init();
		new MyThread().start();
	}

	private void init() {
		cxt = this;
		// Starts as an empty list so the field is non-null before the fetch finishes.
		list = new ArrayList<AppointmentMesBean>();
		mListView = (ListView) findViewById(R.id.mList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(cxt, BallSquareDetail.class);
				Bundle bundle = new Bundle();
				// Only activity_id is passed, so the detail screen falls back to ISEND false.
				bundle.putString("activity_id", list.get(position).getActivity_id());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	private void notifyDataList() {
		// A fresh image loader and adapter are made on each message 0.
		ImageLoader loader = new ImageLoader(cxt);
		adapter = new BallSystemMesListAdapter(list, cxt, loader);
		mListView.setAdapter(adapter);
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
	}

	class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			AppointmentProvider provider = AppointmentProvider.getInstance();
			try {
				// The fetch result replaces list, which the click listener reads; an exception
				// leaves the empty list from init in place.
				list = provider.getAppMesList("1000000", "0");
				if (list != null && list.size() > 0) {
					mHandler.obtainMessage(0).sendToTarget();
				} else {
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
