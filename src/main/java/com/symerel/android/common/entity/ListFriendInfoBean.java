/*
 * Keeps a list of FriendInfoBean entries that begins as an empty ArrayList, so a new instance
 * reports zero items rather than null until setItems replaces it.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:朋友信息
 */
public class ListFriendInfoBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<FriendInfoBean> items;

    public List<FriendInfoBean> getItems() {
        return items;
    }

    public void setItems(List<FriendInfoBean> items) {
        this.items = items;
    }

    public ListFriendInfoBean() {
        items = new ArrayList<FriendInfoBean>();
    }

}
