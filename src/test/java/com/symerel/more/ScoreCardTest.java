package com.symerel.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.symerel.AppTest;
import com.symerel.Host;
import com.symerel.activity.report.user.statistics.XYChartView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Personal score cards, their list, editing and the statistics drawn from them. */
@RunWith(RobolectricTestRunner.class)
public class ScoreCardTest extends AppTest {

	/** Opens a new score card for a course typed in, from the score card screen. */
	static void newCard(Host host, String course) {
		host.tap("jfLay");
		host.tap("arrow");
		host.tap("自定义球场");
		host.type("content", course);
		host.tap("yes");
		host.tap("rightNav");
	}

	/** Enters a hole on the score card screen: par, strokes, putts. */
	static void hole(Host host, int row, int par, int gross, int putts) {
		host.item("table_rows", row);
		host.tap("num" + par);
		host.tap("num" + gross);
		host.tap("num" + putts);
	}

	static String text(Host host, String id) {
		return String.valueOf(((TextView) host.find(id)).getText());
	}

	/** Waits until the score card's holes have reached the backend stand-in. */
	static void uploaded(Host host, int holesPlayed) {
		for (int i = 0; i < 200; i++) {
			host.settle();
			Map<String, Object> card = host.backend.find("reports", "play_course", "湖畔球场");
			if (card != null && String.valueOf(holesPlayed).equals(card.get("complete_number"))) {
				return;
			}
		}
		throw new AssertionError("holes not uploaded");
	}

	@Test
	public void addEditListAndStatistics() {
		Host host = loggedIn("13800000001", "张三");
		host.tap("home_finder");
		host.item("finder_gridview", 0);
		newCard(host, "湖畔球场");
		assertEquals("com.symerel.activity.report.user.EditReportActivity", host.top().getClass().getName());
		assertEquals("湖畔球场", text(host, "course"));

		// hole 1: a par of 7 is refused (the par pad stays), par 4; 3 putts for 3 strokes are refused
		host.item("table_rows", 0);
		host.tap("num7");
		assertTrue(host.screen().contains("\"标准杆\""));
		host.tap("num4");
		assertEquals("Par4", text(host, "par"));
		host.tap("num3");
		host.tap("num3");
		assertTrue(host.screen().contains("\"推杆数\""));
		host.tap("num1");
		uploaded(host, 1);
		host.back();

		host.tap("jflsLay");
		assertTrue(host.screen(), host.screen().contains("\"湖畔球场(1洞)\""));
		assertTrue(host.screen().contains("总杆:3 推杆:1 Par:0 小鸟:1 老鹰:0"));

		// the unfinished card opens again for editing: the other 17 holes
		host.item("mList", 1);
		hole(host, 1, 4, 2, 1);
		hole(host, 2, 4, 4, 2);
		for (int row = 3; row < 19; row++) {
			if (row != 9) {
				hole(host, row, 4, 5, 2);
			}
		}
		uploaded(host, 18);
		// front nine, back nine and the total: strokes 3 + 2 + 4 + 15 x 5
		assertTrue(host.screen().contains("\"总计\" \"72\" \"84\" \"34\" \"1\" \"1\" \"1\""));
		host.back();
		assertTrue(host.screen(), host.screen().contains("总杆:84 推杆:34 Par:1 小鸟:1 老鹰:1"));
		host.back();

		host.tap("jffxLay");
		assertEquals("84.0", text(host, "av_gross_number"));
		assertEquals("34.0", text(host, "av_push_number"));
		assertEquals("共1场完整成绩", text(host, "statisticsName"));
		ViewGroup chart = (ViewGroup) host.find("linLay");
		assertTrue(chart.getChildAt(0) instanceof XYChartView);
	}

	@Test
	public void courseRequiredAndCardDeleted() {
		Host host = loggedIn("13800000002", "李四");
		host.tap("home_finder");
		host.item("finder_gridview", 0);
		host.tap("jfLay");
		host.toasts();
		host.tap("rightNav");
		assertEquals("[请选择球场]", host.toasts().toString());
		assertEquals(0, host.backend.records("reports").size());

		host.back();
		newCard(host, "湖畔球场");
		host.back();
		host.tap("jflsLay");
		host.item("mList", 1);
		host.tap("iv_right");
		host.tap("删除记分卡");
		host.tap("确定");
		assertEquals(0, host.backend.records("reports").size());
		assertEquals(0, host.backend.records("report_holes").size());
		assertTrue(host.screen().contains("ReportListActivity"));
	}
}
