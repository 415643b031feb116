/*
 * Lists a team's finance entries. The team from the TEAM extra is stored in the shared
 * Constants.team, and on each onResume the list is fetched again on a background thread. A
 * main-thread Handler then rebinds the ListView. Tapping a row opens its details, and the add
 * button, shown only with authority "7", opens AddFinaceActivity with the latest balance.
 */
package com.symerel.activity.ball.finance;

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
import com.symerel.dto.FinanceBean;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.MyTeamProvider;

import java.util.ArrayList;
import java.util.List;

public class FinanceActivity extends BaseActivity {

	private Context cxt;
	private List<FinanceBean> list;
	private FinanceListAdapter adapter;
	private ListView mListView;
	private TeamInfoBean tib;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.financial));
		addContentView(R.layout.finance_main);
		tib = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		// Set before onResume runs, so the first fetch always has a team to load.
		Constants.team = tib;
		init();
		if (isauth()) {
			getRightButton().setVisibility(View.VISIBLE);
			setRigthBG(R.drawable.add);
		}
	}

	private void init() {
		cxt = this;
		list = new ArrayList<FinanceBean>();
		mListView = (ListView) findViewById(R.id.mList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent alert = new Intent(cxt, FinanceDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("TEAM", tib);
				bundle.putSerializable("FINANCE_ID", list.get(position).getId());
				// Only the first row, position 0, gets FLAG "1". Every other row gets "0".
				if (position == 0) {
					bundle.putSerializable("FLAG", "1");
				} else {
					bundle.putSerializable("FLAG", "0");
				}
				alert.putExtras(bundle);
				startActivity(alert);

			}
		});
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				notifyList();
				break;
			}
		}
	};

	private void notifyList() {
		// A new adapter is built around the current list on each refresh.
		adapter = new FinanceListAdapter(list, cxt);
		mListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();

	}
	@Override
	protected void onResume() {
		super.onResume();
		if (Constants.team != null) {
			new MyThread().start();
		}
	}

	class MyThread extends Thread {

		@Override
		public void run() {
			super.run();
			MyTeamProvider provider = MyTeamProvider.getInstance();
			try {
				List<FinanceBean> result = provider.getFinanceList(tib.getId(),
						Constants.LOGIN_USER.getId(), "100", "0");
				if (result != null) {
					// The list is swapped on the worker thread. Message 0 then makes the main
					// thread rebind it. A null result sends 1, which the Handler does not act on.
					list = result;
					mHandler.obtainMessage(0).sendToTarget();
				} else {
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns true as soon as any authority entry equals "7". A null list gives false.
	 */
	private boolean isauth(){
		boolean result=false;
		if (tib.getAuthority()!=null) {
			for (String s:tib.getAuthority()) {
				if (s.equals("7")) {
					return true;
				}
			}
		}
		return result;
	}
	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		Intent alert = new Intent(cxt, AddFinaceActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("TEAM", tib);
		if (list == null || list.size() == 0) {
			// AddFinaceActivity reads the balance as a String
			bundle.putSerializable("BALANCE", "0");
		} else {
			// The balance is taken from the entry at index 0.
			bundle.putSerializable("BALANCE", list.get(0).getBalance());
		}
		alert.putExtras(bundle);
		startActivity(alert);
	}

}
