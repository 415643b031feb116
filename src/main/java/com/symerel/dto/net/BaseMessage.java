package com.symerel.dto.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the messages kept as JSON: the time a message was made (create_at).
 */
public class BaseMessage {

	private long create_at;

	/**
	 * @param isNew true for a message made here, which takes the current time
	 */
	public BaseMessage(boolean isNew) {
		if (isNew) {
			create_at = System.currentTimeMillis();
		}
	}

	public BaseMessage(JSONObject jObj) {
		create_at = jObj.optLong("create_at");
	}

	public JSONObject toJson() {
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("create_at", create_at);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObj;
	}
}
