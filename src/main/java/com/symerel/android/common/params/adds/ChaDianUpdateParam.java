package com.symerel.android.common.params.adds;

import com.symerel.android.common.params.BaseParam;

/**
 * Request of /team/handicap/update through CommonApi.updateChaDian.
 * No caller builds one yet, so it carries only the fields of BaseParam.
 */
public class ChaDianUpdateParam extends BaseParam {
	private static final long serialVersionUID = 1L;
}
