/*
 * Shows four tabbed, paged lists of public games: by chosen region, nearby by saved coordinates,
 * by keyword search, and the user's own. Each XListView has its own Adapter, page counter and
 * AsyncTask field. Pull-to-refresh starts that list's task with cmd 0 and load-more starts it with
 * cmd 1. Its onPostExecute replaces or appends rows, stops the list's spinners through onLoad and
 * clears the task field so a new task can start. Region ids come from a chain of picker activities
 * whose results refresh the first list, and tapping a row opens a game screen chosen by the item's
 * type.
 */
package com.symerel.activity.pub;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.activity.ball.addressSort.ClearEditText;
import com.symerel.activity.ball.newgame.GameMainActivity;
import com.symerel.activity.common.CityActivity;
import com.symerel.activity.common.CountryActivity;
import com.symerel.activity.common.ProvinceActivity;
import com.symerel.activity.qun.QunIndicatorStrategy;
import com.symerel.activity.qun.newgame.GameMainQunActivity;
import com.symerel.android.api.CommonApi;
import com.symerel.android.common.entity.CityBean;
import com.symerel.android.common.entity.CountryBean;
import com.symerel.android.common.entity.ListPublicActiveBean;
import com.symerel.android.common.entity.ProvinceBean;
import com.symerel.android.common.entity.PublicActiveBean;
import com.symerel.android.common.params.GetlistPageParam;
import com.symerel.android.database.NoticesDao;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the tab-change listener and the click listener for the header views; all list state
 * sits in fields shared by the UI callbacks and the four loader tasks.
 */
