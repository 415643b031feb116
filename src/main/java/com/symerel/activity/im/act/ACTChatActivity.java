/*
 * Shows the chat for one activity id taken from the launching intent, joining a list adapter to
 * the local message store. On resume and on each broadcast, unread messages for that id are marked
 * read and appended. If none are found on the first pass, the latest history is loaded instead.
 * Pull-to-refresh prepends older history, using the oldest shown message id as the boundary.
 * Sending stores the message locally, queues it for upload and appends it to the list at once.
 */
package com.symerel.activity.im.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.activity.im.ChatMessageSend;
import com.symerel.activity.im.UIChatMessage;
import com.symerel.android.common.entity.ChatMessageBean;
import com.symerel.android.common.entity.UserProfileBean;
import com.symerel.android.database.ChatMessageDao;
import com.symerel.android.database.ChatSessionDao;
import com.symerel.android.database.UserProfileDao;
import com.symerel.android.receive.NormalBroadcastReceiver;
import com.symerel.android.receive.OnRecevieListener;
import com.symerel.android.service.MessageService;
import com.symerel.http.provider.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ACTChatActivity extends Activity implements View.OnClickListener,
		OnRecevieListener, XListView.IXListViewListener {

	static final String TAG = "UserChatActivity";
	private EditText write_edit;
	private Button send_btn;
	private XListView mListView;
	private TextView titleName;

	private ACTChatAdapter mAdapter;
	private NormalBroadcastReceiver receiver;
	// 数据库
	private ChatMessageDao dao;
	private ChatSessionDao chatSessionDao;

	private ChatMessageSend send;

	private int act_id;
	private boolean first_in = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init() passes act_id to the adapter, so it has to be read before init runs; 0 means the
		// intent carried no "ACT_ID" extra.
		act_id = getIntent().getIntExtra("ACT_ID", 0);
		if (act_id == 0) {
			finish();
		}
		MessageService.startService(this, Constants.LOGIN_USER.getIntId(),
				Constants.LOGIN_USER.getLogin_token());
		setContentView(R.layout.userchat);
		init();
		// The daos and the sender are created here, before onResume makes its first call to
		// onReceive, which reads dao.
		dao = new ChatMessageDao(this);
		chatSessionDao = new ChatSessionDao(this);
		send = new ChatMessageSend();
		// The receiver is registered in onResume and unregistered in onPause, so broadcasts reach
		// onReceive only while the screen is in front.
		receiver = new NormalBroadcastReceiver(this, this,
				" com.symerel.android.RECIPE_MESSAGE");

	}

	private void init() {
		titleName = (TextView) findViewById(R.id.titleName);
		titleName.setText(R.string.act_chat);
		mListView = (XListView) findViewById(R.id.mList);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(false);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		mListView.setDividerHeight(0);

		mAdapter = new ACTChatAdapter(this, mListView, act_id);
		mListView.setAdapter(mAdapter);

		write_edit = (EditText) findViewById(R.id.write_edit);
		send_btn = (Button) findViewById(R.id.send_btn);
		send_btn.setOnClickListener(this);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.more).setVisibility(View.GONE);
	}

	/**
	 * Formats the current time as month-day hour:minute, which the list shows as its last-refresh
	 * time.
	 */
	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return format.format(new Date());
	}

	@Override
	protected void onResume() {
		// Catches messages stored while the screen was paused, before the receiver is registered
		// again; onReceive never reads its intent, so null is accepted.
		onReceive(null);
		receiver.register();
		super.onResume();
	}

	@Override
	protected void onPause() {
		receiver.unRegister();
		super.onPause();
	}

	/**
	 * firstId is the id of the top row, or 0 when the list is empty, and is passed to the dao as
	 * the boundary of the page to load. With con true the list scrolls to its last row. With con
	 * false it selects index beans.size() - 1; for 10 prepended rows that is index 9, the lowest
	 * of the new rows.
	 */
	private void getHistoryChat(boolean con) {
		long firstId = 0;
		if (!mAdapter.getList().isEmpty()) {
			firstId = mAdapter.getList().get(0).getId();
		}
		List<ChatMessageBean> beans = dao.getACTHistoryChat(
				Constants.LOGIN_USER.getIntId(), act_id, firstId);
		if (beans != null && beans.size() > 0) {
			for (ChatMessageBean b : beans) {
				mAdapter.addHistoryMessage(b);
			}
			if (con) {
				mAdapter.refView(con);
			} else {
				mAdapter.refView();
				mAdapter.setListsetSelection(beans.size() - 1);
			}
		}
	}

	@Override
	public void onReceive(Intent intent) {
		// Each unread message is flagged read and handed to dao.setReadMessage before the whole
		// batch goes to the adapter, which then refreshes once.
		List<ChatMessageBean> list = dao.getUnReadACTChatByFormId(
				Constants.LOGIN_USER.getIntId(), act_id);
		if (list != null && !list.isEmpty()) {
			Log.d(TAG, String.format("onReceive %s", list.size()));
			for (ChatMessageBean bean : list) {
				bean.setIsreaded(true);
				dao.setReadMessage(bean);
			}
			mAdapter.addReceiveMessage(list);
		} else {
			// History loads on this path only on the first call and only when nothing unread was
			// found. first_in is cleared either way, so later history comes only through
			// pull-to-refresh.
			if (first_in) {
				getHistoryChat(true);
			}
		}
		first_in = false;
	}

	@Override
	public void onRefresh() {
		getHistoryChat(false);
		onLoad();
	}

	/**
	 * Pull-up loading is switched off in init, so this is never needed.
	 */
	@Override
	public void onLoadMore() {
	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}

	private void sendMessage() {
		// Whitespace-only input is ignored, and the trimmed text is what gets sent.
		if (!write_edit.getText().toString().trim().equals("")) {
			ChatMessageBean data = new ChatMessageBean();
			data.setFrom(Constants.LOGIN_USER.getIntId());
			data.setTo(act_id);
			data.setMessage(write_edit.getText().toString().trim());
			// The value 3 here matches the 3 passed to updateSessionOrder below.
			data.setRq(3);
			data.setType(1);
			data.setBelong(Constants.LOGIN_USER.getIntId());
			// Stored in seconds, not milliseconds.
			data.setDate(System.currentTimeMillis() / 1000);
			data.setIsreaded(true);
			UserProfileBean my = new UserProfileDao(this)
					.queryUserById(Constants.LOGIN_USER.getIntId());
			if (my != null) {
				data.setFrom_avatar(my.getAvatar());
				data.setFrom_name("我");
			}
			// The adapter copies this bean's fields into its own row after the insert, so the row
			// gets whatever id the bean holds at that point.
			send.addSend(data);
			// 保存到数据库
			dao.insert(data);
			chatSessionDao.updateSessionOrder(data.getFrom(),
					3, data.getTo());
			mAdapter.addSendMessage(data);
			write_edit.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_btn:
			sendMessage();
			break;
		default:
			break;
		}
	}
}
