/*
 * Shows an editable text screen whose title and starting text come from the TITLE and CONTENT
 * extras. Pressing yes returns the trimmed text as the "content" extra with RESULT_OK. If the
 * caller supplies a CONTENT_REG regular expression, the text must match it. Otherwise a toast
 * naming the title appears and the screen stays open.
 */
package com.symerel.activity.ball.myball;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;

/**
 * 上传申请原因
 * 
 */

public class ApplyReasonActivity extends Activity implements View.OnClickListener {
	/**
	 * Intent extra keys callers use to set the title, the starting text and an optional validation
	 * pattern.
	 */
	public static final String TITLE = "title";
	public static final String CONTENT = "content";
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
				finish();
			}
		});
		yes = findViewById(R.id.yes);
		yes.setOnClickListener(this);

		titleName = (TextView) findViewById(R.id.titleName);
		content = (EditText) findViewById(R.id.content);
		setTile();
		setContent();
		
	}

	public void setTile() {
		String title = getIntent().getStringExtra(TITLE);
		if (title != null)
			titleName.setText(title);
	}

	public void setContent() {
		String title = getIntent().getStringExtra(CONTENT);
		if (title != null)
			content.setText(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yes:
			Intent data = new Intent();
			data.putExtra("content", content.getText().toString().trim());
			// With a pattern, the screen closes only on a match; with no pattern, the second
			// branch closes it unconditionally.
			if(isCheckInput()&&checkInput(content.getText().toString().trim(), getIntent().getStringExtra(CONTENT_REG)))
				{
				setResult(RESULT_OK, data);
				finish();
				}
			if(!isCheckInput())
			{
				setResult(RESULT_OK, data);
				finish();
			}

			break;

		}
	}
	/**
	 * 有无判断
	 */
	public boolean isCheckInput()
	{
		// Only the presence of the pattern extra matters here, not its content.
		String con = getIntent().getStringExtra(CONTENT_REG);
		if(con!=null)
		return true;
		else return false;
	}
	/**
	 * 验证输入是否正确
	 */
	public boolean checkInput(String src,String CON)
	{
		boolean con=false;
		if(CON!=null&&src!=null)
		 con = src.matches(CON);
		if(!con)
		{
			Toast.makeText(this, getIntent().getStringExtra(TITLE)+"错误!", Toast.LENGTH_SHORT).show();
		}
		return con;
	}

}
