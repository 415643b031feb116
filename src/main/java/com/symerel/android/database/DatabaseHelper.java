/*
 * Opens the app's local SQLite file through ORMLite at schema version 10 and keeps its tables in
 * line with the entity classes. On a fresh file onCreate makes the tables. On an older file
 * onUpgrade first makes four tables that may be missing, then runs version gates that drop and
 * rebuild tables whose layout changed. The DAO classes get their Dao objects from this helper, so
 * a table not made here fails at query time. Each method runs its steps in one try block, so the
 * first step that fails skips the rest and is only logged.
 */
package com.symerel.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.symerel.android.common.entity.ChatMessageBean;
import com.symerel.android.common.entity.ChatSessionBean;
import com.symerel.android.common.entity.FriendInfoBean;
import com.symerel.android.common.entity.GradeBean;
import com.symerel.android.common.entity.GroupLocalMatchScore;
import com.symerel.android.common.entity.HomeAdBean;
import com.symerel.android.common.entity.LocalMatchScore;
import com.symerel.android.common.entity.NoticesItemsBean;
import com.symerel.android.common.entity.PersonalLocalScore;
import com.symerel.android.common.entity.TeamInfoBean;
import com.symerel.android.common.entity.UserInfoBean;
import com.symerel.android.common.entity.UserProfileBean;
import com.symerel.android.common.entity.VersionBean;
import com.symerel.android.util.Log;
import com.symerel.dto.AppointmentBean;
import com.symerel.dto.UserBean;

import java.sql.SQLException;

/**
 * 指定名称的数据库
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Raising this makes Android call onUpgrade with the stored version as oldVersion; a new gate
     * in onUpgrade must test against a value no higher than this one.
     */
    private static final int DATABASE_VERSION = 10;// 本软件需要使用的数据库版本
    private static final String DATABASE_NAME = "symerel.db";// 本软件所使用的数据库名字
    static final String TAG = "DatabaseHelper ";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the file does not exist yet; createTableIfNotExists leaves an existing table
     * as it is, so a new entity needs a line here and a step in onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, UserBean.class);
            TableUtils.createTableIfNotExists(connectionSource, UserProfileBean.class);
            TableUtils.createTableIfNotExists(connectionSource, ChatMessageBean.class);
            TableUtils.createTableIfNotExists(connectionSource, ChatSessionBean.class);
            TableUtils.createTableIfNotExists(connectionSource, FriendInfoBean.class);
            TableUtils.createTableIfNotExists(connectionSource, VersionBean.class);
            TableUtils.createTableIfNotExists(connectionSource, AppointmentBean.class);
            TableUtils.createTableIfNotExists(connectionSource, GradeBean.class);
            TableUtils.createTableIfNotExists(connectionSource, UserInfoBean.class);
            TableUtils.createTableIfNotExists(connectionSource, HomeAdBean.class);
            TableUtils.createTableIfNotExists(connectionSource, TeamInfoBean.class);
            TableUtils.createTableIfNotExists(connectionSource, NoticesItemsBean.class);
            TableUtils.createTableIfNotExists(connectionSource, LocalMatchScore.class);
            TableUtils.createTableIfNotExists(connectionSource, GroupLocalMatchScore.class);
            TableUtils.createTableIfNotExists(connectionSource, PersonalLocalScore.class);
        } catch (SQLException e) {
            Log.e("", "", e);
        }
    }

    /**
     * The four creates before the gates run on every upgrade, even from version 9, so those tables
     * exist whatever version the file came from.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
            int newVersion) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, UserInfoBean.class);
            TableUtils.createTableIfNotExists(connectionSource, LocalMatchScore.class);
            TableUtils.createTableIfNotExists(connectionSource, GroupLocalMatchScore.class);
            TableUtils.createTableIfNotExists(connectionSource, PersonalLocalScore.class);
            // The gates are separate if-blocks, not else-if, so a file passes every gate above its
            // version: from version 4 the <5, <6 and <7 blocks all run and the session table is
            // rebuilt three times; from version 6 only the <7 block runs; from 7 to 9 no gate
            // runs.
            if (oldVersion < 3) {
                // The true argument makes ORMLite ignore the error from dropping an absent table,
                // so each drop-then-create pair works either way, and any rows in that table are
                // lost.
                TableUtils.dropTable(connectionSource, VersionBean.class, true);
                TableUtils.createTableIfNotExists(connectionSource, VersionBean.class);
            }
            if (oldVersion < 5) {
                TableUtils.createTableIfNotExists(connectionSource, HomeAdBean.class);
                // 删除并重建会话表 
                TableUtils.dropTable(connectionSource, ChatSessionBean.class, true);
                TableUtils.createTableIfNotExists(connectionSource, ChatSessionBean.class);
                TableUtils.createTableIfNotExists(connectionSource, TeamInfoBean.class);
                TableUtils.createTableIfNotExists(connectionSource, NoticesItemsBean.class);
                TableUtils.dropTable(connectionSource, UserProfileBean.class, true);
                TableUtils.createTableIfNotExists(connectionSource, UserProfileBean.class);
                TableUtils.dropTable(connectionSource, UserInfoBean.class, true);
                TableUtils.createTableIfNotExists(connectionSource, UserInfoBean.class);
                // 删除所有好友并重建
                TableUtils.dropTable(connectionSource, FriendInfoBean.class, true);
                TableUtils.createTableIfNotExists(connectionSource, FriendInfoBean.class);
                // 将旧的聊天记录标识为已读
                String sql = "UPDATE ChatMessage SET isreaded=1";
                // execSQL reports failure with Android's unchecked SQLException, which the
                // java.sql.SQLException catch below does not take, so such a failure leaves
                // onUpgrade as an exception.
                database.execSQL(sql);
            }
            if (oldVersion < 6) {
                TableUtils.dropTable(connectionSource, ChatMessageBean.class, true);
                TableUtils.createTableIfNotExists(connectionSource, ChatMessageBean.class);
                TableUtils.dropTable(connectionSource, ChatSessionBean.class, true);
                TableUtils.createTableIfNotExists(connectionSource, ChatSessionBean.class);
            }
            if (oldVersion < 7) {
                TableUtils.dropTable(connectionSource, ChatSessionBean.class, true);
                TableUtils.createTableIfNotExists(connectionSource, ChatSessionBean.class);
            }
        } catch (SQLException e) {
            // Because the error is only logged, SQLiteOpenHelper still records the new version and
            // the skipped steps are not run again on the next open.
            Log.e("", "", e);
        }

    }
}
