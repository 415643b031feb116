package com.symerel.android.common.params;

/**
 * Request of /group/member/updateuser and /group/member/updatehandicap.
 * No caller builds one yet, so it carries only the fields of BaseParam.
 */
public class UpdateQunUserNameParam extends BaseParam {
	private static final long serialVersionUID = 1L;
}
