/*
 * Contract for one HTTP call: httpExecute runs the request, then getResult returns its typed
 * outcome.
 */
package com.symerel.android.net.http;

import com.symerel.android.net.http.exception.HttpException;

public interface HttpExecute<T> {

	public void httpExecute() throws HttpException;

	public T getResult();

	public enum HttpMethod {
		GET, POST
	};

	public enum EntityType {
		String, Bytes
	};
}
