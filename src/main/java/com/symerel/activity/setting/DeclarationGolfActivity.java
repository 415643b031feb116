/*
 * Edits a declaration text and returns it to the caller. The starting text comes from the CONTENT
 * extra. Pressing yes returns the trimmed text under the same key with RESULT_OK, but only when
 * the text is not blank.
 */
package com.symerel.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.symerel.R;

/**
 * 编辑宣言
 */
public class DeclarationGolfActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Key for both the incoming text and the returned result.
	 */
	public static final String CONTENT = "content";

	private View yes;
	private EditText content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.declarationgolf);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DeclarationGolfActivity.this.finish();
			}
		});
		yes = findViewById(R.id.yes);
		yes.setOnClickListener(this);
		content = (EditText) findViewById(R.id.content);
		setContent();
	}

	/**
	 * 设置宣言
	 */
	public void setContent() {
		String title = getIntent().getStringExtra(CONTENT);
		// Without the extra, the field keeps its default from the layout.
		if (null != title)
			content.setText(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yes:
			Intent data = new Intent();
			data.putExtra(CONTENT, content.getText().toString().trim());
			// Blank input shows a toast and keeps the screen open; for example, "  " trims to an
			// empty string and fails.
			if (checkInput(content.getText().toString())) {
				setResult(RESULT_OK, data);
				finish();
			}
			break;

		default:
			break;
		}
	}

	public boolean checkInput(String src) {
		boolean con = false;
		// con stays false for null input and for input made only of whitespace.
		if (src != null && !src.trim().equals("")) {
			con = true;
		}

		if (!con) {
			Toast.makeText(this, R.string.inputdeclarationGolf,
					Toast.LENGTH_SHORT).show();
		}
		return con;
	}

}
