/*
 * Builds a bottom popup with one button per label, added in order, and shows it from the
 * constructor. What appears is a separate PopupWindow created inside. A tap dismisses it and
 * reports the button's index to the listener.
 */
package com.symerel.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.symerel.R;
import com.symerel.util.UiUtil;

@SuppressLint("NewApi")
public class NewPopupCommonView extends PopupWindow {
	private Context mContext;

	private PopupWindow tmpPopupWindow;

	public NewPopupCommonView(Context context, final ShareCommonPopupListener listeners, String[] value) {
		// A null or empty label array returns before anything is built or shown.
		if (value == null || value.length == 0) {
			return;
		} 
		this.mContext = context;

		LayoutInflater mInflater = LayoutInflater.from(context);
		LinearLayout myView = (LinearLayout) mInflater.inflate(
				R.layout.new_popup_common_view, null);

		final PopupWindow popupWindow = new PopupWindow(myView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		for(int i=0;i<value.length;i++){
			Button firstBtn = new Button(context);
			LinearLayout.LayoutParams params = setButton(context,firstBtn);
			firstBtn.setText(value[i]);
			// Final copy of i for the click listener; for labels {"A", "B", "C"}, tapping B
			// reports 1.
			final int index = i;
			firstBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					popupWindow.dismiss();
					if (listeners != null) {
							listeners.onBtnClick(index);
					}
				}
			});
			myView.addView(firstBtn,params);
		}

		popupWindow.setAnimationStyle(R.style.popuStyle);
		popupWindow.setOutsideTouchable(true);
		// On many Android versions a PopupWindow needs a background for outside taps to dismiss
		// it, so an empty BitmapDrawable is set.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(myView, Gravity.BOTTOM, 0, 0);  

	}


	public interface ShareCommonPopupListener {

		public void onBtnClick(int index);
	}
	
	/**
	 * Returns layout params with 5dp margins on every side, converted to pixels. It also gives the
	 * button a gray background, blue text and an 11sp text size.
	 */
	private LinearLayout.LayoutParams setButton(Context context,Button commonBtn) {
		int marginDip = UiUtil.dip2px(context, 5);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = marginDip;
		params.rightMargin = marginDip;
		params.bottomMargin =marginDip;
		params.topMargin = marginDip;

		commonBtn.setBackground(context.getResources().getDrawable(
				R.drawable.gray_btn));
		commonBtn.setTextColor(context.getResources().getColor(
				R.color.blue2));
		commonBtn.setTextSize(11.0f);

		return params;
	}
	
}
