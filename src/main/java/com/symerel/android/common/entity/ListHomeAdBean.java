/*
 * Carries a list of HomeAdBean entries that the constructor creates empty, so iterating getItems
 * on a new instance yields nothing instead of throwing a NullPointerException.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:首页资源
 */

public class ListHomeAdBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<HomeAdBean> items;

    public List<HomeAdBean> getItems() {
        return items;
    }

    public void setItems(List<HomeAdBean> items) {
        this.items = items;
    }

    public ListHomeAdBean() {
        items = new ArrayList<HomeAdBean>();
    }
    
}
