/*
 * Lets the user name a custom prize and attach members to it, either creating it or editing or
 * deleting an existing one passed in by MatchWinnerActivity. Member choice is delegated to
 * SelectedWinnerActivity, which stores its selection as JSON in shared preferences under
 * NUMBERSPARAM; onResume reads that JSON back into mParams. Save posts mParams to the custom
 * update path and delete posts it to the custom delete path, each through a one-at-a-time
 * AsyncTask. A success status closes the screen; an error shows the server message in a toast.
 */
package com.symerel.activity.ball.newgame.winner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.symerel.R;
import com.symerel.activity.ball.newgame.winner.bean.GetNumbersParam;
import com.symerel.activity.ball.newgame.winner.bean.MatchPrizeParam;
import com.symerel.activity.ball.newgame.winner.bean.NumberPrize;
import com.symerel.activity.ball.newgame.winner.bean.PrizeItem;
import com.symerel.activity.ball.newgame.winner.bean.PrizeNumberParam;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.MSharePreference;

import java.util.List;

public class AddPrizeItemActivity extends Activity {
	/**
	 * Shared-preference key under which SelectedWinnerActivity leaves the chosen members as JSON
	 * for onResume to pick up.
	 */
	public static String NUMBERSPARAM = "numbers_param";
	public static String EDIT = "eidt_other_prize";
	Button mSave;
	LinearLayout mLeft;
	LinearLayout mRight;
	EditText mPrizeName;
	RelativeLayout mAddNumber;
	TextView mNames;
	Activity mContext;
	/**
	 * mUpdate and mDetele are non-null only while their request is running, which stops repeated
	 * taps from sending duplicate requests.
	 */
	UpdateData mUpdate;
	private DeletePrize mDetele;
	/**
	 * Request body shared by save and delete: built in init when editing, and replaced in onResume
	 * whenever a member selection has been stored.
	 */
	PrizeNumberParam mParams;
	private boolean isEdit;
	private PrizeItem mEditPrize;
	private MatchPrizeParam mParam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = AddPrizeItemActivity.this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_winner);
		mLeft = (LinearLayout) findViewById(R.id.iv_left);
		mRight = (LinearLayout) findViewById(R.id.iv_right);
		mPrizeName = (EditText) findViewById(R.id.et_prizename);
		mNames = (TextView) findViewById(R.id.winner_names);
		mAddNumber = (RelativeLayout) findViewById(R.id.rl_add_numbers);
		mSave = (Button) findViewById(R.id.btn_save_winners);
		mLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		init();
	}

	/**
	 * The positive slot carries the cancel label and does nothing; only the negative slot,
	 * labelled enter, starts the deletion.
	 */
	private void showDeleteDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setIconAttribute(android.R.attr.alertDialogIcon)
				.setTitle(R.string.tip).setMessage("确定删除奖项！")
				.setPositiveButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).setNegativeButton(R.string.enter,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// A deletion already in flight is not started a second time.
								if(mDetele==null){
									mDetele = new DeletePrize();
									mDetele.execute(mParams);
								}
							}
						}).create();
		alertDialog.show();

	}

	/**
	 * Reads the match parameters and an optional prize to edit from the intent; a present EDIT
	 * extra switches the screen into edit mode with the delete button visible.
	 */
	private void init() {
		Intent intent = getIntent();
		mParam = (MatchPrizeParam) intent
				.getSerializableExtra(MatchWinnerActivity.WINNERPARAM);
		mEditPrize = (PrizeItem) intent.getSerializableExtra(EDIT);
		if (mEditPrize != null) {
			mPrizeName.setText(mEditPrize.getPrize_name());
			mNames.setText(mEditPrize.getMember_name());
			// mParams is built only when both extras exist; for a new prize it stays null until a
			// selection comes back, so save does nothing before then.
			if(mParam!=null){
				mParams = new PrizeNumberParam(Constants.LOGIN_USER.getLogin_token());
				mParams.setMember_ids(getNumberIds());
				mParams.setMid(mParam.getMid());
				mParams.setPrize_id(mEditPrize.getId());
				mParams.setType(mParam.getType());
			}
			mRight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showDeleteDialog();
				}
			});

		}else{
			mNames.setText("");
		}
		mRight.setVisibility(mEditPrize != null ? View.VISIBLE : View.GONE);
		mAddNumber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SelectedWinnerActivity.class);
				GetNumbersParam param;
				param = new GetNumbersParam(Constants.LOGIN_USER.getLogin_token());
				// Both branches set is_custorm to 1, so SelectedWinnerActivity hands the selection
				// back through preferences instead of posting it; they differ only in prize_id,
				// which is 0 for a prize not yet created.
				if (mEditPrize != null && mParam != null) {
					param.setIs_custorm(1);
					param.setMid(mParam.getMid());
					param.setPrize_id(mEditPrize.getId());
					param.setType(mParam.getType());
					param.setTitle(mPrizeName.getText().toString().trim());
				}else{
					param.setIs_custorm(1);
					param.setMid(mParam.getMid());
					param.setPrize_id(0);
					param.setType(mParam.getType());
					param.setTitle(mPrizeName.getText().toString().trim());
				}
				intent.putExtra(SelectedWinnerActivity.NUMBERPARAM, param);
				mContext.startActivity(intent);

			}
		});
		mSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The prize name is read at save time, so text typed after returning from member
				// selection is still sent.
				if (mParams != null) {
					String prizeName = mPrizeName.getText().toString().trim();
					mParams.setName(prizeName);
					if(mUpdate==null){
						mUpdate = new UpdateData();
						mUpdate.execute(mParams);
					}
				}

			}
		});

	}

	/**
	 * Joins the edited prize's member ids with commas, e.g. ids 5 and 9 give "5,9"; an empty
	 * member list or no edited prize gives "".
	 */
	private String getNumberIds() {
		String result = "";
		if (mEditPrize != null) {
			List<NumberPrize> mem = mEditPrize.getMembers();
			if (mem.isEmpty()) {
				return "";
			}
			for (int i = 0; i < mem.size(); i++) {
				NumberPrize numberPrize = mem.get(i);
				result += numberPrize.getId() + ",";
				Log.d("main", "select ids ::" + result);
			}
		}
		// Each id is appended with a trailing comma, so the last character is dropped once
		// anything was added.
		if (!TextUtils.isEmpty(result)) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	/**
	 * Runs after returning from SelectedWinnerActivity; any non-empty stored JSON replaces
	 * mParams, including its mid, type and prize_id.
	 */
	@Override
	protected void onResume() {
		Gson gson = new Gson();
		String json = MSharePreference.getString(mContext, NUMBERSPARAM, "")
				.trim();
		Log.d("main", "selecte number :::" + json);
		if (!TextUtils.isEmpty(json)) {
			mParams = gson.fromJson(json, PrizeNumberParam.class);
			// The stored JSON is cleared only when its edit flag is set, and only then are the
			// chosen names shown.
			if (mParams.isEdit()) {
				MSharePreference.setString(mContext,NUMBERSPARAM,"");
				mNames.setText(mParams.getNumbernames());
			}
		}

		super.onResume();
	}

	/**
	 * Posts the prize name and members to the custom update path off the UI thread.
	 */
	private class UpdateData extends
			AsyncTask<PrizeNumberParam, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(PrizeNumberParam... params) {
			String url  = "/team/match/custom_prizeupdate";
			return new TeamApi().updatePrizeNumbers(url,params[0]);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Reset before checking the result, so a failed or null response still allows another
			// save.
			mUpdate = null;
			if(result!=null&&result.getStatus()==0){
				finish();
			}else if(result!=null){
				Toast.makeText(mContext, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}

	}
	
	/**
	 * Sends the same request body as UpdateData, only to the delete path.
	 */
	private class DeletePrize extends AsyncTask<PrizeNumberParam,Void,BaseBean>{

		@Override
		protected BaseBean doInBackground(PrizeNumberParam... params) {
			String url ="/team/match/custom_prizedelete";
			return new TeamApi().updatePrizeNumbers(url, params[0]);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			mDetele = null;
			if(result!=null&&result.getStatus()==0){
				finish();
			}else if(result!=null){
				Toast.makeText(mContext, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
		
	}

}
