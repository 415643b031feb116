/*
 * Waits in the background for the number of milliseconds given as the first execute argument, then
 * calls the listener's onPostExecute on the UI thread; the listener's onPreExecute runs before the
 * wait. Each callback is skipped if the task was cancelled or no listener is set.
 */
package com.symerel.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

@SuppressLint("NewApi")
public class UIDelay extends AsyncTask<Long, Void, Void>{
	private UIDelayListener listener;
	public UIDelay(UIDelayListener listener){
		this.listener = listener;
	}
	
	

	@Override
	protected void onPreExecute() {
		
		if(!isCancelled() && listener != null)
			listener.onPreExecute();
	}

	@Override
	protected Void doInBackground(Long... params) {
		if(params != null ){
			if( params[0] != null){
				try {
					Thread.sleep(params[0]);
				} catch (InterruptedException e) {
					// An interrupted sleep is logged, and the task still finishes and reports
					// completion.
					Log.e( "UIDelay", "", e);
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		
		if(!isCancelled() && listener != null)
			listener.onPostExecute();
	}


	public UIDelayListener getListener() {
		return listener;
	}

	public void setListener(UIDelayListener listener) {
		this.listener = listener;
	}



	public interface UIDelayListener{
		void onPreExecute();
		void onPostExecute();
	}
}
