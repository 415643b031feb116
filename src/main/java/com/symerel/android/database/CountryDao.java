/*
 * Loads and saves country rows through the ORMLite DAO from the shared helper, logging failures
 * and reporting them as null or false.
 */
package com.symerel.android.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.symerel.android.util.Log;
import com.symerel.dto.CountryBean;

import java.util.List;

public class CountryDao extends BaseDao {
	
	static final String TAG = "CountryDao";

	public CountryDao(Context mContext) {
		super(mContext);
	}

	public List<CountryBean> queryAll() {
		
		List<CountryBean> list = null;
		try {
			// A null DAO or a query error leaves list null, so callers get null rather than an
			// empty list.
			list = getDao().queryForAll();
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		
		return list;
	}
	
	public boolean insertOrUpdate(List<CountryBean> beans) {
		try {
			if (beans != null) {
				// Each bean is written separately. The first failure stops the loop with earlier
				// beans already saved and returns false; a null list returns true.
				for (CountryBean b : beans) {
					getDao().createOrUpdate(b);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
			return false;
		}
		
		return true;
	}

	public boolean insertOrUpdate(CountryBean bean) {
		try {
			getDao().createOrUpdate(bean);
		} catch (Exception e) {
			Log.e(TAG, "", e);
			return false;
		}
		
		return true;
	}
	
	/**
	 * The id type is a wildcard; returns null when the helper is missing or the lookup fails.
	 */
	public Dao<CountryBean, ?> getDao() {
		DatabaseHelper helper = getDatabaseHelper();
		if (helper == null) {
			return null;
		}
		try {
			return helper.getDao(CountryBean.class);
		}
		catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return null;
	}
	
	
}
