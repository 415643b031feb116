/*
 * Carries a login token, a team id, a team report id and four String values for the gross, birdie,
 * eagle and par numbers.
 */
package com.symerel.android.common.params;

public class ReportUpdatelastestParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int team_id;
	private int team_report_id;
	/**
	 * These four fields are singular-named Strings, unlike the plural *_numbers fields of
	 * TeamReportCreateParam; null means the value was never set.
	 */
	private String gross_number;
	private String birdie_number;
	private String eagle_number;
	private String par_number;
	
	
	
	/**
	 * Only the token is taken here; the ids stay 0 and the number strings null until their setters
	 * run.
	 */
	public ReportUpdatelastestParam(String login_token) {
		super(login_token);
	}

	public int getTeam_id() {
		return team_id;
	}

	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}

	public int getTeam_report_id() {
		return team_report_id;
	}

	public void setTeam_report_id(int team_report_id) {
		this.team_report_id = team_report_id;
	}

	public String getGross_number() {
		return gross_number;
	}

	public void setGross_number(String gross_number) {
		this.gross_number = gross_number;
	}

	public String getBirdie_number() {
		return birdie_number;
	}

	public void setBirdie_number(String birdie_number) {
		this.birdie_number = birdie_number;
	}

	public String getEagle_number() {
		return eagle_number;
	}

	public void setEagle_number(String eagle_number) {
		this.eagle_number = eagle_number;
	}

	public String getPar_number() {
		return par_number;
	}

	public void setPar_number(String par_number) {
		this.par_number = par_number;
	}
}
