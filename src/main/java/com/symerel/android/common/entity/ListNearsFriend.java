/*
 * Wraps a list of NearsFriend entries that starts as an empty ArrayList, so a new instance has
 * zero items instead of a null list.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:附近的人Bean
 */
public class ListNearsFriend extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<NearsFriend> items;

    public List<NearsFriend> getItems() {
        return items;
    }

    public void setItems(List<NearsFriend> items) {
        this.items = items;
    }

    public ListNearsFriend() {
        items = new ArrayList<NearsFriend>();
    }
    
}
