package com.symerel.android.common.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

/**
 * A user's chat sessions, latest first, as ChatSessionDao keeps them: one row per user, the
 * items stored serialized.
 */
@DatabaseTable(tableName = "ChatSessionBean")
public class ChatSessionBean {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private int user_id;
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private ArrayList<ChatSessionItem> items = new ArrayList<ChatSessionItem>();

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public ArrayList<ChatSessionItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<ChatSessionItem> items) {
		this.items = items;
	}
}
