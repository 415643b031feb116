/*
 * Holds a list of SysMessageBean entries that starts as an empty ArrayList, so getItems reports
 * zero entries rather than null on a new instance.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:系统消息集合
 */
public class ListSysMessageBean extends BaseBean{
    
    private static final long serialVersionUID = 1L;
    
    private List<SysMessageBean> items;

    public List<SysMessageBean> getItems() {
        return items;
    }

    public void setItems(List<SysMessageBean> items) {
        this.items = items;
    }
    
    
    public ListSysMessageBean(){
        items = new ArrayList<SysMessageBean>();
    }
}
