package com.symerel.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.common.entity.UserProfileBean;
import com.symerel.android.database.UserProfileDao;
import com.symerel.http.provider.Constants;
import com.symerel.util.ImageLoader;

/**
 * 我的二维码: my card, from the locally stored profile (nickname and picture).
 */
public class MyQrcodeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myqrcode);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		UserProfileBean user = new UserProfileDao(this).queryUserById(Constants.LOGIN_USER.getIntId());
		if (user != null) {
			((TextView) findViewById(R.id.qrcode_text)).setText(user.getNick());
			new ImageLoader(this).displayShareImage(user.getAvatar(), (ImageView) findViewById(R.id.myqrcode),
					R.drawable.defaultheader);
		}
	}
}
