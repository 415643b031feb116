package com.symerel.teamaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.symerel.Host;
import com.symerel.activity.ball.finance.AddFinaceActivity;
import com.symerel.activity.ball.finance.FinanceActivity;
import com.symerel.activity.ball.finance.FinanceDetailActivity;
import com.symerel.activity.ball.finance.UpdateFinaceActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The team's incomes and expenses and the balance after each. */
@RunWith(RobolectricTestRunner.class)
public class FinanceTest extends TeamAffairs {

	private static void add(Host host, boolean expense, String pay, String summary) {
		host.tap("rightNav");
		if (expense) {
			host.tap("outcomeRio");
		}
		host.type("pay", pay);
		host.type("summary", summary);
		host.tap("rightNav");
	}

	@Test
	public void incomeAndExpenseKeepTheBalance() {
		Host host = user("13800000701", "张三");
		team(host, "张三");
		open(host, "financialLay");
		add(host, false, "100", "会费");
		// an expense of an earlier day
		host.tap("rightNav");
		host.tap("date");
		DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
		day.updateDate(2025, 0, 5);
		host.tap(String.valueOf(day.getButton(DialogInterface.BUTTON_POSITIVE).getText()));
		host.tap("outcomeRio");
		host.type("pay", "30");
		host.type("summary", "球场");
		host.tap("rightNav");
		assertEquals(FinanceActivity.class, host.top().getClass());
		String list = host.screen();
		assertTrue(list, list.contains("\"支出\" \"30\" \"余额\" \"70\""));
		assertTrue(list, list.contains("\"收入\" \"100\" \"余额\" \"100\""));

		// the newest record may be edited, and its balance follows
		host.item("mList", 0);
		host.tap("rightNav");
		host.type("pay", "40");
		host.tap("rightNav");
		assertEquals(FinanceDetailActivity.class, host.top().getClass());
		String detail = host.screen();
		assertTrue(detail, detail.contains("\"40\"") && detail.contains("\"60\"") && detail.contains("\"球场\"")
				&& detail.contains("\"张三\" #controller"));
		String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
		assertTrue(detail, detail.contains("\"" + today + "\" #updateDate") && detail.contains("\"2025年01月05日\""));

		host.tap("nextBtn");
		host.tap("确定");
		assertEquals(FinanceActivity.class, host.top().getClass());
		assertEquals(1, host.backend.records("team_finance").size());
		assertTrue(host.screen().contains("\"收入\" \"100\" \"余额\" \"100\""));
	}

	@Test
	public void amountMustBeGivenAndANumber() {
		Host host = user("13800000702", "李四");
		team(host, "李四");
		open(host, "financialLay");
		host.tap("rightNav");
		host.tap("rightNav");
		assertEquals("[请输入金额]", host.toasts().toString());
		host.type("pay", "-5");
		assertEquals("[金额只可输入数字!]", host.toasts().toString());
		// the check lets letters through; the server then refuses the amount
		host.type("pay", "5a");
		host.tap("rightNav");
		assertEquals("[添加失败]", host.toasts().toString());
		assertEquals(AddFinaceActivity.class, host.top().getClass());
		assertEquals(0, host.backend.records("team_finance").size());
	}

	@Test
	public void anEditedAmountThatIsNoNumberIsRefused() {
		Host host = user("13800000705", "王五");
		team(host, "王五");
		open(host, "financialLay");
		add(host, false, "100", "会费");
		host.item("mList", 0);
		host.tap("rightNav");
		host.type("pay", "5+");
		host.tap("outcomeRio");
		assertTrue(host.toasts().contains("金额只能是数字"));
		assertEquals(UpdateFinaceActivity.class, host.top().getClass());
	}
}
