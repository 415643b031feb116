/*
 * Wraps a list of IntegralBean entries that starts as an empty ArrayList, so a new instance
 * reports a size of zero rather than a null list.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:积分集合
 */
public class ListIntegralBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<IntegralBean> items;

    public List<IntegralBean> getItems() {
        return items;
    }

    public void setItems(List<IntegralBean> items) {
        this.items = items;
    }

    public ListIntegralBean() {
        items = new ArrayList<IntegralBean>();
    }
}
