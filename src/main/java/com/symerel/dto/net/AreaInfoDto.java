package com.symerel.dto.net;

import org.json.JSONArray;

/**
 * A reply whose data is an array of areas, with the numeric status (code).
 */
public class AreaInfoDto {

	private int code;
	private JSONArray jsonArray;

	public void setCode(int code) {
		this.code = code;
	}

	public void setJsonArray(JSONArray jsonArray) {
		this.jsonArray = jsonArray;
	}
}
