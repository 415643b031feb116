/*
 * Holds package-visible references to a list row's image, text and content views, so they can be
 * reused.
 */
package com.symerel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	ImageView logoView;
	TextView dateView;
	TextView msgView;
	View contentArea;
	ImageView voicePlay;
	ImageView stateView;
}
