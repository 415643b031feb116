/*
 * Holds one player's row of a personal match report: the report id, player name, hole id and three
 * per-hole counts, carried beside the login token. The only constructor takes just the token, so
 * every field is filled through setters, and toString lists all six values.
 */
package com.symerel.android.common.params;

/**
 * 获取个人赛报明细
 * 
 */
public class UserReportDetailParam extends TokenParam {

	private static final long serialVersionUID = 1L;
	
	// id，赛报id
	private int report_id;
	
	 // 球员姓名
	 private String name;
	 
	 // 球洞id
	 private int hole_id;
	 
	// 毛杆
	private int gross_number;
	
	// 推杆
	private int push_number;
	
	// 差点
	private int par_number;

	public UserReportDetailParam(String login_token) {
		super(login_token);
	}

	public int getReport_id() {
		return report_id;
	}

	public void setReport_id(int report_id) {
		this.report_id = report_id;
	}

	public int getGross_number() {
		return gross_number;
	}

	public void setGross_number(int gross_number) {
		this.gross_number = gross_number;
	}

	public int getPush_number() {
		return push_number;
	}

	public void setPush_number(int push_number) {
		this.push_number = push_number;
	}

	public int getPar_number() {
		return par_number;
	}

	public void setPar_number(int par_number) {
		this.par_number = par_number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getHole_id() {
		return hole_id;
	}

	public void setHole_id(int hole_id) {
		this.hole_id = hole_id;
	}

	
	/**
	 * Builds a bracketed summary of the six fields. For example, report_id 3 with no name set
	 * gives a string starting UserReportDetailParam [report_id=3, name=null. The login token is
	 * left out.
	 */
	@Override
	public String toString() {
		return "UserReportDetailParam [report_id=" + report_id + ", name="
				+ name + ", hole_id=" + hole_id + ", gross_number="
				+ gross_number + ", push_number=" + push_number
				+ ", par_number=" + par_number + "]";
	}

	

	
	
}
