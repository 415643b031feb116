package com.symerel.android.common.params;

/**
 * Request of the match book/friend join lists (/team|group/match/book_joins, friend_joins): the
 * people the caller may invite into the match (match_id).
 */
public class BookJoinParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int match_id;

	public BookJoinParam(String login_token) {
		super(login_token);
	}

	public int getMatch_id() {
		return match_id;
	}

	public void setMatch_id(int match_id) {
		this.match_id = match_id;
	}
}
