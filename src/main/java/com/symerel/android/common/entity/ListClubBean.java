/*
 * Carries a list of ClubBean entries that the constructor creates empty, so callers can add
 * through getItems at once; setItems swaps in the caller's own list.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:球会
 */
public class ListClubBean extends BaseBean{
    
    private static final long serialVersionUID = 1L;
    
    private List<ClubBean> items;

    public List<ClubBean> getItems() {
        return items;
    }

    public void setItems(List<ClubBean> items) {
        this.items = items;
    }

    public ListClubBean(){
        items = new ArrayList<ClubBean>();
    }
}
