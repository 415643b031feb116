package com.qiniu.io;

import java.util.Map;

/**
 * Stand-in for the Qiniu SDK (not served by any registry): extra fields of an upload, sent with
 * it as query parameters.
 */
public class PutExtra {
	public Map<String, String> params;
}
