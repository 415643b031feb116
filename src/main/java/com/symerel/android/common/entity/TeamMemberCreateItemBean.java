package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * 新加的球队成员
 */
public class TeamMemberCreateItemBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
