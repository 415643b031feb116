/*
 * Returns the response body as a live InputStream, which the caller reads and closes. httpExecute
 * is inherited unchanged, so HttpException reaches the caller. getResult is null when the response
 * was cleared or its content stream cannot be obtained.
 */
package com.symerel.android.net.http;

import com.symerel.android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * InputStream 方式下载
 */
public class HttpStreamExecute extends HttpExecuteWrapper<InputStream> {

	public HttpStreamExecute(String url, HttpMethod method,
			HashMap<String, String> header, String content) {
		super(url, method, header, content);
	}

	@Override
	public InputStream getResult() {
		if (response != null) {
			InputStream is;
			try {
				is = response.getEntity().getContent();
				return is;
			} catch (IllegalStateException e) {
				Log.e("HttpStreamExecute", "", e);
			} catch (IOException e) {
				Log.e("HttpStreamExecute", "", e);
			}

		}
		return null;
	}

}
