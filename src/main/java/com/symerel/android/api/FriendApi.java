/*
 * Friend calls that post form bodies and decode replies through BaseApi's json2Obj fallback.
 */
package com.symerel.android.api;

import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.FriendCreateBean;
import com.symerel.android.common.entity.ListNearsFriend;
import com.symerel.android.common.params.FriendCreateParam;
import com.symerel.android.common.params.NearsParam;
import com.symerel.android.common.params.UserParam;

import java.util.HashMap;

public class FriendApi extends BaseApi {
	
	public FriendCreateBean create(FriendCreateParam friendCreateParam){
		return json2Obj(postHttp("/symerel/friend/create", friendCreateParam), FriendCreateBean.class);
	}

	public BaseBean remark(String token, String friendName, int userId, int friendId){
		// Starts from the getter-backed fields of a UserParam, then adds friend_id and remark,
		// which overwrite any same-named entries; the int is form-encoded via toString, e.g. 42
		// becomes friend_id=42.
		HashMap<String, Object> params = paramToMap(new UserParam(userId, token));
		params.put("friend_id", friendId);
		params.put("remark", friendName);
		return json2Obj(postHttp("/symerel/friend/remark", params), BaseBean.class);
	}

	public ListNearsFriend getnears(NearsParam param){
		return json2Obj(postHttp("/symerel/friend/getnears", param), ListNearsFriend.class);
	}
}
