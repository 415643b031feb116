/*
 * Extends BaseBean with a list of QunJoinBean items. The list starts empty, so getItems yields
 * null only after setItems(null).
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

public class QunJoinItemBean extends BaseBean
{
  private static final long serialVersionUID = 1L;
  private List<QunJoinBean> items = new ArrayList<QunJoinBean>();

  public List<QunJoinBean> getItems()
  {
    return items;
  }

  public void setItems(List<QunJoinBean> items)
  {
    this.items = items;
  }

}
