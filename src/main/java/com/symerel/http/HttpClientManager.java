package com.symerel.http;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;

/**
 * The one HttpClient that HttpInfoClient shares between threads: a DefaultHttpClient (so its
 * cookie store can be read) over a pool of plain http connections.
 */
public class HttpClientManager {

	private static final int TIME_OUT = 20 * 1000;
	private static final int MAX_CONNECTIONS = 10;

	private static DefaultHttpClient httpClient;

	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
			PoolingClientConnectionManager manager = new PoolingClientConnectionManager(registry);
			manager.setMaxTotal(MAX_CONNECTIONS);
			manager.setDefaultMaxPerRoute(MAX_CONNECTIONS);
			httpClient = new DefaultHttpClient(manager);
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), TIME_OUT);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), TIME_OUT);
		}
		return httpClient;
	}
}
