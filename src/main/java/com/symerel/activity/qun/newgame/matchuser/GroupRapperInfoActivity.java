/*
 * Shows one match member's details and lets a privileged user switch that member's check-in on or
 * off. onCreate binds the views and calls initData, which reads the intent extras and starts
 * GetNumberInfoTask to load the member. When that load succeeds, its onPostExecute fills the views
 * and only then attaches the switch and tap listeners. Turning the switch starts a SignTask, and
 * the switch stays disabled until its reply arrives. The mTask and mSignTask fields are cleared
 * when each request returns and checked before starting one, so only one request of each kind runs
 * at a time.
 */
package com.symerel.activity.qun.newgame.matchuser;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.ball.addressSort.GolfUserInfoActivity;
import com.symerel.activity.ball.newgame.matchuser.SignParam;
import com.symerel.activity.ball.newgame.matchuser.SignResult;
import com.symerel.activity.setting.MyInfoAcitivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.params.adds.MatchInfoParam;
import com.symerel.android.common.params.adds.MatchNumberBean;
import com.symerel.android.common.params.adds.MatchNumberInfoResult;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;
import com.symerel.widget.CheckSwitchButton;

public class GroupRapperInfoActivity extends Activity {

	ImageView mIvAvatar;
	TextView mTvName, mTvPhoneNumber, mTvChaDian, mTvReMarks, mTvNumber;
	CheckSwitchButton mCbSign;

	private int mUserId;
	private int matchId;
	private int number_id;

	Activity mContext;

	private ImageLoader loader;

	private RelativeLayout mSign, mInfo;
	private LinearLayout mLeft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		loader = new ImageLoader(mContext);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inform_reppler_detail);
		mIvAvatar = (ImageView) findViewById(R.id.reppler_avatar);
		mLeft = (LinearLayout) findViewById(R.id.iv_left);
		mTvName = (TextView) findViewById(R.id.rappler_name);
		mTvPhoneNumber = (TextView) findViewById(R.id.rappler_phone_number);
		mTvChaDian = (TextView) findViewById(R.id.rappler_chadian);
		mTvReMarks = (TextView) findViewById(R.id.rappler_remark);
		mTvNumber = (TextView) findViewById(R.id.teamer_info);
		mCbSign = (CheckSwitchButton) findViewById(R.id.rapper_sign);
		mSign = (RelativeLayout) findViewById(R.id.rl_sign);
		mInfo = (RelativeLayout) findViewById(R.id.rl_numberinfo);
		initData();

		mLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
		// A missing extra reads as 0; user_id 0 hides the number row and makes the avatar and info
		// taps do nothing.
		mUserId = getIntent().getIntExtra("user_id", 0);
		matchId = getIntent().getIntExtra("MATCHID", 0);
		number_id = getIntent().getIntExtra("number_id", 0);
		if (mUserId == 0) {
			mTvNumber.setVisibility(View.GONE);
		}
		MatchInfoParam params = new MatchInfoParam(
				Constants.LOGIN_USER.getLogin_token());
		params.setMatch_id(matchId);
		// The member is identified by the member id passed as number_id, not by user_id.
		params.setMember_id(number_id);
		if (mTask == null) {
			mTask = new GetNumberInfoTask();
			mTask.execute(params);
		}
	}

	GetNumberInfoTask mTask;

	class GetNumberInfoTask extends
			AsyncTask<MatchInfoParam, Void, MatchNumberInfoResult> {

		@Override
		protected MatchNumberInfoResult doInBackground(MatchInfoParam... params) {
			TeamApi api = new TeamApi();
			MatchNumberInfoResult result = api.getMatchMemberInfo(params[0]);
			return result;
		}

		@Override
		protected void onPostExecute(MatchNumberInfoResult result) {
			// Cleared before the status check, so a failed load still lets a later initData call
			// start a new request.
			mTask = null;
			if (result.getStatus() == 0) {
				MatchNumberBean item = result.getItem();
				loader.DisplayPicImage(CommonTool.getURL64(item.getAvatar()),
						mIvAvatar);
				mTvName.setText(item.getName());
				mTvPhoneNumber.setText(item.getPhone_number());
				mTvChaDian.setText(item.getHandicap());
				mTvReMarks.setText(item.getDesc());
				// The switch is set before its listener is attached, so showing the loaded state
				// does not send a sign request; check_in 0 shows as on.
				mCbSign.setChecked(item.getCheck_in() == 0 ? true : false);
				mCbSign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The switch stays disabled while a request is pending, so every toggle
						// is sent.
						if (mSignTask == null) {
							mCbSign.setEnabled(false);
							mSignTask = new SignTask();
							SignParam params = new SignParam(
									Constants.LOGIN_USER.getLogin_token());
							params.setMatch_id(matchId);
							params.setMember_id(number_id);
							// Inverse mapping: switching on sends check_in 0, switching off sends
							// 1.
							params.setCheck_in(isChecked ? 0 : 1);
							mSignTask.execute(params);
						}
					}
				});
				// The switch is usable only when check_prive is 1; any other value leaves it
				// read-only.
				mCbSign.setEnabled(item.getCheck_prive() == 1 ? true : false);
				mIvAvatar.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Both the avatar and the info row open the same personal card, and only
						// for a nonzero user id.
						if (mUserId != 0)
							jumpToPersonalCard();
					}
				});
				mInfo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mUserId != 0)
							jumpToPersonalCard();
					}
				});
			}
			super.onPostExecute(result);
		}
	}

	private void jumpToPersonalCard() {
		// Tapping the logged-in user's own entry opens their own info screen; any other user opens
		// the profile screen keyed by USER_ID.
		if (mUserId == Constants.LOGIN_USER.getIntId()) {
			Intent newIntent = new Intent(mContext, MyInfoAcitivity.class);
			mContext.startActivity(newIntent);
		} else {
			Intent intent = new Intent(mContext, GolfUserInfoActivity.class);
			intent.putExtra(GolfUserInfoActivity.USER_ID, mUserId);
			mContext.startActivity(intent);
		}
	}

	SignTask mSignTask;

	class SignTask extends AsyncTask<SignParam, Void, SignResult> {

		@Override
		protected SignResult doInBackground(SignParam... params) {
			TeamApi api = new TeamApi();
			SignResult result = api.matchSign(params[0]);
			return result;
		}

		@Override
		protected void onPostExecute(SignResult result) {
			super.onPostExecute(result);
			// Clearing the task before re-enabling lets the next toggle start a new request.
			mSignTask = null;
			mCbSign.setEnabled(true);
			if (result.getStatus() == 0) {
				// The message follows check_in in the response, not the switch state: 0 (signed
				// in) gives "签到" and any other value gives "取消".
				String s = result.getCheck_in() == 0 ? "签到" : "取消";
				Toast.makeText(mContext, s + "成功", Toast.LENGTH_SHORT).show();
			} else
				Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
		}

	}
}
