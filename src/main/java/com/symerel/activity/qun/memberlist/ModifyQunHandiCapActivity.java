package com.symerel.activity.qun.memberlist;

import android.text.InputType;

import com.symerel.R;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;

/**
 * 修改群差点：a member's ("USER_ID") handicap in the group ("QUN_ID"), prefilled from
 * QunMemberListActivity.QUNHANDICAP; the title comes from "Window_title" when given.
 */
public class ModifyQunHandiCapActivity extends ModifyQunNickActivity {

	@Override
	protected void initView() {
		String title = getIntent().getStringExtra("Window_title");
		titleName.setText(title != null ? title : getString(R.string.updateQunHandicap));
		content.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		content.setText(getIntent().getStringExtra(QunMemberListActivity.QUNHANDICAP));
	}

	@Override
	protected BaseBean send(String text) {
		param.setHandicap(text);
		return new GroupApi().updateUserHandipc(param);
	}
}
