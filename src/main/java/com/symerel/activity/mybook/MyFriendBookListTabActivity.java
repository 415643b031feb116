/*
 * Shows a four-tab address book of friends, teams, groups and nearby friends, stacking the two
 * base activities' setup with its own group list. onCreate wires the views in a fixed order. Each
 * onResume then refreshes the selected tab. The friends tab is refetched on a background thread,
 * and its result comes back through mHandler to be sorted before display. The groups tab loads
 * through MyGroupTask on pull-to-refresh with at most one request in flight, and tapping a group
 * opens its member list.
 */
package com.symerel.activity.mybook;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.activity.ball.addressSort.ClearEditText;
import com.symerel.activity.ballFriendCircle.inviteFriend.InviteManyFriendMainActivity;
import com.symerel.activity.mybook.qunmember.MyQunMemberListActivity;
import com.symerel.activity.qun.QunIndicatorStrategy;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.ListQunBean;
import com.symerel.android.common.entity.QunBean;
import com.symerel.android.common.params.TokenParam;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.SpaceProvider;
import com.symerel.dto.FriendInfoBean;
import com.symerel.util.CommonTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的通讯录列表
 */
public class MyFriendBookListTabActivity extends MyFriendListBaseActivity implements TabHost.OnTabChangeListener, View.OnClickListener {

    private TabHost tabHost;
    /**
     * Backs list3 with groups; it is created at construction, so its items list exists before any
     * fetch result arrives.
     */
    private Adapter adapter3 = new Adapter();
    private XListView list3;
    private XListView list4;
    /**
     * Id of the current tab, written by onTabChanged and read by onResume; it starts at "1", the
     * first tab added, so the first onResume after creation loads the friend list.
     */
    private String selectTabId = "1";
    /**
     * Universal Image Loader used for group logos; it hides the base class field of the same name,
     * so code in this class, adapter3 included, uses this one.
     */
    private ImageLoader loader;
    private DisplayImageOptions options;
    /**
     * Non-null only while a group fetch runs: onRefresh starts one only when this is null, and
     * onPostExecute clears it.
     */
    private MyGroupTask myGroupTask;
    private String keywords;
    private boolean load_host;
    private boolean load_nearby;
    private int page_search;

