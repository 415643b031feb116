/*
 * Builds a tab indicator view from a fixed layout, with a background resource on its icon and a
 * string resource as its label.
 */
package com.symerel.activity.qun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.symerel.R;

public class QunIndicatorStrategy
{
	/**
	 * Static and set by the first constructor call, so every later instance reuses the inflater
	 * from that first context.
	 */
	private static LayoutInflater	inflater;
	private int						bg;
	private int						text;

	public QunIndicatorStrategy(Context mContext, int bg, int text)
	{
		if (inflater == null)
		{
			inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		this.bg = bg;
		this.text = text;
	}

	@SuppressLint("InflateParams")
	public View getView()
	{
		// Inflated without a parent, so the caller attaches the view.
		View view = inflater.inflate(R.layout.qun_indicator, null);

		View icon = view.findViewById(R.id.tab_one);
		icon.setBackgroundResource(bg);

		TextView text = (TextView) view.findViewById(R.id.text);
		text.setText(this.text);

		return view;
	}
}
