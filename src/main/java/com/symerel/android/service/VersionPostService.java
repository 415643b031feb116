package com.symerel.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.symerel.android.api.CommonApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.params.VersionPostParam;
import com.symerel.android.util.Log;
import com.symerel.android.util.VersionTools;
import com.symerel.http.provider.Constants;

/**
 * Posts the app version and the last saved location to the server every 30 minutes.
 */
public class VersionPostService extends Service {

	private VersionPostThread postThread;
	public static final String ACTION = "com.symerel.android.VersionPostService";

	/**
	 * 30分钟执行一次
	 */
	public final static long INTERVAL = 30 * 60 * 1000;

	static final String TAG = "VersionPostService";

	/**
	 * The thread starts once the service has its context (which it reads), before onStartCommand.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		postThread = new VersionPostThread();
		postThread.start();
	}

	/**
	 * 线程获得版本号.
	 */
	private class VersionPostThread extends Thread {
		volatile boolean flag = true;
		CommonApi api;

		@Override
		public void run() {
			this.setName("VersionPostThread");
			Log.d(TAG + "VersionPostThread", "VersionPostThread start");
			api = new CommonApi();
			while (flag) {
				try {
					// Up to three attempts with a 30 s wait after each failure; after the third
					// failure the 30-minute wait follows.
					for (int i = 0; i < 3; i++) {
						if (toServerVersion()) {
							break;
						}
						// 出现网络错误30秒钟后重试
						synchronized (this) {
							wait(30000);
							// A stop request during a retry wait ends run() at once.
							if (!flag) {
								return;
							}
						}
					}
					// 30分钟进行一次版本号提交
					synchronized (this) {
						wait(INTERVAL);
					}
				} catch (InterruptedException e) {
					Log.e(TAG + "VersionPostThread", "", e);
				}
			}
			Log.d(TAG + "VersionPostThread", "VersionPostThread stop");
		}

		/**
		 * 把版本号提交到服务器.
		 * 
		 * @return
		 */
		private boolean toServerVersion() {
			boolean b = false;
			try {
				VersionPostParam vo = new VersionPostParam(Constants.LOGIN_USER.getLogin_token());
				vo.setVersion_code(VersionTools.getVersionCode(VersionPostService.this));
				vo.setVersion_number(VersionTools.getVersionName(VersionPostService.this));
				SharedPreferences mSharedPreferences = getSharedPreferences("user_location", MODE_PRIVATE);
				// "0" is used when no location has been saved.
				String latitude = mSharedPreferences.getString("latitude", "0");
				String longitude = mSharedPreferences.getString("longitude", "0");
				vo.setLongitude(longitude);
				vo.setLatitude(latitude);
				BaseBean result = api.versionPost(vo);
				if (result != null && result.getStatus() == 0) {
					return true;
				}
			} catch (Exception e) {
			}
			return b;
		}

		/**
		 * 销毁服务时停止获取版本号线程
		 */
		public void stopVersionPost() {
			flag = false;
			// notifyAll under the monitor wakes whichever wait is pending, so the thread exits
			// without sitting out the interval.
			synchronized (this) {
				notifyAll();
			}
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A new thread replaces one whose run() has already returned.
		if (!postThread.isAlive()) {
			postThread = new VersionPostThread() ;
			postThread.start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		if (postThread != null) {
			postThread.flag = false;
			postThread.stopVersionPost();
		}
		super.onDestroy();
	}

	/**
	 * 启动服务
	 * 
	 * @param mContext
	 * @return
	 */
	public final static boolean startService(Context mContext) {
		Log.v(TAG, "startService");
		Intent serviceIntent = new Intent(ACTION);
		return mContext.startService(serviceIntent) != null;
	}

	/**
	 * 停止服务
	 * 
	 * @param mContext
	 * @return
	 */
	public final static boolean exitService(Context mContext) {
		Log.v(TAG, "exitService");
		Intent serviceIntent = new Intent(ACTION);
		return mContext.stopService(serviceIntent);
	}
}
