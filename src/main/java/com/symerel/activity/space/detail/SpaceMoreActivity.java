/*
 * Shows a secondary screen for a space post, with a back button and an entry to the comment list.
 * The team, user and group beans and the FROM value come in as Intent extras in onCreate and are
 * kept in fields. They are then forwarded unchanged to SpaceCommentsActivity, so the comment
 * screen gets the same context this screen was opened with.
 */
package com.symerel.activity.space.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.symerel.R;
import com.symerel.android.common.entity.QunDetailBean;
import com.symerel.android.common.entity.UserInfoBean;
import com.symerel.dto.TeamInfoBean;

public class SpaceMoreActivity extends Activity implements View.OnClickListener{
	
	private TeamInfoBean teamInfoBean;
	private UserInfoBean userInfoBean;
	private QunDetailBean qunDetailBean;
	private int from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spacemore);
		// Any of these extras may be missing, which leaves the field null; the null is then passed
		// on to the comment screen as is.
		teamInfoBean = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		userInfoBean = (UserInfoBean) getIntent().getSerializableExtra("USER");
		qunDetailBean = (QunDetailBean) getIntent().getSerializableExtra("QUNDETAILBEAN");
		from = getIntent().getIntExtra("FROM", 0);
		
		
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.comment_detail_layout).setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		// The extra keys here must match the ones onCreate reads, because SpaceCommentsActivity is
		// started with the same key names.
		case R.id.comment_detail_layout:
			Intent intent = new Intent(this, SpaceCommentsActivity.class);
			intent.putExtra("TEAM", teamInfoBean);
			intent.putExtra("USER", userInfoBean);
			intent.putExtra("QUNDETAILBEAN", qunDetailBean);
			intent.putExtra("FROM", from);
			startActivity(intent);
			break;
		default:
			break;
		}		
	}
}
