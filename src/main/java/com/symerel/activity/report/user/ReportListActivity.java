/*
 * Shows the signed-in user's score reports in a pull-to-refresh list, loading 20 at a time from
 * UserApi on a background task and handing the results to an inner adapter. Pulling down, resuming
 * the screen and a successful return from a child screen all reload the first page and replace the
 * list. Scrolling to the end appends the next page, keyed by the id of the last report shown. The
 * single getData field lets only one load run at a time. Tapping a report opens an editor or a
 * detail screen depending on its completed count, and the right header button offers ways to start
 * a new report.
 */
package com.symerel.activity.report.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.activity.report.user.statistics.AddScoreCardActivity;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.ListUserReportBean;
import com.symerel.android.common.entity.SelfReportAddBean;
import com.symerel.android.common.entity.UserReportBean;
import com.symerel.android.common.params.PageParam;
import com.symerel.dialog.PopupCommonView;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReportListActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
	/**
	 * Load in flight, or null when idle. onRefresh and onLoadMore start a task only when it is
	 * null, and onPostExecute clears it, so a request made while another runs is dropped, not
	 * queued.
	 */
	private GetData getData;
	private XListView mListView;
	/**
	 * Created with the activity so init can attach it before any data arrives; its items list is
	 * the backing data read by the click handler and by the load task.
	 */
	private Adapter mAdapter = new Adapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.reportlist);
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the front, including the first, so the list is reloaded each
		// time the screen is shown again.
		mListView.autoRefresh();
	}

	private void init() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.iv_right).setOnClickListener(this);
		mListView = (XListView) findViewById(R.id.mList);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		// Seeds the header's last-updated label; onLoad rewrites it after each fetch.
		mListView.setRefreshTime(getTime());
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Current time as month-day hour:minute for the list's refresh label, formatted with a fixed
	 * locale rather than the device's.
	 */
	private String getTime() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.iv_right:
			toAdd();
			break;
		}
	}

	private void toAdd() {
		selectAdd();
	}

	/**
	 * Each of the first four choices opens AddSelfReportActivity with a SELECT_CLUB extra that
	 * tells it which list to pick a course from. The fourth passes the literal 3, which has no
	 * named constant, and the fifth (cancel) does nothing.
	 */
	private void selectAdd() {
		String[] value = new String[] { "离我最近", "按地区", "我常去的", "自定义球场", getString(R.string.cancel) };
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {

			@Override
			public void onFirstBtnClick() {
				Intent intent = new Intent(getContext(), AddSelfReportActivity.class);
				intent.putExtra(AddScoreCardActivity.SELECT_CLUB, AddScoreCardActivity.SELECT_CLUB_GPS);
				startActivity(intent);
			}

			@Override
			public void onSecondBtnClick() {
				Intent intent = new Intent(getContext(), AddSelfReportActivity.class);
				intent.putExtra(AddScoreCardActivity.SELECT_CLUB, AddScoreCardActivity.SELECT_CLUB_COUNTRY);
				startActivity(intent);
			}

			@Override
			public void onThirdBtnClick() {
				Intent intent = new Intent(getContext(), AddSelfReportActivity.class);
				intent.putExtra(AddScoreCardActivity.SELECT_CLUB, AddScoreCardActivity.SELECT_CLUB_MY);
				startActivity(intent);
			}

			@Override
			public void onForthBtnClick() {
				Intent intent = new Intent(getContext(), AddSelfReportActivity.class);
				intent.putExtra(AddScoreCardActivity.SELECT_CLUB, 3);
				startActivity(intent);
			}

			@Override
			public void onFiveBtnClick() {

			}
		};
		new PopupCommonView(this, listener, value);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are one ahead of items, so position 1 maps to items[0]. Position 0 and any
		// position past the last item, such as a footer row, fall outside the range and are
		// ignored.
		int index = position - 1;
		if (index < 0 || index >= mAdapter.items.size()) {
			return;
		}
		UserReportBean bean = mAdapter.items.get(index);
		if (bean != null) {
			// A report with fewer than 18 completed goes to the editor; otherwise ReportActivity
			// gets the whole bean. Both use request code 0, so a RESULT_OK from either reloads the
			// list in onActivityResult.
			if (bean.getComplete_number() < 18) {
				toEdit(bean);
			} else {
				Intent intent = new Intent(this, ReportActivity.class);
				intent.putExtra("USERREPORTBEAN", bean);
				startActivityForResult(intent, 0);
			}
		}
	}

	/**
	 * Only the report id is copied into a new SelfReportAddBean under the "data" key; no other
	 * field of the list item goes along.
	 */
	private void toEdit(UserReportBean userReportBean) {
		Intent intent = new Intent(getBaseContext(), EditReportActivity.class);
		SelfReportAddBean result = new SelfReportAddBean();
		result.setReport_id(userReportBean.getId());
		intent.putExtra("data", result);
		startActivityForResult(intent, 0);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Long presses are not consumed and trigger no action here.
		return false;
	}

	/**
	 * Pull-down: cmd 0 fetches from cursor 0 and replaces the list.
	 */
	public void onRefresh() {
		if (getData == null) {
			getData = new GetData(0);
			getData.execute();
		}
	}

	/**
	 * End of list: cmd 1 fetches after the last shown report and appends.
	 */
	public void onLoadMore() {
		if (getData == null) {
			getData = new GetData(1);
			getData.execute();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// onActivityResult runs before onResume, which also refreshes; the getData guard drops
		// that second request while the first is still running.
		if (resultCode == RESULT_OK) {
			mListView.autoRefresh();
		}
	}

	/**
	 * cmd 0 means refresh; any other value means load the next page.
	 */
	private class GetData extends AsyncTask<PageParam, Void, ListUserReportBean> {
		private int cmd;

		public GetData(int cmd) {
			this.cmd = cmd;
		}

		@Override
		protected ListUserReportBean doInBackground(PageParam... params) {
			// The params argument is not read; each run builds its own request from the logged-in
			// user's token.
			PageParam param = new PageParam(Constants.LOGIN_USER.getLogin_token());
			param.setPage_size(20);
			if (cmd == 0) {
				param.setLast_cursor(0);
			} else {
				// The cursor is the id of the last item, e.g. a list ending with id 57 requests
				// the page after 57. With an empty list the cursor is left at PageParam's default.
				if (!mAdapter.items.isEmpty()) {
					param.setLast_cursor(mAdapter.items.get(mAdapter.items.size() - 1).getId());
				}
			}
			return new UserApi().reportGetlist(param);
		}

		@Override
		protected void onPostExecute(ListUserReportBean result) {
			// Only status 0 counts as success. On any other status the list stays unchanged, but
			// the indicators still stop and the guard is still cleared, so the user can retry.
			if (result.getStatus() == 0) {
				if (cmd == 0) {
					// Clearing only on refresh makes a pull-down replace the list while load-more
					// appends, e.g. 20 shown plus a 20-item page gives 40.
					mAdapter.items.clear();
				}
				mAdapter.items.addAll(result.getItems());
				mAdapter.notifyDataSetChanged();
			}
			onLoad();
			getData = null;
		}
	}

	/**
	 * Stops both the header and footer indicators whichever load ran, and stamps the refresh label
	 * with the current time.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}

	private class Adapter extends BaseAdapter {
		private List<UserReportBean> items = new ArrayList<UserReportBean>();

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
			// Ids are list positions, not report ids, so the id passed to onItemClick is not a
			// report key.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// View holder pattern: a new row inflates the layout and caches its child views in the
			// tag, while recycled rows reuse that cache. Every field and visibility is therefore
			// set again below so no value leaks from a previous row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.report_score_item, parent, false);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.course = (TextView) convertView.findViewById(R.id.course);
				holder.num = (TextView) convertView.findViewById(R.id.num);
				holder.day = (TextView) convertView.findViewById(R.id.day);
				holder.monthYear = (TextView) convertView.findViewById(R.id.monthYear);
				holder.people = (ImageView) convertView.findViewById(R.id.people);
				holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
				holder.share_friend_control = (ImageView) convertView.findViewById(R.id.share_friend_control);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			UserReportBean userReportBean = items.get(position);
			if (userReportBean != null) {

				// Five counts fill R.string.self_report_format; the first four get a trailing
				// space after conversion to text, and the last is passed as is.
				String s = String.format(getContext().getString(R.string.self_report_format), userReportBean.getGross_number() + " ", userReportBean.getPush_number() + " ",
						userReportBean.getPar_number() + " ", userReportBean.getBirdie_number() + " ", userReportBean.getEager_number());
				holder.people.setVisibility(View.GONE);
				// Uses the same below-18 rule as onItemClick to append the completed count to the
				// title, e.g. 9 gives the course name followed by "(9洞)".
				if (userReportBean.getComplete_number() < 18) {
					holder.title.setText(userReportBean.getPlay_course() + String.format("(%s洞)", userReportBean.getComplete_number()));
				} else {
					holder.title.setText(userReportBean.getPlay_course());
				}
				// event_time is turned into a string for the CommonTool helpers, which produce the
				// three date texts shown in the row.
				holder.course.setText(CommonTool.getDate(userReportBean.getEvent_time() + ""));
				holder.num.setText(s);
				holder.day.setText(CommonTool.getDDate(userReportBean.getEvent_time() + ""));
				holder.monthYear.setText(CommonTool.getYMDate(userReportBean.getEvent_time() + ""));
				holder.arrow.setVisibility(View.VISIBLE);
				holder.share_friend_control.setVisibility(View.VISIBLE);
				holder.share_friend_control.setBackgroundResource(R.drawable.time);
			}
			return convertView;
		}

		class ViewHolder {
			TextView title, course, num, day, monthYear;
			ImageView people, arrow, share_friend_control;
		}
	}

	/**
	 * Returns the activity itself, so the anonymous listeners and the adapter can reach it without
	 * a qualified this.
	 */
	private Context getContext() {
		return this;
	}
}
