/*
 * Reuses MyTeamsBean unchanged, so hot-team and own-team lists share one shape.
 */
package com.symerel.android.common.entity;

/**
 * 热门球队 我的球队 共用实体
 *
 */
public class HotTeamsBean extends MyTeamsBean{
    private static final long serialVersionUID = 1L;
}
