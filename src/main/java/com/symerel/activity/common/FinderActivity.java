/*
 * Shows a grid of entries that each open another screen. One built-in entry is added first, and
 * entries fetched from the server in the background are appended when the response has status 0.
 * Tapping a cell starts the item's activity class, or the in-app browser when no class is set.
 * Web-type items also pass their address as the "url" extra. Each cell shows a bundled drawable
 * when the item has a nonzero icon resource, and otherwise an image loaded from the item's icon
 * address through the shared image loader.
 */
package com.symerel.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.common.finder.FinderBean;
import com.symerel.activity.report.user.statistics.ScoreCardMain;
import com.symerel.android.api.CommonApi;
import com.symerel.android.browser.SymeRelBrowser;
import com.symerel.android.common.entity.FinderItem;
import com.symerel.android.common.params.TokenParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 
  * 发现
  *
 */
public class FinderActivity  extends Activity{

	/**
	 * Type codes compared with FinderItem.getType(); only T_WEB changes the click behaviour, by
	 * adding the url extra.
	 */
	private static  int T_APP = 0; //表示是应用
	
	private static  int T_WEB = 1; //表示是web
	
	private LinearLayout  mLeft;
	
	private GridView mGridView;
	
	private Activity mContext;
	
	/**
	 * Backing list for the grid, read by the adapter and by the click handler. The default entry
	 * stays at index 0 and server entries follow it, so a grid position is also the list index.
	 */
	List<FinderItem> mDatas = new ArrayList<FinderItem>();
	
	DataAdapter mAdapter;
	
	private ImageLoader loader;
	
	private DisplayImageOptions options;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finder);
		mLeft = (LinearLayout) findViewById(R.id.iv_left);
		mGridView =  (GridView) findViewById(R.id.finder_gridview);
		initData();
		initDisplayUtils();
	}
	
	/**
	 * Sets up the image loader and options that getView uses for items with no local icon. A
	 * missing or failed image address falls back to the default drawable.
	 */
	private void initDisplayUtils(){
		loader = ImageLoader.getInstance();
		loader.init(ImageLoaderConfiguration.createDefault(this));
		options = new DisplayImageOptions.Builder().
												showImageForEmptyUri(R.drawable.qun_default).//设置图片Uri为空或是错误的时候显示的图片
												showImageOnFail(R.drawable.qun_default).resetViewBeforeLoading(true).
												cacheOnDisk(true).//设置下载的图片是否缓存在SD卡中
												imageScaleType(ImageScaleType.EXACTLY). //设置图片以如何的编码方式显示
												bitmapConfig(Bitmap.Config.RGB_565).//设置图片的解码类型
												considerExifParams(true). //是否考虑JPEG图像EXIF参数（旋转，翻转）
												build();
	}
	
	/**
	 * The order matters here. The default entry is added before the adapter is attached, and the
	 * server fetch starts last, so fetched items always land after the default entry.
	 */
	private void initData(){
		addDefeaut();
		mAdapter = new DataAdapter();
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(android.widget.AdapterView<?> parent,
					View view, int position, long id) {
					FinderItem item = mDatas.get(position);
					Class<?> clazz = item.getClazz();
					if(clazz == null)// 如果没有设置类，默认是浏览器
						clazz = SymeRelBrowser.class;
					Intent intent = new Intent(mContext,clazz);
					if(item.getType() == T_WEB)// 如果是web类型，传地址
						intent.putExtra("url",item.getItemUrl());
					if(intent!=null)
						startActivity(intent);
			}
		});
		
		mLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		// mTask works as a single-request guard: a fetch starts only when none is pending, and
		// onPostExecute clears the field.
		if (mTask == null) {
			mTask = new GetMenueTask();
			mTask.execute();
		}
		
	}
	
	/**
	 * 添加默认的一些列表
	 */
	private void addDefeaut(){
		// The score card entry has a local icon resource, so getView never loads it over the
		// network. It also has a class, so a tap opens it directly instead of the browser.
		FinderItem scoreItem = new FinderItem();
		scoreItem.setItemName("记分卡");
		scoreItem.setType(T_APP);
		scoreItem.setIconResource(R.drawable.recoder_sorce);
		scoreItem.setClazz(ScoreCardMain.class);
		mDatas.add(scoreItem);
	}
	
	/**
	 * 从服务器获取菜单列表
	 */
	GetMenueTask mTask;
	/**
	 * Fetches the menu with the logged-in user's token on a background thread; the result comes
	 * back to onPostExecute on the main thread.
	 */
	class GetMenueTask extends AsyncTask<Void, Void, FinderBean>{

		@Override
		protected FinderBean doInBackground(Void... params) {
			// Constants.LOGIN_USER must already be set, because it is dereferenced here off the
			// main thread.
			TokenParam param = new TokenParam(Constants.LOGIN_USER.getLogin_token());
			return new CommonApi().getFinderMenue(param);
		}

		@Override
		protected void onPostExecute(FinderBean result) {
			Log.e("main", "返回的结果"+(result==null));
			if(result != null)
				Log.e("main", "返回的结果"+result.getItems().toString());
			// Clearing the guard lets initData start another fetch if it runs again.
			mTask = null;
			super.onPostExecute(result);
			// Only a non-null response with status 0 is merged; any other result leaves the grid
			// unchanged.
			if(result !=null && result.getStatus() == 0){
				// Appends rather than replaces, which keeps the default entry at index 0.
				mDatas.addAll(result.getItems());
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	
	class DataAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return  mDatas.isEmpty()? 0:mDatas.size();
		}

		@Override
		public FinderItem getItem(int position) {
			// Returns null only when the list is empty; a position out of range on a non-empty
			// list throws from the list.
			return mDatas.isEmpty()?null:mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder  holder = null;
			// A recycled cell carries its ViewHolder in its tag, so findViewById runs only once
			// per inflated cell.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.finder_item, null);
				holder.ivIcon = (ImageView) convertView.findViewById(R.id.finder_item_icon);
				holder.tvName = (TextView) convertView.findViewById(R.id.finder_item_text);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			FinderItem item = getItem(position);
			// resetViewBeforeLoading in the options clears a recycled cell's old picture before
			// the network image arrives, so a stale icon is not shown.
			if(item.getIconResource() == 0)// 如果没有本地加载，使用网络加载
				loader.displayImage(CommonTool.getURL64(item.getItemIcon()), holder.ivIcon, options);
			else // 有本地资源，加上本地资源
				holder.ivIcon.setImageResource(item.getIconResource());
			holder.tvName.setText(item.getItemName());
			return convertView;
		}
	}
	
	/**
	 * Keeps the two child views of one grid cell so that rebinding a recycled cell skips the
	 * lookups.
	 */
	class ViewHolder{
		ImageView ivIcon;
		TextView tvName;
	}
}
