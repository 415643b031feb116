/*
 * Reads and writes chat message rows through an ORMLite DAO taken from the inherited database
 * helper. Each query filters by the owning user in belong and by a category in rq: 0 for the
 * one-to-one methods, 1 for Qun, 2 for Group and 3 for ACT. Unread queries return rows with
 * isreaded false and type 1, oldest first. History queries page read rows twenty at a time, newest
 * first, and last-chat queries take the highest id. Count methods wrap the unread lists, and
 * setReadUserAndGroupAndQun feeds those lists back through setReadMessage. Exceptions are caught
 * and logged inside each query or write, so callers see false, null, zero or nothing instead.
 */
package com.symerel.android.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.symerel.android.common.entity.ChatMessageBean;
import com.symerel.android.util.Log;

import java.util.List;

public class ChatMessageDao extends BaseDao {

	static final String TAG = "ChatMessageDao";
	
	public ChatMessageDao(Context mContext) {
		super(mContext);
	}

	/**
	 * Inserts the bean as a new row and reports success as a boolean.
	 */
	public boolean insert(ChatMessageBean bean) {
		try {
			// If getDao returned null this call throws, and the catch turns that into false like
			// any database error.
			getDao().create(bean);
		}catch (Exception e) {
			Log.e(TAG, "", e);
			return false;
		}
		
		return true;
		
	}
	
	/**
	 * Looks up the ChatMessageBean DAO from the helper on every call. It returns null when there
	 * is no helper or the lookup fails, and every caller's try block absorbs the resulting
	 * exception.
	 */
	public Dao<ChatMessageBean, Integer> getDao() {
		DatabaseHelper helper = getDatabaseHelper();
		
		if (helper == null) {
			return null;
		}
		
		try {
			return helper.getDao(ChatMessageBean.class);
		}
		catch (Exception e) {
			Log.e(TAG, "", e);
		}
		
		return null;
		
	}
	
	/**
	 * Writes the whole bean back by its id, so callers set isreaded or other fields on the object
	 * first. Errors are only logged, so the caller cannot tell whether the row changed.
	 */
	public void setReadMessage(ChatMessageBean msg) {
		try {
			getDao().update(msg);
		}
		catch (Exception e) {
			Log.e(TAG, "", e);
		}
	}
	
	/**
	 * Unread one-to-one messages the user received from one sender: from must equal from_id and to
	 * must equal user_id.
	 */
	public List<ChatMessageBean> getUnReadUserChatByFormId(int user_id, int from_id) {
		
		try {
			QueryBuilder<ChatMessageBean, Integer> qb =  getDao().queryBuilder().orderBy("id", true);
			
			// Each eq adds a clause and and() joins all six, so the conditions attach to qb
			// without using the returned value.
			Where<ChatMessageBean, Integer> where = qb.where();
			where.and(
					where.eq("rq",0),
					where.eq("belong", user_id),
					where.eq("isreaded", false),
					where.eq("from", from_id),
					where.eq("to", user_id),
					where.eq("type", 1));
			
			return qb.query();
		}
		catch (Exception e) {
			Log.e(TAG, "", e);
		}
		
		return null;
	}
	
	/**
	 * Like getUnReadUserChatByFormId but without the sender filter, so it returns every unread
	 * type 1 one-to-one message addressed to the user.
	 */
	public List<ChatMessageBean> getUnReadUserChat(int user_id) {
		
		try {
			QueryBuilder<ChatMessageBean, Integer> qb =  getDao().queryBuilder().orderBy("id", true);
			
			Where<ChatMessageBean, Integer> where = qb.where();
			where.and(
					where.eq("rq",0),
					where.eq("belong", user_id),
					where.eq("isreaded", false),
					where.eq("to", user_id),
					where.eq("type", 1));
			
			return qb.query();
		}
		catch (Exception e) {
			Log.e(TAG, "", e);
		}
		
		return null;
	}
	
	/**
	 * Counts by loading the full unread list and taking its size; a failed query yields null and
	 * so reads as zero.
	 */
	public int getUnReadUserChatByFormIdCount(int user_id, int from_id) {
		
		List<ChatMessageBean> list = getUnReadUserChatByFormId(user_id, from_id);
		if (list != null) {
			return list.size();
		}
		return 0;
		
	}
	
