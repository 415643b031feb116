/*
 * Shows the login user's integral total for one group and opens the detail list. onCreate reads
 * the group id from the "QUNID" extra and starts GetUserProfile, which asks GroupApi for the
 * integral off the main thread. On a zero status it writes the total, with a unit suffix, into the
 * business text view. Tapping history_integralLay passes the same group id on to
 * QunHistoryIntegralActivity.
 */
package com.symerel.activity.qun.integral;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.IntegralBallBean;
import com.symerel.android.common.params.QunIdParam;
import com.symerel.http.provider.Constants;

public class QunIntegralActivity extends Activity implements View.OnClickListener{
	private TextView business;
	private Context cxt;
	private int qun_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ballintegral);
		qun_id = getIntent().getIntExtra("QUNID" , 0);
		cxt=this;//首先显示个人积分，再由点击事件进入积分明细界面
		((TextView)findViewById(R.id.titleName)).setText(R.string.groupInteager);
		((TextView)findViewById(R.id.business_id_text)).setText(R.string.groupscore);
		
		QunIdParam param = new QunIdParam(Constants.LOGIN_USER.getLogin_token());
		param.setGroup_id(qun_id);
		new GetUserProfile().execute(param);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// This is assigned after the task starts. That works because onPostExecute runs on the
		// main thread, so it cannot run until onCreate has returned.
		business=(TextView)findViewById(R.id.business);
		findViewById(R.id.history_integralLay).setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent=new Intent(cxt,QunHistoryIntegralActivity.class);
		Bundle bundle = new Bundle();
		// The detail screen reads this same "QUNID" key, so both screens query the same group.
		bundle.putInt("QUNID" , qun_id);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	//异步任务，按群获取登陆用户的积分
	public class GetUserProfile extends AsyncTask<QunIdParam, Void, IntegralBallBean> {
		@Override
		protected IntegralBallBean doInBackground(QunIdParam... params) {
			return new GroupApi().integralGet(params[0]);
		}
		@Override
		protected void onPostExecute(IntegralBallBean result) {
			// A non-zero status leaves the business text unchanged and shows no message.
			if (result.getStatus() == 0) {
				business.setText(result.getIntegral()+"分");
			}
		}
	}
	
	
}
