/*
 * Loads two match counts and a last-update time for the team described by the ChaDianParam passed
 * in the intent, and lets the user edit and upload them. onCreate binds the views, initData starts
 * InitData to fill the fields, and initListener wires the back button, the row taps that focus a
 * field, and the two buttons that both call upload. The fields mTask and mUpLoad act as guards, so
 * at most one load and one upload run at a time; each task clears its own guard in onPostExecute.
 * upload parses both fields as integers and sends them, with the login token, to the URL carried
 * by mParam.
 */
package com.symerel.activity.common;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.common.chadin.UpLoadChaDianResult;
import com.symerel.activity.common.chadin.UpdateChaDianParam;
import com.symerel.android.api.CommonApi;
import com.symerel.android.common.params.adds.ChaDianInfo;
import com.symerel.android.common.params.adds.ChaDianParam;
import com.symerel.http.provider.Constants;

/** 更新差点
 */
public class ChaDianUpdateActivity  extends Activity {
	/**
	 * Intent extra key for the ChaDianParam this screen reads.
	 */
	public static String CHADIAN_PARAM = "chadian_param";
	Activity mContext;
	LinearLayout mLeft;
	TextView mTvSave;
	EditText mEtRecent;//最近赛事场次
	EditText mEtBest;//最好成绩场次
	RelativeLayout mRLRecent;
	RelativeLayout mRLBest;
	TextView mTvUpdateTime;
	Button mBtnUpdate;
	/**
	 * Non-null while a load is running; initData starts a new load only when it is null.
	 */
	InitData mTask;
	/**
	 * Non-null while an upload is running, so repeated taps on either button are ignored until
	 * onPostExecute resets it.
	 */
	UpLoadChaDian mUpLoad;
	ChaDianParam mParam;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chadianmanager);
		mLeft = (LinearLayout) findViewById(R.id.iv_left);
		mTvSave = (TextView) findViewById(R.id.negavesave);
		mTvUpdateTime = (TextView) findViewById(R.id.chadian_updatetime);
		mEtRecent  = (EditText) findViewById(R.id.recentmatchs);
		mEtBest = (EditText) findViewById(R.id.et_bestmatchs);
		mBtnUpdate = (Button) findViewById(R.id.updateright);
		mRLRecent = (RelativeLayout) findViewById(R.id.rl_recentmatchs);
		mRLBest = (RelativeLayout) findViewById(R.id.rl_bestmatchs);
		initData();
		initListener();
	}
	
	private void initData() {
		// mParam comes only from the intent, and upload later reads the team id, type and URL from
		// it.
		mParam = (ChaDianParam) getIntent().getSerializableExtra(CHADIAN_PARAM);
		if(mTask == null) {
			mTask = new InitData();
			mTask.execute(mParam);
		}
	}
	
	private void initListener() {
		mLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRLRecent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFocurce(mEtRecent);
			}
		});
		mRLBest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFocurce(mEtBest);
			}
		});
		mBtnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				upload();
			}
		});
		mTvSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				upload();
			}
		});
	}
	
	private void upload() {
		if(mUpLoad == null) {
			mUpLoad = new UpLoadChaDian();
			// Constants.LOGIN_USER must already be set, or this line throws before any input is
			// checked.
			UpdateChaDianParam params = new UpdateChaDianParam(Constants.LOGIN_USER.getLogin_token());
			String total = mEtRecent.getText().toString().trim();
			String best = mEtBest.getText().toString().trim();
			Integer totalCount;
			Integer bestCount;
			// Both values share one try block: an empty field, non-digits, or a value beyond int
			// range such as "3000000000" all land in the catch, while "-5" is accepted.
			try {
				totalCount = Integer.valueOf(total);
				bestCount = Integer.valueOf(best);
			} catch (NumberFormatException e) {
				// The guard was set before parsing, so it is cleared here; without this, a single
				// bad input would block every later upload.
				mUpLoad = null;
				Toast.makeText(mContext, "请输入有效的场次", Toast.LENGTH_SHORT).show();
				return;
			}
			params.setRule_total(totalCount);
			params.setRule_count(bestCount);
			params.setId(mParam.getTeam_id());
			params.setType(mParam.getType());
			mUpLoad.execute(params);
		}
	}
	
	/**
	 * Makes the field focusable, focuses it, moves the cursor to the end of its text and opens the
	 * soft keyboard; tapping the surrounding row calls this.
	 */
	private void getFocurce(EditText eDText) {
		eDText.setFocusable(true);
		eDText.setFocusableInTouchMode(true);
		eDText.requestFocus();
		eDText.setSelection(eDText.getText().length());
		((InputMethodManager) eDText.getContext().getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(
			eDText, 0);
	}
	
	class InitData extends AsyncTask<ChaDianParam, Void, ChaDianInfo>{
		@Override
		protected ChaDianInfo doInBackground(ChaDianParam... params) {
			return new CommonApi().getChaDianParams(params[0]);
		}
		
		@Override
		protected void onPostExecute(ChaDianInfo result) {
			// The guard is cleared before the result is handled, so it is released whether the
			// load succeeded or failed.
			mTask = null;
			super.onPostExecute(result);
			if(result == null) {
				Toast.makeText(mContext, "网络访问错误", Toast.LENGTH_SHORT).show();
			}
			else if(result != null && result.getStatus() == 0) {
				// Concatenating with an empty string turns the numbers into text; a null count
				// would show as "null".
				mEtRecent.setText("" + result.getRule_total());
				mEtBest.setText("" + result.getRule_count());
				mTvUpdateTime.setText(result.getLast_time());
			}
			else if(result != null){
				Toast.makeText(mContext, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	class UpLoadChaDian extends AsyncTask<UpdateChaDianParam, Void, UpLoadChaDianResult>{
		@Override
		protected UpLoadChaDianResult doInBackground(UpdateChaDianParam... params) {
			Log.e("main", "参数信息"+params[0].toString());
			// The target URL comes from the intent's ChaDianParam rather than from the API class,
			// so the same screen can post to different endpoints.
			return new CommonApi().upLoadChaDian(mParam.getUrl(),params[0]);
		}
		@Override
		protected void onPostExecute(UpLoadChaDianResult result) {
			// The guard is released first, so the user can retry after a network error or a failed
			// status.
			mUpLoad = null;
			super.onPostExecute(result);
			if(result == null) {
				Toast.makeText(mContext, "网络访问错误", Toast.LENGTH_SHORT).show();
			}
			else if(result.getStatus() == 0) {
				mTvUpdateTime.setText(result.getLast_time());
				Toast.makeText(mContext, "差点更新成功", Toast.LENGTH_SHORT).show();
			}
			else if(result != null){
				Toast.makeText(mContext, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
