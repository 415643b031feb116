/*
 * Shows one team member's profile and offers call, chat, space, avatar and block actions on it.
 * The member comes from one of two sources. When the ISACTIVIE extra is true, a TeamCreate
 * background request fetches it by team_id and user_id. Otherwise it is a serialized
 * TeamMemberBean in the launching intent. Both paths end in setTextView, which fills the views
 * from tib. Two worker threads report friend delete and add results to mHandler as message codes 2
 * to 5, and mHandler updates the local friend table through dao and shows toasts on the main
 * thread.
 */
package com.symerel.activity.ball.addressSort;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.symerel.activity.space.user.UserSpaceActivity;
import com.symerel.activity.user.BlockUserActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.GetUserBean;
import com.symerel.android.common.params.GetUserParam;
import com.symerel.android.database.FriendInfoDao;
import com.symerel.dto.TeamInfoBean;
import com.symerel.dto.TeamMemberBean;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.MyTeamProvider;
import com.symerel.http.provider.UserProvider;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

/**
 * 球队成员个人信息
 */
public class TeamMemberPersonalInfo extends BaseActivity {

	private TextView nickName;

	private TextView mobile;

	private TextView email;

	private TextView almost;

	private TextView duty;

	private TextView joinTimeText;
	
	/**
	 * Text shown in the handicap view instead of tib's handicap when teamEntry is true.
	 */
	private String almostValue;

	private ImageView headView;

	/**
	 * Member being shown; null until the intent bean is read or TeamCreate succeeds, so click
	 * handlers check it before use.
	 */
	private TeamMemberBean tib;

	private Context cxt;
	

	private LinearLayout mobileLay;

	private LinearLayout emailLay;

	private LinearLayout gendLay;

	private Button delBtn;
	
	private TextView nick; 

	/**
	 * Member id as a decimal string, parsed with Integer.parseInt for intents and dao lookups, so
	 * it must hold only digits.
	 */
	private String userId;

	private TeamInfoBean tb;

	private boolean isFriend;

	/**
	 * Intent extra key; onCreate reads it with a default of true.
	 */
	public final String UN_TEAM_MEMENBER = "UN_TEAM_MEMENBER";

	private boolean un_team_member = true;
	
	private boolean teamEntry=false;
	
	
	/**
	 * Read from the ISACTIVIE extra; chooses between fetching the member from the server and
	 * taking it from the intent.
	 */
	private boolean isActive=false;
	
	private int team_id;
	
	private int user_id;

	/**
	 * Built in init from cxt, so cxt has to be assigned before init runs.
	 */
	private FriendInfoDao dao;

	/**
	 * Binds the views of the layout added in onCreate, so it must run after addContentView.
	 */
	private void init() {
		nickName = (TextView) findViewById(R.id.nickName);
		mobile = (TextView) findViewById(R.id.mobile);
		email = (TextView) findViewById(R.id.email);
		almost = (TextView) findViewById(R.id.almost);
		joinTimeText = (TextView) findViewById(R.id.joinTimeText);
		duty = (TextView) findViewById(R.id.duty);
		headView = (ImageView) findViewById(R.id.headView);
		mobileLay = (LinearLayout) findViewById(R.id.mobileLay);
		emailLay = (LinearLayout) findViewById(R.id.emailLay);
		gendLay = (LinearLayout) findViewById(R.id.gendLay);
		delBtn = (Button) findViewById(R.id.delBtn);
		nick = (TextView) findViewById(R.id.nick);
		 dao=new FriendInfoDao(cxt);
	}

