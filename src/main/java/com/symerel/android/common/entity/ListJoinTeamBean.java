/*
 * Keeps JoinTeamBean entries in a list that begins empty, so getItems on a new instance can be
 * iterated without a null check.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:已加入球队列表
 */
public class ListJoinTeamBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<JoinTeamBean> items;

    public List<JoinTeamBean> getItems() {
        return items;
    }

    public void setItems(List<JoinTeamBean> items) {
        this.items = items;
    }

    public ListJoinTeamBean() {
        items = new ArrayList<JoinTeamBean>();
    }

}
