/*
 * Holds MatchMembersBookBean entries in a list the constructor creates empty; setItems stores the
 * given list reference directly, so the caller and this object share it.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:分组球员排序集合
 */
public class ListMatchSortMembersBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<MatchMembersBookBean> items;

    public List<MatchMembersBookBean> getItems() {
        return items;
    }

    public void setItems(List<MatchMembersBookBean> items) {
        this.items = items;
    }

    public ListMatchSortMembersBean() {
        items = new ArrayList<MatchMembersBookBean>();
    }
}