	/**
	 * Leaves the views unchanged while tib is null; it touches views, so every caller here runs it
	 * on the main thread.
	 */
	private void setTextView() {
		if (tib != null) {
			nickName.setText(tib.getName());
			// getPhone_number is dereferenced, so it must be non-null; only a number that differs
			// from the secret string resource gets the " >>" hint.
			if (!tib.getPhone_number().equals(
					this.getResources().getString(R.string.secret))) {
				mobile.setText(tib.getPhone_number() + " >>");
			} else {
				mobile.setText(tib.getPhone_number() + " ");

			}
			email.setText(tib.getEmail());
			// Without teamEntry, a null handicap or the value "-1000" is not written, so the view
			// keeps its previous text.
			if(teamEntry){
				almost.setText(almostValue);
			}else{
				if(tib.getHandicap()!=null&&!tib.getHandicap().equals("-1000")){
					almost.setText(tib.getHandicap());
				}
			}
			// An enqueue time of "0" clears the field; any other value is formatted by
			// CommonTool.getYMDDate.
			if(tib.getEnqueue_time().equals("0")){
				joinTimeText.setText("");
			}else{
				joinTimeText.setText(CommonTool.getYMDDate(tib.getEnqueue_time()));
			}
			ImageLoader loader = new ImageLoader(cxt);
			loader.DisplayPicImage(CommonTool
					.getURL64(tib.getUser_avatar()), headView);
			duty.setText(tib.getDuty());
		}
	}

