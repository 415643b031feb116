package com.symerel.activity.ball.integral;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.IntegralBallBean;
import com.symerel.android.common.params.IntegralBallParam;
import com.symerel.http.provider.Constants;

/**
 * 球队积分：登录用户在本队（TEAM_ID）的积分。
 */
public class BallIntegralActivity extends Activity {
	private TextView business;
	private int team_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ballintegral);
		team_id = getIntent().getIntExtra("TEAM_ID", 0);
		((TextView) findViewById(R.id.titleName)).setText(R.string.ballIntegral);
		((TextView) findViewById(R.id.business_id_text)).setText(R.string.groupscore);
		business = (TextView) findViewById(R.id.business);
		findViewById(R.id.history_integralLay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BallIntegralActivity.this, BallHistoryIntegralActivity.class)
						.putExtra("TEAM_ID", team_id));
			}
		});
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		IntegralBallParam param = new IntegralBallParam(Constants.LOGIN_USER.getLogin_token());
		param.setTeam_id(team_id);
		new GetIntegral().execute(param);
	}

	/** 按球队获取登录用户的积分 */
	private class GetIntegral extends AsyncTask<IntegralBallParam, Void, IntegralBallBean> {
		@Override
		protected IntegralBallBean doInBackground(IntegralBallParam... params) {
			return new TeamApi().integralGet(params[0]);
		}

		@Override
		protected void onPostExecute(IntegralBallBean result) {
			if (result.getStatus() == 0) {
				business.setText(result.getIntegral() + "分");
			}
		}
	}
}
