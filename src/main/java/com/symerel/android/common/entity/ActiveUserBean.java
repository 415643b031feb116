/*
 * Carries a batch_priv flag and a list of ActiveMemberJoinBean members on top of BaseBean.
 */
package com.symerel.android.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActiveUserBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 381806770642324235L;
	private int batch_priv;
	/**
	 * Starts as an empty list, so getItems returns non-null unless setItems is given null.
	 * setItems stores the caller's list itself, not a copy.
	 */
	private List<ActiveMemberJoinBean> items = new ArrayList<ActiveMemberJoinBean>();
	
	public int getBatch_priv() {
		return batch_priv;
	}
	public void setBatch_priv(int batch_priv) {
		this.batch_priv = batch_priv;
	}
	public List<ActiveMemberJoinBean> getItems() {
		return items;
	}
	public void setItems(List<ActiveMemberJoinBean> items) {
		this.items = items;
	}
}
