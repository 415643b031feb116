package com.symerel.android.common.params.adds;

import com.symerel.android.common.entity.BaseBean;

/**
 * Reply of /team/handicap/update through CommonApi.updateChaDian: status and errmsg only.
 */
public class ChaDianUpdateResult extends BaseBean {
	private static final long serialVersionUID = 1L;
}
