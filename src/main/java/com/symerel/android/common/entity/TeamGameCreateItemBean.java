package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * 新建的比赛
 */
public class TeamGameCreateItemBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
