/*
 * Extends BaseBean with one int report_id, which reads 0 until setReport_id stores a value.
 */
package com.symerel.android.common.entity;

/**
 * 添加与取消自己的记分卡处理结果
 */
public class SelfReportAddBean extends BaseBean {


	private static final long serialVersionUID = 1L;
	
	private int report_id;

	public int getReport_id() {
		return report_id;
	}

	public void setReport_id(int report_id) {
		this.report_id = report_id;
	}
}
