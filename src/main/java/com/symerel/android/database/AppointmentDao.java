/*
 * Saves and reads appointment beans in the local ORMLite database, fetching the DAO from the
 * shared helper on every call. Single saves use createOrUpdate and report success, while list
 * saves ignore each item's result. Lookups return null on any error.
 */
package com.symerel.android.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.symerel.android.util.Log;
import com.symerel.dto.AppointmentBean;

import java.util.List;

public class AppointmentDao extends BaseDao {
	static final String TAG = "AppointmentDao";

	public AppointmentDao(Context mContext) {
		super(mContext);
	}

	public Dao<AppointmentBean, ?> getDao() {
		DatabaseHelper helper = getDatabaseHelper();
		if (helper != null) {
			try {
				return helper.getDao(AppointmentBean.class);
			} catch (Exception e) {
				Log.e(TAG, "", e);
			}
		}
		return null;
	}

	/**
	 * A null bean counts as success and writes nothing.
	 */
	public boolean insertOrUpdate(AppointmentBean bean) {
		if (bean == null) {
			return true;
		}
		try {
			Dao<AppointmentBean, ?> adbaoBeanDao = getDao();
			adbaoBeanDao.createOrUpdate(bean);
		} catch (Exception e) {
			Log.e(TAG, "", e);
			return false;
		}
		return true;
	}
	public void insertOrUpdates(List<AppointmentBean> beans) {
		if (beans != null) {
			for (AppointmentBean a : beans) {
				insertOrUpdate(a);
			}
		}
	}

	/**
	 * The DAO's key type is unchecked, so the cast to Integer is assumed. The query returns the
	 * first row whose id column equals id, or null when none matches or an error occurs.
	 */
	@SuppressWarnings("unchecked")
	public AppointmentBean queryById(int id) {
		try {
			Dao<AppointmentBean, Integer> dao = (Dao<AppointmentBean, Integer>) getDao();
			QueryBuilder<AppointmentBean, Integer> builder = dao.queryBuilder();
			return builder.where().eq("id", id).queryForFirst();
		} catch (Exception e) {
			Log.e(TAG, "", e);
			return null;
		}
	}

	public List<AppointmentBean> queryAll() {
		try {
			Dao<AppointmentBean, ?> dao = getDao();
			return dao.queryForAll();
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return null;
	}

}
