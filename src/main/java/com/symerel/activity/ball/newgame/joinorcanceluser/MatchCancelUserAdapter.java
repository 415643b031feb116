package com.symerel.activity.ball.newgame.joinorcanceluser;

import android.content.Context;

import com.symerel.android.common.entity.MatchMembersBean;
import com.symerel.util.ImageLoader;

import java.util.List;

/**
 * 已报名比赛的队员列表（取消报名用）：行与勾选同 MatchJoinUserAdapter。
 */
public class MatchCancelUserAdapter extends MatchJoinUserAdapter {

	public MatchCancelUserAdapter(Context context, List<MatchMembersBean> list, ImageLoader loader) {
		super(context, list, loader);
	}
}
