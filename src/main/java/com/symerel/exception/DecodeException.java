package com.symerel.exception;

/**
 * A reply that could not be had or read; the code (an HTTP status, -1, or the thrower's own) is
 * in the message.
 */
public class DecodeException extends Exception {
	private static final long serialVersionUID = 1L;

	public DecodeException(int code) {
		super("decode error " + code);
	}
}
