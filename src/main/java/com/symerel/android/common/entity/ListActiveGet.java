/*
 * Bundles one activity's ActiveDetailBean with its joined members and a user_priv flag, on top of
 * BaseBean.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

public class ListActiveGet extends BaseBean {
	private static final long serialVersionUID = 1L;
	public ActiveDetailBean getItem() {
		return item;
	}
	public void setItem(ActiveDetailBean item) {
		this.item = item;
	}
	public List<ActiveMemberJoinBean> getMembers() {
		return members;
	}
	public void setMembers(List<ActiveMemberJoinBean> members) {
		this.members = members;
	}
	public int getUser_priv() {
		return user_priv;
	}
	public void setUser_priv(int user_priv) {
		this.user_priv = user_priv;
	}
	/**
	 * item and members start non-null, so the getters return non-null until a setter is passed
	 * null.
	 */
	private ActiveDetailBean item=new ActiveDetailBean();
	private List<ActiveMemberJoinBean> members=new ArrayList<ActiveMemberJoinBean>();
	private int user_priv;  // 是否可见邀请人的数据数据，0表示不可见,1表示可见 
}
