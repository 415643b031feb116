/*
 * Shows a team album's photos in a full-screen pager with a position counter, loads more photos at
 * the end, and saves the current photo to storage. onCreate reads the "data", "select" and
 * "teamAlbumBean" extras in parseParam and configures the image loader and pager. setInitSelect
 * then moves to the photo whose id matches the selected one. Selecting the last page calls
 * loadMore, which asks TeamApi for 20 photos after the last loaded id; GetPhotos appends them and
 * refreshes the adapter and counter. selectPage is shared by the page listener, the counter and
 * onClick, which downloads the photo at that index. The download button and the long-press dialog
 * both end in onClick.
 */
package com.symerel.activity.ball.myball;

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
import com.symerel.android.api.TeamApi;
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
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.net.URL;

public class ProImagePagerActivity extends Activity implements View.OnClickListener {
	static String TAG = "ProImagePagerActivity";
	private ViewPager mViewPager;
	private SamplePagerAdapter adapter;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	Bitmap defaultbmp;
	/**
	 * Starts empty and is only appended to: parseParam copies the intent's items in, and GetPhotos
	 * adds each further page.
	 */
	private ListTeamPhotoBean data = new ListTeamPhotoBean();
	private TextView txtcountTextView;
	private TeamPhotoBean select;
	private TeamAlbumBean teamAlbumBean;
	/**
	 * Index of the page on screen. onClick saves the photo at this index and GetPhotos uses it for
	 * the counter.
	 */
	private volatile int selectPage = 0;
	/**
	 * True while a GetPhotos request is pending, so reaching the last page again does not send a
	 * second request.
	 */
	private boolean loadingMore = false;
	
	public void parseParam(){
		ListTeamPhotoBean bean = (ListTeamPhotoBean)getIntent().getSerializableExtra("data");
		TeamPhotoBean select = (TeamPhotoBean)getIntent().getSerializableExtra("select");
		TeamAlbumBean teamAlbumBean = (TeamAlbumBean)getIntent().getSerializableExtra("teamAlbumBean");
		// All three extras are required. If any is missing nothing is copied, so data stays empty
		// and select and teamAlbumBean stay null.
		if(bean != null && select !=null && teamAlbumBean != null){
			data.getItems().addAll(bean.getItems());
			this.select = select;
			this.teamAlbumBean = teamAlbumBean;
		}
	}
	
	public void setInitSelect(){
		for(int i = 0; i < data.getItems().size() ; ++i){
			TeamPhotoBean bean = (TeamPhotoBean) data.getItems().get(i);
			// Photos are matched by id, and the first match becomes the current page. If no id
			// matches, the pager stays on page 0.
			if(bean.getId() == this.select.getId()){
				selectPage = i;
				mViewPager.setCurrentItem(i);
				return ;
			}
		}
	}
	
