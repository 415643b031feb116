package com.symerel.activity.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.util.DownloadImage;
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
import java.util.ArrayList;

/**
 * Full-screen pager over a post's photos: "data" holds their addresses, "select" the one to open
 * at, and "download" whether the current photo may be saved (only the user's own photos).
 */
public class ImagePagerActivity extends Activity implements View.OnClickListener {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private ArrayList<String> data = new ArrayList<String>();
	private TextView txtcount;
	private int selectPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> urls = getIntent().getStringArrayListExtra("data");
		if (urls != null) {
			data.addAll(urls);
		}
		selectPage = getIntent().getIntExtra("select", 0);
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		setContentView(R.layout.ac_pageview);
		txtcount = (TextView) findViewById(R.id.txtcount);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new Adapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectPage = position;
				txtcount.setText((position + 1) + "/" + data.size());
			}
		});
		pager.setCurrentItem(selectPage);
		txtcount.setText((selectPage + 1) + "/" + data.size());
		findViewById(R.id.leftNav).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		View download = findViewById(R.id.download);
		download.setVisibility(getIntent().getBooleanExtra("download", false) ? View.VISIBLE : View.GONE);
		download.setOnClickListener(this);
	}

	/** Saves the photo on screen to the Pictures folder (or "symerel" on the storage). */
	@Override
	public void onClick(View v) {
		if (selectPage >= data.size()) {
			return;
		}
		String imageUrl = data.get(selectPage);
		if (!FileTool.existSDCard()) {
			Toast.makeText(this, "没有查到sd卡,保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		String save = dir != null && dir.exists() ? dir.getAbsolutePath()
				: Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "symerel";
		try {
			File baseDir = new File(save).getCanonicalFile();
			File target = new File(save + File.separator + new URL(imageUrl).getFile()).getCanonicalFile();
			if (!target.getPath().startsWith(baseDir.getPath() + File.separator)) {
				throw new IllegalArgumentException(imageUrl);
			}
			Toast.makeText(this, "保存图片中...", Toast.LENGTH_SHORT).show();
			new DownloadImage(getApplicationContext(), imageUrl, target.getPath()).execute();
		} catch (Exception e) {
			Toast.makeText(this, "没有查到sd卡,保存失败", Toast.LENGTH_SHORT).show();
		}
	}

	private class Adapter extends PagerAdapter {

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = getLayoutInflater().inflate(R.layout.pro_imageshow, container, false);
			PhotoView image = (PhotoView) page.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) page.findViewById(R.id.loading);
			imageLoader.displayImage(CommonTool.qiniuImageAutoRotate(data.get(position)), image, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							spinner.setVisibility(View.GONE);
						}
					});
			container.addView(page, 0);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
