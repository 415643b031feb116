package com.symerel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.R;

/**
 * Base of the screens with the common title bar: the back button on the left, the title in the
 * middle and an optional button (or text) on the right. The screen's own layout goes below it
 * through addContentView(int).
 */
public abstract class BaseActivity extends Activity {

	private TextView titleName;
	private ImageView leftNav;
	private ImageView rightNav;
	/** The right image button, for screens that hide or show it themselves. */
	protected ImageView ivRightNav;
	private TextView rightText;
	private ViewGroup content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_base);
		titleName = (TextView) findViewById(R.id.titleName);
		leftNav = (ImageView) findViewById(R.id.leftNav);
		rightNav = (ImageView) findViewById(R.id.rightNav);
		ivRightNav = rightNav;
		rightText = (TextView) findViewById(R.id.rightText);
		content = (ViewGroup) findViewById(R.id.content_layout);
		leftNav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				leftNavClick();
			}
		});
		View.OnClickListener right = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rightNavClick();
			}
		};
		rightNav.setOnClickListener(right);
		rightText.setOnClickListener(right);
	}

	/** Puts the screen's layout below the title bar. */
	public void addContentView(int layoutResID) {
		getLayoutInflater().inflate(layoutResID, content, true);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		titleName.setText(title);
	}

	public void setRightBtnVisible(boolean visible) {
		rightNav.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setRigthBG(int resId) {
		rightNav.setImageResource(resId);
	}

	public View getRightButton() {
		return rightNav;
	}

	/** Shows a text in place of the right button. */
	public void setRightText(String text) {
		rightNav.setVisibility(View.GONE);
		rightText.setText(text);
		rightText.setVisibility(View.VISIBLE);
	}

	/** The back button of the title bar. */
	public abstract void leftNavClick();

	/** The right button (or text) of the title bar. */
	public abstract void rightNavClick();
}
