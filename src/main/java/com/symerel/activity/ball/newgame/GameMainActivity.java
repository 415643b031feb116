/*
 * Shows one match of a team, loads it from TeamApi each time the screen resumes, and adapts the
 * form, the right title button and its popup menus to the privilege flags and manager flag the
 * server returns. NewGame is the hub: it fills matchBean, the add/edit/user/status/del privilege
 * ints and isNetError, then calls setUiByAuth, showTipOrDetailByAuthor and setText in that order.
 * Menu items and doClick start AsyncTasks that read matchBean on a background thread and report
 * through Toasts; most successful state changes reload by starting another NewGame, while a
 * successful delete finishes the activity. Several task fields double as in-flight guards that
 * launchers check for null and onPostExecute clears.
 */
package com.symerel.activity.ball.newgame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.newgame.guest.GuestManagerActivity;
import com.symerel.activity.ball.newgame.guest.InviteGuestMainActivity;
import com.symerel.activity.ball.newgame.living.GameEndDetailActivity;
import com.symerel.activity.ball.newgame.matchuser.MatchUserActivity;
import com.symerel.activity.ball.newgame.memberList.MemberContactsActivity;
import com.symerel.activity.ball.newgame.message.SelectNumberActivity;
import com.symerel.activity.ball.newgame.winner.MatchWinnerActivity;
import com.symerel.activity.ball.newgame.winner.bean.MatchPrizeParam;
import com.symerel.activity.ball.report.numberscore.NumberScoreActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListMatchBean;
import com.symerel.android.common.entity.MatchApplyBean;
import com.symerel.android.common.entity.MatchBean;
import com.symerel.android.common.entity.TeamReportBean;
import com.symerel.android.common.params.AddGuestParam;
import com.symerel.android.common.params.MatchCloseParam;
import com.symerel.android.common.params.MatchIdParam;
import com.symerel.android.common.params.MessageDeleteParam;
import com.symerel.android.common.params.UserApplyParam;
import com.symerel.android.common.params.adds.GetMessageNumbersParam;
import com.symerel.android.database.NoticesDao;
import com.symerel.android.share.GetSharedTask;
import com.symerel.android.share.WXShared;
import com.symerel.dialog.AbsShareCommonPopupListener2;
import com.symerel.dialog.NewPopupCommonView;
import com.symerel.dialog.PopupCommonView;
import com.symerel.dialog.PopupCommonView2;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ValidateTool;

public class GameMainActivity extends BaseActivity {

	/**
	 * Self reference, assigned at the end of init.
	 */
	private GameMainActivity activity;
	private EditText title;
	private NewGame create;
	/**
	 * Event time of the loaded match once setText runs; before any load it is still 0, and init
	 * formats that 0 into the time field.
	 */
	private long event_date_l;
	private Context cxt;
	private EditText time;
	private EditText remark;
	private TextView ballPark;
	private EditText state;
	/**
	 * Task handles. deleteGame, inviteGuest and mGameEnd act as guards: launchers start a new task
	 * only while the field is null, and each task's onPostExecute sets it back to null.
	 */
	private ApplyGame applyGame;
	private CancelApplyGame cancelApplyGame;
	private MatchBean matchBean;
	private TextView applyBtn;
	private InviteGuest inviteGuest;
	private DeleteGame deleteGame;
	/**
	 * Read from the TEAM_ID extra with default 0; used to clear stored messages and passed on to
	 * the add, update and member screens.
	 */
	private int teamId;
	/**
	 * Filled on the main thread by the invite dialog's confirm button and read by InviteGuest in
	 * the background, so it must be set before that task starts.
	 */
	private AddGuestParam addGuestParam;
	/**
	 * Kept as a field so InviteGuest can dismiss the dialog once the guest is added.
	 */
	private AlertDialog dlg;

	private TextView gameStatu;
	private TextView gameTip;

	private TextView applyTeamView;
	private TextView applyGuestView;
	private LinearLayout mainLay;
	private LinearLayout btnLay;
	private LinearLayout fzbLay;
	private WXShared wxShared;
	private boolean isFlag = false;

	/**
	 * Privilege flags copied from ListMatchBean; only the value 1 counts as granted. They change
	 * only on a successful load, so after a failed load they keep their earlier values, or 0
	 * before any success.
	 */
	private int add_priv;
	private int edit_priv;
	private int user_priv;
	private int status_priv;
	private int del_priv;
	LinearLayout mMsgNote;
	private LinearLayout xgfzLay;
	
	/**
	 * Built when the activity object is created, so it holds the login token of that moment; each
	 * NewGame reuses it and only sets match_id.
	 */
	private MatchIdParam param = new MatchIdParam(Constants.LOGIN_USER.getLogin_token());
	/**
	 * Starts true so the screen shows the network error state until the first load returns status
	 * 0.
	 */
	private boolean isNetError = true;
	/**
	 * Read from the MATCHID extra with default 0; sent to the server by NewGame and used for
	 * sharing, number scores and prizes.
	 */
	private int match_id;

