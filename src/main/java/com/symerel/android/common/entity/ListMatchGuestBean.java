/*
 * Carries a list of MatchMembersBean entries along with two int values, del_priv and add_priv.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:比赛嘉宾列表
 */

public class ListMatchGuestBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<MatchMembersBean> items;

    /**
     * Both ints default to 0 until their setters run, and nothing in this class reads them.
     */
    private int del_priv;

    private int add_priv;

    public List<MatchMembersBean> getItems() {
        return items;
    }

    public void setItems(List<MatchMembersBean> items) {
        this.items = items;
    }

    public int getDel_priv() {
        return del_priv;
    }

    public void setDel_priv(int del_priv) {
        this.del_priv = del_priv;
    }

    public int getAdd_priv() {
        return add_priv;
    }

    public void setAdd_priv(int add_priv) {
        this.add_priv = add_priv;
    }

    /**
     * items starts as an empty ArrayList, so getItems is non-null for a new instance.
     */
    public ListMatchGuestBean() {
        items = new ArrayList<MatchMembersBean>();
    }

}
