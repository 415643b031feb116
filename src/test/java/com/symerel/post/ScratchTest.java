package com.symerel.post;

import android.content.Intent;

import com.symerel.Host;
import com.symerel.dto.UserBean;
import com.symerel.http.provider.Constants;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest extends Posts {
	static Host as(String phone, String nick, Class<?> screen) {
		register(phone, "secret1", nick);
		Host host = new Host();
		Map<String, String> p = new HashMap<String, String>();
		p.put("phone_number", phone);
		p.put("password", "secret1");
		Map<String, Object> u = host.backend.call("/symerel/login/index", p);
		UserBean b = new UserBean();
		b.setId(String.valueOf(u.get("id")));
		b.setLogin_token(String.valueOf(u.get("login_token")));
		b.setNick(nick);
		b.setPhone_number(phone);
		Constants.LOGIN_USER = b;
		host.top().startActivity(new Intent(host.top(), screen));
		host.settle();
		return host;
	}

	static void tab(Host host, String name) {
		((android.view.View) host.find(name).getParent()).performClick();
		host.settle();
	}

	@Test
	public void explore() {
		register("13800000102", "secret1", "Bob");
		Host host = as("13800000101", "Alice", com.symerel.activity.ballFriendCircle.fragment.CircleMainFragmentActivity.class);
		host.tap("取消");
		host.tap("iv_right");
		((android.widget.EditText) host.top().findViewById(com.symerel.R.id.content)).setText("第一条");
		host.tap("yes");
		System.out.println(host.screen());
		System.out.println(host.backend.records("posts"));
		host.tap("iv_right");
		host.tap("yes");
		System.out.println(host.screen());
		host.back();
		host.item("mList", 2);
		System.out.println(host.screen());
		host.back();
		System.out.println(host.screen());
		tab(host, "我的空间");
		System.out.println(host.screen());
		tab(host, "我的相册");
		System.out.println(host.screen());
		tab(host, "好友");
		System.out.println(host.screen());
		host.tap("addFriendLay");
		host.type("mobile", "13800000102");
		host.tap("nextBtn");
		System.out.println(host.screen());
		System.out.println(host.backend.records("messages"));
		host.back();
		host.tap("myFriendLay");
		System.out.println(host.screen());
		host.back();
		host.tap("nearsFriendLay");
		System.out.println(host.screen());
		host.back();
		host.tap("inviteFriendLay");
		System.out.println(host.screen());
		host.tap("inviteFriendLay");
		host.type("mobile", "13900000009");
		host.tap("nextBtn");
		System.out.println(host.screen());
		host.tap("确定");
		System.out.println(host.screen());
		host.tap("inviteHistoryLay");
		System.out.println(host.screen());
		host.back();
		host.back();
		host.tap("sysMes");
		System.out.println(host.screen());
		host.back();
		host.tap("addFriendMes");
		System.out.println(host.screen());
	}
}
