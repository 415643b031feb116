/*
 * Request parameters for editing part of a match's scorecard: a match id plus two comma-separated
 * strings of hole ids and par values. The only constructor takes just the token, so every field is
 * filled through setters.
 */
package com.symerel.android.common.params;

/**
 * 记分卡部分修改
 * 
 * 
 */

public class UpdateHoleParam extends TokenParam {

	private static final long serialVersionUID = 1L;
	// 赛事id
	private int match_id;
	
	// 球洞id集合数组  如1,3,5
	private String holes;
	
	// 球洞par值集合数组  如2,3,4
	private String pars;
	
	public UpdateHoleParam(String login_token) {
		super(login_token);
	}

	public int getMatch_id() {
		return match_id;
	}

	public String getHoles() {
		return holes;
	}

	public void setHoles(String holes) {
		this.holes = holes;
	}

	public String getPars() {
		return pars;
	}

	public void setPars(String pars) {
		this.pars = pars;
	}

	public void setMatch_id(int match_id) {
		this.match_id = match_id;
	}
	

}
