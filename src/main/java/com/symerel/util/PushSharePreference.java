/*
 * Keeps a single push message as JSON under key push, in preferences named after this class, and
 * can update the launcher badge. setAdd starts from the stored message, or a new one, copies the
 * badge, title and content from its argument, saves the result and, if asked, sends the badge
 * number. reset sets the badge of a stored message to zero and saves it.
 */
package com.symerel.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.symerel.android.common.entity.PushMessageBean;
import com.symerel.android.util.JSON;
import com.symerel.android.util.LancherIcon;

public class PushSharePreference {
	
	static final String 	TAG			= PushSharePreference.class.getSimpleName();
	static final String		PUSH		= "push";
	
	private Context			mContext;
	
	public PushSharePreference(Context pContext){
		this.mContext = pContext;
	}
	
	public SharedPreferences getPreferences(){
		return mContext.getSharedPreferences(TAG, Context.MODE_MULTI_PROCESS);
	}
	
	public PushMessageBean get(){
		if(!getPreferences().contains(PUSH))
			return null;
			
		String json = getPreferences().getString(PUSH, "");
		
		// Returns null when the stored text is null or empty; otherwise it is parsed back into a
		// PushMessageBean.
		return json == null || "".equals(json) ? null : JSON.fromJsonAsObject(json, PushMessageBean.class);
	}
	
	public void set(PushMessageBean count){
		getPreferences().edit().putString(PUSH, JSON.toJson(count)).commit();
	}
	
	public void setAdd(PushMessageBean count ,boolean bagenum){
		PushMessageBean c = get();
		if(c == null)
			c = new PushMessageBean();
		
				c.setBadge(count.getBadge());
				c.setTitle(count.getTitle());
				c.setContent(count.getContent());
		
		set(c);
		if(bagenum){
			//控制是否更新桌面角标
			LancherIcon lancherIcon = new LancherIcon(mContext);
			lancherIcon.sendBadgeNumber(c.getBadge());
		}
	}
	
	public PushMessageBean reset(){
		PushMessageBean c = get();
		if(c != null){
			c.setBadge(0);
			set(c);
		}
		return c;
	}
	
}
