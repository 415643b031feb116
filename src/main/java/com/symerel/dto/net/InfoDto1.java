package com.symerel.dto.net;

/**
 * A reply whose data is kept as raw text, with the numeric status (code).
 */
public class InfoDto1 {

	private int code;
	private String data;

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(String data) {
		this.data = data;
	}
}
