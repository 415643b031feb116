package com.symerel.android.common.params;

/**
 * Request of the match book/friend join lists (/team|group/match/book_joins, friend_joins).
 * No caller builds one yet, so it carries only the fields of BaseParam.
 */
public class BookJoinParam extends BaseParam {
	private static final long serialVersionUID = 1L;
}
