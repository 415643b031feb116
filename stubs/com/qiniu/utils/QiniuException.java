package com.qiniu.utils;

/**
 * Stand-in for the Qiniu SDK (not served by any registry): why an upload failed.
 */
public class QiniuException extends Exception {
	private static final long serialVersionUID = 1L;

	public QiniuException(String reason, Throwable cause) {
		super(reason, cause);
	}
}
