package com.symerel.android.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.symerel.android.common.entity.VersionBean;
import com.symerel.android.util.Log;

public class VersionDao extends BaseDao {

	static final String TAG = "VersionDao";
	
	public VersionDao(Context context) {
		super(context);
	}

	public boolean insertOrUpdate(VersionBean version) {
		try {
			getDao().createOrUpdate(version);
			return true;
		} catch (Exception e) {
			Log.e("VersionDao", "", e);
		}
		return false;
	}

	public VersionBean query(){
		VersionBean version=null;
		try {
			version=(VersionBean) getDao().queryBuilder().queryForFirst();
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return version;
	}

	public Dao<VersionBean, ?> getDao() {
		Dao<VersionBean, ?> dao = null;
		DatabaseHelper dbHelper=getDatabaseHelper();
		if (dbHelper != null) {
			try {
				dao = dbHelper.getDao(VersionBean.class);
			} catch (Exception e) {
				Log.e(TAG, "", e);
			}
		}
		return dao;
	}
}
