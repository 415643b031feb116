/*
 * Shows one group match loaded from the server and offers whatever actions the current user's
 * privileges allow. Each onResume starts a NewGame task. That task fetches the match for the
 * MATCHID extra, stores the match and five privilege flags in fields, and redraws the screen
 * through setUiByAuth, showTipOrDetailByAuthor and setText. The top-right menu and doClick branch
 * on those same fields to open other screens or to start one of the inner AsyncTask classes. Each
 * task calls GroupApi or TeamApi off the main thread, then in onPostExecute it reloads the match,
 * updates counts in place or finishes the activity. The other tasks take the match id from
 * matchBean, directly or through addGuestParam, so they depend on a load having succeeded first.
 */
package com.symerel.activity.qun.newgame;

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
import com.symerel.activity.ball.newgame.message.SelectNumberActivity;
import com.symerel.activity.ball.newgame.winner.MatchWinnerActivity;
import com.symerel.activity.ball.newgame.winner.bean.MatchPrizeParam;
import com.symerel.activity.ball.report.numberscore.NumberScoreActivity;
import com.symerel.activity.qun.newgame.guest.GuestManagerQunActivity;
import com.symerel.activity.qun.newgame.guest.InviteQunGuestMainActivity;
import com.symerel.activity.qun.newgame.living.GameEndDetailQunActivity;
import com.symerel.activity.qun.newgame.matchuser.MatchUserQunActivity;
import com.symerel.activity.qun.newgame.memberList.MemberContactsQunActivity;
import com.symerel.android.api.GroupApi;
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
import com.symerel.android.share.GetSharedTask;
import com.symerel.android.share.WXShared;
import com.symerel.dialog.AbsShareCommonPopupListener2;
import com.symerel.dialog.NewPopupCommonView;
import com.symerel.dialog.PopupCommonView;
import com.symerel.dialog.PopupCommonView2;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ValidateTool;

public class GameMainQunActivity extends BaseActivity {
	private Context cxt;
	private EditText title, time, remark, state;
	private TextView ballPark;
	private LinearLayout btnLay, fzbLay, xgfzLay;
	private LinearLayout mainLay;
	private AlertDialog dlg;
	private NewGame create;
	private ApplyGame applyGame;
	private CancelApplyGame cancelApplyGame;
	private InviteGuest inviteGuest;
	private DeleteGame deleteGame;
	private TextView applyBtn, gameStatu, applyGuestView, applyTeamView;
	private TextView gameTip;
	/**
	 * Event time of the loaded match, copied from matchBean in setText. It stays 0 until the first
	 * successful load.
	 */
	private long event_date_l;
	private LinearLayout groupScoreLineLay;
	/**
	 * One request object shared by every NewGame run. It is built once with the login token in the
	 * constructor, and its match id is set again before each fetch.
	 */
	private MatchIdParam param;
	private WXShared wxShared;
	private MatchBean matchBean;
	/**
	 * Filled by the invite dialog and then read by InviteGuest in the background, so it must be
	 * fully set before that task starts.
	 */
	private AddGuestParam addGuestParam;
	private int qun_id;
	private int match_id;
	/**
	 * Privilege flags copied from the last successful NewGame result. The code tests each against
	 * 1, so any other value counts as not granted.
	 */
	private int add_priv, edit_priv, user_priv, status_priv, del_priv;
	GameEnd mGameEnd;
	LinearLayout mMsgNote;
	private boolean isFlag = false;
	/**
	 * Starts true, so the menu button and the match layout stay hidden until the first fetch
	 * returns status 0.
	 */
	private boolean isNetError = true;
	private GameMainQunActivity activity;

	public GameMainQunActivity() {
		// Runs before onCreate, so Constants.LOGIN_USER must already hold the logged-in user when
		// this activity is created.
		param = new MatchIdParam(Constants.LOGIN_USER.getLogin_token());
	}
	