    /** 搜索相关 */
    private ClearEditText filter_edit; // 搜索输入框

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mybook_list);
        // initViews builds the friend list and search box, and teamInit stores this activity as
        // cxt, which the row inflation of both list adapters depends on.
        initViews(this);
        teamInit(this);
        this.initNearsFrinedView();
        init();
        initTab();
        initList();
        // loader and options are assigned after the lists are wired; adapter3's getView reads
        // both, and rows are drawn only after onCreate returns.
        loader = ImageLoader.getInstance();
        loader.init(ImageLoaderConfiguration.createDefault(this));
        // Missing or failed group logos show qun_default; RGB_565 and EXACTLY scaling keep the
        // decoded bitmaps small.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.qun_default).showImageOnFail(R.drawable.qun_default)
                .resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).build();
    }

    private void initList() {
        list1 = (ListView) findViewById(R.id.list1);
        list2 = (ListView) findViewById(R.id.list2);
        list3 = (XListView) findViewById(R.id.list3);
        list4 = (XListView) findViewById(R.id.list4);
        // Loads the team list for list2 in the background.
        new Task().execute();
        // list3 offers pull-to-refresh only; load-more is off and onLoadMore does nothing.
        list3.setPullRefreshEnable(true);
        list3.setPullLoadEnable(false);
        list3.setAutoLoadEnable(true);
        list3.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A pull while an earlier fetch is still running is ignored, so two results never
                // race to fill adapter3.
                if (myGroupTask == null) {
                    myGroupTask = new MyGroupTask();
                    myGroupTask.execute();
                }
            }

            @Override
            public void onLoadMore() {

            }

        });
        list3.setRefreshTime(getTime());
        list3.setAdapter(adapter3);
        list3.autoRefresh();
        list3.setOnItemClickListener(new OnItemClick(adapter3));

    }

    /**
     * Opens the member list of the tapped group, passing its id as the QUNID extra.
     */
    private class OnItemClick implements AdapterView.OnItemClickListener {
        private BaseAdapter adapter;

        public OnItemClick(BaseAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 列表带有下拉刷新头部，位置需减一
            int p = position - 1;
            if (adapter != null) {
                // With the header counted, the first group row arrives as position 1 and reads
                // items index 0.
                QunBean bean = (QunBean)adapter.getItem(p);
                Intent intent = new Intent(MyFriendBookListTabActivity.this, MyQunMemberListActivity.class);
                intent.putExtra("QUNID", bean.getId());
                startActivity(intent);
            }
        }
    }

    /**
     * items is cleared and refilled in place, never reassigned, so the adapter and onResume always
     * read the same list.
     */
    private class Adapter extends BaseAdapter {

        private List<QunBean> items = new ArrayList<QunBean>();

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
            QunBean bean = items.get(position);
            ViewHolder holder = null;
            // Rows are inflated once and then recycled; the ViewHolder kept as the tag avoids
            // repeated findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(cxt).inflate(R.layout.common_address_item, parent, false);
                holder.title = (TextView)convertView.findViewById(R.id.title);
                holder.num = (TextView)convertView.findViewById(R.id.num);
                holder.province = (TextView)convertView.findViewById(R.id.province);
                holder.header = (ImageView)convertView.findViewById(R.id.header);
                holder.placeView = (ImageView)convertView.findViewById(R.id.placeView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            if (bean != null) {
                holder.title.setText(bean.getTitle());
                // Joining with "" turns the count into text; passing a bare int to setText would
                // be read as a string resource id.
                holder.num.setText("" + bean.getPeople_number());
                holder.province.setText(bean.getPlace());
                bean.getLogo();
                loader.displayImage(CommonTool.getURL64(bean.getLogo()), holder.header, options);
                // INVISIBLE hides the location icon for groups without a place but keeps its
                // space, so rows stay aligned.
                if (bean.getPlace() == null || bean.getPlace().equals("")) {
                    holder.placeView.setVisibility(View.INVISIBLE);
                } else {
                    holder.placeView.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

    }

    class ViewHolder {
        TextView title;
        TextView num;
        TextView province;
        ImageView header;
        ImageView placeView;
    }

    /**
     * Ends the refresh and load-more animations of list3 or list4 and stamps the refresh time; any
     * other number does nothing.
     */
    private void onLoad(int num) {
        switch (num) {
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

    private void init() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.iv_right).setOnClickListener(this);
    }

    /**
     * 构造Tab标签
     */
    private void initTab() {
        // setup() has to come before addTab because this TabHost is found by id instead of being
        // hosted by a TabActivity.
        tabHost = (TabHost)findViewById(R.id.tabHost);
        tabHost.setup();
        // The tab ids "1" to "4" are the strings onResume compares with selectTabId.
        tabHost.addTab(tabHost.newTabSpec("1")
                .setIndicator(new QunIndicatorStrategy(this, R.drawable.nav_left_bg, R.string.myFriend2).getView())
                .setContent(R.id.tab1));
        tabHost.addTab(tabHost.newTabSpec("2")
                .setIndicator(new QunIndicatorStrategy(this, R.drawable.nav_middle_bg, R.string.myTeams).getView())
                .setContent(R.id.tab2));
        tabHost.addTab(tabHost.newTabSpec("3")
                .setIndicator(new QunIndicatorStrategy(this, R.drawable.nav_middle_bg, R.string.myQuns).getView()).setContent(R.id.tab3));
        tabHost.addTab(tabHost.newTabSpec("4")
                .setIndicator(new QunIndicatorStrategy(this, R.drawable.nav_right_bg, R.string.nears_friends).getView())
                .setContent(R.id.tab4));
        tabHost.setOnTabChangedListener(this);

    }

    @Override
    public void onTabChanged(String tabId) {
        if (!load_nearby && tabId.equals("2")) {
        }
        if (!load_host && tabId.equals("3")) {
        }

        // Remembered so that onResume knows which list to refresh.
        selectTabId = tabId;
    }

    @Override
    protected void onResume() {
        // Only the friends tab refetches on resume; the other tabs just redraw what they already
        // hold, and only when that is non-empty.
        if (selectTabId != null) {
            if (selectTabId.equals("1")) {
                new MyThread().start();
                if (SourceDateList != null && SourceDateList.size() > 0) {
                    adapter1.notifyDataSetChanged();
                }
            } else if (selectTabId.equals("2")) {
                if (listSource2 != null && listSource2.size() > 0) {
                    adapter2.notifyDataSetChanged();
                }
            } else if (selectTabId.equals("3")) {
                if (adapter3.items != null && adapter3.items.size() > 0) {
                    adapter3.notifyDataSetChanged();
                }
            } else if (selectTabId.equals("4")) {
                if (adapter4.listSource4 != null && adapter4.listSource4.size() > 0) {
                    adapter4.notifyDataSetChanged();
                }
            }
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:// 返回钮
                finish();
                break;
            case R.id.iv_right:
                startActivity(new Intent(this, InviteManyFriendMainActivity.class));// 打开邀请好友页面
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the user's groups with the login token; status 0 replaces adapter3's rows, and any
     * other status keeps the old ones.
     */
    private class MyGroupTask extends AsyncTask<Void, Void, ListQunBean> {

        @Override
        protected ListQunBean doInBackground(Void... params) {
            TokenParam param = new TokenParam(Constants.LOGIN_USER.getLogin_token());

            return new GroupApi().myGroup(param);
        }

        @Override
        protected void onPostExecute(ListQunBean result) {
            if (result.getStatus() == 0) {
                adapter3.items.clear();
                adapter3.items.addAll(result.getItems());
                adapter3.notifyDataSetChanged();
            }
            // The refresh header is closed and the guard cleared whatever the status, so the next
            // pull can fetch again.
            onLoad(3);
            myGroupTask = null;
        }
    }

    /**
     * 获取朋友
     */
    public class MyThread extends Thread {

        @Override
        public void run() {
            // Runs off the main thread, so it only hands results to mHandler: a non-empty list
            // goes out as message 0, and an empty or null one as message 1, which mHandler
            // ignores, leaving the shown list as it was.
            SpaceProvider provider = SpaceProvider.getInstance();
            try {
                List<FriendInfoBean> list = provider.getMyFriendList("10000", "0");
                if (list != null && list.size() > 0) {
                    mHandler.obtainMessage(0, list).sendToTarget();
                } else {
                    mHandler.obtainMessage(1).sendToTarget();
                }
            } catch (Exception e) {
                // A failed fetch is only logged; no message is sent and the current list stays.
                e.printStackTrace();
            }
        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may update
     * adapter1.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // 根据a-z进行排序源数据
                    SourceDateList = (List<FriendInfoBean>) msg.obj;
                    // SourceDateList is replaced, so later searches in filterData use the new
                    // friends; filledData sets show names and sort letters first, then the list is
                    // sorted and handed to adapter1.
                    filledData(SourceDateList);
                    Collections.sort(SourceDateList, pinyinComparator);
                    adapter1.updateListView(SourceDateList);
                    break;
                default:
                    break;
            }
        };
    };

}
