/*
 * Adds no fields to TeamPostTextBean and only gives user posts their own type.
 */
package com.symerel.android.common.entity;

public class UserPostTextBean extends TeamPostTextBean {
	private static final long serialVersionUID = 1L;
}
