/*
 * Shows another user's profile and reloads it from the server on each onResume, using GetUser with
 * the user_id and group_id intent extras. setTextView fills the views from tib once it arrives and
 * only then reveals the lay container. doClick routes taps to a call dialog, a friend invitation,
 * the user's space, the avatar viewer and the group list. The ifd field holds the pending
 * InviteFriend task so a second invite cannot start while one is running.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.addressSort.headerShow.ImageShower;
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

/**
 * 用户个人信息
 */
public class UnRegisterPersonalInfoFriend extends BaseActivity {

	private TextView nickName;

	private TextView mobile;

	private TextView email;

	private TextView almost;

	private TextView declarationGolf;
	
	private TextView gender;
	
	private TextView area_code;
	
	private LinearLayout lay;
	private ImageView headView;

	/**
	 * Null until the first GetUser succeeds; actions that need user data check it first.
	 */
	private GolfUserInfoBean tib;

	private Context cxt;
	
	/**
	 * Intent extra keys read in onCreate; static but not final.
	 */
	public static String USER_ID="user_id";
	
	public static String GROUP_ID="group_id";
	
	/**
	 * 0 means the extra was absent (the getIntExtra default), and screen-opening clicks skip that
	 * case.
	 */
	private int userId;
	
	private int groupId;
	
	private TextView nick;
	
	private TextView qunView;

	private TeamInfoBean tb;

	private boolean isFriend;
	
	/**
	 * Non-null only while an InviteFriend task is running; onPostExecute resets it.
	 */
	private InviteFriend ifd;

	public final String UN_TEAM_MEMENBER = "UN_TEAM_MEMENBER";

	private boolean un_team_member = true;

	private void init() {
		nickName = (TextView) findViewById(R.id.nickName);
		mobile = (TextView) findViewById(R.id.mobile);
		email = (TextView) findViewById(R.id.email);
		area_code=(TextView) findViewById(R.id.place);
		almost = (TextView) findViewById(R.id.almost);
		declarationGolf=(TextView) findViewById(R.id.declarationGolf);
		gender=(TextView) findViewById(R.id.gender);
		headView = (ImageView) findViewById(R.id.headView);
		lay=(LinearLayout) findViewById(R.id.lay);
		nick = (TextView) findViewById(R.id.nick);
		qunView=(TextView) findViewById(R.id.qunView);
	}

	private void setTextView() {
		if (tib != null) {
			// The content container becomes visible only once data has arrived.
			lay.setVisibility(View.VISIBLE);
			nickName.setText(tib.getNick() );
			// A number containing "*" is shown gray with no hint; any other is shown blue with "
			// >>" and can be called through mobileLay.
			if (tib.getPhone_number().contains("*")) {
				mobile.setText(tib.getPhone_number() );
				mobile.setTextColor(getResources().getColor(R.color.gray4));
			} else {
				mobile.setText(tib.getPhone_number() + " >>");
				mobile.setTextColor(getResources().getColor(R.color.blue));
			}
			email.setText(tib.getEmail());
			area_code.setText(tib.getPlace());
			// Concatenating with "" turns the handicap into text whatever its type.
			almost.setText(tib.getHandicap()+"");
			declarationGolf.setText(tib.getSelf_intro());
			qunView.setText(tib.getGroup_number()+">>");
			gender.setText(CommonTool.getGender(tib.getGender()));
			ImageLoader loader = ImageLoader.getInstance(this);
			loader.DisplayPicImage(CommonTool.getURL64(tib.getAvatar()),
					headView);
			// The remark replaces the nick text only when non-null; otherwise the layout's text
			// stays.
			if(tib.getRemark()!=null){
				nick.setText(tib.getRemark());
			}
		}
	}