	/**
	 * Needs the layout in place, so it must run after addContentView; xgfzLay stays hidden until a
	 * load shows the user is a manager of the match.
	 */
	private void init() {
		cxt = this;
		// 副标题
		title = (EditText) findViewById(R.id.title);
		ballPark = (TextView) findViewById(R.id.ballPark);
		time = (EditText) findViewById(R.id.time);
		remark = (EditText) findViewById(R.id.remark);
		state = (EditText) findViewById(R.id.state);
		applyBtn = (TextView) findViewById(R.id.wantApply);
		gameStatu = (TextView) findViewById(R.id.gameStatu);
		applyGuestView = (TextView) findViewById(R.id.applyGuestView);
		applyTeamView = (TextView) findViewById(R.id.applyTeamView);
		gameTip = (TextView) findViewById(R.id.gameTip);
		mainLay = (LinearLayout) findViewById(R.id.mainLay);
		btnLay = (LinearLayout) findViewById(R.id.btnLay);
		fzbLay = (LinearLayout) findViewById(R.id.fzbLay);
		mMsgNote = (LinearLayout) findViewById(R.id.ll_messagenote);
		xgfzLay = (LinearLayout) findViewById(R.id.xgfzLay);
		xgfzLay.setVisibility(View.GONE);
		time.setText(CommonTool.getYMDDate("" + event_date_l));
		activity = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, which is why this comes
		// before super.onCreate and addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// Registered once here; every share item in the popups goes through this instance via
		// sharedToWX.
		wxShared = new WXShared(this);
		wxShared.regToWx();
		super.setTitle(getResources().getString(R.string.newGame));
		setRightBtnVisible(false);
		setRigthBG(R.drawable.more);
		addContentView(R.layout.game_main2);
		init();

		// The extras are read after init because init does not use them; NewGame reads match_id
		// only later in onResume.
		teamId = getIntent().getIntExtra("TEAM_ID", 0);
		match_id = getIntent().getIntExtra("MATCHID", 0);

		// Clears stored team messages for the logged-in user and this team; the two literal 1
		// arguments are passed as they stand.
		NoticesDao ddao = new NoticesDao(getBaseContext());
		ddao.clearTeamMessage(Constants.LOGIN_USER.getIntId(), 1, 1, teamId);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A new task object every time, since an AsyncTask instance can execute only once; each
		// return to this screen, for example from the update screen, reloads the match.
		create = new NewGame();
		create.execute();

	}

	/**
	 * 根据用户权限控制UI
	 */
	private void setUiByAuth() {
		// When a match is loaded the three branches below cover every combination of add_priv and
		// edit_priv, so the button ends up visible; with no match it shows only for add_priv 1.
		// Example: add_priv 0, edit_priv 0 reaches the third branch and shows it.
		setRightBtnVisible(false);
		if (!isNetError) {

			// 如果没有查到该赛事
			if (matchBean == null) {
				// 有添加比赛的权限，可以跳转到添加比赛的页面
				if (add_priv == 1) {
					setRightBtnVisible(true);
				}// 没有权限啥都不显示

			} else {
				// 有添加比赛的权限，可以跳转到添加比赛的页面
				if (add_priv == 1) {
					setRightBtnVisible(true);
				}
				// 如果没有添加的权限，但是有编辑比赛信息的权限
				else if (edit_priv == 1) {
					setRightBtnVisible(true);
				}
				// 有赶报名的权限，可以跳转到赶报名的页面
				else if (add_priv != 1 && edit_priv != 1) {
					setRightBtnVisible(true);
				}
			}
		} else {
			setRightBtnVisible(false);
		}

		// 功能按钮是否显示
		if (user_priv == 1) {
			btnLay.setVisibility(View.VISIBLE);
		} else {
			btnLay.setVisibility(View.GONE);
		}
	}

	// 控制显示 是否为空布局或者是 空布局
	private void showTipOrDetailByAuthor() {

		// Chooses one of three states: the match detail, the noGame tip or the netError tip. It
		// runs after setUiByAuth in NewGame, so its right button calls override the ones made
		// there.
		if (!isNetError) {
			// 如果具有编辑权限
			if (isauth()) {
				if (matchBean != null) {
					mainLay.setVisibility(View.VISIBLE);
					gameTip.setVisibility(View.GONE);
				} else {
					setRightBtnVisible(true);
					mainLay.setVisibility(View.GONE);
					gameTip.setVisibility(View.VISIBLE);
				}
			} else {
				if (matchBean != null) {
					mainLay.setVisibility(View.VISIBLE);
					gameTip.setVisibility(View.GONE);
				} else {
					// A non-manager with no match gets no right button, even where setUiByAuth
					// just showed it for add_priv 1.
					setRightBtnVisible(false);
					mainLay.setVisibility(View.GONE);
					gameTip.setVisibility(View.VISIBLE);
					gameTip.setText(getString(R.string.noGame));
				}
			}
		} else {
			// Any nonzero load status lands here: detail hidden, netError text shown, no right
			// button.
			setRightBtnVisible(false);
			mainLay.setVisibility(View.GONE);
			gameTip.setVisibility(View.VISIBLE);
			gameTip.setText(getString(R.string.netError));
		}

	}

