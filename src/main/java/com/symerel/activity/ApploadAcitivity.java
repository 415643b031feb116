package com.symerel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.symerel.R;
import com.symerel.android.util.LancherIcon;
import com.symerel.util.PushSharePreference;

/**
 * 应用加载页：点开推送通知时打开。清除桌面角标，稍候进入应用（MainActivity 去登录或首页）。
 */
public class ApploadAcitivity extends Activity {
	/** 加载页停留的时间（毫秒） */
	static final long LOAD_TIME = 1500;

	private Handler handler = new Handler();

	private Runnable toApp = new Runnable() {
		@Override
		public void run() {
			startActivity(new Intent(ApploadAcitivity.this, MainActivity.class));
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.appload);
		// 推送已被查看：清除角标
		if (new PushSharePreference(this).reset() != null) {
			new LancherIcon(this).sendBadgeNumber(0);
		}
		handler.postDelayed(toApp, LOAD_TIME);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(toApp);
		super.onDestroy();
	}
}
