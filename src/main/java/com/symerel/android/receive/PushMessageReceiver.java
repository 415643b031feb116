/*
 * Handles callbacks from the push library's receiver base class. A successful bind starts a
 * background thread that sends the push user id and the saved login token to the app server,
 * retrying on failure. A pass-through message is parsed as JSON into a PushMessageBean, stored
 * through PushSharePreference and shown as a status-bar notification that opens the launch
 * activity. The remaining callbacks only log or do nothing.
 */
package com.symerel.android.receive;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.symerel.R;
import com.symerel.activity.ApploadAcitivity;
import com.symerel.android.api.CommonApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.PushMessageBean;
import com.symerel.android.common.params.BaiduPushParam;
import com.symerel.android.util.JSON;
import com.symerel.util.MSharePreference;
import com.symerel.util.PushSharePreference;

import java.util.List;

public class PushMessageReceiver extends FrontiaPushMessageReceiver {

	/** TAG to Log */
	static final String TAG = "PushMessageReceiver";

	/**
	 * 绑定请求的结果回调。绑定成功后将user id上传到应用server。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 * @return none
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = String.format(
				"onBind errorCode:%s appid:%s userId:%s channelId:%s requestId:%s",
				errorCode, appid, userId, channelId, requestId);
		Log.e(TAG, responseString);
		// Only a zero error code starts the upload; any other code is only logged.
		if (errorCode == 0) {
			// A missing token is sent as an empty string rather than null, so the param always
			// carries a string.
			UploadBaiduPushParam baiduPushParam = new UploadBaiduPushParam(
					userId,
					MSharePreference.getUserToken(context) == null ? ""
							: MSharePreference.getUserToken(context));
			baiduPushParam.start();
		}
	}

	/**
	 * Runs the server call on its own thread instead of inside the receiver callback.
	 */
	private class UploadBaiduPushParam extends Thread {
		private String key;
		private String token;

		public UploadBaiduPushParam(String key, String token) {
			this.key = key;
			this.token = token;
		}

		public void run() {
			Log.e("UploadBaiduPushParam", "run");
			// 绑定事件上传到server端，最多尝试3次
			CommonApi api = new CommonApi();
			BaiduPushParam setkeyParam = new BaiduPushParam(token, key);
			// Trace with three failures: calls run with retry at 3, 2 and 1, each followed by a 5
			// s sleep, and the decrement to 0 ends the loop, so the last failure still waits 5 s
			// before the thread exits.
			int retry = 3;
			do {
				BaseBean baseBean = api.setkey(setkeyParam);
				if (baseBean.getStatus() == 0) {
					break;
				} else {
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					retry--;
					if (retry <= 0) {
						break;
					}
				}
			} while (true);
		}
	}

	/**
	 * delete tags接口的返回值
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            返回码（0 - 成功）
	 * @param successTags
	 *            成功删除的tags
	 * @param failTags
	 *            删除失败的tags
	 * @param requestId
	 *            分配给对云推送的请求的id
	 * @return none
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> successTags, List<String> failTags, String requestId) {
		Log.d(TAG, "onDelTags");
	}

	/**
	 * listTags接口的返回值
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            返回码（0 - 成功）
	 * @param tags
	 *            当前应用设置的Tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 * @return none
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		Log.d(TAG, "onListTags");
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		Log.d(TAG, "onMessage");
		// When parsing yields null, the message is neither stored nor shown.
		PushMessageBean entity = JSON.fromJsonAsObject(message, PushMessageBean.class);
		if (entity != null) {
			PushSharePreference pushSharePreference = new PushSharePreference(context);
			pushSharePreference.setAdd(entity, true);
			sendNotifiy(context, entity);
		}
	}

	@SuppressLint("NewApi")
	private void sendNotifiy(Context mContext, PushMessageBean entity) {
		NotificationManager nm = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Targets the launch activity by explicit component with MAIN and LAUNCHER, and NEW_TASK
		// with RESET_TASK_IF_NEEDED makes a tap behave like starting the app from the launcher,
		// bringing up an existing task.
		Intent appIntent = new Intent(Intent.ACTION_MAIN);
		appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		appIntent.setComponent(new ComponentName(mContext.getPackageName(),
				ApploadAcitivity.class.getName()));
		appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for every notification
		// instead of creating a new one each time.
		PendingIntent appPendingIntent = PendingIntent.getActivity(mContext, 0,
				appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification();
		// Auto-cancel removes the notification when it is tapped; the LED is blue with an on-time
		// of 5000 ms.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.ledARGB = Color.BLUE;
		notification.ledOnMS = 5000;
		
		CharSequence contentTitle = entity.getTitle();
		CharSequence contentText = entity.getContent();

		notification.when = System.currentTimeMillis();
		
		notification.icon = R.drawable.logo;
		// The ticker is the app name, a colon, then the message title, e.g. "AppName:Hello" for
		// the title "Hello".
		notification.tickerText =String.format("%s:%s",mContext.getString(R.string.app_name), entity.getTitle());
		notification.setLatestEventInfo(mContext, contentTitle, contentText,
				appPendingIntent);
		// The fixed id 1 means each new push replaces the previous notification rather than adding
		// another.
		nm.notify(1, notification);
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
	}

	/**
	 * unbind() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示从云推送解绑定成功；非0表示失败。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
	}
}
