package com.symerel.activity.ball.appoint.joinorcanceluser;

import android.content.Context;

import com.symerel.android.common.entity.ActiveMemberJoinBean;
import com.symerel.util.ImageLoader;

import java.util.List;

/**
 * 已报名活动的队员列表（取消报名用）：行与勾选同 MatchJoinUserAdapter。
 */
public class MatchCancelUserAdapter extends MatchJoinUserAdapter {

	public MatchCancelUserAdapter(Context context, List<ActiveMemberJoinBean> list, ImageLoader loader) {
		super(context, list, loader);
	}
}
