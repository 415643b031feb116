package com.symerel.android.common.params;

/**
 * Asks the server for what to share of a thing (type, subtype and its id).
 */
public class SharedToThirdParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int type;
	private int subtype;
	private int id;

	public SharedToThirdParam(String login_token) {
		super(login_token);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSubtype() {
		return subtype;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
