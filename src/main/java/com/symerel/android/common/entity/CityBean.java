/*
 * A ProvinceBean that also records the id of its province.
 */
package com.symerel.android.common.entity;

/**
 * 城市
 * 
 */
public class CityBean extends ProvinceBean {

	private static final long serialVersionUID = 1L;
	private int province_id;

	public CityBean() {
	}

	/**
	 * Calls the implicit no-arg ProvinceBean constructor, so only province_id is set here and the
	 * inherited fields keep that constructor's values.
	 */
	public CityBean(int province_id) {
		this.province_id = province_id;
	}

	public CityBean(String title, int country_id, int area_code, int id, int province_id) {
		super(title, country_id, area_code, id);
		this.province_id = province_id;
	}

	public int getProvince_id() {
		return province_id;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}

}
