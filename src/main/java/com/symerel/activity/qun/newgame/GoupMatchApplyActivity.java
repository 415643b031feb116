/*
 * Lets the user apply to join a match with an optional remark. The match comes from a
 * MessageDeleteParam passed in the intent under APLYPARAM. The upload button runs ApplyGame, which
 * calls TeamApi.applyGame with that match id and the trimmed remark text. On success it shows a
 * toast and closes; on a server error it shows the errmsg and stays open.
 */
package com.symerel.activity.qun.newgame;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.MatchApplyBean;
import com.symerel.android.common.params.MessageDeleteParam;
import com.symerel.android.common.params.UserApplyParam;
import com.symerel.http.provider.Constants;

public class GoupMatchApplyActivity extends Activity {
    LinearLayout mLeftBack;
    EditText mEtRemarks;
    TextView mTitle;
    Button mUpLoad;
    ApplyGame mUploadTask;
    /**
     * Callers must pass the MessageDeleteParam under this intent extra key, and initData reads it
     * from there.
     */
    public static String APLYPARAM = "aplyinform_param";
    MessageDeleteParam mParam;
    Activity mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.informapply);
		mLeftBack = (LinearLayout) findViewById(R.id.iv_left);
		mEtRemarks = (EditText) findViewById(R.id.et_remarks);
		mTitle = (TextView) findViewById(R.id.titleName);
		mUpLoad = (Button) findViewById(R.id.btn_upload_aply);
		mTitle.setText("比赛报名");
		initData();
		initListener();
	}
	
	private void initData() {
		mParam = (MessageDeleteParam) getIntent().getSerializableExtra(APLYPARAM);
	}
	
	private void initListener() {
		mLeftBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mUpLoad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only one submission runs at a time; repeated taps are ignored until
				// onPostExecute clears the task.
				if (mUploadTask == null) {
					mUploadTask = new ApplyGame();
					mUploadTask.execute();
				}
			}
		});
	}
	
	class ApplyGame extends AsyncTask<Void, Void, MatchApplyBean> {

		@Override
		protected MatchApplyBean doInBackground(Void... params) {
			
			UserApplyParam param = new UserApplyParam(
					Constants.LOGIN_USER.getLogin_token());
			// The match id is taken from getMid of the passed param.
			param.setMatch_id(mParam.getMid());
			param.setDesc(mEtRemarks.getText().toString().trim());

			TeamApi teamApi = new TeamApi();
			return teamApi.applyGame(param);
		}

		@Override
		protected void onPostExecute(MatchApplyBean result) {
			// Cleared before the result is checked, so the user can retry after a failure or a
			// null response.
			mUploadTask = null;
			if (result != null) {
				if (result.getStatus() == 0) {
					Toast.makeText(mContext, getString(R.string.applaySucess),
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(mContext, result.getErrmsg(), Toast.LENGTH_SHORT).show();
				}
			}

		}
	}
}
