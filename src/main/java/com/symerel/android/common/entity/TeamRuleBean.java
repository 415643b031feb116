/*
 * Carries two team rule counters, rule_total and rule_count, as plain ints; the class neither
 * relates them nor checks that one bounds the other.
 */
package com.symerel.android.common.entity;

public class TeamRuleBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private int rule_total;  //球队规则总数
	private int rule_count;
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
