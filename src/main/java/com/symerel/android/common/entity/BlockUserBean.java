package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * A user on the block list.
 */
public class BlockUserBean implements Serializable {

	private static final long serialVersionUID = 1L;

}
