/*
 * Shows share images and avatars through a caller-supplied ImageLoader, falling back to a default
 * drawable when the URL is null, and looks up a share image's local path. Instances come from a
 * lazily created singleton; the screen-size and view-size fields start at -1.
 */
package com.symerel.util;

import android.annotation.TargetApi;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.symerel.R;

import java.util.List;

/**
 * 
 * 类描述： 共用方法集合
 */
@TargetApi(19)
public class ShareHelper {

	private static ShareHelper instance;
	/* 当前屏幕高度 */
	public static int mScreenHeight = -1;
	/* 当前屏幕宽度 */
	public static int mScreenWidth = -1;
	/* 当前控件宽度 */
	public int mViewWidth = -1;
	/* 当前控件高度 */
	public int mViewHeight = -1;

	private LinearLayout.LayoutParams mParams;
	private List<String> months;
	private List<String> faceList;

	public static ShareHelper getInstance() {
		if (instance == null) {
			instance = new ShareHelper();
		}
		return instance;
	}
	/**
	 * 分享图片显示
	 * 
	 * @param tmpImageView
	 * @param url
	 */
	public void displayImage(ImageView tmpImageView, String url,
			ImageLoader imageLoader) {
		if (null != tmpImageView) {
			try {
				if (url == null) {
					tmpImageView.setImageResource(R.drawable.share_defalut);
				} else {
					imageLoader.displayShareImage(url, tmpImageView,
							R.drawable.share_defalut);
				}
			} catch (OutOfMemoryError e) {
				// An OutOfMemoryError while loading is caught and printed, leaving the view with
				// whatever it showed before.
				e.printStackTrace();
			}
		}
	}
	
	public String getShareImagePath(String url, ImageLoader imageLoader){
		// A null URL returns null without calling the loader.
		if (url == null) {
			return null;
		} else {
			return imageLoader.getShareImagePath(url);
		}
	}
	
	/**
	 * 显示头像及边框
	 * 
	 * @param tmpImageView
	 * @param url
	 */
	public boolean displayHeaderImageByUrl(ImageView tmpImageView, String url,
			ImageLoader imageLoader) {
		try {
			// Returns false only when the URL is null and the default header is shown; after
			// handing the URL to the loader it returns true, even if loading ran out of memory.
			if (url == null) {
				tmpImageView.setImageResource(R.drawable.defaultheader);
				return false;
			} else {
				imageLoader.DisplayCustomImage(url, tmpImageView, R.drawable.defaultheader);
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return true;
	}
	
	
}
