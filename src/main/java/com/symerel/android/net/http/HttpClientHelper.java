package com.symerel.android.net.http;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.BasicClientConnectionManager;

/**
 * Makes the client of one HttpExecuteWrapper: its own single connection, plain http only (the
 * app's server is reached over http, and the https socket factory is left alone).
 */
public class HttpClientHelper {

	public DefaultHttpClient getHttpClient() {
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
		return new DefaultHttpClient(new BasicClientConnectionManager(registry));
	}
}
