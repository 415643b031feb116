/*
 * Saves and reads team records through an ORMLite DAO obtained from the BaseDao helper on each
 * call. Single saves use createOrUpdate, lookups match on the id column, and clear deletes
 * whatever queryAll returns. Failures are logged and reported as false or null.
 */
package com.symerel.android.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;
import com.symerel.android.common.entity.TeamInfoBean;
import com.symerel.android.util.Log;

import java.util.List;

public class TeamInfoDao extends BaseDao {
	
	static String TAG = TeamInfoDao.class.getSimpleName();

	public TeamInfoDao(Context mContext) {
		super(mContext);
	}
	
	public boolean insertOrUpdate(TeamInfoBean bean) {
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
	
	public TeamInfoBean queryById(int id) {
		try {
			Where<TeamInfoBean, ?> where = getDao().queryBuilder().where();
			// Returns the first row whose id column equals id, or null when none matches or the
			// query fails.
			TeamInfoBean bean = where.eq("id", id ).queryForFirst();
			return bean;
		} catch (Exception e) {
			Log.e(TAG, "", e);
		} 
		return null;
	}
	
	/**
	 * 查询全部球队
	 * 
	 */
	public List<TeamInfoBean> queryAll() {
		try {
			List<TeamInfoBean> beans = getDao().queryForAll();
			return beans;
		} catch (Exception e) {
			Log.e(TAG, "", e);
		} 
		return null;
	}
	
	/**
	 * 清空数据
	 * 
	 */
	public boolean clear() {
		boolean ret = false;
		try {
			// True only if at least one row was deleted, so clearing an empty table returns false.
			int code = getDao().delete(queryAll());
			if (code > 0) {
				ret = true;
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		} 
		return ret;
	}
	
	public Dao<TeamInfoBean,?> getDao() {
		DatabaseHelper helpher = getDatabaseHelper();
		if (helpher != null) {
			try {
				return helpher.getDao(TeamInfoBean.class);
			} catch (Exception e) {
				Log.e(TAG, "", e);
			}
		}
		return null;
	}

}
