package com.symerel.exception;

/**
 * A request of HttpInfoClient that failed: code is the HTTP status, or -1 when no answer came.
 */
public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;
	private int code;

	public HttpException(int code) {
		super("http error " + code);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
