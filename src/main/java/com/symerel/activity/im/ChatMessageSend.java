package com.symerel.activity.im;

import android.os.AsyncTask;

import com.symerel.android.api.BaseApi;
import com.symerel.android.api.MessageApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ChatMessageBean;
import com.symerel.android.common.params.SendChatMessageParam;
import com.symerel.http.provider.Constants;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Sends queued chat messages in order, using at most one background task at a time.
 */
public class ChatMessageSend {
	private Queue<ChatMessageBean> queue = new LinkedList<ChatMessageBean>();

	// Guarded by queue; true while a task is still polling the queue
	private boolean running;

	private class TaskSend extends AsyncTask<Void, Void, BaseBean> {
		private MessageApi api = new MessageApi();

		// Sends queued messages until the queue is empty or a send returns a
		// non-zero status
		@Override
		protected BaseBean doInBackground(Void... params) {
			ChatMessageBean data = null;
			// A message leaves the queue once the server has answered; one that did not reach it
			// stays first, and it and the messages after it are sent when the next addSend starts
			// a new task.
			while (true) {
				synchronized (queue) {
					data = queue.peek();
					if (data == null) {
						running = false;
						break;
					}
				}
				SendChatMessageParam param = new SendChatMessageParam(
						Constants.LOGIN_USER.getLogin_token());
				param.setUid(Constants.LOGIN_USER.getIntId());
				param.setData(data);
				BaseBean bean = api.sendChatMessage(param);
				synchronized (queue) {
					if (bean.getStatus() != BaseApi.network_err) {
						queue.poll();
					}
				}
				if (bean.getStatus() != 0) {
					synchronized (queue) {
						running = false;
					}
					break;
				}
			}
			return null;
		}

	}

	private TaskSend taskSend;

	public void addSend(ChatMessageBean bean) {
		if (bean != null) {
			synchronized (queue) {
				queue.add(bean);
				// A running task will poll this bean itself, so a new task starts only when no
				// task is still polling the queue.
				if (!running) {
					running = true;
					taskSend = new TaskSend();
					taskSend.execute();
				}
			}
		}
	}

}
