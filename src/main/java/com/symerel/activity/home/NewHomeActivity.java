package com.symerel.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v13.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.MainActivity;
import com.symerel.android.service.MessageService;
import com.symerel.android.service.NoticesService;

/**
 * 过程描述：首页。底部两个标签：首页（各功能入口）和我（SettingFragment）。
 * Logging out (from the "me" tab or the settings screen) comes back here with "cmd_logout", which
 * stops the services and returns to MainActivity's login and register buttons.
 */
public class NewHomeActivity extends Activity {

	public static final String CMD_LOGOUT = "cmd_logout";

	private FragmentTabHost mTabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_home);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getFragmentManager(), android.R.id.tabcontent);
		addTab("home", R.drawable.home_main_icon, R.string.home, HomePage.class);
		addTab("me", R.drawable.home_setting_icon, R.string.me, SettingFragment.class);
	}

	private void addTab(String tag, int icon, int text, Class<?> fragment) {
		View indicator = LayoutInflater.from(this).inflate(R.layout.home_indicator, null);
		((ImageView) indicator.findViewById(R.id.icon)).setImageResource(icon);
		((TextView) indicator.findViewById(R.id.text)).setText(text);
		TabHost.TabSpec spec = mTabHost.newTabSpec(tag).setIndicator(indicator);
		mTabHost.addTab(spec, fragment, null);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getBooleanExtra(CMD_LOGOUT, false)) {
			MessageService.exitService(this);
			NoticesService.exitService(this);
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}

	/**
	 * 首页：各功能的入口。
	 */
	public static class HomePage extends Fragment implements View.OnClickListener {

		/** Each entry of the home page and the screen it opens. */
		private static final Object[][] ENTRIES = {
		};

		@SuppressLint("InflateParams")
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.mainpagefragment, container, false);
			for (Object[] entry : ENTRIES) {
				view.findViewById((Integer) entry[0]).setOnClickListener(this);
			}
			return view;
		}

		@Override
		public void onClick(View v) {
			for (Object[] entry : ENTRIES) {
				if (v.getId() == (Integer) entry[0]) {
					startActivity(new Intent(getActivity(), (Class<?>) entry[1]));
				}
			}
		}
	}
}
