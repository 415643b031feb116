/*
 * Extends BaseBean with one TeamInfoBean item, which stays null until setItem is called.
 */
package com.symerel.android.common.entity;

public class TeamRegisterBean extends BaseBean
{
  private static final long serialVersionUID = 1L;
  private TeamInfoBean item;

  public TeamInfoBean getItem()
  {
    return item;
  }

  public void setItem(TeamInfoBean item)
  {
    this.item = item;
  }

}
