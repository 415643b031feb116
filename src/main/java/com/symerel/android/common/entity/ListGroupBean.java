/*
 * Holds a list of MatchMembersBean entries under the name items; the constructor makes it an empty
 * ArrayList, so getItems is non-null until setItems passes null.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:分组集合
 */
public class ListGroupBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<MatchMembersBean> items;

    public List<MatchMembersBean> getItems() {
        return items;
    }

    public void setItems(List<MatchMembersBean> items) {
        this.items = items;
    }

    public ListGroupBean() {
        items = new ArrayList<MatchMembersBean>();
    }
}
