/*
 * Runs a group chat screen for the group id passed in the "QUNID" extra, using the local message
 * store and a list adapter. onCreate starts the message service, builds the views through init and
 * creates a broadcast receiver that is registered only while the screen is resumed. onResume calls
 * onReceive itself, so unread group messages are marked read and shown, or, on the first pass with
 * none unread, stored history is loaded. Pulling the list down prepends older history, and sending
 * writes through the sender, the database and the session order before showing the message. A
 * background task fetches group details that fill the title and the recipient fields of later sent
 * messages.
 */
package com.symerel.activity.im.qun;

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
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.ChatMessageBean;
import com.symerel.android.common.entity.QunDetailBean;
import com.symerel.android.common.params.QunIdParam;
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

public class QunChatActivity extends Activity implements View.OnClickListener, OnRecevieListener, XListView.IXListViewListener {

    static final String TAG = "GroupChatActivity";

    private NormalBroadcastReceiver receiver;
    private TextView titleName;
    private XListView mListView;
    private QunChatAdapter mAdapter;
    private Button send_btn;
    private EditText write_edit;
    private ChatMessageDao dao;
    private boolean first_in = true;
    private ChatSessionDao chatSessionDao;
    private ChatMessageSend send;
    private int qun_id;
    private QunDetailBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra yields the default 0, which is treated as having no group.
        qun_id = intent.getIntExtra("QUNID", 0);
        if (qun_id == 0) {
            finish();
        }
        // Constants.LOGIN_USER is dereferenced here and throughout, so a logged-in user must exist
        // before this screen opens.
        MessageService.startService(this, Constants.LOGIN_USER.getIntId(),
		    Constants.LOGIN_USER.getLogin_token());
        setContentView(R.layout.userchat);
        dao = new ChatMessageDao(QunChatActivity.this);
        // init reads from dao for the title, so dao must be assigned before this call.
        init();
        chatSessionDao = new ChatSessionDao(QunChatActivity.this);
        send = new ChatMessageSend();
        // This activity is both the context and the listener, so each broadcast ends in onReceive
        // below.
        receiver = new NormalBroadcastReceiver(this, this, " com.symerel.android.RECIPE_MESSAGE");
    }

    private void init() {
        // The title starts as the generic group string, then takes the last stored chat's to_name
        // if one exists, and the fetched group title if the task succeeds.
        ChatMessageBean bean = dao.getGroupLastChat(Constants.LOGIN_USER.getIntId(), qun_id);
        titleName = (TextView) findViewById(R.id.titleName);
        titleName.setText(R.string.group_chat);
        if (bean != null) {
            titleName.setText(bean.getTo_name());
        }
        // This runs asynchronously, and detailBean stays null until it completes, so messages sent
        // before then carry no group avatar or name.
        new GetQunDetail().execute();
        mListView = (XListView) findViewById(R.id.mList);
        mListView.setPullRefreshEnable(true);
        // Only pull-down refresh is used to page history; load-more stays off, which matches the
        // empty onLoadMore.
        mListView.setPullLoadEnable(false);
        mListView.setAutoLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setRefreshTime(getTime());
        mListView.setDividerHeight(0);
        mAdapter = new QunChatAdapter(QunChatActivity.this, mListView, qun_id);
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

    private String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    @Override
    protected void onResume() {
        // Messages that arrived while paused are picked up here, since the receiver is not
        // registered then; onReceive never reads its intent, so null is accepted.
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
     * History is prepended, so with con false the selection moves to the last newly added row:
     * loading 20 older messages selects index 19, the row just above the one that was on top. With
     * con true the list scrolls to the bottom, as on first entry.
     */
    private void getHistoryChat(boolean con) {
        // The oldest shown message (index 0) is the cursor for the next page; 0 is passed when
        // nothing is shown yet.
        long id = 0;
        if (!mAdapter.getList().isEmpty()) {
            id = mAdapter.getList().get(0).getId();
        }
        List<ChatMessageBean> beans = dao.getQunHistoryChat(Constants.LOGIN_USER.getIntId(), qun_id, id);
        if (beans != null && beans.size() > 0) {
            // Each bean is inserted at index 0, so beans [a, b] end up on screen as [b, a, …].
            for (ChatMessageBean b : beans) {
                mAdapter.addHistoryMessage(b);
            }
            if (con) {
                mAdapter.refView(con);
            }
            else {
                mAdapter.refView();
                mAdapter.setListsetSelection(beans.size() - 1);
            }
        }
    }

    @Override
    public void onReceive(Intent intent) {
        List<ChatMessageBean> list = dao.getUnReadQunChatByFormId(Constants.LOGIN_USER.getIntId(), qun_id);
        if (list != null && !list.isEmpty()) {
            Log.d(TAG, String.format("onReceive %s", list.size()));
            for (ChatMessageBean bean : list) {
                // Each message is marked read in the database before display so the next onReceive
                // does not add it again.
                bean.setIsreaded(true);
                dao.setReadMessage(bean);
            }
            mAdapter.addReceiveMessage(list);
        }
        else {
            // History loads only on the first call that finds nothing unread; if unread messages
            // exist on entry, that pass shows them instead of history.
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

    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(getTime());
    }

    @Override
    public void onLoadMore() {

    }

    private void sendMessage() {
        // Blank or whitespace-only input is ignored, and the trimmed text is what gets stored and
        // sent.
        if (!write_edit.getText().toString().trim().equals("")) {
            ChatMessageBean data = new ChatMessageBean();
            data.setFrom(Constants.LOGIN_USER.getIntId());
            data.setTo(qun_id);
            data.setMessage(write_edit.getText().toString().trim());
            data.setRq(1);
            data.setType(1);
            data.setBelong(Constants.LOGIN_USER.getIntId());
            // The timestamp is stored in seconds, not milliseconds.
            data.setDate(System.currentTimeMillis() / 1000);
            data.setIsreaded(true);
            if (detailBean != null) {
                data.setTo_avatar(detailBean.getLogo());
                data.setTo_name(detailBean.getTitle());
            }
            data.setFrom_name("我");
            // The message is handed to the sender, persisted and moved up in the session order
            // before it is shown, and the input is cleared last.
            send.addSend(data);
            dao.insert(data);
            chatSessionDao.updateSessionOrder(data.getFrom(), 1, data.getTo());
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
     * Fetches the group's details for qun_id; the execute arguments are ignored, and a parameter
     * is built from the login token instead.
     */
    private class GetQunDetail extends AsyncTask<QunIdParam, Void, QunDetailBean> {

        @Override
        protected QunDetailBean doInBackground(QunIdParam... params) {
            QunIdParam param = new QunIdParam(Constants.LOGIN_USER.getLogin_token());
            param.setGroup_id(qun_id);
            return new GroupApi().qunDetail(param);
        }

        @Override
        protected void onPostExecute(QunDetailBean result) {
            // Status 0 is taken as success; on any other status, detailBean and the title keep
            // their previous values.
            if (result.getStatus() == 0) {
                detailBean = result;
                titleName.setText(result.getTitle());
            }
        }
    }
}
