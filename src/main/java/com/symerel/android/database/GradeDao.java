/*
 * Stores and looks up grade-band rows in the local database through ORMLite. Each method gets its
 * Dao from getDao and catches every exception, so a failed write or lookup comes back as false or
 * null instead of being thrown.
 */
package com.symerel.android.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.symerel.android.common.entity.GradeBean;
import com.symerel.android.util.Log;

import java.util.List;

/**
 * 包含对'分数段的数据库'所有操作
 */
public class GradeDao extends BaseDao {

    static final String TAG = "GradeDao";

    public GradeDao(Context ct) {
        super(ct);
    }

    /**
     * 获取一个GradeBean的Dao
     * 
     * @return dao
     */
    public Dao<GradeBean, ?> getDao() {
        DatabaseHelper helper = getDatabaseHelper();
        if (helper != null) {
            try {
                Dao<GradeBean, ?> dao = helper.getDao(GradeBean.class);
                return dao;
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }
        return null;
    }

    /**
     * 新增或者更新一个分数段
     * @param grade
     */
    public boolean insertOrUpdate(GradeBean grade) {
        boolean result = true;
        try {
            Dao<GradeBean, ?> dao = getDao();
            // Inserts when no row has this bean's id and updates that row otherwise; a null Dao
            // from getDao throws here, and the catch turns it into false.
            dao.createOrUpdate(grade);
        } catch (Exception e) {
            result = false;
            Log.e(TAG, "", e);
        }
        return result;
    }

    /**
     * 新增或者更新一组分数段
     * @param gradeList
     */
    public void insertOrUpdates(List<GradeBean> gradeList) {
        if (gradeList != null) {
            for (GradeBean g : gradeList) {
                // Results are ignored, so one failed grade does not stop the loop.
                insertOrUpdate(g);
            }
        }
    }

    public GradeBean queryGrade(int grade) {
        GradeBean result = null;
        try {
            Dao<GradeBean, ?> dao = getDao();
            // First row whose grade column equals the argument, or null when none matches or the
            // query fails.
            result = (GradeBean) dao.queryBuilder().where().eq("grade", grade).queryForFirst();
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return result;
    }

    public List<GradeBean> queryAll() {
        List<GradeBean> result = null;
        try {
            Dao<GradeBean, ?> dao = getDao();
            result = dao.queryForAll();
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return result;
    }
}
