/*
 * Lists nearby users in a pull-to-refresh XListView, fetched 20 at a time from FriendApi.getnears
 * using the login token and the latitude and longitude saved in the user_location preferences.
 * Both refresh and load-more start a Task, and the shared task field lets only one run at a time.
 * The Task fetches in the background, then on the UI thread replaces or appends the inner
 * Adapter's items, advances page, stops the list's indicators and clears task. Tapping a row opens
 * GolfUserInfoActivity for that user's id.
 */
package com.symerel.activity.ballFriendCircle;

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

public class NearsFriendsActivity extends Activity implements AdapterView.OnItemClickListener {
	private XListView list1;
	private Adapter mAdapter = new Adapter();
	private Task task;
	/**
	 * Next page index to request: a refresh resets it to 0, and it advances only when a full page
	 * of 20 arrives.
	 */
	private int page;

	private DisplayImageOptions options;
	private ImageLoader loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearsfriends);

		list1 = (XListView) findViewById(R.id.list1);
		list1.setPullRefreshEnable(true);
		list1.setPullLoadEnable(true);
		list1.setAutoLoadEnable(true);
		list1.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// A non-null task means a fetch is still running, so this pull is ignored;
				// onPostExecute clears the field again.
				if (task == null) {
					task = new Task();
					task.execute();
				}
			}

			@Override
			public void onLoadMore() {
				if (task == null) {
					task = new Task();
					// non-zero: append the next page instead of reloading
					task.cmd = 1;
					task.execute();
				}

			}
		});

		list1.setRefreshTime(getTime());
		list1.setAdapter(mAdapter);
		list1.setOnItemClickListener(this);
		list1.autoRefresh();

		loader = ImageLoader.getInstance();
		// Sets up the shared ImageLoader singleton with its default configuration; the options
		// give rows the defaultheader image for an empty or failed avatar URL, disk caching and
		// RGB_565 bitmaps.
		loader.init(ImageLoaderConfiguration.createDefault(this));
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.defaultheader).showImageOnFail(R.drawable.defaultheader)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.build();

		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private String getTime() {
		// Formats the current time as month-day and 24-hour hour:minute for the list's
		// last-refresh label.
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	/**
	 * Stops both the refresh and the load-more indicator whichever one started the task, then
	 * stamps the refresh time.
	 */
	private void onLoad() {
		list1.stopRefresh();
		list1.stopLoadMore();
		list1.setRefreshTime(getTime());
	}

	/**
	 * ListView
	 */
	private class Adapter extends BaseAdapter {
		private List<NearsFriend> items = new ArrayList<NearsFriend>();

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
			NearsFriend bean = items.get(position);

			ViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.nearsfriends_item, parent, false);
				holder = new ViewHolder();
				holder.headView = (ImageView) convertView
						.findViewById(R.id.headView);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.mobile = (TextView) convertView
						.findViewById(R.id.mobile);
				holder.inviteRegister = (TextView) convertView
						.findViewById(R.id.inviteRegister);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			loader.displayImage(bean.getUser_avatar(), holder.headView, options);

			holder.title.setText(bean.getName());
			// A null phone shows nothing, a blank one shows *** and any other value is shown as
			// given.
			if(bean.getPhone_number() !=null){
				if("".equals(bean.getPhone_number().trim())){
					holder.mobile.setText("***");
				}else{
					holder.mobile.setText(bean.getPhone_number());
				}
			}else{
				holder.mobile.setText("");
			}
			
			holder.inviteRegister.setText(bean.getDistance());
			return convertView;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 of the list is taken by the XListView header, so position 1 maps to items index 0.
		NearsFriend bean = mAdapter.items.get(position - 1);
		if (bean != null) {
			Intent intent = new Intent(this,GolfUserInfoActivity.class);
			intent.putExtra(GolfUserInfoActivity.USER_ID, bean.getUser_id());
			startActivity(intent);
		}

	}

	/**
	 * ViewHolder
	 */
	private static class ViewHolder {
		ImageView headView;
		TextView title;
		TextView mobile;
		TextView inviteRegister;
	}

	private class Task extends AsyncTask<Void, Void, ListNearsFriend> {

		/**
		 * 0 means a refresh that restarts at page 0 and clears the list; 1 appends the next page.
		 */
		private int cmd;

		@Override
		protected ListNearsFriend doInBackground(Void... param) {

			NearsParam body = new NearsParam(Constants.LOGIN_USER.getLogin_token());
			SharedPreferences user_location = getSharedPreferences("user_location",Activity.MODE_PRIVATE);
			// Missing coordinates are sent as the string "0".
			String latitude = user_location.getString("latitude", "0");
			String longitude = user_location.getString("longitude", "0");
			body.setLongitude(longitude);
			body.setLatitude(latitude);

			if (cmd == 0) {
				page = 0;
			} else if (mAdapter.items.size() == 0 || mAdapter.items.size() % 20 != 0) {
				return null;
			}
			body.setPage(page);
			body.setPage_size(20);

			return new FriendApi().getnears(body);
		}

		@Override
		protected void onPostExecute(ListNearsFriend result) {
			if (result != null) {
				// Status 0 is taken as success; any other status, like a null result, leaves the
				// items untouched.
				if (result.getStatus() == 0) {
					if (cmd == 0) {
						mAdapter.items.clear();
					}
					// Only a full page moves page forward, and after a short page the size is no
					// longer a multiple of 20, so further load-more calls fetch nothing.
					if (result.getItems().size() == 20) {
						page++;
					}
					mAdapter.items.addAll(result.getItems());
					mAdapter.notifyDataSetChanged();
				}
			}
			onLoad();
			// Clearing task lets the next refresh or load-more start.
			task = null;
		}
	}

}
