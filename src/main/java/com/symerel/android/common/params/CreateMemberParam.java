package com.symerel.android.common.params;

/**
 * Request of /team/member/invitemember.
 * No caller builds one yet, so it carries only the fields of BaseParam.
 */
public class CreateMemberParam extends BaseParam {
	private static final long serialVersionUID = 1L;
}
