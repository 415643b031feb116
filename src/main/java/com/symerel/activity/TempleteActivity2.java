/*
 * Sample screen with the forgetPassword title and the forget_password layout, whose click handler
 * ignores every view. Its inner GetQunDetail task fetches a group's details through GroupApi on a
 * background thread.
 */
package com.symerel.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.QunDetailBean;
import com.symerel.android.common.params.QunIdParam;
import com.symerel.http.provider.Constants;

//模版样例
public class TempleteActivity2 extends BaseActivity {
	private Context cxt;
	private TextView account;
	private EditText password;
	
	private void init() {
		cxt = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.forgetPassword));
		addContentView(R.layout.forget_password);
		init();
	}

	@Override
	public void rightNavClick() {

	}

	@Override
	public void leftNavClick() {
		
	}
	
	public void doClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	private class GetQunDetail extends AsyncTask<QunIdParam, Void, QunDetailBean> {

		@Override
		protected QunDetailBean doInBackground(QunIdParam... params) {
			// The request is built from the logged-in user's token alone, so Constants.LOGIN_USER
			// must be set; the params passed to execute are not read.
			QunIdParam param = new QunIdParam(Constants.LOGIN_USER.getLogin_token());
			GroupApi api = new GroupApi();
			return api.qunDetail(param);
		}

		@Override
		protected void onPostExecute(QunDetailBean result) {
			// Runs on the main thread with the bean returned by qunDetail and tests its status
			// against 0.
			if (result.getStatus()==0) {
			}
			
		}
	}
}
