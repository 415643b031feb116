/*
 * Shows one golf appointment, loaded by the activity_id extra, and lets the viewer apply to it or
 * cancel an application. Network calls run on worker threads: MyThread loads the appointment,
 * MyThread5 loads its members, MyThread2 applies and MyThread3 cancels. Each worker reports back
 * by a message code to mHandler, which updates most views on the main thread. tib holds the loaded
 * appointment and is read by the handler and the click handlers, so those paths expect MyThread to
 * have succeeded first. isOnclick is cleared when a request starts and set again by the worker
 * once the server answers, so one apply or cancel runs at a time.
 */
package com.symerel.activity.appointment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.addressSort.GolfUserInfoActivity;
import com.symerel.activity.im.act.ACTChatActivity;
import com.symerel.activity.setting.MyInfoAcitivity;
import com.symerel.activity.space.act.ACTSpaceActivity;
import com.symerel.android.database.ChatMessageDao;
import com.symerel.android.database.TrendsDao;
import com.symerel.dto.AppointmentBean;
import com.symerel.dto.AppointmentRegisterBean;
import com.symerel.dto.AppointmentUserBean;
import com.symerel.dto.net.BaseInfoDto;
import com.symerel.http.provider.AppointmentProvider;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.util.List;

public class BallSquareDetail extends BaseActivity {
	private Context cxt;
	private ImageView appointmentGroupChat;
	private TextView name;
	private TextView title;
	private TextView area;
	private TextView ballPark;
	private TextView startOfTheBall;
	private TextView ballGender;
	private TextView teamNum;
	private TextView handicapRange;
	private TextView applyEnded;
	private TextView appointmentDes;
	private TextView publishDate;
	private TextView applyed;
	private ImageView header;
	private Button applyBtn;
	private Button unApplyBtn;
	private RelativeLayout headerRelay;
	private RelativeLayout photoLay;
	private LinearLayout applyLay;
	private LinearLayout chatLineLay;

