/*
 * Entry point that opens a course picker chosen by index.
 */
package com.symerel.activity.ball.commom;

import android.widget.TextView;

/**
 * @des 选择球场弹出框
 */

public interface BallPopViewInterface {
	public void toSelectPlayCourseActivity(final TextView title, int index);
}
