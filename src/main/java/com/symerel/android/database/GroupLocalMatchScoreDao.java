/*
 * Keeps group match scores in a local table with an upload flag, so scores entered offline can be
 * listed by match and sent later. Saves that succeed and the bulk delete call the listener given
 * to the constructor, on the caller's thread, so a screen can refresh. Failures are logged and
 * show up as null or false.
 */
package com.symerel.android.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;
import com.symerel.android.common.entity.GroupLocalMatchScore;
import com.symerel.android.util.Log;

import java.util.List;

public class GroupLocalMatchScoreDao extends BaseDao {
	
	private static final String TAG = GroupLocalMatchScoreDao.class.getSimpleName();
	private MyDataChangeListener listener;
	protected Context mContext;
	
	public GroupLocalMatchScoreDao(Context context, MyDataChangeListener listener) {
		super(context);
		this.listener = listener;
	}
	
	public interface MyDataChangeListener{
		public void dataChange();
	};
	
	/**
	 * @param match_id
	 */
	public List<GroupLocalMatchScore> queryUnUpLoaded(String match_id){
		List<GroupLocalMatchScore> scores = null;
		try {
			Where<GroupLocalMatchScore, Integer> w = this.getDao().queryBuilder().orderBy("id", true).where();
			scores = w.and(w.eq("isUpload", GroupLocalMatchScore.UN_UPLOAD),w.eq("match_id", match_id)).query();
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return scores;
	}
	
	/**
	 * @param match_id  holder_id ,number_id
	 */
	public GroupLocalMatchScore getHolderScore(String match_id,String number_id,String holder_id){
		GroupLocalMatchScore bean = null;
		try {
			// Sorting by id descending makes queryForFirst return the row with the highest id when
			// several share the same match, number and holder.
			Where<GroupLocalMatchScore, Integer> w = this.getDao().queryBuilder().orderBy("id", false).where();
			bean = w.and(w.eq("number_id", number_id),w.eq("holder_id", holder_id),w.eq("match_id", match_id)).queryForFirst();
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return bean;
	}
	/**
	 * 查询所有未上传的成绩，没有时返回null
	 */
	public List<GroupLocalMatchScore> queryUnUpLoadedByMatchId() {
		List<GroupLocalMatchScore> scores = null;
		try {
			scores = this.getDao().queryForEq("isUpload",GroupLocalMatchScore.UN_UPLOAD);
			if (scores == null || scores.size() <= 0) {
				scores = null;
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return scores;
	}
	
	public boolean insertOrUpdate(GroupLocalMatchScore bean) {
        boolean result = true;
        try {
            this.getDao().createOrUpdate(bean);
            // Called once per saved bean, so the list overload below notifies once per element,
            // and not when the write throws.
            if(listener != null){
    			Log.i("saveToLocal", "接口被调用   界面去更新");
    			listener.dataChange();
    		}
        } catch (Exception e) {
            result = false;
            Log.e(TAG, "", e);
        }
        return result;
    }
	public void insertOrUpdate(List<GroupLocalMatchScore> beans) {
		if(beans != null){
			for (GroupLocalMatchScore bean : beans) {
				this.insertOrUpdate(bean);
			}
		}
	}
	
	/**
	 * 删除所有记录并通知界面
	 */
	public void beatchUpdateState() {
		try {
			// One raw statement removes every row, uploaded or not, without loading rows the way
			// clear does.
			this.getDao().executeRaw(" delete from GroupLocalMatchScore ");
			if(listener != null){
				listener.dataChange();
			}
		} catch (Exception e) {
			Log.e(TAG,"",e);
		}
	}
	
	public Dao<GroupLocalMatchScore, Integer> getDao() {
		DatabaseHelper helper = this.getDatabaseHelper();
		if (helper != null) {
			try {
				Dao<GroupLocalMatchScore, Integer> dao = helper.getDao(GroupLocalMatchScore.class);
				return dao;
			} catch (Exception e) {
				Log.e(TAG, "", e);
			}
		}
		return null;
	}

	public boolean clear() {
		boolean result = false;
		try {
			// True only when at least one row was removed; an empty table or a caught exception
			// gives false, and unlike beatchUpdateState this does not call the listener.
			result = this.getDao().delete(this.queryAll()) > 0;
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
        return result;
    }

	public List<GroupLocalMatchScore> queryAll() {
		List<GroupLocalMatchScore> beans = null;
		try {
			beans = this.getDao().queryForAll();
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return beans;
	}
}
