/*
 * Edits one text value. The field is prefilled from the CONTENT extra, and the confirm button
 * returns the trimmed text under the same key with RESULT_OK. The back arrow closes the screen
 * without setting a result.
 */
package com.symerel.activity.appointment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.symerel.R;

public class AppointmentDesActivity extends Activity implements
		View.OnClickListener {
	public static final String CONTENT = "content";
	private View yes;
	private EditText content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.declarationgolf);
		findViewById(R.id.iv_left).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		yes = findViewById(R.id.yes);
		yes.setOnClickListener(this);
		content = (EditText) findViewById(R.id.content);
		setContent();
	}

	public void setContent() {
		String title = getIntent().getStringExtra(CONTENT);
		if (title != null) {
			content.setText(title);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yes:
			Intent data = new Intent();
			data.putExtra(CONTENT, content.getText().toString().trim());
			// The result is set only when checkInput accepts the text, so blank input keeps the
			// screen open.
			if (checkInput(content.getText().toString())) {
				setResult(RESULT_OK, data);
				finish();
			}
			break;
		}
	}

	/**
	 * Returns true for non-null text with at least one non-whitespace character; otherwise it
	 * shows a toast and returns false.
	 */
	public boolean checkInput(String src) {
		boolean con = false;
		if (src != null && !src.trim().equals("")) {
			con = true;
		}
		if (!con) {
			Toast.makeText(this, R.string.appointDes, Toast.LENGTH_SHORT)
					.show();
		}
		return con;
	}

}
