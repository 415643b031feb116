/*
 * Screen for setting a team report's prizes; it needs a TeamReportDetailBean extra and closes at
 * once when that extra is missing. init binds the checkboxes and wires the gross and net trios so
 * that checking one box in a trio clears the other two. setData then checks the boxes that match
 * the stored prize values. The confirm button runs PrizeTask, which turns each trio into a value
 * from 0 to 3 and each single box into 0 or 1, then sends them through TeamApi. A zero status
 * closes the screen with RESULT_OK; any other status shows the server message.
 */
package com.symerel.activity.ball.report;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.TeamReportDetailBean;
import com.symerel.android.common.params.ReportPrizeParam;
import com.symerel.http.provider.Constants;

public class PrizeActivity extends Activity implements View.OnClickListener {

	private CheckBox gross1, gross2, gross3, net1, net2, net3;
	private CheckBox fastest, nearest;

	private TeamReportDetailBean teamReportDetailBean;

	/**
	 * Non-null while a request is running; onClick ignores taps until onPostExecute clears it.
	 */
	private PrizeTask prizeTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prize);
		teamReportDetailBean = (TeamReportDetailBean) getIntent().getSerializableExtra("TeamReportDetailBean");
		if (teamReportDetailBean == null) {
			finish();
		} else {
			// init must run before setData, because setData uses the checkbox fields that init
			// assigns.
			init();
			setData();
			findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	private void setData() {

		// A prize value of 1 to 3 checks the matching box; any other value, such as 0, leaves the
		// trio unchecked.
		switch (teamReportDetailBean.getGross_prize()) {
		case 1:
			gross1.setChecked(true);
			break;
		case 2:
			gross2.setChecked(true);
			break;
		case 3:
			gross3.setChecked(true);
			break;
		default:
			break;
		}
		switch (teamReportDetailBean.getNet_prize()) {
		case 1:
			net1.setChecked(true);
			break;
		case 2:
			net2.setChecked(true);
			break;
		case 3:
			net3.setChecked(true);
			break;
		default:
			break;
		}
		// Any positive stored value checks the box, while the request sends only 1 or 0.
		if (teamReportDetailBean.getFarthest_prize() > 0) {
			fastest.setChecked(true);
		}
		if (teamReportDetailBean.getNearest_prize() > 0) {
			nearest.setChecked(true);
		}
	}

	private void init() {
		gross1 = (CheckBox) findViewById(R.id.gross1);
		gross2 = (CheckBox) findViewById(R.id.gross2);
		gross3 = (CheckBox) findViewById(R.id.gross3);

		gross1.setOnCheckedChangeListener(gross1ChangeListener);
		gross2.setOnCheckedChangeListener(gross2ChangeListener);
		gross3.setOnCheckedChangeListener(gross3ChangeListener);

		net1 = (CheckBox) findViewById(R.id.net1);
		net2 = (CheckBox) findViewById(R.id.net2);
		net3 = (CheckBox) findViewById(R.id.net3);

		net1.setOnCheckedChangeListener(net1ChangeListener);
		net2.setOnCheckedChangeListener(net2ChangeListener);
		net3.setOnCheckedChangeListener(net3ChangeListener);

		fastest = (CheckBox) findViewById(R.id.fastest);
		nearest = (CheckBox) findViewById(R.id.nearest);
		findViewById(R.id.yes).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (prizeTask == null) {
			prizeTask = new PrizeTask();
			prizeTask.execute();
		}
	}

	/**
	 * Returns 1, 2 or 3 for the first checked gross box in that order, or 0 when none is checked,
	 * e.g. only gross2 checked gives 2.
	 */
	private int getGross() {
		return gross1.isChecked() ? 1 : (gross2.isChecked() ? 2 : (gross3.isChecked() ? 3 : 0));
	}

	/**
	 * Applies the same mapping to the net trio.
	 */
	private int getNet() {
		return net1.isChecked() ? 1 : (net2.isChecked() ? 2 : (net3.isChecked() ? 3 : 0));
	}

	/**
	 * Reads the checkbox states on the background thread and sends them with the report's team id
	 * and report id.
	 */
	private class PrizeTask extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... params) {
			ReportPrizeParam param = new ReportPrizeParam(Constants.LOGIN_USER.getLogin_token());
			param.setFastest(fastest.isChecked() ? 1 : 0);
			param.setNearest(nearest.isChecked() ? 1 : 0);
			param.setTid(teamReportDetailBean.getTeam_id());
			param.setTrid(teamReportDetailBean.getId());
			param.setUid(Constants.LOGIN_USER.getIntId());
			param.setGross(getGross());
			param.setNet(getNet());
			TeamApi api = new TeamApi();
			return api.reportPrize(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// A null result shows no message, but the task is still cleared so the user can try
			// again.
			if (result != null) {
				if (result.getStatus() == 0) {
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(PrizeActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
				}
			}
			prizeTask = null;
		}
	}

	// the three gross boxes act like a radio group: checking one clears the others
	private CompoundButton.OnCheckedChangeListener gross1ChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Unchecking a box does nothing here, so the user can leave a trio with no box
			// checked, which maps to 0.
			if (isChecked) {
				// The other two boxes' listeners are detached while those boxes are cleared and
				// reattached afterwards, so clearing them does not run their handlers.
				gross2.setOnCheckedChangeListener(null);
				gross3.setOnCheckedChangeListener(null);
				gross2.setChecked(false);
				gross3.setChecked(false);
				gross2.setOnCheckedChangeListener(gross2ChangeListener);
				gross3.setOnCheckedChangeListener(gross3ChangeListener);
			}
		}
	};
	private CompoundButton.OnCheckedChangeListener gross2ChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				// Same detach, clear and reattach step as in the first gross listener.
				gross1.setOnCheckedChangeListener(null);
				gross3.setOnCheckedChangeListener(null);
				gross1.setChecked(false);
				gross3.setChecked(false);
				gross1.setOnCheckedChangeListener(gross1ChangeListener);
				gross3.setOnCheckedChangeListener(gross3ChangeListener);
			}
		}
	};
	private CompoundButton.OnCheckedChangeListener gross3ChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				// Same detach, clear and reattach step as in the first gross listener.
				gross1.setOnCheckedChangeListener(null);
				gross2.setOnCheckedChangeListener(null);
				gross1.setChecked(false);
				gross2.setChecked(false);
				gross1.setOnCheckedChangeListener(gross1ChangeListener);
				gross2.setOnCheckedChangeListener(gross2ChangeListener);
			}
		}
	};
	// the three net boxes act like a radio group: checking one clears the others
	private CompoundButton.OnCheckedChangeListener net1ChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				// Same detach, clear and reattach step as in the gross trio, applied to the net
				// boxes.
				net2.setOnCheckedChangeListener(null);
				net3.setOnCheckedChangeListener(null);
				net2.setChecked(false);
				net3.setChecked(false);
				net2.setOnCheckedChangeListener(net2ChangeListener);
				net3.setOnCheckedChangeListener(net3ChangeListener);
			}
		}
	};
	private CompoundButton.OnCheckedChangeListener net2ChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				// Same detach, clear and reattach step for the net trio.
				net1.setOnCheckedChangeListener(null);
				net3.setOnCheckedChangeListener(null);
				net1.setChecked(false);
				net3.setChecked(false);
				net1.setOnCheckedChangeListener(net1ChangeListener);
				net3.setOnCheckedChangeListener(net3ChangeListener);
			}
		}
	};
	private CompoundButton.OnCheckedChangeListener net3ChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				// Same detach, clear and reattach step for the net trio.
				net1.setOnCheckedChangeListener(null);
				net2.setOnCheckedChangeListener(null);
				net1.setChecked(false);
				net2.setChecked(false);
				net1.setOnCheckedChangeListener(net1ChangeListener);
				net2.setOnCheckedChangeListener(net2ChangeListener);
			}
		}
	};
}
