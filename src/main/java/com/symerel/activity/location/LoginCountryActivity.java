/*
 * Lets the user choose a country by storing the whole picked CountryBean in the static
 * Constants.COUNTRY and finishing, so the calling screen reads the choice from that field. The
 * list is fetched by MyThread and bound by mHandler on the main thread, as in the other location
 * screens. No "不限" row is added, and no id fields are changed.
 */
package com.symerel.activity.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.dto.CountryBean;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.UserProvider;
import com.symerel.util.MProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class LoginCountryActivity extends BaseActivity {
	private Context cxt;
	private ListView mListView;
	private LoginCountryListAdapter adapter;
	private List<CountryBean> list;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				notifyDataList();
				MProgressDialog.progressDialog.dismiss();
				break;
			case 1:
				MProgressDialog.progressDialog.dismiss();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.area));
		addContentView(R.layout.alert_main);
		init();
		new MyThread().start();
	}

	private void init() {
		cxt = this;
		// The dialog is opened before the fetch starts, and both handler cases close it.
		MProgressDialog.showProgressDialog(cxt);
		list = new ArrayList<CountryBean>();
		mListView = (ListView) findViewById(R.id.mList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Because no row is inserted, position maps straight to the fetched list index.
				Constants.COUNTRY = list.get(position);
				((LoginCountryActivity) cxt).finish();
			}
		});
	}

	/**
	 * Unlike CountryActivity, nothing is prepended, so every row is a real fetched country.
	 */
	private void notifyDataList() {
		adapter = new LoginCountryListAdapter(list, cxt);
		mListView.setAdapter(adapter);
	}

	class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			UserProvider provider = UserProvider.getInstance();
			try {
				list = provider.getCountryList();
				// On null or empty, only the dialog closes; the list stays unbound, so no pick is
				// possible.
				if (list != null && list.size() > 0) {
					mHandler.obtainMessage(0).sendToTarget();
				} else {
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(1).sendToTarget();
			}
		}
	}

	@Override
	public void rightNavClick() {
	}

	@Override
	public void leftNavClick() {
		finish();
	}
}
