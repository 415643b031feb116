/*
 * Shows the hole-by-hole score detail of one report picked on the previous screen. onCreate reads
 * the TeamReportMyBean extra, fills the course and date header, and starts ReportDetailTask, which
 * asks GroupApi.mylive for that match's rows. On success, loadData copies the hole rows into the
 * inner Adapter and inserts three computed rows (front nine, back nine and total), each summing
 * the hole fields. The Adapter renders every row into seven text columns with alternating
 * backgrounds, and the sum rows show counts where hole rows show check marks.
 */
package com.symerel.activity.qun.report.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.ListUserReportDetailBean;
import com.symerel.android.common.entity.TeamReportMyBean;
import com.symerel.android.common.entity.UserReportDetailBean;
import com.symerel.android.common.params.UserApplyParam;
import com.symerel.http.provider.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QunMyScoreReportActivity extends Activity implements
		View.OnClickListener {

	private ListView table_rows;
	private Adapter mAdapter = new Adapter();
	private ReportDetailTask task;
	private TeamReportMyBean teamReportMyBean;
	private TextView event_date, course;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		setContentView(R.layout.self_report);
		super.onCreate(savedInstanceState);
		// This must be read before init, because init's setInfo fills the header from it.
		teamReportMyBean = (TeamReportMyBean) getIntent().getSerializableExtra("TEAMREPORTMYBEAN");
		init();
		getData();
	}

	// Rows: holes 1-9, front-nine sum (9), holes 10-18, back-nine sum (19), total (last)
	private void loadData(ListUserReportDetailBean data) {
		// The hole sums are read from data's own list, whose indexes stay 0-17 while rows are
		// inserted into the adapter list. At most the first 18 are read for the sums.
		mAdapter.items.clear();
		mAdapter.items.addAll(data.getItems());
		// The total over every hole row is appended after the holes for now; the two inserts below
		// push it to the end.
		UserReportDetailBean summary = new UserReportDetailBean();
		summary.setName("总计");
		for (UserReportDetailBean bean : data.getItems()) {
			summary.setPar_number(summary.getPar_number() + bean.getPar_number());
			summary.setGross_number(summary.getGross_number()
					+ bean.getGross_number());
			summary.setPush_number(summary.getPush_number()
					+ bean.getPush_number());
			summary.setIs_par(summary.getIs_par() + bean.getIs_par());
			summary.setIs_birdie(summary.getIs_birdie() + bean.getIs_birdie());
			summary.setIs_eager(summary.getIs_eager() + bean.getIs_eager());
		}
		mAdapter.items.add(summary);
		UserReportDetailBean ten = new UserReportDetailBean();
		ten.setName("前九");
		for (int i = 0; i < Math.min(9, data.getItems().size()); i++) {
			ten.setPar_number(ten.getPar_number()
					+ data.getItems().get(i).getPar_number());
			ten.setGross_number(ten.getGross_number()
					+ data.getItems().get(i).getGross_number());
			ten.setPush_number(ten.getPush_number()
					+ data.getItems().get(i).getPush_number());
			ten.setIs_par(ten.getIs_par() + data.getItems().get(i).getIs_par());
			ten.setIs_birdie(ten.getIs_birdie()
					+ data.getItems().get(i).getIs_birdie());
			ten.setIs_eager(ten.getIs_eager()
					+ data.getItems().get(i).getIs_eager());
		}
		// Inserting at min(9, n) places the front-nine row right after hole 9, or after the last
		// hole when there are fewer than nine.
		mAdapter.items.add(Math.min(9, data.getItems().size()), ten);
		UserReportDetailBean ten1 = new UserReportDetailBean();
		ten1.setName("后九");
		for (int i = 9; i < Math.min(18, data.getItems().size()); i++) {
			ten1.setPar_number(ten1.getPar_number()
					+ data.getItems().get(i).getPar_number());
			ten1.setGross_number(ten1.getGross_number()
					+ data.getItems().get(i).getGross_number());
			ten1.setPush_number(ten1.getPush_number()
					+ data.getItems().get(i).getPush_number());
			ten1.setIs_par(ten1.getIs_par() + data.getItems().get(i).getIs_par());
			ten1.setIs_birdie(ten1.getIs_birdie()
					+ data.getItems().get(i).getIs_birdie());
			ten1.setIs_eager(ten1.getIs_eager()
					+ data.getItems().get(i).getIs_eager());
		}
		// size - 1 is the total's index, so the back-nine row goes just before the total. With 18
		// holes the list has 20 rows at this point: front nine at 9 and total at 19. Back nine
		// goes in at 19, and the total moves to 20, giving 21 rows. With 5 holes, the holes sit at
		// 0-4, front nine at 5, back nine (no holes summed) at 6 and total at 7.
		mAdapter.items.add(Math.min(19, mAdapter.items.size() - 1), ten1);
		mAdapter.notifyDataSetChanged();
	}

	private void setInfo() {
		course.setText(teamReportMyBean.getCourse());
		event_date.setText(formatTime(teamReportMyBean.getEvent_date()));
	}

	@SuppressLint("SimpleDateFormat")
	private static String formatTime(final String oldValue) {
		// oldValue is a count of seconds since the epoch, scaled here to milliseconds. A null or
		// non-numeric value throws NumberFormatException.
		long longold = Long.parseLong(oldValue) * 1000;
		// The weekday name (EEEE) and the rest of the formatting follow the device's default
		// locale.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分  EEEE");
		return format.format(new Date(longold));
	}

	private void init() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.iv_right).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.titleName)).setText(R.string.myReportDeatil);
		table_rows = (ListView) findViewById(R.id.table_rows);
		table_rows.setAdapter(mAdapter);
		event_date = (TextView) findViewById(R.id.event_date);
		course = (TextView) findViewById(R.id.course);
		setInfo();
	}

	private void getData() {
		// Only one fetch runs at a time; the task clears this field when it finishes.
		if (task == null) {
			task = new ReportDetailTask();
			task.execute();
		}
	}

	private class ReportDetailTask extends
			AsyncTask<Void, Void, ListUserReportDetailBean> {

		@Override
		protected ListUserReportDetailBean doInBackground(
				final Void... params) {
			// Without the extra there is no match id to ask for, so null is returned and
			// onPostExecute skips loading.
			if (teamReportMyBean != null) {
				UserApplyParam param = new UserApplyParam(
						Constants.LOGIN_USER.getLogin_token());
				param.setMatch_id(teamReportMyBean.getMatch_id());
				return new GroupApi().mylive(param);
			}
			return null;
		}

		@Override
		protected void onPostExecute(
				final ListUserReportDetailBean result) {
			// A failed response or a nonzero status leaves the table empty; task is cleared either
			// way so a later call can fetch again.
			if (result != null && result.getStatus() == 0) {
				loadData(result);
			}
			task = null;
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			onBackPressed();
			break;
		}
	}

	private class Adapter extends BaseAdapter {

		/**
		 * Holds the hole rows plus the three sum rows that loadData inserts. When rendering,
		 * positions 9 and 19 and the last position are treated as sum rows.
		 */
		private List<UserReportDetailBean> items = new ArrayList<UserReportDetailBean>();

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(final int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(final int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			// No holder is kept, so the seven cells are looked up again on every call.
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

		private void setClsColor(final int position, final TextView textView1,
				final TextView textView2, final TextView textView3,
				final TextView textView4, final TextView textView5,
				final TextView textView6, final TextView textView7) {
			int cls = 0;
			// Even rows get table_row1 and odd rows get table_row2. All seven cells are set on
			// every call, so a recycled row takes its new position's stripe.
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

		private void setValues(final int position, final TextView textView1,
				final TextView textView2, final TextView textView3,
				final TextView textView4, final TextView textView5,
				final TextView textView6, final TextView textView7) {
			UserReportDetailBean bean = (UserReportDetailBean) getItem(position);
			// All cells are blanked first because a recycled row may still show another position's
			// text. After that, zero values are simply not written, so they stay blank.
			textView1.setText("");
			textView2.setText("");
			textView3.setText("");
			textView4.setText("");
			textView5.setText("");
			textView6.setText("");
			textView7.setText("");
			if (bean.getName() != null) {
				textView1.setText(bean.getName());
			}
			if (bean.getPar_number() != 0) {
				textView2.setText("" + bean.getPar_number());
			}
			if (bean.getGross_number() != 0) {
				textView3.setText("" + bean.getGross_number());
			}
			// Par and gross show any nonzero value, but push_number shows only when it is
			// positive.
			if (bean.getPush_number() > 0) {
				textView4.setText("" + bean.getPush_number());
			} else {
				textView4.setText("");
			}
			// Hole rows show a check mark, sum rows show the count
			if (bean.getIs_par() > 0) {
				textView5.setText("√");
				// On a sum position the cell shows the count, so a front-nine is_par of 4 shows
				// "4" instead of a check mark. A count of 0 leaves the cell blank on any row.
				if (position == items.size() - 1 || position == 9
						|| position == 19) {
					textView5.setText("" + bean.getIs_par());
				}
			}
			if (bean.getIs_birdie() > 0) {
				textView6.setText("√");
				if (position == items.size() - 1 || position == 9
						|| position == 19) {
					textView6.setText("" + bean.getIs_birdie());
				}
			}
			if (bean.getIs_eager() > 0) {
				textView7.setText("√");
				if (position == items.size() - 1 || position == 9
						|| position == 19) {
					textView7.setText("" + bean.getIs_eager());
				}
			}
		}
	}
}
