/*
 * Pairs a list of MatchMembersBean entries, created empty by the constructor, with an int
 * edit_priv that stays 0 until setEdit_priv runs; neither value is checked or transformed here.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:比赛成员集合
 */
public class ListMatchUserBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<MatchMembersBean> items;

    private int edit_priv;

    public List<MatchMembersBean> getItems() {
        return items;
    }

    public void setItems(List<MatchMembersBean> items) {
        this.items = items;
    }

    public int getEdit_priv() {
        return edit_priv;
    }

    public void setEdit_priv(int edit_priv) {
        this.edit_priv = edit_priv;
    }

    public ListMatchUserBean() {
        items = new ArrayList<MatchMembersBean>();
    }

}
