/*
 * Registers itself at runtime on the given context for a fixed set of actions and forwards each
 * matching intent to a listener. Call register() before use and unRegister() when done. unRegister
 * also clears the listener, and onReceive skips a null listener.
 */
package com.symerel.android.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.symerel.android.util.Log;

public class NormalBroadcastReceiver extends BroadcastReceiver {
	static final String TAG = "NormalBroadcastReceiver";

	private Context mContext;
	private String[] actions;
	protected OnRecevieListener listener;

	public NormalBroadcastReceiver(Context mContext,
			OnRecevieListener listener, String... action) {
		this.mContext = mContext;
		this.actions = action;
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// An action listed twice in the array makes the listener fire twice for one intent.
		for (String action : actions) {
			if (intent.getAction().equals(action)) {
				if (listener != null) {
					listener.onReceive(intent);
				}
			}
		}
	}

	/**
	 * 解除注册
	 */
	public void unRegister() {
		try {
			Log.d(TAG, "unRegister");
			mContext.unregisterReceiver(this);
			listener = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注册
	 */

	public void register() {
		try {
			Log.d(TAG, "register");
			IntentFilter filter = new IntentFilter();

			for (String action : actions) {
				filter.addAction(action);
			}

			// The highest priority puts this receiver first among receivers of an ordered
			// broadcast.
			filter.setPriority(Integer.MAX_VALUE);
			mContext.registerReceiver(this, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
