/*
 * Holds a list of ReceiveChatMessageData entries in an ArrayList the constructor creates empty, so
 * a new instance can be iterated or appended to without a null check.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:聊天信息
 */
public class ListReceiveChatMessageData extends BaseBean{
    
    private static final long serialVersionUID = 1L;

    private List<ReceiveChatMessageData> items;

    public List<ReceiveChatMessageData> getItems() {
        return items;
    }

    public void setItems(List<ReceiveChatMessageData> items) {
        this.items = items;
    }
    
    
    public ListReceiveChatMessageData(){
        items = new ArrayList<ReceiveChatMessageData>();
    }

}
