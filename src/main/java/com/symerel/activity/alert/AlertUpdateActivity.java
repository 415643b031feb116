/*
 * Edits an existing team alert through the publish form. The alert arrives as an AlertDetailBean
 * extra, and init fills the title, content and checkbox from it. The confirm button reads and
 * validates the fields the same way as the publish screen, then starts MessageModify, which sends
 * the edited values for the alert's id. On status 0 a toast appears and the screen closes;
 * otherwise the server's message is shown and another try is allowed. A Handler also reacts to
 * message codes 0 and 1 by dismissing a shared progress dialog.
 */
package com.symerel.activity.alert;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.AlertDetailBean;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.params.AlertUpdateParam;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.MProgressDialog;

public class AlertUpdateActivity extends BaseActivity {

	private  AlertDetailBean alertDetail;
	private TeamInfoBean teamInfo;
	private Context context;

	private EditText title;
	private EditText content;
	private CheckBox box;
	
    private int mid;
    private int teamId;

	private String titleTxt;
	private String contextText;
	private int applay;

	private MessageModify messageModify = null;

	/**
	 * Built in a field initializer, so it binds to the looper of the thread that creates the
	 * activity, which is the main thread.
	 */
	private Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			// Code 0 opens AlertDetailActivity with the alert under ALERT and the team under TEAM,
			// then closes this screen.
			case 0:
				// Assumes the shared progress dialog was created before this message is sent.
				MProgressDialog.progressDialog.dismiss();
				
				Toast.makeText(AlertUpdateActivity.this,
						getResources().getString(R.string.pubSus),
						Toast.LENGTH_SHORT).show();

				Intent intent=new Intent(context,AlertDetailActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("ALERT", alertDetail);
				bundle.putSerializable("TEAM", teamInfo);
				intent.putExtras(bundle);
				startActivity(intent);
				
				
				((AlertUpdateActivity) context).finish();
				break;
				
			case 1:
				MProgressDialog.progressDialog.dismiss();
				
				Toast.makeText(AlertUpdateActivity.this,
						getResources().getString(R.string.pubFail),
						Toast.LENGTH_SHORT).show();

				break;
			default:
				break;
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.publishAlert));
		addContentView(R.layout.alert_publish);
		setRigthBG(R.drawable.comfirm_btn);
		getRightButton().setVisibility(View.VISIBLE);

		// Null when the caller passed no such extra; the form then starts empty and confirm sends
		// nothing.
		alertDetail = (AlertDetailBean) getIntent().getSerializableExtra("AlertDetailBean");
	
		init();

	}

	private void init() {
		context = this;

		title = (EditText) findViewById(R.id.alertTitle);
		content = (EditText) findViewById(R.id.alertContent);
		box = (CheckBox) findViewById(R.id.checkBox);

		if(alertDetail != null){
			title.setText(alertDetail.getItem().getTitle());
			content.setText(alertDetail.getItem().getContent());
			// Any non-zero apply_priv ticks the box, and 0 clears it.
			if(alertDetail.getApply_priv() !=0)
				box.setChecked(true);
			else
				box.setChecked(false);
		}
		
	}

	@Override
	public void leftNavClick() {
		finish();
	}
	@Override
	public void rightNavClick() {

		getValue();
		// An edit needs the passed alert to know its target, and the messageModify check stops a
		// second request while one is running.
		if (validate())
			if (messageModify == null && alertDetail != null) {
				messageModify = new MessageModify();
				messageModify.execute();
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

	private class MessageModify extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... arg0) {
			AlertUpdateParam param = new AlertUpdateParam(
					Constants.LOGIN_USER.getLogin_token());

			param.setContent(contextText);
			// The target id is taken from the item of the alert that was passed in.
			param.setMid(alertDetail.getItem().getId());
			param.setApply(applay);
			param.setTitle(titleTxt);
			return new TeamApi().messageModify(param);
		}


		@Override
		protected void onPostExecute(BaseBean result) {

			// Cleared first so that a failed update can be retried.
			messageModify = null;

			if (result.getStatus() == 0) {

				Toast.makeText(AlertUpdateActivity.this,
						getResources().getString(R.string.updateSus),
						Toast.LENGTH_SHORT).show();

				((AlertUpdateActivity) context).finish();

			} else {
				Toast.makeText(AlertUpdateActivity.this,
						result.getErrmsg(), Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

}
