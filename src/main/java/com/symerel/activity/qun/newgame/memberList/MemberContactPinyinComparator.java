package com.symerel.activity.qun.newgame.memberList;

import com.symerel.activity.ball.addressSort.PinyinComparator;
import com.symerel.android.common.entity.MatchSortMembersBean;

import java.util.Comparator;

/**
 * Orders the game's members by their sort letter: A to Z, then "#".
 */
public class MemberContactPinyinComparator implements Comparator<MatchSortMembersBean> {

	public int compare(MatchSortMembersBean o1, MatchSortMembersBean o2) {
		return PinyinComparator.compareLetters(o1.getSortLetters(), o2.getSortLetters());
	}
}
