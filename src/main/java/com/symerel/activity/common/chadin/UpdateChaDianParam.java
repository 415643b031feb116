/*
 * Request parameters that add a type, an id and two rule counters to the login token carried by
 * TokenParam, with plain getters and setters.
 */
package com.symerel.activity.common.chadin;

import com.symerel.android.common.params.TokenParam;

public class UpdateChaDianParam extends TokenParam {
	/**
	 * Fixed version id keeps the serialized form of this parameter stable.
	 */
	private static final long serialVersionUID = 1L;
	private int type;
	private int id;
	private int rule_total;
	private int rule_count;

	/**
	 * Only the token is set here; type, id and both rule counters start at 0 until their setters
	 * are called.
	 */
	public UpdateChaDianParam(String login_token) {
		super(login_token);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getRule_total() {
		return rule_total;
	}

	public void setRule_total(int rule_total) {
		this.rule_total = rule_total;
	}

	public int getRule_count() {
		return rule_count;
	}

	public void setRule_count(int rule_count) {
		this.rule_count = rule_count;
	}

	@Override
	public String toString() {
		// Prints the four added fields only; the login token from the parent is not included.
		return "UpdateChaDianParam [type=" + type + ", id=" + id + ", rule_total=" + rule_total + ", rule_count=" + rule_count + "]";
	}

}
