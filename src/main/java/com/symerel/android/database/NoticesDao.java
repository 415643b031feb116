/*
 * Stores per-user notice rows through an ORMLite DAO and treats each row's update value as an
 * unread counter. Queries filter by user and type, and optionally by subtype or id. The counting
 * methods sum that counter across the matching rows. The clear methods fetch one matching row,
 * zero its counter and write it back through insertOrUpdate rather than deleting it. getDao is
 * resolved on every call from the helper supplied by BaseDao, and each query catches exceptions,
 * logs them and returns 0, null or false instead.
 */
package com.symerel.android.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;
import com.symerel.android.common.entity.NoticesItemsBean;
import com.symerel.android.util.Log;

import java.util.List;

public class NoticesDao extends BaseDao {
	
	static String TAG = NoticesDao.class.getSimpleName();

	public NoticesDao(Context mContext) {
		super(mContext);
	}
	
	/**
	 * Returns true only when createOrUpdate finishes without throwing; a null DAO also ends here
	 * as false, because the chained call then throws inside the try.
	 */
	public boolean insertOrUpdate(NoticesItemsBean bean) {
		boolean ret = false;
		try {
			ret = false;
			getDao().createOrUpdate(bean);
			ret = true;
		} catch (Exception e) {
			Log.e(TAG, "", e);
			ret = false;
		} 
		return ret;
	}
	
	/**
	 * Looks the DAO up again on every call and yields null when the helper is missing or the
	 * lookup throws, so callers depend on their own catch blocks.
	 */
	public Dao<NoticesItemsBean,Integer > getDao() {
		DatabaseHelper helpher = getDatabaseHelper();
		if (helpher != null) {
			try {
				return helpher.getDao(NoticesItemsBean.class);
			} catch (Exception e) {
				Log.e(TAG, "", e);
			}
		}
		return null;
	}
	
	/**
	 * 查询未读消息数
	 * 
	 */
	public int queryByType(int user_id, int type) {
		// Adds up getUpdate over all of the user's rows of this type, e.g. two rows holding 2 and
		// 3 give 5; the id ordering has no effect on the sum, and no match gives 0.
		try {
			int count = 0;
			Where<NoticesItemsBean, Integer> where = getDao().queryBuilder().orderBy("id", true).where();
			List<NoticesItemsBean> beans = where.and(where.eq("user_id", user_id),where.eq("type", type)).query();
			if (beans != null) {
				for (NoticesItemsBean bean : beans) {
					count = count + bean.getUpdate();
				}
				return count;
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		} 
		return 0;
	}
	
	public int queryByTypeAndId(int user_id, int type, int id) {
		try {
			int count = 0;
			// Same summation as queryByType, narrowed by id as well; any failure is logged and
			// reported as 0, which callers cannot tell apart from no unread notices.
			Where<NoticesItemsBean, Integer> where = getDao().queryBuilder().orderBy("id", true).where();
			List<NoticesItemsBean> beans = where.and(where.eq("user_id", user_id),where.eq("type", type), where.eq("id", id)).query();
			if (beans != null) {
				for (NoticesItemsBean bean : beans) {
					count = count + bean.getUpdate();
				}
				return count;
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		} 
		return 0;
	}
	
	public NoticesItemsBean queryByTypeAndSubType(int user_id, int type, int subtype) {
		try {
			// With ascending id order, queryForFirst returns the matching row with the lowest id,
			// or null when none match.
			Where<NoticesItemsBean, Integer> where = getDao().queryBuilder().orderBy("id", true).where();
			NoticesItemsBean bean= where.and(where.eq("user_id", user_id), where.eq("type", type), where.eq("subtype", subtype)).queryForFirst();
			return bean;
		} catch (Exception e) {
			Log.e(TAG, "", e);
		} 
		return null;
	}
	
	public NoticesItemsBean queryByTypeAndSubTypeAndId(int user_id, int type, int subtype ,int id) {
		try {
			Where<NoticesItemsBean, Integer> where = getDao().queryBuilder().orderBy("id", true).where();
			NoticesItemsBean bean= where.and(where.eq("user_id", user_id), where.eq("type", type), where.eq("subtype", subtype), where.eq("id", id)).queryForFirst();
			return bean;
		} catch (Exception e) {
			Log.e(TAG, "", e);
		} 
		return null;
	}
	
	public int queryByTypeAndSubTypeAndIdCount(int user_id, int type, int subtype ,int id) {
		// Reads the counter of a single row rather than summing, so if several rows match, only
		// the one with the lowest id counts.
		NoticesItemsBean bean = queryByTypeAndSubTypeAndId(user_id, type, subtype, id);
		if (bean != null) {
			return bean.getUpdate();
		} else {
			return 0;
		}
	}
	
	/**
	 * 查询消息
	 * 
	 */
	public List<NoticesItemsBean> queryAll(int user_id) {
		try {
			// Sorted by the raw update_time column, newest first; on failure null is returned, not
			// an empty list.
			Where<NoticesItemsBean, Integer> where = getDao().queryBuilder().orderByRaw("update_time DESC").where();
			List<NoticesItemsBean> beans = where.eq("user_id", user_id).query();
			return beans;
		} catch (Exception e) {
			Log.e(TAG, "", e);
		} 
		return null;
	}
	
	public void clearAll(int user_id) {
		// Deletes row by row, so a failed delete is logged and the loop goes on with the next row.
		List<NoticesItemsBean> beans = queryAll(user_id);
		if (beans != null) {
			for (NoticesItemsBean bean : beans) {
				try {
					getDao().delete(bean);
				} catch (Exception e) {
					Log.e(TAG, "", e);
				}
			}			
		}
	}
	
	public void clearUserMessage(int user_id, int type, int subtype) {
		NoticesItemsBean bean = queryByTypeAndSubType(user_id, type, subtype);
		if (bean != null) {
			// Keeps the row and only resets its unread counter to 0 before saving it; nothing
			// happens when no row matches.
			bean.setUpdate(0);
			insertOrUpdate(bean);
		}
	}
	
	public void clearTeamMessage(int user_id, int type, int subtype, int id) {
		NoticesItemsBean bean = queryByTypeAndSubTypeAndId(user_id, type,subtype,id);
		if (bean != null) {
			bean.setUpdate(0);
			insertOrUpdate(bean);
		}
	}
	
	public void clearPubMessage(int user_id, int type, int subtype) {
		NoticesItemsBean bean = queryByTypeAndSubType(user_id, type, subtype);
		if (bean != null) {
			bean.setUpdate(0);
			insertOrUpdate(bean);
		}
	}
	
	public void clearQunMessage(int user_id, int type, int subtype, int id) {
		NoticesItemsBean bean = queryByTypeAndSubTypeAndId(user_id, type,subtype,id);
		if (bean != null) {
			bean.setUpdate(0);
			insertOrUpdate(bean);
		}
	}

}
