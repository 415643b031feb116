package com.symerel.activity.setting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.symerel.R;
import com.symerel.android.common.entity.UserProfileBean;
import com.symerel.android.database.UserProfileDao;
import com.symerel.android.util.Log;
import com.symerel.http.provider.Constants;

/**
 * 我的二维码: my nickname and a QR code of my phone number, by which friends add me.
 */
public class MyQrcodeActivity extends Activity {

	private static final int SIZE = 240;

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
		}
		try {
			BitMatrix matrix = new QRCodeWriter().encode(Constants.LOGIN_USER.getPhone_number(), BarcodeFormat.QR_CODE, SIZE, SIZE);
			int[] pixels = new int[SIZE * SIZE];
			for (int y = 0; y < SIZE; y++) {
				for (int x = 0; x < SIZE; x++) {
					pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
			((ImageView) findViewById(R.id.myqrcode)).setImageBitmap(bitmap);
		} catch (WriterException e) {
			Log.e("MyQrcodeActivity", "", e);
		}
	}
}
