/*
 * Shows the invite history in a list and reloads it from SpaceProvider each time the screen
 * resumes. A worker thread fetches the list and posts message 0 with the result, or 1, to
 * mHandler. The handler replaces list, builds a new adapter and dismisses the progress dialog that
 * onResume showed. A tap opens AlertDetailActivity with the tapped entry and tib, and the right
 * nav button opens AlertPublishActivity with tib.
 */
package com.symerel.activity.ballFriendCircle.inviteFriend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.alert.AlertDetailActivity;
import com.symerel.activity.alert.AlertPublishActivity;
import com.symerel.dto.InviteHistoryBean;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.SpaceProvider;
import com.symerel.util.MProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class SystemMesMainActivity extends BaseActivity {
	private TeamInfoBean tib;

	private Context cxt;

	private List<InviteHistoryBean> list;

	private ListView mListView;
	private InviteHistoryListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.inviteHistory));
		setRigthBG(R.drawable.publish_btn);
		addContentView(R.layout.system_mes_main);
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// cxt is set in init, called from onCreate, so the dialog has its context. The handler's
		// reply is queued on this same thread, so it can only run after the dialog is shown.
		new MyThread().start();
		MProgressDialog.showProgressDialog(cxt);
	}

	private void init() {
		cxt = this;

		// Starts empty and is replaced, not filled, when message 0 arrives, so item clicks always
		// index the list the current adapter shows.
		list = new ArrayList<InviteHistoryBean>();

		mListView = (ListView) this.findViewById(R.id.mList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(cxt, AlertDetailActivity.class);
				Bundle bundle = new Bundle();
				// Both extras are sent as Serializable under the keys "ALERT" and "TEAM", which
				// the detail screen must read by the same names.
				bundle.putSerializable("ALERT", list.get(arg2));
				bundle.putSerializable("TEAM", tib);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});

		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				new MyThread2().start();
				return false;
			}
		});

	}

	class MyThread2 extends Thread {
		@Override
		public void run() {
			super.run();

		}
	}

	/**
	 * The worker only sends 0 or 1. Every numbered case dismisses the shared
	 * MProgressDialog.progressDialog, so the spinner closes on failure as well as on success.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				list = (List<InviteHistoryBean>) msg.obj;
				notifyDataList();
				MProgressDialog.progressDialog.dismiss();
				break;
			case 1:
				MProgressDialog.progressDialog.dismiss();
				break;
			case 2:
				MProgressDialog.progressDialog.dismiss();
				break;
			case 3:
				MProgressDialog.progressDialog.dismiss();
				break;

			default:
				break;
			}
		};
	};

	class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			SpaceProvider provider = SpaceProvider.getInstance();
			try {
				// The worker thread loads the result, and the handler stores it in list after message 0.
				List<InviteHistoryBean> result = provider.getInviteList("10000", "0");
				
			
				
				// A null or empty result sends 1, so the previous list stays on screen and only
				// the dialog closes.
				if (result != null && result.size() > 0) {
					mHandler.obtainMessage(0, result).sendToTarget();
				} else {
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(1).sendToTarget();
			}

		}
	}

	/**
	 * Builds a fresh adapter on every load instead of updating the old one, so scroll position
	 * resets after each resume.
	 */
	private void notifyDataList() {
		adapter = new InviteHistoryListAdapter(list, this.cxt);

		mListView.setAdapter(adapter);
	}

	@Override
	public void leftNavClick() {
		this.finish();
	}

	@Override
	public void rightNavClick() {
		Intent ball = new Intent(this, AlertPublishActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("TEAM", tib);
		ball.putExtras(bundle);
		startActivity(ball);

	}

}
