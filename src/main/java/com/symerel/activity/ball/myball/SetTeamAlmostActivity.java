/*
 * Edits two numeric team rules, a total and a count, for the team given by the "TEAM_ID" extra,
 * which defaults to 0. On start, GetTask loads the current values through TeamApi.getRule into the
 * two fields. The confirm button runs SetTask, which parses the trimmed fields and sends them with
 * setRule. Status 0 closes the screen; any other status shows the server's errmsg. Tapping a
 * field's row moves the cursor to the end of that field, focuses it and opens the soft keyboard.
 */
package com.symerel.activity.ball.myball;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.TeamRuleBean;
import com.symerel.android.common.params.TeamRuleParam;
import com.symerel.http.provider.Constants;

public class SetTeamAlmostActivity extends Activity implements View.OnClickListener{
	
	private EditText almost1,almost2;
	/**
	 * Non-null while a save is pending. Repeated confirm taps are ignored until onPostExecute
	 * clears it.
	 */
	private SetTask setTask;
	private int team_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.setteamalmost);
		super.onCreate(savedInstanceState);
		
		team_id = getIntent().getIntExtra("TEAM_ID", 0);
		
		almost1 = (EditText)findViewById(R.id.almost1);
		almost2 = (EditText)findViewById(R.id.almost2);
		
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.iv_right).setOnClickListener(this);
		findViewById(R.id.almost1_layout).setOnClickListener(this);
		findViewById(R.id.almost2_layout).setOnClickListener(this);
		
		new GetTask().execute();
	}
	
	private void setAlmost2(){
		// Setting the selection to the text length puts the cursor after the last character, so
		// typing appends to the existing number.
		almost2.setSelection(almost2.getText().toString().length());
	}
	
	private void setAlmost1(){
		almost1.setSelection(almost1.getText().toString().length());
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.iv_left){
			finish();
		}else if(v.getId() == R.id.iv_right){
			if (setTask == null) {
				setTask = new SetTask();
				setTask.execute();
			}
		}else if(v.getId() == R.id.almost1_layout){
			setAlmost1();
			almost1.requestFocus();
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.showSoftInput(almost1, 0); 
		}else if(v.getId() == R.id.almost2_layout){
			setAlmost2();
			almost2.requestFocus();
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.showSoftInput(almost2, 0); 
		}
	}
	
	private class SetTask extends AsyncTask<Void, Void, BaseBean> {
		@Override
		protected BaseBean doInBackground(Void... params) {
			TeamRuleParam param = new TeamRuleParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setTeam_id(team_id);
			try {
				// A blank field is skipped, so only rules with text are set on the param.
				if(almost1.getText().toString().trim().length()>0){
					param.setRule_total(Integer.valueOf(almost1.getText().toString().trim()));
				}
				if(almost2.getText().toString().trim().length()>0){
					param.setRule_count(Integer.valueOf(almost2.getText().toString().trim()));
				}
			} catch (NumberFormatException e) {
				// Text such as "1a", or a number outside int range, returns null without calling
				// the API. onPostExecute shows that as the update_team_almost_tip toast.
				return null;
			}
			return new TeamApi().setRule(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			if (result == null) {
				Toast.makeText(getApplicationContext(), R.string.update_team_almost_tip,
						Toast.LENGTH_SHORT).show();
				// Clearing the task here, as on the normal path, lets the user correct the input
				// and save again.
				setTask = null;
				return;
			}
			if (result.getStatus() == 0) {
				finish();
			} else {
				Toast.makeText(getApplicationContext(), result.getErrmsg(),
						Toast.LENGTH_SHORT).show();
			}
			setTask = null;
		}
	}
	
	private class GetTask extends AsyncTask<Void, Void, TeamRuleBean> {
		@Override
		protected TeamRuleBean doInBackground(Void... params) {
			TeamRuleParam param = new TeamRuleParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setTeam_id(team_id);
			return new TeamApi().getRule(param);
		}

		@Override
		protected void onPostExecute(TeamRuleBean result) {
			if (result.getStatus() == 0) {
				// Both numbers are written back as text with the cursor at the end. On a non-zero
				// status the fields keep their current text.
				almost1.setText(""+result.getRule_total());
				setAlmost1();
				almost2.setText("" + result.getRule_count());
				setAlmost2();
			} 
		}
	}

}
