/*
 * Polls the server for chat messages every 5 seconds on a background thread, once the service has
 * been started with a user id and token. Fetched messages are written through ChatMessageDao,
 * their sessions are reordered through ChatSessionDao, and a RECIPE_MESSAGE_ACTION broadcast is
 * sent. When the app is not on top, polling pauses after one fetch until the app returns to the
 * foreground. Two server status codes make the service store an exit flag and message, broadcast
 * EXIT_ACTION and stop itself.
 */
package com.symerel.android.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.symerel.android.api.MessageApi;
import com.symerel.android.common.entity.ChatMessageBean;
import com.symerel.android.common.entity.ListReceiveChatMessageData;
import com.symerel.android.common.entity.ReceiveChatMessageData;
import com.symerel.android.common.params.ChatMessageParam;
import com.symerel.android.database.ChatMessageDao;
import com.symerel.android.database.ChatSessionDao;
import com.symerel.android.util.Log;

import java.util.List;

/**
 * 查询消息服务
 */
public class MessageService extends Service {
	public static final String ACTION = "com.symerel.android.MessageService";
	public static final String UID = "uid";
	public static final String TOKEN = "token";
	private static final String TAG = "MessageService";
	public static final String EXIT_ACTION = "com.symerel.android.Exit";
	public static final String RECIPE_MESSAGE_ACTION = " com.symerel.android.RECIPE_MESSAGE";

	/**
	 * Only one poller exists at a time; the field is cleared by stopGetMessageThread and again
	 * when run() ends.
	 */
	private GetMessageThread thread;

