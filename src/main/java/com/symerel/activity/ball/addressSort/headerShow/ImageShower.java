/*
 * Shows the image whose URL comes in the "HeaderUrl" extra. A bitmap already held by ImageLoader
 * is shown at once. Otherwise a load starts and a loading dialog is shown, then closed after two
 * seconds. Any touch closes the screen.
 */
package com.symerel.activity.ball.addressSort.headerShow;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.symerel.R;
import com.symerel.util.ImageLoader;

public class ImageShower extends Activity {
	ImageView showView;
	String url;
	ImageLoadingDialog dialog;
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageshower);
		url = this.getIntent().getStringExtra("HeaderUrl");
		showView = (ImageView) this.findViewById(R.id.showView);
		ImageLoader loader = ImageLoader.getInstance(this);
		if (loader.isExist(url, showView)) {
			showView.setImageBitmap(loader.getBitmapByUrl(url, showView));
		} else {
			loader.DisplayPicImage(url, showView);
			dialog = new ImageLoadingDialog(
					ImageShower.this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			// Close the loading dialog after two seconds
			handler.postDelayed(new Runnable() {
				public void run() {
					dialog.dismiss();
				}
			}, 2000);
		}
	}

	@Override
	protected void onDestroy() {
		// Drops the pending delayed dismiss, so it cannot run after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true marks the touch as handled.
		finish();
		return true;
	}

}
