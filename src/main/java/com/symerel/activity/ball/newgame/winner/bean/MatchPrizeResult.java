/*
 * Response bean holding an integer status in its own field, which the overridden BaseBean
 * accessors read and write, plus a single PrizeList item; toString renders both fields.
 */
package com.symerel.activity.ball.newgame.winner.bean;

import com.symerel.android.common.entity.BaseBean;

/**
 * 
 * 功    能： 赛事奖品管理
 */
public class MatchPrizeResult extends BaseBean{

	private static final long serialVersionUID = 1L;
	private int status;
	@Override
	public int getStatus() {
		return status;
	}
	@Override
	public void setStatus(int status) {
		this.status = status;
	}
	private PrizeList item;
	public PrizeList getItem() {
		return item;
	}
	public void setItem(PrizeList item) {
		this.item = item;
	}
	@Override
	public String toString() {
		return "MatchPrizeResult [status=" + status + ", item=" + item + "]";
	}
	
}
