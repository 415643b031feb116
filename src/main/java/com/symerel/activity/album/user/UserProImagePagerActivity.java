/*
 * Shows a user album's photos full-screen in a swipeable pager, fetches more photos as the user
 * reaches the end, and saves the current photo to external storage. onCreate reads the photo list,
 * the tapped photo and the album from the intent, attaches the pager to the shared data list and
 * jumps to the tapped photo. The page-change listener keeps selectPage and the "n/total" counter
 * current, and calls loadMore on the last page. GetPhotos appends the next batch to the same list
 * and refreshes the adapter. The download button and the long-press dialog both save the photo at
 * selectPage.
 */
package com.symerel.activity.album.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.ListUserAlbumPhotosBean;
import com.symerel.android.common.entity.UserAlbumBean;
import com.symerel.android.common.entity.UserAlbumPhotosBean;
import com.symerel.android.common.params.AlbumPhotosParam;
import com.symerel.android.util.DownloadImage;
import com.symerel.http.provider.Constants;
import com.symerel.photoview.PhotoView;
import com.symerel.util.CommonTool;
import com.symerel.util.FileTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.net.URL;

public class UserProImagePagerActivity extends Activity implements View.OnClickListener {

	static String TAG = "ProImagePagerActivity";
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	// UserAlbumPhotosBean　的集合对象
	private ListUserAlbumPhotosBean data = new ListUserAlbumPhotosBean();
	private SamplePagerAdapter adapter;
	/**
	 * Set by loadMore and cleared in GetPhotos.onPostExecute, so only one page request is in
	 * flight at a time.
	 */
	private boolean loadingMore = false;

	private ViewPager mViewPager;
	private TextView txtcountTextView;// 计数器
	/**
	 * Index of the page on screen. onClick reads it to pick the photo to save, and GetPhotos reads
	 * it to rewrite the counter.
	 */
	private volatile int selectPage = 0;
	Bitmap defaultbmp;

	DisplayImageOptions options;

	private UserAlbumPhotosBean select;
	private UserAlbumBean userAlbumBean;
	/**
	 * Copies the intent's photo list into data and keeps the selected photo and album. If any of
	 * the three extras is absent it returns early, leaving data empty and select and userAlbumBean
	 * null.
	 */
	public void parseParam() {
		ListUserAlbumPhotosBean data = (ListUserAlbumPhotosBean) getIntent()
				.getSerializableExtra("data");
		UserAlbumPhotosBean select = (UserAlbumPhotosBean) getIntent()
				.getSerializableExtra("select");
		UserAlbumBean userAlbumBean  = (UserAlbumBean) getIntent()
				.getSerializableExtra("userAlbumBean");
		if (null == data || null == select || null == userAlbumBean) {
			return;
		}
		this.data.getItems().addAll(data.getItems());
		this.select = select;
		this.userAlbumBean = userAlbumBean;
	}

