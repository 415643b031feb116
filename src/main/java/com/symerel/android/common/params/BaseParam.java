/*
 * Base request parameters. When constructed, each instance stamps itself with the current time, a
 * random nonce, fixed channel, device, version and API values from SymeRelConfig, and a signature
 * derived from the time and nonce. Subclasses add their own fields on top, and plain getters and
 * setters expose every base field.
 */
package com.symerel.android.common.params;

import com.symerel.SymeRelConfig;
import com.symerel.android.util.SHA1Util;

import java.io.Serializable;
import java.security.SecureRandom;

public class BaseParam implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * One SecureRandom is shared by all instances and created once when the class loads, so
	 * constructors don't each create and seed a new generator.
	 */
	private static final SecureRandom NONCE_RANDOM = new SecureRandom();
	private long timestamp;		// 时间戳
	private int nonce;			// 随机数字
	private int channel_id;		// 渠道id
	private int device_type;	// 设备类型
	private int version_id;		// 版本号
	private int api_ver;		// 版本号
	private String signature;	// 签名
	
	public BaseParam() {
		timestamp = System.currentTimeMillis();
		// nextInt(10000) yields 0 to 9999, so the nonce always falls in 10000 to 19999 and always
		// has five digits; for example, a draw of 4321 becomes 14321.
		nonce = NONCE_RANDOM.nextInt(10000) + 10000;
		channel_id = SymeRelConfig.CHANNEL_ID;
		device_type = SymeRelConfig.DEVICE_TYPE;
		version_id = SymeRelConfig.VERSION_ID;
		api_ver = SymeRelConfig.API_VER;
		// The signature is SHA1Util.SHA1 applied to a fixed prefix followed by the decimal
		// timestamp and nonce; timestamp 1700000000000 with nonce 14321 appends
		// "170000000000014321". It is computed only here. Later setTimestamp or setNonce calls
		// leave it built from the constructor's values until setSignature replaces it.
		signature = SHA1Util.SHA1("SIGNATURE_SECRET_PLACEHOLDER" + timestamp + nonce);
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public int getNonce() {
		return nonce;
	}
	public void setNonce(int nonce) {
		this.nonce = nonce;
	}
	public int getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(int channel_id) {
		this.channel_id = channel_id;
	}
	public int getDevice_type() {
		return device_type;
	}
	public void setDevice_type(int device_type) {
		this.device_type = device_type;
	}
	public int getVersion_id() {
		return version_id;
	}
	public void setVersion_id(int version_id) {
		this.version_id = version_id;
	}
	public int getApi_ver() {
		return api_ver;
	}
	public void setApi_ver(int api_ver) {
		this.api_ver = api_ver;
	}
	
	
}
