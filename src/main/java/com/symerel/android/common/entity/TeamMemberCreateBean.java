/*
 * Extends BaseBean with one TeamMemberCreateItemBean item. It starts as a new instance, so getItem
 * returns null only after setItem(null).
 */
package com.symerel.android.common.entity;

public class TeamMemberCreateBean extends BaseBean
{
  private static final long serialVersionUID = 1L;
  private TeamMemberCreateItemBean item = new TeamMemberCreateItemBean();

  public TeamMemberCreateItemBean getItem()
  {
    return item;
  }

  public void setItem(TeamMemberCreateItemBean item)
  {
    this.item = item;
  }

}
