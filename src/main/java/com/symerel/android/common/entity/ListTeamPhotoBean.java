/*
 * Holds a list of TeamPhotoBean entries that the constructor creates empty, so a new instance
 * yields zero photos rather than a null list.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:球队照片集合
 */
public class ListTeamPhotoBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<TeamPhotoBean> items;

    public List<TeamPhotoBean> getItems() {
        return items;
    }

    public void setItems(List<TeamPhotoBean> items) {
        this.items = items;
    }

    public ListTeamPhotoBean() {
        items = new ArrayList<TeamPhotoBean>();
    }

}