	public int getUnReadUserChatCount(int user_id) {
		
		List<ChatMessageBean> list = getUnReadUserChat(user_id);
		if (list != null) {
			return list.size();
		}
		return 0;
	}
	
	
	/**
	 * Unread Group messages for one group: to_id is matched against to, and the sender is not
	 * filtered.
	 */
	public List<ChatMessageBean> getUnReadGroupChatByFormId(int user_id, int to_id) {
		
		try {
			QueryBuilder<ChatMessageBean, Integer> qb =  getDao().queryBuilder().orderBy("id", true);
			
			Where<ChatMessageBean, Integer> where = qb.where();
			where.and(
					where.eq("rq",2),
					where.eq("belong", user_id),
					where.eq("isreaded", false),
					where.eq("to", to_id),
					where.eq("type", 1));
			
			return qb.query();
		}
		catch (Exception e) {
			Log.e(TAG, "", e);
		}
		
		return null;
	}
	
	/**
	 * All unread type 1 Group messages the user holds, across every group, because no to filter is
	 * added.
	 */
	public List<ChatMessageBean> getUnReadGroupChat(int user_id) {
		
		try {
			QueryBuilder<ChatMessageBean, Integer> qb =  getDao().queryBuilder().orderBy("id", true);
			
			Where<ChatMessageBean, Integer> where = qb.where();
			where.and(
					where.eq("rq",2),
					where.eq("belong", user_id),
					where.eq("isreaded", false),
					where.eq("type", 1));
			
			return qb.query();
		}
		catch (Exception e) {
			Log.e(TAG, "", e);
		}
		
		return null;
	}
	
	/**
	 * Same load-then-size counting as the one-to-one counts, with null becoming zero.
	 */
	public int getUnReadGroupChatByFormIdCount(int user_id, int to_id) {
		
		List<ChatMessageBean> list = getUnReadGroupChatByFormId(user_id, to_id);
		if (list != null) {
			return list.size();
		}
		return 0;
		
	}
	
	public int getUnReadGroupChatCount(int user_id) {
		
		List<ChatMessageBean> list = getUnReadGroupChat(user_id);
		if (list != null) {
			return list.size();
		}
		return 0;
	}
	
	
	/**
	 * Same shape as the Group query but for rq 3 rows addressed to to_id.
	 */
	public List<ChatMessageBean> getUnReadACTChatByFormId(int user_id, int to_id) {
		
		try {
			QueryBuilder<ChatMessageBean, Integer> qb =  getDao().queryBuilder().orderBy("id", true);
			
			Where<ChatMessageBean, Integer> where = qb.where();
			where.and(
					where.eq("rq",3),
					where.eq("belong", user_id),
					where.eq("isreaded", false),
					where.eq("to", to_id),
					where.eq("type", 1));
			
			return qb.query();
		}
		catch (Exception e) {
			Log.e(TAG, "", e);
		}
		
		return null;
	}
	
	/**
	 * Unread ACT messages across every to value for this user.
	 */
	public List<ChatMessageBean> getUnReadACTChat(int user_id) {
		
		try {
			QueryBuilder<ChatMessageBean, Integer> qb =  getDao().queryBuilder().orderBy("id", true);
			
			Where<ChatMessageBean, Integer> where = qb.where();
			where.and(
					where.eq("rq",3),
					where.eq("belong", user_id),
					where.eq("isreaded", false),
					where.eq("type", 1));
			
			return qb.query();
		}
		catch (Exception e) {
			Log.e(TAG, "", e);
		}
		
		return null;
	}
	
	public int getUnReadACTChatCount(int user_id) {
		
		List<ChatMessageBean> list = getUnReadACTChat(user_id);
		if (list != null) {
			return list.size();
		}
		return 0;
	}
	
	public int getUnReadACTChatByFormIdCount(int user_id, int to_id) {
		
		List<ChatMessageBean> list = getUnReadACTChatByFormId(user_id, to_id);
		if (list != null) {
			return list.size();
		}
		return 0;
		
	}
	
