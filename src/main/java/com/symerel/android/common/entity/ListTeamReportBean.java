/*
 * Pairs a list of TeamReportBean entries with an int is_manager, laid out the same way as
 * ListGameDetail.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:球队报告集合
 */
public class ListTeamReportBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<TeamReportBean> items;

    /**
     * Defaults to 0 until setIs_manager is called; no method here reads or checks it.
     */
    private int is_manager;

    public List<TeamReportBean> getItems() {
        return items;
    }

    public void setItems(List<TeamReportBean> items) {
        this.items = items;
    }

    public int getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(int is_manager) {
        this.is_manager = is_manager;
    }

    /**
     * items starts empty, so getItems is non-null on a new instance.
     */
    public ListTeamReportBean() {
        items = new ArrayList<TeamReportBean>();
    }
    
}
