package com.symerel.activity.ball.addressSort;

import com.symerel.dto.TeamMemberBean;

import java.util.Comparator;

/**
 * Orders team members by their sort letter: A to Z, then "#" (names that don't start with a
 * letter). Members under the same letter keep their order.
 */
public class PinyinComparator implements Comparator<TeamMemberBean> {

	public int compare(TeamMemberBean o1, TeamMemberBean o2) {
		return compareLetters(o1.getSortLetters(), o2.getSortLetters());
	}

	/**
	 * The order of two sort letters, "#" (or none) after every letter. The other pinyin
	 * comparators use it too.
	 */
	public static int compareLetters(String l1, String l2) {
		boolean other1 = l1 == null || l1.equals("#");
		boolean other2 = l2 == null || l2.equals("#");
		if (other1 || other2) {
			return other1 == other2 ? 0 : (other1 ? 1 : -1);
		}
		return l1.compareTo(l2);
	}
}
