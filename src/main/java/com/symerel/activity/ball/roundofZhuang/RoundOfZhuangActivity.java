/*
 * Lists the rounds of a team and opens the entry list of a tapped round. Each onResume reads the
 * team from the intent extra "TEAM" and, when it is present, loads the rounds on a worker thread.
 * The handler replaces list and builds a new adapter over it. The click listener indexes that same
 * list, so positions stay in step with the rows shown. A null or empty result shows an error
 * toast; an exception is only printed.
 */
package com.symerel.activity.ball.roundofZhuang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.dto.RoundOfZhuangBean;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.MyTeamProvider;

import java.util.ArrayList;
import java.util.List;

public class RoundOfZhuangActivity extends BaseActivity {

	private List<RoundOfZhuangBean> list;
	private ListView mListView;
	private RoundOfZhuangListAdapter adapter;
	private Context cxt;

	/**
	 * Team from the intent; its id becomes teamId, and the whole bean is passed on to the detail
	 * screen, which checks its authority codes.
	 */
	private TeamInfoBean tib;

	private String teamId;

	private void init() {
		cxt = this;
		mListView = (ListView) this.findViewById(R.id.mList);
		list = new ArrayList<RoundOfZhuangBean>();

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent intent = new Intent(cxt,
						RoundOfZhuangDetailListActivity.class);
				Bundle bundle = new Bundle();
				// Passes the round, the team and the team id under the keys the detail screen
				// reads.
				bundle.putSerializable("RoundOfZhuangBean", list.get(position));
				bundle.putSerializable("TEAM", tib);
				bundle.putString("TEAM_ID", teamId);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	private void notifyList() {
		// A new adapter is built each time because the worker hands over a new list object rather
		// than filling the old one.
		adapter = new RoundOfZhuangListAdapter(list, cxt);
		mListView.setAdapter(adapter);
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// msg.obj is the list the worker posted with message 0.
				list = (List<RoundOfZhuangBean>) msg.obj;
				notifyList();
				break;
			case 1:
				Toast.makeText(RoundOfZhuangActivity.this,
						RoundOfZhuangActivity.this.getResources().getString(R.string.roundOfZhuangError),
						3000).show();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(this.getResources().getString(R.string.roundofzhuang));
		addContentView(R.layout.roundof_zhuang_main);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading the team and reloading on every resume refreshes the list each time the screen
		// comes back to the front; with no "TEAM" extra, nothing is loaded and the list stays
		// empty.
		tib = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");

		if (tib != null) {
			teamId = tib.getId();
			new MyThread().start();
		}

	}

	class MyThread extends Thread {
		public void run() {
			super.run();
			MyTeamProvider provider = MyTeamProvider.getInstance();
			try {
				List<RoundOfZhuangBean> result = provider.getRoundList(teamId,
						Constants.LOGIN_USER.getId());

				// Null and empty results both map to message 1, the error toast.
				if (result != null && result.size() > 0) {
					mHandler.obtainMessage(0, result).sendToTarget();
				} else {
					mHandler.obtainMessage(1).sendToTarget();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {

	}

}
