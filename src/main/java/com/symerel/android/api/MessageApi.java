/*
 * Message calls that post params through BaseApi; most decode with json2Obj, while serverGet hands
 * back the raw reply string.
 */
package com.symerel.android.api;

import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListReceiveChatMessageData;
import com.symerel.android.common.entity.ListSysMessageBean;
import com.symerel.android.common.params.ChatMessageParam;
import com.symerel.android.common.params.SendChatMessageParam;
import com.symerel.android.common.params.SysMessageParam;
import com.symerel.android.common.params.UserParam;
import com.symerel.android.common.params.VersionPostParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class MessageApi extends BaseApi {
	
	public ListSysMessageBean getSysMessage(SysMessageParam aParam){
		return json2Obj(postHttp("/symerel/message/index",aParam),ListSysMessageBean.class);
	}

	public ListReceiveChatMessageData getChatMessage(ChatMessageParam param){
		return json2Obj(postHttp("/symerel/IM/get",param),ListReceiveChatMessageData.class);
	}
	
	public BaseBean sendChatMessage(SendChatMessageParam param){
		// param must be non-null, since a null map from paramToMap would fail at put, and
		// getData() must return non-null.
		HashMap<String, Object> aParam = paramToMap(param);
		// Replaces any data entry paramToMap stored (a toString() form) with the paramToString()
		// form.
		aParam.put("data", param.getData().paramToString());
		return json2Obj(postHttp("/symerel/IM/send",aParam),BaseBean.class);
	}

	public BaseBean clearallMessage(UserParam param){
		return json2Obj(postHttp("/symerel/message/clearallmessage",param),BaseBean.class);
	}

	public String serverGet(VersionPostParam params){
		// Returns the response string as-is, which may be null or blank, without json2Obj's error
		// fallback.
		return postHttp("/symerel/server/get", params);
	}
}
