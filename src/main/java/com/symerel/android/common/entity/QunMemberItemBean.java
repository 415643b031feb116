/*
 * Extends BaseBean with a list of QunMemberBean items and one user_role code that applies to the
 * response as a whole rather than to each item. The list starts empty, and the role reads 0 until
 * set.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

public class QunMemberItemBean extends BaseBean {
  private static final long serialVersionUID = 1L;
  private List<QunMemberBean> items = new ArrayList<QunMemberBean>();
  /**
   * 用户身份（群成员）0：群内共享身份,1:管理者，2：盟主，3：前经理，4：赞助商, 99:顾问，100：客户 136:好友，137：facebook好友
   */
  private int user_role;

  public List<QunMemberBean> getItems() {
    return items;
  }

  public void setItems(List<QunMemberBean> items) {
    this.items = items;
  }

  public int getUser_role() {
    return user_role;
  }

  public void setUser_role(int user_role) {
    this.user_role = user_role;
  }

}
