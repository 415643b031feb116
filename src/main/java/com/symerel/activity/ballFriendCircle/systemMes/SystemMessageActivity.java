/*
 * Shows the logged-in user's system messages, offers a way into the friend-message screen, and can
 * clear all messages on the server. onCreate clears local notices and starts AyncSysMessage, whose
 * result replaces the list and builds a new adapter. Clearing goes from the right-nav popup
 * through clearAll to MyThread. MyThread calls the message API off the main thread and reports
 * through mHandler. On success, an empty list is swapped into the adapter if one exists.
 */
package com.symerel.activity.ballFriendCircle.systemMes;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.android.api.MessageApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListSysMessageBean;
import com.symerel.android.common.entity.SysMessageBean;
import com.symerel.android.common.params.SysMessageParam;
import com.symerel.android.common.params.UserParam;
import com.symerel.android.database.NoticesDao;
import com.symerel.dialog.PopupCommonView;
import com.symerel.http.provider.Constants;
import com.symerel.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息界面，主要放置通知显示
 * 
 */
public class SystemMessageActivity extends BaseActivity {
	/**
	 * Starts as an empty list from init, then is replaced by the fetched items. It is not updated
	 * when messages are cleared.
	 */
	private List<SysMessageBean> list;
	private Context cxt;
	private ListView mListView;// 列表
	private SystemMesListAdapter adapter;// 适配器
	/**
	 * Runs on the UI thread. Message 0 means the server accepted the clear; message 1 covers both
	 * a non-zero status and any exception in MyThread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 0:
				Toast.makeText(cxt, cxt.getResources().getString(R.string.delSuccess), Toast.LENGTH_SHORT).show();
				// 列表可能尚未加载
				if (adapter != null) {
					// A fresh empty list goes into the adapter, while the activity's list field
					// still holds the old items.
					adapter.setLt(new ArrayList<SysMessageBean>());
					adapter.notifyDataSetChanged();
				}
				break;
			case 1: // toast
				Toast.makeText(cxt, cxt.getResources().getString(R.string.delFail), Toast.LENGTH_SHORT).show();
				break;

			}
		};
	};
	/**
	 * 设置标题文字，加载内容，获取消息对象
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.sysMes));
		setRigthBG(R.drawable.publish_btn);
		addContentView(R.layout.system_mes_main);
		getRightButton().setVisibility(View.VISIBLE);
		setRightText(getString(R.string.clearText));
		init();
		new NoticesDao(getBaseContext()).clearUserMessage(
				Constants.LOGIN_USER.getIntId(), 0, 0);
		ivRightNav.setVisibility(View.GONE);
		getSystemMes();
	}

	private void getSystemMes() {
		SysMessageParam param = new SysMessageParam(Constants.LOGIN_USER
				.getLogin_token(), Integer
				.valueOf(Constants.LOGIN_USER.getId()), 0, 10);
		new AyncSysMessage().execute(param);
	}

	/**
	 * 初始化listView及点击事件
	 */
	private void init() {
		cxt = this;
		list = new ArrayList<SysMessageBean>();
		mListView = (ListView) findViewById(R.id.mList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});

		// The header row opens the friend-message screen, while list item clicks do nothing.
		findViewById(R.id.headerLay).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到好友消息的页面

				Intent intent = new Intent(cxt, FriendMessageActivity.class);
				startActivity(intent);
			}
		});
	}

	private class AyncSysMessage extends
			AsyncTask<SysMessageParam, Void, ListSysMessageBean> {

		@Override
		protected ListSysMessageBean doInBackground(SysMessageParam... params) {
			return new MessageApi().getSysMessage(params[0]);
		}

		@Override
		protected void onPostExecute(ListSysMessageBean result) {
			// A null result is ignored. A non-zero status shows the server's error message. Only
			// status 0 with non-null items creates the adapter.
			if (result != null) {
				if (result.getStatus() == 0) {
					list = result.getItems();
					if (list != null) {
						notifyDataList();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							result.getErrmsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 更新列表数据
	 */
	private void notifyDataList() {

		// Each call creates a new ImageLoader and a new adapter and sets it on the list view,
		// instead of notifying an existing one. adapter stays null until the first successful
		// load.
		ImageLoader loader = new ImageLoader(cxt);
		adapter = new SystemMesListAdapter(list, cxt, loader);
		mListView.setAdapter(adapter);
	}

	/**
	 * 返回事件
	 */
	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		showMoreWindow();
	}
	
	public void showMoreWindow() {
		String[] value = new String[] { getString(R.string.clearAll),
				getString(R.string.cancel) };
		
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {
			
			@Override
			public void onForthBtnClick() {
				
			}
			
			@Override
			public void onFirstBtnClick() {
				// 清除所有消息
				clearAll();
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
	/**
	 * 清除当前用户的所有消息
	 */
	protected void clearAll() {
		new MyThread().start();
	}
	
	class MyThread extends Thread {
		public void run() {
			super.run();
			try {
				MessageApi messageApi=new MessageApi();
				UserParam param=new UserParam(Constants.LOGIN_USER
						.getIntId(), Constants.LOGIN_USER
						.getLogin_token());
				// If the API returns null, the getStatus call throws and the catch sends message
				// 1, so it is reported like any other failure.
				BaseBean code = messageApi.clearallMessage(param);
				if (code.getStatus()==0) {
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
}
