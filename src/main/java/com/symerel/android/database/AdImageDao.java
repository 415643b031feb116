/*
 * Stores home advertisement beans in the local ORMLite database, fetching the DAO from the BaseDao
 * helper on each call. Reads filter on the type column: 0 for the top list and 1 for the single
 * bottom ad. Errors are logged and turned into false or null results.
 */
package com.symerel.android.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.symerel.android.common.entity.HomeAdBean;
import com.symerel.android.util.Log;

import java.util.List;

public class AdImageDao extends BaseDao {

	static String TAG = "AdImageDao";

	public AdImageDao(Context mContext) {
		super(mContext);
	}


	public boolean insertOrUpdate(HomeAdBean bean) {
		boolean flag = true;
		try {
			Dao<HomeAdBean, ?> adbaoBeanDao = getDao();
			adbaoBeanDao.createOrUpdate(bean);
		} catch (Exception e) {
			Log.e(TAG, "", e);
			flag = false;
		}
		return flag;
	}

	/**
	 * Returns null when there is no context or the lookup throws. Callers then fail inside their
	 * own try blocks.
	 */
	public Dao<HomeAdBean, ?> getDao() {
		DatabaseHelper helper = getDatabaseHelper();
		if(helper != null){
			try {
				return helper.getDao(HomeAdBean.class);
			} catch (Exception e) {
				Log.e(TAG, "", e);
			}
		}
		return null;
	}

	/**
	 * Deletes the rows that queryAll returns, and reports true only if at least one row was
	 * removed. An empty table or a thrown error yields false.
	 */
	public boolean clear(){
		boolean flag = false;
		try{
			int ret = getDao().delete(queryAll());
			return ret > 0;
		}catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return flag;
	}

	public List<HomeAdBean> queryAll() {
		List<HomeAdBean> list = null;
		try {
			list = getDao().queryForAll();
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return list;
	}
	
	public List<HomeAdBean> queryTops(){
		List<HomeAdBean> list = null;
		try {
			list = getDao().queryForEq("type", 0);
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return list;
	}
	
	/**
	 * Takes the first type 1 row; an empty result or an error gives null.
	 */
	public HomeAdBean queryBottom(){
		try {
			List<HomeAdBean> list = getDao().queryForEq("type", 1);
			if(list != null && list.size() > 0){
				return list.get(0);
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return null;
	}
	
	/**
	 * Per-item results are ignored, so a failed bean does not stop the rest.
	 */
	public void insertOrUpdate(List<HomeAdBean> homeAdBeans){
		if(homeAdBeans == null)return;
		for(HomeAdBean bean : homeAdBeans){
			insertOrUpdate(bean);
		}
	}

}
