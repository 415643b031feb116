/*
 * Downloads a whole response body into a byte array. It accepts 200 and 206 as success, logs
 * request failures, and lets getResult return null when no response was kept.
 */
package com.symerel.android.net.http;

import com.symerel.android.net.http.exception.HttpException;
import com.symerel.android.util.Log;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.util.EntityUtils;

/**
 * byte[] 方式下载
 * 
 * 
 */
public class HttpResourceExecute extends HttpExecuteWrapper<byte[]> {

	public HttpResourceExecute(String url, HttpMethod method,
			HashMap<String, String> header, String content) {
		super(url, method, header, content, "UTF-8");
	}

	public HttpResourceExecute(String url, HttpMethod method,
			HashMap<String, String> header, String content, String charset) {
		super(url, method, header, content, charset);
	}

	public long getContentSize() {
		if (response != null) {

		}
		System.out.println("");
		return 0l;
	}

	@Override
	public void httpExecute() {
		try {
			super.httpExecute();
		} catch (HttpException e) {
			Log.e("HttpResourceExecute", "", e);
		}
	}

	@Override
	protected int[] correctCode() {
		// 206 Partial Content is accepted so that range requests count as success.
		return new int[] { 200, 206 };
	}

	@Override
	public byte[] getResult() {
		if (response != null) {
			try {
				// The entire body is buffered in memory, so a large download needs a matching
				// amount of heap.
				byte[] content = EntityUtils.toByteArray(response.getEntity());
				return content;
			} catch (IOException e) {
				Log.e("HttpResourceExecute", "", e);
			}
		}
		return null;
	}
}
