/*
 * Shows a match's prizes grouped by kind, loading them with DataTask from the parameters passed
 * under WINNERPARAM and rebuilding the list in initUI each time a load succeeds. The load runs on
 * create and again on every resume, so edits made in the screens it opens show up on return. A row
 * with an edit right opens AddPrizeItemActivity for custom prizes or SelectedWinnerActivity for
 * regular ones. When the server grants add rights, two add buttons open AddPrizeItemActivity for a
 * new custom prize.
 */
package com.symerel.activity.ball.newgame.winner;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.ball.newgame.winner.bean.GetNumbersParam;
import com.symerel.activity.ball.newgame.winner.bean.MatchPrizeParam;
import com.symerel.activity.ball.newgame.winner.bean.MatchPrizeResult;
import com.symerel.activity.ball.newgame.winner.bean.PrizeItem;
import com.symerel.activity.ball.newgame.winner.bean.PrizeResult;
import com.symerel.android.api.TeamApi;
import com.symerel.http.provider.Constants;

import java.util.List;

public class MatchWinnerActivity extends Activity {
	Activity mContent;
	LinearLayout mLeft;
	LinearLayout mRlPrizeList;
	DataTask mTask;
	TextView mAdd;
	/**
	 * Intent key for the match parameters; AddPrizeItemActivity reads the same key.
	 */
	public static String WINNERPARAM = "winner_param";
	MatchPrizeParam mParam;
	MatchPrizeResult mResult;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContent = MatchWinnerActivity.this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.matchwin);
		mRlPrizeList = (LinearLayout) findViewById(R.id.ll_prize_list);
		mAdd = (TextView) findViewById(R.id.add_winner_item);
		mLeft = (LinearLayout) findViewById(R.id.iv_left);
		mLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mAdd.setVisibility(View.GONE);
		mParam  = (MatchPrizeParam)getIntent().getSerializableExtra(WINNERPARAM);
		initData();
	}

	/**
	 * mTask is non-null only while a load runs, so the call from onResume right after onCreate is
	 * skipped rather than starting a second request.
	 */
	private void initData() {
		if(mTask==null){
			mTask = new DataTask();
			mTask.execute(mParam);
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	/**
	 * Clears and rebuilds every section from mResult: one inflated block per prize kind, holding
	 * one row per prize with its winner names.
	 */
	private void initUI() {
		mRlPrizeList.removeAllViews();
		List<PrizeResult> prizes = mResult.getItem().getPrizes();
		for (int i = 0; i < prizes.size(); i++) {
			final PrizeResult item = prizes.get(i);
			final List<PrizeItem> details = item.getDetails();
			View view = View.inflate(mContent, R.layout.matchwin_item, null);
			TextView prize_name = (TextView) view
					.findViewById(R.id.tv_prize_name);
			prize_name.setText(item.getKind_name());
			LinearLayout body = (LinearLayout) view
					.findViewById(R.id.ll_prize_numbers);
			body.removeAllViews();
			for (int j = 0; j < details.size(); j++) {
				final PrizeItem number = details.get(j);
				View numberItem = View.inflate(mContent, R.layout.matchwin_item_body, null);
				RelativeLayout editNumber = (RelativeLayout) numberItem.findViewById(R.id.scroe_rl);
				ImageView arrow = (ImageView)numberItem.findViewById(R.id.scorewin_arrow);
				boolean isEdit;
				// isEdit is true when edit_priv is 0; such rows hide the arrow and get no click
				// handler.
				if(number.getEdit_priv()==0){
					isEdit =  true;
				}else{
					isEdit = false;
				}
				arrow.setVisibility(isEdit?View.GONE:View.VISIBLE);
				TextView numbersName = (TextView)numberItem.findViewById(R.id.prize_nubmers);
				numbersName.setText(number.getMember_name());
				TextView prizeName = (TextView)numberItem.findViewById(R.id.prize_name);
				prizeName.setText(number.getPrize_name());
				if(!isEdit){
					editNumber.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContent,SelectedWinnerActivity.class);
							GetNumbersParam param;
							// A non-zero is_custorm marks a custom prize, edited in
							// AddPrizeItemActivity; others go straight to member selection titled
							// with kind name plus prize name.
							if(number.getIs_custorm()!=0){
								intent = new Intent(mContent,AddPrizeItemActivity.class);
								intent.putExtra(AddPrizeItemActivity.EDIT, number);
								intent.putExtra(MatchWinnerActivity.WINNERPARAM, mParam);
							}else{
							param = new GetNumbersParam(Constants.LOGIN_USER.getLogin_token());
							param.setTitle(item.getKind_name()+number.getPrize_name());
							param.setMid(mParam.getMid());
							param.setPrize_id(number.getId());
							param.setType(item.getType());
							param.setIs_custorm(number.getIs_custorm());
							intent.putExtra(SelectedWinnerActivity.NUMBERPARAM, param);
							}
							mContent.startActivity(intent);
						}
					});
				}
				Log.d("main", "err add view "+item.getKind_name()+" :: "+ number.getPrize_name());
				body.addView(numberItem);
			}
			
			mRlPrizeList.addView(view);
		}
		
		//other prize number
		if(mResult.getItem().getAdd_priv()==1){
			mAdd.setVisibility(View.VISIBLE);
			mAdd.setOnClickListener(new AddNewPrize());
		View view = View.inflate(mContent, R.layout.matchwin_other, null);
		Button add = (Button)view.findViewById(R.id.btn_add_prize);
		add.setOnClickListener(new AddNewPrize());
		mRlPrizeList.addView(view);
		}
	}
	
	/**
	 * Opens AddPrizeItemActivity with only the match parameters, so it starts in create mode.
	 */
	class AddNewPrize implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContent, AddPrizeItemActivity.class);
			intent.putExtra(WINNERPARAM,mParam);
			mContent.startActivity(intent);
			
		}
		
	}

	class DataTask extends AsyncTask<MatchPrizeParam, Void, MatchPrizeResult> {

		@Override
		protected MatchPrizeResult doInBackground(MatchPrizeParam... params) {
			return new TeamApi().getMatchPrizeNumbers(params[0]);
		}

		@Override
		protected void onPostExecute(MatchPrizeResult result) {
			// Cleared first so the next resume can reload even if this load failed.
			mTask = null;
			super.onPostExecute(result);
			if (result != null && result.getStatus() == 0) {
				mResult = result;
				initUI();
			}
		}

	}
}
