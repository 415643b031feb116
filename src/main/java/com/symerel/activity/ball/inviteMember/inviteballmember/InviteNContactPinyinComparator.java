package com.symerel.activity.ball.inviteMember.inviteballmember;

import com.symerel.activity.ball.addressSort.PinyinComparator;
import com.symerel.android.common.entity.BooksBean;

import java.util.Comparator;

/**
 * Orders the friends to invite by their sort letter: A to Z, then "#".
 */
public class InviteNContactPinyinComparator implements Comparator<BooksBean> {

	public int compare(BooksBean o1, BooksBean o2) {
		return PinyinComparator.compareLetters(o1.getSortLetters(), o2.getSortLetters());
	}
}
