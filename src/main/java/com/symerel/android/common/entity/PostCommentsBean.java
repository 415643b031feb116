/*
 * Extends BaseBean with one CommentsBean item, which stays null until setItem is called.
 */
package com.symerel.android.common.entity;

public class PostCommentsBean extends BaseBean {
  private static final long serialVersionUID = 1L;
  private CommentsBean item;

  public CommentsBean getItem() {
    return item;
  }

  public void setItem(CommentsBean item) {
    this.item = item;
  }

}
