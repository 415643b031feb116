package com.symerel.android.common.params;

/**
 * Members of a group, paged; type 1 asks for those that can score.
 */
public class QunIdPageSizeParam extends QunIdParam {
	private static final long serialVersionUID = 1L;
	private int type;

	public QunIdPageSizeParam(String login_token) {
		super(login_token);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
