package com.symerel.android.common.entity;

/**
 * Reply of the team admin menu list.
 */
public class ListAdminMenuBean extends BaseBean {

	private static final long serialVersionUID = 1L;

}
