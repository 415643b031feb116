/*
 * Full-screen pager over the local image paths in the data extra, letting the user mark images as
 * selected up to max_select. Each page loads its file through the shared ImageLoader.
 * onPageSelected keeps the position counter and the checkbox in step with the select list, and
 * tapping the checkbox area adds or removes the current path. Both back and the left icon return
 * the select list as the result, so changes made here reach the caller.
 */
package com.symerel.android.activity.selectimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class FullImageSelectActivity extends Activity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private SamplePagerAdapter mAdapter;
	private ViewPager mViewPager;
	private ArrayList<String> data;
	DisplayImageOptions options;
	private CheckBox checkBox;
	private ArrayList<String> select;
	private TextView selectNumText;
	/**
	 * Upper limit on the select list; with the default of 0, paths can only be removed, never
	 * added.
	 */
	private int max_select = 0;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private TextView txtcountTextView;
	Bitmap defaultbmp;
	/**
	 * Index of the page shown; onPageSelected updates it and the checkbox click reads it.
	 */
	private int currentPic = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		data = getIntent().getStringArrayListExtra("data");
		select = getIntent().getStringArrayListExtra("select");
		max_select = getIntent().getIntExtra("max_select", 0);
		defaultbmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);
		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(this);
		// The shared ImageLoader is initialised with a default configuration before any page asks
		// it for an image.
		imageLoader.init(config);
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.build();
		setContentView(R.layout.full_select_pageview);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		txtcountTextView = (TextView) findViewById(R.id.txtcount);
		selectNumText = (TextView) findViewById(R.id.selectNumText);

		// An alpha of 50 out of 255 leaves the top bar background mostly transparent over the
		// image.
		findViewById(R.id.leftNav).getBackground().setAlpha(50);

		checkBox = (CheckBox) findViewById(R.id.checkBox);
		findViewById(R.id.checkBox_layout).setOnClickListener(this);
		mAdapter = new SamplePagerAdapter();
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setCurrentItem(getIntent().getIntExtra("current", 0));
		// Page 0 is already current and never reaches onPageSelected, so sync the checkbox here.
		if (data.size() > 0) {
			onPageSelected(mViewPager.getCurrentItem());
		}
		// The counter is 1-based: opening at index 2 of 5 images shows 3/5.
		txtcountTextView.setText((getIntent().getIntExtra("current", 0) + 1) + "/"
				+ String.valueOf(data.size()));
		setSelectNumText(select.size());

		findViewById(R.id.iv_left).setOnClickListener(this);

	}

	/**
	 * Shows the selected-count message when the count is positive and clears the text at zero.
	 */
	private void setSelectNumText(int sum) {
		if (sum > 0) {
			selectNumText.setText("已选择" + sum + "张");
		} else {
			selectNumText.setText("");
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		txtcountTextView.setText(String.valueOf(position + 1) + "/"
				+ String.valueOf(data.size()));
		currentPic = position;
		// Membership is checked by path string, so a path listed twice in data shares one
		// selection state.
		String img = data.get(currentPic);
		if (select.contains(img)) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}
	}

	class SamplePagerAdapter extends PagerAdapter {

		private LayoutInflater inflater = getLayoutInflater();

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public View instantiateItem(final ViewGroup container, final int position) {

			View imageLayout = inflater.inflate(R.layout.pro_imageshow,
					container, false);
			final PhotoView photoView = (PhotoView) imageLayout
					.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			String imgUrl = "file://" + data.get(position);
			imageLoader.displayImage(imgUrl, photoView, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
							view.setTag(Integer.MAX_VALUE, imageUri);
						}
					});

			((ViewPager) container).addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is its own key, since instantiateItem returns the inflated layout, so a
			// view matches only itself.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_left) {
			activityReturn();
		} else if (v.getId() == R.id.checkBox_layout) {
			String img = data.get(currentPic);
			if (select.contains(img)) {
				select.remove(img);
				checkBox.setChecked(false);
			} else {
				// A path is added only while the list is below the limit. For example, with
				// max_select 3 and 3 already selected, the tap changes nothing.
				if (max_select > select.size()) {
					select.add(img);
					checkBox.setChecked(true);
				}
			}
			setSelectNumText(select.size());
		}
	}

	@Override
	public void onBackPressed() {
		activityReturn();
	}

	/**
	 * Returns the list object received in the select extra, as edited here, under the data key
	 * with RESULT_OK.
	 */
	private void activityReturn() {
		Intent re = new Intent();
		re.putStringArrayListExtra("data", select);
		setResult(RESULT_OK, re);
		finish();
	}
}
