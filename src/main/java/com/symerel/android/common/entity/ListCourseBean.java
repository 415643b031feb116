package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 球场列表: the courses of a club, also handed between the course pickers.
 */
public class ListCourseBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<CourseBean> items = new ArrayList<CourseBean>();

	public List<CourseBean> getItems() {
		return items;
	}

	public void setItems(List<CourseBean> items) {
		this.items = items;
	}
}
