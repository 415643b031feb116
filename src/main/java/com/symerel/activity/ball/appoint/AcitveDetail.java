/*
 * Shows one appointment's details and lets the user join it, leave it, or manage it. onCreate
 * reads the activity id, status and team id from the Intent, binds the views and hides the apply
 * button. Each onResume runs GetAcitveDetail, which fills item, members and user_priv and then
 * redraws the header and the member list. The apply button runs ApplyedTask to toggle membership,
 * asking for confirmation only when leaving. The right nav button opens one of three popup menus,
 * chosen by whether the logged-in user created the activity and by status.
 */
package com.symerel.activity.ball.appoint;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.addressSort.TeamMemberPersonalInfo;
import com.symerel.activity.ball.appoint.matchuser.ActiveMatchUserBallActivity;
import com.symerel.activity.setting.MyInfoAcitivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.ActiveDetailBean;
import com.symerel.android.common.entity.ActiveMemberJoinBean;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListActiveGet;
import com.symerel.android.common.entity.ListActiveUserEnter;
import com.symerel.android.common.params.UserEnterParam;
import com.symerel.android.share.GetSharedTask;
import com.symerel.android.share.WXShared;
import com.symerel.dialog.AbsShareCommonPopupListener2;
import com.symerel.dialog.PopupCommonView2;
import com.symerel.dto.AppointmentUserBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AcitveDetail extends BaseActivity {
	/**
	 * Read from the "active_id" extra (default 0) and sent as the activity id in every request
	 * below.
	 */
	private int active_id;
	private ListView listView;
	private Context cxt;
	private List<AppointmentUserBean> list;
	/**
	 * Starts as an empty bean so rightNavClick and loopToPersonalInfo can call getUser_id before
	 * the first fetch returns; it is replaced only when a response carries a non-null item.
	 */
	private ActiveDetailBean item = new ActiveDetailBean();
	private TextView name, mobile, playCourseView;
	private TextView timeView, peopleNumView, remarkView, applyNum;
	private ImageView header;
	private RelativeLayout headerRelay;
	/**
	 * Set from join_status in setTextView and flipped by ApplyedTask on success; true makes the
	 * apply button confirm and then cancel, false makes it join at once.
	 */
	private boolean isApplyed = true;
	private Button applyBtn;
	private String itemMobile;
	
	/**
	 * Read from the "STATUS" extra (default 0); 0 shows the apply button and gives the creator the
	 * full menu, 1 gives the creator the menu without the update entry.
	 */
	private int status = 0;
	private WXShared wxShared;

	private List<ActiveMemberJoinBean> members = new ArrayList<ActiveMemberJoinBean>();
	private ActiveApplyedMemberAdapter adapter;
	private GetAcitveDetail getDateTask;
	/**
	 * applyTask and deleteTask stay non-null while a request is in flight, so dialog and button
	 * handlers skip starting a second one; each onPostExecute resets its field to null.
	 */
	private ApplyedTask applyTask;
	private DeleteActiveTask deleteTask;
	private int team_id,  user_priv;

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches on every resume, including the first after onCreate and any return from
		// UpdateActiveActivity, so edits and membership changes show up.
		new GetAcitveDetail().execute();
	}
	
	/**
	 * Must run after addContentView, because findViewById needs the inflated layout; it ends by
	 * installing an adapter over the still-empty members list.
	 */
	private void init(){
		cxt = this;
		listView = (ListView) findViewById(R.id.mList);
		name = (TextView) findViewById(R.id.name);
		mobile = (TextView) findViewById(R.id.mobile);
		playCourseView = (TextView) findViewById(R.id.playCourseView);
		timeView = (TextView) findViewById(R.id.timeView);
		peopleNumView = (TextView) findViewById(R.id.peopleNumView);
		remarkView = (TextView) findViewById(R.id.remarkView);
		applyNum = (TextView) findViewById(R.id.applyNum);
		header = (ImageView) findViewById(R.id.header);
		headerRelay = (RelativeLayout) findViewById(R.id.headerRelay);
		applyBtn = (Button) findViewById(R.id.applyBtn);
		notifyAdapter();
	}
	
	/**
	 * 拨打电话提示框
	 */
	private void alertShow2() {
		// The dialog's positive button is labelled cancel and does nothing; the negative button,
		// labelled enter, places the call with ACTION_CALL, which Android only permits with the
		// CALL_PHONE permission.
		AlertDialog alertDialog = new AlertDialog.Builder(cxt)
				.setIconAttribute(android.R.attr.alertDialogIcon)
				.setTitle(R.string.tip)
				.setMessage(R.string.callDialog)
				.setPositiveButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						})
				.setNegativeButton(R.string.enter,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Intent intent = new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:" + itemMobile));
								cxt.startActivity(intent);
							}
						}).create();
		alertDialog.show();
	}
	
	/**
	 * Builds a new adapter rather than notifying the old one, because members is reassigned to a
	 * new list object by each response and the old adapter would still hold the previous list.
	 */
	private void notifyAdapter() {
		adapter = new ActiveApplyedMemberAdapter(members, cxt,team_id);
		listView.setAdapter(adapter);
	}
	
	private void setTextView(){
		if(item != null){
			ImageLoader loader = new ImageLoader(cxt);
			loader.DisplayCustomImage(CommonTool.getURL64(item.getUser_avatar()),
					header, R.drawable.share_defalut);
			name.setText(item.getUser_name());
			mobile.setText(item.getCell_phone_number());
			playCourseView.setText(item.getPlay_course());
			// event_time is converted to a String before being passed to CommonTool.getDate.
			timeView.setText(CommonTool.getDate(item.getEvent_time()+""));			
			// Shows 0 when members is null; GetAcitveDetail rewrites this label right after when
			// the list is present.
			applyNum.setText("已报名("
					+ (members == null ? 0 : members.size()) + ")");
			peopleNumView.setText(item.getPlay_number()+"");
			remarkView.setText(item.getDescription());
			// The status check below also sets visibility and runs last, so with status 0 the
			// button ends up visible even when user_priv is 0.
			if (user_priv == 0) {
				applyBtn.setVisibility(View.INVISIBLE);
			}else{
				applyBtn.setVisibility(View.VISIBLE);
			}
			// join_status 0 means the user has not joined, so the button offers to join.
			if (item.getJoin_status() == 0) {
				isApplyed = false;
				applyBtn.setText(getString(R.string.wantApply));
			} else {
				isApplyed = true;
				applyBtn.setText(getString(R.string.cancelApply));
			}
			if (status == 0) {
				applyBtn.setVisibility(View.VISIBLE);
			} else {
				applyBtn.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before any content is added, which is why it
		// precedes super.onCreate and addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Registers with WeChat before any share entry in the popup menus can be tapped.
		wxShared = new WXShared(this);
		wxShared.regToWx();
		super.setTitle(getResources().getString(R.string.appointmentDetail));
		addContentView(R.layout.active_detail);
		setRightBtnVisible(true);
		setRigthBG(R.drawable.more);
		active_id = getIntent().getIntExtra("active_id", 0);
		status = getIntent().getIntExtra("STATUS", 0);
		team_id = getIntent().getIntExtra("TEAM_ID", 0);
		cxt = this;
		init();
		// Hidden until the first detail response; setTextView then shows it when status is 0.
		applyBtn.setVisibility(View.GONE);
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		// Three cases: creator with status 0 gets six entries, creator with status 1 gets five,
		// and everyone else gets four. A creator with status 2 falls through to the four-entry
		// menu.
		if (item.getUser_id() == Constants.LOGIN_USER.getIntId()
				&& status == 0) {
			showMoreWindow();
		} else {
			if (item.getUser_id() == Constants.LOGIN_USER.getIntId()
					&& status == 1) {
				showMoreWindow2();
			} else {
				showMoreWindow3();
			}
		}
	}

	/**
	 * Shown only when leaving; confirming with the enter button starts ApplyedTask, which sees
	 * isApplyed true and calls matchCancel.
	 */
	private void showDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(cxt)
				.setIconAttribute(android.R.attr.alertDialogIcon)
				.setTitle(R.string.tip)
				.setMessage(R.string.confirmApplay)
				.setPositiveButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						})
				.setNegativeButton(R.string.enter,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								if (applyTask == null) {
									applyTask = new ApplyedTask();
									applyTask.execute();
								}
							}
						}).create();
		alertDialog.show();
	}

	/**
	 * Confirming with the enter button starts DeleteActiveTask unless one is already running.
	 */
	private void showDeleteDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(cxt)
				.setIconAttribute(android.R.attr.alertDialogIcon)
				.setTitle(R.string.tip)
				.setMessage(R.string.confirmDeleteActive)
				.setPositiveButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						})
				.setNegativeButton(R.string.enter,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								if (deleteTask == null) {
									deleteTask = new DeleteActiveTask();
									deleteTask.execute();
								}
							}
						}).create();
		alertDialog.show();
	}
	
	public void showMoreWindow() {
		String[] value = { getString(R.string.updateActive),
				getString(R.string.deleteActive),
				getString(R.string.applyMember),
				getString(R.string.shared_wx_friend),
				getString(R.string.shared_wx_moment),
				getString(R.string.cancel) };
		// Callbacks are positional: the n-th callback handles the n-th string in value, and the
		// last entry, cancel, has an empty handler.
		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {
			@Override
			public void onFirstBtnClick() {
				Intent intent = new Intent(cxt, UpdateActiveActivity.class);
				Bundle bundle = new Bundle();
				// Passes the whole detail bean to the edit screen as a Serializable extra.
				bundle.putSerializable("ActiveDetailBean", item);
				intent.putExtras(bundle);
				startActivity(intent);
			}

			@Override
			public void onSecondBtnClick() {
				showDeleteDialog();
			}

			@Override
			public void onThirdBtnClick() {
				Intent intent = new Intent(cxt,
						ActiveMatchUserBallActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("active_id", active_id);
				intent.putExtras(bundle);
				startActivity(intent);
			}

			@Override
			public void onForthBtnClick() {
				sharedToWX(false);
			}

			@Override
			public void onFiveBtnClick() {
				sharedToWX(true);
			}

			@Override
			public void onSixBtnClick() {

			}
		};

		new PopupCommonView2(this, listener, value);
	}
	
	public void showMoreWindow2() {
		String[] value = { getString(R.string.deleteActive),
				getString(R.string.applyMember),
				getString(R.string.shared_wx_friend),
				getString(R.string.shared_wx_moment),
				getString(R.string.cancel) };
		// Same menu without the update entry, so every action moves up one callback slot.
		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {
			@Override
			public void onFirstBtnClick() {
				showDeleteDialog();
			}

			@Override
			public void onSecondBtnClick() {
				Intent intent = new Intent(cxt,
						ActiveMatchUserBallActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("active_id", active_id);
				intent.putExtras(bundle);
				startActivity(intent);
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

			@Override
			public void onSixBtnClick() {

			}
		};
		new PopupCommonView2(this, listener, value);
	}
	
	public void showMoreWindow3() {
		String[] value = { getString(R.string.applyMember),
				getString(R.string.shared_wx_friend),
				getString(R.string.shared_wx_moment),
				getString(R.string.cancel) };
		// Non-creator menu: the member list and the two share targets occupy the first three
		// slots.
		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {
			@Override
			public void onFirstBtnClick() {
				Intent intent = new Intent(cxt,
						ActiveMatchUserBallActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("active_id", active_id);
				intent.putExtras(bundle);
				startActivity(intent);
			}

			@Override
			public void onSecondBtnClick() {
				sharedToWX(false);
			}

			@Override
			public void onThirdBtnClick() {
				sharedToWX(true);
			}

			@Override
			public void onForthBtnClick() {
			}

			@Override
			public void onFiveBtnClick() {
			}

			@Override
			public void onSixBtnClick() {

			}
		};

		new PopupCommonView2(this, listener, value);
	}
	
	/**
	 * 分享到微信
	 */
	private boolean sharedToWX(boolean ismoment) {
		// ismoment is false for the friend-chat entry and true for the moments entry; the constant
		// arguments are passed through unchanged.
		GetSharedTask.exeWXShared(wxShared, ismoment, 2,
				3, active_id);
		// Always returns false, and every caller ignores the result.
		return false;
	}
	
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.headerRelay:
			loopToPersonalInfo();
			break;
			// If the user has already joined, a confirmation dialog comes first; otherwise the
			// join request starts directly, unless a task is already pending.
			case R.id.applyBtn:
				if (isApplyed) {
					showDialog();
				} else {
					if (applyTask == null) {
						applyTask = new ApplyedTask();
						applyTask.execute();
					}
				}
				break;
		default:
			break;
		}
	}

	private void loopToPersonalInfo() {
		// The creator viewing their own activity opens their own profile; anyone else opens the
		// member profile, flagged ISACTIVIE and scoped to team_id.
		if (item.getUser_id() == Constants.LOGIN_USER.getIntId()) {
			Intent newIntent = new Intent(cxt, MyInfoAcitivity.class);
			cxt.startActivity(newIntent);
		} else {
			Intent intent = new Intent(cxt, TeamMemberPersonalInfo.class);
			intent.putExtra("ISACTIVIE", true);
			intent.putExtra("team_id", team_id);
			intent.putExtra("user_id", item.getUser_id());
			cxt.startActivity(intent);
		}
	}

	/**
	 * 请求约球接口
	 * 
	 */
	private class ApplyedTask extends
			AsyncTask<Void, Void, ListActiveUserEnter> {
		@Override
		protected ListActiveUserEnter doInBackground(Void... param) {
			UserEnterParam enter = new UserEnterParam(
					Constants.LOGIN_USER.getLogin_token());
			enter.setActive_id(active_id);

			// The endpoint is chosen from isApplyed as read on the background thread: true calls
			// matchCancel, false calls userEnter.
			if (isApplyed) {
				return new TeamApi().matchCancel(enter);

			} else {
				return new TeamApi().userEnter(enter);
			}
		}

		@Override
		protected void onPostExecute(ListActiveUserEnter result) {
			// Cleared before the status check, so another tap can start a new request even after a
			// failed response.
			applyTask = null;
			// Status 0 is success; any other status leaves state and button unchanged and shows no
			// message.
			if (result.getStatus() == 0) {
				members = result.getMembers();
				// Flips the flag so the button text and the next tap match the new membership.
				isApplyed = isApplyed ? false : true;
				if (!isApplyed) {
					applyBtn.setText(getString(R.string.wantApply));
					Toast.makeText(cxt,
							getString(R.string.cancelApplySucess),
							Toast.LENGTH_SHORT).show();
				} else {
					applyBtn.setText(getString(R.string.cancelApply));
					Toast.makeText(cxt, getString(R.string.applaySucess),
							Toast.LENGTH_SHORT).show();
				}

				// When the response has no member list, the old adapter and count stay on screen.
				if (members != null) {
					notifyAdapter();
					applyNum.setText("已报名("
							+ members.size() + ")");
				}
			}
		}

	}
	
	private class DeleteActiveTask extends AsyncTask<Void, Void, BaseBean> {
		@Override
		protected BaseBean doInBackground(Void... param) {
			UserEnterParam enter = new UserEnterParam(
					Constants.LOGIN_USER.getLogin_token());
			enter.setActive_id(active_id);
			return new TeamApi().activeDelete(enter);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			deleteTask = null;
			// On success the detail screen closes, since the deleted activity has nothing left to
			// show.
			if (result.getStatus() == 0) {
				Toast.makeText(AcitveDetail.this,
						getString(R.string.deleteFriendSucess),
						Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(AcitveDetail.this,
						getString(R.string.deleteFriendFail),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * 获取约球详情
	 * 
	 */
	private class GetAcitveDetail extends
			AsyncTask<Void, Void, ListActiveGet> {
		@Override
		protected ListActiveGet doInBackground(Void... param) {
			UserEnterParam enter = new UserEnterParam(
					Constants.LOGIN_USER.getLogin_token());
			enter.setActive_id(active_id);
			return new TeamApi().activeGet(enter);
		}

		@Override
		protected void onPostExecute(ListActiveGet result) {
			// Only a status 0 response changes any state; other responses keep the previous item,
			// members and user_priv.
			if (result.getStatus() == 0) {
				if (result.getItem() != null) {
					item = result.getItem();
				}
				members = result.getMembers();
				// user_priv must be stored before setTextView, which reads it to set the apply
				// button's visibility.
				user_priv = result.getUser_priv();
				if (item != null) {
					setTextView();
				}
				if (members != null) {
					notifyAdapter();
					applyNum.setText("已报名("
							+ members.size() + ")");
				}
			}
		}

	}

}
