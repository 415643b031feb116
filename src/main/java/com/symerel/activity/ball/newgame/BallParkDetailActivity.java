/*
 * Shows read-only details of a game's course (course name, club, address and contact phone) from a
 * MatchBean passed in the intent under MatchBean. onCreate reads the extra before calling init,
 * which fills the text views from it. Without the extra the views keep their layout text. The back
 * button closes the screen, and the right button does nothing.
 */
package com.symerel.activity.ball.newgame;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.android.common.entity.MatchBean;

public class BallParkDetailActivity extends BaseActivity {
	private Context cxt;
	private TextView qiuchang;
	private TextView qiuhui;
	private TextView address;
	private TextView mobile;
	private MatchBean matchbean;
	
	private void init() {
		cxt = this;
		qiuchang = (TextView) findViewById(R.id.qiuchang);
		qiuhui = (TextView) findViewById(R.id.qiuhui);
		address = (TextView) findViewById(R.id.address);
		mobile= (TextView) findViewById(R.id.mobile);
		// Skipped when the intent carried no MatchBean.
		if (matchbean != null) {
			qiuchang.setText(matchbean.getCourse_name());
			qiuhui.setText(matchbean.getClub_name());
			address.setText(matchbean.getCourse_address());
			mobile.setText(matchbean.getContact_tel());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.ballParkDetail));
		this.addContentView(R.layout.game_playcourse_detail);
		matchbean=(MatchBean) this.getIntent().getSerializableExtra("MatchBean");
		init();

	}

	@Override
	public void leftNavClick() {
		this.finish();
	}

	@Override
	public void rightNavClick() {
	}
}
