/*
 * Sends an application for a group notice together with a typed remark. The request object arrives
 * ready-made in the intent under APLYPARAM; the task only adds the trimmed remark and passes it to
 * TeamApi.qunInfoApply. A running task in mUploadTask stops repeat taps on the upload button until
 * onPostExecute resets it. A zero status closes the screen, and any other status leaves it open.
 */
package com.symerel.activity.qun.alert;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.AlertDetailBean;
import com.symerel.android.common.params.MessageDeleteParam;

/**
 * 申请通知
 */
public class QunInformApplyActivity extends Activity {
	LinearLayout mLeftBack;
	EditText mEtRemarks;
	Button mUpLoad;
	MessageDeleteParam mParam;
	Activity mContext;
	ApplyAlert mUploadTask;
	/**
	 * This is the intent extra key that callers must use to pass the MessageDeleteParam.
	 */
	public static String APLYPARAM = "aplyinform_param";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.informapply);
		mLeftBack = (LinearLayout)findViewById(R.id.iv_left);
		mEtRemarks = (EditText)findViewById(R.id.et_remarks);
		mUpLoad = (Button)findViewById(R.id.btn_upload_aply);
		initData();
		initListener();
	}

	private void initData() {
		mParam = (MessageDeleteParam)getIntent().getSerializableExtra(APLYPARAM);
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
				if(mUploadTask==null){
					
					mUploadTask = new ApplyAlert();
					mUploadTask.execute();
				}
			}
		});
	}

	private class ApplyAlert extends AsyncTask<Void, Void, AlertDetailBean> {
		@Override
		protected AlertDetailBean doInBackground(Void... params) {
			// The remark is read when the task runs, so the text present at that moment is sent,
			// with leading and trailing spaces removed.
			mParam.setRemarks(mEtRemarks.getText().toString().trim());
			Log.d("main", "update info :::"+mParam.toString());
			AlertDetailBean  result = new TeamApi().qunInfoApply(mParam);
			return result;
		}

		@Override
		protected void onPostExecute(AlertDetailBean result) {
			// Clearing the task first lets the user tap upload again after a failed result.
			mUploadTask = null;
			
			if (result.getStatus() == 0) {
				
				Toast.makeText(mContext, mContext.getResources().getString(R.string.applaySucess), Toast.LENGTH_SHORT)
				.show();
				finish();
			} else {
				
				// A non-zero status shows the cancelApplySucess string and keeps the screen open.
				Toast.makeText(mContext, mContext.getResources().getString(R.string.cancelApplySucess), Toast.LENGTH_SHORT)
				.show();
			}
		}

	}

}
