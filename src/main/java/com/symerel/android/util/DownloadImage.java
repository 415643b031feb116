/*
 * Downloads a URL's bytes on a background thread, writes them to the save path, asks the media
 * scanner to index the file and toasts the outcome. This object is its own scanner client.
 * doInBackground connects, onMediaScannerConnected starts the scan and onScanCompleted
 * disconnects.
 */
package com.symerel.android.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.symerel.android.net.http.HttpExecute;
import com.symerel.android.net.http.HttpResourceExecute;

import java.io.File;
import java.io.FileOutputStream;

public class DownloadImage extends AsyncTask<String, Void, Boolean> implements
		MediaScannerConnection.MediaScannerConnectionClient {
	private MediaScannerConnection msc;
	private Context mContext;
	private String url;
	private String save;

	public DownloadImage(Context mContext, String url, String save) {
		this.mContext = mContext;
		this.url = url;
		this.save = save;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		HttpResourceExecute execute = new HttpResourceExecute(url,
				HttpExecute.HttpMethod.GET, null, null);
		execute.httpExecute();
		byte[] result = execute.getResult();
		if (result != null) {
			try {
				File file = new File(save);
				// A path with no parent makes getParentFile return null; the exception is caught
				// below and the task reports failure.
				if(!file.getParentFile().exists()){
					file.getParentFile().mkdirs();
				}
				FileOutputStream out = new FileOutputStream(file);
				try {
					out.write(result);
					out.flush();
				} finally {
					out.close();
				}
				msc = new MediaScannerConnection(mContext, this);
				// True is returned once the bytes are written, before the scan has finished.
				msc.connect();
				return true;
			} catch (Exception e) {
				Log.e("DownloadImage", "", e);
			}
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result != null && result) {
			Toast.makeText(mContext, "已保存到" + save, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mContext, "保存失败,请重试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onMediaScannerConnected() {
		Log.v("onMediaScannerConnected", "scan start");
		msc.scanFile(new File(save).getAbsolutePath(), "image/jpeg");
	}

	@Override
	public void onScanCompleted(String arg0, Uri arg1) {
		Log.v("onScanCompleted", "scan completed arg1:" + arg1);
		msc.disconnect();
	}

}
