/*
 * Offers two ways to end a match: finishing it normally or cancelling it. The match ID and a
 * serialized ListMatchLiveBean come in through the launching Intent. The normal-end button
 * forwards both to GameEndDetailActivity under the same keys. The cancel button runs a background
 * request that cancels the match with the logged-in user's token, and closes the screen only when
 * the server reports status 0.
 */
package com.symerel.activity.ball.newgame.living;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListMatchLiveBean;
import com.symerel.android.common.params.UserApplyParam;
import com.symerel.http.provider.Constants;

public class GameEndedActivity extends BaseActivity{

	private Context cxt;
	private EditText account;
	private EditText password;
	private String accountValue;
	private String passwordValue;
	private AlertDialog dlg;
	private ListMatchLiveBean teamReportDetailBean;
	private int matchId;//比赛ID；

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this runs ahead of the
		// base class setup and addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.czgame));
		setRightBtnVisible(false);
		addContentView(R.layout.game_ended);
		// A missing "MATCHID" extra gives 0, and that 0 is what gets sent to the server and
		// forwarded.
		matchId=getIntent().getIntExtra("MATCHID", 0);
		init();
	}
	private void init(){
		cxt = this;
		// Is null when the extra is absent, and is passed on unchanged in that case.
		teamReportDetailBean= (ListMatchLiveBean) getIntent().getSerializableExtra(
				"TeamReportDetailBean");
		
	}
	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		
	}

	public void doClick(View v){
		Intent intent;
		switch (v.getId()) {
		case R.id.gameEndNormal:
			
			intent= new Intent(this,GameEndDetailActivity.class);
			Bundle bundle = new Bundle();
			 // The keys match the ones this screen read, so the next screen can read the values
			 // under the same names.
			 bundle.putSerializable("TeamReportDetailBean",teamReportDetailBean);
			 bundle.putInt("MATCHID", matchId);
			 intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.gameCancel:		
			new GameCancel().execute();
			break;
		default:
			break;
		}
	}
	/**
	 * The network call runs in doInBackground off the UI thread, while onPostExecute runs on the
	 * UI thread where Toast and finish are allowed.
	 */
	private class GameCancel extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... arg0) {
			UserApplyParam paramBean = new UserApplyParam(Constants.LOGIN_USER.getLogin_token());
			paramBean.setMatch_id(matchId);
			TeamApi api = new TeamApi();
			return api.matchCancel(paramBean);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			
			// Only status 0 counts as success; any other status leaves the screen open and shows
			// nothing.
			if (result.getStatus() == 0) {
				Toast.makeText(GameEndedActivity.this, getString(R.string.gameCancelSucess), Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

}