	public void loadMore(){
		if (loadingMore) {
			return;
		}
		loadingMore = true;
		ListAlbumParam albumParam = new ListAlbumParam(Constants.LOGIN_USER.getLogin_token());
		albumParam.setUid(Constants.LOGIN_USER.getIntId());
		albumParam.setTid(teamAlbumBean.getTid());
		albumParam.setAid(teamAlbumBean.getId());
		albumParam.setSize(20);
		// The id of the last loaded photo is sent as the cursor with size 20. With 30 photos
		// loaded, the cursor is the id of the item at index 29.
		albumParam.setCursor(((TeamPhotoBean) data.getItems().get(data.getItems().size()-1)).getId());
		new GetPhotos().execute(albumParam);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parseParam();
		defaultbmp = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// Empty and failed loads show placeholder drawables, and results are cached on disk.
		// RGB_565 stores two bytes per pixel, and each image fades in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		setContentView(R.layout.ac_pageview);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		adapter = new SamplePagerAdapter();
		mViewPager.setAdapter(adapter);
		txtcountTextView = (TextView) findViewById(R.id.txtcount);
		txtcountTextView.setText("1/"+String.valueOf(data.getItems().size()));
		// This listener is registered before setInitSelect, so moving to a photo other than the
		// first passes through onPageSelected and updates the counter. Starting on the last photo
		// also triggers loadMore.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Position 0 of 12 photos shows "1/12".
				txtcountTextView.setText(String.valueOf(position + 1) + "/"
						+ String.valueOf(data.getItems().size()));
				selectPage = position;
				// Selecting the last page sends a loadMore request unless one is already pending.
				if(position == data.getItems().size() - 1){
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
		
		this.findViewById(R.id.download).setOnClickListener(this);
	}

	class SamplePagerAdapter extends PagerAdapter implements View.OnLongClickListener{

		private LayoutInflater inflater = getLayoutInflater();

		@Override
		public int getCount() {
			return data.getItems().size();
		}
		
		@Override
		public View instantiateItem(ViewGroup container, int position) {
			View imageLayout = inflater.inflate(R.layout.pro_imageshow, container, false);
			PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			
			// Each page reads its URL by position from the shared list, so photos appended by
			// GetPhotos become pages after notifyDataSetChanged.
			String imgUrl = ((TeamPhotoBean) data.getItems().get(position)).getUrl();
			
			imgUrl = CommonTool.qiniuImageAutoRotate(imgUrl);
			
			imageLoader.displayImage(imgUrl, photoView, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
				}
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					String message = null;
					// Each failure type is turned into a fixed English message shown in a short
					// toast before the spinner is hidden.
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
					Toast.makeText(ProImagePagerActivity.this, message, Toast.LENGTH_SHORT).show();
					spinner.setVisibility(View.GONE);
				}
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
					// The long-press handler is attached only after the image has loaded, so a
					// page still loading or failed offers no save dialog.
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

		@Override
		public boolean onLongClick(View v) {
			final CharSequence[] items = { getString(R.string.save_to_local) };
			new AlertDialog.Builder(ProImagePagerActivity.this)
					.setTitle(R.string.alert_msg)
					.setIcon(R.drawable.logo)
					.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The dialog's single item calls the activity's onClick with null.
							// That works because onClick ignores its view and saves the photo at
							// selectPage.
							ProImagePagerActivity.this.onClick(null);
						}
					}).show();
			return true;
		}

	}
	
	@Override
	public void onClick(View v) {
		// Nothing is saved when selectPage is beyond the loaded photos.
		if (data.getItems() != null
				&& data.getItems().size() > this.selectPage) {
			String imageUrl = ((TeamPhotoBean) data.getItems().get(selectPage)).getUrl();
			if (FileTool.existSDCard()) {
				// The default target is "symerel" under the storage root. The public Pictures
				// directory replaces it when it exists.
				String filePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ File.separator
						+ "symerel";
				if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) != null
						&& Environment.getExternalStoragePublicDirectory(
								Environment.DIRECTORY_PICTURES).exists()) {
					filePath = Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES).getAbsolutePath();
				}
				try {
					filePath += (File.separator + new URL(imageUrl).getFile());
					Toast.makeText(getApplicationContext(), "保存图片中...",
							Toast.LENGTH_SHORT).show();
					new DownloadImage(getApplicationContext(), imageUrl,
							filePath).execute();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "没有查到sd卡,保存失败",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "没有查到sd卡,保存失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	class GetPhotos extends AsyncTask<ListAlbumParam, Void, ListTeamPhotoBean> {
		@Override
		protected ListTeamPhotoBean doInBackground(ListAlbumParam... params) {
			return new TeamApi().photos(params[0]);
		}

		@Override
		protected void onPostExecute(ListTeamPhotoBean result) {
			// Cleared before the status check, so a failed page does not block later loadMore
			// calls.
			loadingMore = false;
			if (0 == result.getStatus()) { // 成功
				if (!isFinishing()) {// 界面销毁不刷新
					data.getItems().addAll(result.getItems());
					adapter.notifyDataSetChanged();
					// The counter keeps the current position and shows the new total, so "20/20"
					// becomes "20/40" after 20 more photos arrive.
					txtcountTextView.setText(String.valueOf(selectPage + 1) + "/"
							+ String.valueOf(data.getItems().size()));
				}
			}
		}
	}
}
