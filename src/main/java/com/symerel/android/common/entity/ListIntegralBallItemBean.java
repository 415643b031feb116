/*
 * Holds IntegralBallItemBean entries in a list that the constructor creates empty; setItems stores
 * whatever list it receives, null included, without copying or checking it.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:技能对象列表
 */
public class ListIntegralBallItemBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<IntegralBallItemBean> items;

    public List<IntegralBallItemBean> getItems() {
        return items;
    }

    public void setItems(List<IntegralBallItemBean> items) {
        this.items = items;
    }

    public ListIntegralBallItemBean() {
        items = new ArrayList<IntegralBallItemBean>();
    }
    
}
