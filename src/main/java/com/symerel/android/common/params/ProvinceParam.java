package com.symerel.android.common.params;

/**
 * Provinces of a country.
 */
public class ProvinceParam extends BaseParam {
	private static final long serialVersionUID = 1L;
	private int country_id;

	public ProvinceParam(int country_id) {
		this.country_id = country_id;
	}

	public int getCountry_id() {
		return country_id;
	}
}
