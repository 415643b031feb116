/*
 * Wraps one TeamAlbumBean as item in a BaseBean subclass. item is null until setItems stores it.
 */
package com.symerel.android.common.entity;

public class TeamAlbumCreateBean extends BaseBean {
  private static final long serialVersionUID = 1L;
  private TeamAlbumBean item;

  public TeamAlbumBean getItem() {
    return item;
  }

  public void setItems(TeamAlbumBean item) {
    this.item = item;
  }

}
