package com.symerel.android.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.symerel.android.common.entity.UserInfoBean;
import com.symerel.android.util.Log;

public class UserInfoDao extends BaseDao {

	static final String TAG = "UserInfoDao";
	public UserInfoDao(Context context) {
		super(context);
	}

	public Dao<UserInfoBean, ?> getDao() {
		Dao<UserInfoBean, ?> dao = null;
		DatabaseHelper dbHelper=getDatabaseHelper();
		if (dbHelper != null) {
			try {
				dao = dbHelper.getDao(UserInfoBean.class);
			} catch (Exception e) {
				Log.e(TAG, "", e);
			}
		}
		return dao;
	}
	

	public boolean insertOrUpdate(UserInfoBean info) {
		boolean result=false;
		try {
			(getDao()).createOrUpdate(info);
			result=true;
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return result;
	}
	
	public UserInfoBean queryByUserId(int user_id){
		UserInfoBean info=null;
		try{
			Dao<UserInfoBean, ?> dao=getDao();
			QueryBuilder<UserInfoBean, ?> qb=dao.queryBuilder();
			Where<UserInfoBean, ?> where=qb.where();
			info=(UserInfoBean) where.eq("id", user_id).queryForFirst();
		}catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return info;
	}



}
