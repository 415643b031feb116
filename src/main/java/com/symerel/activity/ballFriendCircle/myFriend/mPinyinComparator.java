package com.symerel.activity.ballFriendCircle.myFriend;

import com.symerel.activity.ball.addressSort.PinyinComparator;
import com.symerel.dto.FriendInfoBean;

import java.util.Comparator;

/**
 * Orders friends by their sort letter: A to Z, then "#".
 */
public class mPinyinComparator implements Comparator<FriendInfoBean> {

	public int compare(FriendInfoBean o1, FriendInfoBean o2) {
		return PinyinComparator.compareLetters(o1.getSortLetters(), o2.getSortLetters());
	}
}