	// Pages of 20 read messages, newest first; a non-zero last_chat_id returns only older ones.
	public List<ChatMessageBean> getUserHistoryChat(int user_id, int from_id, long last_chat_id) {

		try {
			// Descending id with limit 20 gives the newest page. Only rows with isreaded true are
			// included, so unread messages never appear in history.
			QueryBuilder<ChatMessageBean, Integer> qb =  getDao().queryBuilder().orderBy("id", false).limit(20L);
			
			Where<ChatMessageBean, Integer> where = qb.where();
			// The three base conditions are grouped into w so each branch below can combine them
			// with its own clauses.
			Where<ChatMessageBean, Integer> w = where.and(
					where.eq("rq",0),
					where.eq("belong", user_id),
					where.eq("isreaded", true));
			
			// Example: with last_chat_id 105 the page holds up to 20 read rows with ids below 105.
			// Passing the smallest id of that page fetches the next older page. Zero means no
			// cursor, so an id of 0 cannot serve as one.
			if (last_chat_id != 0) {
				// The or matches both directions of the conversation: from_id to user_id and
				// user_id to from_id.
				return where.and(
						w,
						where.lt("id", last_chat_id),
						where.or(
								where.and(
										where.eq("from", from_id),
										where.eq("to", user_id)),
								where.and(
										where.eq("from", user_id),
										where.eq("to", from_id))
								)).query();
			}
			else {
				return where.and(
						w,
						where.or(
								where.and(
										where.eq("from", from_id),
										where.eq("to", user_id)),
								where.and(
										where.eq("from", user_id),
										where.eq("to", from_id))
								)).query();
			}
		}
		catch (Exception e) {
			Log.e(TAG, "", e);
		}
		
		return null;
	}
	
	
	/**
	 * Same paging as getUserHistoryChat for Group rows: the newest 20 read rows addressed to
	 * to_id, optionally below last_chat_id.
	 */
	public List<ChatMessageBean> getGroupHistoryChat(int user_id, int to_id, long last_chat_id) {

		
		try {
			QueryBuilder<ChatMessageBean, Integer> qb =  getDao().queryBuilder().orderBy("id", false).limit(20L);
			
			Where<ChatMessageBean, Integer> where = qb.where();
			Where<ChatMessageBean, Integer> w = where.and(
					where.eq("rq",2),
					where.eq("belong", user_id),
					where.eq("isreaded", true));
			
			if (last_chat_id != 0) {
				return where.and(
						w,
						where.lt("id", last_chat_id),
						where.eq("to", to_id)).query();
			}
			else {
				return where.and(
						w,
						where.eq("to", to_id)).query();
			}
		}
		catch (Exception e) {
			Log.e(TAG, "", e);
		}
		
		return null;
		
	}
	
	/**
	 * ACT version of the paged history, matching rq 3 rows addressed to to_id.
	 */
	public List<ChatMessageBean> getACTHistoryChat(int user_id, int to_id, long last_chat_id) {

		
		try {
			QueryBuilder<ChatMessageBean, Integer> qb =  getDao().queryBuilder().orderBy("id", false).limit(20L);
			
			Where<ChatMessageBean, Integer> where = qb.where();
			Where<ChatMessageBean, Integer> w = where.and(
					where.eq("rq",3),
					where.eq("belong", user_id),
					where.eq("isreaded", true));
			
			if (last_chat_id != 0) {
				return where.and(
						w,
						where.lt("id", last_chat_id),
						where.eq("to", to_id)).query();
			}
			else {
				return where.and(
						w,
						where.eq("to", to_id)).query();
			}
		}
		catch (Exception e) {
			Log.e(TAG, "", e);
		}
		
		return null;
	}
	
	/**
	 * Latest one-to-one message between the two users in either direction, read or unread, taken
	 * as the highest id. Returns null when there is none or the query fails.
	 */
	public ChatMessageBean getUserLastChat(int user_id, int from_id) {
		
		try {
			QueryBuilder<ChatMessageBean, Integer> qb =  getDao().queryBuilder().orderBy("id", false);
			
			Where<ChatMessageBean, Integer> where = qb.where();
			Where<ChatMessageBean, Integer> w = where.and(
					where.eq("rq",0),
					where.eq("belong", user_id));
			return where.and(w,
					where.or(
							where.and(
									where.eq("from", from_id),
									where.eq("to", user_id)),
									where.and(
											where.eq("from", user_id),
											where.eq("to", from_id))
									)).queryForFirst();
		}
		catch (Exception e) {
			Log.e(TAG, "", e);
		}
		
		return null;
	}

	/**
	 * Highest-id Group row addressed to to_id, regardless of read state.
	 */
	public ChatMessageBean getGroupLastChat(int user_id, int to_id) {
		
		try {
			QueryBuilder<ChatMessageBean, Integer> qb =  getDao().queryBuilder().orderBy("id", false);
			
			Where<ChatMessageBean, Integer> where = qb.where();
			Where<ChatMessageBean, Integer> w = where.and(
					where.eq("rq",2),
					where.eq("belong", user_id));
			return where.and(w,
					where.eq("to", to_id)).queryForFirst();
		}
		catch (Exception e) {
			Log.e(TAG, "", e);
		}
		
		return null;
	}
	
	/**
	 * Highest-id ACT row addressed to to_id, regardless of read state.
	 */
	public ChatMessageBean getACTLastChat(int user_id, int to_id) {
		
		try {
			QueryBuilder<ChatMessageBean, Integer> qb =  getDao().queryBuilder().orderBy("id", false);
			
			Where<ChatMessageBean, Integer> where = qb.where();
			Where<ChatMessageBean, Integer> w = where.and(
					where.eq("rq",3),
					where.eq("belong", user_id));
			return where.and(w,
					where.eq("to", to_id)).queryForFirst();
		}
		catch (Exception e) {
			Log.e(TAG, "", e);
		}
		
		return null;
	}

