package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * 群的入群申请
 */
public class QunJoinBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
