/*
 * Shows one golf score card loaded from the server as a table of 18 hole rows plus front-nine,
 * back-nine and total rows. The user edits a hole's par, gross and push through a chain of
 * number-pad dialogs. Each edit is saved as JSON through PersonalLocalScoreDao on a background
 * thread. The DAO's change callback then merges unsent local records back into the rows, rebuilds
 * the summary rows and restarts a 10-second timer. That timer batch-uploads the unsent records and
 * marks them sent once the server answers status 0. A menu offers sharing through WXShared and
 * deleting the whole card.
 */
package com.symerel.activity.report.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.symerel.R;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListUserReportDetailBean;
import com.symerel.android.common.entity.PersonalLocalScore;
import com.symerel.android.common.entity.SelfReportAddBean;
import com.symerel.android.common.entity.UserReportDetailBean;
import com.symerel.android.common.params.BetchUpLoadPersonalScoreParam;
import com.symerel.android.common.params.UserReportDetailParam;
import com.symerel.android.database.PersonalLocalScoreDao;
import com.symerel.android.share.GetSharedTask;
import com.symerel.android.share.WXShared;
import com.symerel.dialog.AbsShareCommonPopupListener2;
import com.symerel.dialog.PopupCommonView2;
import com.symerel.exception.DecodeException;
import com.symerel.http.provider.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as click listener for the title-bar buttons and as item listener for the score table, so
 * both kinds of input are handled in onClick and onItemClick below.
 */
