/*
 * Holds a list of CityBean entries. The constructor starts it as an empty ArrayList, so getItems
 * returns a non-null list until setItems is given null.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:城市
 */
public class ListCityBean extends BaseBean{
    
    private static final long serialVersionUID = 1L;
    
    private List<CityBean> items;

    public List<CityBean> getItems() {
        return items;
    }

    public void setItems(List<CityBean> items) {
        this.items = items;
    }

    
    public ListCityBean(){
        items = new ArrayList<CityBean>();
    }
    
    
}