	private void init() {
		cxt = this;
		title = (EditText) findViewById(R.id.title);
		ballPark = (TextView) findViewById(R.id.ballPark);
		time = (EditText) findViewById(R.id.time);
		remark = (EditText) findViewById(R.id.remark);
		state = (EditText) findViewById(R.id.state);
		applyBtn = (TextView) findViewById(R.id.wantApply);
		gameStatu = (TextView) findViewById(R.id.gameStatu);
		applyGuestView = (TextView) findViewById(R.id.applyGuestView);
		applyTeamView = (TextView) findViewById(R.id.applyTeamView);
		mMsgNote = (LinearLayout) findViewById(R.id.ll_messagenote);
		gameTip = (TextView) findViewById(R.id.gameTip);
		mainLay = (LinearLayout) findViewById(R.id.mainLay);
		btnLay = (LinearLayout) findViewById(R.id.btnLay);
		fzbLay = (LinearLayout) findViewById(R.id.fzbLay);
		xgfzLay = (LinearLayout) findViewById(R.id.xgfzLay);
		// Hidden by default. NewGame shows it again only when the loaded match reports the user as
		// manager.
		xgfzLay.setVisibility(View.GONE);
		// event_date_l is still 0 here, so the field is filled from "0" until setText replaces it
		// with the match time.
		time.setText(CommonTool.getYMDDate(event_date_l + ""));
		this.activity = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, which is why this comes
		// ahead of super.onCreate and addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		wxShared = new WXShared(GameMainQunActivity.this);
		wxShared.regToWx();
		super.setTitle(getResources().getString(R.string.newGame));
		this.setRightBtnVisible(false);
		this.setRigthBG(R.drawable.more);
		addContentView(R.layout.game_main2);
		// init looks up views inside game_main2, so it must run after addContentView.
		init();
		// Both ids default to 0 when the extra is missing. They are read here, before onResume
		// starts the first fetch that uses match_id.
		qun_id = getIntent().getIntExtra("QUNID", 0);
		match_id = getIntent().getIntExtra("MATCHID", 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh task is created on every resume because an AsyncTask can run only once. This is
		// what reloads the match after returning from the edit, add or guest screens.
		create = new NewGame();
		create.execute();
	}

	/**
	 * Decides the menu button and the apply bar from the privilege fields. With a loaded match and
	 * no error, every branch shows the button, whatever the privilege values. With no match, only
	 * add_priv 1 shows it.
	 */
	private void setUiByAuth() {
		setRightBtnVisible(false);
		if (!isNetError) {
			if (matchBean == null) {
				if (add_priv == 1) {
					setRightBtnVisible(true);
				}
			} else {

				if (add_priv == 1) {
					setRightBtnVisible(true);
				} else {
					if (edit_priv == 1) {
						setRightBtnVisible(true);
					} else if (add_priv != 1 && edit_priv != 1) {
						setRightBtnVisible(true);
					}
				}
			}
		} else {
			setRightBtnVisible(false);
		}

		// The apply/cancel-apply bar depends only on user_priv and is not affected by isNetError.
		if (user_priv == 1) {
			btnLay.setVisibility(View.VISIBLE);
		} else {
			btnLay.setVisibility(View.GONE);
		}
	}

	/**
	 * Picks between the match layout and the tip text. On error the tip shows the network message;
	 * with no match loaded it shows the no-game message. Runs after setUiByAuth and can override
	 * the button visibility it set.
	 */
	private void showTipOrDetailByAuthor() {
		if (!isNetError) {
			if (this.isauth()) {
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
					mainLay.setVisibility(View.GONE);
					gameTip.setVisibility(View.VISIBLE);
					gameTip.setText(getString(R.string.noGame));
				}
			}
		} else {
			setRightBtnVisible(false);
			mainLay.setVisibility(View.GONE);
			gameTip.setVisibility(View.VISIBLE);
			gameTip.setText(getString(R.string.netError));
		}
	}

	/**
	 * Manager rights come from the match itself, not from the privilege fields, so this is false
	 * whenever no match is loaded.
	 */
	private boolean isauth() {

		return matchBean != null && matchBean.getIs_manager() == 1;

	}

