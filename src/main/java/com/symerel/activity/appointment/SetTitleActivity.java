/*
 * Lets the user edit one piece of text. The header label and the starting text come from the
 * launching Intent's TITLE and CONTENT extras, and the confirm button returns the edited text
 * under CONTENT with RESULT_OK.
 */
package com.symerel.activity.appointment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.symerel.R;

/**
 * @ClassName: SetTitleActivity
 * @Description: 活动标题
 */
public class SetTitleActivity extends Activity implements View.OnClickListener{
	
	/**
	 * TITLE and CONTENT are the extra keys read in setTile and setContent, and CONTENT is also the
	 * key of the text sent back in onClick.
	 */
	public static final String CONTENT = "content";
	public static final String NUM = "num";
	public static final String TITLE = "title";
	public static final String CONTENT_REG = "content_reg";
	public static final String LINES = "lines";
	/**
	 * yes  获取数据按钮
	 */
	private View yes;
	private TextView titleName;
	/**
	 * 编辑框
	 */
	private EditText content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_name);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The back arrow finishes without calling setResult, so the caller gets
				// RESULT_CANCELED and keeps its old value.
				finish();
			}
			
		});
		yes = findViewById(R.id.yes);
		yes.setOnClickListener(this);
		titleName = (TextView)findViewById(R.id.titleName);
		content = (EditText)findViewById(R.id.content);
		setTile();
		setContent();
	}

	/**
	 * <p>Title: setTile</p>
	 * <p>Description: 从传递过来的参数中获得title</p>
	 */
	public void setTile() {
		String title = getIntent().getStringExtra(TITLE);
		// The label is only overwritten when the extra is present; otherwise the layout's own text
		// stays.
		if (title != null) {
			titleName.setText(title);
		}
	}
	
	/**
	 * <p>Title: setContent</p>
	 * <p>Description: 从传递过来的数据中获得content</p>
	 */
	public void setContent() {
		String title = getIntent().getStringExtra(CONTENT);
		if (title != null) {
			content.setText(title);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yes:// 完成按钮
			Intent intent = new Intent();
			// The text is trimmed before it is returned, so "  Spring Cup " comes back as "Spring
			// Cup".
			intent.putExtra(CONTENT, content.getText().toString().trim());
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
	}
}
