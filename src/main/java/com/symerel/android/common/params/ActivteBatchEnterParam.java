/*
 * Request parameters naming one activity by id and its entrants. joins_id is a single String
 * rather than a number, so this class carries whatever text the caller builds without parsing or
 * checking it.
 */
package com.symerel.android.common.params;

public class ActivteBatchEnterParam extends TokenParam {

	
	private int active_id;  //活动id
	private String joins_id;	//参赛者id
	public ActivteBatchEnterParam(String login_token) {
		super(login_token);
		
	}
	public int getActive_id() {
		return active_id;
	}
	public void setActive_id(int active_id) {
		this.active_id = active_id;
	}
	public String getJoins_id() {
		return joins_id;
	}
	public void setJoins_id(String joins_id) {
		this.joins_id = joins_id;
	}
	
	
}
