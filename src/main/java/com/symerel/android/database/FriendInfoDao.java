/*
 * Reads and writes the local friend table through ORMLite. Every method gets its Dao from getDao,
 * which gives null when there is no helper or the lookup fails. The exception that follows is
 * caught in the calling method and becomes false, null or -1. Friend objects from the network
 * enter through insertOrUpdatesDTO, which converts them field by field and passes each one to
 * insertOrUpdate.
 */
package com.symerel.android.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.symerel.android.common.entity.FriendInfoBean;
import com.symerel.android.util.Log;

import java.util.List;

/**
 * 包含对'好友的数据库'所有操作
 */
public class FriendInfoDao extends BaseDao {
    static final String TAG = "FriendInfo";

    public FriendInfoDao(Context ct) {
        super(ct);
    }

    /**
     * 清除一个用户所有好友
     */
    public boolean clearAllFriend(int userId) {
        boolean result = true;
        try {
            List<FriendInfoBean> friendInfos = getDao().queryBuilder().where()
                    .eq("user_id", userId).query();
            if (friendInfos != null && !friendInfos.isEmpty()) {
                getDao().delete(friendInfos);
            }
        } catch (Exception e) {
            result = false;
            Log.e(TAG, "", e);
        }
        return result;
    }

    /**
     * 新增或者更新一个好友
     * @param friend
     */
    public boolean insertOrUpdate(FriendInfoBean friend) {
        boolean result = true;
        try {
            Dao<FriendInfoBean, ?> dao = getDao();
            // createOrUpdate chooses by the bean's id field: a row with that id is updated,
            // otherwise a new row is inserted.
            dao.createOrUpdate(friend);
        } catch (Exception e) {
            result = false;
            Log.e(TAG, "", e);
        }
        return result;
    }
    
    /**
     * 将接口URL传递过来的bean转换为 数据库的bean，并且循环更新好友列表
     * @param friends
     */
    public void insertOrUpdatesDTO(List<com.symerel.dto.FriendInfoBean> friends){
    	if(friends != null){
    		for (com.symerel.dto.FriendInfoBean f : friends) {
    			FriendInfoBean info = new FriendInfoBean();
    			info.setArea_code(f.getArea_code());
    			info.setAvatar(f.getAvatar());
    			// Numeric fields arrive as strings: null or empty becomes 0, so "86" gives 86 and
    			// "" gives 0, while a value such as "abc" throws NumberFormatException, which is
    			// not caught here and ends the loop with the earlier friends already saved.
    			info.setCountry_id(f.getCountry_id() != null && !f.getCountry_id().equals("")  ? Integer.parseInt(f.getCountry_id()) : 0);
    			info.setCreate_at(f.getCreate_at() != null && !f.getCreate_at().equals("") ? Long.parseLong(f.getCreate_at()) : 0);
    			info.setEmail(f.getEmail());
    			info.setFriend_id(f.getFriend_id() != null && !f.getFriend_id().equals("")  ? Integer.parseInt(f.getFriend_id()) : 0);
    			info.setFriend_remark(f.getFriend_remark());
    			info.setFriend_source(f.getFriend_source() != null && !f.getFriend_source().equals("") ? Integer.parseInt(f.getFriend_source()) : 0);
    			info.setGender(f.getGender() != null && !f.getGender().equals("") ? Integer.parseInt(f.getGender()) : 0);
    			info.setHandicap(f.getHandicap() != null && !f.getHandicap().equals("")  ? Double.parseDouble(f.getHandicap()) : 0);
    			info.setId(f.getId() != null && !f.getId().equals("")  ? Integer.parseInt(f.getId()) : 0);
    			info.setName(f.getName());
    			info.setNick(f.getNick());
    			info.setPhone_number(f.getPhone_number());
    			info.setPlace(f.getPlace());
    			info.setSelf_intro(f.getSelf_intro());
    			info.setUser_id(f.getUser_id() != null &&  !f.getUser_id().equals("") ? Integer.parseInt(f.getUser_id()) : 0);
    			
    			// The boolean result is ignored, so a failed write for one friend does not stop
    			// the rest.
    			insertOrUpdate(info);
			}
    	}
    }

    /**
     * 新增或者更新一组好友
     * @param friends
     */
    public void insertOrUpdates(List<FriendInfoBean> friends) {
        if (friends != null) {
            for (FriendInfoBean f : friends) {
            	insertOrUpdate(f);
            }
        }
    }

    /**
     * 通过user_id和friend_id查询
     * @param userId
     * @param uid
     */
    public FriendInfoBean queryByUserId(int userId, int uid) {
        FriendInfoBean result = null;
        try {
            Dao<FriendInfoBean, ?> dao = getDao();
            // Returns the first row matching both ids, or null when no row matches or the query
            // fails.
            result = (FriendInfoBean) dao.queryBuilder().where().eq("friend_id", uid).and()
                    .eq("user_id", userId).queryForFirst();
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return result;
    }

    /**
     * 查询所有好友
     */
    public List<FriendInfoBean> queryAll() {
        List<FriendInfoBean> result = null;
        try {
            Dao<FriendInfoBean, ?> dao = getDao();
            result = dao.queryForAll();
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return result;
    }

    /**
     * 根据id删除一个好友
     * 
     * @param friend
     */
    public int deleteByFriend_id(FriendInfoBean friend) {
        try {
            if (friend != null) {
                // ORMLite deletes by the bean's id field; the return is the number of rows
                // removed, and -1 means a null argument or a caught exception.
                return getDao().delete(friend);
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return -1;
    }

    /**
     * 获取一个FriendInfoBean的Dao
     * 
     * @return dao
     */
    public Dao<FriendInfoBean, ?> getDao() {
        DatabaseHelper helper = getDatabaseHelper();
        if (helper != null) {
            try {
                Dao<FriendInfoBean, ?> dao = helper.getDao(FriendInfoBean.class);
                return dao;
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }
        return null;
    }

}
