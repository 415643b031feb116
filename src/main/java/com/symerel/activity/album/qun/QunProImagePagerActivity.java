/*
 * Shows a group album's photos in a swipeable pager and saves the current photo to external
 * storage. parseParam copies the intent's photo list, selected photo and album into fields, and
 * setInitSelect then moves the pager to the selected photo. Reaching the last page calls loadMore,
 * which runs GetPhotos to fetch up to 20 more photos after the last loaded id and append them to
 * the same list the adapter reads. selectPage records the page on screen, and both the download
 * button and the long-press menu use it to pick the photo to save.
 */
package com.symerel.activity.album.qun;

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
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.ListTeamPhotoBean;
import com.symerel.android.common.entity.TeamAlbumBean;
import com.symerel.android.common.entity.TeamPhotoBean;
import com.symerel.android.common.params.ListAlbumParam;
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

public class QunProImagePagerActivity extends Activity implements View.OnClickListener {
	static String TAG = "ProImagePagerActivity";

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private TextView txtcountTextView;
	private SamplePagerAdapter adapter;
	/**
	 * Starts empty and is the one backing list for the adapter, the counter and downloads. Items
	 * are only ever appended, so existing page indexes stay valid.
	 */
	private ListTeamPhotoBean data = new ListTeamPhotoBean();
	private TeamPhotoBean select;
	DisplayImageOptions options;
	
	/**
	 * Kept in step by onPageSelected and setInitSelect, and read by onClick to choose which photo
	 * to save.
	 */
	private volatile int selectPage = 0;
	
	/**
	 * Stops a second GetPhotos from starting while one is running. GetPhotos.onPostExecute clears
	 * it whatever the status.
	 */
	private boolean loadingMore = false;
	
	Bitmap defaultbmp;
	private ViewPager mViewPager;
	
	private TeamAlbumBean teamAlbumBean;
	
	/**
	 * All three extras must be present. If any is missing nothing is copied, the pager stays
	 * empty, and select and teamAlbumBean stay null.
	 */
	public void parseParam() {
		ListTeamPhotoBean param = (ListTeamPhotoBean)getIntent().getSerializableExtra("data");
		TeamPhotoBean select = (TeamPhotoBean)getIntent().getSerializableExtra("select");
		TeamAlbumBean teamAlbumBean  = (TeamAlbumBean)getIntent().getSerializableExtra("teamAlbumBean");
		
		if (param != null && select != null && teamAlbumBean != null) {
			this.data.getItems().addAll(param.getItems());
			this.select = select;
			this.teamAlbumBean = teamAlbumBean;
		}
	}
	
	/**
	 * Matches on id rather than on the object, because the extras are deserialized copies. If no
	 * id matches, selectPage stays 0 and the pager stays on the first page. Example: ids [5, 8, 9]
	 * with a selected id of 8 gives page 1.
	 */
	public void setInitSelect() {
		for (int i = 0; i < data.getItems().size(); i++) {
			TeamPhotoBean p = data.getItems().get(i);
			if (p.getId() == select.getId()) {
				selectPage = i;
				mViewPager.setCurrentItem(i);
				break;
			}
		}
	}
	
