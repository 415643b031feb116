/*
 * Message that carries a Material alongside the fields BaseMessage handles; toJson returns the
 * base JSON unchanged, so the material stays in memory and is not serialized.
 */
package com.symerel.dto.net;

import org.json.JSONObject;

public class MaterialMessage extends BaseMessage {

	private Material material;

	public MaterialMessage() {
		super(true);
	}

	public MaterialMessage(JSONObject jObj) {
		super(jObj);
	}

	@Override
	public JSONObject toJson() {
		JSONObject jObj = super.toJson();
		return jObj;
	}

	public Material getMaterial() {
		return material;
	}

	public void setMaterial(Material material) {
		this.material = material;
	}
}
