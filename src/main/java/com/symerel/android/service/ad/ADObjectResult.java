/*
 * Bean holding a single ADObject in item, with accessors and a toString that prints it.
 */
package com.symerel.android.service.ad;

import com.symerel.android.common.entity.BaseBean;

public class ADObjectResult extends BaseBean{
	private static final long serialVersionUID = 1L;
	private ADObject item;
	public ADObject getItem() {
		return item;
	}
	public void setItem(ADObject item) {
		this.item = item;
	}
	@Override
	public String toString() {
		return "ADObjectResult [item=" + item + "]";
	}
}
