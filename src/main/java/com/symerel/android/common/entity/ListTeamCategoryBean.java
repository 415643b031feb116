/*
 * Holds a list of TeamCategoryBean entries, initialised to an empty ArrayList so callers can
 * append through getItems before any call to setItems.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:球队分类
 */
public class ListTeamCategoryBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<TeamCategoryBean> items;

    public List<TeamCategoryBean> getItems() {
        return items;
    }

    public void setItems(List<TeamCategoryBean> items) {
        this.items = items;
    }

    public ListTeamCategoryBean() {
        items = new ArrayList<TeamCategoryBean>();
    }

}
