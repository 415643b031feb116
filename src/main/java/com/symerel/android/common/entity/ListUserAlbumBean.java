/*
 * Keeps UserAlbumBean entries in a list the constructor creates empty, so getItems returns a
 * non-null list until setItems is handed null.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:用户相册集合
 */
public class ListUserAlbumBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<UserAlbumBean> items;

    public List<UserAlbumBean> getItems() {
        return items;
    }

    public void setItems(List<UserAlbumBean> items) {
        this.items = items;
    }

    public ListUserAlbumBean() {
        items = new ArrayList<UserAlbumBean>();
    }

}
