/*
 * Edits an existing group alert: the AlertDetailQunBean from the launching intent prefills the
 * title, content and checkbox, and the confirm button sends the edited values through
 * GroupApi.messageModify on a background task. rightNavClick first copies the inputs into fields
 * with getValue, then checks them with validate, because validate and the task read those copies
 * rather than the views. The mm field blocks a second submission while one is still running, and
 * onPostExecute clears it.
 */
package com.symerel.activity.qun.alert;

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
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.AlertDetailQunBean;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.params.AlertUpdateParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.MProgressDialog;

public class AlertUpdateQunActivity extends BaseActivity {
	private EditText title,content;
	private CheckBox box;
	private Context cxt;
	private MessageModify mm = null;
	/**
	 * applay holds the checkbox state as 1 or 0 and is sent to the server as the apply flag.
	 */
	private int mid,teamId,applay;
	private AlertDetailQunBean ab;
	private String titleTxt,contextText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.publishAlert));
		addContentView(R.layout.alert_publish);
		this.setRigthBG(R.drawable.comfirm_btn);
		getRightButton().setVisibility(View.VISIBLE);
		ab = (AlertDetailQunBean)getIntent().getSerializableExtra("AlertDetailQunBean");
		init();
	}

	/**
	 * Handles what 0 by dismissing the shared progress dialog, showing pubSus and opening
	 * AlertDetailQunActivity with the bean under "ALERT"; what 1 dismisses the dialog and shows
	 * pubFail.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 0:
				MProgressDialog.progressDialog.dismiss();
				Toast.makeText(
						AlertUpdateQunActivity.this,
						AlertUpdateQunActivity.this.getResources().getString(
								R.string.pubSus), Toast.LENGTH_SHORT).show();
				Intent it1 = new Intent(cxt,AlertDetailQunActivity.class);
				Bundle bd = new Bundle();
				bd.putSerializable("ALERT", ab);
				it1.putExtras(bd);
				startActivity(it1);
				((AlertUpdateQunActivity)cxt).finish();
				break;
			case 1:
				MProgressDialog.progressDialog.dismiss();
				Toast.makeText(
						AlertUpdateQunActivity.this,
						AlertUpdateQunActivity.this.getResources().getString(
								R.string.pubFail), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	private void init() {
		cxt = this;
		title = (EditText) findViewById(R.id.alertTitle);
		content = (EditText) findViewById(R.id.alertContent);		
		box = (CheckBox) findViewById(R.id.checkBox);
		// Without a bean the fields stay empty and the checkbox keeps its layout default.
		if(ab!=null){
			title.setText(ab.getItem().getTitle());
			content.setText(ab.getItem().getContent());
			// Any non-zero apply_priv checks the box, so a value of 2 comes back as 1 when applay
			// is built on submit.
			if(ab.getApply_priv()!=0){
				box.setChecked(true);
			}else{
				box.setChecked(false);
			}
		}
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {		
		getValue();
		if (validate()) {
			// A task already in flight makes further taps do nothing until onPostExecute sets mm
			// back to null.
			if (mm == null) {
				mm = new MessageModify();
				mm.execute();
			}
		}
	}
	
	private void getValue() {
		titleTxt = title.getText().toString();
		contextText = content.getText().toString();
		if (box.isChecked()) {
			applay = 1;
		} else {
			applay = 0;
		}
	}

	private boolean validate() {
		boolean valid = false;

		// The title is checked before the content, so only one message is shown at a time. Text is
		// not trimmed, so a title of "  " passes.
		if (titleTxt != null && !"".equals(titleTxt)) {
			if (contextText != null && !"".equals(contextText)) {				
				valid = true;
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.noContent),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, getResources().getString(R.string.noTitle),
					Toast.LENGTH_SHORT).show();
		}
		return valid;
	}

	private class MessageModify extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... params) {
			AlertUpdateParam param = new AlertUpdateParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setContent(contextText);
			// The id comes from the bean's item, not from the mid field.
			param.setMid(ab.getItem().getId());
			param.setApply(applay);
			param.setTitle(titleTxt);
			return new GroupApi().messageModify(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// mm is cleared before the status check, so a failed update can be sent again from the
			// same screen.
			mm = null;
			if (result.getStatus() == 0) {
				Toast.makeText(
						AlertUpdateQunActivity.this,
						getResources().getString(R.string.updateSus),
						Toast.LENGTH_SHORT).show();
				((AlertUpdateQunActivity)cxt).finish();
				
			} else {
				// On a non-zero status the server's errmsg is shown and the screen stays open for
				// another try.
				Toast.makeText(
						AlertUpdateQunActivity.this,
						result.getErrmsg(), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

}
