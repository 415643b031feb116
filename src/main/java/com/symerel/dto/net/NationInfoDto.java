package com.symerel.dto.net;

import org.json.JSONArray;

/**
 * A list reply as HttpInfoClient reads it: the status as text (code) and the items (or data) array.
 */
public class NationInfoDto {

	private String code;
	private JSONArray jsonArray;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public JSONArray getJsonArray() {
		return jsonArray;
	}

	public void setJsonArray(JSONArray jsonArray) {
		this.jsonArray = jsonArray;
	}
}
