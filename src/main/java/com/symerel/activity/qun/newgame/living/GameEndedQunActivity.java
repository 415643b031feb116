/*
 * Offers two ways out of a finished match: going on to the normal end-of-game detail screen, or
 * cancelling the match. onCreate reads the match id and the live-table bean from the intent
 * extras. The normal choice passes both on, unchanged, to GameEndDetailQunActivity. The cancel
 * choice runs GameCancel off the main thread, which calls the team API with the logged-in user's
 * token and closes the screen once the server answers with status 0.
 */
package com.symerel.activity.qun.newgame.living;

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

public class GameEndedQunActivity extends BaseActivity{
	private Context cxt;
	private EditText account;
	private EditText password;
	private String accountValue;
	private String passwordValue;
	private AlertDialog dlg;
	private int matchId;
	private ListMatchLiveBean teamReportDetailBean;
	private void init(){
		cxt = this;
		teamReportDetailBean = (ListMatchLiveBean) getIntent().getSerializableExtra("TeamReportDetailBean");

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is set, so it comes ahead of
		// super.onCreate and addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.czgame));
		setRightBtnVisible(false);
		addContentView(R.layout.game_ended);
		// A missing MATCHID extra leaves matchId at 0, and that 0 is what gets forwarded or
		// cancelled.
		matchId = getIntent().getIntExtra("MATCHID",0);
		init();
	}
	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {

	}

	/**
	 * Only the two ids below do anything, and both read matchId and teamReportDetailBean as
	 * onCreate left them.
	 */
	public void doClick(View v) {
		Intent intent;
		Bundle bundle;
		switch(v.getId()){
			case R.id.gameEndNormal:
				intent = new Intent(this, GameEndDetailQunActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("TeamReportDetailBean", teamReportDetailBean);
				bundle.putInt("MATCHID", matchId);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.gameCancel:
				new GameCancel().execute();
				break;
		}
	}
	private class GameCancel extends AsyncTask<Void, Void, BaseBean>{

		@Override
		protected BaseBean doInBackground(Void... params) {
			UserApplyParam param = new UserApplyParam(Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchId);
			return new TeamApi().matchCancel(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Only status 0 counts as success; any other status keeps the screen open and shows no
			// message.
			if(result.getStatus() == 0){
				Toast.makeText(GameEndedQunActivity.this, getString(R.string.gameCancelSucess), Toast.LENGTH_SHORT).show();
				finish();
			}

		}

	}
}
