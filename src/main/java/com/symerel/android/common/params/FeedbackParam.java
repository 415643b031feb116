package com.symerel.android.common.params;

/**
 * Request of /symerel/feedback.
 * No caller builds one yet, so it carries only the fields of BaseParam.
 */
public class FeedbackParam extends BaseParam {
	private static final long serialVersionUID = 1L;
}
