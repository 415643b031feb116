/*
 * Returns the response body as a String. httpExecute logs and swallows HttpException, so an I/O
 * failure and an unaccepted status code both show up only as a null getResult. The body is decoded
 * as UTF-8 when the response declares no charset of its own.
 */
package com.symerel.android.net.http;

import com.symerel.android.net.http.exception.HttpException;
import com.symerel.android.util.Log;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.util.EntityUtils;

public class HttpNormalExecute extends HttpExecuteWrapper<String> {

	public HttpNormalExecute(String url, HttpMethod method,
			HashMap<String, String> header, String content) {
		super(url, method, header, content, "UTF-8");
	}

	public HttpNormalExecute(String url, HttpMethod method,
			HashMap<String, String> header, byte[] content) {
		super(url, method, header, content);
	}

	public HttpNormalExecute(String url, HttpMethod method,
			HashMap<String, String> header, String content, String charset) {
		super(url, method, header, content, charset);
	}

	@Override
	public void httpExecute() {
		try {
			super.httpExecute();
		} catch (HttpException e) {
			Log.e("HttpNormalExecute", "httpExecute fail", e);
		}
	}

	@Override
	public String getResult() {
		if (response != null) {
			String result = null;
			try {
				// This reads the entity's content, and a streamed entity can be read only once, so
				// a second getResult on the same response may fail or return nothing.
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
				Log.d("HttpNormalExecute", "result: [ " + result + " ]");
				return result;
			} catch (IOException e) {
				Log.e("HttpNormalExecute", "", e);
			}
		}
		return null;
	}
}
