/*
 * Fetches an ad list, caches each ad image in a directory on external storage, and shows one ad in
 * an activity once enough time has passed since the last one. onStartCommand starts a download
 * thread and a show thread, each only when its field is empty. The download thread saves the list,
 * with each item's local path, as JSON in preferences. The show thread reads that JSON to check
 * the timing and to find the file for the ad the server picks. Both threads share that preferences
 * entry, and the synchronized updates serialize its read-modify-write cycles.
 */
package com.symerel.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.symerel.activity.common.ShowADActivity;
import com.symerel.android.api.CommonApi;
import com.symerel.android.common.params.TokenParam;
import com.symerel.android.net.http.HttpExecute;
import com.symerel.android.net.http.HttpResourceExecute;
import com.symerel.android.service.ad.ADItem;
import com.symerel.android.service.ad.ADObject;
import com.symerel.android.service.ad.ADObjectResult;
import com.symerel.android.service.ad.ADResult;
import com.symerel.http.provider.Constants;
import com.symerel.util.MSharePreference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class DownloadService extends Service {

	public static String ADSERVICE = "com.symerel.android.service.DownloadService";

	static final int Flag_Init = 0;
	static final int Flag_Down = 1;
	static final int Flag_Pause = 2;
	static final int Flag_Done = 3;

	/**
	 * Set in onCreate, so getInstance returns null until the service has been created.
	 */
	private static DownloadService instance;

	Gson gson;

	DownThread mDownThread; // 下载线程
	ShowThread mShowThread; // 显示线程

	private String ad_cache = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "symerel" + File.separator
			+ "ad";

	/**
	 * Preferences key that holds the Gson-serialized ADResult shared by both threads.
	 */
	String ADPARAM = "adlist_param";

	public static DownloadService getInstance() {
		return instance;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		gson = new Gson();
		instance = this;
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Both threads start together, so the first show check reads whatever list an earlier run
		// saved, not the one being downloaded now.
		if (mDownThread == null) {
			mDownThread = new DownThread();
			mDownThread.start();
		}

		// mShowThread is cleared only in onDestroy, so the show check runs once per service
		// instance.
		if (mShowThread == null) {
			mShowThread = new ShowThread();
			mShowThread.start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		try {
			mShowThread.interrupt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mShowThread = null;
		super.onDestroy();
	}

	private void saveToLocal(ADResult adResult) {
		String result = gson.toJson(adResult);
		MSharePreference.setString(getApplicationContext(), ADPARAM, result);
	}

	/** 更新数据 */
	private synchronized void updateData(ADResult adResult) {
		// The fresh list from the server takes the stored last show time, so refreshing the list
		// does not reset the display interval.
		ADResult oldAdResult = getAdInfo();
		if (oldAdResult != null) {
			adResult.setLast_show_time(oldAdResult.getLast_show_time());
		}
		saveToLocal(adResult);
	}

	/** 获取本地保存的广告列表信息 */
	private ADResult getAdInfo() {
		String result = MSharePreference.getString(getApplicationContext(),
				ADPARAM, "");
		// Returns null when nothing has been saved yet; toShow and the update methods check for
		// that.
		ADResult adResult = gson.fromJson(result, ADResult.class);
		return adResult;
	}

	/** 获取广告图片的本地路径 */
	private String getShowPath(String url) {
		ADResult adResult = getAdInfo();
		List<ADItem> items = adResult.getItems();

		// Matches by exact image URL; an ad with no cached entry yields an empty path, which
		// getCurrentAD answers by downloading again.
		for (int i = 0; i < items.size(); i++) {
			ADItem adObject = items.get(i);
			if (adObject.getImage().equals(url)) {
				return adObject.getPath();
			}
		}
		return "";
	}

	/** 更新最后一次显示时间 */
	private synchronized void updateLastShowTime() {
		ADResult adResult = getAdInfo();
		// Times are stored as whole seconds in an int, the same unit that toShow compares against
		// getSpace_time.
		int now = (int) (System.currentTimeMillis() / 1000);
		if (adResult != null) {
			adResult.setLast_show_time(now);
			saveToLocal(adResult);
		}
	}

	/** 判断是否达到显示的时间 */
	private boolean toShow() {
		ADResult adResult = getAdInfo();
		if (adResult != null) {
			int now = (int) (System.currentTimeMillis() / 1000);
			// Trace: a last show at 1000 with a space of 3600 gives false until now exceeds 4600;
			// equality still waits.
			if (now > (adResult.getLast_show_time() + adResult.getSpace_time())) {
				return true;
			}
		}
		return false;
	}

	/** 调用广告展示 */
	private void getCurrentAD() {
		boolean error = false;
		CommonApi api = new CommonApi();
		TokenParam param = new TokenParam(
				Constants.LOGIN_USER.getLogin_token());
		ADObjectResult result = api.getShowAD(param);

		if (result != null) {
			ADObject aditem = result.getItem();

			Log.d("ad_log", "show ad item result ::: " + result.toString());

			error |= aditem == null;
			error |= result == null;

			if (!error) {
				// The server picks the ad; only its image URL is used to look up the local copy.
				String path = getShowPath(aditem.getImage());

				if (!TextUtils.isEmpty(path)) {
					File file = new File(path);
					// A known path whose file is missing shows nothing and does not start a
					// download.
					if (file.exists()) {
						Log.d("ad_log", "show image ::: " + path);
						aditem.setImagePath(path);
						Intent dialog = new Intent(getBaseContext(),
								ShowADActivity.class);
						dialog.putExtra(ShowADActivity.ADIMAGEPATH, aditem);
						dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getApplication().startActivity(dialog);
						// Recording the show time after the launch keeps the next show at least
						// space_time seconds away.
						updateLastShowTime();
					}
				} else {
					// 重新下载
					if (mDownThread == null || !mDownThread.isAlive()) {
						mDownThread = new DownThread();
						mDownThread.start();
					}
				}
			}
		}
	}

	/** 下载广告文件 */
	private void download(String url) {
		String adFile = getADFile(url);
		// A URL that cannot be parsed or that maps outside the cache directory is never fetched.
		if (adFile == null) {
			return;
		}

		HttpResourceExecute httpResource = new HttpResourceExecute(url,
				HttpExecute.HttpMethod.GET, null, null);
		httpResource.httpExecute();
		byte[] dataByte = httpResource.getResult();

		if (dataByte != null) {
			try {
				File mFile = new File(adFile);
				if (mFile.getParentFile().exists() == false) {
					mFile.getParentFile().mkdirs();
				}

				FileOutputStream out = new FileOutputStream(mFile);
				try {
					out.write(dataByte);
					out.flush();
				} finally {
					out.close();
				}
			} catch (Exception e) {
				Log.e("download ad err", String.valueOf(e.getMessage()));
			}
		}
	}

	/** 获取广告存放的路径 */
	private String getADFile(String url) {
		try {
			URL mUrl = new URL(url);

			// Trace: a URL whose path is /img/a.png gives ad_cache + /img/a.png. A path such as
			// /../x resolves to the parent of the cache directory, fails the prefix test and
			// returns null; so does an empty path, which resolves to the cache directory itself.
			String path = ad_cache + mUrl.getPath();
			String base = new File(ad_cache).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			if (target.startsWith(base + File.separator)) {
				return path;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public final boolean startService(Context mContext, boolean auto_check) {
		Intent newIntent = new Intent(ADSERVICE);
		if (mContext.startService(newIntent) != null) {
			return true;
		} else {
			return false;
		}
	}

	public final boolean startService(Context mContext) {
		return startService(mContext, true);
	}

	public void stopService() {
		this.stopSelf();
	}

	/** 下载 */
	class DownThread extends Thread {

		@Override
		public void run() {
			CommonApi commonApi = new CommonApi();
			TokenParam param = new TokenParam(
					Constants.LOGIN_USER.getLogin_token());
			ADResult adResult = commonApi.getADList(param);

			if (adResult != null) {
				List<ADItem> adItems = adResult.getItems();

				for (int i = 0; i < adItems.size(); i++) {

					ADItem item = adItems.get(i);
					String url = item.getImage();
					String adFile = getADFile(url);
					if (adFile == null) {
						continue;
					}
					File wallpaper = new File(adFile);

					Log.d("ad_log", "download item path ::: " + adFile);
					// Files already present are not downloaded again, and each item keeps its path
					// even if its download produced no file.
					if (!wallpaper.exists()) {
						download(url);
					}
					item.setPath(adFile);
				}
				// Saved only after the whole loop finishes, so the show thread sees the paths only
				// after a complete pass.
				updateData(adResult);
			}
		}
	}

	/** 显示 */
	class ShowThread extends Thread {

		@Override
		public void run() {
			if (toShow()) {
				getCurrentAD();
			}
		}
	}
}
