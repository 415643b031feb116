package com.symerel.android.common.params;

/**
 * Prize winners of a score report.
 */
public class GetPrizesParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int report_id;
	private int type;	// prize kind

	public GetPrizesParam(String login_token) {
		super(login_token);
	}

	public int getReport_id() {
		return report_id;
	}

	public void setReport_id(int report_id) {
		this.report_id = report_id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
