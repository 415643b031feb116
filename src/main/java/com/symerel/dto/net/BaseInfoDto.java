package com.symerel.dto.net;

import org.json.JSONObject;

/**
 * A reply as HttpInfoClient reads it: the status as text (code), the errmsg (msg) and the item object or the data text.
 */
public class BaseInfoDto {

	private String code;
	private String msg;
	private JSONObject jsonObject;
	private String data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	public void setData(String data) {
		this.data = data;
	}
}
