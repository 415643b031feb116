package com.symerel.android.common.params;

/**
 * Request of /group/member/books.
 * No caller builds one yet, so it carries only the fields of BaseParam.
 */
public class GroupBooksParam extends BaseParam {
	private static final long serialVersionUID = 1L;
}
