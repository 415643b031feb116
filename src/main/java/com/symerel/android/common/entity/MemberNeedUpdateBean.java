/*
 * Extends BaseBean with an int need_update flag and a com.symerel.dto.TeamMemberBean item, named
 * by its full package. item stays null until setItem is called.
 */
package com.symerel.android.common.entity;

public class MemberNeedUpdateBean extends BaseBean {
  private static final long serialVersionUID = 1L;
  private int need_update;//1-需要更新，0-不需要更新
  private com.symerel.dto.TeamMemberBean item;
  public int getNeed_update() {
    return need_update;
  }
  public void setNeed_update(int need_update) {
    this.need_update = need_update;
  }
  public com.symerel.dto.TeamMemberBean getItem() {
    return item;
  }
  public void setItem(com.symerel.dto.TeamMemberBean item) {
    this.item = item;
  }
  
}
