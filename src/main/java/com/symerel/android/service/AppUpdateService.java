/*
 * Checks the server for the latest app version from the IntentService worker. startService queues
 * an intent with an auto-check flag; automatic checks run at most once an hour, based on a
 * timestamp in private preferences, while manual checks always run. The result is saved through
 * VersionDao, and an ACTION_COMPLETE broadcast follows whether or not the status is 0. The
 * getVersionTask field blocks a second check while one is in flight.
 */
package com.symerel.android.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.symerel.android.api.CommonApi;
import com.symerel.android.common.entity.VersionBean;
import com.symerel.android.database.VersionDao;
import com.symerel.android.util.Log;
import com.symerel.android.util.VersionTools;

/**
 * 检查应用程序是否有可更新的最新版本
 * 
 */
public class AppUpdateService extends IntentService {

	static final String TAG = "AppUpdateService";
	private GetVersionTask getVersionTask;
	public static final String ACTION_COMPLETE = "com.symerel.android.AppUpdate.Complete";
	/**
	 * One hour in milliseconds: 60 × 1000 × 60 = 3,600,000.
	 */
	public static final long CHECK_INTERVAL = 60 * 1000 * 60;
	public static final long LOOK_INTERVAL = 60 * 1000 * 60;

	public static final String APPUPDATE_TIME = "AppUpdate_Time";
	public static final String ACTION = "com.symerel.android.AppUpdate";
	public static final String ATUO_CHECK = "auto_check";

	public AppUpdateService() {
		super(ACTION);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (getVersionTask == null) {
			boolean auto_check = intent.getBooleanExtra(ATUO_CHECK, false);
			if (auto_check) {
				long nowTime = System.currentTimeMillis();
				// Trace: a check saved 30 minutes ago gives 1,800,000 ms, under the interval, so
				// no task starts; a stored 0 means no automatic check has succeeded yet, so the
				// check runs.
				if ((nowTime - getCheckTime()) > CHECK_INTERVAL || getCheckTime() == 0) {
					getVersionTask = new GetVersionTask(true);
					getVersionTask.execute();
				}
			} else {
				getVersionTask = new GetVersionTask(false);
				getVersionTask.execute();
			}

		}
	}

	public static final boolean startService(Context mContext,
			boolean auto_check) {
		Log.v(TAG, "startService");
		Intent newIntent = new Intent(ACTION);
		newIntent.putExtra(ATUO_CHECK, auto_check);
		// Context.startService returns null when no service matches the action; that null becomes
		// false here.
		if (mContext.startService(newIntent) != null) {
			return true;
		} else {
			return false;
		}
	}

	public static final boolean startService(Context mContext) {
		return startService(mContext, true);
	}

	
	public long getCheckTime(){
		SharedPreferences sharedPreferences=this.getApplication().getSharedPreferences(ACTION, Context.MODE_PRIVATE);
		long time=sharedPreferences.getLong(APPUPDATE_TIME, 0);
		return time;
	}
	
	public boolean saveCheckTime(long time){
		SharedPreferences sharedPreferences=this.getApplication().getSharedPreferences(ACTION, Context.MODE_PRIVATE);
		return sharedPreferences.edit().putLong(APPUPDATE_TIME, time).commit();
	}
	
	private class GetVersionTask extends AsyncTask<Void, Void, VersionBean> {
		private boolean auto_check;

		public GetVersionTask(boolean auto_check) {
			this.auto_check = auto_check;
		}

		@Override
		protected VersionBean doInBackground(Void... arg0) {
			CommonApi api = new CommonApi();
			VersionBean versionBean = api.version();
			return versionBean;
		}

		@Override
		protected void onPostExecute(VersionBean versionBean) {
			if (versionBean.getStatus() == 0) {
				VersionDao versionDao = new VersionDao(AppUpdateService.this);
				VersionBean oldVersionBean = versionDao.query();
				// When a version row already exists, its look time is carried over and the looked
				// flag is reset to false.
				if (oldVersionBean != null) {
					versionBean.setLooked(false);
					versionBean.setLooktime(oldVersionBean.getLooktime());
				}
				versionDao.insertOrUpdate(versionBean);
				// Only automatic checks with status 0 record the check time, so a failed automatic
				// check is tried again on the next start rather than after an hour.
				if (auto_check) {
					saveCheckTime(System.currentTimeMillis());
					if (VersionTools.comparVersion(AppUpdateService.this,
							versionBean)) {
					}
				}
			}
			// Listeners get ACTION_COMPLETE even when the status is non-zero; then the field is
			// cleared so the next intent can start a new check.
			sendBroadcast();
			getVersionTask = null;
		}

		private void sendBroadcast() {
			Intent intent = new Intent(ACTION_COMPLETE);
			AppUpdateService.this.sendBroadcast(intent);
		}
	}
}
