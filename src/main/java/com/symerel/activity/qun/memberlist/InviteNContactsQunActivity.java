package com.symerel.activity.qun.memberlist;

import com.symerel.activity.ball.inviteMember.InviteNContactsActivity;
import com.symerel.activity.ball.inviteMember.inviteballmember.InviteNContactSortAdapter;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.BooksBean;
import com.symerel.android.common.params.InviteQunParam;
import com.symerel.http.provider.Constants;

import java.util.List;

/**
 * 从通讯录邀请群成员：the phone's contacts; tapping one invites that person into the group passed
 * as "QUN_ID".
 */
public class InviteNContactsQunActivity extends InviteNContactsActivity {

	@Override
	protected InviteNContactSortAdapter newAdapter(List<BooksBean> contacts) {
		final int qun_id = getIntent().getIntExtra("QUN_ID", 0);
		return new InviteNContactSortAdapter(this, contacts, qun_id) {
			@Override
			protected BaseBean invite(BooksBean book) {
				InviteQunParam param = new InviteQunParam(Constants.LOGIN_USER.getLogin_token());
				param.setGroup_id(qun_id);
				param.setArea_code(book.getArea_code());
				param.setPhone_number(book.getCell_phone_number());
				param.setName(book.getName());
				return new GroupApi().inviteFriend(param);
			}
		};
	}
}
