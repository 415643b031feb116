/*
 * Wraps a single GroupBean together with two int values, edit_priv and user_priv.
 */
package com.symerel.android.common.entity;

/**
 * Description:分组
 */
public class ListGroupItemBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private GroupBean item;

    private int edit_priv;

    private int user_priv;

    public GroupBean getItem() {
        return item;
    }

    public void setItem(GroupBean item) {
        this.item = item;
    }

    public int getEdit_priv() {
        return edit_priv;
    }

    public void setEdit_priv(int edit_priv) {
        this.edit_priv = edit_priv;
    }

    public int getUser_priv() {
        return user_priv;
    }

    public void setUser_priv(int user_priv) {
        this.user_priv = user_priv;
    }

    /**
     * item is built here, so getItem returns a GroupBean rather than null until setItem replaces
     * it; both int fields stay 0 until set.
     */
    public ListGroupItemBean() {
        item = new GroupBean();
    }

}
