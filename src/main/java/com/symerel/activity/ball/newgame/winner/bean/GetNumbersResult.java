package com.symerel.activity.ball.newgame.winner.bean;

import com.symerel.android.common.entity.BaseBean;
import java.util.List;

/**
 * Reply of /team/match/prizeusers: the prize name and the players to pick from.
 */
public class GetNumbersResult extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String name;
	private List<NumberInfo> items;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<NumberInfo> getItems() {
		return items;
	}

	public void setItems(List<NumberInfo> items) {
		this.items = items;
	}
}
