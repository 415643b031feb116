package com.symerel.android.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.symerel.android.api.CommonApi;
import com.symerel.android.common.entity.NoticesBean;
import com.symerel.android.common.entity.NoticesItemsBean;
import com.symerel.android.common.params.TokenParam;
import com.symerel.android.database.NoticesDao;
import com.symerel.android.util.Log;
import com.symerel.http.provider.Constants;

import java.util.List;

/**
 * Started service that polls notices on its own thread, stores them per user and broadcasts
 * RECIPE_MESSAGE_ACTION whenever a fetch returns items.
 */
public class NoticesService extends Service {
	private static final String TAG = "NoticesService";
	private GetNoticesThread thread;
	/**
	 * 服务的action
	 */
	public static final String ACTION = "com.symerel.android.NoticesService";
	
	public static final String RECIPE_MESSAGE_ACTION = "com.symerel.android.RECIPE_NOTICES";
	
	public static final String TOKEN="token";
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// Without a token extra no polling starts. A later start with another token while a thread
		// runs is ignored, so the first token stays in use.
		if (intent.getStringExtra(TOKEN)!=null) {
			sartGetMessageThread(intent.getStringExtra(TOKEN));
		}
		super.onStartCommand(intent, flags, startId);
		// If the process is killed, the system restarts the service with the last intent, so the
		// token arrives again.
		return START_REDELIVER_INTENT;
	}
	
	
	@Override
	public void onDestroy() {
		stopGetMessageThread();
		super.onDestroy();
	}
	
	/**
	 * 启动获取推送消息线程
	 */
	private void sartGetMessageThread(String token) {
		if (thread==null) {
			thread = new GetNoticesThread(token,this);
			thread.start();
		}
	}
	
	/**
	 * 停止获取推送消息线程
	 */
	private void stopGetMessageThread() {
		if (thread != null) {
			// The flag is cleared and notifyAll is called under the thread's own monitor, so a
			// pending 5-minute wait in run() ends at once and the loop exits.
			synchronized (thread) {
				thread.flag = false;
				thread.notifyAll();
			}
			thread = null;
		}
	}
	
	/**
	 * 启动服务
	 * @param mContext
	 * @param token
	 * @return
	 */
	public final static boolean startService(Context mContext,String token){
		Log.v(TAG, "startService token");
		Bundle b=new Bundle();
		b.putString(TOKEN, token);
		return startService(mContext,b);
	}
	/**
	 * 启动服务
	 * @param mContext
	 * @param extras
	 * @return
	 */
	public final static boolean startService(Context mContext,Bundle extras){
		Log.v(TAG, "startService");
		Intent serviceIntent=new Intent(ACTION);
		if (extras!=null) {
			serviceIntent.putExtras(extras);
		}
		// A non-null ComponentName means the system found a matching service.
		return mContext.startService(serviceIntent)!= null;
	}
	
	
	/**
	 * 停止服务
	 * @param mContext
	 * @return
	 */
	public final static boolean exitService(Context mContext){
		Log.v(TAG, "exitService");
		Intent serviceIntent=new Intent(ACTION);
		return mContext.stopService(serviceIntent);
	}
	
	private class GetNoticesThread extends Thread {
		/**
		 * log id
		 */
		static final String TAG = "GetMessageThread";

		private CommonApi api = new CommonApi();
		private volatile boolean flag;
		private volatile String token;
		private Context mContext;

		public GetNoticesThread(String token, Context mContext) {
			super();
			this.token = token;
			this.mContext = mContext;
			this.flag = true;
		}

		private void getNotices(){
			android.util.Log.i(TAG, "getNotices");
			TokenParam param = new TokenParam(token);
			NoticesBean notices = api.notices(param);
			if (notices.getStatus() == 0) {
				insertDB(notices);
			}else{
				android.util.Log.i(TAG, "getNotices error "+notices.getErrmsg());
			}
			
		}
		
		private void insertDB(NoticesBean notices) {
			int user_id = Constants.LOGIN_USER.getIntId();
			
			NoticesDao dao = new NoticesDao(mContext);
			
			List<NoticesItemsBean> list = dao.queryAll(user_id);
			// A user with no stored notices gets every fetched item inserted as is. Otherwise type
			// 0 items merge by type and subtype, types 1 and 2 also by id, and other types are
			// dropped.
			if(list != null && list.isEmpty() == true){
				for(NoticesItemsBean bean:notices.getItems()){
					bean.setUser_id(user_id);
					dao.insertOrUpdate(bean);
				}
			}else if(notices.getItems() != null && notices.getItems().isEmpty() == false){
				for(NoticesItemsBean bean:notices.getItems()){
					if(bean.getType() == 0){
						exeSysMessage(user_id,bean);
					}else if(bean.getType() == 1 || bean.getType() == 2){
						exeTeamMessage(user_id,bean);
					}
				}
			}
			
			// The broadcast goes out whenever the server returned any item, even if nothing new
			// was stored.
			if(notices.getItems().isEmpty()==false){
				notifiy(mContext);
			}
		}
		
		private void exeTeamMessage(int user_id,NoticesItemsBean bean){
			NoticesDao dao = new NoticesDao(mContext);
			NoticesItemsBean noticesItemsBean = dao.queryByTypeAndSubTypeAndId(user_id, bean.getType(), bean.getSubtype(),bean.getId());
			
			if(noticesItemsBean == null){
				bean.setUser_id(user_id);
				dao.insertOrUpdate(bean);
			}else{
				noticesItemsBean.setContent(bean.getContent());
				noticesItemsBean.setId(bean.getId());
				// Unread counts add up, e.g. stored 3 plus fetched 2 gives 5.
				noticesItemsBean.setUpdate(noticesItemsBean.getUpdate()+bean.getUpdate());
				noticesItemsBean.setTitle(bean.getTitle());
				noticesItemsBean.setUpdate_time(bean.getUpdate_time());
				dao.insertOrUpdate(noticesItemsBean);
			}
		}
		private void exeSysMessage(int user_id, NoticesItemsBean bean) {
			NoticesDao dao = new NoticesDao(mContext);
			// System notices keep one row per type and subtype, so a newer one overwrites the old
			// row's content, id, title and time.
			NoticesItemsBean noticesItemsBean = dao.queryByTypeAndSubType(user_id, bean.getType(), bean.getSubtype());
			
			if(noticesItemsBean == null){
				bean.setUser_id(user_id);
				dao.insertOrUpdate(bean);
			}else{
				noticesItemsBean.setContent(bean.getContent());
				noticesItemsBean.setId(bean.getId());
				noticesItemsBean.setUpdate(noticesItemsBean.getUpdate()+bean.getUpdate());
				noticesItemsBean.setTitle(bean.getTitle());
				noticesItemsBean.setUpdate_time(bean.getUpdate_time());
				dao.insertOrUpdate(noticesItemsBean);
			}
			
		}
		
		private void notifiy(Context mContext){
			android.util.Log.i(TAG, "notifiy");
			Intent intent = new Intent(RECIPE_MESSAGE_ACTION);
			mContext.sendBroadcast(intent);
		}
		
		@Override
		public void run() {
			setName("GetNoticesThread");
			android.util.Log.i("GetNoticesThread", "running...");
			// i counts rounds with the app in the background. The first such round still fetches
			// (i becomes 1); from the second on, i stays at 2 and nothing is fetched until the app
			// is in front again, which resets i.
			int i=0;
			while (flag) {
				try {
					if (packageFore()) {
						i=0;
						getNotices();
					}else {
						if (i<2) {
							i++;
						}
						if (i<2) {
							getNotices();
						}
					}
					synchronized (this) {
						try {
							// 5 * 60 * 1000 = 300000 ms between rounds.
							wait(5*60*1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					android.util.Log.e(TAG, "", e);
				}
			}
			android.util.Log.i("GetNoticesThread", "stoped");
		}
	}
	
	/**
	 * True when the top activity of the frontmost task belongs to a package starting with
	 * "com.symerel".
	 */
	private boolean packageFore() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runTaskInfos = am.getRunningTasks(1); // 参数表示最多返回的数量
		if (runTaskInfos != null && !runTaskInfos.isEmpty()) {
			ActivityManager.RunningTaskInfo runningTaskInfo = runTaskInfos.get(0);
			if (runningTaskInfo!=null) {
				String pkgName = runningTaskInfo.topActivity.getPackageName();
				if (pkgName.startsWith("com.symerel")) {// 如果最前面的任务是这个包名,则表示这个app位于最前端.
					return true;
				}
			}
		}
		return false;
	}
	
}
