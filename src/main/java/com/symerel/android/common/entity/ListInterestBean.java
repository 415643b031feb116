/*
 * Holds a list of InterestBean entries; the constructor supplies an empty ArrayList, and setItems
 * replaces it by reference without copying the caller's list.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:用户兴趣爱好列表
 */
public class ListInterestBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<InterestBean> items;

    public List<InterestBean> getItems() {
        return items;
    }

    public void setItems(List<InterestBean> items) {
        this.items = items;
    }

    public ListInterestBean() {
        items = new ArrayList<InterestBean>();
    }

}
