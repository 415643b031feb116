package com.symerel.android.net.http.exception;

/**
 * A request of the android.net.http executors that failed; the cause tells why.
 */
public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	public HttpException(Throwable cause) {
		super(cause);
	}
}
