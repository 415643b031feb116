package com.symerel.android.common.params;

/**
 * Request of the login path of CommonApi.
 * No caller builds one yet, so it carries only the fields of BaseParam.
 */
public class LoginParam extends BaseParam {
	private static final long serialVersionUID = 1L;
}