	private AppointmentBean tib;
	/**
	 * Set by setTextView from the application id as loaded; setTeamNum reads it to tell whether
	 * the server's apply count already includes this user.
	 */
	private boolean alreadyApply;// 是否已经报名
	private boolean isEnd = false;// 是否结束
	private String activity_id;
	private AppointmentRegisterBean ar;
	private List<AppointmentUserBean> list;
	/**
	 * False while an apply or cancel request is in flight; doClick ignores apply and cancel taps
	 * until the worker sets it back, whether the call returned a result or threw.
	 */
	private boolean isOnclick = true;
	/**
	 * Set only by isShowChatLayByStatu and passed as ISPUBLISH when a non-owner opens the photo
	 * space.
	 */
	private boolean isPublish = false;// 是否已加入群聊
	private ChatMessageDao chatMessageDao;
	private TrendsDao trendsDao;
	/**
	 * Counts unread chat messages and square trends for this activity and the logged-in user from
	 * local databases, and shows each count in its badge, hiding a badge whose count is zero or
	 * less. Counts above 100 show as "99+", so 150 gives "99+" and 7 gives "7". activity_id must
	 * be an integer string for Integer.valueOf.
	 */
	public void setTips() {
		int square_chat = chatMessageDao.getUnReadACTChatByFormIdCount(
				Constants.LOGIN_USER.getIntId(), Integer.valueOf(activity_id));
		int square_trends = trendsDao.getSquareSumCount(
				Constants.LOGIN_USER.getIntId(),
				Integer.valueOf(activity_id), 1);
		TextView tip1 = (TextView) findViewById(R.id.tip1);
		TextView tip2 = (TextView) findViewById(R.id.tip2);
		if (square_chat > 0) {
			tip1.setVisibility(View.VISIBLE);
			tip1.setText(""
					+ (square_chat > 100 ? "99+" : (Integer.valueOf(square_chat))));
		} else {
			tip1.setVisibility(View.INVISIBLE);
		}
		if (square_trends > 0) {
			tip2.setVisibility(View.VISIBLE);
			tip2.setText(""
					+ (square_trends > 100 ? "99+" : (Integer.valueOf(square_trends))));
		} else {
			tip2.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	protected void onResume() {
		// Runs on each resume, including the first one after onCreate, which is why the DAOs must
		// exist by the end of onCreate.
		setTips();
		super.onResume();
	}
	/**
	 * Receives the workers' result codes on the main thread: 0 and 6 refresh the content, 2 and 4
	 * switch the apply buttons, and 1, 3 and 5 show failure toasts.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				setTextView();
				// The member list is only set by MyThread5, which starts after this message is
				// posted, so it may still be null here; case 6 repeats the same check once the
				// members arrive.
				if (list != null && list.size() > 0) {
					if (isShowChatLayByStatu()) {
						chatLineLay.setVisibility(View.VISIBLE);
					} else {
						chatLineLay.setVisibility(View.GONE);
					}
				}
				setChatLay();
				break;
			case 1:
				Toast.makeText(BallSquareDetail.this,
						getResources().getString(R.string.userInfoFail), 3000)
						.show();
				break;
			case 2:// 报名成功
				// a cancel in this visit takes back this application
				tib.setApplication_id(ar.getApplication_id());
				setTeamNum(true);
				applyBtn.setVisibility(View.GONE);
				unApplyBtn.setVisibility(View.VISIBLE);
				Toast.makeText(BallSquareDetail.this,
						getResources().getString(R.string.applaySucess), 3000)
						.show();
				break;
			case 3:// 报名失败
				Toast.makeText(BallSquareDetail.this,
						getResources().getString(R.string.applayFail), 3000)
						.show();
				break;
			case 4:// 申请变成未申请
				setTeamNum(false);
				applyBtn.setVisibility(View.VISIBLE);
				unApplyBtn.setVisibility(View.GONE);
				Toast.makeText(BallSquareDetail.this,
						getResources().getString(R.string.unApplySucess), 3000)
						.show();
				break;
			case 5:// 取消申请失败
				Toast.makeText(BallSquareDetail.this,
						getResources().getString(R.string.unApplyFail), 3000)
						.show();
				break;
			case 6:// 请求到群成员信息
				if (list != null && list.size() > 0) {
					if (isShowChatLayByStatu()) {
						chatLineLay.setVisibility(View.VISIBLE);
					} else {
						chatLineLay.setVisibility(View.GONE);
					}
				}
				setChatLay();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is added, so it comes before
		// super.onCreate and addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏掉title
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.appointmentDetail));
		addContentView(R.layout.ball_square_detail);
		activity_id = getIntent().getStringExtra("activity_id");
		// ISEND defaults to false, so callers that omit it get the apply buttons whenever the
		// viewer is not the owner.
		isEnd = getIntent().getBooleanExtra("ISEND", false);
		cxt = this;
		init();
		chatMessageDao = new ChatMessageDao(this);
		trendsDao = new TrendsDao(this);
		// Started after init and the DAOs exist, so the view fields the handler touches are set
		// before any message can arrive.
		new MyThread().start();
	}

	/**
	 * Posts 0 on success and, for someone else's appointment, then fetches the members. A null
	 * result or an exception posts 1.
	 */
	class MyThread extends Thread {
		@Override
		public void run() {
			AppointmentProvider provider = AppointmentProvider.getInstance();
			try {
				tib = provider.getAppBean(activity_id);
				if (tib != null) {
					mHandler.obtainMessage(0).sendToTarget();
					// Members are fetched only when the viewer is not the owner; for the owner,
					// setChatLay shows the chat line directly.
					if (!tib.getUser_id().equals(Constants.LOGIN_USER.getId())) {
						new MyThread5().start();
					}
				} else {
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(1).sendToTarget();
			}
		}
	}

	/**
	 * Loads the members of the loaded appointment by its id, and a non-empty list posts 6.
	 * Exceptions are only printed, so the chat line then stays as it was.
	 */
	class MyThread5 extends Thread {
		@Override
		public void run() {
			super.run();
			AppointmentProvider provider = AppointmentProvider.getInstance();
			try {
				// Views change on the main thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						photoLay.setVisibility(View.VISIBLE);
					}
				});
				list = provider.getJoinAppintmentList(tib.getId());
				if (list != null && list.size() > 0) {
					mHandler.obtainMessage(6).sendToTarget();
				} else {
					mHandler.obtainMessage(7).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Registers the viewer for the appointment and keeps the result in ar, whose application id
	 * case 2 copies into tib. A null result posts 3; an exception posts nothing and only
	 * re-enables taps.
	 */
	class MyThread2 extends Thread {
		@Override
		public void run() {
			AppointmentProvider provider = AppointmentProvider.getInstance();
			try {
				ar = provider.registerAppointment(activity_id);
				// Re-enabled before the message is posted, so a tap is accepted as soon as the
				// server has answered.
				isOnclick = true;
				if (ar != null) {
					mHandler.obtainMessage(2).sendToTarget();
				} else {
					mHandler.obtainMessage(3).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
				isOnclick = true;
			}
		}
	}

	/**
	 * Cancels the viewer's application: a non-null result posts 4, null posts 5, and an exception
	 * only re-enables taps.
	 */
	class MyThread3 extends Thread {
		@Override
		public void run() {
			AppointmentProvider provider = AppointmentProvider.getInstance();
			try {
				// Cancels using the application id from the appointment as loaded, or from the
				// application made in this visit.
				BaseInfoDto bid = provider.finishAppointment(activity_id,
						tib.getApplication_id());
				isOnclick = true;
				if (bid != null) {
					mHandler.obtainMessage(4).sendToTarget();
				} else {
					mHandler.obtainMessage(5).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
				isOnclick = true;
			}
		}
	}

	/**
	 * Must run after addContentView, since every lookup searches the inflated layout.
	 */
	private void init() {
		name = (TextView) findViewById(R.id.name);
		title = (TextView) findViewById(R.id.title);
		area = (TextView) findViewById(R.id.area);
		ballPark = (TextView) findViewById(R.id.ballPark);
		startOfTheBall = (TextView) findViewById(R.id.startOfTheBall);
		ballGender = (TextView) findViewById(R.id.ballGender);
		teamNum = (TextView) findViewById(R.id.teamNum);
		handicapRange = (TextView) findViewById(R.id.handicapRange);
		applyEnded = (TextView) findViewById(R.id.applyEnded);
		appointmentDes = (TextView) findViewById(R.id.appointmentDes);
		publishDate = (TextView) findViewById(R.id.publishDate);
		applyed = (TextView) findViewById(R.id.applyed);
		header = (ImageView) findViewById(R.id.header);
		appointmentGroupChat = (ImageView) findViewById(R.id.appointmentGroupChat);
		headerRelay = (RelativeLayout) findViewById(R.id.headerRelay);
		photoLay = (RelativeLayout) findViewById(R.id.photoLay);
		applyBtn = (Button) findViewById(R.id.apply);
		unApplyBtn = (Button) findViewById(R.id.unapply);
		applyLay = (LinearLayout) findViewById(R.id.applyLay);
		chatLineLay = (LinearLayout) findViewById(R.id.chatLineLay);
	}

	/**
	 * Copies tib into the views. The handicap shows as min-max, so min 5 and max 18 give "5-18",
	 * and the dates go through CommonTool.getDate.
	 */
	private void setTextView() {
		if (tib != null) {
			name.setText(tib.getUser_nick());
			title.setText(tib.getTitle());
			area.setText(tib.getLocation());
			ballPark.setText(tib.getCourse());
			startOfTheBall.setText(tib.getEvent_date() + " "
					+ tib.getEvent_time());
			ballGender.setText(tib.getGender());
			teamNum.setText(tib.getTeam_number() + "人");
			String max = tib.getMax_handicap();
			String min = tib.getMin_handicap();
			String handicap = min + "-" + max;
			handicapRange.setText(handicap);
			applyEnded.setText(CommonTool.getDate(tib.getExpiration_date()));
			// A description that is null or the literal text "null" shows as empty.
			if (tib.getDescription() == null
					|| tib.getDescription().equals("null")) {
				appointmentDes.setText("");
			} else {
				appointmentDes.setText(tib.getDescription());
			}
			publishDate.setText(CommonTool.getDate(tib.getCreate_at()));
			applyed.setText(tib.getApply_number() + "人");

			ImageLoader loader = new ImageLoader(cxt);
			loader.DisplayCustomImage(CommonTool.getURL64(tib.getUser_avatar()),
					header, R.drawable.share_defalut);

			// The apply row shows only for another user's appointment that has not ended; it is
			// hidden for the owner and for ended appointments.
			if (!tib.getUser_id().equals(Constants.LOGIN_USER.getId())) {
				if (isEnd) {// 球局已结束
					applyLay.setVisibility(View.GONE);
				} else {
					// An application id that is null, empty or "0" means the viewer has not
					// applied, so the apply button shows; any other id shows the cancel button.
					if (tib.getApplication_id() == null
							|| "".equals(tib.getApplication_id())
							|| "0".equals(tib.getApplication_id())) {
						applyBtn.setVisibility(View.VISIBLE);
						unApplyBtn.setVisibility(View.GONE);
						alreadyApply = false;
					} else {
						applyBtn.setVisibility(View.GONE);
						unApplyBtn.setVisibility(View.VISIBLE);
						alreadyApply = true;
					}
				}
			} else {
				applyLay.setVisibility(View.GONE);
			}
			setChatLay();
		}
	}

	/**
	 * Shows the chat line for the owner. For others it leaves the visibility as the member check
	 * set it, and it never hides the line.
	 */
	private void setChatLay() {
		if (tib.getUser_id().equals(Constants.LOGIN_USER.getId())) {// 本人是否发布
			chatLineLay.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 判断当前用户是否已加入群聊(成员状态为"1")，是则记录为已加入。
	 */
	private boolean isShowChatLayByStatu() {
		boolean isseart = false;
		// Callers check that list is non-null and non-empty before calling.
		for (int i = 0; i < list.size(); i++) {
			AppointmentUserBean aub = list.get(i);
			// Stops at the first entry for the logged-in user with status "1"; entries for that
			// user with any other status do not count.
			if (aub.getUid().equals(Constants.LOGIN_USER.getId())
					&& aub.getStatus().equals("1")) {
				isseart = true;
				isPublish = true;
				return isseart;
			}
		}
		return isseart;
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {

	}

	/**
	 * Works out the shown count from the loaded apply_number and alreadyApply, not from the
	 * current label. With apply_number "5": if the user had not applied at load, applying shows 6
	 * and cancelling shows 5; if they had, cancelling shows 4 and applying again shows 5.
	 * apply_number must parse as an integer.
	 */
	private void setTeamNum(boolean isApply) {
		if (alreadyApply) {
			if (isApply) {
				applyed.setText(tib.getApply_number() + "人");
			} else {
				applyed.setText(Integer.parseInt(tib.getApply_number()) - 1
						+ "人");
			}
		} else {
			if (isApply) {
				applyed.setText(Integer.parseInt(tib.getApply_number()) + 1
						+ "人");
			} else {
				applyed.setText(Integer.parseInt(tib.getApply_number()) + "人");
			}
		}
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.headerRelay:// 点击头像
			// 如果点击的是自己的头像，点击链接到设置个人资料信息界面
			if (tib != null && tib.getUser_id().equals(Constants.LOGIN_USER.getId())) {
				Intent newIntent = new Intent(cxt, MyInfoAcitivity.class);
				cxt.startActivity(newIntent);
			} else {
				if (tib != null) {
					// Other users' profiles are opened by numeric id, so user_id must parse as an
					// integer.
					Intent intent = new Intent(cxt, GolfUserInfoActivity.class);
					intent.putExtra(GolfUserInfoActivity.USER_ID,
							Integer.parseInt(tib.getUser_id()));
					cxt.startActivity(intent);
				}
			}
			break;
		case R.id.apply:// 申请
			// Cleared here so repeated taps cannot start a second registration; MyThread2 sets it
			// back.
			if (isOnclick) {
				isOnclick = false;
				new MyThread2().start();
			}
			break;
		case R.id.unapply:// 取消申请
			if (isOnclick) {
				// Only asks for confirmation here; isOnclick is cleared when the user confirms.
				showDialog();
			}
			break;
		case R.id.applyedLay://已报名的
			// The applicant list opens only when the count is above zero. ISSHOW is true when the
			// apply row is visible, that is, for a non-owner viewing an appointment that has not
			// ended.
			if (Integer.parseInt(tib.getApply_number()) > 0) {
				Bundle bundle2 = new Bundle();
				bundle2.putSerializable("AppointmentBean", tib);
				if (applyLay.getVisibility() == View.VISIBLE) {
					bundle2.putBoolean("ISSHOW", true);
				} else {
					bundle2.putBoolean("ISSHOW", false);
				}
				Intent left1 = new Intent(this, ApplyedListActivity.class);
				left1.putExtras(bundle2);
				startActivity(left1);
			}
			break;
		case R.id.chatLay:
			if (tib != null) {
				Intent intent = new Intent(cxt, ACTChatActivity.class);
				intent.putExtra("ACT_ID", tib.getIntId());
				startActivity(intent);
			}
			break;
		case R.id.photoLay:
			Intent photoLay = new Intent(BallSquareDetail.this,
					ACTSpaceActivity.class);
			photoLay.putExtra("AppointmentBean", tib);
			// The owner always gets ISPUBLISH true; others get it only if the member check found
			// them with status "1".
			if (tib.getUser_id().equals(Constants.LOGIN_USER.getId())) {// 本人是否发布
				photoLay.putExtra("ISPUBLISH", true);
			} else {
				photoLay.putExtra("ISPUBLISH", isPublish);
			}
			startActivity(photoLay);
			break;
		default:
			break;
		}
	}

	/**
	 * Asks the user to confirm the cancel. The positive button, labelled cancel, closes the dialog
	 * with no action; the negative one, labelled enter, blocks further taps and starts MyThread3.
	 */
	private void showDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(cxt)
				.setIconAttribute(android.R.attr.alertDialogIcon)
				.setTitle(R.string.tip).setMessage(R.string.confirmApplay)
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
								isOnclick = false;
								new MyThread3().start();
							}
						}).create();
		alertDialog.show();
	}
}
