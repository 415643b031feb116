package com.symerel.android.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Passes the page's title and loading progress to the browser screen, and lets a page's file
 * field pick a file: the picker's result comes back through onActivityResult.
 */
public class SymeRelWebViewChromeClient extends WebChromeClient {
	/** 选择文件的请求码 */
	public static final int FILE_CHOOSER = 1;

	private Activity activity;
	private SymeRelChromeClient chromeClient;
	private ValueCallback<Uri> uploadFile;
	private ValueCallback<Uri[]> uploadFiles;

	public SymeRelWebViewChromeClient(Activity activity, SymeRelChromeClient chromeClient) {
		this.activity = activity;
		this.chromeClient = chromeClient;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		chromeClient.onReceivedTitle(view, title);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		chromeClient.onProgressChanged(view, newProgress);
	}

	/** 4.1 - 4.4 的文件选择 */
	public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
		this.uploadFile = uploadFile;
		pickFile(acceptType);
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		uploadFiles = filePathCallback;
		String[] types = fileChooserParams.getAcceptTypes();
		pickFile(types != null && types.length > 0 ? types[0] : null);
		return true;
	}

	private void pickFile(String acceptType) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(acceptType == null || acceptType.length() == 0 ? "*/*" : acceptType);
		activity.startActivityForResult(Intent.createChooser(intent, null), FILE_CHOOSER);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != FILE_CHOOSER) {
			return;
		}
		Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
		if (uploadFile != null) {
			uploadFile.onReceiveValue(result);
			uploadFile = null;
		}
		if (uploadFiles != null) {
			uploadFiles.onReceiveValue(result == null ? null : new Uri[] { result });
			uploadFiles = null;
		}
	}

	/** 浏览器界面接收标题与进度 */
	public interface SymeRelChromeClient {
		void onReceivedTitle(WebView view, String title);

		void onProgressChanged(WebView view, int newProgress);
	}
}
