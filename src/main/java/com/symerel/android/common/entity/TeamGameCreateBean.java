/*
 * Extends BaseBean with one TeamGameCreateItemBean item. It starts as a fresh instance, so getItem
 * returns null only after setItem(null).
 */
package com.symerel.android.common.entity;

public class TeamGameCreateBean extends BaseBean
{
  private static final long serialVersionUID = 1L;
  private TeamGameCreateItemBean item = new TeamGameCreateItemBean();

  public TeamGameCreateItemBean getItem()
  {
    return item;
  }

  public void setItem(TeamGameCreateItemBean item)
  {
    this.item = item;
  }

}
