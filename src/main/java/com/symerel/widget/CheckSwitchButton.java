package com.symerel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.symerel.R;

/**
 * An on/off switch: a CheckBox drawn as a track with a knob that sits right when checked and
 * left when not. A tap toggles it, as with any CheckBox.
 */
public class CheckSwitchButton extends CheckBox {

	public CheckSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setButtonDrawable(R.drawable.widget_checkswitch);
	}
}
