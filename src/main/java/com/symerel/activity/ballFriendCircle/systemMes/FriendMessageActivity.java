/*
 * Shows the logged-in user's friend messages and lets the user accept a pending friend request or
 * clear all friend messages. A background MyThread fetches the list and posts it to mHandler. On
 * the main thread, mHandler refills the list shared with FriendMesListAdapter and notifies it, or
 * shows an empty tip. Accepting runs through preAccpet, accpet and AccpetTask; clearing runs
 * through the right-nav popup and Clear. Each success starts a fresh MyThread, so the list is
 * reloaded from the server.
 */
package com.symerel.activity.ballFriendCircle.systemMes;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.android.database.NoticesDao;
import com.symerel.dialog.PopupCommonView;
import com.symerel.dto.FriendMesBean;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.MyTeamProvider;
import com.symerel.http.provider.UserProvider;
import com.symerel.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友消息管理，显示好友请求验证等信息
 * 
 */
public class FriendMessageActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView mListView;// 列表
	private List<FriendMesBean> list = new ArrayList<FriendMesBean>();// 数据源
	private FriendMesListAdapter adapter;// 适配器
	/**
	 * Bound to the thread that creates the activity, so MyThread's results are applied on the UI
	 * thread. Message 0 carries the fetched list in obj. Message 1 means an empty result or a
	 * failed fetch.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 0:
				// 更新列表
				list.clear();
				// Contents are replaced in place rather than a new list being assigned, because
				// the adapter holds this same instance.
				list.addAll((List<FriendMesBean>) msg.obj);
				notifyDataList();
				break;
			case 1: // 没有消息时显示提示

				setTip();
				break;

			}
		};
	};

	/**
	 * 显示没有消息的提示
	 * 
	 */
	private void setTip() {
		TextView tip = (TextView) findViewById(R.id.tip);
		tip.setVisibility(View.VISIBLE);
		tip.setText(getString(R.string.friendMesNull));
	}

	private Context cxt;
	private AccpetTask accpetTask;

	/**
	 * 初始化列表，调用接口获取消息列表
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRightBtnVisible(true);
		setRightText(getString(R.string.clearText));
		ivRightNav.setVisibility(View.GONE);
		setTitle(getString(R.string.friendMes));
		addContentView(R.layout.alert_main);
		init();
		// Clears the locally stored notices for the logged-in user. SystemMessageActivity calls
		// the same method with 0 as the last argument instead of 1.
		new NoticesDao(getBaseContext()).clearUserMessage(
				Constants.LOGIN_USER.getIntId(), 0, 1);

		ImageLoader loader = ImageLoader.getInstance(this);
		// The adapter must exist before message 0 is handled, since notifyDataList dereferences
		// it. It gets this activity as its preAccpet target and the list the handler refills.
		adapter = new FriendMesListAdapter(list, this, loader, this);
		mListView.setAdapter(adapter);
		new MyThread().start();

	}

	/**
	 * 设置该对象的监听事件，以及相关属性,初始化列表
	 * 
	 */
	private void init() {
		cxt = this;
		mListView = (ListView) findViewById(R.id.mList);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * 接受好友请求
	 * 
	 * @param bean
	 */
	private void accpet(FriendMesBean bean) {
		// accpetTask is non-null only while a request is in flight, so a second tap before the
		// first finishes is dropped, not queued.
		if (accpetTask == null) {
			accpetTask = new AccpetTask();
			accpetTask.execute(bean);
		}
	}

	/**
	 * 提交好友验证，成功后重新获取消息列表
	 */
	private class AccpetTask extends AsyncTask<FriendMesBean, Void, String> {

		@Override
		protected String doInBackground(FriendMesBean... params) {
			return UserProvider.getInstance().acceptFriend(params[0].getId(),
					params[0].getFriend_id());
		}

		@Override
		protected void onPostExecute(String result) {
			// Success is the string "0". Anything else, including null, shows the failure toast.
			if (result != null && result.equals("0")) {
				new MyThread().start();
			} else {
				Toast.makeText(cxt, "验证失败", Toast.LENGTH_SHORT).show();
			}
			// Reset in both branches so the next accept can run.
			accpetTask = null;
		}

	}

	/**
	 * 更新列表
	 */
	private void notifyDataList() {
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();
	}

	/**
	 * 后退
	 */
	@Override
	public void leftNavClick() {
		finish();
	}

	/**
	 * 点击清除
	 */
	public void showMoreWindow() {
		String[] value = new String[] { getString(R.string.clearAll),
				getString(R.string.cancel) };

		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {

			@Override
			public void onForthBtnClick() {

			}

			@Override
			public void onFirstBtnClick() {
				// 清除好友消息
				new Clear().execute();
			}

			@Override
			public void onFiveBtnClick() {

			}

			@Override
			public void onSecondBtnClick() {

			}

			@Override
			public void onThirdBtnClick() {

			}
		};

		new PopupCommonView(this, listener, value);
	}

	@Override
	public void rightNavClick() {
		showMoreWindow();
	}

	/**
	 * 清除好友消息
	 */
	private class Clear extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {
				// Any exception is swallowed and leaves result null, which onPostExecute treats as
				// failure.
				result = UserProvider.getInstance().clearFriendMes(
						Constants.LOGIN_USER.getIntId());
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null && result.equals("0")) {
				Toast.makeText(cxt, "清除成功", Toast.LENGTH_SHORT).show();
				// The list is emptied and redrawn at once, then refetched. If the refetch finds
				// nothing, message 1 shows the empty tip.
				list.clear();
				notifyDataList();
				new MyThread().start();
			} else {
				Toast.makeText(cxt, "清除失败", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 好友验证操作，如果没有处理状态，则进行处理，不能重复同意
	 * 
	 * @param bean
	 */
	public void preAccpet(FriendMesBean bean) {
		// Only a friend request (type "11") still at status "0" is submitted. A null bean or
		// status, or another value such as an agreed "1", is ignored.
		if (bean != null && bean.getApply_status() != null
				&&bean.getApply_status().equals("0") && bean.getType().equals("11") ) {
			// 只要是个好友添加请求就应该验证提交数据
			accpet(bean);
		}
	}

	class MyThread extends Thread {
		public void run() {
			super.run();
			MyTeamProvider mTp = MyTeamProvider.getInstance();
			List<FriendMesBean> temp;
			try {
				// An empty or null result is handled the same way as an exception: both end in
				// message 1.
				temp = mTp.getFriendMesList("1000", "0");// 获取全部的Notices

				if (temp != null && temp.size() > 0) {
					mHandler.obtainMessage(0, temp).sendToTarget();
				} else {
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(1).sendToTarget();
			}
		}
	}

}
