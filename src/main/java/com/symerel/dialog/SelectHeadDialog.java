/*
 * Shows a bottom-anchored, full-width dialog offering to pick a head image from albums or by
 * taking a photo, and reports the choice to a SelectHeadListener; cancel only closes it.
 */
package com.symerel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.symerel.R;

public class SelectHeadDialog extends Dialog implements android.view.View.OnClickListener {

	private SelectHeadListener headListener;
	
	public SelectHeadDialog(Context context, SelectHeadListener headListener) {
		super(context, R.style.dialog);
		this.headListener = headListener;
	}

	/**
	 * Content and click handlers are set on each show, before super.show(), so the window
	 * attributes are in place when the dialog first appears.
	 */
	@Override
	public void show() {
		setContentView(R.layout.select_head);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度屏幕适配   
		getWindow().setAttributes(lp);

		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.alertupdialog_anim); // 设置窗口弹出动画
		
		findViewById(R.id.formalbums).setOnClickListener(this);
		findViewById(R.id.photograph).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		super.show();
	}

	@Override
	public void onClick(View v) {
		// Dismissed before dispatch, so every tap, cancel included, closes the dialog; a null
		// listener just means no callback is made.
		dismiss();
		switch (v.getId()) {
		case R.id.formalbums:
			if(headListener != null)
				headListener.onSelectAlbums();
			break;
		case R.id.photograph:
			if(headListener != null)
				headListener.onSelectPhoto();
			break;
		case R.id.cancel:
			
			break;

		default:
			break;
		}
	}

	public interface SelectHeadListener{
		void onSelectAlbums();
		void onSelectPhoto();
	}
}
