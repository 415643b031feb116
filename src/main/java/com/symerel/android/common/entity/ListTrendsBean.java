/*
 * Holds a list of TrendsBean entries together with a long last_trends_at and an int userid.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:动态
 */
public class ListTrendsBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * Stored as a long, so values beyond the int range fit; it stays 0 until setLast_trends_at
     * runs.
     */
    private long last_trends_at;

    private int userid;

    private List<TrendsBean> items;

    public long getLast_trends_at() {
        return last_trends_at;
    }

    public void setLast_trends_at(long last_trends_at) {
        this.last_trends_at = last_trends_at;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public List<TrendsBean> getItems() {
        return items;
    }

    public void setItems(List<TrendsBean> items) {
        this.items = items;
    }

    /**
     * Only items is initialised here; last_trends_at and userid keep their default of 0.
     */
    public ListTrendsBean() {
        items = new ArrayList<TrendsBean>();
    }

}
