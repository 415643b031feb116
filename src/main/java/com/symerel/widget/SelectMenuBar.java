/*
 * A MenuBar that keeps one selected menu child at index mSelectedTab. The selection moves when a
 * child is clicked or gains focus. Focus given to the bar itself is forwarded to the selected
 * child. Clicks notify the inherited onMenuClickListener, and additionally onMenuSelected when the
 * selection actually changes. Focus-driven changes call neither listener.
 */
package com.symerel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class SelectMenuBar extends MenuBar implements View.OnFocusChangeListener {
    /**
     * Starts at 0; setCurrentMenu deselects the child at the old index before selecting the new
     * one.
     */
    private int mSelectedTab = 0;
    private OnMenuSelectedChange onMenuSelected;

    public SelectMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnFocusChangeListener(this);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        // Every added child also reports focus changes here.
        child.setOnFocusChangeListener(this);
    }

    @Override
    public void childDrawableStateChanged(View child) {
        // Redraws the bar when the selected child's state changes; the count check keeps an empty
        // bar from looking up child 0.
        if (getMenuCount() > 0 && child == getChildMenuViewAt(mSelectedTab)) {
            invalidate();
        }
        super.childDrawableStateChanged(child);
    }

    /**
     * Out-of-range indexes are ignored; this method never calls onMenuSelected.
     */
    public void setCurrentMenu(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        getChildMenuViewAt(mSelectedTab).setSelected(false);
        mSelectedTab = index;
        getChildMenuViewAt(mSelectedTab).setSelected(true);
        mSelectedTab = index;
    }

    public void setOnMenuSelected(OnMenuSelectedChange onMenuSelected) {
        this.onMenuSelected = onMenuSelected;
    }


    public void onFocusChange(View v, boolean hasFocus) {
        Log.d("View", "onFocusChange:" + v);
        // Forwarding focus makes the selected child's own focus event arrive here next, which
        // reselects the same index.
        if (v == this && hasFocus) {
            if (getMenuCount() > 0) {
                getChildMenuViewAt(mSelectedTab).requestFocus();
                return;
            }
        } else if (hasFocus) {
            int numTabs = getMenuCount();
            for (int i = 0; i < numTabs; ++i) {
                if (getChildMenuViewAt(i) == v) {
                    setCurrentMenu(i);
                    break;
                }
            }
        }
    }

    @Override
    protected void setChildClickListener(View v) {
        // Captures getMenuCount()-1, so it must run just after the child becomes the last menu;
        // the third menu added gets index 2.
        v.setOnClickListener(new MenuSelecetedListener(getMenuCount() - 1));
    }

    private class MenuSelecetedListener implements View.OnClickListener {
        private final int menuIndex;

        private MenuSelecetedListener(int menuIndex) {
            this.menuIndex = menuIndex;
        }

        public void onClick(View v) {
            if (onMenuClickListener != null)
                onMenuClickListener.onMenuClick(menuIndex, getChildMenuViewAt(menuIndex));
            // Clicking the already selected menu fires only onMenuClickListener.
            if (menuIndex != mSelectedTab) {
                setCurrentMenu(menuIndex);
                if (onMenuSelected != null)
                    onMenuSelected.onMenuSelectedChange(menuIndex, getChildMenuViewAt(menuIndex));
            }
        }
    }

    public interface OnMenuSelectedChange {
        /**
         * 菜单切换时调用
         *
         * @param index 菜单项索引
         * @param menu  选种的菜单
         */
        public void onMenuSelectedChange(int index, View menu);
    }
}
