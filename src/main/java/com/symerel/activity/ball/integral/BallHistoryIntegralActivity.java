package com.symerel.activity.ball.integral;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.IntegralBallItemBean;
import com.symerel.android.common.entity.ListIntegralBallItemBean;
import com.symerel.android.common.params.IntegralListParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;

/**
 * 球队积分明细：登录用户在本队（TEAM_ID）的积分记录，行与群的积分明细相同。
 */
public class BallHistoryIntegralActivity extends Activity {
	private ArrayAdapter<IntegralBallItemBean> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myhisintegral);
		((TextView) findViewById(R.id.titleName)).setText(R.string.ballIntegral);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new ArrayAdapter<IntegralBallItemBean>(this, R.layout.myhisintegral_item) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.myhisintegral_item, parent, false);
				IntegralBallItemBean item = getItem(position);
				((TextView) row.findViewById(R.id.create_at)).setText(CommonTool.getYMDDate("" + item.getAdd_time()));
				((TextView) row.findViewById(R.id.integral)).setText("" + item.getIntegral());
				((TextView) row.findViewById(R.id.after_integral1)).setText("" + item.getContent());
				row.findViewById(R.id.after_integral2).setVisibility(View.GONE);
				return row;
			}
		};
		((ListView) findViewById(R.id.listview)).setAdapter(adapter);
		IntegralListParam param = new IntegralListParam(Constants.LOGIN_USER.getLogin_token());
		param.setTeam_id(getIntent().getIntExtra("TEAM_ID", 0));
		param.setPage_size("1000");
		new Task().execute(param);
	}

	/** 按球队获取登录用户的积分记录 */
	private class Task extends AsyncTask<IntegralListParam, Void, ListIntegralBallItemBean> {
		@Override
		protected ListIntegralBallItemBean doInBackground(IntegralListParam... params) {
			return new TeamApi().getIntegralList(params[0]);
		}

		@Override
		protected void onPostExecute(ListIntegralBallItemBean result) {
			if (result.getStatus() == 0) {
				adapter.addAll(result.getItems());
			}
		}
	}
}
