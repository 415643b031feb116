/*
 * Extends ProvinceParam with a province id stored here; the country id is handed to the parent
 * constructor.
 */
package com.symerel.android.common.params;

public class CityParam extends ProvinceParam {
	private static final long serialVersionUID = -6509010007824652963L;

	private int province_id;	// 国家id或者省份
	private int contry_id;		// 国家id
	
	/**
	 * Integer.valueOf parses both strings, so "86" and "12" work, but null or non-numeric text
	 * throws NumberFormatException before any field is set. The parsed values are then unboxed
	 * into the int constructor.
	 */
	public CityParam(String country_id, String province_id) {
		this(Integer.valueOf(country_id), Integer.valueOf(province_id));
	}
	public CityParam(int country_id, int province_id) {
		super(country_id);
    	this.province_id = province_id;
	}
	
	public int getProvince_id() {
		return province_id;
	}
	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}
	public int getContry_id() {
		return contry_id;
	}
	public void setContry_id(int contry_id) {
		this.contry_id = contry_id;
	}
	
}
