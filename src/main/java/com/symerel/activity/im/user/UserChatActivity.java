/*
 * Shows a one-to-one chat with the user whose id arrives in the CHAT_ID extra, keeping messages in
 * a local database and the screen in step with it. onCreate starts the message service, builds the
 * DAOs, sender and broadcast receiver, and init wires the list, send button and back button. Each
 * onResume fetches the partner's profile in the background for the title, runs onReceive once to
 * pick up unread messages, and registers the receiver, which onPause unregisters. Pulling the list
 * down pages in older history. Sending hands the message to ChatMessageSend, stores it, reorders
 * the session and appends it to the adapter.
 */
package com.symerel.activity.im.user;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.activity.im.ChatMessageSend;
import com.symerel.activity.user.BlockUserActivity;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.ChatMessageBean;
import com.symerel.android.common.entity.GolfUserInfoBean;
import com.symerel.android.common.entity.GolfUserInfoItemBean;
import com.symerel.android.common.params.QunUserParam;
import com.symerel.android.database.ChatMessageDao;
import com.symerel.android.database.ChatSessionDao;
import com.symerel.android.receive.NormalBroadcastReceiver;
import com.symerel.android.receive.OnRecevieListener;
import com.symerel.android.service.MessageService;
import com.symerel.http.provider.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UserChatActivity extends Activity implements
		View.OnClickListener, OnRecevieListener,
		XListView.IXListViewListener {
	static final String TAG = "UserChatActivity";
	public static final String isFriend = "";
	private UserChatAdapter mAdapter;
	private XListView mListView;
	private Button send_btn;
	private EditText write_edit;
	private int chat_id;
	private ChatMessageDao dao;
	private ChatSessionDao chatSessionDao;
	private ChatMessageSend send;
	private boolean first_in = true;
	private NormalBroadcastReceiver receiver;
	private TextView titleName;
	private GolfUserInfoBean golfUserInfoBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing CHAT_ID extra reads as 0, which is treated as having no partner and closes the
		// screen.
		chat_id = getIntent().getIntExtra("CHAT_ID", 0);
		if (chat_id == 0)
			finish();
		MessageService.startService(this, Constants.LOGIN_USER.getIntId(),
				Constants.LOGIN_USER.getLogin_token());
		setContentView(R.layout.userchat);
		dao = new ChatMessageDao(this);
		chatSessionDao = new ChatSessionDao(this);
		send = new ChatMessageSend();
		// This activity is passed as the listener, so matching broadcasts end up in onReceive; it
		// is registered in onResume and unregistered in onPause.
		receiver = new NormalBroadcastReceiver(this, this,
				" com.symerel.android.RECIPE_MESSAGE");
		init();
		findViewById(R.id.more).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {// 举报
						Intent newIntent = new Intent(
								getApplicationContext(),
								BlockUserActivity.class);
						// The report screen receives the partner's chat id under the key BID.
						newIntent.putExtra("BID", chat_id);
						startActivity(newIntent);
					}
				});
	}
	private void init() {
		// The title starts as the generic string and is replaced by the sender name of the last
		// stored message, if there is one; GetUserProfile may override it later.
		ChatMessageBean userLastChat = dao.getUserLastChat(
				Constants.LOGIN_USER.getIntId(), chat_id);
		titleName = ((TextView) findViewById(R.id.titleName));
		titleName.setText(R.string.user_chat);
		if(userLastChat!=null){
			titleName.setText(userLastChat.getFrom_name());
		}
		mListView = (XListView) findViewById(R.id.mList);
		// Pull-down refresh is used only to load older history, so load-more at the bottom stays
		// off.
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(false);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		mListView.setDividerHeight(0);
		mAdapter = new UserChatAdapter(this, mListView,chat_id);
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
	}
	private String getTime() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
				.format(new Date());
	}
	@Override
	protected void onResume() {
		// The profile is fetched again on every resume, so a changed remark or nickname shows up
		// in the title.
		new GetUserProfile().execute();
		// Called before registering, so unread messages stored while the screen was paused are
		// shown at once.
		onReceive(null);
		receiver.register();
		super.onResume();
	}
	@Override
	protected void onPause() {
		receiver.unRegister();
		super.onPause();
	}
	private void getHistoryChat(boolean con) {
		// The adapter prepends history, so index 0 is the oldest message shown; its id bounds the
		// next page, and 0 is passed when nothing is shown yet.
		long firstId = 0;
		if (!mAdapter.getList().isEmpty()) {
			firstId = mAdapter.getList().get(0).getId();
		}
		List<ChatMessageBean> beans = dao.getUserHistoryChat(
				Constants.LOGIN_USER.getIntId(), chat_id, firstId);
		if (beans != null && beans.size() > 0) {
			// Each bean is inserted at index 0, so the adapter ends up in reverse of the order the
			// DAO returned.
			for (ChatMessageBean b : beans) {
				mAdapter.addHistoryMessage(b);
			}
			// The first load scrolls to the bottom; a pull-down instead selects the last row of
			// the new page. For example, with 10 beans added, row 9 is selected, leaving the
			// previously oldest message just below it.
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
		// The intent is ignored; unread messages from this partner are always read back from the
		// database.
		List<ChatMessageBean> list = dao.getUnReadUserChatByFormId(
				Constants.LOGIN_USER.getIntId(), chat_id);
		if (list == null || list.isEmpty()) {
			// first_in is cleared after the first call whatever its outcome, so initial history is
			// loaded only when that first call finds no unread messages.
			if (first_in) {
				getHistoryChat(true);
			} 
		} else {
			Log.d(TAG,String.format("onReceive %s", list.size()));
			for (ChatMessageBean bean : list) {
				// Marking each message read in the database keeps the next onReceive from
				// returning it again.
				bean.setIsreaded(true);
				dao.setReadMessage(bean);
			}
			mAdapter.addReceiveMessage(list);
		}
		first_in = false;
	}
	@Override
	public void onRefresh() {
			// Loads the next older page, then closes the pull-down header.
			getHistoryChat(false);
		onLoad();
	}
	private void onLoad() {
		// Both stop calls reset the header and footer states, and the refresh time shows when this
		// load finished.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}
	@Override
	public void onLoadMore() {
	}
	private void sendMessage() {
		// Text that is empty after trimming is ignored, so whitespace-only input sends nothing.
		if (!write_edit.getText().toString().trim().equals("")) {
			ChatMessageBean data = new ChatMessageBean();
			data.setFrom(Constants.LOGIN_USER.getIntId());
			data.setTo(chat_id);
			data.setMessage(write_edit.getText().toString().trim());
			data.setRq(0);
			data.setType(1);
			data.setBelong(Constants.LOGIN_USER.getIntId());
			// The date is stored in seconds, not milliseconds.
			data.setDate(System.currentTimeMillis() / 1000);
			data.setIsreaded(true);
			// Avatar and name are filled only once the profile has loaded; the name is taken from
			// the title, so it is the remark when one exists.
			if (golfUserInfoBean!=null) {
				data.setFrom_avatar(golfUserInfoBean.getAvatar());
				data.setFrom_name(titleName.getText().toString());
			}
			// The message goes to the sender first, then is stored locally, the session is moved
			// up, and the row is appended and scrolled into view.
			send.addSend(data);
			dao.insert(data);
			chatSessionDao.updateSessionOrder(data.getFrom(), 0,
					data.getTo());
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
	
	/**
	 * Fetches the partner's profile on a background thread using the login token and chat_id;
	 * onPostExecute runs on the UI thread, where the title can be changed.
	 */
	public class GetUserProfile extends
			AsyncTask<Void, Void, GolfUserInfoItemBean> {
		@Override
		protected GolfUserInfoItemBean doInBackground(Void... params) {
			UserApi api = new UserApi();
			QunUserParam param = new QunUserParam(
					Constants.LOGIN_USER.getLogin_token(), chat_id, 0);
			return api.userGet(param);
		}
		@Override
		protected void onPostExecute(GolfUserInfoItemBean result) {
			// Status 0 counts as success; a non-empty remark wins over a non-empty nickname, and
			// if both are empty the title stays as it was.
			if (result != null && result.getStatus() == 0) {
				if (result.getItem() != null) {
					golfUserInfoBean = result.getItem();
					// 是否有备注，有的话显示备注
					if (golfUserInfoBean.getRemark() != null
							&& !""
									.equals(golfUserInfoBean.getRemark())) {
						titleName.setText(golfUserInfoBean.getRemark());
					} else if (golfUserInfoBean.getNick() != null
							&& !""
									.equals(golfUserInfoBean.getNick())) {
						titleName.setText(golfUserInfoBean.getNick());
					}
				}
			}
		}
	}
}
