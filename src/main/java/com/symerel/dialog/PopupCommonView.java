/*
 * Shows a bottom popup whose layout holds five fixed buttons, revealing and labelling the first N
 * for N labels, and reports which one was tapped through ShareCommonPopupListener. Everything
 * happens in the constructor. The layout is inflated into a separate PopupWindow, the buttons are
 * filled, the window is shown and click handlers are attached. Each handler dismisses the window
 * before calling the listener.
 */
package com.symerel.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.symerel.R;

public class PopupCommonView extends PopupWindow {
	private Context mContext;
	/**
	 * Callback reached from the click handlers after the window is dismissed.
	 */
	private ShareCommonPopupListener mListener;

	private PopupWindow tmpPopupWindow;

	public PopupCommonView(Context context, ShareCommonPopupListener listener,
			String[] value) {
		// A null or empty label array returns before anything is inflated or shown.
		if (value == null || value.length == 0) {
			return;
		}

		this.mContext = context;
		this.mListener = listener;

		LayoutInflater mInflater = LayoutInflater.from(context);
		ViewGroup myView = (ViewGroup) mInflater.inflate(
				R.layout.popup_common_view, null);

		final PopupWindow popupWindow = new PopupWindow(myView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		Button firstBtn = (Button) myView.findViewById(R.id.button1);
		Button secondBtn = (Button) myView.findViewById(R.id.button2);
		Button thirdBtn = (Button) myView.findViewById(R.id.button3);
		Button forthBtn = (Button) myView.findViewById(R.id.button4);
		Button fiveBtn = (Button) myView.findViewById(R.id.button5);
		// Each case reveals that many buttons from the top; a length of one, or any length above
		// five, lands in default and shows only the first. For {"Share", "Save", "Cancel"}, case 3
		// shows buttons 1 to 3. Buttons not made visible keep the visibility the layout gives
		// them.
		switch (value.length) {
		case 5:
			firstBtn.setVisibility(View.VISIBLE);
			firstBtn.setText(value[0]);

			secondBtn.setVisibility(View.VISIBLE);
			secondBtn.setText(value[1]);

			thirdBtn.setVisibility(View.VISIBLE);
			thirdBtn.setText(value[2]);

			forthBtn.setVisibility(View.VISIBLE);
			forthBtn.setText(value[3]);

			fiveBtn.setVisibility(View.VISIBLE);
			fiveBtn.setText(value[4]);
			break;
		case 4:
			firstBtn.setVisibility(View.VISIBLE);
			firstBtn.setText(value[0]);

			secondBtn.setVisibility(View.VISIBLE);
			secondBtn.setText(value[1]);

			thirdBtn.setVisibility(View.VISIBLE);
			thirdBtn.setText(value[2]);

			forthBtn.setVisibility(View.VISIBLE);
			forthBtn.setText(value[3]);
			break;
		case 3:
			firstBtn.setVisibility(View.VISIBLE);
			firstBtn.setText(value[0]);

			secondBtn.setVisibility(View.VISIBLE);
			secondBtn.setText(value[1]);

			thirdBtn.setVisibility(View.VISIBLE);
			thirdBtn.setText(value[2]);
			break;
		case 2:
			firstBtn.setVisibility(View.VISIBLE);
			firstBtn.setText(value[0]);

			secondBtn.setVisibility(View.VISIBLE);
			secondBtn.setText(value[1]);
			break;
		default:
			firstBtn.setVisibility(View.VISIBLE);
			firstBtn.setText(value[0]);
			break;
		}
		// 设置popupwindow的动画效果
		popupWindow.setAnimationStyle(R.style.popuStyle);
		//设置可以外部可以点击
		popupWindow.setOutsideTouchable(true);
		//设置popupwindow背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		//在显示
		popupWindow.showAtLocation(myView, Gravity.BOTTOM, 0, 0);

		// Handlers are attached to all five buttons whatever the label count, each tied to one
		// listener method by position, so button3 calls onThirdBtnClick.
		firstBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
				mListener.onFirstBtnClick();
			}
		});

		secondBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
				mListener.onSecondBtnClick();
			}
		});

		thirdBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
				mListener.onThirdBtnClick();
			}
		});

		forthBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
				mListener.onForthBtnClick();
			}
		});

		fiveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				popupWindow.dismiss();

				mListener.onFiveBtnClick();
			}
		});

	}

	/**
	 * One callback per button position, first to fifth, each called after the popup has been
	 * dismissed.
	 */
	public interface ShareCommonPopupListener {

		public void onFirstBtnClick();

		public void onSecondBtnClick();

		public void onThirdBtnClick();

		public void onForthBtnClick();

		public void onFiveBtnClick();
	}
}
