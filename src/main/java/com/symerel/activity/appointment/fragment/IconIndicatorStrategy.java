/*
 * Builds a tab indicator view: each getView call inflates a fresh icon_indicator layout and sets
 * its image and label from the drawable and string resource ids given at construction.
 */
package com.symerel.activity.appointment.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.R;

public class IconIndicatorStrategy {
	
	/**
	 * Filled from the context passed to this instance.
	 */
	private LayoutInflater inflater;
	private int icon;
	private int text;
	
	public IconIndicatorStrategy(Context mContext,int icon,int text) {
		if(null == inflater) {
			inflater =  (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		this.icon = icon;
		this.text = text;
	}
	
	@SuppressLint("InflateParams")
	public View getView() {
		// A null root leaves the view without a parent, so it can be handed to a tab spec.
		View view = inflater.inflate(R.layout.icon_indicator, null);
		ImageView iconView = (ImageView)view.findViewById(R.id.icon);
		iconView.setImageResource(icon);
		TextView txt = (TextView)view.findViewById(R.id.text);
		txt.setText(text);
		return view;
	}

}
