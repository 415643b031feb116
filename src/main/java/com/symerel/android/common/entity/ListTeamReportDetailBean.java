/*
 * Holds TeamReportDetailBean entries in a list that the constructor creates empty; setItems stores
 * the passed reference directly, sharing it with the caller.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:球队报告详细集合
 */
public class ListTeamReportDetailBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<TeamReportDetailBean> items;

    public List<TeamReportDetailBean> getItems() {
        return items;
    }

    public void setItems(List<TeamReportDetailBean> items) {
        this.items = items;
    }

    public ListTeamReportDetailBean() {
        items = new ArrayList<TeamReportDetailBean>();
    }
    
}
