/*
 * Bean for a match's handicap usage: how many uses are allowed, how many are used, and the last
 * update time kept as an unparsed string. It extends BaseBean rather than a token parameter, so it
 * carries no login token.
 */
package com.symerel.android.common.params.adds;

import com.symerel.android.common.entity.BaseBean;

/**
 * 赛事差点信息
 * 
 * 
 */

public class ChaDianInfo extends BaseBean {

	private static final long serialVersionUID = 1L;
	// 次数
	private int rule_total;
	// 已用次数
	private int rule_count;
	// 最后更新日期
	private String last_time;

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

	public String getLast_time() {
		return last_time;
	}

	public void setLast_time(String last_time) {
		this.last_time = last_time;
	}

	/**
	 * A bean with total 5 and count 2 prints rule_total=5, rule_count=2.
	 */
	@Override
	public String toString() {
		return "ChaDianInfo [rule_total=" + rule_total + ", rule_count="
				+ rule_count + ", last_time=" + last_time + "]";
	}
}
