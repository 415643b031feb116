/*
 * A generic single-field editor: the caller passes a title, the initial text and an optional
 * regular expression, and tapping yes returns the trimmed text under CONTENT with RESULT_OK. When
 * CONTENT_REG is given, the text must match the whole pattern; otherwise a toast is shown and the
 * screen stays open.
 */
package com.symerel.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;

public class CommonModifyActivity extends Activity implements View.OnClickListener {
	/**
	 * Intent extra keys for the title, the initial and returned content, and the optional
	 * validation pattern.
	 */
	public static final String TITLE = "title";
	public static final String CONTENT = "content";
	public static final String CONTENT_REG = "content_reg";
	private TextView titleName;
	private EditText content;
	private View yes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_modify);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		yes = (View) findViewById(R.id.yes);
		yes.setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.titleName);
		content = (EditText) findViewById(R.id.content);
		setTile();
		setContent();
	}

	/**
	 * The layout's own title is kept when no TITLE extra is given.
	 */
	public void setTile() {
		String title = getIntent().getStringExtra(TITLE);
		if (title != null) {
			titleName.setText(title);
		}
	}
	public void setContent() {
		String title = getIntent().getStringExtra(CONTENT);
		if (title != null) {
			content.setText(title);
		}
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.yes:
			Intent data = new Intent();
			data.putExtra(CONTENT, content.getText().toString().trim());
			// Both ifs are evaluated: with a pattern and a mismatch, checkInput shows a toast and
			// nothing finishes; with no pattern, only the second branch finishes.
			if(isCheckInput() && checkInput(content.getText().toString().trim(), getIntent().getStringExtra(CONTENT_REG))){
				setResult(RESULT_OK, data);
				finish();
			}
			if(!isCheckInput()){
				setResult(RESULT_OK, data);
				finish();
			}
			break;
		default:
			break;
		}
	}
	public boolean isCheckInput(){
		String reg = getIntent().getStringExtra(CONTENT_REG);
		return reg != null;
	}
	/**
	 * String.matches must cover the whole string, so the pattern "\\d+" accepts "123" but rejects
	 * "12a"; a null pattern or text yields false.
	 */
	public boolean checkInput(String srcContent,String regSub){
		boolean con = false;
		if(regSub != null && srcContent!= null)con = srcContent.matches(regSub);
		// The toast starts with the caller's title, so a missing title shows as "null".
		if(!con)Toast.makeText(this,getIntent().getStringExtra(TITLE)+"错误!", Toast.LENGTH_SHORT).show();
		return con;
	}
}
