/*
 * Holds a list of MatchLiveBean entries and an int edit_priv, and declares Serializable itself as
 * well as extending BaseBean.
 */
package com.symerel.android.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:赛事信息
 */
public class ListMatchLiveBean extends BaseBean implements Serializable{

    /**
     * Fixed at 1L; changing it makes previously serialized instances fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private List<MatchLiveBean> items;

    private int edit_priv;

    public List<MatchLiveBean> getItems() {
        return items;
    }

    public void setItems(List<MatchLiveBean> items) {
        this.items = items;
    }

    public int getEdit_priv() {
        return edit_priv;
    }

    public void setEdit_priv(int edit_priv) {
        this.edit_priv = edit_priv;
    }

    /**
     * items starts empty, while edit_priv keeps its default 0.
     */
    public ListMatchLiveBean() {
        items = new ArrayList<MatchLiveBean>();
    }

}
