package com.symerel.activity.ball.report.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that can be linked to another one, so a table's title row and its
 * content scroll sideways together. Touch scrolling is off until setTouchAble(true).
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {
	private boolean touchAble;
	private HorizontalScrollView linkageView;

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTouchAble(boolean touchAble) {
		this.touchAble = touchAble;
	}

	/**
	 * The view that follows every horizontal scroll of this one.
	 */
	public void setLinkageHorizontalScrollView(HorizontalScrollView linkageView) {
		this.linkageView = linkageView;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The linked view calls back here only if its position really changes, so two views
		// linked both ways come to rest at the same x.
		if (linkageView != null && linkageView.getScrollX() != l) {
			linkageView.scrollTo(l, linkageView.getScrollY());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return touchAble && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return touchAble && super.onTouchEvent(ev);
	}
}
