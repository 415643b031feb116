package com.symerel.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.symerel.Host;
import com.symerel.activity.user.BlockUserActivity;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.ListBlockUserBean;
import com.symerel.android.common.params.GetblocklistParam;
import com.symerel.http.provider.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J9: blocking a user (the screen that a user's page and the chat open with "BID"). */
@RunWith(RobolectricTestRunner.class)
public class BlockUserTest extends MeTest {

	private static int blocked() {
		GetblocklistParam param = new GetblocklistParam(Constants.LOGIN_USER.getLogin_token());
		ListBlockUserBean list = new UserApi().getblocklist(param);
		return list.getItems().size();
	}

	@Test
	public void userIsBlockedListedAndUnblocked() {
		String other = register("13800000902", "secret1", "李四");
		Host host = loggedIn("13800000901", "张三");
		Intent intent = new Intent(host.top(), BlockUserActivity.class).putExtra("BID", Integer.parseInt(other));
		open(host, intent);
		assertFalse(((CheckBox) host.find("checkBox")).isChecked());
		host.tap("checkBox");
		assertEquals(1, blocked());
		host.back();
		open(host, intent);
		assertTrue(((CheckBox) host.find("checkBox")).isChecked());
		host.tap("checkBox");
		assertFalse(((CheckBox) host.find("checkBox")).isChecked());
		assertEquals(0, blocked());
	}
}
