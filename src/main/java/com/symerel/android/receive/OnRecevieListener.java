/*
 * Callback that receives each intent a NormalBroadcastReceiver matches.
 */
package com.symerel.android.receive;

import android.content.Intent;

public interface OnRecevieListener {

	public void onReceive(Intent intent);

}