	/**
	 * Moves the pager to the page whose photo id matches the selected photo, stopping at the first
	 * match. If no id matches, the pager stays on page 0. It needs mViewPager to exist with its
	 * adapter attached, which is why onCreate calls it after setAdapter.
	 */
	public void setInitSelect() {
		for (int i = 0; i < data.getItems().size(); i++) {
			UserAlbumPhotosBean temp = data.getItems().get(i);
			if (temp.getId() == select.getId()) {
				selectPage = i;
				mViewPager.setCurrentItem(i);
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before the adapter is built and the counter is set, because both read the list
		// it fills.
		parseParam();

		defaultbmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);

		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.build();
		setContentView(R.layout.ac_pageview);
		mViewPager = (ViewPager) findViewById(R.id.pager);

		adapter = new SamplePagerAdapter();
		mViewPager.setAdapter(adapter);
		
		txtcountTextView =  (TextView) findViewById(R.id.txtcount);
		// Starts the counter at 1. setInitSelect below moves the pager, and onPageSelected
		// rewrites the counter when the page changes.
		txtcountTextView.setText("1/"+String.valueOf(data.getItems().size()));

		// 监听
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int position) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}
			@Override
            public void onPageSelected(int position) {
				// Example: position 2 in a 20-photo list shows "3/20".
				txtcountTextView.setText(String.valueOf(position+1)+"/"+String.valueOf(data.getItems().size()));
				selectPage = position;
				// Reaching the last page asks for the next batch; with 20 photos this fires at
				// position 19.
				if (position == data.getItems().size() - 1) {
					loadMore();
				}
            }
		});
		setInitSelect();
		findViewById(R.id.leftNav).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.download).setOnClickListener(this);
	}
	//下载大图
	@Override
	public void onClick(View v) {
		// Returns when the list is empty or selectPage is past its end, as when the intent carried
		// no extras.
		if (data.getItems() == null || data.getItems().size() <= selectPage) {
			return;
		}
		String imageUrl = data.getItems().get(selectPage).getUrl();
		
		if (FileTool.existSDCard()) {// 已经插入SD卡
			String save = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + "symerel";
			// Prefers the public Pictures folder when it exists. Otherwise files go under a
			// "symerel" folder at the storage root.
			if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) != null
					&& Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
							.exists()) {
				save = Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_PICTURES).getAbsolutePath();
			}			
			try {
				// The canonical base folder is compared below with the canonical target, so the
				// URL-derived path must resolve inside it.
				File baseDir = new File(save).getCanonicalFile();
				// URL.getFile returns the URL's path plus any query string, and this is appended
				// as a relative path under the save folder.
				save+= File.separator + new URL(imageUrl).getFile();
				File target = new File(save).getCanonicalFile();
				// A URL path with ".." segments that climbs out of the base folder fails this
				// test. The throw is caught below and shows the same failure toast as a missing
				// card.
				if (!target.getPath().startsWith(baseDir.getPath() + File.separator)) {
					throw new IllegalArgumentException(imageUrl);
				}
				Toast.makeText(getApplicationContext(), "保存图片中...",
						Toast.LENGTH_SHORT).show();
				// Saves the raw item URL, not the transformed URL that the pager displays.
				new DownloadImage(getApplicationContext(), imageUrl, save).execute();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "没有查到sd卡,保存失败",
						Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(getApplicationContext(), "没有查到sd卡,保存失败",
					Toast.LENGTH_SHORT).show();
		}
	}

	class SamplePagerAdapter extends PagerAdapter implements
			View.OnLongClickListener {
		private LayoutInflater inflater;

		SamplePagerAdapter() {
			inflater = getLayoutInflater();
		}
		@Override
		public int getCount() {
			return data.getItems().size();
		}
		@Override
		public View instantiateItem(ViewGroup container, int position) {
			View imageLayout = inflater.inflate(
					R.layout.pro_imageshow, container, false);
			PhotoView mImageView = (PhotoView) imageLayout.findViewById(R.id.image);
			
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			
			// Each page loads the photo at its own position in the shared list.
			UserAlbumPhotosBean towDownLaodImgE = data.getItems().get(position);
			String imgUrl = towDownLaodImgE.getUrl();
			// The displayed image uses the URL as returned by CommonTool.qiniuImageAutoRotate.
			imgUrl = CommonTool.qiniuImageAutoRotate(imgUrl);
			imageLoader.displayImage(imgUrl, mImageView,options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
				}
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					// message stays null for any failure type not listed below.
					String message = null;
					switch (failReason.getType()) {
						case IO_ERROR:
							message = "Input/Output error";
							break;
						case DECODING_ERROR:
							message = "Image can't be decoded";
							break;
						case NETWORK_DENIED:
							message = "Downloads are denied";
							break;
						case OUT_OF_MEMORY:
							message = "Out Of Memory error";
							break;
						case UNKNOWN:
							message = "Unknown error";
							break;
					}
					Toast.makeText(UserProImagePagerActivity.this, message, Toast.LENGTH_SHORT).show();
					spinner.setVisibility(View.GONE);
				}
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
					// Stores the loaded URI on the view under the tag key Integer.MAX_VALUE. The
					// long-press listener is attached only after a successful load, so a page that
					// failed offers no save dialog.
					view.setTag(Integer.MAX_VALUE, imageUri);
					view.setOnLongClickListener(SamplePagerAdapter.this);
				} 
			});		
			((ViewPager) container).addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		// 重写的长按监听
		@Override
		public boolean onLongClick(View view) {
			// Offers a single save option. Choosing it calls the activity's onClick with a null
			// view; onClick ignores the view and saves the photo at selectPage.
			CharSequence[] items = { getString(R.string.save_to_local) };
			new AlertDialog.Builder(UserProImagePagerActivity.this).setTitle(
					R.string.alert_msg).setIcon(R.drawable.logo).setItems(items,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							UserProImagePagerActivity.this.onClick(null);
						}
					}).show();
			return true;
		}
	}

	class GetPhotos extends AsyncTask<AlbumPhotosParam, Void, ListUserAlbumPhotosBean> {

		@Override
		protected ListUserAlbumPhotosBean doInBackground(AlbumPhotosParam... params) {
			// Runs off the main thread and uses only the first parameter.
			return new UserApi().albumPhotos(params[0]);
		}
		@Override
		protected void onPostExecute(ListUserAlbumPhotosBean result) {
			loadingMore = false;
			// On a nonzero status, or if the activity is finishing, the list is left unchanged.
			// loadingMore is still cleared, so reaching the last page again retries.
			if (result.getStatus() == 0 && !isFinishing()) {
				data.getItems().addAll(result.getItems());
				adapter.notifyDataSetChanged();
				txtcountTextView.setText(String.valueOf(selectPage+1)+"/"+String.valueOf(data.getItems().size()));
			}
		}
	}

	public void loadMore() {
		if (loadingMore) {
			return;
		}
		loadingMore = true;
		// The request carries the album id, a page size of 20 and, as the cursor, the id of the
		// last photo already loaded.
		AlbumPhotosParam albumParam = new AlbumPhotosParam(Constants.LOGIN_USER.getLogin_token());
		albumParam.setAlbum_id(userAlbumBean.getId());
		albumParam.setPage_size(20);
		albumParam.setLast_cursor(data.getItems().get(data.getItems().size() - 1).getId());
		new GetPhotos().execute(albumParam);
	}
}
