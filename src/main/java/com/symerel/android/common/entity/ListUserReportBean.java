/*
 * Wraps UserReportBean entries in a list that starts empty, so a new instance gives its callers
 * zero entries instead of a null list.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:账号报告
 */
public class ListUserReportBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<UserReportBean> items;

    public List<UserReportBean> getItems() {
        return items;
    }

    public void setItems(List<UserReportBean> items) {
        this.items = items;
    }

    public ListUserReportBean() {
        items = new ArrayList<UserReportBean>();
    }

}
