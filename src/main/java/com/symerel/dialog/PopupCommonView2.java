/*
 * Shows a bottom popup whose layout holds six fixed buttons, revealing and labelling as many as
 * there are labels. It reports each tap to the ShareCommonPopupListener2 method named for the
 * button's position. All work runs in the constructor: inflate the layout into a separate
 * PopupWindow, fill the buttons, show the window at the bottom, then attach click handlers. A
 * handler first dismisses the window and then calls the listener, so listener code runs with the
 * popup already closing.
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

public class PopupCommonView2 extends PopupWindow {
    private Context mContext;
    /**
     * Target of every click handler; AbsShareCommonPopupListener2 offers empty defaults for it.
     */
    private ShareCommonPopupListener2 mListener;

    private PopupWindow tmpPopupWindow;

	public PopupCommonView2(Context context,
			ShareCommonPopupListener2 listener, String[] value) {
		// A null or empty array returns before anything is inflated, leaving this object unshown
		// with null fields.
		if (value == null || value.length == 0) {
			return;
		}

		this.mContext = context;
		this.mListener = listener;

        LayoutInflater mInflater = LayoutInflater.from(context);
        ViewGroup myView = (ViewGroup) mInflater
                .inflate(R.layout.popup_common_view2, null);

        final PopupWindow popupWindow = new PopupWindow(myView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        Button firstBtn = (Button) myView.findViewById(R.id.button1);
        Button secondBtn = (Button) myView.findViewById(R.id.button2);
        Button thirdBtn = (Button) myView.findViewById(R.id.button3);
        Button forthBtn = (Button) myView.findViewById(R.id.button4);
        Button fiveBtn = (Button) myView.findViewById(R.id.button5);
        Button sixBtn = (Button) myView.findViewById(R.id.button6);

        // Six labels fill every button. This block stands apart from the chain below, so for six
        // labels that chain falls to its final else and sets the first button again to the same
        // label.
        if (value.length ==6) {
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

            sixBtn.setVisibility(View.VISIBLE);
            sixBtn.setText(value[5]);
        }

        // Five down to two labels reveal that many buttons from the top. One label, or more than
        // six, reaches the else and shows only the first. For {"A", "B", "C"}, buttons 1 to 3 show
        // A, B and C.
        if (value.length == 5) {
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
        } else if (value.length == 4) {
            firstBtn.setVisibility(View.VISIBLE);
            firstBtn.setText(value[0]);

            secondBtn.setVisibility(View.VISIBLE);
            secondBtn.setText(value[1]);

            thirdBtn.setVisibility(View.VISIBLE);
            thirdBtn.setText(value[2]);

            forthBtn.setVisibility(View.VISIBLE);
            forthBtn.setText(value[3]);
        } else if (value.length == 3) {
            firstBtn.setVisibility(View.VISIBLE);
            firstBtn.setText(value[0]);

            secondBtn.setVisibility(View.VISIBLE);
            secondBtn.setText(value[1]);

            thirdBtn.setVisibility(View.VISIBLE);
            thirdBtn.setText(value[2]);
        } else if (value.length == 2) {
            firstBtn.setVisibility(View.VISIBLE);
            firstBtn.setText(value[0]);

            secondBtn.setVisibility(View.VISIBLE);
            secondBtn.setText(value[1]);
        } else{
            firstBtn.setVisibility(View.VISIBLE);
            firstBtn.setText(value[0]);
        }
        //设置popupwindow的动画效果
        popupWindow.setAnimationStyle(R.style.popuStyle);
        //设置可以外部可以点击
        popupWindow.setOutsideTouchable(true);
        //设置popupwindow背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //在显示
        popupWindow.showAtLocation(myView, Gravity.BOTTOM, 0, 0);

        // Handlers go on all six buttons whatever the label count, each tied to one listener
        // method by position.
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

        // The sixth button maps to onSixBtnClick, the one callback that PopupCommonView's listener
        // lacks.
        sixBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                popupWindow.dismiss();

                mListener.onSixBtnClick();
            }
        });

    }

    /**
     * Six callbacks, one per button position, each called after the popup is dismissed.
     */
    public interface ShareCommonPopupListener2 {

        public void onFirstBtnClick();

        public void onSecondBtnClick();

        public void onThirdBtnClick();

        public void onForthBtnClick();

        public void onFiveBtnClick();

        public void onSixBtnClick();
    }
}
