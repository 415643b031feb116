/*
 * Wraps a list of TeamReportMyBean entries, initialised to an empty ArrayList so a new instance
 * can be iterated without a null check.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:球队统计报告集合
 */
public class ListTeamReportMyBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<TeamReportMyBean> items;

    public List<TeamReportMyBean> getItems() {
        return items;
    }

    public void setItems(List<TeamReportMyBean> items) {
        this.items = items;
    }

    public ListTeamReportMyBean() {
        items = new ArrayList<TeamReportMyBean>();
    }
}
