package com.symerel.activity.ball.inviteMember.inviteballmember;

import com.symerel.activity.ball.inviteMember.InviteNContactsActivity;
import com.symerel.android.common.entity.BooksBean;
import com.symerel.dto.TeamInfoBean;

import java.util.List;

/**
 * 从通讯录邀请队员：the phone's contacts; tapping one invites that person into the team passed as
 * "TEAM".
 */
public class InviteNContactsTeamActivity extends InviteNContactsActivity {

	@Override
	protected InviteNContactSortAdapter newAdapter(List<BooksBean> contacts) {
		TeamInfoBean tib = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		return new InviteNContactSortAdapter(this, contacts, tib.getIntId());
	}
}
