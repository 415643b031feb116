/*
 * Shows a match's holes as a read-only score-card table and links to the editing screen.
 * GetMatchHoleTask fetches the holes, and layout rebuilds the container from them, one row per
 * hole, with row backgrounds that alternate. When the server grants edit privilege, the edit
 * button becomes visible. It opens ModifyScoreCardQunActivity with the current holes, and a
 * RESULT_OK return triggers httpLoad again.
 */
package com.symerel.activity.qun.newgame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.ListMatchHoleBean;
import com.symerel.android.common.entity.MatchHoleBean;
import com.symerel.android.common.params.GetMatchHoleParam;
import com.symerel.http.provider.Constants;

import java.util.ArrayList;
import java.util.List;

public class LookScoreCardQunActivity extends Activity implements View.OnClickListener {
	private int edit_priv;
	private GetMatchHoleTask getMatchHoleTask;
	private List<MatchHoleBean> holes;
	private LinearLayout container;

	private int match_id;
	private ImageView yes;
	private boolean is_manager;
	/**
	 * Receives the out and in hole ids of each type 0 row during layout.
	 */
	private ArrayList<String> holes_list = new ArrayList<String>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Missing extras default to match 0 and not a manager.
		match_id = getIntent().getIntExtra("MATCH_ID", 0);
		is_manager = getIntent().getBooleanExtra("IS_MANAGER",false);
		setContentView(R.layout.modifyscorecard);
		super.onCreate(savedInstanceState);
		init();
		// Holes are still null here, so this only clears the container; the real table is drawn
		// when the task completes.
		layout();
		httpLoad();
	}

	private void httpLoad() {
		// The null check keeps a second request from starting while one is running; onPostExecute
		// clears the field again.
		if (getMatchHoleTask == null) {
			getMatchHoleTask = new GetMatchHoleTask();
			getMatchHoleTask.execute();
		}
	}

	@SuppressLint("InflateParams")
	private void layout() {
		container.removeAllViews();
		if (holes != null) {
			TextView out_name = null; 
			TextView in_name = null;
			TextView out_par = null;
			TextView in_par = null;
			for (int i = 0; i < holes.size(); i++) {
				MatchHoleBean bean = holes.get(i);
				View h;
				// Types 0 and 1 share the item layout, but only type 0 records ids and gives its
				// par views the hole ids; type 2 uses the footer layout, which has no par cells.
				switch (bean.getType()) {
				case 0:
				case 1:
					h = getLayoutInflater().inflate(
							R.layout.lookscorecard_item, container, false);
					out_name = (TextView) h.findViewById(R.id.out_name);
					in_name = (TextView) h.findViewById(R.id.in_name);
					out_par = (TextView) h.findViewById(R.id.out_par);
					in_par = (TextView) h.findViewById(R.id.in_par);
					out_name.setText(bean.getOut_name());
					in_name.setText(bean.getIn_name());
					out_par.setText(bean.getOut_par() + "");
					in_par.setText(bean.getIn_par() + "");
					container.addView(h);
					if(bean.getType()==0){
					holes_list.add(bean.getOut_id()+"");
					out_par.setId(bean.getOut_id());
					holes_list.add(bean.getIn_id()+"");
					in_par.setId(bean.getIn_id());
					}
					break;
				case 2:
					h = getLayoutInflater().inflate(
							R.layout.modifyscorecard_foot, container, false);
					out_name = (TextView) h.findViewById(R.id.out_name);
					in_name = (TextView) h.findViewById(R.id.in_name);
					out_name.setText(bean.getOut_name() + "");
					// In the footer the right cell shows the out par value, not an in name.
					in_name.setText(bean.getOut_par() + "");
					// Nulling the par views stops the background step below from coloring par
					// cells of an earlier row.
					out_par = null;
					in_par = null;
					container.addView(h);
					break;
				}
				int c;
				// Background alternates by index over all rows, footers included: i = 0 gets
				// table_row2, i = 1 gets table_row1.
				if (i % 2 == 0) {
					c = R.drawable.table_row2;
				} else {
					c = R.drawable.table_row1;
				}
				out_name.setBackgroundResource(c);
				in_name.setBackgroundResource(c);
				if (out_par != null) {
					out_par.setBackgroundResource(c);
				}
				if (in_par != null) {
					in_par.setBackgroundResource(c);
				}
			}
		}
	}

	private void init() {
		((TextView)findViewById(R.id.titleName)).setText(R.string.lookscorecard);
		findViewById(R.id.iv_left).setOnClickListener(this);
		yes = (ImageView) findViewById(R.id.yes);
		yes.setOnClickListener(this);
		yes.setVisibility(View.INVISIBLE);
		container = (LinearLayout) findViewById(R.id.container);
		// The button was made invisible above; a manager only gets the write icon, and it becomes
		// visible once the response reports edit_priv 1.
		if(is_manager){
			findViewById(R.id.yes).setBackgroundResource(R.drawable.write_btn);
		}else{
			findViewById(R.id.yes).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			this.finish();
			break;
		case R.id.yes:
			Intent intent = new Intent(this, ModifyScoreCardQunActivity.class);
			// Nothing opens before the holes have loaded; the raw cast requires the list from
			// getItems to be an ArrayList.
			if(holes != null ){
			intent.putParcelableArrayListExtra("HOLES", (ArrayList) holes);
			intent.putExtra("MATCH_ID", match_id);
			intent.putExtra("IS_MANAGER", is_manager);
			// The request code is not checked in onActivityResult; any RESULT_OK reloads the
			// holes.
			startActivityForResult(intent, 1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			httpLoad();
		}
	}

	private class GetMatchHoleTask extends
			AsyncTask<Void, Void, ListMatchHoleBean> {
		@Override
		protected ListMatchHoleBean doInBackground(Void... params) {
			GetMatchHoleParam param = new GetMatchHoleParam(
					Constants.LOGIN_USER.getLogin_token());
				param.setMatch_id(match_id);
			return new GroupApi().getMatchHole(param);
		}

		@Override
		protected void onPostExecute(ListMatchHoleBean result) {
			// A non-zero status keeps the holes and table already shown.
			if (result.getStatus() == 0) {
				holes = result.getItems();
				layout();
				edit_priv = result.getEdit_priv();
				if (edit_priv == 1) {
					yes.setVisibility(View.VISIBLE);
				}
			}
			getMatchHoleTask = null;
		}
	}

}
