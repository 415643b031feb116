/*
 * Shows one team's chat screen. It reads the team id from the launching intent, loads that team's
 * stored messages through ChatMessageDao into GroupChatAdapter, and sends typed text through
 * ChatMessageSend while also saving it locally. Unread messages are pulled from the database in
 * onReceive, which runs on every resume and also serves as the listener for the receiver
 * registered between onResume and onPause. Pulling the list down loads older history above the
 * current top row. A background task fetches the team's title and logo; these replace the
 * provisional title and are attached to outgoing messages.
 */
package com.symerel.activity.im.group;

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
import com.symerel.activity.im.UIChatMessage;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.ChatMessageBean;
import com.symerel.android.common.entity.TeamGetLogoNameBean;
import com.symerel.android.common.params.TeamInfoParam;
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

public class GroupChatActivity extends Activity implements  View.OnClickListener , OnRecevieListener,XListView.IXListViewListener{
	static final String TAG="GroupChatActivity";
	private XListView mListView;
	private GroupChatAdapter mAdapter;
	private Button send_btn;
	private EditText write_edit;
	private ChatMessageDao dao;
	private ChatMessageSend send;
	private NormalBroadcastReceiver receiver;
	private ChatSessionDao chatSessionDao;
	private int team_id;
	private TeamGetLogoNameBean teamGetLogoNameBean;
	private TextView titleName;
	private boolean first_in=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// A missing extra yields 0, which is treated as no team and closes the screen.
		team_id = getIntent().getIntExtra("TEAM_ID", 0);
		if (team_id == 0){
			finish();
		}
		
