/*
 * Shows a match's holes as a read-only table and opens the editor when the server allows it.
 * onCreate reads the match id and manager flag from the intent, wires the header, draws the table
 * and starts a background fetch. When the fetch succeeds it replaces holes and redraws through
 * layout(). The edit button is shown only when the fetch reports edit_priv 1. Clicking it hands
 * the fetched holes to ModifyScoreCardActivity for a result, and an OK result triggers a fresh
 * fetch. getMatchHoleTask is non-null only while a fetch runs.
 */
package com.symerel.activity.ball.newgame;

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
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.ListMatchHoleBean;
import com.symerel.android.common.entity.MatchHoleBean;
import com.symerel.android.common.params.GetMatchHoleParam;
import com.symerel.http.provider.Constants;

import java.util.ArrayList;
import java.util.List;

public class LookScoreCardActivity extends Activity implements View.OnClickListener {
	private LinearLayout container;
	private List<MatchHoleBean> holes;
	private ArrayList<String> holes_list = new ArrayList<String>();
	private int match_id;
	private GetMatchHoleTask getMatchHoleTask;
	private int edit_priv;//代表是否可以再点击

	private ImageView yes;
	private boolean is_manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A missing extra gives 0, and that value is sent unchanged as the match id in the fetch.
		match_id = getIntent().getIntExtra("MATCH_ID", 0);
		is_manager = getIntent().getBooleanExtra("IS_MANAGER", false);
		setContentView(R.layout.modifyscorecard);
		super.onCreate(savedInstanceState);
		init();
		// holes is still null at this point, so this call only clears the container; rows appear
		// once the fetch completes.
		layout();
		httpLoad();
	}

	private void httpLoad() {
		// Only one fetch runs at a time; a call made while one is pending, for example from
		// onActivityResult, is dropped.
		if (getMatchHoleTask == null) {
			getMatchHoleTask = new GetMatchHoleTask();
			getMatchHoleTask.execute();
		}
	}

	@SuppressLint("InflateParams")
	private void layout() {
		// Clearing first keeps a redraw after a reload from stacking a second copy of every row.
		container.removeAllViews();
		if (holes != null) {
			for (int i = 0; i < holes.size(); i++) {
				TextView out_name = null;
				TextView in_name = null;
				TextView out_par = null;
				TextView in_par = null;
				MatchHoleBean bean = holes.get(i);
				View view = null;
				// Types 0 and 1 share the row layout with names and pars, type 2 uses the footer
				// layout with only two labels, and any other type adds no view.
				switch (bean.getType()) {
				case 0:
				case 1:
					view = getLayoutInflater().inflate(
							R.layout.lookscorecard_item, container, false);
					out_name = (TextView) view.findViewById(R.id.out_name);
					in_name = (TextView) view.findViewById(R.id.in_name);
					out_par = (TextView) view.findViewById(R.id.out_par);
					in_par = (TextView) view.findViewById(R.id.in_par);

					out_name.setText(bean.getOut_name());
					in_name.setText(bean.getIn_name());
					out_par.setText(bean.getOut_par() + "");
					in_par.setText(bean.getIn_par() + "");

					container.addView(view);
					// Only type 0 rows record their ids and give their par views the hole ids as
					// view ids.
					if (bean.getType() == 0) {
						holes_list.add(bean.getOut_id() + "");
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
					// The footer puts the bean's out par into the second label.
					in_name.setText(bean.getOut_par() + "");

					container.addView(view);
					break;
				default:
					break;
				}
				// The stripe follows the bean index, including beans of unknown type, so index 0
				// gets table_row2 and index 3 gets table_row1.
				int id = i % 2 == 0 ? R.drawable.table_row2
						: R.drawable.table_row1;
				// Footer rows have no par views and unknown types have no views at all, hence the
				// separate null checks.
				if (out_name != null) {
					out_name.setBackgroundResource(id);
					in_name.setBackgroundResource(id);
				}
				if (out_par != null) {
					out_par.setBackgroundResource(id);
					in_par.setBackgroundResource(id);
				}
			}
		}
	}

	private void init() {
		((TextView) findViewById(R.id.titleName)).setText(R.string.lookscorecard);
		findViewById(R.id.iv_left).setOnClickListener(this);
		yes=((ImageView)findViewById(R.id.yes));
		yes.setOnClickListener(this);
		yes.setVisibility(View.INVISIBLE);
		container = (LinearLayout) findViewById(R.id.container);
		// This only picks the button's look; whether it becomes visible is decided later by
		// edit_priv from the fetch.
		if (is_manager) {
			findViewById(R.id.yes).setBackgroundResource(R.drawable.write_btn);
		}else{
			findViewById(R.id.yes).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.yes:
			Intent intent=new Intent(LookScoreCardActivity.this,ModifyScoreCardActivity.class);
			// Until the first successful fetch there is nothing to edit, so the click does
			// nothing.
			if(holes!=null){
				intent.putParcelableArrayListExtra("HOLES", (ArrayList<MatchHoleBean>)holes);
				intent.putExtra("MATCH_ID", match_id);
				intent.putExtra("IS_MANAGER", is_manager);
				// onActivityResult checks only the result code, so the request code 1 is not used
				// to tell results apart.
				startActivityForResult(intent, 1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if(resultCode==RESULT_OK){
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
			return new TeamApi().getMatchHole(param);
		}

		@Override
		protected void onPostExecute(ListMatchHoleBean result) {
			// On a non-zero status the current table and button stay as they are.
			if (result.getStatus() == 0) {
				holes = result.getItems();
				layout();
				edit_priv = result.getEdit_priv();
				if(edit_priv==1){
					yes.setVisibility(View.VISIBLE);
				}
			}
			// Clearing the field lets the next httpLoad start a new fetch, whether this one
			// succeeded or not.
			getMatchHoleTask = null;
		}
	}
}
