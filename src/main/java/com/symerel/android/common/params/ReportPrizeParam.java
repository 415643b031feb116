package com.symerel.android.common.params;

/**
 * Prizes of a score report.
 */
public class ReportPrizeParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int uid;
	private int tid;
	private int trid;	// score report id
	private int gross;	// 总杆奖, 1-3 = top places, 0 none
	private int net;	// 净杆奖, 1-3 = top places, 0 none
	private int nearest;	// 1 = nearest to pin prize
	private int fastest;	// 1 = longest drive prize

	public ReportPrizeParam(String login_token) {
		super(login_token);
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public int getTrid() {
		return trid;
	}

	public void setTrid(int trid) {
		this.trid = trid;
	}

	public int getGross() {
		return gross;
	}

	public void setGross(int gross) {
		this.gross = gross;
	}

	public int getNet() {
		return net;
	}

	public void setNet(int net) {
		this.net = net;
	}

	public int getNearest() {
		return nearest;
	}

	public void setNearest(int nearest) {
		this.nearest = nearest;
	}

	public int getFastest() {
		return fastest;
	}

	public void setFastest(int fastest) {
		this.fastest = fastest;
	}
}
