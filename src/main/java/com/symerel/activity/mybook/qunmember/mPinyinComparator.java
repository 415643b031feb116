package com.symerel.activity.mybook.qunmember;

import com.symerel.activity.ball.addressSort.PinyinComparator;
import com.symerel.android.common.entity.QunMemberBean;

import java.util.Comparator;

/**
 * Orders group members by their sort letter: A to Z, then "#".
 */
public class mPinyinComparator implements Comparator<QunMemberBean> {

	public int compare(QunMemberBean o1, QunMemberBean o2) {
		return PinyinComparator.compareLetters(o1.getSortLetters(), o2.getSortLetters());
	}
}
