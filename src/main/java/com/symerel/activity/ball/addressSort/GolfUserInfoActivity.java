/*
 * Shows another user's profile. onCreate reads the user and group ids from the launching Intent,
 * and each onResume starts GetUser, whose result is stored in tib and drawn by setTextView. Clicks
 * are dispatched by view id in doClick, and most actions wait until tib is loaded because they
 * read the profile or its phone number. The phone row opens a call dialog in alertShow. The add
 * button sends a friend request through AddFriend, and the right nav button opens
 * BlockUserActivity for the loaded id.
 */
package com.symerel.activity.ball.addressSort;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.addressSort.headerShow.ImageShower;
import com.symerel.activity.im.user.UserChatActivity;
import com.symerel.activity.qun.MyQunListActivity;
import com.symerel.activity.space.user.UserSpaceActivity;
import com.symerel.activity.user.BlockUserActivity;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.GolfUserInfoBean;
import com.symerel.android.common.entity.GolfUserInfoItemBean;
import com.symerel.android.common.params.QunUserParam;
import com.symerel.android.common.params.UserParam;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

public class GolfUserInfoActivity extends BaseActivity {
	private TextView nickName;
	private TextView mobile, email, area_code, almost, declarationGolf, nick,
			qunView;
	private ImageView headView;
	/**
	 * Profile from the last successful GetUser. It stays null until then, which is what most click
	 * handlers check before acting.
	 */
	private GolfUserInfoBean tib;
	/**
	 * Id of the shown user, or 0 when the Intent has no USER_ID extra; doClick treats 0 as no
	 * user. The chat button replaces it with the loaded profile id.
	 */
	private int userId;
	private Button delBtn, addBtn;
	private Context cxt;
	private boolean isFriend;
	/**
	 * Non-null only while a friend request is in flight, so repeated taps on the add button start
	 * just one request.
	 */
	private AddFriend addFriend;
	private TextView gender;
	private TeamInfoBean tb;
	private LinearLayout lay;
	private int groupId;
	/**
	 * Extra keys that callers use to pass the ids; SortAdapter fills USER_ID.
	 */
	public static String USER_ID = "user_id";
	public static String GROUP_ID = "group_id";
	public final String UN_TEAM_MEMENBER = "UN_TEAM_MEMENBER";
	private boolean un_team_member = true;

	private void init() {
		nickName = (TextView) findViewById(R.id.nickName);
		mobile = (TextView) findViewById(R.id.mobile);
		email = (TextView) findViewById(R.id.email);
		area_code = (TextView) findViewById(R.id.place);
		almost = (TextView) findViewById(R.id.almost);
		declarationGolf = (TextView) findViewById(R.id.declarationGolf);
		gender = (TextView) findViewById(R.id.gender);
		headView = (ImageView) findViewById(R.id.headView);
		lay = (LinearLayout) findViewById(R.id.lay);
		nick = (TextView) findViewById(R.id.nick);
		qunView = (TextView) findViewById(R.id.qunView);
		delBtn = (Button) findViewById(R.id.delBtn);
		addBtn = (Button) findViewById(R.id.addBtn);

	}

