/*
 * Extends BaseBean with a list of ChatMessageBean items, empty by default, and an int rp kept
 * alongside it, both reached only through plain accessors.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

public class ReceiveChatMessageData extends BaseBean {
  private static final long serialVersionUID = 1L;
  private int rp;
  private List<ChatMessageBean> items = new ArrayList<ChatMessageBean>();

  public int getRp() {
    return rp;
  }

  public void setRp(int rp) {
    this.rp = rp;
  }

  public List<ChatMessageBean> getItems() {
    return items;
  }

  public void setItems(List<ChatMessageBean> items) {
    this.items = items;
  }

}
