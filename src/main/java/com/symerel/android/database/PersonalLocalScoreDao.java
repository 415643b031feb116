/*
 * Keeps locally recorded score rows through an ORMLite DAO and tracks which still await upload
 * through the isUpload column. Saves and the raw table wipe notify the optional
 * MyDataChangeListener given at construction, so the receiver can react after each change; reads
 * do not notify. Errors are logged and turned into null or false results.
 */
package com.symerel.android.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.symerel.android.common.entity.PersonalLocalScore;
import com.symerel.android.util.Log;

import java.util.List;

/**存储本地记分数据
 *
 */
public class PersonalLocalScoreDao extends BaseDao {
	private final String TAG = getClass().getSimpleName();
	private MyDataChangeListener listener;
	protected Context mContext;


	public PersonalLocalScoreDao(Context mContext , MyDataChangeListener listener) {
		super(mContext);
		this.listener = listener;
	}
	
	/**查询未上传到服务器成绩
	 * @param report_id
	 * @return
	 */
	public List<PersonalLocalScore> queryUnUpLoaded( String report_id){
		List<PersonalLocalScore> results = null;
		try {
			QueryBuilder<PersonalLocalScore, Integer> queryBuilder = getDao().queryBuilder();
			Where<PersonalLocalScore, Integer> where = queryBuilder.orderBy("id", true).where();
			// Both conditions must hold, not yet uploaded and belonging to this report, with rows
			// returned in ascending id order; null on failure.
			results = where.and(where.eq("isUpload", PersonalLocalScore.UN_UPLOAD), where.eq("report_id", report_id)).query();
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return results;
	}
	
	/**获得最后记录成绩
	 * @param report_id
	 * @param holder_id
	 * @return
	 */
	public PersonalLocalScore getHolderScore( String report_id  , String holder_id){
		PersonalLocalScore bean = null;
		try {
			QueryBuilder<PersonalLocalScore, Integer> queryBuilder = getDao().queryBuilder();
			// Descending id order makes queryForFirst return the highest-id row for this holder
			// and report, or null when none exists.
			Where<PersonalLocalScore, Integer> where = queryBuilder.orderBy("id", false).where();
			bean = where.and( where.eq("holder_id", holder_id),where.eq("report_id", report_id)).queryForFirst();
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return bean;
	}
	
	public List<PersonalLocalScore> queryUnUpLoadedReport_id(){
		List<PersonalLocalScore> list=null;
		try {
			list=getDao().queryForEq("isUpload", PersonalLocalScore.UN_UPLOAD);
			// An empty result is turned into null, so callers see null both when no rows are
			// pending and when the query failed.
			if(null!=list&& list.size()>0){
			}else{
				list=null;
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return list;
	}
	/**
	 * 保存或修改
	 */
	public boolean insertOrUpdate(PersonalLocalScore bean) {
		boolean result = false;
		try {
			getDao().createOrUpdate(bean);
			// The listener fires only after a successful save; a throwing save skips it and
			// returns false.
			if(null!=listener){
				listener.dataChange();
			}
			result =  true;
		} catch (Exception e) {
			Log.e(TAG, "", e);
		} 
		return result;
	}
	
	/**删除表中全部本地成绩
	 */
	public void beatchUpdateState(){
		try {
			// Raw SQL removes every row of the table regardless of upload state, then notifies the
			// listener.
			getDao().executeRaw( " delete from PersonalLocalScore ");
			if(null!=listener){
				listener.dataChange();
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		} 
	}

	public Dao<PersonalLocalScore, Integer> getDao() {
		DatabaseHelper helpher = getDatabaseHelper();
		if (helpher != null) {
			try {
				return helpher.getDao(PersonalLocalScore.class);
			} catch (Exception e) {
				Log.e(TAG, "", e);
			}
		}
		return null;
	}

	/**
	 * 删除表中所有内容
	 */
	public boolean clear() {
		boolean result = false;
		try {
			// Deletes the rows just read by queryAll and reports true only when at least one row
			// was removed, so an empty table gives false.
			int code = getDao().delete(queryAll());
			if (code > 0) {
				result =  true;
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return result;
	}

	/**
	 * 取出表中的内容
	 * 
	 * @return
	 */
	public List<PersonalLocalScore> queryAll() {
		List<PersonalLocalScore> results = null;
		try {
			results =  getDao().queryForAll();
		} catch (Exception e) {
			Log.e(TAG, "", e);
		} 
		return results;
	}

	/**
	 * 根据列表更新条目，没有则加入
	 * 
	 * @param list
	 */
	public void insertOrUpdate(List<PersonalLocalScore> list) {
		if (list != null) {
			// Each element is saved on its own, so the listener fires once per saved element and
			// one failure does not stop the rest.
			for (PersonalLocalScore bean : list) {
				insertOrUpdate(bean);
			}
		}
	}


	/**
	 * The callback carries no arguments, so receivers must query again to see what changed.
	 */
	public interface MyDataChangeListener {
		public void dataChange();
	}

}
