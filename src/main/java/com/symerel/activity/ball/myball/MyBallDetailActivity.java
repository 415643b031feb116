package com.symerel.activity.ball.myball;

import android.os.Bundle;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.dto.TeamInfoBean;
import com.symerel.util.CommonTool;

/**
 * 球队资料：the team passed as "TEAM": its name, leader, place, founding date, manifesto and
 * description. Opened from the team home, for members and for hot teams alike.
 */
public class MyBallDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getString(R.string.ballMes));
		addContentView(R.layout.myball_detail);
		TeamInfoBean tib = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		((TextView) findViewById(R.id.teamName)).setText(tib.getTitle());
		((TextView) findViewById(R.id.leader)).setText(tib.getLeader_user_name());
		((TextView) findViewById(R.id.szd)).setText(tib.getPlace());
		// The founding date is kept in seconds.
		((TextView) findViewById(R.id.createdDate)).setText(CommonTool.getYMDDate(tib.getEstablishment_date()));
		((TextView) findViewById(R.id.qdxy)).setText(tib.getTeam_intro());
		((TextView) findViewById(R.id.qdjj)).setText(tib.getDescription());
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
	}
}
