/*
 * Shows one player's report entry from the intent, pre-checks the prize boxes from its stored
 * values, and lets the user change them and submit. Within the gross group and within the net
 * group, at most one box stays checked, because each listener clears its siblings when its own box
 * is checked. Tapping the confirm view starts PrizeTask, which reads the boxes into a
 * ReportPrizeParam and calls GroupApi.reportPrize off the UI thread. On status 0 it returns
 * RESULT_OK to the caller and closes; otherwise it shows the server message. The prizeTask field
 * allows only one submission at a time.
 */
package com.symerel.activity.qun.report;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.TeamReportDetailBean;
import com.symerel.android.common.params.ReportPrizeParam;
import com.symerel.http.provider.Constants;

public class QunPrizeActivity extends Activity implements View.OnClickListener {
	private TeamReportDetailBean teamReportDetailBean;// 球员成绩报告
	/**
	 * gross1 to gross3 and net1 to net3 are each kept to at most one checked box by the listeners
	 * below. fastest and nearest are independent toggles that are sent as 1 or 0 on submit.
	 */
	private CheckBox gross1, gross2, gross3, net1, net2, net3, fastest, nearest;
	/**
	 * Non-null only while a submission is in flight. onClick checks it to ignore repeat taps, and
	 * onPostExecute clears it.
	 */
	private PrizeTask prizeTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prize);
		this.teamReportDetailBean = (TeamReportDetailBean) getIntent()
				.getSerializableExtra("TeamReportDetailBean");
		// Without the report entry there is nothing to show or submit, so the activity closes
		// before init or setData can dereference it.
		if (this.teamReportDetailBean == null) {
			this.finish();
			return;
		}
		// init must run first because setData checks boxes through the fields it assigns. The
		// listeners are already attached by then, so checking one box also clears its siblings.
		init();
		setData();
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QunPrizeActivity.this.finish();

			}
		});
	}

	private void setData() {
		// Prize ranks 1 to 3 select the matching box. Any other value, such as 0, leaves the whole
		// gross group unchecked.
		switch (teamReportDetailBean.getGross_prize()) {
		case 1:
			this.gross1.setChecked(true);
			break;
		case 2:
			this.gross2.setChecked(true);
			break;
		case 3:
			this.gross3.setChecked(true);
			break;
		}
		switch (teamReportDetailBean.getNet_prize()) {
		case 1:
			this.net1.setChecked(true);
			break;
		case 2:
			this.net2.setChecked(true);
			break;
		case 3:
			this.net3.setChecked(true);
			break;
		}
		// Any positive farthest_prize checks the box stored in fastest. Submission sends back only
		// 1 or 0, not the original value.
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
		// The listener fields are instance initializers, so they are already assigned by the time
		// onCreate calls init.
		gross1.setOnCheckedChangeListener(gross1ChangeListener);
		gross2.setOnCheckedChangeListener(gross2ChangeListener);
		gross3.setOnCheckedChangeListener(gross3ChangeListener);

		net1 = (CheckBox) findViewById(R.id.net1);
		net2 = (CheckBox) findViewById(R.id.net2);
		net3 = (CheckBox) findViewById(R.id.net3);
		net1.setOnCheckedChangeListener(net1ChangeListener);
		net2.setOnCheckedChangeListener(net2ChangeListener);
		net3.setOnCheckedChangeListener(net3ChangeListener);

		this.fastest = (CheckBox) findViewById(R.id.fastest);
		this.nearest = (CheckBox) findViewById(R.id.nearest);

		// Only the confirm view routes to this class's onClick. The back arrow has its own
		// listener set in onCreate.
		findViewById(R.id.yes).setOnClickListener(this);
	}

	/**
	 * Acts only when its box becomes checked. The other two gross boxes have their listeners
	 * detached while they are cleared, so those callbacks don't run during the programmatic
	 * change, and then they are reattached. Unchecking gross1 clears nothing, which leaves the
	 * group empty and makes getGross return 0.
	 */
	private CompoundButton.OnCheckedChangeListener gross1ChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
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
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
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
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				gross1.setOnCheckedChangeListener(null);
				gross2.setOnCheckedChangeListener(null);
				gross1.setChecked(false);
				gross2.setChecked(false);
				gross1.setOnCheckedChangeListener(gross1ChangeListener);
				gross2.setOnCheckedChangeListener(gross2ChangeListener);
			}

		}
	};

	/**
	 * Same exclusive-selection scheme as the gross listeners, applied to net1 to net3.
	 */
	private CompoundButton.OnCheckedChangeListener net1ChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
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
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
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
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				net1.setOnCheckedChangeListener(null);
				net2.setOnCheckedChangeListener(null);
				net1.setChecked(false);
				net2.setChecked(false);
				net1.setOnCheckedChangeListener(net1ChangeListener);
				net2.setOnCheckedChangeListener(net2ChangeListener);
			}
		}
	};

	@Override
	public void onClick(View v) {
		// A tap while a task is running is ignored. The field is reset in onPostExecute whether
		// the request succeeded or not.
		if (prizeTask == null) {
			prizeTask = new PrizeTask();
			prizeTask.execute();
		}

	}

	/**
	 * Tests the boxes in order 1, 2, 3 and returns the first checked rank, or 0 when none is
	 * checked. For example, only gross3 checked gives 3.
	 */
	private int getGross() {
		return gross1.isChecked() ? 1 : gross2.isChecked() ? 2 : gross3
				.isChecked() ? 3 : 0;
	}

	private int getNet() {
		return net1.isChecked() ? 1 : net2.isChecked() ? 2 : net3.isChecked() ? 3
				: 0;
	}

	/**
	 * Sends the chosen prizes on a background thread and handles the outcome on the UI thread.
	 */
	private class PrizeTask extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... params) {
			// The request is authorised with the current login token held in Constants.LOGIN_USER.
			ReportPrizeParam param = new ReportPrizeParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setFastest(QunPrizeActivity.this.fastest.isChecked() ? 1 : 0);
			param.setNearest(QunPrizeActivity.this.nearest.isChecked() ? 1 : 0);

			param.setTrid(teamReportDetailBean.getId());// 设置球员成绩报告ID
			param.setGross(getGross());// 设置总杆奖（1 - 3，即前三名，0为不设置）
			param.setNet(getNet());// 设置净杆奖（1 - 3，即前三名，0为不设置）
			GroupApi api = new GroupApi();
			BaseBean bean = api.reportPrize(param);
			return bean;
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Status 0 is success: RESULT_OK tells the calling screen to reload, and this screen
			// closes. Any other status shows the server's errmsg. A null result shows nothing.
			if (result != null) {
				if (result.getStatus() == 0) {
					QunPrizeActivity.this.setResult(RESULT_OK);
					QunPrizeActivity.this.finish();
				} else {
					Toast.makeText(QunPrizeActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT)
							.show();
				}
			}
			// Cleared in every case, so the confirm button works again after a failure.
			prizeTask = null;
		}

	}
}
