package com.symerel.activity.hotTeam;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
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
import com.symerel.activity.ball.myball.AddTeamActivity;
import com.symerel.activity.ball.myball.MyBallActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.LastPostTeamInfoBean;
import com.symerel.android.common.entity.MyTeamsBean;
import com.symerel.android.common.params.GetnearsParam;
import com.symerel.android.common.params.HotTeamPageParam;
import com.symerel.android.common.params.MyTeamParam;
import com.symerel.android.common.params.SearchParam;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 球队：四个标签页，我的球队、附近球队、热门球队和按名称搜索。A team the user is in opens its
 * home (MyBallActivity), any other opens as a hot team: from 热门球队 in MyBallActivity, with the
 * badges of its hot-team trends, else in HotBallActivity.
 */
public class HotTeamMainActivity extends Activity implements OnTabChangeListener,
		OnClickListener {
	private static final int PAGE_SIZE = 20;
	private TabHost tabHost;
	private XListView list1;
	private XListView list2;
	private XListView list3;
	private XListView list4;
	private Adapter adapter1 = new Adapter();
	private Adapter adapter2 = new Adapter();
	private Adapter adapter3 = new Adapter();
	private Adapter adapter4 = new Adapter();
	private ImageLoader loader;
	private MyTeamTask myTeamTask;
	private PageTask nearsTeamTask;
	private PageTask hotTeamTask;
	private PageTask searchTeamTask;
	private String keywords;
	private ClearEditText filter_edit;
	private boolean load_nearby;
	private boolean load_host;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.hot_team_main);
		super.onCreate(savedInstanceState);
		loader = ImageLoader.getInstance(this);
		init();
		initTab();
		initList();
	}

	private void init() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.iv_right).setOnClickListener(this);
		filter_edit = (ClearEditText) findViewById(R.id.filter_edit);
		filter_edit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only non-empty text starts a search; clearing the field keeps the last results.
				if (s.length() > 0) {
					keywords = s.toString();
					list4.autoRefresh();
				}
			}
		});
	}

	private void initTab() {
		tabHost = (TabHost) findViewById(R.id.tabHost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("1").setIndicator(indicator(R.string.myTeam)).setContent(R.id.tab1));
		tabHost.addTab(tabHost.newTabSpec("2").setIndicator(indicator(R.string.nearby_Team)).setContent(R.id.tab2));
		tabHost.addTab(tabHost.newTabSpec("3").setIndicator(indicator(R.string.hotTeam)).setContent(R.id.tab3));
		tabHost.addTab(tabHost.newTabSpec("4").setIndicator(indicator(R.string.search_Team)).setContent(R.id.tab4));
		tabHost.setOnTabChangedListener(this);
	}

	/** The tab's label is the indicator itself, so tapping the label selects the tab. */
	private View indicator(int text) {
		TextView view = new TextView(this);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 24, 0, 24);
		return view;
	}

	private void initList() {
		list1 = (XListView) findViewById(R.id.list1);
		list2 = (XListView) findViewById(R.id.list2);
		list3 = (XListView) findViewById(R.id.list3);
		list4 = (XListView) findViewById(R.id.list4);
		// The user's teams come back in one request, so that list has no load-more.
		list1.setPullLoadEnable(false);
		list1.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				if (myTeamTask == null) {
					myTeamTask = new MyTeamTask();
					myTeamTask.execute();
				}
			}

			public void onLoadMore() {
			}
		});
		list2.setXListViewListener(new PageListener(2));
		list3.setXListViewListener(new PageListener(3));
		list4.setXListViewListener(new PageListener(4));
		XListView[] lists = { list1, list2, list3, list4 };
		Adapter[] adapters = { adapter1, adapter2, adapter3, adapter4 };
		for (int i = 0; i < lists.length; i++) {
			lists[i].setPullRefreshEnable(true);
			lists[i].setAutoLoadEnable(true);
			lists[i].setRefreshTime(getTime());
			lists[i].setAdapter(adapters[i]);
			lists[i].setOnItemClickListener(new OnItemClick(adapters[i]));
		}
	}

	private String getTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return formatter.format(new Date());
	}

	public void onTabChanged(String tabId) {
		// Nearby and hot teams load on their first selection, then by pulling.
		if (!load_nearby && tabId.equals("2")) {
			list2.autoRefresh();
			load_nearby = true;
		} else if (!load_host && tabId.equals("3")) {
			list3.autoRefresh();
			load_host = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The user's teams are fetched again each time the screen shows, so teams created,
		// changed or joined in the screens opened from here are listed.
		list1.autoRefresh();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.iv_right:
			startActivity(new Intent(this, AddTeamActivity.class));
			break;
		}
	}

	private static class ViewHolder {
		ImageView logo;
		TextView title;
		TextView place;
		ImageView placeView;
		TextView num;
	}

	private class Adapter extends BaseAdapter {
		private List<LastPostTeamInfoBean> items = new ArrayList<LastPostTeamInfoBean>();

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
			LastPostTeamInfoBean bean = items.get(position);
			ViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.myball_item, parent, false);
				holder = new ViewHolder();
				holder.logo = (ImageView) convertView.findViewById(R.id.team_head);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.place = (TextView) convertView.findViewById(R.id.province);
				holder.placeView = (ImageView) convertView.findViewById(R.id.placeView);
				holder.num = (TextView) convertView.findViewById(R.id.num2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			loader.DisplayDefaultImage(CommonTool.getURL64(bean.getLogo()), holder.logo,
					R.drawable.default_team_header);
			holder.title.setText(bean.getTitle());
			holder.place.setText(bean.getPlace());
			holder.placeView.setVisibility(bean.getPlace() == null || "".equals(bean.getPlace())
					? View.INVISIBLE : View.VISIBLE);
			holder.num.setText(bean.getPeople_number());
			return convertView;
		}
	}

	private class OnItemClick implements OnItemClickListener {
		private Adapter adapter;

		public OnItemClick(Adapter adapter) {
			this.adapter = adapter;
		}

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// the list's header view takes position 0
			TeamInfoBean bean = toTeam((LastPostTeamInfoBean) adapter.getItem(position - 1));
			// No member id (null, empty or "0") means the user is not in the team.
			boolean hot = bean.getTeam_member_id() == null || "".equals(bean.getTeam_member_id())
					|| bean.getTeam_member_id().equals("0");
			Intent intent = new Intent(HotTeamMainActivity.this, hot && adapter != adapter3 ? HotBallActivity.class
					: MyBallActivity.class);
			intent.putExtra("TEAM", bean);
			intent.putExtra("from_hostteam", hot);
			startActivity(intent);
		}
	}

	/** The team as the team screens take it; the rights come as "2,4" and go on as {"2", "4"}. */
	private static TeamInfoBean toTeam(LastPostTeamInfoBean team) {
		TeamInfoBean tib = new TeamInfoBean();
		tib.setId(team.getId() + "");
		tib.setStatus(team.getStatus() + "");
		tib.setTitle(team.getTitle());
		tib.setLogo(team.getLogo());
		tib.setBackground(team.getBackground());
		tib.setDescription(team.getDescription());
		tib.setTeam_intro(team.getTeam_intro());
		tib.setEstablishment_date(team.getEstablishment_date());
		tib.setPeople_number(team.getPeople_number());
		tib.setLeader_user_id(team.getLeader_user_id());
		tib.setLeader_user_name(team.getLeader_user_name());
		tib.setCountry_id(team.getCountry_id());
		tib.setProvince_id(team.getProvince_id());
		tib.setCity_id(team.getCity_id() + "");
		tib.setPlace(team.getPlace());
		tib.setTeam_member_id(team.getTeam_member_id());
		// A team the user is not in has no rights: none, not one empty right.
		tib.setAuthority(team.getAuthority() != null && !"".equals(team.getAuthority())
				? team.getAuthority().split(",") : null);
		return tib;
	}

	/** Refresh and load-more of the paged tabs: 2 nearby, 3 hot, 4 search. */
	private class PageListener implements XListView.IXListViewListener {
		private int tab;

		PageListener(int tab) {
			this.tab = tab;
		}

		public void onRefresh() {
			start(0);
		}

		public void onLoadMore() {
			start(1);
		}

		private void start(int cmd) {
			PageTask task = tab == 2 ? nearsTeamTask : tab == 3 ? hotTeamTask : searchTeamTask;
			// A search starts again on each keystroke; the other tabs wait for the running task.
			if (task != null && !(tab == 4 && cmd == 0)) {
				return;
			}
			task = new PageTask(tab, cmd);
			if (tab == 2) {
				nearsTeamTask = task;
			} else if (tab == 3) {
				hotTeamTask = task;
			} else {
				searchTeamTask = task;
			}
			task.execute();
		}
	}

	/**
	 * One page of nearby, hot or searched teams. cmd 0 starts again at page 1 and replaces the
	 * list; cmd 1 appends the next page, and only after full pages.
	 */
	private class PageTask extends AsyncTask<Void, Void, MyTeamsBean> {
		private int tab;
		private int cmd;
		private Adapter adapter;
		private XListView list;

		PageTask(int tab, int cmd) {
			this.tab = tab;
			this.cmd = cmd;
			adapter = tab == 2 ? adapter2 : tab == 3 ? adapter3 : adapter4;
			list = tab == 2 ? list2 : tab == 3 ? list3 : list4;
		}

		protected MyTeamsBean doInBackground(Void... params) {
			int size = adapter.items.size();
			if (cmd == 1 && (size == 0 || size % PAGE_SIZE != 0)) {
				return null;
			}
			int page = cmd == 0 ? 1 : size / PAGE_SIZE + 1;
			String token = Constants.LOGIN_USER.getLogin_token();
			if (tab == 2) {
				// When no location is stored, the defaults give coordinates 0,0.
				SharedPreferences sp = getSharedPreferences("user_location", MODE_PRIVATE);
				GetnearsParam param = new GetnearsParam(token);
				param.setLongitude(Double.valueOf(sp.getString("longitude", "0")));
				param.setLatitude(Double.valueOf(sp.getString("latitude", "0")));
				param.setPage(page);
				param.setPage_size(PAGE_SIZE);
				return new TeamApi().nearsTeam(param);
			} else if (tab == 3) {
				HotTeamPageParam param = new HotTeamPageParam(token);
				param.setPage(page);
				param.setPage_size(PAGE_SIZE);
				return new TeamApi().hostTeam(param);
			}
			SearchParam param = new SearchParam(token);
			param.setKeywords(keywords);
			param.setPage(page);
			param.setPage_size(PAGE_SIZE);
			return new TeamApi().searchTeam(param);
		}

		protected void onPostExecute(MyTeamsBean result) {
			if (result != null && result.getStatus() == 0) {
				if (cmd == 0) {
					adapter.items.clear();
				}
				adapter.items.addAll(result.getItems());
				adapter.notifyDataSetChanged();
			}
			list.stopRefresh();
			list.stopLoadMore();
			list.setRefreshTime(getTime());
			if (tab == 2) {
				nearsTeamTask = null;
			} else if (tab == 3) {
				hotTeamTask = null;
			} else if (searchTeamTask == this) {
				searchTeamTask = null;
			}
		}
	}

	private class MyTeamTask extends AsyncTask<Void, Void, MyTeamsBean> {
		protected MyTeamsBean doInBackground(Void... params) {
			return new TeamApi().myTeam(new MyTeamParam(Constants.LOGIN_USER.getLogin_token()));
		}

		protected void onPostExecute(MyTeamsBean result) {
			// This tab is always replaced whole.
			if (result.getStatus() == 0) {
				adapter1.items.clear();
				adapter1.items.addAll(result.getItems());
				adapter1.notifyDataSetChanged();
			}
			list1.stopRefresh();
			list1.setRefreshTime(getTime());
			myTeamTask = null;
		}
	}
}
