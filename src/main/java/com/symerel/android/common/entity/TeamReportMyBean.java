/*
 * Extends TeamReportBean with the current user's own report status and score summary: gross and
 * net score and Birdie, Eagle and Par counts.
 */
package com.symerel.android.common.entity;

public class TeamReportMyBean extends TeamReportBean {
	private static final long serialVersionUID = 1L;
	private int status; // 状态 1用户创建中 2已提交 3待编辑 4用户完成 

	/**
	 * Overriding both status accessors redirects them to this class's own field. Code holding the
	 * object as a TeamReportBean therefore reads and writes this status, not any status kept by
	 * the parent.
	 */
	@Override
	public int getStatus() {
		return status;
	}

	@Override
	public void setStatus(int status) {
		this.status = status;
	}
	private int gross_number; // 毛杆
	/**
	 * Net is a double so fractional net scores are kept, while gross stays a whole int.
	 */
	private double net_number; // 净杆
	private int birdie_number; // Birdie数
	private int eagle_number; // Eagle数
	private int par_number; // Par数

	public int getGross_number() {
		return gross_number;
	}

	public void setGross_number(int gross_number) {
		this.gross_number = gross_number;
	}

	public double getNet_number() {
		return net_number;
	}

	public void setNet_number(double net_number) {
		this.net_number = net_number;
	}

	public int getBirdie_number() {
		return birdie_number;
	}

	public void setBirdie_number(int birdie_number) {
		this.birdie_number = birdie_number;
	}

	public int getEagle_number() {
		return eagle_number;
	}

	public void setEagle_number(int eagle_number) {
		this.eagle_number = eagle_number;
	}

	public int getPar_number() {
		return par_number;
	}

	public void setPar_number(int par_number) {
		this.par_number = par_number;
	}
}
