package com.symerel.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.symerel.R;

/**
 * 用户协议: shows the user agreement.
 */
public class ProtocolActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.protocol);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
