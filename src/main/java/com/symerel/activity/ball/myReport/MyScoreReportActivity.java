/*
 * Shows one match's per-hole score table for the signed-in user, taken from the "TEAMREPORTMYBEAN"
 * extra. onCreate reads the extra and fills the header with the course and the formatted date. It
 * then starts ReportDetailTask, which fetches the hole rows by match id. loadData copies the rows
 * into the adapter and adds front-nine, back-nine and total rows, and the adapter draws each row
 * as seven cells with alternating backgrounds. The task field keeps at most one fetch running and
 * is cleared when that fetch ends.
 */
package com.symerel.activity.ball.myReport;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.ListUserReportDetailBean;
import com.symerel.android.common.entity.TeamReportMyBean;
import com.symerel.android.common.entity.UserReportDetailBean;
import com.symerel.android.common.params.UserApplyParam;
import com.symerel.http.provider.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyScoreReportActivity extends Activity implements OnClickListener {
	/**
	 * Created with the activity so init can attach it before any data arrives; loadData replaces
	 * its rows.
	 */
	private Adapter mAdapter = new Adapter();
	private ListView table_rows;
	private TextView event_date;
	private TextView course;
	private TeamReportMyBean teamReportMyBean;
	/**
	 * Non-null while a fetch runs; getData starts nothing while it is set.
	 */
	private ReportDetailTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.self_report);
		super.onCreate(savedInstanceState);
		// Must be read before init, because init calls setInfo, which reads the course and the
		// date from this bean.
		teamReportMyBean = (TeamReportMyBean) getIntent().getSerializableExtra(
				"TEAMREPORTMYBEAN");
		init();
		getData();
	}

	/**
	 * Reads at most the first 18 hole items for the subtotals. With exactly 18, the final
	 * layout is: holes 1–9 at 0–8, front nine at 9, holes 10–18 at 10–18, back nine at 19, and the
	 * total at 20.
	 */
	private void loadData(ListUserReportDetailBean data) {
		// The inserts below change only the adapter's own list; the subtotal loops index
		// data.getItems(), so the added rows do not shift their positions.
		mAdapter.items.clear();
		mAdapter.items.addAll(data.getItems());

		UserReportDetailBean summations = new UserReportDetailBean();
		summations.setName("总计");
		// The total covers every item, even past hole 18, while the subtotals stop at hole 18.
		for (UserReportDetailBean item : data.getItems()) {

			summations.setPar_number(summations.getPar_number()
					+ item.getPar_number());
			summations.setGross_number(summations.getGross_number()
					+ item.getGross_number());
			summations.setPush_number(summations.getPush_number()
					+ item.getPush_number());
			summations.setIs_par(summations.getIs_par() + item.getIs_par());
			summations.setIs_birdie(summations.getIs_birdie()
					+ item.getIs_birdie());
			summations.setIs_eager(summations.getIs_eager() + item.getIs_eager());
		}
		mAdapter.items.add(summations);

		UserReportDetailBean Before9 = new UserReportDetailBean();
		Before9.setName("前九");
		// With fewer than 9 holes only the holes present are summed; an empty list leaves the sums
		// at the values a new bean starts with.
		for (int i = 0; i < Math.min(9, data.getItems().size()); i++) {

			Before9.setPar_number(Before9.getPar_number()
					+ data.getItems().get(i).getPar_number());
			Before9.setGross_number(Before9.getGross_number()
					+ data.getItems().get(i).getGross_number());
			Before9.setPush_number(Before9.getPush_number()
					+ data.getItems().get(i).getPush_number());
			Before9.setIs_par(Before9.getIs_par()
					+ data.getItems().get(i).getIs_par());
			Before9.setIs_birdie(Before9.getIs_birdie()
					+ data.getItems().get(i).getIs_birdie());
			Before9.setIs_eager(Before9.getIs_eager()
					+ data.getItems().get(i).getIs_eager());

		}
		// subtotal row for the front nine goes after hole 9
		mAdapter.items.add(Math.min(9, data.getItems().size()), Before9);

		// Example with 9 holes: after the total and front-nine rows the list is holes at 0–8,
		// front nine at 9 and total at 10. The back nine goes in at min(19, 10) = 10, which moves
		// the total to 11. With no holes the order is front nine, back nine, total.
		UserReportDetailBean After9 = new UserReportDetailBean();
		After9.setName("后九");
		// Starts at index 9, so with 9 or fewer holes the loop never runs and the back-nine row
		// stays empty.
		for (int i = 9; i < Math.min(18, data.getItems().size()); i++) {

			After9.setPar_number(After9.getPar_number()
					+ data.getItems().get(i).getPar_number());
			After9.setGross_number(After9.getGross_number()
					+ data.getItems().get(i).getGross_number());
			After9.setPush_number(After9.getPush_number()
					+ data.getItems().get(i).getPush_number());
			After9.setIs_par(After9.getIs_par()
					+ data.getItems().get(i).getIs_par());
			After9.setIs_birdie(After9.getIs_birdie()
					+ data.getItems().get(i).getIs_birdie());
			After9.setIs_eager(After9.getIs_eager()
					+ data.getItems().get(i).getIs_eager());

		}
		// subtotal row for the back nine goes after hole 18 (shifted by the front nine row)
		mAdapter.items.add(Math.min(19, mAdapter.items.size() - 1), After9);

		mAdapter.notifyDataSetChanged();

	}

	private void setInfo() {
		course.setText(this.teamReportMyBean.getCourse());
		event_date.setText(formatTime(this.teamReportMyBean.getEvent_date()));
	}

	@SuppressLint("SimpleDateFormat")
	private static String formatTime(String time) {
		// The string holds seconds since the epoch, and multiplying by 1000 gives milliseconds, so
		// "60" becomes 60000. A null or non-numeric value makes parseLong throw
		// NumberFormatException.
		long timeLong = Long.parseLong(time) * 1000L;
		// HH is the 24-hour field. The weekday name follows the default locale.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分  EEEE");
		return format.format(new Date(timeLong));
	}

	private void init() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		// INVISIBLE hides the right icon but keeps its space in the title bar.
		findViewById(R.id.iv_right).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.titleName))
				.setText(R.string.myReportDeatil);
		table_rows = (ListView) findViewById(R.id.table_rows);
		table_rows.setAdapter(mAdapter);
		event_date = (TextView) findViewById(R.id.event_date);
		course = (TextView) findViewById(R.id.course);
		setInfo();
	}

	private void getData() {
		if (task == null) {
			task = new ReportDetailTask();
			task.execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			// The back arrow behaves like the system back key.
			this.onBackPressed();
			break;
		}
	}

	/**
	 * Holds the hole rows plus the added subtotal and total rows; positions 9, 19 and the last row
	 * are drawn as summary rows.
	 */
	private class Adapter extends BaseAdapter {
		private List<UserReportDetailBean> items = new ArrayList<UserReportDetailBean>();

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row keeps its views, so only a new row is inflated; setValues then resets
			// every cell.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.self_report_item, parent, false);
			}
			TextView textView1 = (TextView) convertView
					.findViewById(R.id.textView1);
			TextView textView2 = (TextView) convertView
					.findViewById(R.id.textView2);
			TextView textView3 = (TextView) convertView
					.findViewById(R.id.textView3);
			TextView textView4 = (TextView) convertView
					.findViewById(R.id.textView4);
			TextView textView5 = (TextView) convertView
					.findViewById(R.id.textView5);
			TextView textView6 = (TextView) convertView
					.findViewById(R.id.textView6);
			TextView textView7 = (TextView) convertView
					.findViewById(R.id.textView7);
			setValues(position, textView1, textView2, textView3, textView4,
					textView5, textView6, textView7);
			setClsColor(position, textView1, textView2, textView3, textView4,
					textView5, textView6, textView7);
			return convertView;
		}

		private void setClsColor(int position, TextView textView1,
				TextView textView2, TextView textView3, TextView textView4,
				TextView textView5, TextView textView6, TextView textView7) {
			int cls;
			// Even and odd positions get different backgrounds, so summary rows take the stripe of
			// their position.
			if (position % 2 == 0) {
				cls = R.drawable.table_row1;
			} else {
				cls = R.drawable.table_row2;
			}
			textView1.setBackgroundResource(cls);
			textView2.setBackgroundResource(cls);
			textView3.setBackgroundResource(cls);
			textView4.setBackgroundResource(cls);
			textView5.setBackgroundResource(cls);
			textView6.setBackgroundResource(cls);
			textView7.setBackgroundResource(cls);
		}

		private void setValues(int position, TextView textView1,
				TextView textView2, TextView textView3, TextView textView4,
				TextView textView5, TextView textView6, TextView textView7) {
			UserReportDetailBean item = (UserReportDetailBean) getItem(position);
			// Every cell is blanked first because a recycled row still holds the text of the row
			// it showed before.
			textView1.setText("");
			textView2.setText("");
			textView3.setText("");
			textView4.setText("");
			textView5.setText("");
			textView6.setText("");
			textView7.setText("");
			if (item.getName() != null) {
				textView1.setText(item.getName());
			}
			// A zero par or gross number shows as a blank cell instead of 0.
			if (item.getPar_number() != 0) {
				textView2.setText("" + item.getPar_number());
			}
			if (item.getGross_number() != 0) {
				textView3.setText("" + item.getGross_number());
			}
			if (item.getPush_number() > 0) {
				textView4.setText("" + item.getPush_number());
			}else{
				textView4.setText("");
			}
			// hole rows show a check mark, subtotal and total rows show counts
			if (item.getIs_par() > 0) {
				textView5.setText("√");
				// Positions 9 and 19 are the front-nine and back-nine rows when there are 18
				// holes; with 9 holes the back-nine row sits at 10, but its counts are zero, so
				// its cells stay blank.
				if (position == items.size() - 1 || position == 9
						|| position == 19) {
					textView5.setText(item.getIs_par() + "");
				}
			}
			if (item.getIs_birdie() > 0) {
				textView6.setText("√");
				if (position == items.size() - 1 || position == 9
						|| position == 19) {
					textView6.setText(item.getIs_birdie() + "");
				}
			}
			if (item.getIs_eager() > 0) {
				textView7.setText("√");
				if (position == items.size() - 1 || position == 9
						|| position == 19) {
					textView7.setText(item.getIs_eager() + "");
				}
			}
		}
	}

	/**
	 * Fetches the hole rows for the report's match; returns null without sending a request when no
	 * report was passed in.
	 */
	private class ReportDetailTask extends
			AsyncTask<Void, Void, ListUserReportDetailBean> {
		@Override
		protected ListUserReportDetailBean doInBackground(Void... params) {
			ListUserReportDetailBean bean = null;
			if (teamReportMyBean != null) {
				UserApplyParam userApplyParam = new UserApplyParam(
						Constants.LOGIN_USER.getLogin_token());
				userApplyParam.setMatch_id(teamReportMyBean.getMatch_id());
				bean = new TeamApi().mylive(userApplyParam);
			}

			return bean;
		}

		@Override
		protected void onPostExecute(ListUserReportDetailBean result) {
			// A failed or empty fetch leaves the table as it was; task is cleared either way so
			// getData can run again.
			if (result != null && result.getStatus() == 0) {
				loadData(result);
			}
			task = null;
		}
	}

}
