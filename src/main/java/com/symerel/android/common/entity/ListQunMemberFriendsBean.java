/*
 * Wraps QunMemberFriendsBean entries in a list that begins empty; setItems replaces it with the
 * caller's own list, so later edits by the caller show through here.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:Qun成员是好友
 */
public class ListQunMemberFriendsBean extends BaseBean{

    private static final long serialVersionUID = 1L;
    
    private List<QunMemberFriendsBean> items;

    public List<QunMemberFriendsBean> getItems() {
        return items;
    }

    public void setItems(List<QunMemberFriendsBean> items) {
        this.items = items;
    }
    
    public ListQunMemberFriendsBean(){
        items = new ArrayList<QunMemberFriendsBean>();
    }
    
}
