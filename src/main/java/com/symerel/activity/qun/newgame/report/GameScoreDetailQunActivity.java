/*
 * Shows one match's group scorecard. GetData fetches the holes and member scores for the intent's
 * MATCHID and GROUPID, and the Adapter lays them out as hole rows plus front-nine, back-nine and
 * total rows, with up to four member columns. While the activity is resumed, a Handler loop
 * refetches every 30 seconds, and the living button opens a menu for the live view or for joining
 * or leaving the group, depending on the flags the server last returned. When status and edit_priv
 * allow it, tapping a score cell opens a keypad dialog that fills the shared updateScore;
 * confirming stores it as JSON in a local table marked un-uploaded. Local un-uploaded scores are
 * laid over the server scores, and a Timer task sends them as one batch every 10 seconds until a
 * batch succeeds, with uploadLock keeping saves and uploads apart.
 */
package com.symerel.activity.qun.newgame.report;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.symerel.R;
import com.symerel.activity.ball.newgame.ModifyGameBean;
import com.symerel.activity.qun.newgame.living.GameLivingQunActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.GroupLocalMatchScore;
import com.symerel.android.common.entity.ListMatchGroupBean;
import com.symerel.android.common.entity.ListScoreBean;
import com.symerel.android.common.entity.LocalMatchScore;
import com.symerel.android.common.entity.MatchMembersBean;
import com.symerel.android.common.entity.ScoreBean;
import com.symerel.android.common.params.BetchUpdateMyGroupScoreParam;
import com.symerel.android.common.params.GroupScoreParam;
import com.symerel.android.common.params.UpdateMyGroupScoreParam;
import com.symerel.android.database.GroupLocalMatchScoreDao;
import com.symerel.dialog.AbsShareCommonPopupListener2;
import com.symerel.dialog.PopupCommonView2;
import com.symerel.exception.DecodeException;
import com.symerel.http.provider.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GameScoreDetailQunActivity extends Activity implements
		OnClickListener {
	/**
	 * Match status from the last successful response. The cell click handler ignores taps when it
	 * is 0, shows a toast for 2 or 3, and for any other value opens the editor only when edit_priv
	 * is 1.
	 */
	private int status;
	/**
	 * Server flag that is checked before quit_priv in onClick, so a value of 1 here picks the join
	 * menu even when quit_priv is also 1.
	 */
	private int join_priv;// 是否允许加入小组
	/**
	 * From the GROUPID extra, or 0 when absent. It is sent with every fetch, join and quit
	 * request, and setPrivte uses it to choose between the table header and the tip.
	 */
	private int group_id;
	/**
	 * A value of 1 lets score cells open the edit dialog; it is refreshed from each successful
	 * fetch, join or quit.
	 */
	private int edit_priv;
	/**
	 * From the MATCHID extra; it names the match in requests, local records and the beans attached
	 * to cells.
	 */
	private int matchId;
	/**
	 * A value of 1 makes the living button offer the exit-group menu, but only when join_priv is
	 * not 1.
	 */
	private int quit_priv;
	private TextView tip;
	private TextView titleName;
	private LinearLayout table_head;
	private TextView living;
	private TextView people4;
	private TextView people3;
	private TextView people2;
	private TextView people1;
	/**
	 * Last successful response. Its member list sizes the header and summary columns, and its
	 * items are overwritten in place with local scores. It stays null until the first response,
	 * which makes loadLocalData return early.
	 */
	private ListMatchGroupBean teamReportDetailBean;
	private ListView table_rows;
	private Adapter mAdapter = new Adapter();
	private Context cxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamescoredetail);
		// Both extras default to 0 when missing; group_id must be set before init because
		// setPrivte reads it.
		matchId = getIntent().getIntExtra("MATCHID", 0);
		group_id = getIntent().getIntExtra("GROUPID", 0);
		init();
		// table_rows is assigned inside init, so the adapter can only be attached after that call.
		table_rows.setAdapter(mAdapter);

	}

	/**
	 * Group the server says the user belongs to. It is passed to the live view and shown in the
	 * join confirmation, while the requests here send group_id.
	 */
	private int my_group_id;

	/**
	 * Stops the refresh loop before leaving, so no fetch is posted after finish(); the live view
	 * receives my_group_id as its GROUPID.
	 */
	private void living() {
		handler.removeCallbacks(runnable);
		Intent addGame = new Intent(this, GameLivingQunActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("MATCHID", matchId);
		bundle.putInt("GROUPID", my_group_id);
		addGame.putExtras(bundle);
		startActivity(addGame);
		finish();
	}

	/**
	 * Menu used when join_priv is 1. The join entry asks for confirmation when my_group_id is
	 * nonzero and otherwise starts JoinGroup at once.
	 */
	public void showMoreWindow1() {
		String[] value = new String[3];
		value[0] = getString(R.string.living);
		value[1] = getString(R.string.joinGroup);
		value[2] = getString(R.string.cancel);
		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {

			@Override
			public void onThirdBtnClick() {
				// 取消
			}

			@Override
			public void onSecondBtnClick() {
				if (my_group_id != 0) {
					showJoinDialog();
				} else {
					// 加入小组
					new JoinGroup().execute();
				}
			}

			@Override
			public void onFiveBtnClick() {

			}

			@Override
			public void onForthBtnClick() {

			}

			@Override
			public void onFirstBtnClick() {
				// 进入实况
				living();
			}
		};
		new PopupCommonView2(GameScoreDetailQunActivity.this, listener, value);
	}

	/**
	 * Menu used when quit_priv is 1 and join_priv is not; the second entry confirms before
	 * QuitGroup runs.
	 */
	public void showMoreWindow2() {
		String[] value = new String[3];
		value[0] = getString(R.string.living);
		value[1] = getString(R.string.exitGroup);
		value[2] = getString(R.string.cancel);
		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {

			@Override
			public void onThirdBtnClick() {
				// 取消
			}

			@Override
			public void onSecondBtnClick() {
				// 退出小组
				showCancelDialog();
			}

			@Override
			public void onForthBtnClick() {

			}

			@Override
			public void onFirstBtnClick() {
				// 进入实况
				living();
			}

			@Override
			public void onFiveBtnClick() {
			}
		};
		new PopupCommonView2(GameScoreDetailQunActivity.this, listener, value);
	}

	/**
	 * Fallback menu with two entries, so the second button here is the cancel entry.
	 */
	public void showMoreWindow3() {
		String[] value = new String[2];
		value[0] = getString(R.string.living);
		value[1] = getString(R.string.cancel);
		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {

			@Override
			public void onThirdBtnClick() {
			}

			@Override
			public void onSecondBtnClick() {
				// 取消
			}

			@Override
			public void onForthBtnClick() {

			}

			@Override
			public void onFirstBtnClick() {
				// 进入实况
				living();
			}

			@Override
			public void onFiveBtnClick() {

			}
		};
		new PopupCommonView2(GameScoreDetailQunActivity.this, listener, value);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches at once on every resume, then the runnable repeats the fetch, with its first run
		// 5 seconds later.
		new GetData().execute();
		// Removing before posting keeps a single chain of the self-reposting runnable, even though
		// onResume can run many times.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 5000);
		// Restarts the upload timer, so pending local scores are sent as soon as the screen
		// returns.
		startToUpLoad();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only the refresh loop stops while the activity is hidden; the upload timer keeps running
		// until onDestroy.
		handler.removeCallbacks(runnable);
	}

	@Override
	protected void onDestroy() {
		// The task is cancelled first and then the Timer thread itself. A cancelled Timer cannot
		// schedule again, so a later startToUpLoad would throw inside its caught schedule call.
		cancelTimer();
		mTimer.cancel();
		super.onDestroy();
	}

	/**
	 * Binds the header and row views and applies the group_id layout; table_rows is bound last.
	 */
	private void init() {
		cxt = this;
		findViewById(R.id.iv_left).setOnClickListener(this);
		people1 = (TextView) findViewById(R.id.people1);
		people2 = (TextView) findViewById(R.id.people2);
		people3 = (TextView) findViewById(R.id.people3);
		people4 = (TextView) findViewById(R.id.people4);
		living = (TextView) findViewById(R.id.living);
		living.setOnClickListener(this);
		tip = (TextView) findViewById(R.id.tip);
		table_head = (LinearLayout) findViewById(R.id.mainLay);
		titleName = (TextView) findViewById(R.id.titleName);
		setPrivte();
		table_rows = (ListView) findViewById(R.id.table_rows);
	}

	/**
	 * All four names are cleared before filling, so a refresh with fewer members leaves no stale
	 * names; members past the fourth get no column.
	 */
	private void initTitle() {
		List<MatchMembersBean> members = teamReportDetailBean.getMembers();
		people1.setText("");
		people2.setText("");
		people3.setText("");
		people4.setText("");
		for (int i = 0; i < members.size(); i++) {
			if (i == 0) {
				people1.setText(members.get(i).getName() + "");
			} else if (i == 1) {
				people2.setText(members.get(i).getName() + "");
			} else if (i == 2) {
				people3.setText(members.get(i).getName() + "");
			} else if (i == 3) {
				people4.setText(members.get(i).getName() + "");
			}
		}
	}

	/**
	 * Stores the response, fills the header and rows, then lays local un-uploaded scores over
	 * them, which rebuilds the rows and sums a second time.
	 */
	private void loadData(ListMatchGroupBean data) {
		teamReportDetailBean = data;
		initTitle();
		mAdapter.loadData(data.getItems());
		mAdapter.notifyDataSetChanged();
		// 加载本地数据
		loadLocalData();
	}

	private void setPrivte() {
		/**
		 * group_id 为 0 时隐藏表头、显示提示；否则显示表头和小组标题
		 **/
		if (group_id == 0) {
			table_head.setVisibility(View.GONE);
			tip.setVisibility(View.VISIBLE);
			titleName.setText(getString(R.string.reportDetail));
		} else {
			titleName.setText(String.format(
					getResources().getString(R.string.groupScore2), group_id));
			table_head.setVisibility(View.VISIBLE);
			tip.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// The back arrow stops the refresh loop before finishing, so no fetch is posted
		// afterwards.
		switch (v.getId()) {
		case R.id.iv_left:
			handler.removeCallbacks(runnable);
			finish();
			break;
		case R.id.living:
			// join_priv is tested first, so the join menu wins when both flags are 1.
			if (join_priv == 1) {
				showMoreWindow1();
			} else if (quit_priv == 1) {
				showMoreWindow2();
			} else {
				showMoreWindow3();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The positive button, labelled cancel, does nothing; the negative button, labelled enter,
	 * starts QuitGroup.
	 */
	private void showCancelDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(cxt)
				.setIconAttribute(android.R.attr.alertDialogIcon)
				.setTitle(R.string.tip)
				.setMessage(R.string.confirmExitGroup)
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
								// 退出
								new QuitGroup().execute();
							}
						}).create();
		alertDialog.show();
	}

	/**
	 * The message is formatted with my_group_id, but confirming starts JoinGroup, which sends
	 * group_id.
	 */
	private void showJoinDialog() {
		String group = getResources().getString(R.string.confirmJoinGroup);
		AlertDialog alertDialog = new AlertDialog.Builder(cxt)
				.setIconAttribute(android.R.attr.alertDialogIcon)
				.setTitle(R.string.tip)
				.setMessage(String.format(group, my_group_id))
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
								new JoinGroup().execute();
							}
						}).create();
		alertDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads only when the result is RESULT_OK; the request code is not checked.
		if (resultCode == RESULT_OK) {
			new GetData().execute();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of back is handled: the refresh loop stops, the activity finishes,
		// and true consumes the event. Other keys return false without reaching the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			onBackPressed();
			handler.removeCallbacks(runnable);
			finish();
			return true;
		}
		return false;
	}

	private AlertDialog dlg;
	/**
	 * Pending edit shared by the dialog, the keypad listener and perSaveToLoacl; inviteGuestDialog
	 * replaces it each time the dialog opens.
	 */
	private UpdateMyGroupScoreParam updateScore = null;
	private MyOnClickListener myOnClickListener = new MyOnClickListener();

	/**
	 * Keypad handler: the button's tag is the score, copied into the dialog label and into
	 * updateScore. Tapping the button tagged 5 shows 5 and sets score 5; the button tagged 0 sets
	 * 0.
	 */
	class MyOnClickListener implements OnClickListener {
		@Override
		public void onClick(View paramView) {
			scoreEdit.setText(paramView.getTag() + "");
			updateScore.setScore(Integer.parseInt(paramView.getTag() + ""));
		}
	}

	/**
	 * Builds a fresh updateScore with the login token and the cell's match, member, hole and
	 * current score; the keypad then changes only the score. Confirm sits on the negative button
	 * and only saves locally, and the timer uploads later.
	 */
	private void inviteGuestDialog(ModifyGameBean gameBean) {
		updateScore = new UpdateMyGroupScoreParam(
				Constants.LOGIN_USER.getLogin_token());
		View textEntryView = LayoutInflater.from(this).inflate(
				R.layout.score_update_dialog, null);
		TextView uname = (TextView) textEntryView.findViewById(R.id.uname);
		TextView dong = (TextView) textEntryView.findViewById(R.id.dong);
		TextView gan = (TextView) textEntryView.findViewById(R.id.ganText);
		TextView score = (TextView) textEntryView.findViewById(R.id.score);
		uname.setText(gameBean.getMember_name());
		dong.setText(gameBean.getHold_name());
		gan.setText(gameBean.getPar() + "");
		score.setText(gameBean.getScore() + "");
		updateScore.setScore(gameBean.getScore());
		updateScore.setMatch_id(gameBean.getMatch_id());
		updateScore.setMember_id(gameBean.getMember_id());
		updateScore.setHole_id(gameBean.getHole_id());
		// scoreEdit must point at this dialog's score label before setBtn wires the keypad,
		// because MyOnClickListener writes into it.
		scoreEdit = score;
		setBtn(gameBean, textEntryView);
		dlg = new AlertDialog.Builder(this).setTitle(getString(R.string.update_score))
				.setView(textEntryView)
				.setPositiveButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// 取消操作

							}
						})
				.setNegativeButton(getString(R.string.confirm),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// 先保存到本地
								perSaveToLoacl();
							}
						}).create();
		dlg.show();

	}

	/**
	 * Wires 15 keypad buttons: num1 to num14 carry scores 1 to 14 and num15 carries 0. Labels
	 * under buttons 1 to 14 show the score minus par, with a plus sign only when positive.
	 */
	private void setBtn(ModifyGameBean bean, View textEntryView) {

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
		View num15 = textEntryView.findViewById(R.id.num15);
		num1.setTag(1);
		num1.setOnClickListener(myOnClickListener);
		num2.setTag(2);
		num2.setOnClickListener(myOnClickListener);
		num3.setTag(3);
		num3.setOnClickListener(myOnClickListener);
		num4.setTag(4);
		num4.setOnClickListener(myOnClickListener);
		num5.setTag(5);
		num5.setOnClickListener(myOnClickListener);
		num6.setTag(6);
		num6.setOnClickListener(myOnClickListener);
		num7.setTag(7);
		num7.setOnClickListener(myOnClickListener);
		num8.setTag(8);
		num8.setOnClickListener(myOnClickListener);
		num9.setTag(9);
		num9.setOnClickListener(myOnClickListener);
		num10.setTag(10);
		num10.setOnClickListener(myOnClickListener);
		num11.setTag(11);
		num11.setOnClickListener(myOnClickListener);
		num12.setTag(12);
		num12.setOnClickListener(myOnClickListener);
		num13.setTag(13);
		num13.setOnClickListener(myOnClickListener);
		num14.setTag(14);
		num14.setOnClickListener(myOnClickListener);
		num15.setTag(0);
		num15.setOnClickListener(myOnClickListener);
		int ns_sum = 0;
		TextView num1_sub = (TextView) textEntryView.findViewById(R.id.num1_sub);
		num1_sub.setVisibility(View.VISIBLE);
		// With par 4, button 1 shows -3, button 4 shows 0 and button 7 shows +3; ns_sum is reused
		// for every button.
		ns_sum = (1 - bean.getPar());
		num1_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num2_sub = (TextView) textEntryView.findViewById(R.id.num2_sub);
		num2_sub.setVisibility(View.VISIBLE);
		ns_sum = (2 - bean.getPar());
		num2_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num3_sub = (TextView) textEntryView.findViewById(R.id.num3_sub);
		num3_sub.setVisibility(View.VISIBLE);
		ns_sum = (3 - bean.getPar());
		num3_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num4_sub = (TextView) textEntryView.findViewById(R.id.num4_sub);
		num4_sub.setVisibility(View.VISIBLE);
		ns_sum = (4 - bean.getPar());
		num4_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num5_sub = (TextView) textEntryView.findViewById(R.id.num5_sub);
		num5_sub.setVisibility(View.VISIBLE);
		ns_sum = (5 - bean.getPar());
		num5_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num6_sub = (TextView) textEntryView.findViewById(R.id.num6_sub);
		num6_sub.setVisibility(View.VISIBLE);
		ns_sum = (6 - bean.getPar());
		num6_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num7_sub = (TextView) textEntryView.findViewById(R.id.num7_sub);
		num7_sub.setVisibility(View.VISIBLE);
		ns_sum = (7 - bean.getPar());
		num7_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num8_sub = (TextView) textEntryView
				.findViewById(R.id.num8_sub);
		num8_sub.setVisibility(View.VISIBLE);
		ns_sum = (8 - bean.getPar());
		num8_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num9_sub = (TextView) textEntryView
				.findViewById(R.id.num9_sub);
		num9_sub.setVisibility(View.VISIBLE);
		ns_sum = (9 - bean.getPar());
		num9_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num10_sub = (TextView) textEntryView
				.findViewById(R.id.num10_sub);
		num10_sub.setVisibility(View.VISIBLE);
		ns_sum = (10 - bean.getPar());
		num10_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num11_sub = (TextView) textEntryView
				.findViewById(R.id.num11_sub);
		num11_sub.setVisibility(View.VISIBLE);
		ns_sum = (11 - bean.getPar());
		num11_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num12_sub = (TextView) textEntryView
				.findViewById(R.id.num12_sub);
		num12_sub.setVisibility(View.VISIBLE);
		ns_sum = (12 - bean.getPar());
		num12_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num13_sub = (TextView) textEntryView
				.findViewById(R.id.num13_sub);
		num13_sub.setVisibility(View.VISIBLE);
		ns_sum = (13 - bean.getPar());
		num13_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num14_sub = (TextView) textEntryView
				.findViewById(R.id.num14_sub);
		num14_sub.setVisibility(View.VISIBLE);
		ns_sum = (14 - bean.getPar());
		num14_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

	}

	private TextView scoreEdit;

	/**
	 * Bound to the thread that builds the activity, the main thread, so the runnable starts
	 * GetData where AsyncTask requires.
	 */
	private Handler handler = new Handler();

	/**
	 * Each run starts a fetch and reposts itself 30 seconds later, so the loop runs until
	 * removeCallbacks is called.
	 */
	private Runnable runnable = new Runnable() {

		public void run() {
			// handler自带方法实现定时器
			new GetData().execute();
			handler.postDelayed(this, 30 * 1000);
		}
	};
	private ScoreUpdate scoreUpdate;

	/**
	 * Row adapter. Its beans list holds the server holes plus three blank summary rows, and
	 * loadData recomputes the summary fields on each refresh.
	 */
	private class Adapter extends BaseAdapter implements OnClickListener {
		private List<ListScoreBean> beans = new ArrayList<ListScoreBean>();

		@Override
		public int getCount() {
			return beans.size();
		}

		/**
		 * Returns the position, not the bean.
		 */
		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so setValues resets every cell before filling it.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.gamescoredetail_item, parent, false);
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
			setValues(position, textView1, textView2, textView3, textView4,
					textView5, textView6);
			setClsColor(position, textView1, textView2, textView3, textView4,
					textView5, textView6);
			return convertView;
		}

		/**
		 * Alternates backgrounds by position parity, counting the summary rows. Position 9, the
		 * front-nine row, is odd and gets table_row2.
		 */
		private void setClsColor(int position, TextView textView1,
				TextView textView2, TextView textView3, TextView textView4,
				TextView textView5, TextView textView6) {
			int c;
			if (position % 2 == 0) {
				c = R.drawable.table_row1;
			} else {
				c = R.drawable.table_row2;
			}
			textView1.setBackgroundResource(c);
			textView2.setBackgroundResource(c);
			textView3.setBackgroundResource(c);
			textView4.setBackgroundResource(c);
			textView5.setBackgroundResource(c);
			textView6.setBackgroundResource(c);

		}

		/**
		 * Sums set by loadData: the 9 fields cover list indices 0-8, the 18 fields indices 9-17,
		 * and the 19 fields every hole. The last digit is the score column, 1 to 4.
		 */
		private int par9, par18, par19;
		private int score91, score92, score93, score94;
		private int score181, score182, score183, score184;
		private int score191, score192, score193, score194;

		private void setValues(int position, TextView textView1,
				TextView textView2, TextView textView3, TextView textView4,
				TextView textView5, TextView textView6) {
			// Text and listeners are cleared first because a recycled view may still hold another
			// row's score listener and tag; summary rows must not open the editor.
			textView1.setText("");
			textView2.setText("");
			textView3.setText("");
			textView4.setText("");
			textView5.setText("");
			textView6.setText("");
			textView3.setOnClickListener(null);
			textView4.setOnClickListener(null);
			textView5.setOnClickListener(null);
			textView6.setOnClickListener(null);
			// Position 9 is the inserted front-nine row, and the last two positions are the
			// back-nine and total rows whatever the list length.
			if (position == 9) {
				textView1.setText("前九");
				// A zero sum shows blank, the same rule as for single scores: with no scores
				// entered, score91 is 0 and the cell is empty.
				if (par9 == 0) {
					textView2.setText("");
				} else {
					textView2.setText("" + par9);
				}
				// Summary cells are filled only for columns that have a member; with two members,
				// textView5 and textView6 stay empty.
				if (teamReportDetailBean.getMembers().size() > 0) {
					if (score91 == 0) {
						textView3.setText("");
					} else {
						textView3.setText("" + score91);
					}
				}
				if (teamReportDetailBean.getMembers().size() > 1) {
					if (score92 == 0) {
						textView4.setText("");
					} else {
						textView4.setText("" + score92);
					}
				}
				if (teamReportDetailBean.getMembers().size() > 2) {
					if (score93 == 0) {
						textView5.setText("");
					} else {
						textView5.setText("" + score93);
					}
				}
				if (teamReportDetailBean.getMembers().size() > 3) {
					if (score94 == 0) {
						textView6.setText("");
					} else {
						textView6.setText("" + score94);
					}
				}
			} else if (position == beans.size() - 2) {
				textView1.setText("后九");
				if (par18 == 0) {
					textView2.setText("");
				} else {
					textView2.setText("" + par18);
				}
				if (teamReportDetailBean.getMembers().size() > 0) {
					if (score181 == 0) {
						textView3.setText("");
					} else {
						textView3.setText("" + score181);
					}
				}
				if (teamReportDetailBean.getMembers().size() > 1) {
					if (score182 == 0) {
						textView4.setText("");
					} else {
						textView4.setText("" + score182);
					}
				}
				if (teamReportDetailBean.getMembers().size() > 2) {
					if (score183 == 0) {
						textView5.setText("");
					} else {
						textView5.setText("" + score183);
					}
				}
				if (teamReportDetailBean.getMembers().size() > 3) {
					if (score184 == 0) {
						textView6.setText("");
					} else {
						textView6.setText("" + score184);
					}
				}

			} else if (position == beans.size() - 1) {
				textView1.setText("总计");
				if (par19 == 0) {
					textView2.setText("");
				} else {
					textView2.setText("" + par19);
				}
				if (teamReportDetailBean.getMembers().size() > 0) {
					if (score191 == 0) {
						textView3.setText("");
					} else {
						textView3.setText("" + score191);
					}
				}
				if (teamReportDetailBean.getMembers().size() > 1) {
					if (score192 == 0) {
						textView4.setText("");
					} else {
						textView4.setText("" + score192);
					}
				}
				if (teamReportDetailBean.getMembers().size() > 2) {
					if (score193 == 0) {
						textView5.setText("");
					} else {
						textView5.setText("" + score193);
					}
				}
				if (teamReportDetailBean.getMembers().size() > 3) {
					if (score194 == 0) {
						textView6.setText("");
					} else {
						textView6.setText("" + score194);
					}
				}
			} else {
				// Hole row: score index k goes to the cell after textView2 at offset k+1, so index
				// 0 fills textView3.
				ListScoreBean bean = beans.get(position);
				textView1.setText(bean.getName() + "");
				if (bean.getPar() == 0) {
					textView2.setText("");
				} else {
					textView2.setText(bean.getPar() + "");
				}
				if (bean.getScores().size() > 0) {
					ScoreBean scoreBean = bean.getScores().get(0);
					if (scoreBean.getScore() == 0) {
						textView3.setText("");
					} else {
						textView3.setText(scoreBean.getScore() + "");
					}

					// The tag carries everything the edit dialog needs; the click handler casts it
					// back and passes it on.
					ModifyGameBean gameBean = new ModifyGameBean();
					gameBean.setMatch_id(matchId);
					gameBean.setHole_id(bean.getId());
					gameBean.setHold_name(bean.getName());
					gameBean.setPar(bean.getPar());
					gameBean.setMember_id(scoreBean.getMember_id());
					gameBean.setMember_name(getMemberName(scoreBean
							.getMember_id()));
					gameBean.setScore(scoreBean.getScore());
					textView3.setTag(gameBean);
					textView3.setOnClickListener(this);
					// Turns the cell red when a local record exists for this hole and member. This
					// runs a DAO query for every bound cell.
					setTextColor(bean.getId(), scoreBean.getMember_id(),
							textView3);
				}
				if (bean.getScores().size() > 1) {
					ScoreBean scoreBean = bean.getScores().get(1);
					if (scoreBean.getScore() == 0) {
						textView4.setText("");
					} else {
						textView4.setText(scoreBean.getScore() + "");
					}
					ModifyGameBean gameBean = new ModifyGameBean();
					gameBean.setMatch_id(matchId);
					gameBean.setHole_id(bean.getId());
					gameBean.setHold_name(bean.getName());
					gameBean.setPar(bean.getPar());
					gameBean.setMember_id(scoreBean.getMember_id());
					gameBean.setMember_name(getMemberName(scoreBean
							.getMember_id()));
					gameBean.setScore(scoreBean.getScore());
					textView4.setTag(gameBean);
					textView4.setOnClickListener(this);
					setTextColor(bean.getId(), scoreBean.getMember_id(),
							textView4);
				}
				if (bean.getScores().size() > 2) {
					ScoreBean scoreBean = bean.getScores().get(2);
					if (scoreBean.getScore() == 0) {
						textView5.setText("");
					} else {
						textView5.setText(scoreBean.getScore() + "");
					}
					ModifyGameBean gameBean = new ModifyGameBean();
					gameBean.setMatch_id(matchId);
					gameBean.setHole_id(bean.getId());
					gameBean.setHold_name(bean.getName());
					gameBean.setPar(bean.getPar());
					gameBean.setMember_id(scoreBean.getMember_id());
					gameBean.setMember_name(getMemberName(scoreBean
							.getMember_id()));
					gameBean.setScore(scoreBean.getScore());
					textView5.setTag(gameBean);
					textView5.setOnClickListener(this);
					setTextColor(bean.getId(), scoreBean.getMember_id(),
							textView5);
				}
				if (bean.getScores().size() > 3) {
					ScoreBean scoreBean = bean.getScores().get(3);
					if (scoreBean.getScore() == 0) {
						textView6.setText("");
					} else {
						textView6.setText(scoreBean.getScore() + "");
					}
					ModifyGameBean gameBean = new ModifyGameBean();
					gameBean.setMatch_id(matchId);
					gameBean.setHole_id(bean.getId());
					gameBean.setHold_name(bean.getName());
					gameBean.setPar(bean.getPar());
					gameBean.setMember_id(scoreBean.getMember_id());
					gameBean.setMember_name(getMemberName(scoreBean
							.getMember_id()));
					gameBean.setScore(scoreBean.getScore());
					textView6.setTag(gameBean);
					textView6.setOnClickListener(this);
					setTextColor(bean.getId(), scoreBean.getMember_id(),
							textView6);

				}
			}
		}

		/**
		 * Linear search over the last response's members; returns "" when there is no response, no
		 * member list or no match.
		 */
		private String getMemberName(int id) {
			if (teamReportDetailBean == null
					|| teamReportDetailBean.getMembers() == null) {
				return "";
			}
			for (MatchMembersBean bean : teamReportDetailBean.getMembers()) {
				if (bean.getId() == id) {
					return bean.getName();
				}
			}
			return "";
		}

		private void loadData(List<ListScoreBean> list) {
			beans.clear();
			beans.addAll(list);
			// The list gets one blank bean at index 9 (front-nine subtotal row) and two at the end
			// (back-nine subtotal and total). With 18 holes that makes 21 rows: 0-8 are holes 1-9,
			// 9 is the front nine, 10-18 are holes 10-18, 19 is the back nine and 20 is the total.
			// setValues treats the last two rows as the back nine and the total. The list must hold
			// at least 9 holes, or add(9, ...) throws IndexOutOfBoundsException.
			beans.add(9, new ListScoreBean());
			beans.add(new ListScoreBean());
			beans.add(new ListScoreBean());
			// 计算前九

			par9 = 0;
			// All sums restart at zero, so each call reflects only the list it is given.
			par18 = 0;
			par19 = 0;

			score91 = 0;
			score92 = 0;
			score93 = 0;
			score94 = 0;

			score181 = 0;
			score182 = 0;
			score183 = 0;
			score184 = 0;

			score191 = 0;
			score192 = 0;
			score193 = 0;
			score194 = 0;

			// The loop sums the list it was given, not beans, so the blank summary rows add
			// nothing. If the first nine holes are each par 4, par9 is 36.
			for (int i = 0; i < list.size(); i++) {
				ListScoreBean scoreBean = list.get(i);

				par19 += scoreBean.getPar();
				if (scoreBean.getScores().size() > 0) {
					score191 += scoreBean.getScores().get(0).getScore();
				}
				if (scoreBean.getScores().size() > 1) {
					score192 += scoreBean.getScores().get(1).getScore();
				}
				if (scoreBean.getScores().size() > 2) {
					score193 += scoreBean.getScores().get(2).getScore();
				}
				if (scoreBean.getScores().size() > 3) {
					score194 += scoreBean.getScores().get(3).getScore();
				}

				// Indices 0-8 feed the front nine and 9-17 the back nine; any hole past index 17
				// counts only toward the totals.
				if (i < 9) {
					par9 += scoreBean.getPar();
					if (scoreBean.getScores().size() > 0) {
						score91 += scoreBean.getScores().get(0).getScore();
					}
					if (scoreBean.getScores().size() > 1) {
						score92 += scoreBean.getScores().get(1).getScore();
					}
					if (scoreBean.getScores().size() > 2) {
						score93 += scoreBean.getScores().get(2).getScore();
					}
					if (scoreBean.getScores().size() > 3) {
						score94 += scoreBean.getScores().get(3).getScore();
					}
				} else if (i < 18) {
					par18 += scoreBean.getPar();
					if (scoreBean.getScores().size() > 0) {
						score181 += scoreBean.getScores().get(0).getScore();
					}
					if (scoreBean.getScores().size() > 1) {
						score182 += scoreBean.getScores().get(1).getScore();
					}
					if (scoreBean.getScores().size() > 2) {
						score183 += scoreBean.getScores().get(2).getScore();
					}
					if (scoreBean.getScores().size() > 3) {
						score184 += scoreBean.getScores().get(3).getScore();
					}
				}

			}
		}

		@Override
		public void onClick(View v) {
			// Status 0 ignores the tap, and 2 or 3 shows a toast. Any other status opens the
			// dialog only when edit_priv is 1 and the view carries a bean.
			if (status != 0) {
				if (status == 2) {
					Toast.makeText(cxt, getString(R.string.gameStatuTip2), Toast.LENGTH_SHORT)
							.show();
				} else if (status == 3) {
					Toast.makeText(cxt, getString(R.string.gameStatuTip3), Toast.LENGTH_SHORT)
							.show();
				} else if (edit_priv == 1) {
					/** edit_priv 是否允许修改成绩 1允许0 不允许 **/
					ModifyGameBean gameBean = (ModifyGameBean) v.getTag();
					if (gameBean != null) {
						System.out.println("" + gameBean.toString());
						inviteGuestDialog(gameBean);
					}
				}
			}
		}
	}

	/**
	 * Fetches the scorecard with the login token, match id and group_id. Only a response with
	 * status 0 and at least one item is applied; otherwise the table and flags keep their previous
	 * values.
	 */
	private class GetData extends
			AsyncTask<Void, Void, ListMatchGroupBean> {

		@Override
		protected ListMatchGroupBean doInBackground(Void... params) {
			GroupScoreParam param = new GroupScoreParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchId);
			param.setGroup_id(group_id);
			return new GroupApi().getMatchGroupScore(param);
		}

		protected void onPostExecute(ListMatchGroupBean result) {
			if (result.getStatus() == 0
					&& result.getItems().size() > 0) {
				// Flags are replaced before loadData, so the next tap or menu uses the new values.
				edit_priv = result.getEdit_priv();
				status = result.getMatch_status();
				join_priv = result.getJoin_priv();
				quit_priv = result.getQuit_priv();
				my_group_id = result.getMy_group_id();
				loadData(result);
			}
		}
	}

	/**
	 * 修改成绩
	 */

	class ScoreUpdate extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... params) {
			return new GroupApi().updateMatchGroupScore(updateScore);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			scoreUpdate = null;
			if (result.getStatus() == 0) {
				setResult(RESULT_OK);
				Toast.makeText(GameScoreDetailQunActivity.this,
						getString(R.string.updateSus), Toast.LENGTH_SHORT)
						.show();
				dlg.dismiss();
				new GetData().execute();
			} else {
				Toast.makeText(GameScoreDetailQunActivity.this,
						result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			updateScore = null;
		}
	}

	/**
	 * Joins with the match id and group_id. On success the response replaces the flags and table
	 * like a fetch, then setPrivte reapplies the title and header; on failure the server's errmsg
	 * is shown.
	 */
	private class JoinGroup extends
			AsyncTask<Void, Void, ListMatchGroupBean> {

		@Override
		protected ListMatchGroupBean doInBackground(Void... params) {
			GroupScoreParam param = new GroupScoreParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchId);
			param.setGroup_id(group_id);
			return new GroupApi().groupJoin(param);
		}

		protected void onPostExecute(ListMatchGroupBean result) {
			if (result.getStatus() == 0
					&& result.getItems().size() > 0) {
				edit_priv = result.getEdit_priv();
				status = result.getMatch_status();
				my_group_id = result.getMy_group_id();
				join_priv = result.getJoin_priv();
				quit_priv = result.getQuit_priv();
				loadData(result);
				setPrivte();
				Toast.makeText(GameScoreDetailQunActivity.this,
						getString(R.string.joinSucess), Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(GameScoreDetailQunActivity.this,
						result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Same flow as JoinGroup, but through groupQuit and with its own success toast.
	 */
	private class QuitGroup extends
			AsyncTask<Void, Void, ListMatchGroupBean> {

		@Override
		protected ListMatchGroupBean doInBackground(Void... params) {
			GroupScoreParam param = new GroupScoreParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchId);
			param.setGroup_id(group_id);
			return new GroupApi().groupQuit(param);
		}

		protected void onPostExecute(ListMatchGroupBean result) {
			if (result.getStatus() == 0
					&& result.getItems().size() > 0) {
				edit_priv = result.getEdit_priv();
				status = result.getMatch_status();
				my_group_id = result.getMy_group_id();
				join_priv = result.getJoin_priv();
				quit_priv = result.getQuit_priv();
				loadData(result);
				setPrivte();
				Toast.makeText(GameScoreDetailQunActivity.this,
						getString(R.string.exitGroupSucess), Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(GameScoreDetailQunActivity.this,
						result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Shared Gson used to store the pending score as JSON and to read it back for the overlay and
	 * for the batch upload.
	 */
	Gson gson = new Gson();

	/**
	 * Serializes updateScore and reads its member and hole ids on the UI thread, then writes from
	 * a new thread. The strings are snapshots, so later changes to updateScore do not alter this
	 * save.
	 */
	private void perSaveToLoacl() {
		if (dao == null) {
			dao = new GroupLocalMatchScoreDao(cxt, myDataChangeListener);
		}
		final String toSaveScoreBean = gson.toJson(updateScore);
		final String number_id = updateScore.getMember_id() + "";
		final String holder_id = updateScore.getHole_id() + "";
		new Thread() {
			@Override
			public void run() {
				saveToLocal(toSaveScoreBean, number_id, holder_id);
			}

		}.start();

	}

	/**
	 * Created lazily by whichever method needs it first, always with myDataChangeListener;
	 * saveToLocal may create it on its worker thread.
	 */
	GroupLocalMatchScoreDao dao;

	/** 如果数据库有就修改后保存，如果没有就插入后保存 **/
	private void saveToLocal(String toSaveScoreBean, String number_id,
			String holder_id) {
		// Runs on the thread started by perSaveToLoacl. An empty JSON string returns without
		// touching the database.
		Log.i("saveToLocal", "1saveToLocal保存到本地");
		if (toSaveScoreBean == null || TextUtils.isEmpty(toSaveScoreBean)) {
			Log.i("saveToLocal", "E)saveToLocal保存到本地  err toSaveScoreBean is null ");
			return;
		}
		if (dao == null) {
			dao = new GroupLocalMatchScoreDao(cxt, myDataChangeListener);
		}
		Log.i("saveToLocal", "2)saveToLocal保存到本地");

		// The key is the match, member and hole ids as strings. An existing record is reused and
		// its content replaced; otherwise a new one gets those three ids.
		GroupLocalMatchScore toSaveData = this.dao.getHolderScore(matchId + "",
				number_id, holder_id);
		if (toSaveData == null) {
			Log.i("saveToLocal", "3)saveToLocal保存到本地+没有找到本地数据库内数据");
			toSaveData = new GroupLocalMatchScore();
			toSaveData.setMatch_id(matchId + "");
			toSaveData.setNumber_id(number_id);
			toSaveData.setHolder_id(holder_id);
		}
		// Every save resets the record to UN_UPLOAD, so a score that was already sent goes out
		// again once it is edited.
		toSaveData.setIsUpload(LocalMatchScore.UN_UPLOAD);
		toSaveData.setContent(toSaveScoreBean);
		// Waits while an upload batch is in progress, so this write lands before or after that
		// batch, never inside it.
		synchronized (uploadLock) {
			dao.insertOrUpdate(toSaveData);
		}
		Log.i("saveToLocal", "4)saveToLocal() 保存结果 " + toSaveData.toString());
	}

	/**
	 * Called by the DAO on data changes. The list reload is posted to the UI thread because the
	 * caller may be the save thread, and the upload timer restarts with no delay.
	 */
	GroupLocalMatchScoreDao.MyDataChangeListener myDataChangeListener = new GroupLocalMatchScoreDao.MyDataChangeListener() {

		@Override
		public void dataChange() {
			// 刷新显示的列表
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadLocalData();
				}
			});
			startToUpLoad();// 每次数据变化后就调用上传数据
		}
	};

	/**
	 * Lays local un-uploaded scores over the items of the last response, then rebuilds the rows.
	 * It works from any thread, because only the adapter update is posted to the UI thread.
	 */
	private void loadLocalData() {
		if (teamReportDetailBean == null)
			return;
		if (dao == null) {
			dao = new GroupLocalMatchScoreDao(cxt, myDataChangeListener);
		}
		final String match_id = matchId + "";
		if (TextUtils.isEmpty(match_id))
			return;
		// Only records not yet uploaded replace server values; once a batch succeeds, the server's
		// own scores show again on the next fetch.
		List<GroupLocalMatchScore> toShowData = dao.queryUnUpLoaded(match_id);
		final List<ListScoreBean> items = teamReportDetailBean.getItems();
		if (toShowData == null) {
			return;
		}
		for (int i = 0; i < toShowData.size(); i++) {
			GroupLocalMatchScore item = toShowData.get(i);
			String content = item.getContent();
			if (TextUtils.isEmpty(content) || content == null)
				continue;
			UpdateMyGroupScoreParam scoreInfo = gson.fromJson(content,
					UpdateMyGroupScoreParam.class);
			// Hole ids are used as 1-based positions, so hole_id 10 reads items index 9; the
			// server list must run in hole-id order from 1.
			int hole_id = scoreInfo.getHole_id();
			ListScoreBean listScoreBean = items.get(hole_id - 1);
			if (items.get(hole_id - 1) == null)
				continue;
			List<ScoreBean> scores = listScoreBean.getScores();
			// 用本地未上传的成绩覆盖显示
			for (int k = 0; k < scores.size(); k++) {
				ScoreBean pscore = scores.get(k);
				// Only the matching member's score changes. The change is made in the response
				// objects, so it lasts until the next fetch replaces teamReportDetailBean.
				if (scoreInfo.getMember_id() == pscore.getMember_id()) {
					pscore.setScore(scoreInfo.getScore());
				}
			}
		}
		// Subtotals are recomputed from the overlaid items before the list refresh, which runs on
		// the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Rebuilds beans and the sums from the overlaid items, so the summary rows include
				// local scores.
				mAdapter.loadData(items);
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	/***
	 * 上传数据
	 */

	private TimerTask mTimerTask;
	/**
	 * Daemon timer, so its thread never keeps the process alive; one Timer serves every upload
	 * task for the activity's lifetime.
	 */
	private Timer mTimer = new Timer(true);
	/**
	 * Shared by saveToLocal and the upload task so that a save and an upload never touch the local
	 * table at the same time.
	 */
	private final Object uploadLock = new Object();

	private void startToUpLoad() {
		Log.i("main", "1自动上传数据开始");
		// Only one upload task is scheduled at a time; a new start replaces any earlier one.
		cancelTimer();
		// The task runs on the Timer's daemon thread, so the blocking network call stays off the
		// UI thread. It repeats every 10 seconds until one batch returns status 0 or the queue is
		// found empty.
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				Log.i("main", "2自动上传数据开始");
				// Local saves wait on uploadLock, so no record is written between building the
				// batch and marking it uploaded.
				synchronized (uploadLock) {
					try {
						BaseBean result = getUpLoadData();
						Log.i("main", "3自动上传数据::::返回结果" + result);
						if (result.getStatus() == 0) {// 成功
							betchUpDateState();
							cancelTimer();
						}
					} catch (DecodeException e) {
						Log.i("main", "4自动上传数据::::异常结果" + (e.getMessage()));
						// The empty-queue exception stops the periodic upload until the next data
						// change restarts it.
						cancelTimer();
						e.printStackTrace();
					} catch (Exception e) {
						Log.i("main", "4自动上传数据::::异常结果" + (e.getMessage()));
						// Other failures keep the timer, so the batch is tried again on the next
						// tick.
						e.printStackTrace();
					}
				}
			}

		};
		// schedule throws IllegalStateException if the Timer was already cancelled, as after
		// onDestroy; here it is only logged.
		try {
			mTimer.schedule(mTimerTask, 0, 10000);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Cancelling stops future runs only, and a run already in progress finishes. Nulling the field
	 * makes repeated calls from the task, startToUpLoad and onDestroy harmless.
	 */
	private void cancelTimer() {

		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	/**
	 * One upload row; Gson writes these field names as JSON keys, with every value as a string.
	 */
	class Data {
		String member_id;
		String hole_id;
		String score;
		String match_id;
	}

	/**
	 * Builds one batch from every record queryUnUpLoadedByMatchId returns. A null or empty result
	 * throws DecodeException(100), which the timer treats as nothing left to send. One record
	 * gives data like [{"member_id":"12","hole_id":"3","score":"5","match_id":"7"}].
	 */
	private BaseBean getUpLoadData() throws Exception {

		Log.i("main", "去批量上传");
		BetchUpdateMyGroupScoreParam betchUpdateScoreParam = new BetchUpdateMyGroupScoreParam(
				Constants.LOGIN_USER.getLogin_token());
		if (dao == null) {
			dao = new GroupLocalMatchScoreDao(cxt, myDataChangeListener);
		}
		List<GroupLocalMatchScore> upLoaded = dao.queryUnUpLoadedByMatchId();

		if (upLoaded == null || upLoaded.size() == 0) {
			throw new DecodeException(100);
		}
		List<Data> data = new ArrayList<Data>();
		for (GroupLocalMatchScore score : upLoaded) {
			UpdateMyGroupScoreParam scoreInfo = gson.fromJson(
					score.getContent(), UpdateMyGroupScoreParam.class);
			Data tep_data = new Data();
			tep_data.member_id = scoreInfo.getMember_id() + "";
			// Hole and match ids come from the record's columns, while member id and score come
			// from its JSON content.
			tep_data.hole_id = score.getHolder_id();// 球洞id
			tep_data.score = scoreInfo.getScore() + "";
			tep_data.match_id = score.getMatch_id();
			data.add(tep_data);
		}
		String result = gson.toJson(data);
		betchUpdateScoreParam.setData(result);
		BaseBean baseBean = new GroupApi()
				.betchUpdateMatchGroupScore(betchUpdateScoreParam);
		return baseBean;
	}

	/**
	 * Called only by the upload task after a batch returned status 0; it does no check of its own.
	 */
	private void betchUpDateState() {
		if (dao == null) {
			dao = new GroupLocalMatchScoreDao(cxt, myDataChangeListener);
		}
		dao.beatchUpdateState();
	}

	/**
	 * Red means getHolderScore found a local record for this match, member and hole; black is
	 * shown otherwise, and also when the lookup throws, since the exception is logged and
	 * toSaveData stays null.
	 */
	private void setTextColor(int holder_id, int number_id, TextView textView) {
		if (dao == null) {
			dao = new GroupLocalMatchScoreDao(cxt, myDataChangeListener);
		}
		GroupLocalMatchScore toSaveData = null;
		try {
			toSaveData = this.dao.getHolderScore(matchId + "", number_id + "",
					holder_id + "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		textView.setTextColor(toSaveData == null ? Color.BLACK : Color.RED);
	}
}
