/*
 * Extends BaseBean with a list of LastPostTeamInfoBean entries. The list starts empty, so getItems
 * returns an empty list rather than null unless setItems stores null.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

public class MyTeamsBean extends BaseBean {
  private static final long serialVersionUID = 1L;
  private List<LastPostTeamInfoBean> items = new ArrayList<LastPostTeamInfoBean>();

  public List<LastPostTeamInfoBean> getItems() {
    return items;
  }

  public void setItems(List<LastPostTeamInfoBean> items) {
    this.items = items;
  }

}
