/*
 * Holds a login token, a group id and two counters, rule_total and rule_count, each an int that
 * stays 0 until its setter runs. The class does not relate the two counters to each other.
 */
package com.symerel.android.common.params;

public class QunRuleParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int group_id;
	private int rule_total;
	private int rule_count;

	public QunRuleParam(String login_token) {
		super(login_token);
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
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

}
