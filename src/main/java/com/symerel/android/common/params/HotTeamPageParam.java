package com.symerel.android.common.params;

/**
 * Request of /team/index/hotteam.
 * No caller builds one yet, so it carries only the fields of BaseParam.
 */
public class HotTeamPageParam extends BaseParam {
	private static final long serialVersionUID = 1L;
}
