package com.symerel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.symerel.AppTest;
import com.symerel.Host;
import com.symerel.R;
import com.symerel.activity.LoginActivity;
import com.symerel.activity.MainActivity;
import com.symerel.activity.home.NewHomeActivity;
import com.symerel.activity.register.RegisterStepOneActivity;
import com.symerel.android.service.MessageService;
import com.symerel.android.service.NoticesService;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, registration, login and the forgotten password, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** The last text message the backend stand-in sent to this phone. */
	private Host host;

	private String lastSms(String phone) {
		List<Map<String, Object>> sms = host.backend.records("sms");
		String text = null;
		for (Map<String, Object> m : sms) {
			if (phone.equals(m.get("phone_number"))) {
				text = String.valueOf(m.get("text"));
			}
		}
		return text;
	}

	@Test
	public void startShowsLoginAndRegisterAndALoggedInUserGoesStraightHome() {
		register("13800000001", "secret1", "Li");
		host = new Host();
		assertEquals(MainActivity.class, host.top().getClass());
		assertNotNull(host.find("registerBtn"));
		host.tap("loginBtn");
		host.type("userName", "13800000001");
		host.type("password", "secret1");
		host.tap("nextBtn");
		assertEquals(NewHomeActivity.class, host.top().getClass());
		assertTrue(host.running(MessageService.class) && host.running(NoticesService.class));

		host.launch();
		assertEquals(NewHomeActivity.class, host.top().getClass());
	}

	@Test
	public void registerWithTheCodeFromTheTextMessage() {
		host = new Host();
		host.tap("registerBtn");
		host.type("userName", "13800000002");
		host.tap("nextBtn");
		host.tap(text(R.string.enter));
		assertEquals(RegisterStepOneActivity.class, host.top().getClass());
		host.type("editText", lastSms("13800000002"));
		host.tap("nextBtn");
		host.type("password1", "pass22");
		host.type("password2", "pass22");
		host.tap("nextBtn");
		assertEquals(NewHomeActivity.class, host.top().getClass());
		assertNotNull(host.backend.find("users", "phone_number", "13800000002"));
	}

	@Test
	public void aWrongCodeOrUnequalPasswordsAreRefused() {
		host = new Host();
		host.tap("registerBtn");
		host.type("userName", "13800000003");
		host.tap("nextBtn");
		host.tap(text(R.string.enter));
		host.type("editText", "000000".equals(lastSms("13800000003")) ? "111111" : "000000");
		host.tap("nextBtn");
		assertTrue(host.toasts().contains(text(R.string.inviteCodeError)));

		host.type("editText", lastSms("13800000003"));
		host.tap("nextBtn");
		host.type("password1", "pass22");
		host.type("password2", "pass23");
		host.tap("nextBtn");
		assertTrue(host.toasts().contains(text(R.string.compare_passwd)));
		// a space after the confirmation is trimmed, like the password sent
		host.type("password2", "pass22 ");
		host.tap("nextBtn");
		assertEquals(NewHomeActivity.class, host.top().getClass());
	}

	@Test
	public void loginRefusesAWrongPasswordAndAnEmptyPhone() {
		register("13800000004", "secret1", "Wang");
		host = new Host();
		host.tap("loginBtn");
		host.type("password", "secret1");
		host.tap("nextBtn");
		assertEquals(text(R.string.inputAccount), host.toasts().get(0));

		host.type("userName", "13800000004");
		host.type("password", "wrong");
		host.tap("nextBtn");
		assertEquals(LoginActivity.class, host.top().getClass());
		assertTrue(host.toasts().contains(text(R.string.accountOrPassWordError)));
		// the number was registered with +86, not with the +65 picked
		host.tap("localLay");
		host.item("mList", 2);
		host.type("password", "secret1");
		host.tap("nextBtn");
		assertTrue(host.toasts().contains(text(R.string.accountOrPassWordError)));
	}

	@Test
	public void aForgottenPasswordIsReplacedByOneSentByTextMessage() {
		register("13800000005", "secret1", "Zhao");
		host = new Host();
		host.tap("loginBtn");
		host.tap("forgotPasswrod");
		host.type("userName", "13900000000");
		host.tap("nextBtn");
		assertTrue(host.toasts().contains(text(R.string.forget_passwd_error)));
		host.tap("localLay");
		host.item("mList", 2);
		host.type("userName", "13800000005");
		host.tap("nextBtn");
		assertTrue("registered with +86, not +65", host.toasts().contains(text(R.string.forget_passwd_error)));

		host.tap("localLay");
		host.item("mList", 0);
		host.type("userName", "13800000005");
		host.tap("nextBtn");
		host.tap(text(R.string.enter));
		assertEquals(LoginActivity.class, host.top().getClass());
		host.type("userName", "13800000005");
		host.type("password", lastSms("13800000005"));
		host.tap("nextBtn");
		assertEquals(NewHomeActivity.class, host.top().getClass());
	}
}
