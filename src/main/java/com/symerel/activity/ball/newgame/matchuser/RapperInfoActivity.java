/*
 * Shows one registered player of a match and lets privileged users toggle that player's check-in.
 * onCreate binds the views, and initData reads the ids from the intent written by
 * MatchUserActivity. GetNumberInfoTask then fetches the entry and, on success, fills the views,
 * sets up the check-in switch and makes the avatar and info row open a personal card. Toggling the
 * switch sends a SignTask carrying the match id, the entry id and the new state. When it
 * completes, the switch is enabled again and a toast reports the outcome.
 */
package com.symerel.activity.ball.newgame.matchuser;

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
import com.symerel.activity.ball.addressSort.TeamMemberPersonalInfo;
import com.symerel.activity.setting.MyInfoAcitivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.params.adds.MatchInfoParam;
import com.symerel.android.common.params.adds.MatchNumberBean;
import com.symerel.android.common.params.adds.MatchNumberInfoResult;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;
import com.symerel.widget.CheckSwitchButton;

public class RapperInfoActivity extends Activity {

    ImageView mIvAvatar;
    TextView mTvName; // 选手姓名
    TextView mTvPhoneNumber;
    TextView mTvChaDian;
    TextView mTvReMarks; // 备注
    CheckSwitchButton mCbSign; // 签到按钮
    Activity mContext;
    GetNumberInfoTask mTask;
    SignTask mSignTask;
    /**
     * The ISACTIVIE flag from the intent, passed on unchanged to another member's personal card.
     */
    boolean mActivity;
    private RelativeLayout mInfo;
    private RelativeLayout mSign;
    private LinearLayout mLeft;
    private ImageLoader loader;
    private int teamId;
    /**
     * mUserId picks which personal card opens. number_id is the registration entry used for both
     * the fetch and the check-in.
     */
    private int mUserId;
    private int number_id;
    private int matchId;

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
        mCbSign = (CheckSwitchButton) findViewById(R.id.rapper_sign);
        mSign = (RelativeLayout) findViewById(R.id.rl_sign);
        mInfo = (RelativeLayout) findViewById(R.id.rl_numberinfo);
        // Runs after every findViewById, because the task's result writes into these views.
        initData();
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        teamId = intent.getIntExtra("team_id", 0);
        mActivity = intent.getBooleanExtra("ISACTIVIE", false);
        mUserId = intent.getIntExtra("user_id", 0);
        matchId = getIntent().getIntExtra("MATCHID", 0);
        number_id = getIntent().getIntExtra("number_id", 0);
        MatchInfoParam params = new MatchInfoParam(
                Constants.LOGIN_USER.getLogin_token());
        params.setMatch_id(matchId);
        // The member id sent is the registration entry id, not the user id.
        params.setMember_id(number_id);
        // Stops a second fetch from starting while one is pending; onPostExecute resets mTask to
        // null.
        if (mTask == null) {
            mTask = new GetNumberInfoTask();
            mTask.execute(params);
        }
    }

    /**
     * Fetches one registration entry by match id and entry id off the UI thread, using only the
     * first param passed.
     */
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
            // Reset whatever the status. On a nonzero status the views stay empty and none of the
            // listeners below are attached.
            mTask = null;
            if (result.getStatus() == 0) {
                MatchNumberBean item = result.getItem();
                loader.DisplayPicImage(
                        CommonTool.getURL64(item.getAvatar()), mIvAvatar);
                mTvName.setText(item.getName());
                mTvPhoneNumber.setText(item.getPhone_number());
                mTvChaDian.setText(item.getHandicap());
                mTvReMarks.setText(item.getDesc());
                // The switch is on when check_in is 0, meaning signed in. It is set before the
                // listener is attached, so loading the saved state does not send a sign request.
                mCbSign.setChecked(item.getCheck_in() == 0);

                mCbSign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        // Only one sign request runs at a time. The switch stays disabled while it
                        // is pending, so every toggle is sent.
                        if (mSignTask == null) {
                            mCbSign.setEnabled(false);
                            mSignTask = new SignTask();
                            SignParam params = new SignParam(
                                    Constants.LOGIN_USER.getLogin_token());
                            params.setMatch_id(matchId);
                            params.setMember_id(number_id);
                            // Maps the switch back to the server encoding: on sends 0 (signed in)
                            // and off sends 1, the reverse of the setChecked above.
                            params.setCheck_in(isChecked ? 0 : 1);
                            mSignTask.execute(params);
                        }
                    }
                });
                // Only check_prive 1 lets the user move the switch; with any other value it stays
                // disabled.
                mCbSign.setEnabled(item.getCheck_prive() == 1);
                mIvAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToPersonalCard();
                    }
                });
                mInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToPersonalCard();
                    }
                });
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Sends one check-in change. A new instance is made per toggle because an AsyncTask runs only
     * once.
     */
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
            // Resetting mSignTask to null lets the next toggle start a request.
            mSignTask = null;
            // Enabled again whether the request succeeded or failed.
            mCbSign.setEnabled(true);
            if (result.getStatus() == 0) {
                // The message follows the state the server returned: check_in 0 picks the sign-in
                // text, and any other value picks the cancel text.
                String s = result.getCheck_in() == 0 ? "签到" : "取消";
                Toast.makeText(mContext, s + "成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void jumpToPersonalCard() { // 自己
        // Compares the player's user id with the logged-in user's. If they match, the user's own
        // info screen opens with no extras. Otherwise the team member card receives team_id,
        // ISACTIVIE and user_id.
        if (mUserId == Constants.LOGIN_USER.getIntId()) {
            Intent newIntent = new Intent(mContext, MyInfoAcitivity.class);
            mContext.startActivity(newIntent);
        } else {
            Intent intent = new Intent(mContext, TeamMemberPersonalInfo.class);
            intent.putExtra("team_id", teamId);
            intent.putExtra("ISACTIVIE", mActivity);
            intent.putExtra("user_id", mUserId);
            mContext.startActivity(intent);
        }
    }

}
