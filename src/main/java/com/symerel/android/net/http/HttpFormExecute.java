/*
 * Sends a POST whose body is an HttpEntity set by the caller instead of the byte array. The byte
 * constructor selects byte mode, so httpExecute calls the override below, which ignores the bytes
 * and sends httpEntity. setHttpEntity must be called before httpExecute, because otherwise the
 * POST goes out with a null entity.
 */
package com.symerel.android.net.http;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

public class HttpFormExecute extends HttpNormalExecute {

	private HttpEntity httpEntity;

	public HttpFormExecute(String url, HttpMethod method,
			HashMap<String, String> header, byte[] content) {
		super(url, method, header, content);
	}

	@Override
	public void postRequstContent(HttpUriRequest request, byte[] content)
			throws UnsupportedEncodingException {
		HttpPost post = (HttpPost) request;
		post.setEntity(getHttpEntity());
	}

	public HttpEntity getHttpEntity() {
		return httpEntity;
	}

	public void setHttpEntity(HttpEntity httpEntity) {
		this.httpEntity = httpEntity;
	}

}
