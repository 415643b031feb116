/*
 * Holds a user's relation status as plain fields with no checks: the user id, a friend flag that
 * its comment gives as 0 or 1, a remark and a block flag.
 */
package com.symerel.android.common.entity;

public class UserStatusBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private int id;									// 用户id
	private int is_friend;							// 是否为好友（0：否，1：是）
	private String remark;							// 备注
	/**
	 * An int like is_friend; this class gives its values no meaning, and it reads 0 when never
	 * set.
	 */
	private int is_block;							// 是否黑名单
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getIs_friend() {
		return is_friend;
	}
	public void setIs_friend(int is_friend) {
		this.is_friend = is_friend;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public int getIs_block() {
		return is_block;
	}
	public void setIs_block(int is_block) {
		this.is_block = is_block;
	}
	
}
