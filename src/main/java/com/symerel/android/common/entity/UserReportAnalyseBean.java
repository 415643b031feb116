package com.symerel.android.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人成绩统计：平均数、评价和折线图数据。
 */
public class UserReportAnalyseBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String name; // 统计名称
	private float gross_number; // 平均总杆
	private float push_number; // 平均推杆
	private float par_number; // 平均标准杆数
	private float birdie_number; // 平均小鸟数
	private float eager_number; // 平均老鹰数
	private String appraise; // 评价
	private List<UserReportAnalyseBeanItem> items = new ArrayList<UserReportAnalyseBeanItem>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getGross_number() {
		return gross_number;
	}

	public void setGross_number(float gross_number) {
		this.gross_number = gross_number;
	}

	public float getPush_number() {
		return push_number;
	}

	public void setPush_number(float push_number) {
		this.push_number = push_number;
	}

	public float getPar_number() {
		return par_number;
	}

	public void setPar_number(float par_number) {
		this.par_number = par_number;
	}

	public float getBirdie_number() {
		return birdie_number;
	}

	public void setBirdie_number(float birdie_number) {
		this.birdie_number = birdie_number;
	}

	public float getEager_number() {
		return eager_number;
	}

	public void setEager_number(float eager_number) {
		this.eager_number = eager_number;
	}

	public String getAppraise() {
		return appraise;
	}

	public void setAppraise(String appraise) {
		this.appraise = appraise;
	}

	public List<UserReportAnalyseBeanItem> getItems() {
		return items;
	}

	public void setItems(List<UserReportAnalyseBeanItem> items) {
		this.items = items;
	}

	/**
	 * 一条数据序列：type 0 是月份(横轴)，1 是总杆折线，2 是推杆折线。
	 */
	public static class UserReportAnalyseBeanItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private int type;
		private String name; // 折线名称
		private List<Integer> items = new ArrayList<Integer>();

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public List<Integer> getItems() {
			return items;
		}

		public void setItems(List<Integer> items) {
			this.items = items;
		}
	}
}
