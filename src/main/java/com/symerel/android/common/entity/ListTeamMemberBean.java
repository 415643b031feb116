/*
 * Keeps TeamMemberBean entries in a list that begins empty; getItems hands out the stored list
 * itself, so changes made through it affect this object.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:球队成员集合
 */
public class ListTeamMemberBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<TeamMemberBean> items;

    public List<TeamMemberBean> getItems() {
        return items;
    }

    public void setItems(List<TeamMemberBean> items) {
        this.items = items;
    }

    public ListTeamMemberBean() {
        items = new ArrayList<TeamMemberBean>();
    }
}
