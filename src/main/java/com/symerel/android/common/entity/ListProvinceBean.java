/*
 * Holds ProvinceBean entries in a list that the constructor creates empty; getItems returns the
 * live list, so additions made through it change this object.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:省份
 */
public class ListProvinceBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<ProvinceBean> items;

    public List<ProvinceBean> getItems() {
        return items;
    }

    public void setItems(List<ProvinceBean> items) {
        this.items = items;
    }

    public ListProvinceBean() {
        items = new ArrayList<ProvinceBean>();
    }
}