		MessageService.startService(this, Constants.LOGIN_USER.getIntId(),
				Constants.LOGIN_USER.getLogin_token());
		setContentView(R.layout.userchat);
		// dao must exist before init, which queries it for the last chat.
		dao = new ChatMessageDao(this);
		init();
		chatSessionDao = new ChatSessionDao(this);
		send = new ChatMessageSend();
		// Created here but only registered in onResume and unregistered in onPause, so it only
		// delivers to this screen while it is in the foreground.
		receiver = new NormalBroadcastReceiver(this, this,
				" com.symerel.android.RECIPE_MESSAGE");
	}
	
	private void init(){
		
		// The title is set in stages: first the fixed group-chat string, then the name stored on
		// the latest saved chat for this team, then the server title once GetTeamInfoTask
		// succeeds.
		ChatMessageBean bean = dao.getGroupLastChat(Constants.LOGIN_USER.getIntId(),
				team_id);
		titleName = (TextView)findViewById(R.id.titleName);
		titleName.setText(R.string.group_chat);
		if (bean != null)
		{
			titleName.setText(bean.getTo_name());
		}
		
		new GetTeamInfoTask().execute();
		
		mListView = (XListView) findViewById(R.id.mList);
		mListView.setPullRefreshEnable(true);
		// Only pull-down refresh is enabled, and it loads older history via onRefresh.
		mListView.setPullLoadEnable(false);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		mListView.setDividerHeight(0);
		
		mAdapter = new GroupChatAdapter(this, mListView,team_id);
		mListView.setAdapter(mAdapter);
		
		write_edit = (EditText) findViewById(R.id.write_edit);
		send_btn = (Button) findViewById(R.id.send_btn);
		send_btn.setOnClickListener(this);

		findViewById(R.id.iv_left).setOnClickListener(	
				new View.OnClickListener() {
					public void onClick(View v) {
						GroupChatActivity.this.finish();
					}
				}
		);
		
		findViewById(R.id.more).setVisibility(View.GONE);
		
	}
	/**
	 * Formats the current time as month-day hour:minute for the list's last-refreshed label.
	 */
	private String getTime() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
				.format(new Date());
	}
	@Override
	protected void onResume() {
		// Reads unread messages already in the database before the receiver starts listening, so
		// messages stored while paused are shown.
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
	 * With con true the list scrolls to the newest row, as on first entry. With false the position
	 * stays near the newly prepended block, for pull-down paging.
	 */
	private void getHistoryChat(boolean con) {
		// The id of the current top row is the paging boundary passed to the query; 0 is used when
		// nothing is shown yet.
		long firstId = 0l;
		if (!mAdapter.getList().isEmpty()) {
			firstId = mAdapter.getList().get(0).getId();
		}
		List<ChatMessageBean> beans = dao.getGroupHistoryChat(Constants.LOGIN_USER.getIntId(), team_id, firstId);
		if (beans != null && beans.size() > 0) {
			for (ChatMessageBean b : beans) {
				mAdapter.addHistoryMessage(b);
			}
			if (con) {
				mAdapter.refView(con);
			} else {
				mAdapter.refView();
				// Each loaded message was prepended, so with 10 loaded the selection goes to index
				// 9, the last new row, with the earlier top message just below it.
				mAdapter.setListsetSelection(beans.size() - 1);
			}
		}
	}
	@Override
	public void onReceive(Intent intent) 
	{
		List<ChatMessageBean> list = dao.getUnReadGroupChatByFormId(Constants.LOGIN_USER.getIntId(),
				team_id);
		if (list != null && !list.isEmpty()) {
			Log.d(TAG, String.format("onReceive %s",list.size()));
			for (ChatMessageBean bean : list) {
				// Each message is saved as read before it is shown.
				bean.setIsreaded(true);
				dao.setReadMessage(bean);
			}
			mAdapter.addReceiveMessage(list);
		}
		else
		{
			// With nothing unread, history loads only on the first call; later resumes keep the
			// list as it is.
			if (first_in)
			{
				getHistoryChat(true);
			}
		}
		// This is cleared whether or not unread messages were found, so a first visit that finds
		// unread messages does not load history automatically.
		first_in = false;
	}
	
	
	@Override
	public void onRefresh() {
		getHistoryChat(false);
		onLoad();
	}

	@Override
	public void onLoadMore() {

	}
	
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}
	
	private void sendMessage(){
		// Text that is empty after trimming is ignored, and the input is left as is.
		if (!write_edit.getText().toString().trim().equals("")) {
			ChatMessageBean data = new ChatMessageBean();
			data.setFrom(Constants.LOGIN_USER.getIntId());
			data.setTo(team_id);
			data.setMessage(write_edit.getText().toString().trim());
			// group request, text message
			data.setRq(2);
			data.setType(1);
			data.setBelong(Constants.LOGIN_USER.getIntId());
			// The time is stored in seconds, not milliseconds.
			data.setDate(System.currentTimeMillis() / 1000);
			data.setIsreaded(true);
			// This stays null until GetTeamInfoTask succeeds, so messages sent earlier carry no
			// team logo or title.
			if (teamGetLogoNameBean != null)
			{
				data.setTo_avatar(teamGetLogoNameBean.getLogo());
				data.setTo_name(teamGetLogoNameBean.getTitle());
			}
			data.setFrom_name("我");
			// The same bean is queued for sending, saved locally, used to update this team's
			// session order, and shown as the user's own right-hand row. The input is cleared
			// last.
			send.addSend(data);
			dao.insert(data);
			chatSessionDao.updateSessionOrder(data.getFrom(), 2, data.getTo());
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
		}
	}
	
	class GetTeamInfoTask extends AsyncTask<Void, Void, TeamGetLogoNameBean>
	{
		@Override
		protected TeamGetLogoNameBean doInBackground(Void... params) {
			TeamInfoParam param = new TeamInfoParam(Constants.LOGIN_USER.getLogin_token(),team_id);
			return new TeamApi().teamInfo(param);
		}

		@Override
		protected void onPostExecute(TeamGetLogoNameBean result) {
			// Only status 0 counts as success; any other status leaves the title and the stored
			// bean unchanged.
			if (result.getStatus() == 0)
			{
				teamGetLogoNameBean = result;
				titleName.setText(result.getTitle());
			}
		}
	}
}
