/*
 * Holds a login token, a team id and the counters rule_total and rule_count. It mirrors
 * QunRuleParam with a team id in place of a group id, and all three ints start at 0.
 */
package com.symerel.android.common.params;

public class TeamRuleParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int team_id;
	private int rule_total;
	private int rule_count;
	
	
	
	public TeamRuleParam(String login_token) {
		super(login_token);
	}
	
	public int getTeam_id() {
		return team_id;
	}
	public void setTeam_id(int team_id) {
		this.team_id = team_id;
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