	public IBinder onBind(Intent intent) {
		return null;
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			// Both a uid other than -1 and a non-null token are needed; while a poller runs, the
			// uid and token of a later intent are ignored.
			if (intent.getIntExtra(UID, -1) != -1
					&& intent.getStringExtra(TOKEN) != null) {
				sartGetMessageThread(intent.getIntExtra(UID, -1),
						intent.getStringExtra(TOKEN));
			}
		}
		super.onStartCommand(intent, flags, startId);
		// Asks the system to restart the service with the last intent if it is killed, so polling
		// resumes with the same uid and token.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		stopGetMessageThread();
		super.onDestroy();
	}

	private void sartGetMessageThread(int uid, String token) {
		if (thread == null) {
			thread = new GetMessageThread(uid, token,
					MessageService.this);
			thread.start();
		}
	}

	private void stopGetMessageThread() {
		if (thread != null) {
			// Clearing the flag inside the thread's monitor and calling notifyAll wakes the 5 s
			// wait at once, so the loop exits without finishing its pause.
			synchronized (thread) {
				thread.flag = false;
				thread.notifyAll();
			}
			thread = null;
		}
	}

	public final static boolean startService(Context mContext, int uid,
			String token) {
		Log.v(TAG, String.format("startService user_id:%s", uid));
		Bundle bundle = new Bundle();
		bundle.putInt(UID, uid);
		bundle.putString(TOKEN, token);
		return startService(mContext, bundle);
	}

	public final static boolean startService(Context mContext, Bundle bundle) {
		Log.v(TAG, "startService");
		Intent newIntent = new Intent(ACTION);
		if (bundle != null) {
			newIntent.putExtras(bundle);
		}
		if (mContext.startService(newIntent) != null) {
			return true;
		} else {
			return false;
		}
	}

	public final static boolean exitService(Context mContext) {
		Log.v(TAG, "exitService");
		// Stopping the service triggers onDestroy, which ends the polling thread.
		return mContext.stopService(new Intent(ACTION));
	}

	private class GetMessageThread extends Thread {
		static final String TAG = "GetMessageThread";
		private volatile int uid;
		private volatile String token;
		/**
		 * volatile so that the poll thread sees the false written from the service.
		 */
		private volatile boolean flag;
		private MessageApi api;
		private ChatMessageDao dao;
		private ChatSessionDao chatSessionDao;

		private Context mContext;

		public GetMessageThread(int uid, String token, Context mContext) {
			api = new MessageApi();
			this.uid = uid;
			this.token = token;
			this.mContext = mContext;
			dao = new ChatMessageDao(mContext);
			chatSessionDao = new ChatSessionDao(mContext);
			flag = true;
		}

		private void getChatMessage() {
			android.util.Log.i(TAG, "getChatMessage");
			ChatMessageParam param = new ChatMessageParam(token, uid);
			ListReceiveChatMessageData listReceiveChatMessageData = api
					.getChatMessage(param);
			// Status 0 stores the messages, the two listed codes end the session, and any other
			// status is ignored until the next poll.
			if (listReceiveChatMessageData.getStatus() == 0) {
				insertDB(listReceiveChatMessageData);
			}else if(listReceiveChatMessageData.getStatus()==10001||listReceiveChatMessageData.getStatus()==10002){
				android.util.Log.i(TAG, "getChatMessage error exit"+listReceiveChatMessageData.getErrmsg());
				// commit writes the exit flag and message synchronously before the broadcast, so a
				// receiver that reads the "exit" preferences sees them.
				mContext.getSharedPreferences("exit",Context.MODE_PRIVATE).edit().putBoolean("exit", true).putString("msg", listReceiveChatMessageData.getErrmsg()).commit();
				sendBroadcast(new Intent(EXIT_ACTION));
				exitService(mContext);
			}
		}

		private void notifyUser() {
		}

		private void notifiy(Context mContext) {
			android.util.Log.i(TAG, "notifiy");
			Intent intent = new Intent(RECIPE_MESSAGE_ACTION);
			mContext.sendBroadcast(intent);
			notifyUser();
		}

		private boolean insertDB(
				ListReceiveChatMessageData listReceiveChatMessageData) {
			// An empty item list returns false without broadcasting; a non-empty one always
			// broadcasts, even if every inner list was null.
			if (listReceiveChatMessageData == null
					|| listReceiveChatMessageData.getItems().size() <= 0) {
				return false;
			}
			int size = 0;
			for (ReceiveChatMessageData item : listReceiveChatMessageData
					.getItems()) {
				if (item.getItems() != null) {
					for (ChatMessageBean data : item.getItems()) {
						// Each message takes its group's rp value as rq and has its belong field
						// set to the polling uid.
						data.setRq(item.getRp());
						data.setBelong(uid);
						dao.insert(data);
						// rq 0 orders the session by the sender, and rq 1 to 3 by the recipient;
						// other values are stored without changing the session order.
						if (data.getRq() == 0) {
							chatSessionDao.updateSessionOrder(uid,
									data.getRq(), data.getFrom());
						} else if (data.getRq() == 2) {
							chatSessionDao.updateSessionOrder(uid,
									data.getRq(), data.getTo());
						} else if (data.getRq() == 3) {
							chatSessionDao.updateSessionOrder(uid,
									data.getRq(), data.getTo());
						} else if (data.getRq() == 1) {
							chatSessionDao.updateSessionOrder(uid,
									data.getRq(), data.getTo());
						}
						size++;
					}
				}
			}

			android.util.Log.i(TAG, "insertDB data size:" + size);
			notifiy(mContext);
			return true;
		}

		@Override
		public void run() {
			setName(TAG);

			android.util.Log.i(TAG, "running...");
			// i counts background passes: the foreground resets it to 0, the first background pass
			// raises it to 1 and fetches, the second raises it to 2 and skips, and later passes
			// stay at 2 and skip.
			int i = 0;
			while (flag) {
				try {
					if (packageFore()) {
						i = 0;
						getChatMessage();
					} else {
						if (i < 2) {
							i++;
						}
						if (i < 2) {
							getChatMessage();
						}
					}
					// Waiting on the thread's own monitor lets stopGetMessageThread cut the 5 s
					// pause short.
					synchronized (this) {
						try {
							wait(5 * 1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					// A failure in one poll is logged, and the loop keeps running.
					android.util.Log.e(TAG, "", e);
				}
			}
			android.util.Log.i(TAG, "stoped");
			// Clears the service's reference so that a later start can create a new poller.
			MessageService.this.thread = null;
		}

	}

	// 判断包是否在最前
	private boolean packageFore() {
		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is checked. The app counts as foreground when its package starts with
		// "com.symerel".
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		if (list != null && !list.isEmpty()) {
			ActivityManager.RunningTaskInfo taskInfo = list.get(0);
			if (taskInfo != null) {
				if (taskInfo.topActivity.getPackageName().startsWith(
						"com.symerel")) {
					return true;
				}
			}
		}
		return false;
	}
}
