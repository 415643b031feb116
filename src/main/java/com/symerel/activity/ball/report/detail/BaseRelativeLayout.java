/*
 * An abstract RelativeLayout base that keeps a context and a listener of its own nested interface
 * type for subclasses to use. Its constructors do not call init, so each subclass must call init
 * itself to store the context and apply the background color.
 */
package com.symerel.activity.ball.report.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class BaseRelativeLayout extends RelativeLayout implements View.OnClickListener {

    protected Context context;
    protected BaseRelativeLayout.OnClickListener onClickListener;

    public BaseRelativeLayout(Context context) {
        super(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stores the context before setting the background, so subclasses that call this can use the
     * field afterwards.
     */
    protected void init(Context context) {
        this.context = context;

        initBackgroundColor();
    }

    @SuppressLint("ResourceAsColor")
	protected void initBackgroundColor() {
        setBackgroundColor(android.R.color.background_light);
    }

    public void onClick(View v) {

    }

    /**
     * Overloads the View method. It only keeps the listener in the field and does not register it
     * with the view.
     */
    public void setOnClickListener(BaseRelativeLayout.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener extends View.OnClickListener {
        public void onClick(View v);
        public void OnTitleClickListener(View v);
        public void OnContentItemClickListener(View v);
    }

}
