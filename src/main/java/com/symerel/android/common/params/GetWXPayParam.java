package com.symerel.android.common.params;

/**
 * Request of /base/wxpay/index: the order a page of the in-app browser asks to pay.
 */
public class GetWXPayParam extends BaseParam {
	private static final long serialVersionUID = 1L;
	private String order_no;

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}
}
