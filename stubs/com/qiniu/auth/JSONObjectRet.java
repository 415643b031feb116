package com.qiniu.auth;

import com.qiniu.utils.QiniuException;

import org.json.JSONObject;

/**
 * Stand-in for the Qiniu SDK (not served by any registry): the callbacks of an upload
 * (com.qiniu.io.IO), all called on the main thread.
 */
public abstract class JSONObjectRet {
	/** Called before any byte is sent; flag is 0, the only start state of the stand-in. */
	public void onInit(int flag) {
	}

	/** Bytes sent so far out of total. */
	public abstract void onProcess(long current, long total);

	/** The storage's reply: key, hash, name, size, w, h. */
	public abstract void onSuccess(JSONObject resp);

	public abstract void onFailure(QiniuException ex);
}