	/**
	 * The cursor is the id of the last loaded photo, so the request asks for the batch that
	 * follows it. This needs at least one item in the list.
	 */
	public void loadMore() {
		if (loadingMore) {
			return;
		}
		loadingMore = true;
		ListAlbumParam param = new ListAlbumParam(Constants.LOGIN_USER.getLogin_token());
		param.setAid(teamAlbumBean.getId());
		param.setSize(20);

		param.setCursor(data.getItems().get(data.getItems().size() - 1).getId());
		new GetPhotos().execute(param);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		parseParam();
		defaultbmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		
		
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// Missing URLs show ic_empty and failed loads show ic_error. RGB_565 uses 2 bytes per
		// pixel instead of 4 for ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.build();
		

		setContentView(R.layout.ac_pageview);
		
		 mViewPager = (ViewPager) findViewById(R.id.pager);
		adapter = new SamplePagerAdapter();
		mViewPager.setAdapter(adapter);

		txtcountTextView = (TextView) findViewById(R.id.txtcount);
		// The counter is 1-based. It starts at "1/N" and is rewritten by onPageSelected and when more photos arrive.
		txtcountTextView.setText("1/"
				+ String.valueOf(data.getItems().size()));
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageSelected(int position) {
				txtcountTextView.setText(String.valueOf(position + 1)+ "/"+ String.valueOf(data.getItems().size()));
				selectPage = position;
				// Selecting the last page asks for the next batch. Repeat selections while a
				// request is running are dropped by loadingMore.
				if (position == data.getItems().size() - 1) {
					loadMore();
				}
			}
		});
		
		setInitSelect();
		
		findViewById(R.id.leftNav).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.download).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Covers an empty list, or a selectPage past the end of it.
		if (data.getItems() == null || data.getItems().size() <= selectPage) {
			return;
		}
		
		
		String url = data.getItems().get(selectPage).getUrl();
		
		if (FileTool.existSDCard()) {
			// The "symerel" folder under the storage root is only used when the public Pictures
			// directory is missing.
			String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "symerel";
			// The public Pictures directory is preferred whenever it exists.
			if (Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES) != null && 
					Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES).exists()) {
				savePath = Environment
						.getExternalStoragePublicDirectory(
								Environment.DIRECTORY_PICTURES)
						.getAbsolutePath();
			}
			try {
				savePath += File.separator + new URL(url).getFile();
				Toast.makeText(getApplicationContext(), "保存图片中...", Toast.LENGTH_SHORT).show();
				new DownloadImage(getApplicationContext(), url, savePath).execute();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "没有查到sd卡,保存失败", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getApplicationContext(), "没有查到sd卡,保存失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * The API call runs off the UI thread. Results are merged on the UI thread in onPostExecute.
	 */
	class GetPhotos extends AsyncTask<ListAlbumParam, Void, ListTeamPhotoBean>  {
		@Override
		protected ListTeamPhotoBean doInBackground(ListAlbumParam... params) {
			return new GroupApi().photos(params[0]);
		}
		@Override
		protected void onPostExecute(ListTeamPhotoBean result) {
			loadingMore = false;
			// Only status 0 appends. The isFinishing check keeps a closing activity's views
			// untouched. The counter is rebuilt from selectPage because the total has grown.
			if (0 == result.getStatus() && !QunProImagePagerActivity.this.isFinishing()) {
				QunProImagePagerActivity.this.data.getItems().addAll(result.getItems());
				adapter.notifyDataSetChanged();
				txtcountTextView.setText(String.valueOf(selectPage + 1) + "/" + String.valueOf(data.getItems().size()));
			}
		}
	}
	
	/**
	 * Reads the activity's list directly, so getCount reflects appended photos once
	 * notifyDataSetChanged is called.
	 */
	class SamplePagerAdapter extends PagerAdapter implements View.OnLongClickListener {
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
			final View imageLayout = inflater.inflate(R.layout.pro_imageshow,
					container, false);
			PhotoView photoView = (PhotoView) imageLayout
					.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);

			String imgUrl =  data.getItems().get(position).getUrl();
			// The display URL is passed through qiniuImageAutoRotate, while a saved file is
			// downloaded from the raw URL in the list.
			imgUrl = CommonTool.qiniuImageAutoRotate(imgUrl);

			imageLoader.displayImage(imgUrl, photoView, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							String message = null;
							// Maps each listed failure type to a toast message shown to the user.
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
							Toast.makeText(QunProImagePagerActivity.this, message, Toast.LENGTH_SHORT).show();
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
							//将图片链接写到 ImageView 的 Tag 中
							view.setTag(Integer.MAX_VALUE, imageUri);
							// The long-press save menu is attached only after a successful load,
							// so a photo that failed to load cannot be saved this way.
							view.setOnLongClickListener(SamplePagerAdapter.this);
						}
					});
			((ViewPager) container).addView(imageLayout, 0);
			return imageLayout;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes exactly the view that instantiateItem returned, which isViewFromObject
			// matches by identity.
			container.removeView((View) object);
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public boolean onLongClick(final View v) {
			CharSequence[] items = {
				getString(R.string.save_to_local)
			};
			new AlertDialog.Builder(QunProImagePagerActivity.this)
					.setTitle(R.string.alert_msg).setIcon(R.drawable.logo)
					.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Reuses the download button's handler with a null view. It saves the
							// photo at selectPage, which is the page currently shown.
							QunProImagePagerActivity.this.onClick(null);
						}
					}).show();

			return true;
		}
	}
}
