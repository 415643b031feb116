/*
 * Keeps MatchHolesBean entries, a type separate from MatchHoleBean, in a list the constructor
 * creates empty; setItems replaces it by reference.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:比赛球洞集合
 */
public class ListMatchHolesBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<MatchHolesBean> items;

    public List<MatchHolesBean> getItems() {
        return items;
    }

    public void setItems(List<MatchHolesBean> items) {
        this.items = items;
    }

    public ListMatchHolesBean() {
        items = new ArrayList<MatchHolesBean>();
    }
}
