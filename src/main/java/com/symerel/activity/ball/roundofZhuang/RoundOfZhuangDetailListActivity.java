/*
 * Shows the entries of one round, and offers adding, editing and deleting them to users whose team
 * authority includes "2". onCreate reads the round, the team and the team id from the intent.
 * onResume shows a progress dialog and loads the entries on a worker thread; handler messages 0
 * and 1 close that dialog, and 2 and 3 report the result of a delete. A long press records
 * position, clickBean and mid, which the popup menu then uses to open the edit screen or to run
 * the delete thread. A successful delete removes that position from list.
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
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.dialog.PopupCommonView;
import com.symerel.dialog.PopupCommonView.ShareCommonPopupListener;
import com.symerel.dto.RoundOfZhuangBean;
import com.symerel.dto.RoundOfZhuangDetailBean;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.MyTeamProvider;
import com.symerel.util.MProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class RoundOfZhuangDetailListActivity extends BaseActivity {

	private Context cxt;

	private String tid;
	private RoundOfZhuangBean tib;
	private ListView mListView;
	private RoundOfZhuangDetailListAdapter adapter;
	private List<RoundOfZhuangDetailBean> list;
	private TeamInfoBean teamInfoBean;

	/**
	 * Set by the long press before the popup opens; the edit and delete actions read these fields,
	 * so they act on the item that was last long-pressed.
	 */
	private RoundOfZhuangDetailBean clickBean;
	private String mid;
	private int position;

	private void init() {
		cxt = this;
		mListView = (ListView) this.findViewById(R.id.mList);
		list = new ArrayList<RoundOfZhuangDetailBean>();
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				MProgressDialog.progressDialog.dismiss();
				list = (List<RoundOfZhuangDetailBean>) msg.obj;
				notifyList();
				break;
			case 1:
				MProgressDialog.progressDialog.dismiss();
				break;
			case 2:
				Toast.makeText(
						cxt,
						RoundOfZhuangDetailListActivity.this.getString(R.string.deleteFriendSucess),
						Toast.LENGTH_SHORT).show();
				// Removes the row locally instead of reloading, using the index saved by the long
				// press.
				list.remove(position);
				adapter.notifyDataSetChanged();
				break;
			case 3:
				Toast.makeText(
						cxt,
						RoundOfZhuangDetailListActivity.this.getString(R.string.deleteFriendFail),
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	private void notifyList() {
		adapter = new RoundOfZhuangDetailListAdapter(list, cxt);
		mListView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		tib = (RoundOfZhuangBean) getIntent().getSerializableExtra(
				"RoundOfZhuangBean");
		teamInfoBean = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		// The round extra must be present; its name becomes the title.
		super.setTitle(tib.getName());
		tid = getIntent().getStringExtra("TEAM_ID");

		addContentView(R.layout.roundof_zhuang_main);
		init();

		// Only authorized users get the add button on the right.
		if (isauth()) {
			setRightBtnVisible(true);
			setRigthBG(R.drawable.add);
		} else {
			setRightBtnVisible(false);
		}

		mListView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int itemPosition, long id) {

				position = itemPosition;
				clickBean = list.get(itemPosition);
				mid = clickBean.getId();
				if (isauth()) {
					showMoreWindow();
				}
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});

	}

	/**
	 * Scans the team's authority codes for "2"; a null array or no match returns false. Example:
	 * {"1","2"} returns true at the second element.
	 */
	private boolean isauth() {
		boolean result = false;
		if (teamInfoBean.getAuthority() != null) {
			String[] auth = teamInfoBean.getAuthority();
			for (String a : auth) {
				if (a.equals("2")) {
					return true;
				}
			}

		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The dialog shown here is dismissed by message 0 or 1, or in the worker's catch.
		MProgressDialog.showProgressDialog(cxt);
		new MyThread().start();
		// Binds the current list at once, so the previous entries, or an empty list on first
		// start, are shown until message 0 replaces them.
		notifyList();
	}

	class MyThread extends Thread {
		public void run() {
			super.run();
			MyTeamProvider provider = MyTeamProvider.getInstance();
			try {
				List<RoundOfZhuangDetailBean> loaded = provider.getRoundOfZhuangBeanDetailList(tid,
						tib.getTmid(), Constants.LOGIN_USER.getId());

				// Null and empty results both only close the dialog and leave the bound list as it
				// was.
				if (loaded != null && loaded.size() > 0) {
					mHandler.obtainMessage(0, loaded).sendToTarget();
				} else {
					mHandler.obtainMessage(1).sendToTarget();
				}

			} catch (Exception e) {
				MProgressDialog.progressDialog.dismiss();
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
		// The add screen needs the round and the team id; after it finishes, onResume here reloads
		// the entries.
		Intent intent = new Intent(cxt, AddRoundOfZhuang.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("RoundOfZhuangBean", tib);
		bundle.putString("TEAM_ID", tid);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void showMoreWindow() {

		// Labels for the popup's first three buttons, in the order of the callbacks below: edit,
		// delete, cancel.
		String[] value = { cxt.getString(R.string.updateRoundOfZhuang),
				cxt.getString(R.string.deleteRoundOfZhuang),
				cxt.getString(R.string.cancel) };

		ShareCommonPopupListener mOnClickListener = new ShareCommonPopupListener() {

			@Override
			public void onFirstBtnClick() {

				// The edit screen gets the team id under "tid", the member id under
				// "TEAM_MEMBER_ID", and the selected entry; these keys differ from the "TEAM_ID"
				// used for the add screen.
				Intent intent = new Intent(cxt, UpdateRoundOfZhuang.class);
				Bundle bundle = new Bundle();
				intent.putExtra("tid", tid);
				intent.putExtra("TEAM_MEMBER_ID", teamInfoBean.getTeam_member_id());
				bundle.putSerializable("RoundOfZhuangDetailBean", clickBean);
				intent.putExtras(bundle);
				cxt.startActivity(intent);
			}

			@Override
			public void onSecondBtnClick() {
				new deleteThread().start();
			}

			@Override
			public void onThirdBtnClick() {
			}

			@Override
			public void onForthBtnClick() {
			}

			@Override
			public void onFiveBtnClick() {
			}

		};

		PopupCommonView menuWindow = new PopupCommonView(cxt, mOnClickListener,
				value);

	}

	/**
	 * Deletes entry mid from round tmid of team tid. "0" posts message 2 and anything else posts
	 * 3, as does an exception.
	 */
	class deleteThread extends Thread {
		public void run() {
			super.run();
			MyTeamProvider provider = MyTeamProvider.getInstance();
			try {

				String result = provider.deleteRoundOfZhuangBean(tid,
						tib.getTmid(), mid);
				if (result.equals("0")) {
					mHandler.obtainMessage(2).sendToTarget();
				} else {
					mHandler.obtainMessage(3).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(3).sendToTarget();
			}
		}
	}
}
