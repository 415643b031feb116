package com.symerel.android.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.symerel.android.util.Log;
import com.symerel.dto.UserBean;

import java.util.List;

public class UserDao extends BaseDao {

	static final String TAG = "UserDao";
	public UserDao(Context context) {
		super(context);
	}

	public List<UserBean> queryUsersById(int id) {
		List<UserBean> userList;
		try {
			userList = getDao().queryForEq("id",id);
		} catch (Exception e) {
			userList=null;
			Log.e(TAG, "", e);
		}
		return userList;
	}
	public UserBean queryUserById(int id) {
		UserBean user=null;
		List<UserBean> userList = queryUsersById(id);
		if(userList!=null&&!userList.isEmpty()){
			user=userList.get(0);
		}
		return user;
	}
	

	public boolean insertOrUpdate(UserBean user) {
		boolean result=false;
		try {
			(getDao()).createOrUpdate(user);
			result=true;
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return result;
	}

	public Dao<UserBean, ?> getDao() {
		Dao<UserBean, ?> dao = null;
		DatabaseHelper dbHelper=getDatabaseHelper();
		if (dbHelper != null) {
			try {
				dao = dbHelper.getDao(UserBean.class);
			} catch (Exception e) {
				Log.e(TAG, "", e);
			}
		}
		return dao;
	}
}
