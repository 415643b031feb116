/*
 * Keeps SpaceBean entries in a list that the constructor initialises empty, exposed by reference
 * through getItems and replaced wholesale by setItems.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:空间动态新增List
 */
public class ListSpaceBean extends BaseBean{
    
    private static final long serialVersionUID = 1L;
    
    private List<SpaceBean> items;

    public List<SpaceBean> getItems() {
        return items;
    }

    public void setItems(List<SpaceBean> items) {
        this.items = items;
    }
    
    
    public ListSpaceBean(){
        items = new ArrayList<SpaceBean>();
    }
}
