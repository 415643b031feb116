package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * 球队分类
 */
public class TeamCategoryBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
