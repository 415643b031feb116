/*
 * Holds GradeBean entries in a list that starts empty; getItems and setItems hand over the list
 * reference itself, with no copy made.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:级别
 */
public class ListGradeBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<GradeBean> items;

    public List<GradeBean> getItems() {
        return items;
    }

    public void setItems(List<GradeBean> items) {
        this.items = items;
    }

    public ListGradeBean() {
        items = new ArrayList<GradeBean>();
    }

}
