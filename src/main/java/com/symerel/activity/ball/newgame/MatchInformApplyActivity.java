/*
 * Sends a sign-up for a match, with an optional remark. The caller passes a MessageDeleteParam as
 * a serializable extra under APLYPARAM. Its mid is the match id. Tapping the upload button starts
 * an ApplyGame task that sends that id and the trimmed remark. On success a toast is shown and the
 * screen closes. A server error shows the returned message and keeps the screen open. mUploadTask
 * blocks repeated submissions while a request is pending.
 */
package com.symerel.activity.ball.newgame;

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

/**
 * 比赛报名
 */
public class MatchInformApplyActivity extends Activity {

	LinearLayout mLeftBack;
	Activity mContext;
	EditText mEtRemarks;
	TextView mTitle;
	Button mUpLoad;
	/**
	 * Extra key under which callers must put the MessageDeleteParam; mParam is read from it in
	 * initData.
	 */
	public static String APLYPARAM = "aplyinform_param";

	MessageDeleteParam mParam;
	ApplyGame mUploadTask;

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
		mParam = (MessageDeleteParam) getIntent().getSerializableExtra(
				APLYPARAM);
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
				// Taps while a request is pending are ignored, so one press sends at most one
				// sign-up.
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
			param.setMatch_id(mParam.getMid());
			// The remark is trimmed, so a remark of only spaces is sent as an empty string.
			param.setDesc(mEtRemarks.getText().toString().trim());
			return new TeamApi().applyGame(param);
		}

		@Override
		protected void onPostExecute(MatchApplyBean result) {
			// Cleared before the result is examined so the user can submit again after an error.
			mUploadTask = null;
			if (result != null && result.getStatus() == 0) {
				Toast.makeText(mContext, getString(R.string.applaySucess),
						Toast.LENGTH_SHORT).show();
				finish();
			} else if (result != null) {
				Toast.makeText(mContext, result.getErrmsg(), Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

}
