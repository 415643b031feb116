/*
 * Bean wrapping a list of ADItem entries with two integer settings; toString prints items and
 * space_time but leaves out last_show_time.
 */
package com.symerel.android.service.ad;

import com.symerel.android.common.entity.BaseBean;

import java.util.List;

public class ADResult extends BaseBean{
	private static final long serialVersionUID = 1L;
	private int last_show_time;
	/**
	 * Stays null until setItems is called, and toString then prints null for it.
	 */
	private List<ADItem> items;
	//轮播间隔
	private int space_time;
	
	
	public int getLast_show_time() {
		return last_show_time;
	}
	public void setLast_show_time(int last_show_time) {
		this.last_show_time = last_show_time;
	}
	public List<ADItem> getItems() {
		return items;
	}
	public void setItems(List<ADItem> items) {
		this.items = items;
	}
	public int getSpace_time() {
		return space_time;
	}
	public void setSpace_time(int space_time) {
		this.space_time = space_time;
	}
	@Override
	public String toString() {
		return "ADResult [items=" + items + ", space_time=" + space_time
				+ "]";
	}
	
}
