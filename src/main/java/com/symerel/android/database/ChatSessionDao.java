/*
 * Stores one ChatSessionBean per user, whose item list holds that user's chat sessions in display
 * order. It is found by user_id and saved with createOrUpdate. updateSessionOrder keeps the most
 * recently used session at index 0, and the two clear methods remove one item or empty the list,
 * each rewriting the whole bean. Database errors are logged and swallowed.
 */
package com.symerel.android.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.symerel.android.common.entity.ChatSessionBean;
import com.symerel.android.common.entity.ChatSessionItem;
import com.symerel.android.util.Log;

import java.util.ArrayList;

public class ChatSessionDao extends BaseDao {

	static final String TAG = "ChatSessionDao";
	
	public ChatSessionDao(Context mContext) {
		super(mContext);
	}
	
	public void insertOrUpdate(ChatSessionBean bean) {
		try {
			// createOrUpdate inserts or updates depending on whether a row with the bean's id
			// exists. Errors, including a null DAO, are only logged.
			getDao().createOrUpdate(bean);
		}catch (Exception e) {
			Log.e(TAG, "", e);
		}
		
	}
	
	public void clear(int user_id, ChatSessionItem item) {

		ChatSessionBean bean = getByUserId(user_id);
		if (bean != null) {
			if (bean != null && bean.getItems() != null) {
				// Matching relies on ChatSessionItem.equals. remove drops only the first equal
				// item, and the bean is saved even when nothing matched.
				if (bean.getItems().contains(item)) {
					bean.getItems().remove(item);
				}
				insertOrUpdate(bean);
			}
		}
		
	}
	
	public void clear(int user_id) {

		ChatSessionBean bean = getByUserId(user_id);
		if (bean != null) {
			if (bean != null && bean.getItems() != null) {
				// Replaces the list with an empty one rather than deleting the row, so the user's
				// bean stays stored.
				bean.setItems(new ArrayList<ChatSessionItem>());
				insertOrUpdate(bean);
			}
		}
		
	}
	
	
	
	// Moves the given session to the front of the user's session list, adding it if missing.
	public void updateSessionOrder(int user_id, int type, int id) {
		
		ChatSessionBean bean = getByUserId(user_id);
		if (bean == null) {
			bean = new ChatSessionBean();
			bean.setUser_id(user_id);
			// The new bean's item list is used directly, so a fresh ChatSessionBean must start
			// with a non-null list.
			bean.getItems().add(new ChatSessionItem(type, id));
			insertOrUpdate(bean);
		}
		else {
			ArrayList<ChatSessionItem> items = bean.getItems();
			ChatSessionItem item = new ChatSessionItem(type, id);
			int index = items.indexOf(item);
			// Example: items [A, B, C] and session B gives index 1, so B is removed and a new
			// equal item put first, giving [B, A, C]. Index 0 returns without writing.
			if (index == 0) {
				return;
			}
			else if (-1 == index) {
				items.add(0, item);
			}
			else if (index > 0){
				items.remove(index);
				items.add(0, item);
			}
			bean.setItems(items);
			insertOrUpdate(bean);
		}
		
	}
	
	/**
	 * Returns the first row with that user_id, or null when none exists or the query fails; any
	 * further rows for the same user are ignored.
	 */
	public ChatSessionBean getByUserId(int user_id) {
		
		
		try {
			QueryBuilder<ChatSessionBean, Integer> qb =  getDao().queryBuilder();
			
			Where<ChatSessionBean, Integer> where = qb.where();
			where.eq("user_id",user_id);
			
			return qb.queryForFirst();
		}
		catch (Exception e) {
			Log.e(TAG, "", e);
		}
		
		return null;
	}
	
	
	public Dao<ChatSessionBean, Integer> getDao() {
		DatabaseHelper helper = getDatabaseHelper();
		
		if (helper == null) {
			return null;
		}
		
		try {
			return helper.getDao(ChatSessionBean.class);
		}
		catch (Exception e) {
			Log.e(TAG, "", e);
		}
		
		return null;
		
	}

}
