/*
 * Keeps one SpaceBean in a static field shared process-wide; put overwrites it and isNull checks
 * for it.
 */
package com.symerel.activity.space;

import com.symerel.android.common.entity.SpaceBean;

public final class SpaceBeanCache {
	private static SpaceBean BEAN;
	
	public static final void put(SpaceBean bean){
		BEAN = bean;
	}
	public static final SpaceBean get(){
		return BEAN;
	}
	public static final boolean isNull(){
		return BEAN == null;
	}
}
