/*
 * Base for the DAOs: keeps the Android context and fetches the shared ORMLite DatabaseHelper from
 * OpenHelperManager, returning null when the context is null.
 */
package com.symerel.android.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

public class BaseDao {

	protected Context mContext;

	public BaseDao(Context mContext) {
		this.mContext = mContext;
	}

	public DatabaseHelper getDatabaseHelper(){
        if (mContext != null) {
           return OpenHelperManager.getHelper(mContext,DatabaseHelper.class);
        }
        return null;
	}

}
