/*
 * Browser activity that loads the url extra with the login token, device type, stored location and
 * API version appended. URLs caught by the web view client go to a plugin dispatcher, and
 * JavaScript can call the chat bridge. Chrome client callbacks update the title and progress bar.
 * Activity results are split by request code between the chrome client and the plugins, and on
 * resume a stored WeChat payment result may send the page to a saved success URL.
 */
package com.symerel.android.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.symerel.SymeRelConfig;
import com.symerel.R;
import com.symerel.android.browser.plugin.TalkPlugin;
import com.symerel.android.browser.plugin.UserProfilePlugin;
import com.symerel.android.browser.plugin.WXFriendPlugin;
import com.symerel.android.browser.plugin.WXMomentPlugin;
import com.symerel.android.browser.plugin.WXPayPlugin;
import com.symerel.http.provider.Constants;
import com.symerel.util.MSharePreference;

import java.net.URL;

public class SymeRelBrowser extends Activity implements View.OnClickListener,
		SymeRelWebViewChromeClient.SymeRelChromeClient {
	public static final String URL = "url";
	private WebView webView;
	private ProgressBar progressBar;
	private String url;
	private TextView titleName;
	private SymeRelWebViewClient webViewClient;
	private SymeRelWebViewChromeClient chromeClient;
	private BrowserEventDispath dispath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maygolfbrowser);
		// The dispatcher is built before the url check, so WeChat registration runs even when the
		// activity then finishes.
		dispath = new BrowserEventDispath(this);
		Log.d("main", "load url :::" + url);
		url = getIntent().getStringExtra(URL);
		if (url == null) {
			finish();
		} else {
			// init must run first because load uses the web view it looks up.
			init();
			load();
		}

	}

	protected void setTitleName(String string) {
		titleName.setText(string);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void load() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUserAgentString("maygolfbrowser Android");
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(true);
		// The bridge and plugins are registered before the first loadUrl, so URLs from the first
		// page can already be dispatched.
		loadPlusIn();
		
		webViewClient = new SymeRelWebViewClient();
		webViewClient.setBrowserIntercept(dispath);
		webView.setWebViewClient(webViewClient);
		chromeClient = new SymeRelWebViewChromeClient(this, this);
		webView.setWebChromeClient(chromeClient);
		webView.getSettings().setBlockNetworkImage(false);
		// Downloads are not saved here; the link is handed to whichever app handles an ACTION_VIEW
		// intent for it.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		
		
		webView.loadUrl(addToken(url));
	}

	/**
	 * Registers the jschat bridge and five URL plugins; the dispatcher tries them in this order,
	 * and the first name match wins.
	 */
	@SuppressLint("JavascriptInterface")
	private void loadPlusIn() {
		JsChat jsChat = new JsChat(this);
		webView.addJavascriptInterface(jsChat, jsChat.getName());
		dispath.addPlugin(new TalkPlugin());
		dispath.addPlugin(new UserProfilePlugin());
		dispath.addPlugin(new WXFriendPlugin());
		dispath.addPlugin(new WXMomentPlugin());
		dispath.addPlugin(new WXPayPlugin(this));
		
	}

	@Override
	protected void onResume() {
		// a stored result of "0" means the WeChat payment succeeded
		String resultCode = MSharePreference.getString(getApplicationContext(), "MicroMsg.SDKSample.WXPayEntryActivity");
		String successurl = MSharePreference.getString(getApplicationContext(), WXPayPlugin.SUCCESSURL);
		if(!TextUtils.isEmpty(resultCode)&&resultCode.equals("0")&&webView!=null&&!TextUtils.isEmpty(successurl)){
			 webView.loadUrl(successurl);
			
		}
		Log.d("main", "支付结果::::"+resultCode);
		// Only the payment result key is cleared, so the same result cannot trigger the redirect
		// again on a later resume.
		MSharePreference.setString(this, "MicroMsg.SDKSample.WXPayEntryActivity","");
		super.onResume();
	}

	protected String addToken(String urString) {
		String urlString = "";
		try {
			 SharedPreferences sharedPreferences =
			 this.getSharedPreferences("user_location", MODE_PRIVATE);
			 // Both coordinates default to "0" when none has been saved.
			 String latitude = sharedPreferences.getString("latitude", "0");
			 String longitude = sharedPreferences.getString("longitude", "0");

			URL url = new URL(urString);
			if (url.getQuery() != null) {
				urlString = String.format(
						"%s%stoken=%s&device_type=%s&longitude=%s&latitude=%s&api_ver=%s",
						urString, "&", Constants.LOGIN_USER.getLogin_token(),
						SymeRelConfig.DEVICE_TYPE, longitude,latitude,
						SymeRelConfig.API_VER);

			} else {
				urlString = String.format(
						"%s%stoken=%s&device_type=%s&longitude=%s&latitude=%s&api_ver=%s",
						urString, "?", Constants.LOGIN_USER.getLogin_token(),
						SymeRelConfig.DEVICE_TYPE, longitude,
						latitude, SymeRelConfig.API_VER);
			}
		} catch (Exception e) {
			e.printStackTrace();
			urlString = urString;
		}
		return urlString;
	}

	@Override
	public void onBackPressed() {
		// Back steps through page history first and leaves the activity only when there is none.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	private void init() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setMax(100);
		webView = (WebView) findViewById(R.id.webview);
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.close).setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.titleName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			onBackPressed();
			break;

		case R.id.close:
			// Close leaves at once, unlike the back arrow, which walks page history.
			finish();
			break;
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// Blank titles are ignored so the header keeps its previous text.
		if (title != null && !title.trim().equals("")) {
			setTitleName(title);
		}
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		System.out.println(newProgress);
		// At 100 the bar is hidden; any lower value shows it again if hidden, so a new page load
		// brings it back.
		if (newProgress == 100) {
			progressBar.setVisibility(View.GONE);
		} else {
			if (progressBar.getVisibility() == View.GONE) {
				progressBar.setVisibility(View.VISIBLE);
			}
			progressBar.setProgress(newProgress);
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.stopLoading();
		}
		super.onDestroy();
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// request codes from 1000 up belong to the browser plugins
		if(requestCode < 1000){
			// The WeChat sharing plugins report request code 0, so their results also come here
			// rather than to the dispatcher.
			chromeClient.onActivityResult(requestCode, resultCode, data);
		} else {
			dispath.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	
}
