/*
 * Keeps single-match scores in a local table with an upload flag, so entries made offline can be
 * found per match and sent later. Each save that succeeds and the bulk delete call the listener
 * passed to the constructor, on the caller's thread, so a screen can reload. Every failure is
 * logged and reported as null or false.
 */
package com.symerel.android.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;
import com.symerel.android.common.entity.LocalMatchScore;
import com.symerel.android.util.Log;

import java.util.List;

public class LocalMatchScoreDao extends BaseDao {
	
	/**
	 * An instance field taken from the runtime class, so a subclass logs under its own name.
	 */
	private final String TAG = this.getClass().getSimpleName();
	private MyDataChangeListener listener;
	protected Context mContext;
	
	public LocalMatchScoreDao(Context context,MyDataChangeListener listener) {
		super(context);
		this.listener = listener;
	}
	
	public interface MyDataChangeListener{
		public void dataChange();
	};
	
	/**
	 * @param match_id
	 */
	public List<LocalMatchScore> queryUnUpLoaded(String match_id){
		List<LocalMatchScore> scores = null;
		try {
			// Rows of one match still flagged UN_UPLOAD, in ascending id order.
			Where<LocalMatchScore, Integer> w = this.getDao().queryBuilder().orderBy("id", true).where();
			scores = w.and(w.eq("isUpload", LocalMatchScore.UN_UPLOAD),w.eq("match_id", match_id)).query();
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return scores;
	}
	
	/**
	 * @param match_id  holder_id ,number_id
	 */
	public LocalMatchScore getHolderScore(String match_id,String number_id,String holder_id){
		LocalMatchScore bean = null;
		try {
			// The descending id order means queryForFirst picks the highest-id row among those
			// sharing match, number and holder.
			Where<LocalMatchScore, Integer> w = this.getDao().queryBuilder().orderBy("id", false).where();
			bean = w.and(w.eq("number_id", number_id),w.eq("holder_id", holder_id),w.eq("match_id", match_id)).queryForFirst();
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return bean;
	}
	/**
	 * 查询所有未上传的成绩，没有时返回null
	 */
	public List<LocalMatchScore> queryUnUpLoadedByMatchId() {
		List<LocalMatchScore> scores = null;
		try {
			scores = this.getDao().queryForEq("isUpload",LocalMatchScore.UN_UPLOAD);
			if (scores == null || scores.size() <= 0) {
				scores = null;
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return scores;
	}
	
	public boolean insertOrUpdate(LocalMatchScore bean) {
        boolean result = true;
        try {
            this.getDao().createOrUpdate(bean);
            // The listener fires after each successful save, so saving a list of three beans
            // notifies three times.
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
	public void insertOrUpdate(List<LocalMatchScore> beans) {
		if(beans != null){
			for (LocalMatchScore bean : beans) {
				this.insertOrUpdate(bean);
			}
		}
	}
	
	/**
	 * 删除所有记录并通知界面
	 */
	public void beatchUpdateState() {
		try {
			// Clears every row whatever its upload flag in one statement, then notifies.
			this.getDao().executeRaw(" delete from localmatchscore ");
			if(listener != null){
				Log.i("saveToLocal", "接口被调用   界面去更新");
				listener.dataChange();
			}
		} catch (Exception e) {
			Log.e(TAG,"",e);
		}
	}
	
	public Dao<LocalMatchScore, Integer> getDao() {
		DatabaseHelper helper = this.getDatabaseHelper();
		if (helper != null) {
			try {
				Dao<LocalMatchScore, Integer> dao = helper.getDao(LocalMatchScore.class);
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
			// True only if at least one row was deleted; an empty table or a caught exception
			// gives false, and the listener is not called.
			result = this.getDao().delete(this.queryAll()) > 0;
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
        return result;
    }

	public List<LocalMatchScore> queryAll() {
		List<LocalMatchScore> beans = null;
		try {
			beans = this.getDao().queryForAll();
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return beans;
	}
}
