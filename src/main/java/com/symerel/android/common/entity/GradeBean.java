package com.symerel.android.common.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 等级: a grade and the integral it takes; GradeDao keeps them by grade.
 */
@DatabaseTable(tableName = "GradeBean")
public class GradeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(id = true)
	private int grade;
	@DatabaseField
	private String title;
	@DatabaseField
	private int integral;

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}
}
