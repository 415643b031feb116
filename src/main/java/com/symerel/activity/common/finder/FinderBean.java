package com.symerel.activity.common.finder;

import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.FinderItem;
import java.util.List;

/**
 * Reply of /base/finder/index: the entries of the finder screen.
 */
public class FinderBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private List<FinderItem> items;

	public List<FinderItem> getItems() {
		return items;
	}
}