public class EditReportActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Rows shown in the table; after loadDataToListView its items list holds holes and summary
	 * rows at the fixed positions the rest of the class indexes by.
	 */
	private Adapter mAdapter = new Adapter();
	private TextView event_date;
	private boolean flag = false;
	private TextView course;
	private TextView titleName;
	/**
	 * Last report detail that the server returned with status 0; it starts as an empty bean, so it
	 * is never null before the first load.
	 */
	private ListUserReportDetailBean mAdapterData = new ListUserReportDetailBean();
	/**
	 * Report passed in the "data" intent extra; its report id keys every server call and local
	 * lookup, and setValues, onItemClick and DelTask dereference it without a null check.
	 */
	private SelfReportAddBean data;
	private ListView table_rows;
	/**
	 * Course id from the loaded report; when it is zero or less, every hole edit starts by asking
	 * for par.
	 */
	private int course_id;
	private UpdateTask task;
	/**
	 * Edit in progress for one hole, filled step by step as the par, gross and push dialogs are
	 * answered, then saved as JSON.
	 */
	public UserReportDetailParam mEditBean;
	/**
	 * Most recent number-pad dialog; NumClick dismisses it before opening the next step, and
	 * onItemClick opens no new one while it is showing.
	 */
	private AlertDialog dlg;
	/**
	 * Non-null while a detail load runs, so loadData starts at most one at a time.
	 */
	private ReportDetailTask reportDetailTask;
	private WXShared wxShared;
	/**
	 * Set once UpdateTask gets status 0; onBackPressed then returns RESULT_OK to the caller.
	 */
	private boolean isSucessToServer;

	/**
	 * The order of the four labels matches the first to fourth callbacks, so reordering the array
	 * also means reordering the handlers.
	 */
	public void showMoreWindow() {
		String[] value = new String[] {
				getString(R.string.shared_wx_friend),
				getString(R.string.shared_wx_moment),
				getString(R.string.delete_score_card),
				getString(R.string.cancel) };

		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {

			@Override
			public void onFirstBtnClick() {
				sharedToWX(false);
			}

			@Override
			public void onSecondBtnClick() {
				sharedToWX(true);
			}

			@Override
			public void onThirdBtnClick() {
				enterDel();
			}

			@Override
			public void onForthBtnClick() {
				super.onForthBtnClick();
			}

		};

		new PopupCommonView2(this, listener, value);
	}

	/**
	 * Shares only when a report was passed in; the method returns false in every case.
	 */
	private boolean sharedToWX(boolean ismoment) {
		if (data != null) {
			GetSharedTask.exeWXShared(wxShared, ismoment, 0, 1,
					data.getReport_id());
		}
		return false;
	}

	private void enterDel() {
		// The positive button is labelled cancel and does nothing, so only the negative button,
		// labelled enter, leads to delete().
		AlertDialog alertDialog = new AlertDialog.Builder(EditReportActivity.this)
				.setIconAttribute(android.R.attr.alertDialogIcon)
				.setTitle(R.string.deleteDialog)
				.setMessage(R.string.deleteDialog)
				.setPositiveButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						})

				.setNegativeButton(R.string.enter,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								delete();
							}
						}).create();
		alertDialog.show();
	}

	/**
	 * The delTask guard keeps repeated confirmations from starting a second delete; DelTask clears
	 * it when it finishes.
	 */
	private void delete() {
		if (delTask == null) {
			delTask = new DelTask();
			delTask.execute();
		}

	}

	/**
	 * Running delete request, or null when none is running.
	 */
	private DelTask delTask;
	/**
	 * Current upload task on mTimer; each startToUpLoad call replaces it.
	 */
	private TimerTask mTimerTask;
	/**
	 * Held around each local save and around each upload cycle with its state update, so a save
	 * and an upload never run at the same time.
	 */
	private final Object mUploadLock = new Object();

	/**
	 * Reads the report and the "Flag" extra, wires the views, then starts the server load; init
	 * must run first because the load result is drawn into the views init looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.self_report);
		super.onCreate(savedInstanceState);
		data = (SelfReportAddBean) getIntent().getSerializableExtra("data");
		flag = getIntent().getBooleanExtra("Flag", false);
		init();
		loadData();
	}

	/**
	 * Copies the header fields into their views and keeps course_id for the par decision in
	 * onItemClick.
	 */
	private void setInfo(ListUserReportDetailBean bean) {
		course.setText(bean.getPlay_course());
		event_date.setText(formatTime(bean.getEvent_time()));
		course_id = bean.getCourse_id();
	}

	/**
	 * Treats the argument as seconds and multiplies by 1000 for Date, so 1000 becomes 1000000 ms;
	 * the result is formatted in the device's default locale and time zone with hour, minute and
	 * full weekday name.
	 */
	@SuppressLint("SimpleDateFormat")
	private static String formatTime(long time) {
		long timeLong = time * 1000;
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分  EEEE");
		return format.format(new Date(timeLong));
	}

	/**
	 * Registers the share helper here so the menu can share later without further setup.
	 */
	private void init() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		int menuId = R.drawable.more;
		((ImageView) findViewById(R.id.iv_right_img))
				.setBackgroundResource(menuId);
		findViewById(R.id.iv_right).setOnClickListener(this);
		wxShared = new WXShared(this);
		wxShared.regToWx();
		table_rows = (ListView) findViewById(R.id.table_rows);
		table_rows.setAdapter(mAdapter);
		event_date = (TextView) findViewById(R.id.event_date);
		course = (TextView) findViewById(R.id.course);
		titleName = ((TextView) findViewById(R.id.titleName));
		titleName.setText(R.string.self_score_card);
		table_rows.setOnItemClickListener(this);
	}

	private void loadData() {
		if (reportDetailTask == null) {
			reportDetailTask = new ReportDetailTask();
			reportDetailTask.execute();
		}
	}

	/**
	 * With 18 holes, the total row is first appended at index 18. The front-nine row is then
	 * inserted at 9, moving holes 10-18 to indices 10-18 and the total to 19. Finally the
	 * back-nine row is inserted at 19, which leaves the total last at 20. loadLocalData, setValues
	 * and onItemClick all rely on these positions. With fewer than 18 holes, the fixed-range loops
	 * below throw.
	 */
	private void loadDataToListView() {
		Log.i("saveToLocal", (mAdapterData == null) + " mAdapterData is null ");
		setInfo(mAdapterData);
		mAdapter.items.clear();
		mAdapter.items.addAll(mAdapterData.getItems());

		// 加入总计
		UserReportDetailBean sum = new UserReportDetailBean();
		sum.setName("总计");
		// The total also sums the is_par, is_birdie and is_eager flags, so on summary rows those
		// fields become counts.
		for (UserReportDetailBean bean : mAdapterData.getItems()) {
			sum.setPar_number(sum.getPar_number() + bean.getPar_number());
			sum.setGross_number(sum.getGross_number() + bean.getGross_number());
			sum.setPush_number(sum.getPush_number() + bean.getPush_number());
			sum.setIs_par(sum.getIs_par() + bean.getIs_par());
			sum.setIs_birdie(sum.getIs_birdie() + bean.getIs_birdie());
			sum.setIs_eager(sum.getIs_eager() + bean.getIs_eager());
		}
		mAdapter.items.add(sum);

		// 加入前九洞
		UserReportDetailBean sum9 = new UserReportDetailBean();
		sum9.setName("前九");
		// Reads from mAdapterData's own list, not mAdapter.items, so indices 0-8 are holes 1-9
		// even though the total row was already appended.
		for (int i = 0; i < 9; i++) {
			sum9.setPar_number(sum9.getPar_number()
					+ mAdapterData.getItems().get(i).getPar_number());

			sum9.setGross_number(sum9.getGross_number()
					+ mAdapterData.getItems().get(i).getGross_number());

			sum9.setPush_number(sum9.getPush_number()
					+ mAdapterData.getItems().get(i).getPush_number());

			sum9.setIs_par(sum9.getIs_par()
					+ mAdapterData.getItems().get(i).getIs_par());

			sum9.setIs_birdie(sum9.getIs_birdie()
					+ mAdapterData.getItems().get(i).getIs_birdie());

			sum9.setIs_eager(sum9.getIs_eager()
					+ mAdapterData.getItems().get(i).getIs_eager());

		}
		mAdapter.items.add(9, sum9);// 插入前九洞

		// 加入后九洞
		UserReportDetailBean sum18 = new UserReportDetailBean();
		sum18.setName("后九");
		// In the server list, indices 9-17 are holes 10-18.
		for (int i = 9; i < 18; i++) {
			sum18.setPar_number(sum18.getPar_number()
					+ mAdapterData.getItems().get(i).getPar_number());

			sum18.setGross_number(sum18.getGross_number()
					+ mAdapterData.getItems().get(i).getGross_number());

			sum18.setPush_number(sum18.getPush_number()
					+ mAdapterData.getItems().get(i).getPush_number());

			sum18.setIs_par(sum18.getIs_par()
					+ mAdapterData.getItems().get(i).getIs_par());

			sum18.setIs_birdie(sum18.getIs_birdie()
					+ mAdapterData.getItems().get(i).getIs_birdie());

			sum18.setIs_eager(sum18.getIs_eager()
					+ mAdapterData.getItems().get(i).getIs_eager());

		}
		// After the insert at 9, index 19 sits just before the total row, so the total stays last.
		mAdapter.items.add(19, sum18);

		// Posting keeps notifyDataSetChanged on the UI thread, whichever thread calls this method.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			onBackPressed();
			break;

		case R.id.iv_right:
			showMoreWindow();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Reports success to the caller only when an update reached the server.
		if (isSucessToServer) {
			this.setResult(Activity.RESULT_OK);
		}
		super.onBackPressed();
	}

	/**
	 * Holds hole beans and summary beans in one list; summary rows are told apart only by position
	 * (9, 19 and the last).
	 */
	private class Adapter extends BaseAdapter {
		private List<UserReportDetailBean> items = new ArrayList<UserReportDetailBean>();

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when no recycled row is passed in; recycled rows keep their old text,
			// which setValues clears first.
			if (convertView == null) {
				convertView = EditReportActivity.this.getLayoutInflater()
						.inflate(R.layout.self_report_item, parent, false);
			}
			TextView textView1 = (TextView) convertView
					.findViewById(R.id.textView1);
			TextView textView2 = (TextView) convertView
					.findViewById(R.id.textView2);
			TextView textView3 = (TextView) convertView
					.findViewById(R.id.textView3);
			TextView textView4 = (TextView) convertView
					.findViewById(R.id.textView4);
			TextView textView5 = (TextView) convertView
					.findViewById(R.id.textView5);
			TextView textView6 = (TextView) convertView
					.findViewById(R.id.textView6);
			TextView textView7 = (TextView) convertView
					.findViewById(R.id.textView7);

			setValues(position, textView1, textView2, textView3, textView4,
					textView5, textView6, textView7);
			setClsColor(position, textView1, textView2, textView3, textView4,
					textView5, textView6, textView7);
			return convertView;
		}

		private void setClsColor(int position, TextView textView1,
				TextView textView2, TextView textView3, TextView textView4,
				TextView textView5, TextView textView6, TextView textView7) {

			// Alternates backgrounds by position parity: row 0 uses table_row1 and row 1 uses
			// table_row2.
			int c = position % 2 == 0 ? R.drawable.table_row1
					: R.drawable.table_row2;
			textView1.setBackgroundResource(c);
			textView2.setBackgroundResource(c);
			textView3.setBackgroundResource(c);
			textView4.setBackgroundResource(c);
			textView5.setBackgroundResource(c);
			textView6.setBackgroundResource(c);
			textView7.setBackgroundResource(c);
		}

		private void setValues(int position, TextView textView1,
				TextView textView2, TextView textView3, TextView textView4,
				TextView textView5, TextView textView6, TextView textView7) {
			UserReportDetailBean bean = (UserReportDetailBean) getItem(position);
			// Every cell is cleared first because recycled views carry the previous row's text; a
			// zero value then stays blank.
			textView1.setText("");
			textView2.setText("");
			textView3.setText("");
			textView4.setText("");
			textView5.setText("");
			textView6.setText("");
			textView7.setText("");
			if (bean.getName() != null) {
				textView1.setText(bean.getName());
			}
			if (bean.getPar_number() != 0) {
				textView2.setText("" + bean.getPar_number());
				// Each filled cell is coloured by whether a local record exists for this hole; see
				// setTextColor.
				setTextColor(bean.getId(), data.getReport_id(), textView2);

			}
			if (bean.getGross_number() != 0) {
				textView3.setText("" + bean.getGross_number());
				setTextColor(bean.getId(), data.getReport_id(), textView3);

			}
			// Push is shown even when it is zero if a gross score exists, so a hole with gross 4
			// and push 0 displays "0", while an unplayed hole stays blank.
			if (bean.getPush_number() != 0) {
				textView4.setText("" + bean.getPush_number());
				setTextColor(bean.getId(), data.getReport_id(), textView4);
			} else if (bean.getPush_number() == 0 && bean.getGross_number() != 0) {
				textView4.setText("" + bean.getPush_number());
				setTextColor(bean.getId(), data.getReport_id(), textView4);
			}

			// Hole rows show a tick when a flag is set; the front-nine, back-nine and total rows
			// show the summed count instead.
			if (bean.getIs_par() > 0) {
				textView5.setText("√");
				if (position == items.size() - 1 || position == 9 || position == 19) {
					textView5.setText("" + bean.getIs_par());
				}
				setTextColor(bean.getId(), data.getReport_id(), textView5);
			}

			if (bean.getIs_birdie() > 0) {
				textView6.setText("√");
				if (position == items.size() - 1 || position == 9 || position == 19) {
					textView6.setText("" + bean.getIs_birdie());
				}
				setTextColor(bean.getId(), data.getReport_id(), textView6);
			}

			if (bean.getIs_eager() > 0) {
				textView7.setText("√");
				if (position == items.size() - 1 || position == 9 || position == 19) {
					textView7.setText("" + bean.getIs_eager());
				}
				setTextColor(bean.getId(), data.getReport_id(), textView7);
			}
		}
	}

	/**
	 * Summary rows (9, 19 and the last) are not editable. The edit starts from par when the hole
	 * has no par or the course id is not positive; otherwise it keeps the known par and goes
	 * straight to gross.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position < mAdapter.items.size() - 1 && position != 9
				&& position != 19) {
			UserReportDetailBean temp = (UserReportDetailBean) mAdapter
					.getItem(position);
			if (temp != null) {
				mEditBean = new UserReportDetailParam(
						Constants.LOGIN_USER.getLogin_token());
				mEditBean.setReport_id(data.getReport_id());
				mEditBean.setHole_id(temp.getId());
				mEditBean.setName(temp.getName());
				// Ignores the click while a dialog is up, so taps cannot stack dialogs.
				if (dlg == null || !dlg.isShowing()) {
					if (temp.getPar_number() == 0 || course_id <= 0) {
						inputPar();
					} else {
						mEditBean.setPar_number(temp.getPar_number());
						inviteGross();
					}
				}
			}
		}
	}

	@SuppressLint("InflateParams")
	private void inputPar() {
		LayoutInflater factory = LayoutInflater.from(this);
		// 得到自定义对话框
		final View textEntryView = factory.inflate(
				R.layout.self_score_update_dialog, null);
		TextView textView = (TextView) textEntryView
				.findViewById(R.id.applyEndedt_text);
		textView.setText(String.format("%s: %s", getString(R.string.dong),
				mEditBean.getName()));

		View num1 = textEntryView.findViewById(R.id.num1);
		View num2 = textEntryView.findViewById(R.id.num2);

		View num3 = textEntryView.findViewById(R.id.num3);
		View num4 = textEntryView.findViewById(R.id.num4);
		View num5 = textEntryView.findViewById(R.id.num5);
		View num6 = textEntryView.findViewById(R.id.num6);
		View num7 = textEntryView.findViewById(R.id.num7);
		View num8 = textEntryView.findViewById(R.id.num8);
		View num9 = textEntryView.findViewById(R.id.num9);
		View num10 = textEntryView.findViewById(R.id.num10);
		View num11 = textEntryView.findViewById(R.id.num11);
		View num12 = textEntryView.findViewById(R.id.num12);
		View num13 = textEntryView.findViewById(R.id.num13);
		View num14 = textEntryView.findViewById(R.id.num14);
		View num0 = textEntryView.findViewById(R.id.num0);

		num1.setBackgroundResource(R.drawable.box_dis); // 置为disable
		num2.setBackgroundResource(R.drawable.box_dis);
		num7.setBackgroundResource(R.drawable.box_dis);
		num8.setBackgroundResource(R.drawable.box_dis);
		num9.setBackgroundResource(R.drawable.box_dis);
		num10.setBackgroundResource(R.drawable.box_dis);
		num11.setBackgroundResource(R.drawable.box_dis);
		num12.setBackgroundResource(R.drawable.box_dis);
		num13.setBackgroundResource(R.drawable.box_dis);
		num14.setBackgroundResource(R.drawable.box_dis);
		num0.setBackgroundResource(R.drawable.box_dis);

		num3.setOnClickListener(new NumClick(1, 3));
		num4.setOnClickListener(new NumClick(1, 4));
		num5.setOnClickListener(new NumClick(1, 5));
		num6.setOnClickListener(new NumClick(1, 6));

		dlg = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.self_score_card_par))
				.setView(textEntryView)
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).create();
		dlg.show();
	}

	@SuppressLint("InflateParams")
	private void inviteGross() {
		LayoutInflater factory = LayoutInflater.from(this);
		// 得到自定义对话框
		final View textEntryView = factory.inflate(
				R.layout.self_score_update_dialog, null);
		TextView textView = (TextView) textEntryView
				.findViewById(R.id.applyEndedt_text);
		TextView par = (TextView) textEntryView.findViewById(R.id.par);
		textView.setText(String.format("%s: %s", getString(R.string.dong),
				mEditBean.getName()));
		par.setText(String.format("Par%s", mEditBean.getPar_number()));
		View num1 = textEntryView.findViewById(R.id.num1);
		View num2 = textEntryView.findViewById(R.id.num2);

		View num3 = textEntryView.findViewById(R.id.num3);
		View num4 = textEntryView.findViewById(R.id.num4);
		View num5 = textEntryView.findViewById(R.id.num5);
		View num6 = textEntryView.findViewById(R.id.num6);
		View num7 = textEntryView.findViewById(R.id.num7);
		View num8 = textEntryView.findViewById(R.id.num8);
		View num9 = textEntryView.findViewById(R.id.num9);
		View num10 = textEntryView.findViewById(R.id.num10);
		View num11 = textEntryView.findViewById(R.id.num11);
		View num12 = textEntryView.findViewById(R.id.num12);
		View num13 = textEntryView.findViewById(R.id.num13);
		View num14 = textEntryView.findViewById(R.id.num14);
		View num0 = textEntryView.findViewById(R.id.num0);

		TextView zero = (TextView) textEntryView.findViewById(R.id.zero_score);
		zero.setText(getString(R.string.clear_score));

		num1.setOnClickListener(new NumClick(2, 1));
		num2.setOnClickListener(new NumClick(2, 2));
		num3.setOnClickListener(new NumClick(2, 3));
		num4.setOnClickListener(new NumClick(2, 4));
		num5.setOnClickListener(new NumClick(2, 5));
		num6.setOnClickListener(new NumClick(2, 6));
		num7.setOnClickListener(new NumClick(2, 7));
		num8.setOnClickListener(new NumClick(2, 8));
		num9.setOnClickListener(new NumClick(2, 9));
		num10.setOnClickListener(new NumClick(2, 10));
		num11.setOnClickListener(new NumClick(2, 11));
		num12.setOnClickListener(new NumClick(2, 12));
		num13.setOnClickListener(new NumClick(2, 13));
		num14.setOnClickListener(new NumClick(2, 14));
		num0.setOnClickListener(new NumClick(2, 0));

		int ns_sum = 0;
		TextView num1_sub = (TextView) textEntryView.findViewById(R.id.num1_sub);
		// Each label shows the score relative to par; with par 4, button 3 shows "-1", button 4
		// shows "0" and button 6 shows "+2".
		num1_sub.setVisibility(View.VISIBLE);
		ns_sum = 1 - mEditBean.getPar_number();
		num1_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num2_sub = (TextView) textEntryView.findViewById(R.id.num2_sub);
		num2_sub.setVisibility(View.VISIBLE);
		ns_sum = 2 - mEditBean.getPar_number();
		num2_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num3_sub = (TextView) textEntryView.findViewById(R.id.num3_sub);
		num3_sub.setVisibility(View.VISIBLE);
		ns_sum = 3 - mEditBean.getPar_number();
		num3_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num4_sub = (TextView) textEntryView.findViewById(R.id.num4_sub);
		num4_sub.setVisibility(View.VISIBLE);
		ns_sum = 4 - mEditBean.getPar_number();
		num4_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num5_sub = (TextView) textEntryView.findViewById(R.id.num5_sub);
		num5_sub.setVisibility(View.VISIBLE);
		ns_sum = 5 - mEditBean.getPar_number();
		num5_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num6_sub = (TextView) textEntryView.findViewById(R.id.num6_sub);
		num6_sub.setVisibility(View.VISIBLE);
		ns_sum = 6 - mEditBean.getPar_number();
		num6_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num7_sub = (TextView) textEntryView.findViewById(R.id.num7_sub);
		num7_sub.setVisibility(View.VISIBLE);
		ns_sum = 7 - mEditBean.getPar_number();
		num7_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num8_sub = (TextView) textEntryView.findViewById(R.id.num8_sub);
		num8_sub.setVisibility(View.VISIBLE);
		ns_sum = 8 - mEditBean.getPar_number();
		num8_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num9_sub = (TextView) textEntryView.findViewById(R.id.num9_sub);
		num9_sub.setVisibility(View.VISIBLE);
		ns_sum = 9 - mEditBean.getPar_number();
		num9_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num10_sub = (TextView) textEntryView.findViewById(R.id.num10_sub);
		num10_sub.setVisibility(View.VISIBLE);
		ns_sum = 10 - mEditBean.getPar_number();
		num10_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num11_sub = (TextView) textEntryView.findViewById(R.id.num11_sub);
		num11_sub.setVisibility(View.VISIBLE);
		ns_sum = 11 - mEditBean.getPar_number();
		num11_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num12_sub = (TextView) textEntryView.findViewById(R.id.num12_sub);
		num12_sub.setVisibility(View.VISIBLE);
		ns_sum = 12 - mEditBean.getPar_number();
		num12_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num13_sub = (TextView) textEntryView.findViewById(R.id.num13_sub);
		num13_sub.setVisibility(View.VISIBLE);
		ns_sum = 13 - mEditBean.getPar_number();
		num13_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num14_sub = (TextView) textEntryView.findViewById(R.id.num14_sub);
		num14_sub.setVisibility(View.VISIBLE);
		ns_sum = 14 - mEditBean.getPar_number();
		num14_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		dlg = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.self_score_card_gross))
				.setView(textEntryView)
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).create();
		dlg.show();
	}

	@SuppressLint("InflateParams")
	private void invitePush() {
		LayoutInflater factory = LayoutInflater.from(this);
		// 得到自定义对话框
		final View textEntryView = factory.inflate(
				R.layout.self_score_update_dialog, null);
		TextView textView = (TextView) textEntryView
				.findViewById(R.id.applyEndedt_text);
		TextView par = (TextView) textEntryView.findViewById(R.id.par);
		textView.setText(String.format("%s: %s", getString(R.string.dong),
				mEditBean.getName()));
		par.setText(String.format("Par%s", mEditBean.getPar_number()));
		View num1 = textEntryView.findViewById(R.id.num1);
		View num2 = textEntryView.findViewById(R.id.num2);

		View num3 = textEntryView.findViewById(R.id.num3);
		View num4 = textEntryView.findViewById(R.id.num4);
		View num5 = textEntryView.findViewById(R.id.num5);
		View num6 = textEntryView.findViewById(R.id.num6);
		View num7 = textEntryView.findViewById(R.id.num7);
		View num8 = textEntryView.findViewById(R.id.num8);
		View num9 = textEntryView.findViewById(R.id.num9);
		View num10 = textEntryView.findViewById(R.id.num10);
		View num11 = textEntryView.findViewById(R.id.num11);
		View num12 = textEntryView.findViewById(R.id.num12);
		View num13 = textEntryView.findViewById(R.id.num13);
		View num14 = textEntryView.findViewById(R.id.num14);
		View num0 = textEntryView.findViewById(R.id.num0);
		// Each button's array index equals its value, which lets the loop pass i straight to
		// NumClick.
		View[] nums = new View[] { num0, num1, num2, num3, num4, num5, num6,
				num7, num8, num9, num10, num11, num12, num13, num14 };
		if (mEditBean.getGross_number() != 0) {
			int end = mEditBean.getGross_number() - 1;
			for (int i = 0; i < nums.length; i++) {
				if (i <= end) {
					nums[i].setOnClickListener(new NumClick(3, i));
				} else {
					nums[i].setBackgroundResource(R.drawable.box_dis); // 置为disable
				}
			}
		}
		dlg = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.self_score_card_push))
				.setView(textEntryView)
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).create();
		dlg.show();
	}

	/**
	 * type selects the step: 1 stores par and asks for gross, 2 stores gross and asks for push (or
	 * saves at once when gross is 0), and 3 stores push and saves. Each click dismisses the
	 * current dialog first, since the next step reassigns dlg.
	 */
	private class NumClick implements View.OnClickListener {
		private int type;
		private int num;

		public NumClick(int type, int num) {
			this.type = type;
			this.num = num;
		}

		@Override
		public void onClick(View v) {
			dlg.dismiss();
			if (type == 1) {
				mEditBean.setPar_number(num);
				inviteGross();
			} else if (type == 2) {
				mEditBean.setGross_number(num);
				if (num == 0) {
					mEditBean.setPush_number(num);
					perSaveToLoacl();
				} else {
					invitePush();
				}
			} else if (type == 3) {
				mEditBean.setPush_number(num);
				perSaveToLoacl();
			}
		}
	}

	/**
	 * Created lazily by whichever method needs it first, always with myDataChangeListener, so DAO
	 * changes can trigger the merge-and-upload callback.
	 */
	PersonalLocalScoreDao dao;
	/**
	 * Used both to store the whole edit as JSON content and to read it back in loadLocalData and
	 * getUpLoadData.
	 */
	Gson gson = new Gson();

	/**
	 * Serializes the edit and copies its values into strings on the calling thread, so a later
	 * click that changes mEditBean cannot alter what the background thread saves.
	 */
	private void perSaveToLoacl() {
		if (dao == null) {
			dao = new PersonalLocalScoreDao(this, myDataChangeListener);
		}
		final String toSaveScoreBean = gson.toJson(mEditBean);
		final String report_id = mEditBean.getReport_id() + "";
		final String holder_id = mEditBean.getHole_id() + "";
		final String par_number = mEditBean.getPar_number() + "";
		final String gross_number = mEditBean.getGross_number() + "";
		final String push_number = mEditBean.getPush_number() + "";
		new Thread() {
			public void run() {
				saveToLocal(toSaveScoreBean, report_id, holder_id, par_number,
						gross_number, push_number);
			};
		}.start();
	}

	/**
	 * Called by the DAO when its data changes; merges unsent scores into the visible rows and
	 * restarts the upload timer.
	 */
	PersonalLocalScoreDao.MyDataChangeListener myDataChangeListener = new PersonalLocalScoreDao.MyDataChangeListener() {

		@Override
		public void dataChange() {
			loadLocalData(mAdapter.items);
			startToUpLoad();
		}
	};

	/**
	 * Returns without saving on null or empty JSON. Otherwise it loads the hole's record, or
	 * creates one keyed by report and hole id, and overwrites its scores and content. It then
	 * marks the record not uploaded, so the next upload cycle sends it even if it was sent before.
	 */
	private void saveToLocal(String toSaveScoreBean, String report_id,
			String holder_id, String par_number, String gross_number,
			String push_number) {
		if (toSaveScoreBean == null || TextUtils.isEmpty(toSaveScoreBean)) {
			return;
		}

		if (dao == null) {
			dao = new PersonalLocalScoreDao(this, myDataChangeListener);
		}

		PersonalLocalScore toSaveData;
		// The read-modify-write runs under mUploadLock so it cannot overlap an upload cycle.
		synchronized (mUploadLock) {
			toSaveData = dao.getHolderScore(report_id, holder_id);
			if (toSaveData == null) {
				toSaveData = new PersonalLocalScore();
				toSaveData.setReport_id(report_id);
				toSaveData.setHolder_id(holder_id);
			}

			toSaveData.setPar_number(par_number);
			toSaveData.setGross_number(gross_number);
			toSaveData.setPush_number(push_number);
			toSaveData.setIsUpload(PersonalLocalScore.UN_UPLOAD);
			toSaveData.setContent(toSaveScoreBean);
			dao.insertOrUpdate(toSaveData);
		}

		Log.i("saveToLocal", "4)saveToLocal() 保存结果 " + toSaveData.toString());
	}

	/**
	 * Red when the DAO has any record for this report and hole; black when it has none or the
	 * lookup throws. It runs one query per filled cell each time a row is drawn.
	 */
	private void setTextColor(int holder_id, int report_id, TextView textView) {
		if (dao == null) {
			dao = new PersonalLocalScoreDao(this, myDataChangeListener);
		}
		PersonalLocalScore toSaveData = null;
		try {
			toSaveData = dao.getHolderScore(report_id + "", holder_id + "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		textView.setTextColor(toSaveData == null ? Color.BLACK : Color.RED);
	}

	/**
	 * Timer(true) runs on a daemon thread, so it does not keep the process alive; onDestroy
	 * cancels it.
	 */
	private Timer mTimer = new Timer(true);

	/**
	 * Cancels any pending task, then schedules a new one to run at once and then every 10 seconds.
	 * A cycle stops itself when the upload returns status 0, after marking records uploaded. It
	 * also stops when anything throws, including the DecodeException raised when nothing is
	 * pending. Any other status is retried 10 seconds later.
	 */
	private void startToUpLoad() {
		cancelTimer();
		mTimerTask = new TimerTask() {

			@Override
			public void run() {
				Log.i("main", "2自动上传数据开始");
				try {
					synchronized (mUploadLock) {
						if (getUpLoadData().getStatus() == 0) {
							betchUpDateState();
							cancel();
						}
					}
				} catch (Exception e) {
					cancel();
					e.printStackTrace();
				}
			}
		};

		try {
			// Once onDestroy has cancelled mTimer, schedule throws IllegalStateException; catching
			// it here keeps late callbacks from crashing the screen.
			mTimer.schedule(mTimerTask, 0, 10 * 1000L);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume starts a cycle, so scores left unsent earlier are retried.
		startToUpLoad();
	}

	@Override
	protected void onDestroy() {
		mTimer.cancel();
		super.onDestroy();
	}

	/**
	 * Throws DecodeException(100) when nothing is pending, which ends the timer cycle. Otherwise
	 * it builds one Data entry per pending record: par and gross come from the stored JSON, and
	 * hole, push and report id from the record's columns. The list is sent as a JSON string in one
	 * batch request, on the timer thread.
	 */
	private BaseBean getUpLoadData() throws Exception {
		Log.i("main", "去批量上传");

		BetchUpLoadPersonalScoreParam betchUpdateScoreParam = new BetchUpLoadPersonalScoreParam(
				Constants.LOGIN_USER.getLogin_token());

		if (dao == null) {
			dao = new PersonalLocalScoreDao(this, myDataChangeListener);
		}
		List<PersonalLocalScore> upLoaded = dao.queryUnUpLoadedReport_id();
		if (upLoaded == null || upLoaded.size() == 0) {
			throw new DecodeException(100);
		}
		List<Data> data = new ArrayList<Data>();
		for (PersonalLocalScore score : upLoaded) {
			UserReportDetailParam scoreInfo = gson.fromJson(score.getContent(),
					UserReportDetailParam.class);
			Data tep_data = new Data();
			tep_data.gross_number = scoreInfo.getGross_number() + "";
			tep_data.hole_id = score.getHolder_id();
			tep_data.par_number = scoreInfo.getPar_number() + "";
			tep_data.push_number = score.getPush_number();
			tep_data.report_id = score.getReport_id();
			data.add(tep_data);
		}
		String result = gson.toJson(data);
		betchUpdateScoreParam.setData(result);

		BaseBean baseBean = new UserApi().betchUpLoad(betchUpdateScoreParam);
		return baseBean;
	}

	private void betchUpDateState() {
		if (dao == null) {
			dao = new PersonalLocalScoreDao(this, myDataChangeListener);
		}
		dao.beatchUpdateState();
	}

	private void cancelTimer() {
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	/**
	 * Gson serializes fields by name, so these names become the JSON keys of each upload entry;
	 * renaming one changes the payload.
	 */
	class Data {
		String report_id;
		String hole_id;
		String par_number;
		String gross_number;
		String push_number;
	}

	/**
	 * Overlays this report's unsent local scores onto the hole rows with the same hole id. It then
	 * rebuilds the three summary rows in place, assuming the layout loadDataToListView creates.
	 * Nothing changes when the query returns null.
	 */
	private void loadLocalData(List<UserReportDetailBean> items) {
		if (dao == null) {
			dao = new PersonalLocalScoreDao(this, myDataChangeListener);
		}
		List<PersonalLocalScore> toShowData = dao.queryUnUpLoaded(data.getReport_id()
				+ "");
		if (toShowData != null) {
			for (int i = 0; i < toShowData.size(); i++) {
				PersonalLocalScore localScore = toShowData.get(i);
				UserReportDetailParam detail = gson.fromJson(localScore.getContent(),
						UserReportDetailParam.class);

				for (int j = 0; j < items.size(); j++) {
					UserReportDetailBean userReportDetailBean = items.get(j);
					if (detail.getHole_id() == userReportDetailBean.getId()) {
						userReportDetailBean.setPar_number(detail.getPar_number());
						userReportDetailBean.setPush_number(detail.getPush_number());
						userReportDetailBean.setGross_number(detail.getGross_number());
						// The score relative to par sets the flag. With par 4: gross 2 gives -2
						// and sets is_eager, gross 3 gives -1 and sets is_birdie, gross 4 sets
						// is_par, and gross 5 or more clears all three. A gross of 0 clears them
						// too.
						int par = userReportDetailBean.getGross_number()
								- userReportDetailBean.getPar_number();

						if (detail.getGross_number() != 0) {
							if (par < -1) {
								userReportDetailBean.setIs_eager(1);
								userReportDetailBean.setIs_birdie(0);
								userReportDetailBean.setIs_par(0);
							} else if (par == -1) {
								userReportDetailBean.setIs_eager(0);
								userReportDetailBean.setIs_birdie(1);
								userReportDetailBean.setIs_par(0);
							} else if (par == 0) {
								userReportDetailBean.setIs_eager(0);
								userReportDetailBean.setIs_birdie(0);
								userReportDetailBean.setIs_par(1);
							} else {
								userReportDetailBean.setIs_eager(0);
								userReportDetailBean.setIs_birdie(0);
								userReportDetailBean.setIs_par(0);
							}
						} else {
							userReportDetailBean.setIs_eager(0);
							userReportDetailBean.setIs_birdie(0);
							userReportDetailBean.setIs_par(0);
						}

					}
				}
			}

			// The summary beans already hold the previous totals, so they are reset to zero before
			// summing.
			UserReportDetailBean sum9 = items.get(9);
			sum9.setName("前九");
			sum9.setPar_number(0);
			sum9.setGross_number(0);
			sum9.setPush_number(0);
			sum9.setIs_par(0);
			sum9.setIs_birdie(0);
			sum9.setIs_eager(0);
			for (int i = 0; i < 9; i++) {
				sum9.setPar_number(sum9.getPar_number()
						+ items.get(i).getPar_number());

				sum9.setGross_number(sum9.getGross_number()
						+ items.get(i).getGross_number());

				sum9.setPush_number(sum9.getPush_number()
						+ items.get(i).getPush_number());

				sum9.setIs_par(sum9.getIs_par() + items.get(i).getIs_par());

				sum9.setIs_birdie(sum9.getIs_birdie()
						+ items.get(i).getIs_birdie());

				sum9.setIs_eager(sum9.getIs_eager()
						+ items.get(i).getIs_eager());
			}

			UserReportDetailBean sum18 = items.get(19);
			sum18.setName("后九");
			sum18.setPar_number(0);
			sum18.setGross_number(0);
			sum18.setPush_number(0);
			sum18.setIs_par(0);
			sum18.setIs_birdie(0);
			sum18.setIs_eager(0);
			// holes 10-18 sit at indices 10-18, after the front-nine row
			for (int i = 10; i < 19; i++) {
				sum18.setPar_number(sum18.getPar_number()
						+ items.get(i).getPar_number());

				sum18.setGross_number(sum18.getGross_number()
						+ items.get(i).getGross_number());

				sum18.setPush_number(sum18.getPush_number()
						+ items.get(i).getPush_number());

				sum18.setIs_par(sum18.getIs_par() + items.get(i).getIs_par());

				sum18.setIs_birdie(sum18.getIs_birdie()
						+ items.get(i).getIs_birdie());

				sum18.setIs_eager(sum18.getIs_eager()
						+ items.get(i).getIs_eager());
			}

			// The total is taken from the two nine-hole rows rather than by summing the holes
			// again.
			UserReportDetailBean sum = items.get(items.size() - 1);
			sum.setName("总计");
			sum.setPar_number(sum9.getPar_number() + sum18.getPar_number());
			sum.setGross_number(sum9.getGross_number()
					+ sum18.getGross_number());
			sum.setPush_number(sum9.getPush_number() + sum18.getPush_number());
			sum.setIs_par(sum9.getIs_par() + sum18.getIs_par());
			sum.setIs_birdie(sum9.getIs_birdie() + sum18.getIs_birdie());
			sum.setIs_eager(sum9.getIs_eager() + sum18.getIs_eager());

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mAdapter.notifyDataSetChanged();
				}
			});
		}
	}

	/**
	 * Sends the given edit to the server; on status 0 it replaces the table with the returned
	 * report and sets isSucessToServer, and any other result leaves the table unchanged.
	 */
	private class UpdateTask extends
			AsyncTask<UserReportDetailParam, Void, ListUserReportDetailBean> {
		@Override
		protected ListUserReportDetailBean doInBackground(
				UserReportDetailParam... params) {
			ListUserReportDetailBean bean = null;
			if (params != null && params[0] != null) {
				UserReportDetailParam detailParam = params[0];
				UserApi api = new UserApi();
				bean = api.reportUpdate_detail(detailParam);
			}
			return bean;
		}

		@Override
		protected void onPostExecute(ListUserReportDetailBean result) {
			if (result != null && result.getStatus() == 0) {
				isSucessToServer = true;
				mAdapterData = result;
				loadDataToListView();
			}
			task = null;
		}
	}

	/**
	 * Fetches the full report for data's id; a null data or a non-zero status leaves the table as
	 * it is, and clearing reportDetailTask afterwards lets loadData fetch again.
	 */
	private class ReportDetailTask extends
			AsyncTask<Void, Void, ListUserReportDetailBean> {
		@Override
		protected ListUserReportDetailBean doInBackground(Void... params) {
			ListUserReportDetailBean bean = null;
			UserReportDetailParam param;
			if (data != null) {
				param = new UserReportDetailParam(Constants.LOGIN_USER.getLogin_token());
				param.setReport_id(data.getReport_id());
				UserApi api = new UserApi();
				bean = api.reportDetail(param);
			}
			return bean;
		}

		@Override
		protected void onPostExecute(ListUserReportDetailBean result) {
			if (result != null && result.getStatus() == 0) {
				mAdapterData = result;
				loadDataToListView();
			}
			reportDetailTask = null;
		}
	}

	/**
	 * Deletes the whole report on the server. On status 0 it shows a toast, returns RESULT_OK and
	 * closes the screen; any other status shows the server's message and leaves the screen open.
	 */
	private class DelTask extends AsyncTask<Void, Void, BaseBean> {
		@Override
		protected BaseBean doInBackground(Void... params) {
			UserReportDetailParam param = new UserReportDetailParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setReport_id(data.getReport_id());
			UserApi api = new UserApi();
			return api.reportDelete(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			if (result.getStatus() == 0) {
				Toast.makeText(EditReportActivity.this.getBaseContext(),
						R.string.delSuccess, Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(EditReportActivity.this.getBaseContext(),
						result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			delTask = null;
		}
	}
}