	/**
	 * No data is loaded here; onResume starts the first fetch after onCreate.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(this.getResources().getString(
				R.string.personalInfo));
		this.addContentView(R.layout.unregister_user_personal_info_friend);
		cxt = this;
		init(); 
		userId=this.getIntent().getIntExtra(USER_ID,0);
		groupId=this.getIntent().getIntExtra(GROUP_ID,0);
		setRightBtnVisible(true);
		setRigthBG(R.drawable.more);

	}
	
	/**
	 * Each resume starts a new GetUser, so returning from another screen refreshes the profile; an
	 * earlier task may still be running.
	 */
	protected void onResume(){
		super.onResume();
		new GetUser().execute();
	}

	@Override
	public void leftNavClick() {
		this.finish();
	}

	@Override
	public void rightNavClick() {
		// The block screen is keyed by tib's id, so nothing opens before the profile loads.
		if(tib!=null){
			Intent newIntent = new Intent(this, BlockUserActivity.class);
			newIntent.putExtra("BID", tib.getId());
			startActivity(newIntent);
		}
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.mobileLay:
			if (tib == null)
				return;
			if (tib.getPhone_number().contains("*")) {

			} else {
				alertShow();
			}
			break;  
		case R.id.nextBtn:
			// Starts an invite only when none is pending and the profile is loaded, because
			// doInBackground reads tib.getId().
			if(ifd==null&&tib!=null){
				ifd = new InviteFriend();
				ifd.execute();
			}
			break;
		case R.id.share_open_area_notice:
		case R.id.nick:   
			if (userId != 0) {
				Intent left = new Intent(cxt, UserSpaceActivity.class);
				left.putExtra("user_id", userId);
				startActivity(left);
			} 
			break;
		case R.id.headView:
			if (userId != 0 && tib != null) {
				Intent left = new Intent(cxt, ImageShower.class);
				left.putExtra("user_id", userId);
				left.putExtra("HeaderUrl", tib.getAvatar());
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
		default:
			break;
		}

	}

	/**
	 * The cancel-labelled positive button does nothing; the enter-labelled negative one dials
	 * "tel:" plus tib's number via ACTION_CALL.
	 */
	private void alertShow() {
		AlertDialog alertDialog = new AlertDialog.Builder(cxt)
				.setIconAttribute(android.R.attr.alertDialogIcon)
				.setTitle(R.string.tip)
				.setMessage(R.string.callDialog)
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
								Intent intent = new Intent(
										Intent.ACTION_CALL, Uri
												.parse("tel:"
														+ tib.getPhone_number()));
								startActivity(intent);
							}
						}).create();
		alertDialog.show();

	}

	
	class InviteFriend extends AsyncTask<Void, Void, BaseBean> {

		
	@Override
	protected BaseBean doInBackground(Void... params) {
		UserParam mParam = new UserParam(tib.getId(),
				Constants.LOGIN_USER.getLogin_token()); 
		return new UserApi().inviteFriendNew(mParam); 
	}

	protected void onPostExecute(BaseBean result) {
		// Cleared before the status check so another invite can be sent after either success or
		// failure.
		ifd=null;
		if (result.getStatus() == 0) { 
			Toast.makeText(cxt, "邀请成功", Toast.LENGTH_SHORT).show();

		} else {
			Toast.makeText(cxt, result.getErrmsg(), Toast.LENGTH_SHORT).show();
		}
	}
}
	
	/**
	 * Builds the request from the login token and userId, then sets user_id and group_id
	 * explicitly before calling UserApi.userGet off the main thread.
	 */
	class GetUser extends AsyncTask<Void, Void, GolfUserInfoItemBean> {

		@Override
		protected GolfUserInfoItemBean doInBackground(Void... params) { 
			QunUserParam param = new QunUserParam(Constants.LOGIN_USER
					.getLogin_token(), userId, 0);
			param.setUser_id(userId);
			param.setGroup_id(groupId);
			return new UserApi().userGet(param);
		}

		/**
		 * Runs on the main thread, storing the item in tib and filling the views, or toasting
		 * errmsg when the status is non-zero.
		 */
		protected void onPostExecute(GolfUserInfoItemBean result) {
			if (result.getStatus() == 0) {
				tib = result.getItem();
				setTextView();			 
			} else {
				Toast.makeText(UnRegisterPersonalInfoFriend.this, result.getErrmsg(), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

 

}
