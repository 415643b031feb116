/*
 * Holds a list of QunBean entries that the constructor creates empty, so getItems returns a
 * non-null list until setItems receives null.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:群
 */
public class ListQunBean extends BaseBean{

    private static final long serialVersionUID = 1L;
    
    private List<QunBean> items;

    public List<QunBean> getItems() {
        return items;
    }

    public void setItems(List<QunBean> items) {
        this.items = items;
    }
    
    public ListQunBean(){
        items = new ArrayList<QunBean>();
    }
    

}
