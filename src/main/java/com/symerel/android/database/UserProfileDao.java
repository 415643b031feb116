package com.symerel.android.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.symerel.android.common.entity.UserProfileBean;
import com.symerel.android.util.Log;

import java.util.List;

public class UserProfileDao extends BaseDao {

	static String TAG="UserProfileDao";
	public UserProfileDao(Context context) {
		super(context);
	}

	public List<UserProfileBean> queryUsersById(int id) {
		List<UserProfileBean> userList;
		try {
			userList = getDao().queryForEq("id",id);
		} catch (Exception e) {
			userList=null;
			Log.e(TAG, "", e);
		}
		return userList;
	}
	public UserProfileBean queryUserById(int id) {
		UserProfileBean user=null;
		List<UserProfileBean> userList = queryUsersById(id);
		if(userList!=null&&!userList.isEmpty()){
			user=userList.get(0);
		}
		return user;
	}

	public boolean insertOrUpdate(UserProfileBean user) {
		boolean result=false;
		try {
			(getDao()).createOrUpdate(user);
			result=true;
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return result;
	}

	public Dao<UserProfileBean, ?> getDao() {
		Dao<UserProfileBean, ?> dao = null;
		DatabaseHelper dbHelper=getDatabaseHelper();
		if (dbHelper != null) {
			try {
				dao = dbHelper.getDao(UserProfileBean.class);
			} catch (Exception e) {
				Log.e(TAG, "", e);
			}
		}
		return dao;
	}
}
