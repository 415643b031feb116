/*
 * Holds a list of MatchHoleBean entries plus one int edit_priv, which stays 0 until setEdit_priv
 * is called.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:特殊洞集合
 */
public class ListMatchHoleBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<MatchHoleBean> items;

    private int edit_priv;

    public List<MatchHoleBean> getItems() {
        return items;
    }

    public void setItems(List<MatchHoleBean> items) {
        this.items = items;
    }

    public int getEdit_priv() {
        return edit_priv;
    }

    public void setEdit_priv(int edit_priv) {
        this.edit_priv = edit_priv;
    }

    /**
     * The list is created empty here, so callers can add through getItems without first calling
     * setItems.
     */
    public ListMatchHoleBean() {
        items = new ArrayList<MatchHoleBean>();
    }

}
