package com.symerel.android.common.params;

/**
 * Request of /team/member/books.
 * No caller builds one yet, so it carries only the fields of BaseParam.
 */
public class TeamBookParam extends BaseParam {
	private static final long serialVersionUID = 1L;
}
