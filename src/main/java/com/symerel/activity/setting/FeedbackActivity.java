package com.symerel.activity.setting;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.CommonApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.params.FeedbackParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.ValidateTool;

/**
 * 意见反馈: sends the user's text to the server; an empty text is refused.
 */
public class FeedbackActivity extends Activity {

	private EditText content;

	private FeedbackTask feedbackTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		content = (EditText) findViewById(R.id.content);
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// One request at a time; the text is sent trimmed.
				if (ValidateTool.validate(FeedbackActivity.this, content, getString(R.string.inputsuggest))
						&& feedbackTask == null) {
					feedbackTask = new FeedbackTask();
					feedbackTask.execute(new FeedbackParam(Constants.LOGIN_USER.getLogin_token(), content
							.getText().toString().trim()));
				}
			}
		});
	}

	private class FeedbackTask extends AsyncTask<FeedbackParam, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(FeedbackParam... params) {
			return new CommonApi().feedback(params[0]);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			feedbackTask = null;
			if (result.getStatus() == 0) {
				Toast.makeText(getApplicationContext(), R.string.suggest_success, Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(getApplicationContext(), R.string.suggest_fail, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
