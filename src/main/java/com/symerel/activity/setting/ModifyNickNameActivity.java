/*
 * A single-field editor: the caller passes a title, a starting value and, optionally, a regular
 * expression. Pressing yes returns the trimmed text under CONTENT with RESULT_OK. When CONTENT_REG
 * is present, the text must fully match the pattern; otherwise a toast is shown and the screen
 * stays open. MyAccountActivity uses this screen to edit the email address.
 */
package com.symerel.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;

/**
 * 修改昵称
 */
public class ModifyNickNameActivity extends Activity implements View.OnClickListener {

	public static final String CONTENT = "content";
	public static final String TITLE = "title";
	/**
	 * Optional pattern; when it is absent, validation is switched off entirely.
	 */
	public static final String CONTENT_REG = "content_reg";

	private TextView titleName;
	private View yes;
	private EditText content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_name);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ModifyNickNameActivity.this.finish();
			}
		});
		yes = findViewById(R.id.yes);
		yes.setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.titleName);
		content = (EditText) findViewById(R.id.content);
		setTile();
		setContent();
	}

	/**
	 * 设置标题
	 */
	public void setTile() {
		String title = getIntent().getStringExtra(TITLE);
		if (null != title)
			titleName.setText(title);
	}

	/**
	 * 设置昵称
	 */
	public void setContent() {
		String title = getIntent().getStringExtra(CONTENT);
		if (null != title)
			content.setText(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yes:
			Intent data = new Intent();
			data.putExtra(CONTENT, content.getText().toString().trim());
			// The two checks exclude each other. With a pattern, only a match finishes the screen;
			// without one, the second branch finishes at once.
			if (isCheckInput()) {
				if (checkInput(content.getText().toString().trim(), getIntent()
						.getStringExtra(CONTENT_REG))) {
					setResult(RESULT_OK, data);
					finish();
				}
			}

			if (!isCheckInput()) {
				setResult(RESULT_OK, data);
				finish();
			}

			break;

		default:
			break;
		}
	}

	public boolean isCheckInput() {
		String reg = getIntent().getStringExtra(CONTENT_REG);
		if (null != reg)
			return true;
		else
			return false;
	}

	public boolean checkInput(String src, String reg) {
		boolean con = false;
		if (reg != null && src != null)
			con = src.matches(reg);
		if (!con) {
			Toast.makeText(this, getIntent().getStringExtra(TITLE) + "错误!",
					Toast.LENGTH_SHORT).show();
		}
		return con;
	}

}
