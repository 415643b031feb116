/*
 * Lets tasks ask the list either to reload everything or to refresh its current data.
 */
package com.symerel.activity.space;

public interface SpaceListViewReLoad {
	//刷新整个数据
	void listReload();
	//局部数据
	void listViewDataChange();
}