	/**
	 * The no-title feature is requested before super.onCreate, because window features must be set
	 * before any content is added.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(this.getResources().getString(
				R.string.teamMemberpersonalInfo));
		this.addContentView(R.layout.team_member_register_personal_info);
		cxt = this;
		init();
		 un_team_member=this.getIntent().getBooleanExtra(UN_TEAM_MEMENBER,
		 true);
		teamEntry=this.getIntent().getBooleanExtra("TEAM_ENTRY",false);
		isActive=this.getIntent().getBooleanExtra("ISACTIVIE", false);
		// In the active path tib stays null until TeamCreate returns; userId is the int id as
		// text, e.g. 42 gives "42", or "0" when the extra is missing.
		if (isActive) {
			team_id=this.getIntent().getIntExtra("team_id",0);
			user_id=this.getIntent().getIntExtra("user_id",0);
			userId=user_id+"";
			new TeamCreate().execute();
		}else{
			// The passive path requires the TeamMemberBean extra, since tib.getUser_id()
			// dereferences it right away.
			tib = (TeamMemberBean) this.getIntent().getSerializableExtra(
				"TeamMemberBean");
		setTextView();
		userId = tib.getUser_id(); 
		}
		
	}

	@Override
	public void leftNavClick() {
		this.finish();
	}

	@Override
	public void rightNavClick() {
		Intent newIntent = new Intent(this, BlockUserActivity.class);
		// The block screen receives the id as an int parsed from userId.
		newIntent.putExtra("BID", Integer.parseInt(userId));
		startActivity(newIntent);
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.mobileLay: 
			// The call dialog is skipped only when the number contains both "*" and the fixed
			// marker text; a number with just one of them still opens the dialog.
			if(tib == null || (tib.getPhone_number().contains("*")&&tib.getPhone_number().contains("保密"))){
				
			}else{
				alertShow();
			}
			break;
		// Chat is keyed by tib's own user id rather than by userId.
		case R.id.btn_dialog_left:  
			if (tib != null) {
				Intent newIntent = new Intent(this, UserChatActivity.class); 
				newIntent.putExtra("CHAT_ID", Integer.parseInt(tib.getUser_id())); 
				startActivity(newIntent);
			}
			break;
		case R.id.spaceLay:
		case R.id.share_open_area_notice:
		case R.id.nick:   
			if (userId != null) {
				Intent left = new Intent(cxt, UserSpaceActivity.class);
				left.putExtra("user_id", Integer.parseInt(userId));
				startActivity(left);
			}
			break;
		case R.id.headView:   
			if (userId != null && tib != null) {
				Intent left = new Intent(cxt, ImageShower.class);
				left.putExtra("user_id", Integer.parseInt(userId));
				left.putExtra("HeaderUrl", tib.getUser_avatar()); 
				startActivity(left);
			}
			break;
		// Opens the same call dialog as mobileLay but without the masked-number check.
		case R.id.delBtn: 
			alertShow();
			break;
		}
	}

	/**
	 * The positive button, labelled cancel, does nothing; the negative one, labelled enter, starts
	 * ACTION_CALL on "tel:" plus tib's number, which needs the CALL_PHONE permission.
	 */
	private void alertShow() {
		AlertDialog	alertDialog = new AlertDialog.Builder(cxt)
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
								Intent intent = new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:" + tib.getPhone_number()));
								startActivity(intent);
							}
						}).create();
		alertDialog.show();
		 
	}

	/**
	 * Asks MyTeamProvider to delete the friendship between the logged-in user and userId; a reply
	 * of "0" posts message 2, any other reply posts 3.
	 */
	class MyThread2 extends Thread {
		public void run() {
			super.run();
			 
			MyTeamProvider provider = MyTeamProvider.getInstance();
			try {
				if (provider.deleteFriend(
						Constants.LOGIN_USER.getId(), userId).equals("0")) {
					mHandler.obtainMessage(2).sendToTarget();
				} else {
					mHandler.obtainMessage(3).sendToTarget();
				}

			} catch (Exception e) {
				Toast.makeText(TeamMemberPersonalInfo.this,
						getResources().getString(R.string.inviteFriendFail),
						3000).show();
				e.printStackTrace();
			}

		}
	};

	/**
	 * Sends a friend request by tib's area code and phone; a reply of "0" posts message 4, while
	 * any other reply or an exception posts 5.
	 */
	class MyThread3 extends Thread {
		public void run() {
			super.run();
			UserProvider provider = UserProvider.getInstance();
			try {
				if (provider.addFriend(tib.getArea_code(),
						tib.getPhone_number()).equals("0")) {
					mHandler.obtainMessage(4).sendToTarget();
				} else {
					mHandler.obtainMessage(5).sendToTarget();
				}
			} catch (Exception e) {
				mHandler.obtainMessage(5).sendToTarget();
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Fetches the member with the login token, team_id and user_id off the main thread;
	 * onPostExecute stores it in tib and fills the views, or toasts errmsg on a non-zero status.
	 */
	class TeamCreate extends AsyncTask<Void, Void, GetUserBean> {
		@Override
		protected GetUserBean doInBackground(Void... params) {
			GetUserParam param = new GetUserParam(Constants.LOGIN_USER
					.getLogin_token());
			param.setTeam_id(team_id);
			param.setUser_id(user_id);
			return new TeamApi().getUser(param);
		}

		protected void onPostExecute(GetUserBean result) {
			if (result.getStatus() == 0) {
				tib = result.getItem();
				setTextView();			 
			} else {
				Toast.makeText(TeamMemberPersonalInfo.this, result.getErrmsg(), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 0:
				setTextView();
				break;
			case 1:
				Toast.makeText(TeamMemberPersonalInfo.this,
						getResources().getString(R.string.userInfoFail), 3000)
						.show();
				break;
			case 2:
				// Finds the local friend row for the logged-in user and userId and deletes it;
				// only a deleted count above 0 counts as success and finishes the activity.
				if(dao.deleteByFriend_id(dao.queryByUserId(Constants.LOGIN_USER.getIntId(), Integer.parseInt(userId)))>0){
					Toast.makeText(TeamMemberPersonalInfo.this,
							getResources()
									.getString(R.string.deleteFriendSucess), 3000)
							.show();
					Intent intent = new Intent(cxt, AddressMainActivity.class);
					Bundle bundle=new Bundle();
					bundle.putSerializable("TEAM", tb);
					intent.putExtras(bundle);  
					((TeamMemberPersonalInfo) cxt).finish();
				}else{
					Toast.makeText(TeamMemberPersonalInfo.this,
							getResources().getString(R.string.deleteFriendFail),
							3000).show(); 
				}
				break;
			case 3:
				Toast.makeText(TeamMemberPersonalInfo.this,
						getResources().getString(R.string.deleteFriendFail),
						3000).show();
				break;
			case 4: 
				// Writes the friend row found for the logged-in user and userId; a true result
				// gives the sent toast, false the network error toast.
				if(dao.insertOrUpdate(dao.queryByUserId(Constants.LOGIN_USER.getIntId(), Integer.parseInt(userId)))){ 
					Toast.makeText(TeamMemberPersonalInfo.this,
							getResources().getString(R.string.addFriendSend), 3000)
							.show();
				}else{
					Toast.makeText(TeamMemberPersonalInfo.this,
							getResources().getString(R.string.netError), 3000).show();
				}
				break;
			case 5:
				Toast.makeText(TeamMemberPersonalInfo.this,
						getResources().getString(R.string.netError), 3000).show(); 
				break;
			}

		}

	};

}
