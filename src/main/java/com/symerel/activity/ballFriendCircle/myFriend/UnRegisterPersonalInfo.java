/*
 * Shows the details of one team member loaded in the background, and lets the user call that
 * member or send an invitation to their phone number. onCreate reads the team id, user id and flag
 * from the intent, binds the views, then starts MyThread, which fetches the member into tib and
 * posts message 0 or 1 to mHandler. The handler runs on the main thread and fills the text views
 * or shows a failure toast. The invite button runs RegisterThread, which posts 3 on success or 4
 * on failure, and both of those dismiss the shared progress dialog shown before the thread starts.
 */
package com.symerel.activity.ballFriendCircle.myFriend;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.dto.TeamInfoBean;
import com.symerel.dto.TeamMemberBean;
import com.symerel.dto.net.BaseInfoDto;
import com.symerel.http.provider.MyTeamProvider;
import com.symerel.util.MProgressDialog;

public class UnRegisterPersonalInfo extends BaseActivity{

	private TextView nickName;
	private TextView enqueue_time;
	private TextView almost;
	private TextView mobile;
	private TextView email;
	/**
	 * Written by MyThread on a background thread and read on the main thread; it stays null until
	 * the fetch succeeds, and the click handlers check for null before using it.
	 */
	private TeamMemberBean tib;
	private Context cxt;
	private String user_id;
	private String team_id;
	private TeamInfoBean tb;
	public final String UN_TEAM_MEMENBER = "UN_TEAM_MEMENBER";
	private boolean un_team_member = true;
	private void init(){
		nickName = (TextView)findViewById(R.id.reallyName);
		enqueue_time = (TextView)findViewById(R.id.joinTime);
		almost = (TextView)findViewById(R.id.almost);
		mobile =  (TextView)findViewById(R.id.mobile);
		email = (TextView)findViewById(R.id.email);
	}
	
	/**
	 * Message codes are 0 for member loaded, 1 for load failed, 3 for invite sent and 4 for invite
	 * failed; codes 3 and 4 rely on doClick having shown MProgressDialog.progressDialog.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				setTextView();
				break;
			case 1:
				Toast.makeText(UnRegisterPersonalInfo.this, getResources().getString(R.string.userInfoFail), 3000).show();
				break;
			case 3:
				MProgressDialog.progressDialog.dismiss();
				Toast.makeText(UnRegisterPersonalInfo.this, getResources().getString(R.string.inviteFriendSucess), 3000).show();
				break;
			case 4:
				{
					// The two-argument getString falls back to the inviteFriendFail text when the
					// bundle has no "msg" or holds null, as when the exception path sends no
					// bundle at all.
					String name = msg.getData().getString("msg", getString(R.string.inviteFriendFail));
					MProgressDialog.progressDialog.dismiss();
					Toast.makeText(UnRegisterPersonalInfo.this,name, 3000).show();
				}
				break;
			}
		};
	};
	
	private void setTextView(){
		if(tib != null){
			nickName.setText(tib.getName());
			mobile.setText(tib.getPhone_number() + " >>");
			email.setText(tib.getEmail());
			almost.setText(tib.getHandicap());
			enqueue_time.setText(tib.getEnqueue_time());
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before super.onCreate sets up content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.personalInfo));
		addContentView(R.layout.unregister_personal_info);
		team_id = getIntent().getStringExtra("TEAM_ID");
		user_id = getIntent().getStringExtra("USER_ID");
		tb = (TeamInfoBean)getIntent().getSerializableExtra("TEAM");
		un_team_member = getIntent().getBooleanExtra(UN_TEAM_MEMENBER, true);
		cxt = this;
		init();
		
		new MyThread().start();
	}
	
	@Override
	public void leftNavClick() {
		finish();
	}
	@Override
	public void rightNavClick() {
	}
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.mobileLay:
			alertShow();
			break;
		case R.id.nextBtn:
			// The invite starts only when a member is loaded and has a non-empty number, so the
			// thread never sees a null tib; a null phone number would throw here.
			if (tib != null && !tib.getPhone_number().equals("")) {
				MProgressDialog.showProgressDialog(cxt);
				new RegisterThread().start();
			}
			break;
		default:
			break;
		}
	}
	class RegisterThread extends Thread{
		public void run() {
			super.run();
			MyTeamProvider provider = MyTeamProvider.getInstance();
			try {
				BaseInfoDto rb = provider.inviteFriend(tib.getCountry_id(), tib.getArea_code(), tib.getPhone_number());
				// Message 4 is obtained up front but sent only in the null-result branch; any
				// non-null result counts as success, whatever it contains.
				Message msg = mHandler.obtainMessage(4);
				if(rb != null){
					mHandler.obtainMessage(3).sendToTarget();
				}else{
					Bundle b = new Bundle();
					b.putString("msg", rb != null ? rb.getMsg() : null);
					msg.setData(b);
					msg.sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(4).sendToTarget();
			}
		};
	}
	class MyThread extends Thread{
		public void run() {
			MyTeamProvider provider = MyTeamProvider.getInstance();
			try {
				tib = provider.getTeamMemberInfo(team_id, user_id);
				if(tib != null){
					mHandler.obtainMessage(0).sendToTarget();
				}else{
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(1).sendToTarget();
			}
		};
	}
	/**
	 * The positive button, labelled cancel, only closes the dialog, while the negative button,
	 * labelled enter, starts an ACTION_CALL to the member's number, which needs the CALL_PHONE
	 * permission.
	 */
	private void alertShow(){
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
						if (tib == null) {
							return;
						}
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tib.getPhone_number()));
						startActivity(intent);
					}
				}).create();
		alertDialog.show();
	}
}
