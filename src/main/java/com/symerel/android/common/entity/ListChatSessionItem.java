/*
 * Holds a list of ChatSessionItem that is empty by default. Like ListChatMessageData, it
 * implements Serializable directly and has no BaseBean parent.
 */
package com.symerel.android.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListChatSessionItem implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private List<ChatSessionItem> items=new ArrayList<ChatSessionItem>();

	public List<ChatSessionItem> getItems() {
		return items;
	}

	public void setItems(List<ChatSessionItem> items) {
		this.items = items;
	}

}
