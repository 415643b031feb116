package com.symerel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.symerel.R;

/**
 * A row of menu items added with addView(View). When the "divider" attribute names a drawable,
 * it is put between neighbouring items; getMenuCount and getChildMenuViewAt count the items only.
 * A click on an item goes to the OnMenuClickListener with the item's index.
 */
public class MenuBar extends LinearLayout {
	private Drawable mDivider;
	protected OnMenuClickListener onMenuClickListener;

	public MenuBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuBar);
		mDivider = a.getDrawable(R.styleable.MenuBar_divider);
		a.recycle();
	}

	/**
	 * Adds a menu item after the others, preceded by a divider if there is one.
	 */
	@Override
	public void addView(View child) {
		if (mDivider != null && getMenuCount() > 0) {
			ImageView divider = new ImageView(getContext());
			divider.setImageDrawable(mDivider);
			divider.setScaleType(ImageView.ScaleType.FIT_XY);
			LayoutParams lp = getOrientation() == HORIZONTAL
					? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
					: new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			super.addView(divider, -1, lp);
		}
		super.addView(child);
		setChildClickListener(child);
	}

	/**
	 * Number of menu items, dividers not counted.
	 */
	public int getMenuCount() {
		int count = getChildCount();
		return mDivider != null ? (count + 1) / 2 : count;
	}

	/**
	 * The menu item at index, dividers skipped.
	 */
	public View getChildMenuViewAt(int index) {
		return getChildAt(mDivider != null ? index * 2 : index);
	}

	public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
		this.onMenuClickListener = onMenuClickListener;
	}

	/**
	 * Called for each item just added, so getMenuCount() - 1 is its index.
	 */
	protected void setChildClickListener(View v) {
		final int menuIndex = getMenuCount() - 1;
		v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onMenuClickListener != null) {
					onMenuClickListener.onMenuClick(menuIndex, v);
				}
			}
		});
	}

	public interface OnMenuClickListener {
		/**
		 * @param index 菜单项索引
		 * @param menu  被点击的菜单
		 */
		public void onMenuClick(int index, View menu);
	}
}
