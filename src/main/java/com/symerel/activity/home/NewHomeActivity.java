package com.symerel.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v13.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.symerel.R;
import com.symerel.activity.MainActivity;
import com.symerel.activity.appointment.fragment.LocalDatingFragmentActivity;
import com.symerel.activity.ballFriendCircle.fragment.CircleMainFragmentActivity;
import com.symerel.activity.common.FinderActivity;
import com.symerel.activity.common.ShowADActivity;
import com.symerel.activity.hotTeam.HotTeamMainActivity;
import com.symerel.activity.mybook.MyFriendBookListTabActivity;
import com.symerel.activity.pub.PubActiveActivity;
import com.symerel.activity.pub.PubGameActivity;
import com.symerel.activity.qun.QunListActivity;
import com.symerel.android.api.CommonApi;
import com.symerel.android.common.entity.HomeAdBean;
import com.symerel.android.common.entity.ListHomeAdBean;
import com.symerel.android.common.params.TokenParam;
import com.symerel.android.database.AdImageDao;
import com.symerel.android.service.MessageService;
import com.symerel.android.service.NoticesService;
import com.symerel.android.service.TrendService;
import com.symerel.android.service.VersionPostService;
import com.symerel.android.service.ad.ADObject;
import com.symerel.http.provider.Constants;
import com.symerel.util.ImageLoader;

import java.util.List;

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
		// the device's position, kept as the course picker keeps it: the nearby lists and the version posts read it
		final LocationClient location = new LocationClient(getApplicationContext());
		location.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation fix) {
				getSharedPreferences("user_location", MODE_PRIVATE).edit().putString("latitude", "" + fix.getLatitude())
						.putString("longitude", "" + fix.getLongitude()).commit();
				location.stop();
			}
		});
		location.start();
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getFragmentManager(), android.R.id.tabcontent);
		addTab("home", R.drawable.home_main_icon, R.string.home, HomePage.class);
		addTab("me", R.drawable.home_setting_icon, R.string.me, SettingFragment.class);
		// the background work of a logged-in user: the trends behind the tips, the app's version and place
		TrendService.startService(this);
		VersionPostService.startService(this);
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
			VersionPostService.exitService(this);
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
			{ R.id.home_qm, HotTeamMainActivity.class },
			{ R.id.home_lyxx, QunListActivity.class },
			{ R.id.home_qyq, CircleMainFragmentActivity.class },
			{ R.id.home_bm, LocalDatingFragmentActivity.class },
			{ R.id.home_txl, MyFriendBookListTabActivity.class },
			{ R.id.home_mrkb, PubActiveActivity.class },
			{ R.id.home_qysc, PubGameActivity.class },
			{ R.id.home_finder, FinderActivity.class },
		};

		/** The home ad: the first top ad (type 0) that the server gave, kept by AdImageDao. */
		private ImageView ad;
		private String adImage;
		private ImageLoader imageLoader;

		@SuppressLint("InflateParams")
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.mainpagefragment, container, false);
			for (Object[] entry : ENTRIES) {
				view.findViewById((Integer) entry[0]).setOnClickListener(this);
			}
			imageLoader = new ImageLoader(getActivity());
			ad = (ImageView) view.findViewById(R.id.ad);
			ad.setOnClickListener(this);
			// The stored ads show at once; the server's list then replaces them.
			showAd(new AdImageDao(getActivity()).queryTops());
			new AdTask().execute();
			return view;
		}

		private void showAd(List<HomeAdBean> tops) {
			if (tops != null && !tops.isEmpty()) {
				adImage = tops.get(0).getImage();
				ad.setVisibility(View.VISIBLE);
				imageLoader.displayShareImage(adImage, ad, R.drawable.ic_empty);
			}
		}

		private class AdTask extends AsyncTask<Void, Void, ListHomeAdBean> {

			@Override
			protected ListHomeAdBean doInBackground(Void... params) {
				return new CommonApi().advertiseHome(new TokenParam(Constants.LOGIN_USER.getLogin_token()));
			}

			@Override
			protected void onPostExecute(ListHomeAdBean result) {
				if (result.getStatus() == 0 && getActivity() != null) {
					AdImageDao dao = new AdImageDao(getActivity());
					dao.clear();
					dao.insertOrUpdate(result.getItems());
					showAd(dao.queryTops());
				}
			}
		}

		@Override
		public void onClick(View v) {
			if (v == ad) {
				// ShowADActivity shows the picture from its local file: the one the loader keeps.
				String path = imageLoader.getShareImagePath(adImage);
				if (path != null) {
					ADObject object = new ADObject();
					object.setImagePath(path);
					Intent intent = new Intent(getActivity(), ShowADActivity.class);
					intent.putExtra(ShowADActivity.ADIMAGEPATH, object);
					startActivity(intent);
				}
				return;
			}
			for (Object[] entry : ENTRIES) {
				if (v.getId() == (Integer) entry[0]) {
					startActivity(new Intent(getActivity(), (Class<?>) entry[1]));
				}
			}
		}
	}
}
