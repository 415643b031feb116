/*
 * Pairs a list of GameDetailItemBean entries with an int is_manager value.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:事件详情列表集合
 */
public class ListGameDetail extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<GameDetailItemBean> items;

    /**
     * Defaults to 0 until setIs_manager is called; no method here reads or checks the value.
     */
    private int is_manager;
    
    
    public List<GameDetailItemBean> getItems() {
        return items;
    }

    public void setItems(List<GameDetailItemBean> items) {
        this.items = items;
    }

    public int getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(int is_manager) {
        this.is_manager = is_manager;
    }

    /**
     * items starts as an empty list, so getItems is non-null for a new instance.
     */
    public ListGameDetail() {
        items = new ArrayList<GameDetailItemBean>();
    }

}
