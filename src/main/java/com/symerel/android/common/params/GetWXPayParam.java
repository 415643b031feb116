package com.symerel.android.common.params;

/**
 * Request of /base/wxpay/index.
 * No caller builds one yet, so it carries only the fields of BaseParam.
 */
public class GetWXPayParam extends BaseParam {
	private static final long serialVersionUID = 1L;
}
