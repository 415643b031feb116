package com.symerel.android.common.params;

/**
 * Request of /team/index/my.
 * No caller builds one yet, so it carries only the fields of BaseParam.
 */
public class MyTeamParam extends BaseParam {
	private static final long serialVersionUID = 1L;
}
