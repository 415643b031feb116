/*
 * Shows public activities in four tabbed pull-to-refresh lists: by a chosen area, nearby the
 * stored location, by search keyword, and the logged-in user's own. Each list pairs an XListView
 * with an Adapter, a page counter and a GetListN AsyncTask. Listener callbacks start a task only
 * when none is running. The task fetches a 20-item page in the background, merges it into its
 * adapter on the UI thread, and then onLoad stops that list's spinners. The area filter ids come
 * from a country, province and city picker chain handled in onActivityResult, and tapping a row
 * opens one of two detail screens depending on the item's type.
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
import com.symerel.activity.ball.appoint.AcitveDetail;
import com.symerel.activity.common.CityActivity;
import com.symerel.activity.common.CountryActivity;
import com.symerel.activity.common.ProvinceActivity;
import com.symerel.activity.qun.QunIndicatorStrategy;
import com.symerel.activity.qun.appoint.AcitveQunDetail;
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
 * Acts as its own tab-change and click listener. All fetch state lives in fields shared between
 * the UI callbacks and the GetListN tasks.
 */
public class PubActiveActivity extends Activity implements
		TabHost.OnTabChangeListener, View.OnClickListener {
	private TabHost tabHost;
	private XListView list1;
	private XListView list2;
	private XListView list3;
	private XListView list4;
	/**
	 * One adapter per tab. Each GetListN task reads and appends only to its own adapter's items,
	 * so list N and adapter N must stay paired.
	 */
	private Adapter adapter1 = new Adapter();
	private Adapter adapter2 = new Adapter();
	private Adapter adapter3 = new Adapter();
	private Adapter adapter4 = new Adapter();
	private ImageLoader loader;
	private DisplayImageOptions options;

	private ClearEditText filter_edit;
	private TextView country1;

	/**
	 * Builds the image options, wires the views and tabs, and starts the first load of the area
	 * list. It then clears the user's stored public notices through NoticesDao.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.pub_activie_list);
		super.onCreate(savedInstanceState);
		loader = ImageLoader.getInstance();
		loader.init(ImageLoaderConfiguration.createDefault(this));
		// Empty or failed logo URIs fall back to the default group image. RGB_565 stores 2 bytes
		// per pixel instead of the 4 of ARGB_8888, which halves bitmap memory for the list
		// thumbnails.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.qun_default)
				.showImageOnFail(R.drawable.qun_default)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.build();

		init();
		initTab();
		initList();
		NoticesDao dao = new NoticesDao(getBaseContext());
		dao.clearPubMessage(Constants.LOGIN_USER.getIntId(), 3, 0);
	}

	/**
	 * Formats the current time as month-day and 24-hour hour:minute for the lists' last-refresh
	 * labels.
	 */
	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);

		return format.format(new Date());
	}

	private void initList() {

		list1 = (XListView) findViewById(R.id.list1);
		list2 = (XListView) findViewById(R.id.list2);
		list3 = (XListView) findViewById(R.id.list3);
		list4 = (XListView) findViewById(R.id.list4);

		// Enables refresh, load-more, and automatic load-more when scrolling reaches the bottom.
		// The same setup repeats for each list.
		list1.setPullRefreshEnable(true);
		list1.setPullLoadEnable(true);
		list1.setAutoLoadEnable(true);
		list1.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// getList1 is non-null while a fetch runs, so a pull during that time is ignored
				// instead of starting a second request.
				if (getList1 == null) {
					getList1 = new GetList1();
					getList1.execute();
				}
			}

			@Override
			public void onLoadMore() {
				if (getList1 == null) {
					getList1 = new GetList1();
					// cmd 1 marks a load-more, so doInBackground requests page_1 rather than page
					// 0.
					getList1.cmd = 1;
					getList1.execute();
				}
			}
		});
		list1.setRefreshTime(getTime());
		list1.setAdapter(adapter1);
		// Only the area list loads at start. The nearby and my lists wait for onTabChanged, and
		// the search list waits for typed keywords.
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
				// Unlike the other lists, a search refresh cancels any running search and starts a
				// new one, so a newer keyword replaces an older query still in flight.
				if (getList3 != null) {
					getList3.cancel(true);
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
				// Each edit that leaves text stores it as the search keyword and refreshes the
				// search list. Emptying the field keeps the last keyword and its results.
				int size = s.length();
				if (size > 0) {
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
	 * Tab ids "1" to "4" are the strings onTabChanged compares against. Each tab shows one of the
	 * tab1 to tab4 layouts.
	 */
	private void initTab() {
		tabHost = (TabHost) findViewById(R.id.tabHost);
		tabHost.setup();
		tabHost.addTab(tabHost
				.newTabSpec("1")
				.setIndicator(
						new QunIndicatorStrategy(this,
								R.drawable.nav_left_bg,
								R.string.public_active_area).getView())
				.setContent(R.id.tab1));
		tabHost.addTab(tabHost
				.newTabSpec("2")
				.setIndicator(
						new QunIndicatorStrategy(this,
								R.drawable.nav_middle_bg,
								R.string.public_active_local).getView())
				.setContent(R.id.tab2));
		tabHost.addTab(tabHost
				.newTabSpec("3")
				.setIndicator(
						new QunIndicatorStrategy(this,
								R.drawable.nav_middle_bg,
								R.string.public_active_search).getView())
				.setContent(R.id.tab3));
		tabHost.addTab(tabHost
				.newTabSpec("4")
				.setIndicator(
						new QunIndicatorStrategy(this,
								R.drawable.nav_right_bg,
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
			// The request code R.id.areaLay routes the picked country back to the first case of
			// onActivityResult. ISFLAG is passed to every picker in the chain.
			Intent intent = new Intent(this, CountryActivity.class);
			intent.putExtra("ISFLAG", true);
			startActivityForResult(intent, R.id.areaLay);
			break;
		default:
			break;
		}
	}

	/**
	 * Area filter sent by GetList1. A value of 0 at a level means no restriction at that level.
	 */
	private int country_id,province_id,city_id;
	/**
	 * Runs a picker chain. A country result opens the province picker (request Integer.MAX_VALUE)
	 * unless its id is "0". A province of country 1 opens the city picker (request
	 * Integer.MAX_VALUE - 1). Each final choice sets the three ids and marks toServer.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			boolean toServer = false;
			switch (requestCode) {
			case R.id.areaLay:
				CountryBean bean = (CountryBean) data
						.getSerializableExtra("country");
				if (bean != null) {
					// Country id "0" clears all three ids and ends the chain at once.
					if(!bean.getId().equals("0")){
						Intent intent = new Intent(this, ProvinceActivity.class);
						intent.putExtra("ISFLAG", true);
						intent.putExtra("country", bean.getId());
						startActivityForResult(intent, Integer.MAX_VALUE);
					}else{
						country_id = 0;
						province_id = 0;
						city_id = 0;
						toServer = true;
					}
				}
				break;
			case Integer.MAX_VALUE:
				ProvinceBean provinceBean = (ProvinceBean) data
						.getSerializableExtra("province");
				if (provinceBean != null) {
					// The compared title marks an unrestricted province: the country is kept, and
					// province and city are cleared.
					if (!provinceBean.getTitle().equals("不限")) {
						// Only country 1 continues to a city choice. Provinces of other countries
						// end the chain here with city_id 0.
						if (provinceBean.getCountry_id() == 1) {
							Intent intent = new Intent(this,
									CityActivity.class);
							intent.putExtra("ISFLAG", true);
							intent.putExtra("country", provinceBean.getCountry_id()+"");
							intent.putExtra("province", provinceBean.getId()+"");
							startActivityForResult(intent,
									Integer.MAX_VALUE - 1);
						} else {
							country_id = provinceBean.getCountry_id();
							province_id = provinceBean.getId();
							city_id = 0;
							toServer = true;
						}
					} else {
						country_id = provinceBean.getCountry_id();
						province_id = 0;
						city_id = 0;
						toServer = true;
					}
				}
				break;
			case Integer.MAX_VALUE - 1:
				CityBean cityBean = (CityBean) data
						.getSerializableExtra("city");
				if (cityBean != null) {
					country_id = cityBean.getCountry_id();
					province_id = cityBean.getProvince_id();
					city_id = cityBean.getId();
					toServer = true;
				}
				break;
			default:
				break;
			}
			// Runs on every successful result, whether or not the chain has finished.
			country1.setText(Constants.LOCATION_VALUE);//定位
			// Only the area list uses the filter. Steps that open another picker leave toServer
			// false, so nothing reloads until the chain ends.
			if (toServer) {
				list1.autoRefresh();
			}
		}
	}

	/**
	 * Whether the nearby and my tabs have loaded once. Each is set on first selection, so later
	 * tab switches keep their data instead of reloading.
	 */
	private  boolean load_nearby;
	private  boolean load_my;

	@Override
	public void onTabChanged(String tabId) {
		if (!load_nearby && tabId.equals("2")) {
			list2.autoRefresh();
			load_nearby = true;
		} else if (!load_my && tabId.equals("4")) {
			list4.autoRefresh();
			load_my = true;
		}
		selectTabId = tabId;
	}

	private String selectTabId = "1";
	/**
	 * The running task for each list, or null when idle. Each task clears its own field in
	 * onPostExecute.
	 */
	private GetList1 getList1;
	private GetList2 getList2;
	private GetList3 getList3;
	private GetList4 getList4;

	/**
	 * Fetches one page of the area list filtered by the current country, province and city ids.
	 */
	class GetList1 extends AsyncTask<Void, Void, ListPublicActiveBean> {
		/**
		 * 0 means refresh from page 0; 1 means load the next page.
		 */
		private int cmd;

		@Override
		protected ListPublicActiveBean doInBackground(Void... params) {
			GetlistPageParam param = new GetlistPageParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setCountry_id(country_id);
			param.setProvince_id(province_id);
			param.setCity_id(city_id);
			// A refresh (cmd 0) restarts from page 0. Its old rows and page counter are reset only
			// once a successful reply arrives, so a failed refresh leaves the old list visible.
			int page = page_1;
			if (cmd == 0) {
				page = 0;
			} else {
				// A load-more on an empty list, or on one whose size is not a multiple of 20,
				// returns null without a request, because a short last page means no more rows.
				// Example: pages of 20, 20 and 7 give 47 items, 47 % 20 = 7, so further load-more
				// stops.
				if (adapter1.items.size() == 0) {
					return null;
				}
				if (adapter1.items.size() % 20 != 0)
					return null;
			}
			param.setPage(page);
			param.setPage_size(20);
			CommonApi api = new CommonApi();
			return api.activeGetlist(param);
		}

		@Override
		protected void onPostExecute(ListPublicActiveBean result) {
			if (result != null) {
				if (result.getStatus() == 0) {
					if (cmd == 0) {
						adapter1.items.clear();
						page_1 = 0;
					}

					// page_1 advances only on a full page, so it counts the full pages received.
					// After a refresh of 20 rows it becomes 1, and the next load-more asks for
					// page 1.
					if (result.getItems().size() == 20) {
						page_1++;
					}
					adapter1.items.addAll(result.getItems());
					adapter1.notifyDataSetChanged();
				}
			}
			// Reached on success, on failure and on the early null return alike. The spinners
			// therefore always stop, and clearing getList1 lets the next pull start a task.
			onLoad(1);
			getList1 = null;
		}

	}

	/**
	 * Fetches activities near the latitude and longitude stored in the user_location preferences,
	 * each defaulting to "0" when absent. Paging follows the same rules as GetList1.
	 */
	class GetList2 extends AsyncTask<Void, Void, ListPublicActiveBean> {
		private int cmd;

		@Override
		protected ListPublicActiveBean doInBackground(Void... params) {
			SharedPreferences preferences = getSharedPreferences(
					"user_location", 0);
			String lat = preferences.getString("latitude", "0");
			String lng = preferences.getString("longitude", "0");

			GetlistPageParam param = new GetlistPageParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setLongitude(lng);
			param.setLatitude(lat);
			int page = page_2;
			if (cmd == 0) {
				page = 0;
			} else {
				if (adapter2.items.size() == 0) {
					return null;
				}
				if (adapter2.items.size() % 20 != 0)
					return null;
			}
			param.setPage(page);
			param.setPage_size(20);
			CommonApi api = new CommonApi();
			return api.activeGetnears(param);
		}

		@Override
		protected void onPostExecute(ListPublicActiveBean result) {
			if (result != null) {
				if (result.getStatus() == 0) {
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
			}
			onLoad(2);
			getList2 = null;
		}

	}

	/**
	 * Searches activities by the keywords field, read when the background step runs. Paging
	 * follows the same rules as GetList1.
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
			} else {
				if (adapter3.items.size() == 0) {
					return null;
				}
				if (adapter3.items.size() % 20 != 0)
					return null;
			}
			param.setPage(page);
			param.setPage_size(20);
			CommonApi api = new CommonApi();
			return api.activeSearch(param);
		}

		@Override
		protected void onPostExecute(ListPublicActiveBean result) {
			if (result != null) {
				if (result.getStatus() == 0) {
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
			}
			onLoad(3);
			getList3 = null;
		}

	}

	/**
	 * Fetches the logged-in user's own activities. The request carries only the login token and
	 * the paging values.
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
			} else {
				if (adapter4.items.size() == 0) {
					return null;
				}
				if (adapter4.items.size() % 20 != 0)
					return null;
			}
			param.setPage(page);
			param.setPage_size(20);
			CommonApi api = new CommonApi();
			return api.activeMy(param);
		}

		@Override
		protected void onPostExecute(ListPublicActiveBean result) {
			if (result != null) {
				if (result.getStatus() == 0) {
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
			}
			onLoad(4);
			getList4 = null;
		}

	}

	/**
	 * Stops both the refresh and load-more indicators of list num (1 to 4) and stamps the refresh
	 * time. Any other value does nothing.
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
		default:
			break;
		}

	}

	/**
	 * Full 20-item pages received per list, used as the next page index for load-more.
	 */
	private int page_1;
	private int page_2;
	private int page_3;
	private int page_4;
	/**
	 * Last non-empty text typed into filter_edit, or null until the user types.
	 */
	private String keywords;

	/**
	 * Backs one list with its items, which the GetListN tasks change on the UI thread. getView
	 * reuses rows through ViewHolder tags.
	 */
	private class Adapter extends BaseAdapter {
		private List<PublicActiveBean> items = new ArrayList<PublicActiveBean>();

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			PublicActiveBean bean = items.get(position);
			ViewHolder holder;
			// A new row is inflated and its child views are looked up once. Recycled rows reuse
			// the holder stored in the tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.pub_active_main_item, parent, false);
				holder = new ViewHolder();
				holder.header = (ImageView) convertView
						.findViewById(R.id.header);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.team = (TextView) convertView.findViewById(R.id.team);
				holder.lever = (TextView) convertView.findViewById(R.id.lever);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.juli = (TextView) convertView.findViewById(R.id.juli);
				holder.statuView = (ImageView) convertView
						.findViewById(R.id.statuView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// resetViewBeforeLoading clears a recycled row's previous image before the new logo
			// arrives.
			loader.displayImage(bean.getLogo(), holder.header, options);
			holder.title.setText(bean.getPlay_course());
			holder.team.setText(bean.getName());
			// Shows joined over total players; for example, 3 joined of 8 gives "3/8".
			holder.lever.setText(String.format("%s/%s", bean.getJoin_number(),
					bean.getPlay_number()));
			holder.date.setText(CommonTool.getDate("" + bean.getEvent_time()));
			int statu = bean.getStatus();
			// Status 1 shows the end badge; every other status shows the start badge.
			if (statu == 1) {
				holder.statuView.setBackgroundResource(R.drawable.end);
			} else {
				holder.statuView.setBackgroundResource(R.drawable.start);
			}
			// A null or blank distance hides the distance view, so rows without a location show no
			// distance.
			if (bean.getDistance() != null
					&& !"".equals(bean.getDistance().trim())) {
				holder.juli.setVisibility(View.VISIBLE);
			} else {
				holder.juli.setVisibility(View.GONE);
			}
			holder.juli.setText("" + bean.getDistance());
			return convertView;
		}

	}

	/**
	 * Caches one row's child views so that recycled rows skip findViewById.
	 */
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
	 * Opens the detail screen for the tapped row of the adapter it was built with.
	 */
	private class OnItemClick implements AdapterView.OnItemClickListener {
		private BaseAdapter adapter;

		public OnItemClick(BaseAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			position--;// 下拉刷新偏转
			if (adapter != null) {
				PublicActiveBean bean = (PublicActiveBean) adapter
						.getItem(position);
				// mask_id is sent as TEAM_ID for type 0 and as QUNID otherwise. relate_id is the
				// activity id in both cases.
				int team_id = bean.getMask_id();
				int active_id = bean.getRelate_id();
				// Type 0 opens AcitveDetail; any other type opens AcitveQunDetail. Each receives
				// the activity id and the row's status.
				if (bean.getType() == 0) {
					Intent intent = new Intent(PubActiveActivity.this,
							AcitveDetail.class);
					Bundle bundle1 = new Bundle();
					bundle1.putInt("active_id", active_id);
					bundle1.putInt("TEAM_ID", team_id);
					bundle1.putInt("STATUS", bean.getStatus());
					intent.putExtras(bundle1);
					startActivity(intent);
				} else {
					Intent intent = new Intent(PubActiveActivity.this,
							AcitveQunDetail.class);
					Bundle bundle1 = new Bundle();
					bundle1.putInt("active_id", active_id);
					bundle1.putInt("QUNID", team_id);
					bundle1.putInt("STATUS", bean.getStatus());
					intent.putExtras(bundle1);
					startActivity(intent);
				}
			}
		}
	}
}
