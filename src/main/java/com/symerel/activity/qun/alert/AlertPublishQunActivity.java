/*
 * Publishes a new alert to the group whose id arrives in the QUNID extra. The confirm button reads
 * the title, content and checkbox into fields and validates them. If no post is pending, it runs
 * MessagePost, which sends them along with the login token. Success shows a toast and closes the
 * screen; failure shows the server's message and allows a retry.
 */
package com.symerel.activity.qun.alert;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.params.AlertAddQunParam;
import com.symerel.http.provider.Constants;

public class AlertPublishQunActivity extends BaseActivity {
	/**
	 * Non-null while a post is running, so repeated taps on confirm start no second post.
	 */
	private MessagePost mp = null;
	private EditText title;
	private EditText content;
	private CheckBox box;
	private Context cxt;
	private String titleTxt;
	private String contextText;
	/**
	 * 1 when the checkbox is checked, else 0.
	 */
	private int applay;
	private int qun_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.publishAlert));
		addContentView(R.layout.alert_publish);
		setRigthBG(R.drawable.comfirm_btn);
		getRightButton().setVisibility(View.VISIBLE);
		qun_id = getIntent().getIntExtra("QUNID", 0);
		init();
	}
	
	private void init(){
		cxt = this;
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
		// Values are copied first because validate checks the copied fields, not the views.
		getValue();
		if (validate() == true && mp == null) {
			mp = new MessagePost();
			mp.execute();
		}
		
	}
	
	private void getValue(){
		titleTxt = title.getText().toString();
		contextText = content.getText().toString();
		if (box.isChecked()){
			applay = 1;
		}else{
			applay = 0;
		}
	}
	
	private boolean validate(){
		boolean flag = false;
		// The title is checked before the content, so an empty title shows only the title toast,
		// even if the content is empty too.
		if (titleTxt != null && !"".equals(titleTxt)){
			if (contextText != null && !"".equals(contextText)){
				flag = true;
			}else {
				Toast.makeText(this, getResources().getString(R.string.noContent), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, getResources().getString(R.string.noTitle), Toast.LENGTH_SHORT).show();
		}
		return flag;
	}
	
	private class MessagePost extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... params) {
			
			AlertAddQunParam param = new AlertAddQunParam(Constants.LOGIN_USER.getLogin_token());
			param.setContent(contextText);
			param.setGroup_id(qun_id);
			param.setApply(applay);
			param.setTitle(titleTxt);
			return new GroupApi().messagePost(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Cleared before the status check, so a failed post can be submitted again.
			mp = null;
			if (result.getStatus() == 0) {
				
				Toast.makeText(
						AlertPublishQunActivity.this,
						getResources().getString(R.string.pubSus),
						Toast.LENGTH_SHORT).show();
				((AlertPublishQunActivity) cxt).finish();
			} else {
				Toast.makeText(AlertPublishQunActivity.this,
						result.getErrmsg(), Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

}
