/*
 * Shows four tabbed pull-to-refresh lists of groups, filled from GroupApi.myGroup, nearsGroup,
 * hotGroup and searchGroup, with tab ids "1" to "4" matching list1 to list4 and adapter1 to
 * adapter4. A refresh or load-more gesture starts an AsyncTask that stores itself in a field. Most
 * gestures start a task only while that field is null, and each task clears its field in
 * onPostExecute. The nearby, hot and search lists page 20 items at a time: a per-list counter
 * resets on refresh and advances only after a full page arrives. Each row shows a logo through
 * ImageLoader and an unread badge summed from three local DAOs.
 */
package com.symerel.activity.qun;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.activity.ball.addressSort.ClearEditText;
import com.symerel.activity.qun.detail.AddQunActivity;
import com.symerel.activity.qun.detail.QunDetailMainActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.ListQunBean;
import com.symerel.android.common.entity.QunBean;
import com.symerel.android.common.params.GetnearsParam;
import com.symerel.android.common.params.PageParam;
import com.symerel.android.common.params.SearchParam;
import com.symerel.android.common.params.TokenParam;
import com.symerel.android.database.ChatMessageDao;
import com.symerel.android.database.NoticesDao;
import com.symerel.android.database.TrendsDao;
import com.symerel.http.provider.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class QunListActivity extends Activity implements OnTabChangeListener,
		OnClickListener {
	private TabHost tabHost;
	private XListView list1;
	private XListView list2;
	private XListView list3;
	private XListView list4;
	/**
	 * One adapter per tab; the number matches the list and the tab id, so adapter2 feeds list2 on
	 * tab "2".
	 */
	private Adapter adapter1 = new Adapter();
	private Adapter adapter2 = new Adapter();
	private Adapter adapter3 = new Adapter();
	private Adapter adapter4 = new Adapter();
	private ImageLoader loader;
	private DisplayImageOptions options;
	/**
	 * Non-null while that list's task runs; the field is set when the task is started and cleared
	 * at the end of its onPostExecute.
	 */
	private NearsGroupTask nearsGroupTask;
	private HotGroupTask hotGroupTask;
	private SearchGroupTask searchGroupTask;
	private MyGroupTask myGroupTask;
	/**
	 * Last non-empty text of the search box; SearchGroupTask reads it on its background thread.
	 */
	private String keywords;
	private ClearEditText filter_edit;
	/**
	 * Next page index to request for the search, nearby and hot lists; set to 0 by a refresh and
	 * incremented only after a full 20-item page.
	 */
	private int page_search;
	private int page_nearby;
	private int page_host;
	/**
	 * Makes the nearby and hot tabs auto-refresh only the first time they are selected; later
	 * visits keep the loaded rows.
	 */
	private boolean load_nearby;
	private boolean load_host;
	/**
	 * Starts at "1" because tab "1" is the first tab added and the one TabHost shows first;
	 * onResume uses it to pick which adapter to redraw.
	 */
	private String selectTabId = "1";
	private ChatMessageDao chatMessageDao;
	private NoticesDao noticesDao;
	private TrendsDao trendsDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.qun_list);
		super.onCreate(savedInstanceState);
		chatMessageDao = new ChatMessageDao(this);
		noticesDao = new NoticesDao(this);
		trendsDao = new TrendsDao(this);
		// init and initTab must run before initList, and initList starts the first load of list1.
		// The image loader is set up afterwards, which still works because the task's
		// onPostExecute is posted to the main thread and runs only after onCreate returns, so no
		// row is drawn before the loader exists.
		init();
		initTab();
		initList();
		loader = ImageLoader.getInstance();
		loader.init(ImageLoaderConfiguration.createDefault(this));
		// Rows with an empty or failing logo URL fall back to qun_default. resetViewBeforeLoading
		// clears a recycled ImageView so a previous row's logo is not shown while the new one
		// loads. RGB_565 uses 2 bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.qun_default)
				.showImageOnFail(R.drawable.qun_default)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.build();
	}

	private void initList() {
		this.list1 = ((XListView) findViewById(R.id.list1));
		this.list2 = ((XListView) findViewById(R.id.list2));
		this.list3 = ((XListView) findViewById(R.id.list3));
		this.list4 = ((XListView) findViewById(R.id.list4));
		this.list1.setPullRefreshEnable(true);
		// The myGroup request takes no page, so list1 has no load-more, and its onLoadMore below
		// does nothing.
		this.list1.setPullLoadEnable(false);
		this.list1.setAutoLoadEnable(true);
		this.list1.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				if (myGroupTask == null) {
					myGroupTask = new MyGroupTask();
					myGroupTask.execute();
				}
			}

			public void onLoadMore() {
			}
		});
		this.list1.setRefreshTime(getTime());
		this.list1.setAdapter(adapter1);
		// Only list1 loads at creation; list2 and list3 wait for their first selection in
		// onTabChanged, and list4 waits for search text.
		list1.autoRefresh();
		this.list1.setOnItemClickListener(new OnItemClick(adapter1));
		this.list2.setPullRefreshEnable(true);
		this.list2.setPullLoadEnable(true);
		this.list2.setAutoLoadEnable(true);
		this.list2.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				if (nearsGroupTask == null) {
					nearsGroupTask = new NearsGroupTask();
					nearsGroupTask.execute();
				}
			}

			public void onLoadMore() {
				if (nearsGroupTask == null) {
					nearsGroupTask = new NearsGroupTask();
					// cmd 1 marks a load-more: the task keeps the page counter and appends to the
					// rows instead of clearing them.
					nearsGroupTask.cmd = 1;
					nearsGroupTask.execute();
				}
			}
		});
		this.list2.setRefreshTime(getTime());
		this.list2.setAdapter(adapter2);
		this.list2.setOnItemClickListener(new OnItemClick(adapter2));
		this.list3.setPullRefreshEnable(true);
		this.list3.setPullLoadEnable(true);
		this.list3.setAutoLoadEnable(true);
		this.list3.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				if (hotGroupTask == null) {
					hotGroupTask = new HotGroupTask();
					hotGroupTask.execute();
				}
			}

			public void onLoadMore() {
				if (hotGroupTask == null) {
					hotGroupTask = new HotGroupTask();
					hotGroupTask.cmd = 1;
					hotGroupTask.execute();
				}
			}
		});
		this.list3.setRefreshTime(getTime());
		this.list3.setAdapter(adapter3);
		this.list3.setOnItemClickListener(new OnItemClick(adapter3));
		this.list4.setPullRefreshEnable(true);
		this.list4.setPullLoadEnable(true);
		this.list4.setAutoLoadEnable(true);
		this.list4.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				searchGroupTask = new SearchGroupTask();
				searchGroupTask.execute();
			}

			public void onLoadMore() {
				if (searchGroupTask == null) {
					searchGroupTask = new SearchGroupTask();
					searchGroupTask.cmd = 1;
					searchGroupTask.execute();
				}
			}
		});
		this.list4.setRefreshTime(getTime());
		this.list4.setAdapter(adapter4);
		this.list4.setOnItemClickListener(new OnItemClick(adapter4));
	}

	/**
	 * Refresh label in month-day hour:minute form, formatted with the CHINA locale.
	 */
	private String getTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return formatter.format(new Date());
	}

	/**
	 * num is the list number 1 to 4; any other value does nothing. Both indicators are stopped
	 * because the task does not record whether a refresh or a load-more started it.
	 */
	private void onLoad(int num) {
		switch (num) {
		case 1:
			this.list1.stopRefresh();
			this.list1.stopLoadMore();
			this.list1.setRefreshTime(getTime());
			break;
		case 2:
			this.list2.stopRefresh();
			this.list2.stopLoadMore();
			this.list2.setRefreshTime(getTime());
			break;
		case 3:
			this.list3.stopRefresh();
			this.list3.stopLoadMore();
			this.list3.setRefreshTime(getTime());
			break;
		case 4:
			this.list4.stopRefresh();
			this.list4.stopLoadMore();
			this.list4.setRefreshTime(getTime());
		}
	}

	private void init() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.iv_right).setOnClickListener(this);
		filter_edit = (ClearEditText) findViewById(R.id.filter_edit);
		filter_edit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			// Each non-empty edit stores the text and refreshes the search list. Clearing the box
			// to empty keeps the previous keywords and rows.
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (s.length() > 0) {
					keywords = s.toString();
					list4.autoRefresh();
				}
			}
		});
	}

	private void initTab() {
		tabHost = ((TabHost) findViewById(R.id.tabHost));
		tabHost.setup();
		tabHost.addTab(tabHost
				.newTabSpec("1")
				.setIndicator(
						new QunIndicatorStrategy(this, R.drawable.nav_left_bg, R.string.qun_my)
								.getView()).setContent(R.id.tab1));
		tabHost.addTab(tabHost
				.newTabSpec("2")
				.setIndicator(
						new QunIndicatorStrategy(this,
								R.drawable.nav_middle_bg, R.string.qun_nearby)
								.getView()).setContent(R.id.tab2));
		tabHost.addTab(tabHost
				.newTabSpec("3")
				.setIndicator(
						new QunIndicatorStrategy(this,
								R.drawable.nav_middle_bg, R.string.qun_hosts)
								.getView()).setContent(R.id.tab3));
		tabHost.addTab(tabHost
				.newTabSpec("4")
				.setIndicator(
						new QunIndicatorStrategy(this, R.drawable.nav_right_bg, R.string.qun_search)
								.getView()).setContent(R.id.tab4));
		tabHost.setOnTabChangedListener(this);
	}

	/**
	 * tabId is the string given to newTabSpec. Tabs "1" and "4" are never auto-refreshed here, and
	 * the flags stop repeat loads of "2" and "3".
	 */
	public void onTabChanged(String tabId) {
		if ((!load_nearby) && (tabId.equals("2"))) {
			this.list2.autoRefresh();
			load_nearby = true;
		} else if ((!load_host) && (tabId.equals("3"))) {
			this.list3.autoRefresh();
			load_host = true;
		}
		selectTabId = tabId;
	}

	@Override
	protected void onResume() {
		// Redrawing re-runs getView, which queries the DAOs again, so the unread badges of the
		// visible tab are recomputed when the user returns. Empty adapters are skipped.
		if (selectTabId != null) {

			if (selectTabId.equals("1")) {
				if (this.adapter1.items != null && this.adapter1.items.size() > 0) {
					this.adapter1.notifyDataSetChanged();
				}
			} else if (selectTabId.equals("2")) {
				if (this.adapter2.items != null && this.adapter2.items.size() > 0) {
					this.adapter2.notifyDataSetChanged();
				}
			} else if (selectTabId.equals("3")) {
				if (this.adapter3.items != null && this.adapter3.items.size() > 0) {
					this.adapter3.notifyDataSetChanged();
				}
			} else if (selectTabId.equals("4")) {
				if (this.adapter4.items != null && this.adapter4.items.size() > 0) {
					this.adapter4.notifyDataSetChanged();
				}
			}
		}
		super.onResume();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.iv_right:
			Intent intent = new Intent(this, AddQunActivity.class);
			// Request code 1000 is matched in onActivityResult.
			startActivityForResult(intent, 1000);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// A RESULT_OK return from AddQunActivity reloads the user's own group list; other
			// results leave it as it is.
			if (requestCode == 1000) {
				list1.autoRefresh();
			}
		}
	}

	/**
	 * Caches a row's subviews in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	private static class ViewHolder {
		TextView name;
		TextView members;
		TextView location;
		TextView desc;
		ImageView logo;
		TextView tip;
	}

	private class Adapter extends BaseAdapter {
		/**
		 * The tasks change this list directly in onPostExecute on the main thread, then call
		 * notifyDataSetChanged; getCount reads its size.
		 */
		private List<QunBean> items = new ArrayList();

		private Adapter() {
		}

		public int getCount() {
			return this.items.size();
		}

		public Object getItem(int position) {
			return this.items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			QunBean bean = (QunBean) this.items.get(position);

			ViewHolder holder = null;
			if (convertView == null) {
				convertView = QunListActivity.this.getLayoutInflater().inflate(
						R.layout.qun_list_item, parent, false);
				holder = new ViewHolder();
				holder.logo = ((ImageView) convertView.findViewById(R.id.logo));
				holder.name = ((TextView) convertView.findViewById(R.id.name));
				holder.location = ((TextView) convertView
						.findViewById(R.id.location));
				holder.members = ((TextView) convertView
						.findViewById(R.id.members));
				holder.desc = ((TextView) convertView.findViewById(R.id.desc));
				holder.tip = ((TextView) convertView.findViewById(R.id.tip));

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The DisplayImageOptions set in onCreate apply to every logo.
			QunListActivity.this.loader.displayImage(bean.getLogo(),
					holder.logo, QunListActivity.this.options);
			holder.name.setText(bean.getTitle());
			holder.location.setText(bean.getPlace());
			holder.members.setText(String.format("%s", bean.getPeople_number()));
			
			holder.desc.setText(bean.getSelf_intro());
			// unread badge: group chat + group trends + group notices
			int qun_chat = chatMessageDao.getUnReadQunChatByFormIdCount(
					Constants.LOGIN_USER.getIntId(), bean.getId());
			int qun_chat_trends = trendsDao.getQunSumCount(Constants.LOGIN_USER.getIntId(), bean.getId());
			int qun_chat_notices = noticesDao.queryByTypeAndId(Constants.LOGIN_USER.getIntId(),2,bean.getId());
			int qun =qun_chat + qun_chat_trends + qun_chat_notices;
			if (qun > 0) {
				holder.tip.setVisibility(View.VISIBLE);
				// Counts above 99 are capped, so 40 + 50 + 12 = 102 shows "99+" while 7 shows "7".
				holder.tip.setText("" + (qun > 99 ? "99+" : qun));
			} else {
				// INVISIBLE hides the badge but keeps its space in the row layout.
				holder.tip.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
	}

	private class OnItemClick implements OnItemClickListener {
		private BaseAdapter adapter;

		public OnItemClick(BaseAdapter adapter) {
			this.adapter = adapter;
		}

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// the list's header view takes position 0
			int p = position - 1;

			// The group id goes to QunDetailMainActivity under the "QUNID" extra.
			if (this.adapter != null) {
				QunBean bean = (QunBean) this.adapter.getItem(p);
				Intent intent = new Intent(QunListActivity.this,
						QunDetailMainActivity.class);
				intent.putExtra("QUNID", bean.getId());
				QunListActivity.this.startActivity(intent);
			}
		}
	}

	/**
	 * cmd 0 is a refresh that resets the page and replaces the rows; cmd 1 is a load-more that
	 * appends.
	 */
	private class SearchGroupTask extends AsyncTask<Void, Void, ListQunBean> {
		int cmd;

		private SearchGroupTask() {
		}

		protected ListQunBean doInBackground(Void[] arg0) {
			SearchParam param = new SearchParam(Constants.LOGIN_USER.getLogin_token());
			param.setKeywords(keywords);
			// For a load-more, 40 rows (two full pages) go on to request page_search, which is 2.
			// 35 rows give 35 % 20 = 15, and 0 rows also stop; in both cases no request is made
			// and null is returned.
			if (this.cmd == 0) {
				page_search = 0;
			} else {
				// a partial last page means there is nothing more to load
				if ((QunListActivity.this.adapter4.items.size() == 0)
						|| (QunListActivity.this.adapter4.items.size() % 20 != 0)) {
					return null;
				}
			}
			param.setPage(page_search);
			param.setPage_size(20);
			return new GroupApi().searchGroup(param);
		}

		protected void onPostExecute(ListQunBean result) {
			// A null result, from a stopped load-more or a failed call, leaves the rows as they
			// are, but the indicators still stop and the field is still cleared, so the next
			// gesture can start a task.
			if ((result != null) && (result.getStatus() == 0)) {
				if (this.cmd == 0) {
					QunListActivity.this.adapter4.items.clear();
				}
				// If page 0 returns 20 groups, page_search becomes 1 for the next load-more. If
				// that page returns 12, the counter stays at 1, and the 32 rows then block any
				// further load-more.
				if (result.getItems().size() == 20) {
					page_search = (page_search + 1);
				}
				QunListActivity.this.adapter4.items.addAll(result.getItems());
				QunListActivity.this.adapter4.notifyDataSetChanged();
			}
			QunListActivity.this.onLoad(4);
			// Clearing the field lets the null checks in the list listeners start a new task.
			QunListActivity.this.searchGroupTask = null;
		}
	}

	private class NearsGroupTask extends AsyncTask<Void, Void, ListQunBean> {
		int cmd;

		private NearsGroupTask() {
		}

		protected ListQunBean doInBackground(Void[] arg0) {
			// The coordinates are stored as strings in the "user_location" preferences; missing
			// keys default to "0", which is sent as 0.0.
			SharedPreferences sharedPreferences = getSharedPreferences("user_location", MODE_PRIVATE);
			String latitude = sharedPreferences.getString("latitude", "0");
			String longitude = sharedPreferences.getString("longitude", "0");
			GetnearsParam param = new GetnearsParam(Constants.LOGIN_USER.getLogin_token());
			param.setLongitude(Double.valueOf(longitude));
			param.setLatitude(Double.valueOf(latitude));
			// Same paging rules as SearchGroupTask, applied to adapter2 and page_nearby.
			if (this.cmd == 0) {
				page_nearby = 0;
			} else {
				if ((QunListActivity.this.adapter2.items.size() == 0)
						|| (QunListActivity.this.adapter2.items.size() % 20 != 0)) {
					return null;
				}
			}
			param.setPage(page_nearby);
			param.setPage_size(20);
			return new GroupApi().nearsGroup(param);
		}

		protected void onPostExecute(ListQunBean result) {
			if ((result != null) && (result.getStatus() == 0)) {
				if (this.cmd == 0) {
					QunListActivity.this.adapter2.items.clear();
				}
				if (result.getItems().size() == 20) {
					page_nearby = (page_nearby + 1);
				}
				QunListActivity.this.adapter2.items.addAll(result.getItems());
				QunListActivity.this.adapter2.notifyDataSetChanged();
			}
			QunListActivity.this.onLoad(2);
			QunListActivity.this.nearsGroupTask = null;
		}
	}

	private class HotGroupTask extends AsyncTask<Void, Void, ListQunBean> {
		int cmd;

		private HotGroupTask() {
		}

		protected ListQunBean doInBackground(Void[] arg0) {
			PageParam param = new PageParam(Constants.LOGIN_USER.getLogin_token());
			// Same paging rules as SearchGroupTask, applied to adapter3 and page_host, and the
			// request carries no keywords or location.
			if (this.cmd == 0) {
				page_host = 0;
			} else {
				if ((QunListActivity.this.adapter3.items.size() == 0)
						|| (QunListActivity.this.adapter3.items.size() % 20 != 0)) {
					return null;
				}
			}
			param.setPage(page_host);
			param.setPage_size(20);
			return new GroupApi().hotGroup(param);
		}

		protected void onPostExecute(ListQunBean result) {
			if ((result != null) && (result.getStatus() == 0)) {
				if (this.cmd == 0) {
					QunListActivity.this.adapter3.items.clear();
				}
				if (result.getItems().size() == 20) {
					page_host = (page_host + 1);
				}
				QunListActivity.this.adapter3.items.addAll(result.getItems());
				QunListActivity.this.adapter3.notifyDataSetChanged();
			}
			QunListActivity.this.onLoad(3);
			QunListActivity.this.hotGroupTask = null;
		}
	}

	/**
	 * Loads the user's groups in one request; each successful result replaces every row of list1.
	 */
	private class MyGroupTask extends AsyncTask<Void, Void, ListQunBean> {
		private MyGroupTask() {
		}

		protected ListQunBean doInBackground(Void[] arg0) {
			TokenParam param = new TokenParam(Constants.LOGIN_USER.getLogin_token());

			return new GroupApi().myGroup(param);
		}

		protected void onPostExecute(ListQunBean result) {
			// Status 0 is success; on any other status the old rows stay, and only the indicators
			// and the task field are reset.
			if (result.getStatus() == 0) {
				QunListActivity.this.adapter1.items.clear();
				QunListActivity.this.adapter1.items.addAll(result.getItems());
				QunListActivity.this.adapter1.notifyDataSetChanged();
			}
			QunListActivity.this.onLoad(1);
			QunListActivity.this.myGroupTask = null;
		}
	}
}