	/** 判断是否有编辑权限 */
	private boolean isauth() {
		// A null matchBean yields false, so callers need no null check of their own.
		boolean flag = false;
		if (matchBean != null && (matchBean.getIs_manager() == 1)) {// 管理员
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * 初始化年 月 日
	 */
	@SuppressWarnings("deprecation")
	private void setText() {
		title.setText(matchBean.getMatch_name());
		event_date_l = matchBean.getEvent_time();
		// Precondition: matchBean is non-null, which NewGame checks before calling. This replaces
		// the init text with CommonTool.getDate of the match time.
		time.setText(CommonTool.getDate("" + event_date_l));
		String playCourse = matchBean.getPlaying_course();
		ballPark.setText(playCourse);
		remark.setText(matchBean.getDescription());
		gameStatu.setText(CommonTool.getStatus(matchBean.getStatus()));
		
		// Level 0 shows the private label; any other level, for example 1 or 2, shows the public
		// label.
		if(matchBean.getLevel() == 0){
			state.setText(getString(R.string.game_private2));
		}else{
			state.setText(getString(R.string.game_public));
		}
		gameStatu.setText(CommonTool.getStatus(matchBean.getStatus()));
		// Status 0 is red, 1 green2 and any other value black; for example status 2 shows black.
		if (matchBean.getStatus() == 0) {// 报名中
			gameStatu.setTextColor(Color.RED);
		} else if (matchBean.getStatus() == 1) {
			gameStatu.setTextColor(getResources().getColor(R.color.green2));
		} else {
			gameStatu.setTextColor(getResources().getColor(R.color.black));
		}

		// The button label doubles as the apply state: doClick compares it with cancelApply to
		// decide between cancelling and opening the apply screen, so the label set here must match
		// that string.
		if (matchBean.getMember_id() > 0) {
			applyBtn.setText(getString(R.string.cancelApply));
		} else {
			applyBtn.setText(getString(R.string.wantApply));
		}

		// Counts come from the loaded match; ApplyGame, CancelApplyGame and InviteGuest later
		// overwrite them with counts from their own responses without a reload.
		applyTeamView.setText("报名队员" + "(" + matchBean.getMembers() + ")");
		applyGuestView.setText("报名嘉宾" + "(" + matchBean.getGuests() + ")");

	}

	@Override
	public void leftNavClick() {
		this.finish();
	}

	@Override
	public void rightNavClick() {
		// Nothing opens when the last load failed, or when no match was found and add_priv is not
		// 1.
		if (!isNetError) {
			// 如果没有查到该赛事
			if (matchBean == null) {
				// 有添加比赛的权限，可以跳转到添加比赛的页面
				if (add_priv == 1) {
					showMoreWindow3();
				}// 没有权限啥都不显示

			} else {
				// 具有修改权限没有删除的权限
				if (edit_priv == 1 && del_priv != 1) {
					showMoreWindow6();
				}

				// 如果具有修改权限并且有删除权限
				else if (edit_priv == 1 && del_priv == 1) {
					showMoreWindow1();
				}
				// 有添加权限没有修改权限
				else if (add_priv == 1 && edit_priv != 1) {
					showMoreWindow2();
				}
				// 没有添加和修改的权限
				else if (add_priv != 1 && edit_priv != 1) {
					if (del_priv == 1) {
						showMoreWindow4();
					} else {
						showMoreWindow5();
					}
				}

			}
		}
	}

	// 有删除 权限 有编辑
	public void showMoreWindow1() {
		// Labels are listed in the order of the listener callbacks: update, contacts, delete,
		// share to friend, share to moments; the sixth label, cancel, has no callback here.
		String[] value = { getString(R.string.updateGame),
				getString(R.string.gameBook), getString(R.string.delGame),
				getString(R.string.shared_wx_friend),
				getString(R.string.shared_wx_moment), getString(R.string.cancel) };

		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {
			@Override
			public void onFirstBtnClick() {
				// The update screen gets the loaded match serialized plus TEAM_ID as an int.
				Intent addGame = new Intent(GameMainActivity.this.cxt,
						UpdateGameActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("MatchBean", matchBean);
				bundle.putInt("TEAM_ID", teamId);
				addGame.putExtras(bundle);
				startActivity(addGame);
			}

			@Override
			public void onSecondBtnClick() {
				loopGameBook();
			}

			@Override
			public void onThirdBtnClick() {
				// Skipped while a delete is already running, so a double tap sends only one
				// request.
				if (deleteGame == null) {
					deleteGame = new DeleteGame();
					deleteGame.execute();
				}
			}

			@Override
			public void onForthBtnClick() {
				sharedToWX(false);
			}

			@Override
			public void onFiveBtnClick() {
				sharedToWX(true);
			}
		};

		new PopupCommonView2(GameMainActivity.this, listener, value);
	}

	/**
	 * 有修改权限没有删除权限 6
	 */
	public void showMoreWindow6() {
		// Same as window 1 minus delete, so the two share items move to the third and fourth
		// callbacks and the fifth does nothing.
		String[] value = {

				getString(R.string.updateGame),
				getString(R.string.gameBook),
				getString(R.string.shared_wx_friend),
				getString(R.string.shared_wx_moment),

				getString(R.string.cancel) };

		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {
			@Override
			public void onFirstBtnClick() {

				Intent addGame = new Intent(GameMainActivity.this.cxt,
						UpdateGameActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("MatchBean", matchBean);
				bundle.putInt("TEAM_ID", teamId);
				addGame.putExtras(bundle);
				startActivity(addGame);

			}

			@Override
			public void onSecondBtnClick() {
				loopGameBook();
			}

			@Override
			public void onThirdBtnClick() {
				sharedToWX(false);

			}

			@Override
			public void onForthBtnClick() {
				sharedToWX(true);

			}

			@Override
			public void onFiveBtnClick() {

			}

		};

		new PopupCommonView2(GameMainActivity.this, listener, value);
	}

	public void showMoreWindow2() {
		// For users who may add but not edit: the first item opens a blank add screen instead of
		// the update screen.
		String[] value = { getString(R.string.addGame),
				getString(R.string.gameBook), getString(R.string.delGame),
				getString(R.string.shared_wx_friend),
				getString(R.string.shared_wx_moment), getString(R.string.cancel) };

		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {
			@Override
			public void onFirstBtnClick() {

				Intent addGame = new Intent(GameMainActivity.this.cxt,
						AddGameActivity.class);

				Bundle bundle = new Bundle();
				// TEAM_ID goes in as a serializable Integer here, while the update path uses
				// putInt.
				bundle.putSerializable("TEAM_ID", teamId);
				addGame.putExtras(bundle);
				startActivity(addGame);

			}

			@Override
			public void onSecondBtnClick() {
				loopGameBook();
			}

			@Override
			public void onThirdBtnClick() {

				if (deleteGame == null) {
					deleteGame = new DeleteGame();
					deleteGame.execute();
				}

			}

			@Override
			public void onForthBtnClick() {
				sharedToWX(false);

			}

			@Override
			public void onFiveBtnClick() {
				sharedToWX(true);

			}

		};

		new PopupCommonView2(GameMainActivity.this, listener, value);
	}

	/**
	 * 添加权限 3
	 */
	public void showMoreWindow3() {
		// Reachable with no loaded match, which is why its delete item below also checks matchBean
		// before starting DeleteGame.
		String[] value = {

				getString(R.string.addGame),
				getString(R.string.delGame),
				getString(R.string.shared_wx_friend),
				getString(R.string.shared_wx_moment),

				getString(R.string.cancel) };
		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {
			@Override
			public void onFirstBtnClick() {

				Intent addGame = new Intent(GameMainActivity.this.cxt,
						AddGameActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("TEAM_ID", teamId);
				addGame.putExtras(bundle);
				startActivity(addGame);

			}

			@Override
			public void onSecondBtnClick() {
				if (deleteGame == null && matchBean != null) {
					deleteGame = new DeleteGame();
					deleteGame.execute();
				}

			}

			@Override
			public void onThirdBtnClick() {
				sharedToWX(false);

			}

			@Override
			public void onForthBtnClick() {
				sharedToWX(true);
			}
		};

		new PopupCommonView2(GameMainActivity.this, listener, value);
	}

	/**
	 * 有权限删除 4
	 */
	public void showMoreWindow4() {
		// Contacts first, then a guarded delete and the two share items.
		String[] value = {
				getString(R.string.gameBook),
				getString(R.string.delGame),
				getString(R.string.shared_wx_friend),
				getString(R.string.shared_wx_moment), getString(R.string.cancel) };

		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {
			@Override
			public void onFirstBtnClick() {
				loopGameBook();
			}

			@Override
			public void onSecondBtnClick() {
				if (deleteGame == null) {
					deleteGame = new DeleteGame();
					deleteGame.execute();
				}

			}

			@Override
			public void onThirdBtnClick() {

				sharedToWX(false);
			}

			@Override
			public void onForthBtnClick() {
				sharedToWX(true);

			}

		};

		new PopupCommonView2(GameMainActivity.this, listener, value);
	}

	/**
	 * 无修改和删除权限 5
	 */
	public void showMoreWindow5() {
		// Only contacts and the two shares; no fourth or fifth callback is overridden.
		String[] value = { getString(R.string.gameBook),
				getString(R.string.shared_wx_friend),
				getString(R.string.shared_wx_moment), getString(R.string.cancel) };

		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {
			@Override
			public void onFirstBtnClick() {
				loopGameBook();
			}

			@Override

			public void onSecondBtnClick() {
				sharedToWX(false);
			}

			@Override
			public void onThirdBtnClick() {
				sharedToWX(true);
			}
		};

		new PopupCommonView2(GameMainActivity.this, listener, value);
	}

	/**
	 * Loads the match named by match_id together with the caller's privileges, then drives every
	 * UI refresh. On a nonzero status only isNetError changes: matchBean and the flags keep the
	 * last successful values, so setText below can still refill the now hidden fields.
	 */
	class NewGame extends AsyncTask<Void, Void, ListMatchBean> {
		@Override
		protected ListMatchBean doInBackground(Void... arg0) {

			// Set on every run because the shared param object is reused across loads.
			param.setMatch_id(match_id);
			TeamApi api = new TeamApi();

			ListMatchBean bean = api.getMatch(param);

			return bean;

		}

		@Override
		protected void onPostExecute(ListMatchBean result) {

			if (result.getStatus() == 0) {
				isNetError = false;
				matchBean = result.getItem();
				add_priv = result.getAdd_priv();
				edit_priv = result.getEdit_priv();
				user_priv = result.getUser_priv();
				status_priv = result.getStatus_priv();
				del_priv = result.getDel_priv();

			} else {

				isNetError = true;
			}
			// Cleared first so a later resume or action can start another load.
			create = null;
			// Order matters: showTipOrDetailByAuthor may override the button state setUiByAuth
			// chooses, and setText needs a non-null matchBean.
			setUiByAuth();
			showTipOrDetailByAuthor();
			if (matchBean != null)
				setText();

			if (matchBean != null) {
				// The message note and xgfz rows show only for managers of the match; other users
				// get them hidden.
				mMsgNote.setVisibility(matchBean.getIs_manager() == 1 ? View.VISIBLE : View.GONE);

				xgfzLay.setVisibility(matchBean.getIs_manager() == 1 ? View.VISIBLE : View.GONE);
			}

		}
	}

	// 通讯录
	private void loopGameBook() {

		// Passes the current matchBean, which is null when the last load found no match.
		Intent myBook = new Intent(cxt, MemberContactsActivity.class);
		Bundle bundle2 = new Bundle();
		bundle2.putSerializable("MatchBean", matchBean);
		myBook.putExtras(bundle2);
		startActivity(myBook);

	}

	/**
	 * The share carries match_id plus the literal 2, 2 arguments; the method returns false in
	 * every case and no caller reads the result.
	 */
	private boolean sharedToWX(boolean ismoment) {
		GetSharedTask.exeWXShared(wxShared, ismoment, 2, 2,
				match_id);
		return false;
	}

	/**
	 * 申请报名
	 */

	class ApplyGame extends AsyncTask<Void, Void, MatchApplyBean> {
		/**
		 * Applies the logged-in user to matchBean's id. On success it sets RESULT_OK, switches the
		 * label to cancelApply so the next tap on wantApply cancels, and shows the counts the
		 * server returns.
		 */
		@Override
		protected MatchApplyBean doInBackground(Void... arg0) {
			UserApplyParam param = new UserApplyParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchBean.getId());
			TeamApi api = new TeamApi();

			MatchApplyBean bean = api.applyGame(param);
			return bean;
		}

		@Override
		protected void onPostExecute(MatchApplyBean result) {
			applyGame = null;
			if (result.getStatus() == 0) {
				setResult(RESULT_OK);
				Toast.makeText(GameMainActivity.this,
						getString(R.string.applaySucess), Toast.LENGTH_SHORT)
						.show();
				applyBtn.setText(getString(R.string.cancelApply));
				// 刷新
				applyTeamView.setText("报名队员" + "(" + result.getNumber() + ")");
				applyGuestView.setText("报名嘉宾" + "(" + result.getGuest_number()
						+ ")");
			} else {
				Toast.makeText(GameMainActivity.this, result.getErrmsg(),
						Toast.LENGTH_SHORT).show();

			}
		}
	}

	// 删除赛事

	class DeleteGame extends AsyncTask<Void, Void, BaseBean> {
		@Override
		protected BaseBean doInBackground(Void... arg0) {
			UserApplyParam param = new UserApplyParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchBean.getId());
			TeamApi api = new TeamApi();

			BaseBean bean = api.deleteGame(param);
			return bean;
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			deleteGame = null;

			if (result.getStatus() == 0) {
				Toast.makeText(GameMainActivity.this,
						getString(R.string.deleteGame), Toast.LENGTH_SHORT)
						.show();

				finish();

			} else {
				Toast.makeText(GameMainActivity.this, result.getErrmsg(),
						Toast.LENGTH_SHORT).show();

			}
		}
	}

	/**
	 * 取消报名
	 */

	class CancelApplyGame extends AsyncTask<Void, Void, MatchApplyBean> {
		@Override
		protected MatchApplyBean doInBackground(Void... arg0) {
			UserApplyParam param = new UserApplyParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchBean.getId());
			TeamApi api = new TeamApi();

			MatchApplyBean bean = api.cancelApplyGame(param);
			return bean;
		}

		@Override
		protected void onPostExecute(MatchApplyBean result) {
			applyGame = null;
			if (result.getStatus() == 0) {
				setResult(RESULT_OK);
				Toast.makeText(GameMainActivity.this,
						getString(R.string.cancelApplySucess),
						Toast.LENGTH_SHORT).show();
				applyBtn.setText(getString(R.string.wantApply));

				// 刷新
				applyTeamView.setText("报名队员" + "(" + result.getNumber() + ")");
				applyGuestView.setText("报名嘉宾" + "(" + result.getGuest_number()
						+ ")");
			} else {
				Toast.makeText(GameMainActivity.this, result.getErrmsg(),
						Toast.LENGTH_SHORT).show();

			}
		}
	}

	// 邀请嘉宾的对话框
	private void inviteGuestDialog() {
		// The positive button is labelled cancel and does nothing; the negative one, labelled
		// confirm, builds the guest request.
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.invite_guest_dialog,
				null);

		dlg = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.inviteGuest))
				.setView(textEntryView)
				.setPositiveButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						})
				.setNegativeButton(getString(R.string.confirm),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								// A fresh param on every confirm, so values from an earlier invite
								// do not carry over.
								addGuestParam = new AddGuestParam(
										Constants.LOGIN_USER.getLogin_token());

								EditText uname = (EditText) textEntryView
										.findViewById(R.id.uname);
								EditText mobile = (EditText) textEntryView
										.findViewById(R.id.mobile);
								EditText almost = (EditText) textEntryView.findViewById(R.id.almost);
								// Nothing is sent unless the name field passes ValidateTool with
								// the given message.
								if (ValidateTool.validate(cxt, uname, "用户名不可为空")) {

									// Only one invite request at a time; while one runs a confirm
									// does nothing.
									if (inviteGuest == null) {

										addGuestParam.setMatch_id(matchBean.getId());
										addGuestParam.setName(uname.getText().toString());
										if(mobile.getText() != null){
											addGuestParam.setCell_phone_number(mobile.getText().toString());
										}
										if(almost.getText() != null){
											// Text such as "12.5" sets a handicap of 12.5f; empty
											// or non-numeric text throws NumberFormatException,
											// which is caught, leaving the handicap unset while
											// the invite still goes out.
											try {
												addGuestParam.setHandicap(Float.parseFloat(almost.getText().toString()));
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
										}
										inviteGuest = new InviteGuest();
										inviteGuest.execute();
									}
								}
							}
						}).create();
		dlg.show();

	}

	/**
	 * Sends addGuestParam. On success it sets RESULT_OK, starts a full reload with NewGame, and
	 * updates the guest count at once from the response so it shows before the reload ends.
	 */
	class InviteGuest extends AsyncTask<Void, Void, MatchApplyBean> {
		@Override
		protected MatchApplyBean doInBackground(Void... arg0) {

			TeamApi api = new TeamApi();

			MatchApplyBean bean = api.addGuest(addGuestParam);

			return bean;
		}

		@Override
		protected void onPostExecute(MatchApplyBean result) {
			inviteGuest = null;
			if (result.getStatus() == 0) {
				setResult(RESULT_OK);
				Toast.makeText(GameMainActivity.this,
						getString(R.string.addSus), Toast.LENGTH_SHORT).show();
				create = new NewGame();
				create.execute();
				dlg.dismiss();
				applyGuestView.setText("报名嘉宾" + "(" + result.getGuest_number()
						+ ")");
			} else {
				Toast.makeText(GameMainActivity.this, result.getErrmsg(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Every branch needs a loaded match; without one a tap only shows the netError toast.
	 */
	public void doClick(View v) {
		if (matchBean != null) {
			switch (v.getId()) {
			case R.id.ballParkLay:
				Intent ballPark = new Intent(this, BallParkDetailActivity.class);
				ballPark.putExtra("MatchBean", matchBean);
				startActivity(ballPark);
				break;
			case R.id.gameStatuLay:
				// Status 2 or 3 offers a restart, any other status offers close or cancel, and
				// only managers get either popup. Example: status 3 opens the restart window,
				// status 1 the close window.
				Boolean isBegin = matchBean.getStatus() == 2;
				if (isBegin | matchBean.getStatus() == 3) { // 重开
					if (isauth())
						showRestartMatchWindow();
				} else { // 关闭
					if (isauth())
						showCloseMatchWindow();
				}
				break;
			case R.id.gameJf:
				Intent gameJf = new Intent(this, ScoreGroupActivity.class);
				gameJf.putExtra("MatchBean", matchBean);
				startActivity(gameJf);
				break;
			case R.id.groupAPLay:
				Intent addGame = new Intent(this, GroupActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("MatchBean", matchBean);
				addGame.putExtras(bundle);
				startActivity(addGame);
				break;
			// The score screen gets a TeamReportBean holding only match_id, taken from the intent
			// value rather than matchBean.
			case R.id.numbers_score:
				Intent numberscore = new Intent(this, NumberScoreActivity.class);
				TeamReportBean bean = new TeamReportBean();
				bean.setMatch_id(match_id);
				numberscore.putExtra(NumberScoreActivity.PARAMMATCHID, bean);
				startActivity(numberscore);
				break;
			case R.id.match_prize:
				Intent winner = new Intent(this, MatchWinnerActivity.class);
				MatchPrizeParam prizeParam = new MatchPrizeParam(
						Constants.LOGIN_USER.getLogin_token());
				prizeParam.setMid(match_id);
				// Type 0 is sent as it stands with the match id to the prize screen.
				prizeParam.setType(0);
				winner.putExtra(MatchWinnerActivity.WINNERPARAM, prizeParam);
				startActivity(winner);
				break;
			case R.id.applyTeamLay:
				Intent matchUser = new Intent(this, MatchUserActivity.class);
				matchUser.putExtra("MATCHID", matchBean.getId());
				matchUser.putExtra("TEAM_ID", teamId);
				startActivity(matchUser);
				break;
			case R.id.applyGuestLay:
				// The guest manager receives the manager flag and match status along with the id.
				Intent cancelGuest = new Intent(this, GuestManagerActivity.class);
				cancelGuest.putExtra("ISAUTH", isauth());
				cancelGuest.putExtra("MATCHSTATUS", matchBean.getStatus());
				cancelGuest.putExtra("MATCHID", matchBean.getId());
				startActivity(cancelGuest);
				break;
			case R.id.messagenote:
				Intent selectNumber = new Intent(this, SelectNumberActivity.class);
				GetMessageNumbersParam param = new GetMessageNumbersParam(Constants.LOGIN_USER.getLogin_token());
				param.setMatch_id(matchBean.getId());
				// Type 0 is sent as it stands with the match id to the number selection screen.
				param.setType(0);
				selectNumber.putExtra(SelectNumberActivity.MESSAGEPARAM, param);
				startActivity(selectNumber);
				break;
			case R.id.inviteGuest:
				Intent intent = new Intent(this, InviteGuestMainActivity.class);
				Bundle bundle1 = new Bundle();
				bundle1.putInt("MATCHID", matchBean.getId());
				intent.putExtras(bundle1);
				startActivity(intent);
				break;
			case R.id.wantApply:
				if (matchBean != null) {
					// Decided by the label that setText and the apply tasks maintain: cancelApply
					// runs CancelApplyGame, any other label opens the apply form with the match id
					// as mid.
					if (applyBtn.getText().toString()
							.equals(getString(R.string.cancelApply))) {
						cancelApplyGame = new CancelApplyGame();
						cancelApplyGame.execute();

					} else {
						Intent matchApply = new Intent(this, MatchInformApplyActivity.class);
						MessageDeleteParam param2 = new MessageDeleteParam(Constants.LOGIN_USER.getLogin_token());
						param2.setMid(matchBean.getId());
						matchApply.putExtra(MatchInformApplyActivity.APLYPARAM, param2);
						startActivity(matchApply);
					}
				}
				break;
			}

		} else {
			Toast.makeText(cxt, getString(R.string.netError), Toast.LENGTH_SHORT).show();
			return;
		}
	}

	/**
	 * Guard for the close request; set before it runs and cleared in its onPostExecute.
	 */
	GameEnd mGameEnd;
	// 重新开始比赛
	public void showRestartMatchWindow() {
		// Index 0 starts GameStart; the cancel item at index 1 falls through the switch and does
		// nothing.
		String[] value = { getString(R.string.restart_match), getString(R.string.cancel) };
		NewPopupCommonView.ShareCommonPopupListener listener = new NewPopupCommonView.ShareCommonPopupListener() {
			@Override
			public void onBtnClick(int which) {
				switch (which) {
				case 0:
					new GameStart().execute();
					break;
				}

			}

		};

		new NewPopupCommonView(GameMainActivity.this, listener, value);
	}
	// 关闭比赛
	public void showCloseMatchWindow() {
		// Index 0 closes the match, but only when no close is already running; index 1 asks for
		// confirmation before cancelling it.
		String[] value = { getString(R.string.close_match), getString(R.string.gameCancel), getString(R.string.cancel) };
		NewPopupCommonView.ShareCommonPopupListener listener = new NewPopupCommonView.ShareCommonPopupListener() {
			@Override
			public void onBtnClick(int which) {
				switch (which) {
				case 0:
					if (mGameEnd == null) {
						mGameEnd = new GameEnd();
						mGameEnd.execute();
					}
					break;
				case 1:
					showCancelDialog();
					break;
				}

			}

		};

		new NewPopupCommonView(GameMainActivity.this, listener, value);
	}
	
	// 比赛结束
	private class GameEnd extends AsyncTask<Void, Void, BaseBean>{

		/**
		 * Closes matchBean's match; on success it reloads by calling onResume, which starts a new
		 * NewGame, otherwise it shows the server's errmsg.
		 */
		@Override
		protected BaseBean doInBackground(Void... params) {
			MatchCloseParam param = new MatchCloseParam(Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchBean.getId());
			return new TeamApi().matchClose(param);
		}
		@Override
		protected void onPostExecute(BaseBean result) {
			mGameEnd = null;
			
			if (result.getStatus() == 0) {
				onResume();
			}else{
				Toast.makeText(cxt, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			
		}
		
	}
	
	// 慎重的dialog
	public void showStatuView() {
		// The first item opens GameEndDetailActivity with the match id; the second asks for
		// confirmation before cancelling; the remaining callbacks do nothing.
		String[] value = { getString(R.string.gameEndNormal), getString(R.string.gameCancel), getString(R.string.cancel) };
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {
			@Override
			public void onFirstBtnClick() {
				Intent addGame = new Intent(cxt, GameEndDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("MATCHID", matchBean.getId());
				addGame.putExtras(bundle);
				startActivity(addGame);

			}

			@Override
			public void onSecondBtnClick() {
				showCancelDialog();
			}

			@Override
			public void onThirdBtnClick() {
			}

			@Override
			public void onForthBtnClick() {

			}

			@Override
			public void onFiveBtnClick() {

			}
		};

		new PopupCommonView(GameMainActivity.this, listener, value);
	}
	
	public void applyStatuView() {
		
		// The first item starts the match; the second asks for confirmation before cancelling it.
		String[] value = { getString(R.string.gameStart), getString(R.string.gameCancel), getString(R.string.cancel) };
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {
			@Override
			public void onFirstBtnClick() {
				new GameStart().execute();
			}

			@Override
			public void onSecondBtnClick() {
				showCancelDialog();

			}

			@Override
			public void onThirdBtnClick() {
			}

			@Override
			public void onForthBtnClick() {

			}

			@Override
			public void onFiveBtnClick() {

			}
		};

		new PopupCommonView(GameMainActivity.this, listener, value);
	}
	
	// 比赛开始
	private class GameStart extends AsyncTask<Void, Void, BaseBean> {

		/**
		 * Starts matchBean's match; on success it reloads through NewGame, and on failure it shows
		 * the netError string instead of the server message.
		 */
		@Override
		protected BaseBean doInBackground(Void... params) {
			UserApplyParam param = new UserApplyParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchBean.getId());
			TeamApi api = new TeamApi();
			BaseBean apply = api.matchStart(param);
			return apply;
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			if (result.getStatus() == 0) {

				Toast.makeText(
						GameMainActivity.this,
						GameMainActivity.this
								.getString(R.string.gameStartSucess),
						Toast.LENGTH_SHORT).show();
				create = new NewGame();
				create.execute();

			} else {

				Toast.makeText(
						cxt,
						GameMainActivity.this
								.getString(R.string.netError),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 比赛取消
	private class GameCancel extends AsyncTask<Void, Void, BaseBean> {

		/**
		 * Cancels matchBean's match and follows the same success and failure handling as
		 * GameStart.
		 */
		@Override
		protected BaseBean doInBackground(Void... params) {
			UserApplyParam param = new UserApplyParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchBean.getId());
			TeamApi api = new TeamApi();
			BaseBean apply = api.matchCancel(param);
			return apply;
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			if (result.getStatus() == 0) {

				Toast.makeText(
						GameMainActivity.this,
						GameMainActivity.this
								.getString(R.string.gameCancelSucess),
						Toast.LENGTH_SHORT).show();
				create = new NewGame();
				create.execute();

			} else {

				Toast.makeText(
						cxt,
						GameMainActivity.this
								.getString(R.string.netError),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Cancelling needs this confirmation: the positive button labelled cancel does nothing, and
	 * only the negative button labelled enter starts GameCancel.
	 */
	private void showCancelDialog() {
		AlertDialog showDialog = new AlertDialog.Builder(cxt)
				.setIconAttribute(android.R.attr.alertDialogIcon)
				.setTitle(R.string.tip)
				.setMessage(R.string.confirmCancelActive)
				.setPositiveButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						})
				.setNegativeButton(R.string.enter,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								GameCancel gameCancel = new GameCancel();
								gameCancel.execute();
							}
						}).create();
		showDialog.show();
	}
}
