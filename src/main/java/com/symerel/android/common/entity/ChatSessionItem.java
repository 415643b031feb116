package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * One chat session in the user's session list: the kind of chat (type, the rq of its messages)
 * and the id of the user, team, group or activity. Two items are equal when both match.
 */
public class ChatSessionItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	private int id;

	public ChatSessionItem(int type, int id) {
		this.type = type;
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ChatSessionItem)) {
			return false;
		}
		ChatSessionItem other = (ChatSessionItem) o;
		return type == other.type && id == other.id;
	}

	@Override
	public int hashCode() {
		return 31 * type + id;
	}
}
