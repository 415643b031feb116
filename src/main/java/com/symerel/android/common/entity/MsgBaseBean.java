package com.symerel.android.common.entity;

/**
 * 发送验证码的返回，只有状态和提示
 */
public class MsgBaseBean extends BaseBean {

	private static final long serialVersionUID = 1L;
}
