/*
 * Wraps two activity endpoints: each method posts its param object as a form body through BaseApi
 * and parses the reply into a bean, or into an error bean when the reply is empty or unparseable.
 */
package com.symerel.android.api;

import com.symerel.android.common.entity.ActivityPostTextBean;
import com.symerel.android.common.entity.ListSpaceBean;
import com.symerel.android.common.params.ActivityPostParam;
import com.symerel.android.common.params.ActivityPostTextParam;

public class ActivityApi extends BaseApi{
	public ListSpaceBean postlist(ActivityPostParam aParam){
		return json2Obj(postHttp("/symerel/activity/postlist", aParam), ListSpaceBean.class);
	}
	
	public ActivityPostTextBean postart(ActivityPostTextParam aParam){
		return json2Obj(postHttp("/symerel/activity/postart", aParam), ActivityPostTextBean.class);
	}
}
