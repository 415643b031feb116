/*
 * Holds a list of ChatMessageBean that is empty by default. It implements Serializable itself
 * instead of extending BaseBean.
 */
package com.symerel.android.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListChatMessageData implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private List<ChatMessageBean> items=new ArrayList<ChatMessageBean>();

	public List<ChatMessageBean> getItems() {
		return items;
	}

	public void setItems(List<ChatMessageBean> items) {
		this.items = items;
	}

}
