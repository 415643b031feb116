/*
 * Collects a handicap, a real name and a reason, and submits them as an application to join the
 * team given by the TEAM_ID extra, which defaults to 0. commit validates the fields through check
 * and starts one JoinTeamTask at a time. On status 0 the screen sets RESULT_OK and closes;
 * otherwise it stays open with a failure toast.
 */
package com.symerel.activity.ball.myball;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.params.JoinTeamParam;
import com.symerel.http.provider.Constants;

public class JoinTeamTableActivity extends Activity implements View.OnClickListener {
	/**
	 * Non-null while the application request runs; onPostExecute clears it so the form can be sent
	 * again.
	 */
	private JoinTeamTask joinTeamTask;
	private EditText almost, reallyName, joinTeamSt;
	private int team_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.jointeam_table);
		super.onCreate(savedInstanceState);
		team_id = getIntent().getIntExtra("TEAM_ID", 0);
		init();
	}

	private void init() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.nextBtn).setOnClickListener(this);
		almost = (EditText) findViewById(R.id.almost);
		reallyName = (EditText) findViewById(R.id.reallyName);
		joinTeamSt = (EditText) findViewById(R.id.joinTeamSt);
	}

	// Handicap must lie between -10 and 40; name and reason are required
	private boolean check() {
		// Checks stop at the first failure, so only one toast shows per tap.
		boolean b = false;
		if (almost.getEditableText().toString().trim().equals("")) {
			Toast.makeText(this, R.string.input_almost, Toast.LENGTH_SHORT)
					.show();
		} else {
			double handicap;
			try {
				handicap = Double.parseDouble(almost.getEditableText().toString().trim());
			} catch (NumberFormatException e) {
				// Text that is not a number is treated as out of range.
				handicap = Double.POSITIVE_INFINITY;
			}
			// Both bounds are inclusive: "40" and "-10" pass, while "40.5", "-12" and "abc"
			// (through the infinity set above) fail.
			if ((handicap < -10)
					|| (handicap > 40)) {
				Toast.makeText(this, R.string.input_almost_contain,
						Toast.LENGTH_SHORT).show();
			} else if (reallyName.getEditableText().toString().trim().equals("")) {
				Toast.makeText(this, R.string.input_reallyName,
						Toast.LENGTH_SHORT).show();
			} else if (joinTeamSt.getEditableText().toString().trim()
					.equals("")) {
				Toast.makeText(this, R.string.input_joinTeamSt,
						Toast.LENGTH_SHORT).show();
			} else {
				b = true;
			}
		}
		return b;
	}

	private class JoinTeamTask extends AsyncTask<Void, Void, BaseBean> {
		@Override
		protected BaseBean doInBackground(Void... params) {
			JoinTeamParam param = new JoinTeamParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setTeam_id(team_id);
			// The text is parsed again here; check has already confirmed it parses and lies in
			// range.
			param.setHandicap(Double.valueOf((almost.getEditableText()
					.toString().trim())));
			param.setName(reallyName.getEditableText().toString().trim());
			param.setReason(joinTeamSt.getEditableText().toString().trim());
			return new TeamApi().joinTeam(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			if (result.getStatus() == 0) {
				Toast.makeText(JoinTeamTableActivity.this, R.string.sqSucess,
						Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(JoinTeamTableActivity.this, R.string.sqFail,
						Toast.LENGTH_SHORT).show();
			}
			joinTeamTask = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.nextBtn:
			commit();
			break;
		default:
			break;
		}
	}

	private void commit() {
		// check runs only when no submission is pending, so taps during a request show no
		// validation toasts.
		if ((joinTeamTask == null) && (check()))  {
			joinTeamTask = new JoinTeamTask();
			joinTeamTask.execute();
		}
	}

}
