package com.symerel.activity.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.symerel.R;
import com.symerel.android.service.ad.ADObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Shows an advertisement image from a local file and closes itself after the ad's show time or
 * when the close area is tapped.
 */
public class ShowADActivity extends Activity {
	private Handler handler = new Handler();
	/**
	 * Display time in milliseconds; 3000 is used when the ad gives 0.
	 */
	private long showTime = 3000;
	/**
	 * Cleared on the first close so the timer and the close button cannot both call finish.
	 */
	boolean isShow = true;
	ADObject mData;
	LinearLayout mClose;
	private ImageView mAD;

	public static String ADIMAGEPATH = "ad_image_path";
	protected ImageLoader imageLoader;
	DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_ad);
		imageLoader = ImageLoader.getInstance();
		// The shared loader is configured here with defaults before any image is displayed.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.build();

		mAD = (ImageView) findViewById(R.id.iv_ad_image);
		mClose = (LinearLayout) findViewById(R.id.close);
		mClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeWindow();
			}
		});
		init();
	}

	private void closeWindow() {
		if (isShow) {
			finish();
			isShow = false;
		}
	}

	@Override
	protected void onDestroy() {
		// Drops the pending auto-close runnable so it cannot run after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void init() {
		mData = (ADObject) getIntent().getSerializableExtra(ADIMAGEPATH);
		// The ad's image path is a local file, so it is turned into a file URI for the loader.
		String path = "file://" + mData.getImagePath();
		imageLoader.displayImage(path, mAD, options, null);
		if (mData.getShow_time() != 0)
			showTime = mData.getShow_time() * 1000L;
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				closeWindow();
			}
		}, showTime);
	}
}
