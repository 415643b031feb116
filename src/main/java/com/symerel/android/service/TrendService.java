package com.symerel.android.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.symerel.android.api.CommonApi;
import com.symerel.android.common.entity.ListTrendsBean;
import com.symerel.android.common.params.TrendsParam;
import com.symerel.android.database.TrendsDao;
import com.symerel.android.util.Log;
import com.symerel.http.provider.Constants;

/**
 * Fetches trends at most once per INTERVAL per logged-in user and broadcasts ACTION_COMPLETE when
 * the fetch ends.
 */
public class TrendService extends IntentService {
	
    public static final String ACTION = "com.symerel.android.Trend";
	static final String TAG = "TrendService";
	
	public static final long INTERVAL = 300000;	//5分钟
	
	public static final String ACTION_COMPLETE = ACTION + ".Complete";
	
	public static final String APPUPDATE_TIME = "Trend_Time";
	
	private GetTrendTask getTrendTask;
	
	public TrendService() {
		super(ACTION);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.d(TAG, "onHandleIntent");
		// Only one fetch at a time; onPostExecute clears the task.
		if (getTrendTask == null){
			long interval = System.currentTimeMillis() - getCheckTime();
			// The stored time is 0 when never saved, so the first call always fetches.
			if (interval > INTERVAL){
				getTrendTask = new GetTrendTask();
				getTrendTask.execute();
			}
		}
	}
	
	/**
	 * 启动服务
	 * @param mContext
	 * @return
	 */
	public final static boolean startService(Context mContext){
		Log.v(TAG, "startService");
		Intent serviceIntent=new Intent(ACTION);
		return mContext.startService(serviceIntent)!= null;
	}
	
	public long getCheckTime(){
		SharedPreferences sharedPreferences = getApplication().getSharedPreferences(ACTION,
	            Context.MODE_PRIVATE);
	    // The key is per user, e.g. "Trend_Time_42" for user id 42.
	    return sharedPreferences.getLong(APPUPDATE_TIME+"_"+Constants.LOGIN_USER.getId(), 0);
	}
	
	/**
	 * 保存更检更新时间
	 * @param time
	 * @return
	 */
	public boolean saveCheckTime(long time){
		SharedPreferences sharedPreferences = getApplication().getSharedPreferences(ACTION,
	            Context.MODE_PRIVATE);
	    return sharedPreferences.edit().putLong(APPUPDATE_TIME+"_"+Constants.LOGIN_USER.getId(), time).commit();
	}
	
	private class GetTrendTask extends AsyncTask<Void, Void, ListTrendsBean> {

		@Override
		protected ListTrendsBean doInBackground(Void... params) {
			Log.d(TAG, "doInBackground");
			
			TrendsParam vo = new TrendsParam(Constants.LOGIN_USER.getLogin_token());
			vo.setUid(Constants.LOGIN_USER.getIntId());
			ListTrendsBean result = null;
			try {
				vo.setData("");
				CommonApi commonApi = new CommonApi();
				result = commonApi.trends(vo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(ListTrendsBean result) {
			Log.d(TAG, "onPostExecute");
			// Only a successful response saves the check time, so a failed fetch is retried on the
			// next start.
			if (result != null && result.getStatus() == 0){
				//更新检查更新时间
				saveCheckTime(System.currentTimeMillis());
				if (result.getItems().isEmpty() == false){
					new TrendsDao(TrendService.this).saveListTrends(Constants.LOGIN_USER.getIntId(), result);
				}
			}
			//执行完毕通知
			sendBroadcast();
			getTrendTask = null;
		}
		
		private void sendBroadcast(){
			Intent intent = new Intent(ACTION_COMPLETE);
			TrendService.this.sendBroadcast(intent);
		}
	}
}
