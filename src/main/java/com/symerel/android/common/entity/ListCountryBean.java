/*
 * Wraps a list of CountryBean objects that starts as an empty ArrayList; setItems keeps the passed
 * reference, so later changes to that list show through here.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:国家
 */
public class ListCountryBean extends BaseBean{

    private static final long serialVersionUID = 1L;

    private List<CountryBean> items;

    public List<CountryBean> getItems() {
        return items;
    }

    public void setItems(List<CountryBean> items) {
        this.items = items;
    }
 
    public ListCountryBean() {
        items = new ArrayList<CountryBean>();
    }

}
