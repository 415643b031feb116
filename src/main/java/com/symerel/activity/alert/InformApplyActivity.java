/*
 * Sends a request, with a remark typed by the user, using a MessageDeleteParam passed in by the
 * caller. The upload button starts ApplyAlert unless one is already running. The task adds the
 * trimmed remark to that param and calls messageApply. On status 0 it shows a success toast and
 * closes; on another status it shows the server's message.
 */
package com.symerel.activity.alert;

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
 * 提交通知的申请
 * 
 */
public class InformApplyActivity extends Activity {
	/**
	 * Intent extra key under which the caller must put a serializable MessageDeleteParam.
	 */
	public static String APLYPARAM="aplyinform_param";
	
	MessageDeleteParam mParam;
	
	LinearLayout mLeftBack;
	Button mUpLoad;
	EditText mEtRemarks;	//备注
	Activity mContext;
	
	ApplyAlert mUploadTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		setContentView(R.layout.informapply);
		
		mLeftBack=(LinearLayout) findViewById(R.id.iv_left);
		mEtRemarks=(EditText) findViewById(R.id.et_remarks);
		mUpLoad=(Button) findViewById(R.id.btn_upload_aply);
		
		initData();
		initListener();
	}
	
	private void initData() {
		// Null if the caller did not supply the extra.
		mParam=(MessageDeleteParam) getIntent().getSerializableExtra(APLYPARAM);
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
				if (mUploadTask == null) {
					mUploadTask = new ApplyAlert();
					mUploadTask.execute();
				}
				
			}
		});
	}
	
	private class ApplyAlert extends AsyncTask<Void,Void,AlertDetailBean>{
		@Override
		protected AlertDetailBean doInBackground(Void... arg0) {
			// Leading and trailing spaces are trimmed, and an empty remark is still sent.
			mParam.setRemarks(mEtRemarks.getText().toString().trim());
			Log.d("main", " team param :: "+mParam.toString());
			return new TeamApi().messageApply(mParam);
		}

		@Override
		protected void onPostExecute(final AlertDetailBean result) {
			
			// Cleared before the result check, so any outcome allows another tap, including a null
			// result, which shows nothing.
			mUploadTask=null;
			
			if(result!=null&&result.getStatus()==0){
				Toast.makeText(mContext,
						mContext.getResources().getString(R.string.applaySucess), Toast.LENGTH_SHORT).show();
				finish();
			}
			else if(result!=null){
				Toast.makeText(mContext, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
		
	}

}
