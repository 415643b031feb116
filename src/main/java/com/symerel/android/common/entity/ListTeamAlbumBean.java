/*
 * Wraps TeamAlbumBean entries in a list the constructor creates empty; setItems accepts any list,
 * null included, and stores it as given.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:球队相册集合
 */
public class ListTeamAlbumBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<TeamAlbumBean> items;

    public List<TeamAlbumBean> getItems() {
        return items;
    }

    public void setItems(List<TeamAlbumBean> items) {
        this.items = items;
    }

    public ListTeamAlbumBean() {
        items = new ArrayList<TeamAlbumBean>();
    }

}
