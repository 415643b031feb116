package com.symerel.android.common.entity;

/**
 * 微信支付参数的返回(由 Gson 读取)
 */
public class WXPayBaseParam extends BaseBean {

	private static final long serialVersionUID = 1L;
}
