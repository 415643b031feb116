/*
 * A BaseBean carrying one int, friend, which stays 0 until setFriend is called.
 */
package com.symerel.android.common.entity;

/**
 * 创建私聊群节点
 */
public class FriendCreateBean extends BaseBean{
	private static final long serialVersionUID = 1L;

	private int friend;

	public int getFriend() {
		return friend;
	}

	public void setFriend(int friend) {
		this.friend = friend;
	}
}
