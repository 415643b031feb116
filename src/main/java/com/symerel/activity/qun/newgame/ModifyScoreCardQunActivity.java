/*
 * Shows the match's score card as one editable par row per front/back hole pair, then sends the
 * edited pars to the server. onCreate reads the hole list and match id from the intent, init finds
 * the row container, and layout fills it. Only rows of type 0 register their par fields for
 * submission. On confirm, getValues reads those fields in registration order, and ModifyTask posts
 * the hole ids and pars as two parallel comma lists, closing the screen with RESULT_OK on success.
 */
package com.symerel.activity.qun.newgame;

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
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.MatchHoleBean;
import com.symerel.android.common.params.UpdateHoleParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;

import java.util.ArrayList;
import java.util.List;

/**群比赛修改记分卡各洞标准杆的界面
 */
public class ModifyScoreCardQunActivity extends Activity implements View.OnClickListener {
	/**
	 * Non-null while an update request is running; onPostExecute clears it so the user can retry
	 * after a failure.
	 */
	private ModifyTask modifyTask;
	private List<MatchHoleBean> holes;
	private int match_id;
	private LinearLayout container;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		holes = this.getIntent().getParcelableArrayListExtra("HOLES");
		match_id = this.getIntent().getIntExtra("MATCH_ID", 0);
		this.setContentView(R.layout.modifyscorecard);
		super.onCreate(savedInstanceState);
		this.init();
		this.layout();
	}

	@SuppressLint("InflateParams")
	private void layout() {
		if(holes!=null) {
			TextView out_name = null,in_name = null;
			EditText out_par = null,in_par = null;
			for(int i=0;i<holes.size();i++) {
				MatchHoleBean bean = holes.get(i);
				View h;
				// Types 0 and 1 are paired hole rows with editable pars; type 2 is a text-only
				// footer row.
				switch (bean.getType()) {
				case 0:
				case 1:
					h = this.getLayoutInflater().inflate(R.layout.modifyscorecard_item, container,false);
					out_name = (TextView) h.findViewById(R.id.out_name);
					in_name = (TextView) h.findViewById(R.id.in_name);
					out_par = (EditText) h.findViewById(R.id.out_par);
					in_par = (EditText) h.findViewById(R.id.in_par);
					out_name.setText(bean.getOut_name());
					in_name.setText(bean.getIn_name());
					out_par.setText(""+bean.getOut_par());
					in_par.setText(""+bean.getIn_par());
					container.addView(h);
					// Only type 0 rows are submitted. Each par field takes its hole id as its view
					// id so getValues can find it later, and the ids are queued in out-then-in
					// order.
					if(bean.getType()==0) {
						holes_list.add(""+bean.getOut_id());
						out_par.setId(bean.getOut_id());
						holes_list.add(""+bean.getIn_id());
						in_par.setId(bean.getIn_id());
					}
					break;
				case 2:
					h = this.getLayoutInflater().inflate(R.layout.modifyscorecard_foot, container,false);
					out_name = (TextView) h.findViewById(R.id.out_name);
					in_name = (TextView) h.findViewById(R.id.in_name);
					out_name.setText(""+bean.getOut_name());
					in_name.setText(""+bean.getOut_par());
					// Clearing the par fields keeps the shading step below from recoloring the
					// fields of an earlier row.
					out_par = null;
					in_par = null;
					container.addView(h);
					break;

				default:
					break;
				}
				int c;
				// Rows alternate shading by list index: index 0 gets table_row2, index 1 gets
				// table_row1, and so on.
				if (i % 2 == 0) {
					c = R.drawable.table_row2;
				} else {
					c = R.drawable.table_row1;
				}
				out_name.setBackgroundResource(c);
				in_name.setBackgroundResource(c);
				if (out_par != null) {
					out_par.setBackgroundResource(c);
					in_par.setBackgroundResource(c);
				}
			}
			
		}
		
	}

	private void init() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.yes).setOnClickListener(this);
		container = (LinearLayout)findViewById(R.id.container);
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
	/**
	 * Holds hole ids as strings, two per type 0 row. holes_v_list holds the matching par texts at
	 * the same positions.
	 */
	private ArrayList<String> holes_list = new ArrayList<String>();
	private ArrayList<String> holes_v_list = new ArrayList<String>();
	/*取值*/
	private boolean getValues() {
		// Cleared first so a repeated submit does not append to stale values.
		holes_v_list.clear();
		for(String id:holes_list) {
			try {
				EditText text = (EditText)findViewById(Integer.valueOf(id));
				// A blank field is sent as "0", so both lists keep equal length.
				if(text.getEditableText().toString().trim().equals("")) {
					holes_v_list.add("0");
				}else {
					holes_v_list.add(text.getEditableText().toString().trim());
				}
			}catch (Exception e) {
				// Any failure, such as no view found under that id, aborts the whole read, and
				// commit then sends nothing.
				return false;
			}
		}
		return true;
	}
	private void commit() {
		if(getValues()) {
			// Ignores taps while a request is pending.
			if (modifyTask == null) {
				modifyTask = new ModifyTask();
				modifyTask.execute();
			}
		}
	}
	
	private class ModifyTask extends AsyncTask<Void,Void,BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... params) {
			UpdateHoleParam param =  new UpdateHoleParam(Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(match_id);
			// Ids and pars are paired by position: holes_list [11, 12] with values [4, 5] are each
			// passed to CommonTool.join with a comma, pairing hole 11 with 4 and hole 12 with 5.
			param.setHoles(CommonTool.join(",", holes_list));
			param.setPars(CommonTool.join(",",holes_v_list));
			GroupApi api = new GroupApi();
			return api.updateHole(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Status 0 means success: the caller gets RESULT_OK and the screen closes. Otherwise
			// the screen stays open with the edits intact for another try.
			if(result.getStatus()==0) {//成功
				Toast.makeText(ModifyScoreCardQunActivity.this, R.string.modify_ok, Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
				finish();
			}else{
				Toast.makeText(ModifyScoreCardQunActivity.this, R.string.modify_fail, Toast.LENGTH_SHORT).show();
			}
			modifyTask = null;
		}
	}
}
