/*
 * Lists the sponsorships of the team passed in the "TEAM" extra and leads to the detail and add
 * screens. Each onResume starts MyThread, which fetches the list off the main thread. MyThread
 * posts the list to mHandler as message 0, or posts 1 on a null result or an exception; on 0 the
 * handler replaces list and installs a fresh adapter. Item clicks open SponsorDetailActivity with
 * the team and the clicked sponsor's id. The right button, shown only to users with authority "2",
 * opens AddSponsor.
 */
package com.symerel.activity.ball.sponsor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.dto.SponsorBean;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.MyTeamProvider;
import com.symerel.util.MProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class SponsorActivity extends BaseActivity {

	private ListView mListView;
	private List<SponsorBean> list;
	private SponsorListAdapter adapter;
	private Context context;
	private TeamInfoBean tib;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.sponsorship));
		addContentView(R.layout.alert_main);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, so returning from the add or detail screen reloads the list;
		// without the extra nothing loads and the add button stays hidden.
		tib = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		if (tib != null) {
			MProgressDialog.showProgressDialog(context);
			new MyThread().start();
		}

		// The tib check comes first, so isauth, which dereferences tib, is never reached with
		// null.
		if (tib != null && isauth()) {
			setRigthBG(R.drawable.add);
			getRightButton().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * True when any entry of the team's authority array equals "2"; a null array gives false.
	 */
	private boolean isauth() {
		boolean auth = false;
		if (tib.getAuthority() != null) {
			String[] temp = tib.getAuthority();
			for (String str : temp) {
				if (str.equals("2")) {
					return true;
				}
			}
		}
		return auth;
	}

	private void init() {
		context = this;
		mListView = (ListView) findViewById(R.id.mList);
		list = new ArrayList<SponsorBean>();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				Intent alert = new Intent(context,
						SponsorDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("TEAM", tib);
				// arg2 is the clicked row position, valid as an index because list and the adapter
				// are replaced together in notifyDataList.
				bundle.putString("SPONSOR_ID", list.get(arg2).getId());
				alert.putExtras(bundle);
				startActivity(alert);
			}

		});
	}

	/**
	 * Builds a new adapter on each load instead of updating the old one, so the rows shown are
	 * whatever the last message 0 delivered.
	 */
	private void notifyDataList() {
		adapter = new SponsorListAdapter(list, context);
		mListView.setAdapter(adapter);
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
			Intent alert = new Intent(context,AddSponsor.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("TEAM", tib);
			alert.putExtras(bundle);
			startActivity(alert);
	}

	/**
	 * 获取列表信息
	 * 
	 */
	class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			MyTeamProvider provider = MyTeamProvider.getInstance();
			try {
				// Runs on the background thread; the result list reaches the main thread as the
				// message object.
				List<SponsorBean> result = provider.getSponsorList(tib.getId(),
						Constants.LOGIN_USER.getId(), "", "", "10000", "0");
				if (result != null) {
					mHandler.obtainMessage(0, result).sendToTarget();
				} else {
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				mHandler.obtainMessage(1).sendToTarget();
				e.printStackTrace();
			}
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Unchecked cast; in this class only MyThread posts what 0, and it always attaches
				// the List as obj.
				list = (List<SponsorBean>) msg.obj;
				notifyDataList();
				MProgressDialog.progressDialog.dismiss();
				break;
			// Message 1 means the list could not be loaded.
			case 1:
				MProgressDialog.progressDialog.dismiss();
				Toast.makeText(SponsorActivity.this,
						getResources().getString(R.string.netError),
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