	/**
	 * Marks unread one-to-one, Group and Qun messages as read, one update per row. ACT rows and
	 * rows whose type is not 1 stay untouched because the unread queries do not return them.
	 * Returns true even when updates fail, since setReadMessage only logs.
	 */
	public boolean setReadUserAndGroupAndQun(int user_id) {
		
		List<ChatMessageBean> list = getUnReadUserChat(user_id);
		List<ChatMessageBean> list2 = getUnReadGroupChat(user_id);
		List<ChatMessageBean> list3 = getUnReadQunChat(user_id);
		if (list != null) {
			for (ChatMessageBean m : list) {
				// The flag must be set on the object before setReadMessage, which writes the bean
				// as it is.
				m.setIsreaded(true);
				setReadMessage(m);
			}
		}
		
		if (list2 != null) {
			for (ChatMessageBean m : list2) {
				m.setIsreaded(true);
				setReadMessage(m);
			}
		}
		
		if (list3 != null) {
			for (ChatMessageBean m : list3) {
				m.setIsreaded(true);
				setReadMessage(m);
			}
		}
				
		return true;
		
	}

	/**
	 * Unread Qun messages (rq 1) addressed to to_id, oldest first.
	 */
	public List<ChatMessageBean> getUnReadQunChatByFormId(int user_id, int to_id) {
		
		try {
			QueryBuilder<ChatMessageBean, Integer> qb =  getDao().queryBuilder().orderBy("id", true);
			
			Where<ChatMessageBean, Integer> where = qb.where();
			where.and(
					where.eq("rq",1),
					where.eq("belong", user_id),
					where.eq("isreaded", false),
					where.eq("to", to_id),
					where.eq("type", 1));
			
			return qb.query();
		}
		catch (Exception e) {
			Log.e(TAG, "", e);
		}
		
		return null;
	}
	
	
	/**
	 * Qun version of the paged history: up to 20 read rq 1 rows for to_id, newest first.
	 */
	public List<ChatMessageBean> getQunHistoryChat(int user_id, int to_id, long last_chat_id) {

		
		try {
			QueryBuilder<ChatMessageBean, Integer> qb =  getDao().queryBuilder().orderBy("id", false).limit(20L);
			
			Where<ChatMessageBean, Integer> where = qb.where();
			Where<ChatMessageBean, Integer> w = where.and(
					where.eq("rq",1),
					where.eq("belong", user_id),
					where.eq("isreaded", true));
			
			if (last_chat_id != 0) {
				return where.and(
						w,
						where.lt("id", last_chat_id),
						where.eq("to", to_id)).query();
			}
			else {
				return where.and(
						w,
						where.eq("to", to_id)).query();
			}
		}
		catch (Exception e) {
			Log.e(TAG, "", e);
		}
		
		return null;
		
	}
	
	/**
	 * All unread type 1 Qun messages for the user, with no to filter.
	 */
	public List<ChatMessageBean> getUnReadQunChat(int user_id) {
		
		try {
			QueryBuilder<ChatMessageBean, Integer> qb =  getDao().queryBuilder().orderBy("id", true);
			
			Where<ChatMessageBean, Integer> where = qb.where();
			where.and(
					where.eq("rq",1),
					where.eq("belong", user_id),
					where.eq("isreaded", false),
					where.eq("type", 1));
			
			return qb.query();
		}
		catch (Exception e) {
			Log.e(TAG, "", e);
		}
		
		return null;
	}
	
	/**
	 * Loads the list and takes its size, so a failed query counts as zero.
	 */
	public int getUnReadQunChatCount(int user_id) {
		
		List<ChatMessageBean> list = getUnReadQunChat(user_id);
		if (list != null) {
			return list.size();
		}
		return 0;
	}
	
	
	public int getUnReadQunChatByFormIdCount(int user_id, int from_id) {
		
		List<ChatMessageBean> list = getUnReadQunChatByFormId(user_id, from_id);
		if (list != null) {
			return list.size();
		}
		return 0;
		
	}
	
	/**
	 * Highest-id Qun row addressed to to_id, or null.
	 */
	public ChatMessageBean getQunLastChat(int user_id, int to_id) {
		
		try {
			QueryBuilder<ChatMessageBean, Integer> qb =  getDao().queryBuilder().orderBy("id", false);
			
			Where<ChatMessageBean, Integer> where = qb.where();
			Where<ChatMessageBean, Integer> w = where.and(
					where.eq("rq",1),
					where.eq("belong", user_id));
			return where.and(w,
					where.eq("to", to_id)).queryForFirst();
		}
		catch (Exception e) {
			Log.e(TAG, "", e);
		}
		
		return null;
	}

}