	/**
	 * Copies the loaded profile into the views and does nothing while tib is null. The container
	 * lay is made visible only here, so it appears once data has arrived.
	 */
	private void setTextView() {
		if (tib != null) {
			lay.setVisibility(View.VISIBLE);

			nickName.setText(tib.getNick());
			// a masked number cannot be dialled
			if (tib.getPhone_number().contains("*")) {
				mobile.setText(tib.getPhone_number());
				mobile.setTextColor(getResources().getColor(R.color.gray4));
			} else {
				// An unmasked number gets a " >>" suffix and blue colour to mark it as tappable;
				// doClick repeats the same "*" test before offering the call.
				mobile.setText(tib.getPhone_number() + " >>");
				mobile.setTextColor(getResources().getColor(R.color.blue));
			}
			email.setText(tib.getEmail());
			area_code.setText(tib.getPlace());
			almost.setText(tib.getHandicap() + "");
			declarationGolf.setText(tib.getSelf_intro());
			qunView.setText(tib.getGroup_number() + ">>");
			gender.setText(CommonTool.getGender(tib.getGender()));

			ImageLoader loader = ImageLoader.getInstance(this);
			loader.DisplayPicImage(CommonTool.getURL64(tib.getAvatar()),
					headView);

			// A null remark leaves whatever nick already shows instead of clearing it.
			if (tib.getRemark() != null) {
				nick.setText(tib.getRemark());
			}

			// An is_friend value of 1 shows only the delete button; any other value shows only the
			// add button.
			if (tib.getIs_friend() == 1) {
				delBtn.setVisibility(View.VISIBLE);
				addBtn.setVisibility(View.GONE);

			} else {
				delBtn.setVisibility(View.GONE);
				addBtn.setVisibility(View.VISIBLE);

			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this call precedes
		// super.onCreate and the content view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.personalInfo));
		setRightBtnVisible(true);
		setRigthBG(R.drawable.more);
		this.addContentView(R.layout.golf_user_personal_info);
		cxt = this;
		init();
		// Missing extras default to 0, and a 0 groupId is still passed to the server by GetUser.
		userId = getIntent().getIntExtra(USER_ID, 0);
		groupId = getIntent().getIntExtra(GROUP_ID, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so the screen shows fresh server data each time it returns to
		// the front.
		new GetUser().execute();
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		// Does nothing until the profile has loaded; the block screen gets the loaded profile id
		// under BID.
		if (tib != null) {
			Intent newIntent = new Intent(this, BlockUserActivity.class);
			newIntent.putExtra("BID", tib.getId());
			startActivity(newIntent);
		}
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.headView:
			if (userId != 0 && tib != null) {
				Intent left = new Intent(cxt, ImageShower.class);
				left.putExtra("user_id", userId);
				left.putExtra("HeaderUrl", tib.getAvatar());
				startActivity(left);
			}
			break;
		case R.id.mobileLay:
			// A masked number (one containing "*") cannot be called, so the tap is ignored.
			if (tib != null && !tib.getPhone_number().contains("*")) {
				alertShow();
			}
			break;
		case R.id.spaceLay:
		case R.id.share_open_area_notice:
		case R.id.nick:
			if (userId != 0) {
				Intent left = new Intent(cxt, UserSpaceActivity.class);
				left.putExtra("user_id", userId);
				startActivity(left);
			}
			break;

		case R.id.qunLay:
			if (userId != 0) {
				Intent left = new Intent(cxt, MyQunListActivity.class);
				left.putExtra("USER_ID", userId);
				startActivity(left);
			}
			break;

		case R.id.delBtn:
			if (tib != null) {
				alertShow();
			}
			break;
		case R.id.addBtn:
			// The null check on addFriend drops taps made while a request is pending.
			if (tib != null && addFriend == null) {
				addFriend = new AddFriend();
				addFriend.execute();
			}
			break;
		case R.id.btn_dialog_left:
			if (tib != null) {
				// userId is overwritten with the loaded profile id before the chat opens.
				userId = tib.getId();
				Intent newIntent = new Intent(this, UserChatActivity.class);
				newIntent.putExtra("CHAT_ID", userId);
				startActivity(newIntent);
			}
			break;

		}
	}

	/**
	 * Builds the call confirmation. The negative button starts ACTION_CALL with a tel: URI of the
	 * loaded number, and the positive one only closes the dialog.
	 */
	private void alertShow() {
		// create the AlertDialog.Builder instance
		AlertDialog alertDialog = new AlertDialog.Builder(cxt)
				// set the icon attribute
				.setIconAttribute(android.R.attr.alertDialogIcon)
				// set the title of the dialog
				.setTitle(R.string.tip)
				// set the message of the dialog
				.setMessage(R.string.callDialog)
				// set the left button of the dialog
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
								Intent intent = new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:"
												+ tib.getPhone_number()));
								startActivity(intent);
							}
						}).create();
		// show the AlertDialog
		alertDialog.show();
	}

	// 获取信息
	class GetUser extends AsyncTask<Void, Void, GolfUserInfoItemBean> {
		@Override
		protected GolfUserInfoItemBean doInBackground(Void... v) {
			// Runs off the main thread. The user id goes both to the constructor and to
			// setUser_id, and the group id is set separately.
			QunUserParam param = new QunUserParam(
					Constants.LOGIN_USER.getLogin_token(), userId, 0);
			param.setUser_id(userId);
			param.setGroup_id(groupId);
			UserApi api = new UserApi();
			return api.userGet(param);
		}

		@Override
		protected void onPostExecute(GolfUserInfoItemBean r) {
			// Status 0 means success. Any other status shows the server's errmsg and leaves the
			// earlier tib and views unchanged.
			if (r.getStatus() == 0) {
				tib = r.getItem();
				setTextView();
			} else {
				Toast.makeText(GolfUserInfoActivity.this, r.getErrmsg(), Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

	class AddFriend extends AsyncTask<Void, Void, BaseBean> {
		@Override
		protected BaseBean doInBackground(Void... v) {
			UserParam param = new UserParam(userId,
					Constants.LOGIN_USER.getLogin_token());
			UserApi api = new UserApi();
			return api.addFriend(param);
		}

		@Override
		protected void onPostExecute(BaseBean r) {
			// Cleared before the status check, so both success and failure allow another request.
			addFriend = null;
			if (r.getStatus() == 0) {
				Toast.makeText(
						GolfUserInfoActivity.this,
						GolfUserInfoActivity.this
								.getResources()
								.getString(R.string.addFriendSend),
						3000).show();
			} else {
				Toast.makeText(GolfUserInfoActivity.this, r.getErrmsg(), Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

}
