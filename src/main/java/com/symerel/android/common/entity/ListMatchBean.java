/*
 * Wraps one MatchBean with five int values: add_priv, edit_priv, user_priv, status_priv and
 * del_priv, each with its own getter and setter.
 */
package com.symerel.android.common.entity;

/**
 * Description:比赛及其权限
 */
public class ListMatchBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike the item in ListGroupItemBean, nothing initialises this field, so getItem returns
     * null until setItem is called.
     */
    private MatchBean item;

    /**
     * All five int fields default to 0 until their setters run, and no method here reads or checks
     * them.
     */
    private int add_priv;

    private int edit_priv;

    private int user_priv;

    private int status_priv;

    private int del_priv;

    public MatchBean getItem() {
        return item;
    }

    public void setItem(MatchBean item) {
        this.item = item;
    }

    public int getAdd_priv() {
        return add_priv;
    }

    public void setAdd_priv(int add_priv) {
        this.add_priv = add_priv;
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

    public int getStatus_priv() {
        return status_priv;
    }

    public void setStatus_priv(int status_priv) {
        this.status_priv = status_priv;
    }

    public int getDel_priv() {
        return del_priv;
    }

    public void setDel_priv(int del_priv) {
        this.del_priv = del_priv;
    }

}
