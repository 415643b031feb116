/*
 * Collects a title, content and an apply flag for a new team alert and posts them. The confirm
 * button reads the fields, checks that title and content are not empty, and starts MessagePost
 * unless one is still running. On status 0 a success toast appears and the screen closes. On any
 * other status the server's message is shown and the form stays open for another try.
 */
package com.symerel.activity.alert;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.params.AlertAddParam;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;

public class AlertPublishActivity extends BaseActivity {

	private TeamInfoBean teamInfo;
	private Context context;

	private EditText title;
	private EditText content;
	private CheckBox box;

	private int teamId;
	
	private String titleTxt;
	private String contextText;
	/**
	 * Set to 1 when the checkbox is ticked and 0 otherwise, then sent as the apply value.
	 */
	private int applay;

	/**
	 * Non-null while a post is in flight, which keeps repeated taps from sending duplicates.
	 */
	private MessagePost messagePost = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.publishAlert));
		addContentView(R.layout.alert_publish);
		setRigthBG(R.drawable.comfirm_btn);
		getRightButton().setVisibility(View.VISIBLE);

		// Defaults to 0 when the caller passed no team id.
		teamId = getIntent().getIntExtra("TEAM_ID", 0);

		init();

	}

	private void init() {
		context = this;

		title = (EditText) findViewById(R.id.alertTitle);
		content = (EditText) findViewById(R.id.alertContent);
		box = (CheckBox) findViewById(R.id.checkBox);

	}

	@Override
	public void leftNavClick() {
		finish();
	}
	@Override
	public void rightNavClick() {

		getValue();
		if (validate())
			if (messagePost == null) {
				messagePost = new MessagePost();
				messagePost.execute();
			}

	}

	private void getValue() {

		titleTxt = title.getText().toString();
		contextText = content.getText().toString();

		if (box.isChecked())
			applay = 1;
		else
			applay = 0;

	}

	private boolean validate() {
		boolean valid = false;

		// Only an empty string fails, so text made only of spaces passes. The title is checked
		// first, so at most one toast appears.
		if (titleTxt == null || "".equals(titleTxt))
			Toast.makeText(this,
					getResources().getString(R.string.noTitle),
					Toast.LENGTH_SHORT).show();
		else if (contextText == null || "".equals(contextText))
			Toast.makeText(this,
					getResources().getString(R.string.noContent),
					Toast.LENGTH_SHORT).show();
		else
			valid = true;

		return valid;
	}

	private class MessagePost extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... arg0) {
			// getValue filled these fields on the UI thread before the task started, so this
			// background step only reads them.
			AlertAddParam param = new AlertAddParam(
					Constants.LOGIN_USER.getLogin_token());

			param.setContent(contextText);
			param.setTid(teamId);
			param.setApply(applay);
			param.setTitle(titleTxt);

			return new TeamApi().messagePost(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {

			// Cleared before the result is checked so that a failed post can be sent again.
			messagePost = null;

			if (result.getStatus() == 0) {

				Toast.makeText(AlertPublishActivity.this,
						getResources().getString(R.string.pubSus),
						Toast.LENGTH_SHORT).show();

				((AlertPublishActivity) context).finish();

			} else {
				Toast.makeText(AlertPublishActivity.this,
						result.getErrmsg(), Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

}