public class PubGameActivity extends Activity implements TabHost.OnTabChangeListener,
		View.OnClickListener {

	private TabHost tabHost;

	/**
	 * Region filter sent by GetList1; a 0 at a level means no filter there, as set by
	 * onActivityResult when a broader choice is made.
	 */
	private int country_id, province_id, city_id;

	/**
	 * One adapter per tab; each task reads its adapter's item count to decide paging and writes
	 * rows straight into it.
	 */
	private Adapter adapter1 = new Adapter();
	private Adapter adapter2 = new Adapter();
	private Adapter adapter3 = new Adapter();
	private Adapter adapter4 = new Adapter();

	private XListView list1;
	private XListView list2;
	private XListView list3;
	private XListView list4;

	private TextView country1;
	/**
	 * Page index each list requests on load-more; reset to 0 on refresh and raised by one only
	 * when a full page of 20 rows comes back.
	 */
	private int page_1, page_2, page_3, page_4;

	private ImageLoader loader;

	private DisplayImageOptions options;

	/**
	 * Non-null while that list's task runs; the listeners skip starting a second task until
	 * onPostExecute sets the field back to null.
	 */
	private GetList1 getList1;

	private GetList2 getList2;

	private GetList3 getList3;

	private GetList4 getList4;

	/**
	 * Latest non-empty search text, read by GetList3 when it builds its request.
	 */
	private String keywords;

	private ClearEditText filter_edit;
	private String selectTabId = "1";
	/**
	 * Set once tabs 4 and 2 have had their first automatic refresh, so returning to a tab does not
	 * reload it.
	 */
	private boolean load_my;
	private boolean load_nearby;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.pub_game_list);
		super.onCreate(savedInstanceState);
		// ImageLoader is a shared singleton set up here with its default configuration; the
		// options fall back to qun_default for empty or failed logo URLs and decode as RGB_565,
		// two bytes per pixel.
		loader = ImageLoader.getInstance();
		loader.init(ImageLoaderConfiguration.createDefault(this));
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.qun_default)
				.showImageOnFail(R.drawable.qun_default)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.build();
		// Order matters: init binds filter_edit and country1, initTab builds the tabs, and
		// initList then binds the lists and starts the first refresh of list1.
		init();
		initTab();
		initList();

		// Clears this user's public notices in the local store through NoticesDao when the screen
		// opens.
		NoticesDao ouseDao = new NoticesDao(getBaseContext());
		ouseDao.clearPubMessage(Constants.LOGIN_USER.getIntId(),3, 1);
	}

	/**
	 * Label text for each list's last refresh time: month-day and 24-hour time, formatted with the
	 * China locale.
	 */
	private String getTime() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
				.format(new Date());
	}

	/**
	 * Wires all four lists the same way: refresh, load-more and auto-load at the end enabled, a
	 * listener that starts the list's task, its adapter and a click handler; only list1 is
	 * refreshed here.
	 */
	private void initList() {
		list1 = (XListView) findViewById(R.id.list1);
		list2 = (XListView) findViewById(R.id.list2);
		list3 = (XListView) findViewById(R.id.list3);
		list4 = (XListView) findViewById(R.id.list4);
		// 配置
		list1.setPullRefreshEnable(true);
		list1.setPullLoadEnable(true);
		list1.setAutoLoadEnable(true);
		// 设置监听器
		list1.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// A new task keeps cmd at 0, so it fetches page 0 and replaces the rows.
				if (getList1 == null) {
					getList1 = new GetList1();
					getList1.execute();
				}
			}

			@Override
			public void onLoadMore() {
				if (getList1 == null) {
					getList1 = new GetList1();
					// cmd 1 asks for the next page and appends; the task itself declines when the
					// last page came back short.
					getList1.cmd = 1;
					getList1.execute();
				}
			}
		});
		list1.setRefreshTime(getTime());
		list1.setAdapter(adapter1);
		// Loads the region list at once; lists 2 and 4 wait for their tab and list 3 for search
		// text.
		list1.autoRefresh();
		list1.setOnItemClickListener(new OnItemClick(adapter1));
		list2.setPullRefreshEnable(true);
		list2.setPullLoadEnable(true);
		list2.setAutoLoadEnable(true);
		list2.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				if (getList2 == null) {
					getList2 = new GetList2();
					getList2.execute();
				}
			}

			@Override
			public void onLoadMore() {
				if (getList2 == null) {
					getList2 = new GetList2();
					getList2.cmd = 1;
					getList2.execute();
				}
			}
		});
		list2.setRefreshTime(getTime());
		list2.setAdapter(adapter2);
		list2.setOnItemClickListener(new OnItemClick(adapter2));
		list3.setPullRefreshEnable(true);
		list3.setPullLoadEnable(true);
		list3.setAutoLoadEnable(true);
		list3.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// This refresh has no running-task check. Every keyword change starts a new search
				// task and cancels any one still running.
				if (getList3 != null) {
					// cancel(false) lets the running request finish but keeps its onPostExecute
					// from running, so only the newest search fills the list.
					getList3.cancel(false);
				}
				getList3 = new GetList3();
				getList3.execute();
			}

			@Override
			public void onLoadMore() {
				if (getList3 == null) {
					getList3 = new GetList3();
					getList3.cmd = 1;
					getList3.execute();
				}
			}
		});
		list3.setRefreshTime(getTime());
		list3.setAdapter(adapter3);
		list3.setOnItemClickListener(new OnItemClick(adapter3));

		list4.setPullRefreshEnable(true);
		list4.setPullLoadEnable(true);
		list4.setAutoLoadEnable(true);
		list4.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				if (getList4 == null) {
					getList4 = new GetList4();
					getList4.execute();
				}
			}

			@Override
			public void onLoadMore() {
				if (getList4 == null) {
					getList4 = new GetList4();
					getList4.cmd = 1;
					getList4.execute();
				}
			}
		});
		list4.setRefreshTime(getTime());
		list4.setAdapter(adapter4);
		list4.setOnItemClickListener(new OnItemClick(adapter4));

	}

	private void init() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.iv_right).setOnClickListener(this);
		findViewById(R.id.areaLay).setOnClickListener(this);
		filter_edit = (ClearEditText) findViewById(R.id.filter_edit);
		filter_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clearing the box to empty starts no refresh, so list 3 keeps the results of the
				// last non-empty keyword.
				if (s.length() > 0) {
					keywords = s.toString();
					list3.autoRefresh();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		country1 = (TextView) findViewById(R.id.country1);
	}

	/**
	 * Adds tabs with ids "1" to "4"; onTabChanged compares against these ids, so changing them
	 * breaks the lazy first load of tabs 2 and 4.
	 */
	private void initTab() {
		tabHost = (TabHost) findViewById(R.id.tabHost);

		tabHost.setup();
		tabHost.addTab(tabHost
				.newTabSpec("1")
				.setIndicator(
						new QunIndicatorStrategy(this, R.drawable.nav_left_bg,
								R.string.public_active_area).getView())
				.setContent(R.id.tab1));

		tabHost.addTab(tabHost
				.newTabSpec("2")
				.setIndicator(
						new QunIndicatorStrategy(this, R.drawable.nav_middle_bg,
								R.string.public_active_local).getView())
				.setContent(R.id.tab2));

		tabHost.addTab(tabHost
				.newTabSpec("3")
				.setIndicator(
						new QunIndicatorStrategy(this, R.drawable.nav_middle_bg,
								R.string.public_active_search).getView())
				.setContent(R.id.tab3));
		tabHost.addTab(tabHost
				.newTabSpec("4")
				.setIndicator(
						new QunIndicatorStrategy(this, R.drawable.nav_right_bg,
								R.string.public_active_my).getView())
				.setContent(R.id.tab4));

		tabHost.setOnTabChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.areaLay:

			Intent intent = new Intent(PubGameActivity.this,
					CountryActivity.class);
			intent.putExtra("ISFLAG", true);
			// The area row's view id doubles as the request code, matched in onActivityResult to
			// begin the region chain.
			startActivityForResult(intent, R.id.areaLay);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Region choice is a chain of pickers: country, then province, then city only for country
		// id 1; each step either opens the next picker and leaves the switch, or stores ids and
		// flags a reload.
		if (resultCode == RESULT_OK) {
			CountryBean countryBean;
			ProvinceBean provinceBean;
			CityBean cityBean;
			Intent intent;
			boolean toServer = false;
			switch (requestCode) {
			case R.id.areaLay:
				countryBean = (CountryBean) data
						.getSerializableExtra("country");
				if (countryBean != null) {
					// A country id of "0" clears every filter; any other country goes on to the
					// province picker under request code 0x7fffffff.
					if (!countryBean.getId().equals("0")) {
						intent = new Intent(PubGameActivity.this,
								ProvinceActivity.class);
						intent.putExtra("ISFLAG", true);
						intent.putExtra("country", countryBean.getId());
						startActivityForResult(intent, 0x7fffffff);
						break;
					}
					country_id = 0;
					province_id = 0;
					city_id = 0;
					toServer = true;
				}
				break;
			case 0x7fffffff:
				provinceBean = (ProvinceBean) data
						.getSerializableExtra("province");

				if (provinceBean != null) {
					// The 不限 entry keeps only the country; other provinces either open the city
					// picker when the country id is 1 or are stored with city 0.
					if (provinceBean.getTitle().equals("不限")) {
						country_id = provinceBean.getCountry_id();
						province_id = 0;
						city_id = 0;
						toServer = true;
					} else {
						if (provinceBean.getCountry_id() == 1) {
							intent = new Intent(PubGameActivity.this,
									CityActivity.class);
							intent.putExtra("ISFLAG", true);
							intent.putExtra("country",
									provinceBean.getCountry_id() + "");
							intent.putExtra("province", provinceBean.getId()
									+ "");
							startActivityForResult(intent, 0x7ffffffe);
							break;
						}
						country_id = provinceBean.getCountry_id();
						province_id = provinceBean.getId();
						city_id = 0;
						toServer = true;
					}
				}
				break;
			case 0x7ffffffe:
				// The city result carries all three ids, so the whole filter is set from it.
				cityBean = (CityBean) data.getSerializableExtra("city");
				if (cityBean != null) {
					country_id = cityBean.getCountry_id();
					province_id = cityBean.getProvince_id();
					city_id = cityBean.getId();
					toServer = true;
				}
				break;

			}

			// The label is updated on every OK result, even when the chain moves on to another
			// picker; list1 reloads only when this step stored new ids.
			country1.setText(Constants.LOCATION_VALUE);
			if (toServer)
				list1.autoRefresh();
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		// Tab 1 loads in initList and tab 3 loads on typing, so only tabs 2 and 4 need a first
		// refresh here.
		if (!load_nearby&&tabId.equals("2")) {
			list2.autoRefresh();
			load_nearby=true;
		} else if(!load_my&&tabId.equals("4")){
			list4.autoRefresh();
			load_my=true;
		}
		selectTabId = tabId;
	}

	/**
	 * Opens the game behind a tapped row; one instance per list, holding that list's adapter.
	 */
	private class OnItemClick implements AdapterView.OnItemClickListener {
		private BaseAdapter adapter;

		public OnItemClick(BaseAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The list reports a row position one above the adapter index, so one is subtracted
			// before getItem; tapping position 3 reads item 2.
			position -= 1;
			if (adapter != null) {
				PublicActiveBean loadData = (PublicActiveBean) adapter
						.getItem(position);
				int mask_id = loadData.getMask_id();
				int relate_id = loadData.getRelate_id();
				// Type 0 opens GameMainActivity with the mask id as TEAM_ID; any other type opens
				// GameMainQunActivity with it as QUNID. Both receive the relate id as MATCHID.
				if (loadData.getType() == 0) {// 比赛
					Intent intent = new Intent(PubGameActivity.this,
							GameMainActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("TEAM_ID", mask_id);
					bundle.putInt("MATCHID", relate_id);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Intent intent = new Intent(PubGameActivity.this,
							GameMainQunActivity.class);
					intent.putExtra("MATCHID",relate_id);
					intent.putExtra("QUNID", mask_id);
					startActivity(intent);
				}
			}
		}
	}

	static class ViewHolder {
		ImageView header;
		TextView title;
		TextView team;
		TextView lever;
		TextView date;
		TextView juli;
		ImageView statuView;
	}

	/**
	 * Backs one list with an in-memory list that the GetList tasks clear and append to directly
	 * before calling notifyDataSetChanged.
	 */
	private class Adapter extends BaseAdapter {
		private List<PublicActiveBean> items = new ArrayList<PublicActiveBean>();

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
			PublicActiveBean LoadData = items.get(position);
			ViewHolder viewHolder;
			// Rows are inflated once and their child views cached in a ViewHolder tag; recycled
			// rows reuse that holder.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.pub_active_main_item, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.header = (ImageView) convertView
						.findViewById(R.id.header);
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.title);
				viewHolder.team = (TextView) convertView.findViewById(R.id.team);
				viewHolder.lever = (TextView) convertView
						.findViewById(R.id.lever);
				viewHolder.date = (TextView) convertView.findViewById(R.id.date);
				viewHolder.juli = (TextView) convertView.findViewById(R.id.juli);
				viewHolder.statuView = (ImageView) convertView.findViewById(R.id.statuView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			loader.displayImage(LoadData.getLogo(), viewHolder.header,
					options);
			viewHolder.title.setText(LoadData.getPlay_course());
			viewHolder.team.setText(LoadData.getName());
			viewHolder.lever.setText(String.format("%s",
					LoadData.getJoin_number()));
			viewHolder.date.setText(CommonTool.getDate(LoadData.getEvent_time()+""));
			
			int statu = LoadData.getStatus();
			// Status 1 shows the end badge; every other status shows the start badge.
			if(statu==1){
				viewHolder.statuView.setBackgroundResource(R.drawable.end);
			}else{
				viewHolder.statuView.setBackgroundResource(R.drawable.start);
			}
			
			
			// The distance view is hidden when the value is null or only whitespace and shown
			// otherwise.
			if(LoadData.getDistance()==null||"".equals(LoadData.getDistance().trim())){
				viewHolder.juli.setVisibility(View.GONE);
			}else{
				viewHolder.juli.setVisibility(View.VISIBLE);
			}
			viewHolder.juli.setText(""+LoadData.getDistance());
			
			return convertView;
		}
	}

	/**
	 * Stops the refresh and load-more spinners of list num (1 to 4) and stamps the current time;
	 * other values do nothing. Every task calls it from onPostExecute, whether or not the load
	 * succeeded.
	 */
	private void onLoad(int num) {
		switch (num) {
		case 1:
			list1.stopRefresh();
			list1.stopLoadMore();
			list1.setRefreshTime(getTime());
			break;
		case 2:
			list2.stopRefresh();
			list2.stopLoadMore();
			list2.setRefreshTime(getTime());
			break;
		case 3:
			list3.stopRefresh();
			list3.stopLoadMore();
			list3.setRefreshTime(getTime());
			break;
		case 4:
			list4.stopRefresh();
			list4.stopLoadMore();
			list4.setRefreshTime(getTime());
			break;

		}
	}

	// Loads games in the selected country, province and city
	class GetList1 extends AsyncTask<Void, Void, ListPublicActiveBean> {
		/**
		 * 0 means refresh from page 0; 1 means load the page held in page_1.
		 */
		private int cmd;

		@Override
		protected ListPublicActiveBean doInBackground(Void... params) {
			GetlistPageParam param = new GetlistPageParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setCountry_id(country_id);
			param.setProvince_id(province_id);
			param.setCity_id(city_id);
			int page = page_1;
			// Paging example: a refresh returning 20 rows sets page_1 to 1, so load-more asks for
			// page 1; if that returns 7 rows the list holds 27, and the next load-more sees 27 %
			// 20 != 0 and returns null without a request.
			if (cmd == 0) {
				page = 0;
			} else if (adapter1.items.size() == 0
					|| adapter1.items.size() % 20 != 0) {
				return null;
			}
			param.setPage(page);
			param.setPage_size(20);
			CommonApi api = new CommonApi();
			return api.gameGetlist(param);
		}

		@Override
		protected void onPostExecute(ListPublicActiveBean result) {
			// A null result from a declined load-more or failed call, or a non-zero status, leaves
			// the rows untouched, but the spinners still stop and the task slot is freed.
			if (result != null && result.getStatus() == 0) {
				if (cmd == 0) {
					adapter1.items.clear();
					page_1 = 0;
				}
				// Only a full page of 20 moves the counter on, so a short page ends paging.
				if (result.getItems().size() == 20) {
					page_1++;
				}
				adapter1.items.addAll(result.getItems());
				adapter1.notifyDataSetChanged();
			}
			onLoad(1);
			// Freeing the field lets the next refresh or load-more start a new task.
			getList1 = null;
		}
	}

	/**
	 * Loads nearby games using the latitude and longitude strings saved in the user_location
	 * preferences, each "0" when absent; paging works as in GetList1.
	 */
	class GetList2 extends AsyncTask<Void, Void, ListPublicActiveBean> {
		private int cmd;

		@Override
		protected ListPublicActiveBean doInBackground(Void... params) {
			SharedPreferences sharedPreferences = getSharedPreferences("user_location",
					MODE_PRIVATE);
			String latitude = sharedPreferences.getString("latitude", "0");// 纬度
			String longitude = sharedPreferences.getString("longitude", "0");// 经度

			GetlistPageParam param = new GetlistPageParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setLongitude(longitude);
			param.setLatitude(latitude);
			int page = page_2;
			if (cmd == 0) {
				page = 0;
			} else if (adapter2.items.size() == 0
					|| adapter2.items.size() % 20 != 0) {
				return null;
			}
			param.setPage(page);
			param.setPage_size(20);
			CommonApi api = new CommonApi();
			return api.gameGetnears(param);
		}

		@Override
		protected void onPostExecute(ListPublicActiveBean result) {
			if (result != null && result.getStatus() == 0) {
				if (cmd == 0) {
					adapter2.items.clear();
					page_2 = 0;
				}
				if (result.getItems().size() == 20) {
					page_2++;
				}
				adapter2.items.addAll(result.getItems());
				adapter2.notifyDataSetChanged();
			}
			onLoad(2);
			getList2 = null;
		}
	}

	/**
	 * Searches games by the keywords field as read when the task runs; paging works as in
	 * GetList1, and a cancelled instance never reaches onPostExecute.
	 */
	class GetList3 extends AsyncTask<Void, Void, ListPublicActiveBean> {

		private int cmd;

		@Override
		protected ListPublicActiveBean doInBackground(Void... params) {

			GetlistPageParam param = new GetlistPageParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setKeywords(keywords);
			int page = page_3;
			if (cmd == 0) {
				page = 0;
			} else if (adapter3.items.size() == 0
					|| adapter3.items.size() % 20 != 0) {
				return null;
			}
			param.setPage(page);
			param.setPage_size(20);
			CommonApi api = new CommonApi();
			return api.gameSearch(param);
		}

		@Override
		protected void onPostExecute(ListPublicActiveBean result) {
			if (result != null && result.getStatus() == 0) {
				if (cmd == 0) {
					adapter3.items.clear();
					page_3 = 0;
				}
				if (result.getItems().size() == 20) {
					page_3++;
				}
				adapter3.items.addAll(result.getItems());
				adapter3.notifyDataSetChanged();
			}
			onLoad(3);
			getList3 = null;
		}
	}

	/**
	 * Loads the logged-in user's own games, sending only the token and paging values; paging works
	 * as in GetList1.
	 */
	class GetList4 extends AsyncTask<Void, Void, ListPublicActiveBean> {
		private int cmd;

		@Override
		protected ListPublicActiveBean doInBackground(Void... params) {
			
			GetlistPageParam param = new GetlistPageParam(
					Constants.LOGIN_USER.getLogin_token());
			int page = page_4;
			if (cmd == 0) {
				page = 0;
			} else if (adapter4.items.size() == 0
					|| adapter4.items.size() % 20 != 0) {
				return null;
			}
			param.setPage(page);
			param.setPage_size(20);
			CommonApi api = new CommonApi();
			return api.gameMy(param);
		}

		@Override
		protected void onPostExecute(ListPublicActiveBean result) {
			if (result != null && result.getStatus() == 0) {
				if (cmd == 0) {
					adapter4.items.clear();
					page_4 = 0;
				}
				if (result.getItems().size() == 20) {
					page_4++;
				}
				adapter4.items.addAll(result.getItems());
				adapter4.notifyDataSetChanged();
			}
			onLoad(4);
			getList4 = null;
		}
	}

}
