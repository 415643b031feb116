/*
 * Callback that receives an ImageView together with a Bitmap for it.
 */
package com.symerel.android.activity.selectimage;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack {
	public void resultImgCall(final ImageView imageView, Bitmap bitmap);
}
