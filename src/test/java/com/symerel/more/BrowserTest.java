package com.symerel.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.symerel.AppTest;
import com.symerel.Host;
import com.symerel.SymeRelConfig;
import com.symerel.activity.ball.addressSort.GolfUserInfoActivity;
import com.symerel.activity.im.user.UserChatActivity;
import com.symerel.android.browser.JsChat;
import com.symerel.android.browser.SymeRelBrowser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The in-app browser shows a page of the backend stand-in, and the page's calls reach the
 * plugins. Robolectric's WebView loads nothing, so the test plays the web engine: it fetches the
 * address the browser loads, hands the title to the browser and follows the page's links.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest extends AppTest {

	private static String fetch(String address) throws Exception {
		try (InputStream in = new URL(address).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static List<String> links(String html) {
		List<String> out = new ArrayList<String>();
		Matcher m = Pattern.compile("href=\"([^\"]*)\"").matcher(html);
		while (m.find()) {
			out.add(m.group(1));
		}
		return out;
	}

	/** A tap on the link: the engine asks the browser's client whether to load it. */
	private static void follow(Host host, WebView web, String link) {
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		host.settle();
	}

	@Test
	public void helpPageAndItsPlugins() throws Exception {
		Host host = loggedIn("13800000031", "张三");
		String service = register("13800000032", "secret1", "客服");
		// the operator adds a contact and a paid service to the help page
		Map<String, Object> help = host.backend.find("pages", "path", "/symerel/page/help");
		help.put("html", String.valueOf(help.get("html")).replace("</body>", "<a href=\"talk:" + service
				+ "\">联系客服</a><a href=\"user:" + service + "\">客服资料</a><a href=\"wxpay:A100:http%3A%2F%2Fpaid\">购买</a></body>"));

		host.tap("我");
		host.tap("help_center");
		assertTrue(host.top() instanceof SymeRelBrowser);
		WebView web = (WebView) host.find("webview");
		ShadowWebView engine = shadowOf(web);
		assertTrue(engine.getLastLoadedUrl().startsWith(SymeRelConfig.HELP + "?token="));
		String page = fetch(engine.getLastLoadedUrl());
		Matcher title = Pattern.compile("<title>(.*)</title>").matcher(page);
		assertTrue(title.find());
		engine.getWebChromeClient().onReceivedTitle(web, title.group(1));
		assertTrue(host.screen().contains("\"帮助中心\" #titleName"));

		List<String> links = links(page);
		follow(host, web, links.get(0));
		follow(host, web, links.get(1));
		assertEquals(2, host.backend.records("wx_shares").size());
		assertEquals("帮助中心", host.backend.records("wx_shares").get(0).get("title"));
		assertEquals("friend", host.backend.records("wx_shares").get(0).get("scene"));
		assertEquals("moments", host.backend.records("wx_shares").get(1).get("scene"));

		follow(host, web, links.get(2));
		assertTrue(host.top() instanceof UserChatActivity);
		assertEquals(Integer.parseInt(service), host.top().getIntent().getIntExtra("CHAT_ID", 0));
		host.back();
		follow(host, web, links.get(3));
		assertTrue(host.top() instanceof GolfUserInfoActivity);
		host.back();

		// pay: the order reaches the app's server, the payment is answered unpaid
		host.toasts();
		follow(host, web, links.get(4));
		assertEquals("A100", host.backend.records("payments").get(0).get("order_no"));
		assertEquals("[支付未完成]", host.toasts().toString());
		assertTrue(engine.getLastLoadedUrl().startsWith(SymeRelConfig.HELP));

		// the page's script calls the chat object the browser gives it
		((JsChat) engine.getJavascriptInterface("jschat")).toChat(Integer.parseInt(service));
		host.settle();
		assertTrue(host.top() instanceof UserChatActivity);
	}
}
