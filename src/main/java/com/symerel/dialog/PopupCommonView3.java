/*
 * Builds a full-screen popup anchored to the bottom of the screen with up to six buttons, labels
 * them from the given string array, and shows it at once from the constructor, so creating the
 * object is what displays it. A click on any button first dismisses the popup and then calls the
 * matching method of ShareCommonPopupListener3. The window on screen is a separate PopupWindow
 * held in a local variable, not this instance, so calls made on this object do not change what is
 * shown. Both constructors build the same popup from the same layout.
 */
package com.symerel.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.symerel.R;

public class PopupCommonView3 extends PopupWindow {

	private Context mContext;
	/**
	 * Read by every button's click handler after the constructor returns; it stays null when the
	 * constructor returns early on a null or empty array.
	 */
	private ShareCommonPopupListener3 mListener;
	private PopupWindow tmpPopupWindow;

	/**
	 * Labels fill buttons in order: value[0] goes to button1, value[1] to button2, and so on, so a
	 * label's array index decides which listener method its button calls.
	 */
	public PopupCommonView3(Context context, ShareCommonPopupListener3 listener, String[] value) {
		// With no labels nothing is inflated or shown and no listener is kept, so the object has
		// no visible effect.
		if (value == null || value.length == 0)
			return;
		
		mContext = context;
		mListener = listener;
		View myView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.popup_common_view2, null);
		// FILL_PARENT in both directions makes the popup cover the whole screen, with the layout
		// itself deciding where the buttons sit.
		final PopupWindow popupWindow = new PopupWindow(myView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		Button btn1 = (Button) myView.findViewById(R.id.button1);
		Button btn2 = (Button) myView.findViewById(R.id.button2);
		// The second button is always drawn in red, whatever label it gets.
		btn2.setTextColor(Color.RED);
		Button btn3 = (Button) myView.findViewById(R.id.button3);
		Button btn4 = (Button) myView.findViewById(R.id.button4);
		Button btn5 = (Button) myView.findViewById(R.id.button5);
		Button btn6 = (Button) myView.findViewById(R.id.button6);
		
		// Six labels make all six buttons visible; the chain below then also runs, and since 6
		// matches none of its tests, its final branch sets button1 again to the same value[0].
		if(value.length == 6){
			btn1.setVisibility(View.VISIBLE);
			btn1.setText(value[0]);
			btn2.setVisibility(View.VISIBLE);
			btn2.setText(value[1]);
			btn3.setVisibility(View.VISIBLE);
			btn3.setText(value[2]);
			btn4.setVisibility(View.VISIBLE);
			btn4.setText(value[3]);
			btn5.setVisibility(View.VISIBLE);
			btn5.setText(value[4]);
			btn6.setVisibility(View.VISIBLE);
			btn6.setText(value[5]);
		}
		
		// Lengths 2 to 5 show that many buttons from the top; any other length, such as 1 or more
		// than 6, reaches the final branch and shows only button1, so a 7-element array shows one
		// button. Buttons not made visible here keep the visibility the layout gives them.
		if(value.length == 5){
			btn1.setVisibility(View.VISIBLE);
			btn1.setText(value[0]);
			btn2.setVisibility(View.VISIBLE);
			btn2.setText(value[1]);
			btn3.setVisibility(View.VISIBLE);
			btn3.setText(value[2]);
			btn4.setVisibility(View.VISIBLE);
			btn4.setText(value[3]);
			btn5.setVisibility(View.VISIBLE);
			btn5.setText(value[4]);
		}else if(value.length == 4){
			btn1.setVisibility(View.VISIBLE);
			btn1.setText(value[0]);
			btn2.setVisibility(View.VISIBLE);
			btn2.setText(value[1]);
			btn3.setVisibility(View.VISIBLE);
			btn3.setText(value[2]);
			btn4.setVisibility(View.VISIBLE);
			btn4.setText(value[3]);
		}else if(value.length == 3){
			btn1.setVisibility(View.VISIBLE);
			btn1.setText(value[0]);
			btn2.setVisibility(View.VISIBLE);
			btn2.setText(value[1]);
			btn3.setVisibility(View.VISIBLE);
			btn3.setText(value[2]);
		}else if(value.length == 2){
			btn1.setVisibility(View.VISIBLE);
			btn1.setText(value[0]);
			btn2.setVisibility(View.VISIBLE);
			btn2.setText(value[1]);
		}else{
			btn1.setVisibility(View.VISIBLE);
			btn1.setText(value[0]);
		}

		popupWindow.setAnimationStyle(R.style.popuStyle);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that touches outside the content, enabled just above,
		// dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(myView, Gravity.BOTTOM, 0, 0);

		// Each handler dismisses the popup before calling the listener, so the popup is already
		// closing when the callback opens other UI; handlers are set on all six buttons, including
		// ones left hidden.
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				mListener.onFirstBtnClick();
			}
		});

		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				mListener.onSecondBtnClick();
			}
		});

		btn3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				mListener.onThirdBtnClick();
			}
		});

		btn4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				mListener.onForthBtnClick();
			}
		});

		btn5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				mListener.onFiveBtnClick();
			}
		});
		
		btn6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				mListener.onSixBtnClick();
			}
		});

	}

	/**
	 * Builds and shows the same popup, with the same label rules and callbacks, as the
	 * three-argument constructor.
	 */
	public PopupCommonView3(Context context, ShareCommonPopupListener3 listener, String[] value , boolean netPlay) {
		if (value == null || value.length == 0)
			return;
		
		mContext = context;
		mListener = listener;
		View myView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.popup_common_view2, null);
		final PopupWindow popupWindow = new PopupWindow(myView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		Button btn1 = (Button) myView.findViewById(R.id.button1);
		Button btn2 = (Button) myView.findViewById(R.id.button2);
		btn2.setTextColor(Color.RED);
		Button btn3 = (Button) myView.findViewById(R.id.button3);
		Button btn4 = (Button) myView.findViewById(R.id.button4);
		Button btn5 = (Button) myView.findViewById(R.id.button5);
		Button btn6 = (Button) myView.findViewById(R.id.button6);
		
		if(value.length == 6){
			btn1.setVisibility(View.VISIBLE);
			btn1.setText(value[0]);
			btn2.setVisibility(View.VISIBLE);
			btn2.setText(value[1]);
			btn3.setVisibility(View.VISIBLE);
			btn3.setText(value[2]);
			btn4.setVisibility(View.VISIBLE);
			btn4.setText(value[3]);
			btn5.setVisibility(View.VISIBLE);
			btn5.setText(value[4]);
			btn6.setVisibility(View.VISIBLE);
			btn6.setText(value[5]);
		}
		
		if(value.length == 5){
			btn1.setVisibility(View.VISIBLE);
			btn1.setText(value[0]);
			btn2.setVisibility(View.VISIBLE);
			btn2.setText(value[1]);
			btn3.setVisibility(View.VISIBLE);
			btn3.setText(value[2]);
			btn4.setVisibility(View.VISIBLE);
			btn4.setText(value[3]);
			btn5.setVisibility(View.VISIBLE);
			btn5.setText(value[4]);
		}else if(value.length == 4){
			btn1.setVisibility(View.VISIBLE);
			btn1.setText(value[0]);
			btn2.setVisibility(View.VISIBLE);
			btn2.setText(value[1]);
			btn3.setVisibility(View.VISIBLE);
			btn3.setText(value[2]);
			btn4.setVisibility(View.VISIBLE);
			btn4.setText(value[3]);
		}else if(value.length == 3){
			btn1.setVisibility(View.VISIBLE);
			btn1.setText(value[0]);
			btn2.setVisibility(View.VISIBLE);
			btn2.setText(value[1]);
			btn3.setVisibility(View.VISIBLE);
			btn3.setText(value[2]);
		}else if(value.length == 2){
			btn1.setVisibility(View.VISIBLE);
			btn1.setText(value[0]);
			btn2.setVisibility(View.VISIBLE);
			btn2.setText(value[1]);
		}else{
			btn1.setVisibility(View.VISIBLE);
			btn1.setText(value[0]);
		}

		popupWindow.setAnimationStyle(R.style.popuStyle);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(myView, Gravity.BOTTOM, 0, 0);

		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				mListener.onFirstBtnClick();
			}
		});

		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				mListener.onSecondBtnClick();
			}
		});

		btn3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				mListener.onThirdBtnClick();
			}
		});

		btn4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				mListener.onForthBtnClick();
			}
		});

		btn5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				mListener.onFiveBtnClick();
			}
		});
		
		btn6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				mListener.onSixBtnClick();
			}
		});

	}

	/**
	 * Callback for the six buttons; each method matches a button by position, from button1 to
	 * button6, and is called after the popup has been dismissed.
	 */
	public interface ShareCommonPopupListener3 {
		void onFirstBtnClick();

		void onSecondBtnClick();

		void onThirdBtnClick();

		void onForthBtnClick();

		void onFiveBtnClick();

		void onSixBtnClick();

	}

}
