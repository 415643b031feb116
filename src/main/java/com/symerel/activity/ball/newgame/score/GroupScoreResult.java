/*
 * Wraps the server response for one group. It carries the status fields it inherits, the join,
 * quit and edit privilege flags, which the activity treats as granted only when equal to 1, and
 * the list of member score rows.
 */
package com.symerel.activity.ball.newgame.score;

import com.symerel.android.common.entity.BaseBean;

import java.util.List;

public class GroupScoreResult extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	private int join_priv;
	private int quit_priv;
	private int edit_priv;
	private int my_group;
	/**
	 * List order sets the row order, and each row's index in this list is the position the edit
	 * listeners write back to.
	 */
	private List<GroupScoreItem> items;
	public int getJoin_priv() {
		return join_priv;
	}
	public void setJoin_priv(int join_priv) {
		this.join_priv = join_priv;
	}
	public int getQuit_priv() {
		return quit_priv;
	}
	public void setQuit_priv(int quit_priv) {
		this.quit_priv = quit_priv;
	}
	public int getEdit_priv() {
		return edit_priv;
	}
	public void setEdit_priv(int edit_priv) {
		this.edit_priv = edit_priv;
	}
	public int getMy_group() {
		return my_group;
	}
	public void setMy_group(int my_group) {
		this.my_group = my_group;
	}
	public List<GroupScoreItem> getItems() {
		return items;
	}
	public void setItems(List<GroupScoreItem> items) {
		this.items = items;
	}
	@Override
	public String toString() {
		// Adds the parent's text before these fields; the join and quit flags are not printed.
		return super.toString()+"GroupScoreResult [edit_priv=" + edit_priv
				+ ", my_group=" + my_group + ", items=" + items + "]";
	}
	
}