	/**
	 * Copies the loaded match into the views. Callers must check matchBean for null first.
	 */
	private void setText() {
		title.setText(matchBean.getMatch_name());
		event_date_l = matchBean.getEvent_time();
		time.setText(CommonTool.getDate(event_date_l + ""));
		String playCourse = matchBean.getPlaying_course();
		ballPark.setText(playCourse);
		remark.setText(matchBean.getDescription());
		// Level 0 shows the private label; every other level shows the public label.
		if (matchBean.getLevel() == 0) {
			state.setText(getString(R.string.game_private3));
		} else {
			state.setText(getString(R.string.game_public));
		}
		gameStatu.setText(CommonTool.getStatus(matchBean.getStatus()));
		// Status 0 is drawn red, 1 green and any other value black.
		if (matchBean.getStatus() == 0) {
			gameStatu.setTextColor(Color.RED);
		} else if (matchBean.getStatus() == 1) {
			gameStatu.setTextColor(getResources().getColor(R.color.green2));
		} else {
			gameStatu.setTextColor(getResources().getColor(R.color.black));
		}
		// A positive member id shows the cancel label. doClick later compares the button text to
		// that label to decide between cancelling and applying.
		if (matchBean.getMember_id() > 0) {
			applyBtn.setText(getString(R.string.cancelApply));
		} else {
			applyBtn.setText(getString(R.string.wantApply));
		}
		// The count is appended in parentheses, so 12 members gives the label followed by "(12)".
		applyTeamView.setText("报名队员(" + matchBean.getMembers() + ")");
		applyGuestView.setText("报名嘉宾(" + matchBean.getGuests() + ")");
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	/**
	 * Picks one of the six menus from the privilege fields; nothing happens after a failed load.
	 * With a match loaded: edit 1 and del 0 gives window 6; edit 1 and del 1 gives window 1; add 1
	 * without edit gives window 2 whatever del is; only del gives window 4; none gives window 5.
	 * With no match, only add 1 opens window 3.
	 */
	@Override
	public void rightNavClick() {
		if (!isNetError) {
			if (matchBean == null) {
				if (add_priv == 1) {
					showMoreWindow3();
				}
			} else {
				if (edit_priv == 1 && del_priv != 1) {
					showMoreWindow6();
				} else if (edit_priv == 1 && del_priv == 1) {
					showMoreWindow1();
				} else if (add_priv == 1 && edit_priv != 1) {
					showMoreWindow2();
				} else if (add_priv != 1 && edit_priv != 1 && del_priv == 1) {
					showMoreWindow4();
				} else if (add_priv != 1 && edit_priv != 1 && del_priv != 1) {
					showMoreWindow5();
				}
			}
		}
	}

	private void loopGameBook() {
		Intent myBook = new Intent(cxt, MemberContactsQunActivity.class);
		Bundle bundle2 = new Bundle();
		bundle2.putSerializable("MatchBean", matchBean);
		myBook.putExtras(bundle2);
		startActivity(myBook);
	}

	/**
	 * ismoment false is used for the friend item and true for the moment item. The remaining
	 * arguments are passed unchanged to GetSharedTask.
	 */
	private boolean sharedToWX(boolean ismoment) {
		GetSharedTask.exeWXShared(wxShared, ismoment, 1, 2, match_id);
		return false;
	}
	
	/**
	 * Menu for users with both edit and delete rights. Labels map by position to onFirstBtnClick
	 * through onFiveBtnClick, and the trailing cancel label has no handler of its own.
	 */
	public void showMoreWindow1() {
		String[] value = { getString(R.string.updateGame), getString(R.string.gameBook),
				getString(R.string.delGame), getString(R.string.shared_wx_friend),
				getString(R.string.shared_wx_moment), getString(R.string.cancel) };

		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {
			@Override
			public void onFirstBtnClick() {
				Intent addGame = new Intent(cxt, UpdateGameQunActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("MatchBean", matchBean);
				bundle.putInt("QUNID", qun_id);
				addGame.putExtras(bundle);
				startActivity(addGame);
			}

			@Override
			public void onSecondBtnClick() {
				loopGameBook();
			}

			@Override
			public void onThirdBtnClick() {

				// The null check keeps a second delete from starting while one is running.
				// DeleteGame clears the field when it finishes.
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

		new PopupCommonView2(GameMainQunActivity.this, listener, value);

	}

	/**
	 * Menu for users who may add but not edit. It shares the delete and share handlers with window
	 * 1 and opens an empty add screen for the group instead of the update screen.
	 */
	public void showMoreWindow2() {
		String[] value = { getString(R.string.addGame), getString(R.string.gameBook),getString(R.string.delGame), getString(R.string.shared_wx_friend),
				getString(R.string.shared_wx_moment), getString(R.string.cancel)};

		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {
			@Override
			public void onFirstBtnClick() {
				Intent addGame = new Intent(cxt, AddGameQunActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("QUNID", qun_id);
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

		new PopupCommonView2(GameMainQunActivity.this, listener, value);

	}
	
	/**
	 * Menu for the case where no match is loaded but the user may add one, so it has no book entry
	 * and the handlers shift up one position.
	 */
	public void showMoreWindow3() {
		String[] value = { getString(R.string.addGame),getString(R.string.delGame),
				 getString(R.string.shared_wx_friend),
				getString(R.string.shared_wx_moment), getString(R.string.cancel) };

		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {
			@Override
			public void onFirstBtnClick() {
				Intent addGame = new Intent(cxt, AddGameQunActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("QUNID", qun_id);
				addGame.putExtras(bundle);
				startActivity(addGame);
			}

			@Override
			public void onSecondBtnClick() {
				// Delete starts only when a match is loaded and no delete is already running.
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
		new PopupCommonView2(GameMainQunActivity.this, listener, value);

	}

	/**
	 * Menu for users with only delete rights: book, delete and the two share items.
	 */
	public void showMoreWindow4() {
		String[] value = { getString(R.string.gameBook),getString(R.string.delGame),getString(R.string.shared_wx_friend),
				getString(R.string.shared_wx_moment), getString(R.string.cancel)};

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
		new PopupCommonView2(GameMainQunActivity.this, listener, value);

	}

	/**
	 * Menu with no add, edit or delete rights: book and the two share items.
	 */
	public void showMoreWindow5() {
		String[] value = { getString(R.string.gameBook),
				 getString(R.string.shared_wx_friend),
				getString(R.string.shared_wx_moment), getString(R.string.cancel)};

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
		new PopupCommonView2(GameMainQunActivity.this, listener, value);

	}

	/**
	 * Menu for edit without delete rights. The fifth label is cancel, so its handler is left
	 * empty.
	 */
	public void showMoreWindow6() {
		String[] value = { getString(R.string.updateGame),getString(R.string.gameBook), 
				getString(R.string.shared_wx_friend),
				getString(R.string.shared_wx_moment),getString(R.string.cancel) };

		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {
			@Override
			public void onFirstBtnClick() {
				Intent addGame = new Intent(cxt, UpdateGameQunActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("MatchBean", matchBean);
				bundle.putInt("QUNID", qun_id);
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

		new PopupCommonView2(GameMainQunActivity.this, listener, value);

	}

	/**
	 * The positive slot carries the cancel label and does nothing. Only the negative slot,
	 * labelled enter, starts GameCancel.
	 */
	private void showCancelDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(cxt)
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
							public void onClick(DialogInterface dialog,
									int whichButton) {

								GameCancel gameCancel = new GameCancel();
								gameCancel.execute();
							}
						}).create();
		alertDialog.show();
	}

	/**
	 * Status menu: the first item opens the end-detail screen for this match id, and the second
	 * asks for confirmation before cancelling the match.
	 */
	public void showStatuView() {
		String[] value = { getString(R.string.gameEndNormal),
				getString(R.string.gameCancel), getString(R.string.cancel) };

		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {
			@Override
			public void onFirstBtnClick() {
				Intent addGame = new Intent(cxt,
						GameEndDetailQunActivity.class);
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
		new PopupCommonView(GameMainQunActivity.this, listener, value);

	}

	/**
	 * Variant of the status menu whose first item starts the match through GameStart instead of
	 * opening the end-detail screen.
	 */
	public void applyStatuView() {
		String[] value = { getString(R.string.gameStart),
				getString(R.string.gameCancel), getString(R.string.cancel) };

		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {
			@Override
			public void onFirstBtnClick() {
				GameStart gameStart = new GameStart();
				gameStart.execute();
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
		new PopupCommonView(GameMainQunActivity.this, listener, value);

	}

	/**
	 * Builds a name, mobile and handicap form. On confirm it sends an invitation for the loaded
	 * match, provided the name passes validation and no invitation is in flight.
	 */
	private void inviteGuestDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate( R.layout.invite_guest_dialog, null);
		dlg = new AlertDialog.Builder(this).setTitle(getString(R.string.inviteGuest)).setView(textEntryView)
				.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
					}

				}).setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						// A new param object per confirm, so values from an earlier invitation do
						// not carry over.
						addGuestParam = new AddGuestParam(Constants.LOGIN_USER.getLogin_token());
						EditText uname = (EditText) textEntryView.findViewById(R.id.uname);
						EditText mobile = (EditText) textEntryView.findViewById(R.id.mobile);
						EditText almost = (EditText) textEntryView.findViewById(R.id.almost);
						if (ValidateTool.validate(cxt, uname, "用户名不可为空")) {

							if (inviteGuest == null) {

								addGuestParam.setMatch_id(matchBean.getId());
								addGuestParam.setName(uname.getText().toString());
								if (mobile.getText() != null) {
									addGuestParam.setCell_phone_number(mobile.getText().toString());
								}
								if (almost.getText() != null) {
									// Text that is not a number, such as "abc" or an empty field,
									// throws here. The handicap is then left unset while the
									// invitation is still sent.
									try {
										addGuestParam.setHandicap(Float.parseFloat(almost.getText().toString()));
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
								}

								// inviteGuest stays non-null until InviteGuest finishes, which
								// blocks duplicate invitations from repeated confirms.
								inviteGuest = new InviteGuest();
								inviteGuest.execute();
							}

						}
					}
				}).create();

		dlg.show();
	}

	/**
	 * Dispatches clicks by view id. Every action needs a loaded match; without one, any click only
	 * shows the network error toast.
	 */
	public void doClick(View v) {
		if (matchBean != null) {
			switch (v.getId()) {
			case R.id.ballParkLay:
				Intent ballPark = new Intent(this, BallParkDetailQunActivity.class);
				ballPark.putExtra("MatchBean", matchBean);
				startActivity(ballPark);
				break;
			case R.id.gameStatuLay:
				if (matchBean != null) {
					// Both comparisons are always evaluated because of the non-short-circuit "|".
					// Status 2 or 3 counts as restartable.
					boolean startMatch = (matchBean.getStatus() == 2) | (matchBean.getStatus() == 3);// 重新开始赛事
					// Only managers get either menu. A non-manager's click on the status row does
					// nothing.
					if (startMatch && isauth()) {
						showRestartMatchWindow();
					} else {
						// 是否结束比赛
						if (isauth()) {
							showCloseMatchWindow();
						}
					}
				}

				break;
			case R.id.gameJf:

				Intent gameJf = new Intent(this, ScoreGroupQunActivity.class);
				gameJf.putExtra("MatchBean", matchBean);
				startActivity(gameJf);
				break;
			case R.id.groupAPLay:
				Intent addGame = new Intent(this, GroupQunActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("MatchBean", matchBean);
				addGame.putExtras(bundle);
				startActivity(addGame);
				break;
			case R.id.numbers_score:
				Intent numberscore = new Intent(this, NumberScoreActivity.class);
				TeamReportBean bean = new TeamReportBean();
				bean.setMatch_id(matchBean.getId());
				// NumberScoreActivity receives only a TeamReportBean carrying the match id.
				numberscore.putExtra(NumberScoreActivity.PARAMMATCHID, bean);
				startActivity(numberscore);
				break;
			case R.id.match_prize:
				Intent winner = new Intent(this, MatchWinnerActivity.class);
				MatchPrizeParam prizeParam = new MatchPrizeParam(
						Constants.LOGIN_USER.getLogin_token());
				prizeParam.setMid(matchBean.getId());
				prizeParam.setType(1);
				winner.putExtra(MatchWinnerActivity.WINNERPARAM, prizeParam);
				startActivity(winner);

				break;
			case R.id.applyTeamLay:
				Intent matchUser = new Intent(this, MatchUserQunActivity.class);
				matchUser.putExtra("MATCHID",matchBean.getId());
				matchUser.putExtra("QUNID", qun_id);
				startActivity(matchUser);
				break;
			case R.id.applyGuestLay:
				Intent cancelGuest = new Intent(this, GuestManagerQunActivity.class);
				// The guest screen receives the manager flag and match status along with the id,
				// so it can decide what the user may do there.
				cancelGuest.putExtra("ISAUTH", isauth());
				cancelGuest.putExtra("MATCHSTATUS", matchBean.getStatus());
				cancelGuest.putExtra("MATCHID", matchBean.getId());
				startActivity(cancelGuest);
				break;
			case R.id.messagenote:
				Intent selectNumber = new Intent(this, SelectNumberActivity.class);
				GetMessageNumbersParam param = new GetMessageNumbersParam(Constants.LOGIN_USER.getLogin_token());
				param.setMatch_id(matchBean.getId());
				param.setType(1);
				selectNumber.putExtra(SelectNumberActivity.MESSAGEPARAM, param);
				startActivity(selectNumber);
				break;
			case R.id.inviteGuest:
				Intent intent = new Intent(this, InviteQunGuestMainActivity.class);
				Bundle bundle1 = new Bundle();
				bundle1.putInt("MATCHID", matchBean.getId());
				intent.putExtras(bundle1);
				startActivity(intent);
				break;
			case R.id.wantApply:
				if (matchBean != null) {
					// The button label is the only record of whether the user has applied.
					// setText, ApplyGame and CancelApplyGame keep it in step with the server.
					if (applyBtn.getText().toString().equals(getString(R.string.cancelApply))) {

						cancelApplyGame = new CancelApplyGame();
						cancelApplyGame.execute();
					} else {
						Intent matchApply = new Intent(this, GoupMatchApplyActivity.class);
						MessageDeleteParam param2 = new MessageDeleteParam(
								Constants.LOGIN_USER.getLogin_token());
						param2.setMid(matchBean.getId());
						matchApply.putExtra(GoupMatchApplyActivity.APLYPARAM, param2);
						startActivity(matchApply);
					}
				}

				break;
			default:
				break;
			}
		} else {
			Toast.makeText(cxt, getString(R.string.netError), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Single-action menu. Index 0 starts the match again through GameStart, and any other index is
	 * the cancel item.
	 */
	public void showRestartMatchWindow() {
		String[] value = { getString(R.string.restart_match),
				getString(R.string.cancel) };

		NewPopupCommonView.ShareCommonPopupListener listener = new NewPopupCommonView.ShareCommonPopupListener() {
			@Override
			public void onBtnClick(int index) {
				switch (index) {
				case 0:
					GameStart gameStart = new GameStart();
					gameStart.execute();
					break;

				default:
					break;
				}
			}

		};

		new NewPopupCommonView(GameMainQunActivity.this, listener, value);
	}

	/**
	 * Index 0 closes the match, index 1 asks to cancel it, and index 2 is the cancel item.
	 */
	public void showCloseMatchWindow() {
		String[] value = { getString(R.string.close_match),
				getString(R.string.gameCancel), getString(R.string.cancel) };

		NewPopupCommonView.ShareCommonPopupListener listener = new NewPopupCommonView.ShareCommonPopupListener() {
			@Override
			public void onBtnClick(int index) {

				switch (index) {
				case 0:
					// Guards against a second close request while one is running. GameEnd clears
					// mGameEnd in onPostExecute.
					if (mGameEnd == null) {
						
						mGameEnd=new GameEnd();						
						mGameEnd.execute(); 
					}
					break;
				case 1:
					showCancelDialog();
					break;
				default:
					break;
				}
			}

		};

		new NewPopupCommonView(GameMainQunActivity.this, listener, value);
	}

	/**
	 * Closes the loaded match through TeamApi.matchClose.
	 */
	private class GameEnd extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... arg0) {
			MatchCloseParam param = new MatchCloseParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchBean.getId());
			return new TeamApi().matchClose(param);
			
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Cleared before the status check so the close action can be retried after either
			// outcome.
			mGameEnd=null;
			if (result.getStatus() == 0) {
				
				// Reuses onResume to start a fresh NewGame, so the new status is fetched and
				// redrawn.
				GameMainQunActivity.this.onResume();
			} else {
				Toast.makeText(cxt, result.getErrmsg(), Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

	/**
	 * Starts the match through GroupApi.matchStart and reloads the screen on success. Used both by
	 * the restart menu and by applyStatuView.
	 */
	private class GameStart extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... arg0) {
			UserApplyParam userApplyParam = new UserApplyParam(
					Constants.LOGIN_USER.getLogin_token());
			userApplyParam.setMatch_id(matchBean.getId());
			return new GroupApi().matchStart(userApplyParam);
		}

		@Override
		protected void onPostExecute(BaseBean result) {

			if (result.getStatus() == 0) {
				Toast.makeText(GameMainQunActivity.this, getString(R.string.gameStartSucess),
						Toast.LENGTH_SHORT).show();
				create = new NewGame();
				create.execute();
			} else {
				// Any failure shows the generic network message rather than the server's errmsg.
				Toast.makeText(cxt, getString(R.string.netError), Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Cancels the match after confirmation in showCancelDialog, then reloads so the new status and
	 * colour appear.
	 */
	private class GameCancel extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... arg0) {
			UserApplyParam userApplyParam = new UserApplyParam(
					Constants.LOGIN_USER.getLogin_token());
			userApplyParam.setMatch_id(matchBean.getId());

			return new GroupApi().matchCancel(userApplyParam);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			if (result.getStatus() == 0) {
				Toast.makeText(GameMainQunActivity.this, getString(R.string.gameCancelSucess),
						Toast.LENGTH_SHORT).show();
				create = new NewGame();
				create.execute();
			} else {

				Toast.makeText(cxt, getString(R.string.netError), Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Deletes the loaded match. On success the screen finishes, since there is no match left to
	 * show.
	 */
	class DeleteGame extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... params) {
			UserApplyParam userApplyParam = new UserApplyParam(
					Constants.LOGIN_USER.getLogin_token());
			userApplyParam.setMatch_id(matchBean.getId());
			return new GroupApi().deleteGame(userApplyParam);
		}

		@Override
		protected void onPostExecute(BaseBean result) {

			deleteGame = null;
			if (result.getStatus() == 0) {

				Toast.makeText(GameMainQunActivity.this, getString(R.string.deleteGame), Toast.LENGTH_SHORT)
						.show();
				finish();
			} else {
				Toast.makeText(GameMainQunActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

	/**
	 * Sends the invitation built in inviteGuestDialog from addGuestParam.
	 */
	class InviteGuest extends AsyncTask<Void, Void, MatchApplyBean> {
		@Override
		protected MatchApplyBean doInBackground(Void... params) {

			return new GroupApi().addGuest(addGuestParam);
		}

		@Override
		protected void onPostExecute(MatchApplyBean result) {

			inviteGuest = null;
			if (result.getStatus() == 0) {
				// Marks the result OK for the caller, refreshes the guest count right away from
				// the response, and also starts a full reload.
				GameMainQunActivity.this.setResult(RESULT_OK);
				Toast.makeText(GameMainQunActivity.this, getString(R.string.addSus), Toast.LENGTH_SHORT)
						.show();
				create = new NewGame();
				create.execute();
				dlg.dismiss();
				applyGuestView.setText("报名嘉宾(" + result.getGuest_number() + ")");
			} else {
				Toast.makeText(GameMainQunActivity.this, result.getErrmsg(),
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Withdraws the user's application and updates the button label and both counts from the
	 * response, without a reload.
	 */
	class CancelApplyGame extends AsyncTask<Void, Void, MatchApplyBean> {

		@Override
		protected MatchApplyBean doInBackground(Void... params) {
			UserApplyParam param = new UserApplyParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchBean.getId());
			return new GroupApi().cancelApplyGame(param);
		}

		@Override
		protected void onPostExecute(MatchApplyBean result) {

			applyGame = null;
			if (result.getStatus() == 0) {
				GameMainQunActivity.this.setResult(RESULT_OK);
				Toast.makeText(GameMainQunActivity.this, getString(R.string.cancelApplySucess),
						Toast.LENGTH_SHORT).show();
				applyBtn.setText(getString(R.string.wantApply));
				applyTeamView.setText("报名队员(" + result.getNumber() + ")");
				applyGuestView.setText("报名嘉宾(" + result.getGuest_number() + ")");
			} else {
				Toast.makeText(GameMainQunActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Applies the user to the match. On success it flips the button to the cancel label and
	 * updates both counts from the response.
	 */
	class ApplyGame extends AsyncTask<Void, Void, MatchApplyBean> {

		@Override
		protected MatchApplyBean doInBackground(Void... params) {
			UserApplyParam param = new UserApplyParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchBean.getId());
			return new GroupApi().applyGame(param);
		}

		@Override
		protected void onPostExecute(MatchApplyBean result) {
			applyGame = null;
			if (result.getStatus() == 0) {
				GameMainQunActivity.this.setResult(RESULT_OK);
				Toast.makeText(GameMainQunActivity.this, getString(R.string.applaySucess),
						Toast.LENGTH_SHORT).show();
				applyBtn.setText(getString(R.string.cancelApply));
				applyTeamView.setText("报名队员(" + result.getNumber() + ")");
				applyGuestView.setText("报名嘉宾(" + result.getGuest_number() + ")");
			} else {
				Toast.makeText(GameMainQunActivity.this, result.getErrmsg(),
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	class NewGame extends AsyncTask<Void, Void, ListMatchBean> {

		public NewGame() {
			super();
		}

		@Override
		protected ListMatchBean doInBackground(Void... params) {
			// match_id is set per run because param is shared across all NewGame instances.
			param.setMatch_id(match_id);
			return new GroupApi().getMatch(param);
			
		}

		@Override
		protected void onPostExecute(ListMatchBean result) {
			// Only status 0 replaces the match and privileges. On failure the earlier matchBean
			// and flags are kept, but isNetError hides them.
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
				Toast.makeText(cxt, result.getErrmsg(), Toast.LENGTH_SHORT).show();

			}

			// Cleared before the UI is redrawn. setUiByAuth must run before
			// showTipOrDetailByAuthor so the latter's button changes win.
			create = null;
			setUiByAuth();
			showTipOrDetailByAuthor();
			// This also runs after a failed load when an earlier load left matchBean set,
			// refreshing fields that are then hidden.
			if (matchBean != null) {
				setText();
			}

			if (matchBean != null) {

				// The message-note row and the xgfzLay section are shown only to managers of the
				// loaded match.
				mMsgNote.setVisibility(matchBean.getIs_manager() == 1 ? View.VISIBLE
						: View.GONE);
				xgfzLay.setVisibility(matchBean.getIs_manager() == 1 ? View.VISIBLE
						: View.GONE);
			}
		}
	}

	
}
