/*
 * Lets the user edit the par values of a match's holes and sends them to the server. onCreate
 * takes the hole list and match id from the intent, and layout() draws an editable row for each
 * type 0 or 1 bean. Each type 0 row's par fields get the hole ids as view ids, and those ids are
 * recorded in holes_list. On confirm, getValues() finds each recorded field by id and collects its
 * text into holes_v_list in the same order. ModifyTask then sends both lists. Success sets
 * RESULT_OK and closes, which makes LookScoreCardActivity reload.
 */
package com.symerel.activity.ball.newgame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.MatchHoleBean;
import com.symerel.android.common.params.UpdateHoleParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;

import java.util.ArrayList;
import java.util.List;

public class ModifyScoreCardActivity extends Activity implements
		View.OnClickListener {
	private LinearLayout container;
	private List<MatchHoleBean> holes;
	/**
	 * Hole ids of the editable par fields in display order; the nth entry pairs with the nth entry
	 * of holes_v_list.
	 */
	private ArrayList<String> holes_list = new ArrayList<String>();
	private ArrayList<String> holes_v_list = new ArrayList<String>();
	private int match_id;

	private ModifyTask modifyTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		holes = getIntent().getParcelableArrayListExtra("HOLES");
		match_id = getIntent().getIntExtra("MATCH_ID", 0);
		setContentView(R.layout.modifyscorecard);
		super.onCreate(savedInstanceState);
		init();
		layout();
	}

	@SuppressLint("InflateParams")
	private void layout() {
		if (holes != null) {
			// These view references live outside the loop, so after a row they still point at that
			// row's views.
			TextView out_name = null;
			TextView in_name = null;
			EditText out_par = null;
			EditText in_par = null;
			for (int i = 0; i < holes.size(); i++) {
				MatchHoleBean bean = holes.get(i);
				View view = null;
				switch (bean.getType()) {
				case 0:
				case 1:
					view = getLayoutInflater().inflate(
							R.layout.modifyscorecard_item, container, false);
					out_name = (TextView) view.findViewById(R.id.out_name);
					in_name = (TextView) view.findViewById(R.id.in_name);
					out_par = (EditText) view.findViewById(R.id.out_par);
					in_par = (EditText) view.findViewById(R.id.in_par);

					out_name.setText(bean.getOut_name());
					in_name.setText(bean.getIn_name());
					out_par.setText(bean.getOut_par() + "");
					in_par.setText(bean.getIn_par() + "");

					container.addView(view);
					if (bean.getType() == 0) {
						holes_list.add(bean.getOut_id() + "");
						// Giving the field the hole id as its view id is what lets getValues find
						// it again by that id; type 1 rows are editable but never collected.
						out_par.setId(bean.getOut_id());
						holes_list.add(bean.getIn_id() + "");
						in_par.setId(bean.getIn_id());
					}
					break;
				case 2:
					view = getLayoutInflater().inflate(
							R.layout.modifyscorecard_foot, container, false);
					out_name = (TextView) view.findViewById(R.id.out_name);
					in_name = (TextView) view.findViewById(R.id.in_name);

					out_name.setText(bean.getOut_name() + "");
					in_name.setText(bean.getOut_par() + "");

					container.addView(view);
					break;
				default:
					break;
				}
				// Unknown types add no row, so styling is skipped for them.
				if (view == null) {
					continue;
				}
				int id = i % 2 == 0 ? R.drawable.table_row2
						: R.drawable.table_row1;
				out_name.setBackgroundResource(id);
				in_name.setBackgroundResource(id);
				// Footer rows have no par fields; without this check the leftover references from
				// the previous row would be restyled with the footer's stripe.
				if (bean.getType() != 2) {
					out_par.setBackgroundResource(id);
					in_par.setBackgroundResource(id);
				}
			}
		}
	}

	private void init() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.yes).setOnClickListener(this);
		container = (LinearLayout) findViewById(R.id.container);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.yes:
			commit();
			break;
		default:
			break;
		}
	}

	private boolean getValues() {
		// Cleared on every attempt so a second confirm does not append values after those of the
		// first.
		holes_v_list.clear();
		EditText et;
		for (String st : holes_list) {
			try {
				et = (EditText) findViewById(Integer.valueOf(st));
				// A blank field is sent as "0" and other text is sent trimmed, so " 4 " becomes
				// "4".
				if (et.getEditableText().toString().trim().equals(""))
					holes_v_list.add("0");
				else
					holes_v_list.add(et.getEditableText().toString().trim());
			} catch (Exception e) {
				// Any failure aborts the whole commit, such as an id that does not parse, a
				// missing view (null) or a view that is not an EditText. No partial list is sent.
				return false;
			}
		}
		return true;
	}

	private void commit() {
		if (getValues()) {
			if (modifyTask == null) {
				modifyTask = new ModifyTask();
				modifyTask.execute();
			}
		}
	}

	private class ModifyTask extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... params) {
			UpdateHoleParam param = new UpdateHoleParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(match_id);
			// The id list and the value list are built in the same order, so the server can pair
			// holes with pars by position.
			param.setHoles(CommonTool.join(",", holes_list));
			param.setPars(CommonTool.join(",", holes_v_list));
			return new TeamApi().updateHole(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// On failure the screen stays open with the entered values intact for another try.
			if (result.getStatus() == 0) {
				Toast.makeText(ModifyScoreCardActivity.this, R.string.modify_ok,
						Toast.LENGTH_SHORT).show();
				ModifyScoreCardActivity.this.setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(ModifyScoreCardActivity.this,
						R.string.modify_fail, Toast.LENGTH_SHORT).show();
			}
			// Cleared last so the next confirm can start a new request.
			modifyTask = null;
		}
	}
}
