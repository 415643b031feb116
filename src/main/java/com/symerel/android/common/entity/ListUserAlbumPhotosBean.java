/*
 * Holds a list of UserAlbumPhotosBean entries that starts as an empty ArrayList; getItems and
 * setItems pass the list by reference, with no copy made.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:用户相册图片
 */
public class ListUserAlbumPhotosBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<UserAlbumPhotosBean> items;

    public List<UserAlbumPhotosBean> getItems() {
        return items;
    }

    public void setItems(List<UserAlbumPhotosBean> items) {
        this.items = items;
    }

    public ListUserAlbumPhotosBean() {
        items = new ArrayList<UserAlbumPhotosBean>();
    }
    
}
