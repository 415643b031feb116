/*
 * Loads two rule values of one group (rule_total and rule_count) into two edit fields and saves
 * them back through GroupApi. The group id comes from the "QUNID" intent extra. GetTask runs once
 * from onCreate to fill the fields. SetTask runs when the right header button is tapped, the
 * setTask field stops a second save while one is running, and a successful save closes the screen.
 */
package com.symerel.activity.qun;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.TeamRuleBean;
import com.symerel.android.common.params.QunRuleParam;
import com.symerel.http.provider.Constants;

public class SetQunAlmostActivity extends Activity implements OnClickListener {
	private EditText almost1;
	private EditText almost2;
	private SetTask setTask;
	private int qun_id;

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.setteamalmost);
		super.onCreate(savedInstanceState);
		// When the extra is missing, 0 is used as the group id.
		qun_id = getIntent().getIntExtra("QUNID", 0);
		this.almost1 = ((EditText) findViewById(R.id.almost1));
		this.almost2 = ((EditText) findViewById(R.id.almost2));
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.iv_right).setOnClickListener(this);
		// Tapping anywhere on a field's row focuses that field, puts the cursor at the end and
		// opens the soft keyboard.
		findViewById(R.id.almost1_layout).setOnClickListener(this);
		findViewById(R.id.almost2_layout).setOnClickListener(this);
		new GetTask().execute(new Void[0]);
	}

	/**
	 * The text length is the index just after the last character, so the cursor lands at the end
	 * of the value.
	 */
	private void setAlmost2() {
		String a1 = this.almost2.getText().toString();
		this.almost2.setSelection(a1.length());
	}

	private void setAlmost1() {
		String a1 = this.almost1.getText().toString();
		this.almost1.setSelection(a1.length());
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_left) {
			finish();
		} else if (id == R.id.iv_right) {
			// Further taps on save are ignored until the running task clears the field in
			// onPostExecute.
			if (this.setTask == null) {
				this.setTask = new SetTask();
				this.setTask.execute(new Void[0]);
			}
		} else if (id == R.id.almost1_layout) {
			setAlmost1();
			this.almost1.requestFocus();
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.showSoftInput(this.almost1, 0);
		} else if (id == R.id.almost2_layout) {
			setAlmost2();
			this.almost2.requestFocus();
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.showSoftInput(this.almost2, 0);
		}
	}

	private class GetTask extends AsyncTask<Void, Void, TeamRuleBean> {
		private GetTask() {
		}

		protected TeamRuleBean doInBackground(Void[] arg0) {
			QunRuleParam param = new QunRuleParam(Constants.LOGIN_USER.getLogin_token());
			param.setGroup_id(qun_id);
			return new GroupApi().getRule(param);
		}

		protected void onPostExecute(TeamRuleBean result) {
			// Status 0 is success. The ints are shown as decimal text, and the cursor is moved
			// after each loaded number so typing continues at the end.
			if (result.getStatus() == 0) {
				SetQunAlmostActivity.this.almost1
						.setText("" + result.getRule_total());
				setAlmost1();
				SetQunAlmostActivity.this.almost2
						.setText("" + result.getRule_count());
				setAlmost2();
			}
		}
	}

	private class SetTask extends AsyncTask<Void, Void, BaseBean> {
		private SetTask() {
		}

		protected BaseBean doInBackground(Void[] arg0) {
			QunRuleParam param = new QunRuleParam(Constants.LOGIN_USER.getLogin_token());
			param.setGroup_id(qun_id);
			// A blank field leaves that rule value unset in the request. Non-blank text that does
			// not parse as an int cancels the save.
			try {
				// Text is trimmed before it is checked and parsed, so " 12 " is sent as 12, while
				// "1a" throws and cancels the save.
				if (SetQunAlmostActivity.this.almost1.getText().toString().trim()
						.length() > 0) {
					param.setRule_total(Integer.valueOf(SetQunAlmostActivity.this.almost1
							.getText().toString().trim()).intValue());
				}
				if (SetQunAlmostActivity.this.almost2.getText().toString().trim()
						.length() > 0) {
					param.setRule_count(Integer.valueOf(SetQunAlmostActivity.this.almost2
							.getText().toString().trim()).intValue());
				}
			} catch (NumberFormatException e) {
				return null;
			}
			return new GroupApi().setRule(param);
		}

		protected void onPostExecute(BaseBean result) {
			// A null result means a field did not parse, so the user gets the
			// update_team_almost_tip message and no request was sent.
			if (result == null) {
				Toast.makeText(SetQunAlmostActivity.this.getApplicationContext(),
						R.string.update_team_almost_tip, Toast.LENGTH_SHORT).show();
			} else if (result.getStatus() == 0) {
				SetQunAlmostActivity.this.finish();
			} else {
				// The screen stays open so the user can correct the values.
				Toast.makeText(SetQunAlmostActivity.this.getApplicationContext(),
						result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			// The field is cleared in every branch, so another save can be tried after a failure.
			SetQunAlmostActivity.this.setTask = null;
		}
	}
}
