/*
 * Runs one Apache HttpClient request and keeps the response for subclasses, which turn it into a
 * typed result. httpExecute builds the GET or POST request, replaces the client's parameters with
 * the timeouts, adds headers and, only for POST, attaches either the string or the byte body
 * selected by entityType. An I/O failure nulls the response and is rethrown as HttpException. A
 * status code outside correctCode also nulls the response but throws nothing, so getResult
 * implementations see null in both cases. The request exists only once httpExecute has run, and
 * close aborts that request.
 */
package com.symerel.android.net.http;

import android.os.Build;

import com.symerel.android.net.http.exception.HttpException;
import com.symerel.android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public abstract class HttpExecuteWrapper<T> implements HttpExecute<T> {
	/**
	 * Twenty seconds, used as both the connect timeout and the socket timeout unless a constructor
	 * passes another value.
	 */
	private static final int TIME_OUT = 20 * 1000;

	protected DefaultHttpClient client;
	protected HttpUriRequest request;
	/**
	 * Set by httpExecute, and left null after an I/O failure or an unaccepted status code.
	 */
	protected HttpResponse response;
	/**
	 * Chooses which body field httpExecute sends: content with charset, or bytes.
	 */
	protected EntityType entityType;

	private String url;
	private HttpMethod method;
	private String content;
	private byte[] bytes;
	private HashMap<String, String> header;
	private String charset;
	private int timeout;

	static final String TAG = "HttpExecuteWrapper";

	public HttpExecuteWrapper(String url, HttpMethod method,
			HashMap<String, String> header, String content) {
		// String bodies default to UTF-8.
		this(url, method, header, content, "UTF-8");
	}

	public HttpExecuteWrapper(String url, HttpMethod method,
			HashMap<String, String> header, byte[] content) {
		this(url, method, header, content, TIME_OUT);
	}

	public HttpExecuteWrapper(String url, HttpMethod method,
			HashMap<String, String> header, String content, String charset) {
		this(url, method, header, content, charset, TIME_OUT);
	}

	public HttpExecuteWrapper(String url, HttpMethod method,
			HashMap<String, String> header, String content, String charset,
			int timeout) {
		this.url = url;
		this.method = method;
		this.header = header;
		this.content = content;
		this.charset = charset;
		this.timeout = timeout;
		// String mode leaves bytes null.
		entityType = EntityType.String;
		createClient();
	}

	public HttpExecuteWrapper(String url, HttpMethod method,
			HashMap<String, String> header, byte[] content, int timeout) {
		this.url = url;
		this.method = method;
		this.header = header;
		this.bytes = content;
		this.timeout = timeout;
		// Byte mode leaves content and charset null.
		entityType = EntityType.Bytes;
		createClient();
	}

	private void createClient() {
		// The client is created once here and gets fresh parameters on every httpExecute.
		client = new HttpClientHelper().getHttpClient();
	}

	public void close() {
		request.abort();
	}

	@Override
	public void httpExecute() throws HttpException {
		// The request must exist before headers and a body can be attached to it, so it is built
		// first.
		request = getRequest(url, method);
		Log.d("httpExecute", "url : " + url);
		configHttpClient(client, timeout);
		addRequstHeader(request, header);
		try {
			if (method == HttpMethod.POST) {
				if (entityType == EntityType.String) {
					postRequstContent(request, content, charset);
				} else if (entityType == EntityType.Bytes) {
					postRequstContent(request, bytes);
				}
			}
			response = client.execute(request);
		} catch (IOException e) {
			// The response is cleared before rethrowing, so a response from an earlier call cannot
			// leak into getResult.
			response = null;
			throw new HttpException(e);
		}
		int response_code = response.getStatusLine().getStatusCode();
		android.util.Log.v(TAG, "response_code:" + response_code);
		// Only listed codes keep the response; with the default {200}, a 404 sets response to null
		// and returns without an exception.
		for (int code : correctCode()) {
			if (response_code == code) {
				return;
			}
		}
		response = null;
	}

	/**
	 * Subclasses override this to accept more status codes, for example 206.
	 */
	protected int[] correctCode() {
		return new int[] { 200 };
	}

	public void postRequstContent(HttpUriRequest request, String content,
			String charset) throws UnsupportedEncodingException {
		// The body is attached only to a POST with non-null content, so null content sends a POST
		// with no body.
		if (request != null && request instanceof HttpPost && content != null) {
			StringEntity entity = null;
			// With a null charset, StringEntity falls back to the library's default encoding.
			if (charset != null) {
				entity = new StringEntity(content, charset);
			} else {
				entity = new StringEntity(content);
			}
			((HttpPost) request).setEntity(entity);
			Log.v(TAG, "content:[ " + content + " ]");
		}
	}

	public void postRequstContent(HttpUriRequest request, byte[] content)
			throws UnsupportedEncodingException {
		// The bytes are sent unchanged, labeled application/octet-stream.
		ByteArrayEntity arrayEntity = new ByteArrayEntity(content);
		arrayEntity.setContentType("application/octet-stream");
		((HttpPost) request).setEntity(arrayEntity);
	}

	public void configHttpClient(DefaultHttpClient client, int timeout) {
		// Any default proxy route is removed first, and the client's whole parameter set is then
		// replaced by one that holds only the timeouts.
		HttpHost para = (HttpHost) client.getParams().getParameter(
				"http.route.default-proxy");
		if (para != null) {
			client.getParams().removeParameter("http.route.default-proxy");
		}
		HttpParams params = new BasicHttpParams();
		// A timeout of 0 or less leaves the connect timeout unset, but the socket timeout is still
		// set to that value; HttpClient treats 0 as no limit.
		if (timeout > 0) {
			HttpConnectionParams.setConnectionTimeout(params, timeout);
		}
		HttpConnectionParams.setSoTimeout(params, timeout);
		if (client != null) {
			client.setParams(params);
		}
	}

	public HttpUriRequest getRequest(String url, HttpMethod method) {
		HttpRequestBase request = null;
		// A null method throws NullPointerException from the switch, and any other value returns a
		// null request.
		switch (method) {
		case POST:
			request = new HttpPost(url);
			break;
		case GET:
			request = new HttpGet(url);
			break;

		default:
			break;
		}
		return request;
	}

	public void addRequstHeader(HttpUriRequest request,
			HashMap<String, String> header) {
		// A caller-supplied map replaces the default Accept header entirely.
		if (header != null) {
			Iterator<Map.Entry<String, String>> iterator = header.entrySet()
					.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				request.addHeader(entry.getKey(), entry.getValue());
			}
		} else {
			request.addHeader("Accept", "text/plain;charset=UTF-8");
		}
		
		// Always added, e.g. "Symerel Android <release> <model>".
		request.addHeader("User-Agent", "Symerel" + " " + "Android"
				+ " " + Build.VERSION.RELEASE + " "
				+ Build.MODEL);
		
		// Every header, including User-Agent, is logged as name:value pairs separated by spaces.
		Header[] headers = request.getAllHeaders();

		if (headers != null) {
			StringBuilder buf = new StringBuilder("headers:[ ");
			for (Header head : headers) {
				buf.append(head.getName()).append(":").append(head.getValue())
						.append("   ");
			}
			buf.append(" ]");
			Log.d(TAG, buf.toString());
		}
	}
}
