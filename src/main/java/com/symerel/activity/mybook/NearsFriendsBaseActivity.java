/*
 * Shows a paged list of nearby users, fetched from the friend API in pages of 20 using the
 * location saved in preferences, with pull-to-refresh and load-more on an XListView. A subclass or
 * caller must run initNearsFrinedView after the layout set in onCreate exists. The listeners start
 * a Task only when the shared task field is null, and Task.onPostExecute clears it, so at most one
 * fetch runs at a time. Task and the activity share page, the next page index to request, and the
 * adapter's listSource4, which only onPostExecute changes.
 */
package com.symerel.activity.mybook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.activity.ball.addressSort.GolfUserInfoActivity;
import com.symerel.android.api.FriendApi;
import com.symerel.android.common.entity.ListNearsFriend;
import com.symerel.android.common.entity.NearsFriend;
import com.symerel.android.common.params.NearsParam;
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

public class NearsFriendsBaseActivity extends Activity{
    
    public DisplayImageOptions options;
    public ImageLoader loader;
    /**
     * Created when the activity is built, so the list view and Task always see the same adapter
     * instance.
     */
    public Adapter adapter4 = new Adapter();
    public XListView list4;
    /**
     * Next page index to request. A refresh resets it to 0, and only a full page of 20 moves it
     * forward.
     */
    public int page;
    /**
     * Non-null while a fetch is running. It guards against starting a second Task.
     */
    public Task task;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nearsfriends);
    }
    
    /**
     * Needs the nearsfriends layout already set, because it looks up list4. The loader and options
     * are set after autoRefresh, but rows are only added in onPostExecute, which runs on the main
     * thread after this method returns.
     */
    public void initNearsFrinedView(){
        list4 = (XListView) findViewById(R.id.list4);
        list4.setPullRefreshEnable(true);
        list4.setPullLoadEnable(true);
        list4.setAutoLoadEnable(true);
        list4.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (task == null) {
                    // A new Task has cmd 0, which reloads from page 0 and replaces the list.
                    task = new Task();
                    task.execute();
                }
            }

            @Override
            public void onLoadMore() {
                if (task == null) {
                    task = new Task();
                    // cmd 1 asks for the next page, to be appended to the current rows.
                    task.cmd = 1;
                    task.execute();
                }
            }
        });
        list4.setRefreshTime(getTime());
        list4.setAdapter(adapter4);
        list4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one to skip the list's leading header row, so tapping position 1 opens
                // listSource4 item 0.
                NearsFriend bean = adapter4.listSource4.get(position - 1);
                if (bean != null) {
                    Intent intent = new Intent(NearsFriendsBaseActivity.this,
                            GolfUserInfoActivity.class);
                    intent.putExtra(GolfUserInfoActivity.USER_ID, bean.getUser_id());
                    startActivity(intent);
                }
            }
        });
        list4.autoRefresh();
        loader = ImageLoader.getInstance();
        loader.init(ImageLoaderConfiguration.createDefault(this));
        
        options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.defaultheader)
        .showImageOnFail(R.drawable.defaultheader)
        .resetViewBeforeLoading(true)  
        .cacheOnDisk(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .considerExifParams(true)
        .build();
}
    
    /**
     * Formats the current time as month-day hour:minute, shown as the last refresh time.
     */
    public String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * Stops both the refresh and the load-more indicators, whichever one ran. Every Task ends
     * here, even one that failed or returned null.
     */
    public void onLoad() {
        list4.stopRefresh();
        list4.stopLoadMore();
        list4.setRefreshTime(getTime());
    }
    
    
    public static class ViewHolder{
        ImageView headView;
        TextView title;
        TextView mobile;
        TextView inviteRegister;
    }
    
    public class Adapter extends BaseAdapter {
        
        /**
         * Changed only in onPostExecute on the main thread, always followed by
         * notifyDataSetChanged.
         */
        public List<NearsFriend> listSource4 = new ArrayList<NearsFriend>();
        
        public Adapter(){
            
        }
        @Override
        public int getCount() {
            return listSource4.size();
        }

        @Override
        public Object getItem(int position) {
            return listSource4.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NearsFriend bean = listSource4.get(position);
            ViewHolder holder = null;
            // A recycled row reuses the views cached in its tag instead of inflating and looking
            // them up again.
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.nearsfriends_item, parent, false);
                holder = new ViewHolder();
                holder.headView = (ImageView) convertView.findViewById(R.id.headView);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.mobile = (TextView) convertView.findViewById(R.id.mobile);
                holder.inviteRegister = (TextView) convertView.findViewById(R.id.inviteRegister);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            loader.displayImage(bean.getUser_avatar(), holder.headView, options);
            holder.title.setText(bean.getName());
            
            // A null phone shows nothing, and a blank or whitespace-only phone shows "***". Any
            // other value is shown as is.
            if(bean.getPhone_number()!=null){
                if("".equals(bean.getPhone_number().trim())){
                    holder.mobile.setText("***");
                }else{
                    holder.mobile.setText(bean.getPhone_number());
                }
            }else{
                holder.mobile.setText("");
            }
            // The inviteRegister view holds the distance in this layout.
            holder.inviteRegister.setText(bean.getDistance());
            return convertView;
        }
        
    }
    
    public class Task extends AsyncTask<Void, Void, ListNearsFriend> {

        /**
         * 0 means refresh from the first page, and any other value means load more.
         */
        public int cmd;

        @Override
        protected ListNearsFriend doInBackground(Void... params) {
            NearsParam returnNearsParam = new NearsParam(Constants.LOGIN_USER.getLogin_token());
            SharedPreferences sharedPreferences = getSharedPreferences("user_location",
                    Activity.MODE_PRIVATE);
            // Falls back to "0" for both coordinates when no location has been saved.
            String lat = sharedPreferences.getString("latitude", "0");
            String lng = sharedPreferences.getString("longitude", "0");
            returnNearsParam.setLongitude(lng);
            returnNearsParam.setLatitude(lat);
            if (cmd == 0) {
                page = 0;
            } else {
                // A load-more stops when the list is empty or its size is not a multiple of 20,
                // because a short last page means there is no more data. For example, 40 rows
                // request page 2, while 45 rows return null.
                if (adapter4.listSource4.size() == 0 || adapter4.listSource4.size() % 20 != 0) {
                    // A null result still reaches onPostExecute, which stops the indicators and
                    // clears task.
                    return null;
                }
            }
            returnNearsParam.setPage(page);
            returnNearsParam.setPage_size(20);
            FriendApi friendApi = new FriendApi();

            return friendApi.getnears(returnNearsParam);
        }

        @Override
        protected void onPostExecute(ListNearsFriend result) {
            // Only a non-null result with status 0 changes the rows. Otherwise the list stays as
            // it was.
            if (result != null && result.getStatus() == 0) {
                if (cmd == 0) {
                    adapter4.listSource4.clear();
                }
                // A full page of 20 moves page forward, for example from 1 to 2. A shorter page
                // leaves page unchanged, and the guard above then blocks any further load-more.
                if (result.getItems().size() == 20) {
                    page++;
                }
                adapter4.listSource4.addAll(result.getItems());
                adapter4.notifyDataSetChanged();
            }
            onLoad();
            // Clearing the guard lets the next pull or scroll start a new fetch.
            task = null;
        }

    }
}
