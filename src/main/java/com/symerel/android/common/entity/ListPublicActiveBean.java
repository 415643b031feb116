/*
 * Keeps a list of PublicActiveBean entries, initialised to an empty ArrayList, and exposes it
 * directly through getItems and setItems without copying it or checking for null.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:公开活动
 */
public class ListPublicActiveBean extends BaseBean{

    private static final long serialVersionUID = 1L;
    
    private List<PublicActiveBean> items;

    public List<PublicActiveBean> getItems() {
        return items;
    }

    public void setItems(List<PublicActiveBean> items) {
        this.items = items;
    }

    public ListPublicActiveBean() {
        items = new ArrayList<PublicActiveBean>();
    }

    

}
