package com.symerel.dto.net;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A reply whose data is an object or an array, with the numeric status (code).
 */
public class InfoDto {

	private int code;
	private JSONObject jsonObject;
	private JSONArray jsonArray;

	public void setCode(int code) {
		this.code = code;
	}

	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	public void setJsonArray(JSONArray jsonArray) {
		this.jsonArray = jsonArray;
	}
}
