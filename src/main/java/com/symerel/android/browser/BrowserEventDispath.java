/*
 * Routes page URLs to registered plugins and routes activity results back to them. A URL is split
 * on colons, and its first piece selects a plugin by name. An activity result goes to the first
 * plugin whose request code matches. One shared context object is refreshed with the activity, web
 * view and WeChat helper before every plugin call.
 */
package com.symerel.android.browser;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.symerel.android.browser.plugin.BrowserPlugin;
import com.symerel.android.share.WXShared;

import java.util.ArrayList;
import java.util.List;

public class BrowserEventDispath implements IBrowserIntercept,IActivityResultBrowser {
	private Activity activity;
	private List<BrowserPlugin> plugins = new ArrayList<BrowserPlugin>();

	private BrowserContext context = new BrowserContext();
	private WXShared wxShared;
	public BrowserEventDispath(Activity activity) {
		this.activity = activity;
		// WeChat registration happens once, when the dispatcher is built.
		wxShared = new WXShared(activity);
		wxShared.regToWx();
	}

	@Override
	public void onIntercept(WebView view, String url) {
		if (url == null || url.trim().equals("")) {
			return;
		}
		// For example, "talk:42" becomes ["talk", "42"]; a URL with no colon yields one piece,
		// which plugins needing an argument reject.
		String[] args = url.split(":");
		if (args == null || args.length < 0) {
			return;
		}

		context.setContext(activity);
		context.setWebView(view);
		context.setWxShared(wxShared);
		// the first plugin whose name matches the url scheme handles it
		for (BrowserPlugin p : plugins) {
			if (p.getName().equals(args[0])) {
				p.start(context, args);
				break;
			}
		}
	}
	
	public boolean addPlugin(BrowserPlugin plugin) {
		return plugins.add(plugin);
	}
	
	public boolean removePlugin(BrowserPlugin plugin) {
		return plugins.remove(plugin);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (BrowserPlugin p : plugins) {
			if (p.getRequestCode() == requestCode) {
				p.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
	}
}
