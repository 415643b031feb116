/*
 * Lets the user invite one phone number, typed in or picked from contacts, under the country
 * chosen on another screen. The send button checks the number and opens a confirmation dialog.
 * Confirming starts RegisterThread, which calls MyTeamProvider.inviteFriend and reports back
 * through mHandler. The isClick flag is set when the thread starts and cleared by the handler,
 * which blocks a second request while one is pending. The handler shows the result and then closes
 * the screen whatever the outcome.
 */
package com.symerel.activity.ballFriendCircle.inviteFriend;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.inviteMember.ContactsActivity;
import com.symerel.activity.location.LoginCountryActivity;
import com.symerel.dto.ContactBean;
import com.symerel.dto.net.BaseInfoDto;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.MyTeamProvider;
import com.symerel.util.ValidateTool;

/***
 * 发起邀请页面
 */
public class InviteFriendDetailActivity extends BaseActivity{
	
	private EditText inviteCodeText;
	private String inviteCode;
	/**
	 * Stops a second RegisterThread from starting before mHandler has answered the first.
	 */
	private boolean isClick=false;	
	
	private RelativeLayout myPointsLay;
	private TextView addbook;
	/**
	 * RegisterThread writes this and mHandler reads it on the main thread to show the server's
	 * message text.
	 */
	private BaseInfoDto rb;
	private Context cxt;
	/**
	 * Holds the number captured when the send button is pressed; it is used only to fill in the
	 * confirmation text.
	 */
	private String mobile;
	/**
	 * The handler is created along with the activity, so it handles messages on the main thread;
	 * message 0 means success and 1 means failure. It clears isClick first and then finishes the
	 * activity in every case, so a failed invite also leaves the screen.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			isClick=false;
			switch(msg.what){
				case 0://邀请成功
					Toast.makeText(InviteFriendDetailActivity.this, getResources().getString(R.string.inviteFriendSucess), Toast.LENGTH_SHORT).show();
					break;
				case 1://出错
					// If an exception was thrown before any response was stored, no object is here
					// and the failure shows no toast.
					if(rb!=null){
						Toast.makeText(InviteFriendDetailActivity.this, rb.getMsg(), Toast.LENGTH_SHORT).show();
					}
					break;
				
			}
			finish();
		};
	};
	private void showDialog(){
		String tip = getResources().getString(R.string.inviteTip);
		 String mobileTip = String.format(tip, mobile);
		 // The confirm action is wired to the negative button, and the positive (cancel) button
		 // has no action of its own.
		 AlertDialog alertDialog = new AlertDialog.Builder(this).
	        setIconAttribute(android.R.attr.alertDialogIcon).setTitle(R.string.tip).setMessage(mobileTip).
	            setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	            
	            }
	        })
	    .setNegativeButton(R.string.enter, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	            	if(!isClick){
	    				// The field is checked again before sending; if the check fails, no thread
	    				// starts and isClick stays false.
	    				if(ValidateTool.validate(cxt, inviteCodeText, getString(R.string.noMobile))){
	    					new RegisterThread().start();
	    					isClick=true;
	    				}	    				
	    			}
	            }
	        })
	    .create();
	    alertDialog.show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is added, so this runs before
		// super.onCreate and addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		super.setTitle(getResources().getString(R.string.inviteFriend));
		addContentView(R.layout.invite_friend_detail);
		
		
		cxt=this;
		inviteCodeText=(EditText)findViewById(R.id.mobile);
		myPointsLay=(RelativeLayout)findViewById(R.id.myPointsLay);
		addbook=(TextView)findViewById(R.id.addbook);
		
		
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so a country chosen in LoginCountryActivity shows up when the
		// user returns; with no country set, the label keeps its layout text.
		if(Constants.COUNTRY!=null){
			addbook.setText(Constants.COUNTRY.getTitle());
		}
	}
	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		
	}

	public void doClick(View v){
		switch(v.getId()){
		
		case R.id.myPointsLay:
			Intent intent=new Intent(this,LoginCountryActivity.class);
			startActivity(intent);
			break;
		case R.id.nextBtn:
			mobile=inviteCodeText.getText().toString();
			// The dialog opens only if both checks pass: the field is not empty, and
			// validateIsSelf accepts it as not the user's own number.
			if(ValidateTool.validate(cxt, inviteCodeText, getString(R.string.mobileIsNull))&&ValidateTool.validateIsSelf(cxt, inviteCodeText, getString(R.string.noSelf))){
				showDialog();
			}
			
			
			break;
		case R.id.contacts:
			Intent contacts=new Intent(this,ContactsActivity.class);
			// The view id doubles as the request code, which onActivityResult matches.
			startActivityForResult(contacts,R.id.contacts);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the field unchanged.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case R.id.contacts:
				// The picked contact is expected under the "Contact" extra; if it is missing, the
				// field stays as it was.
				ContactBean contact=(ContactBean)data.getSerializableExtra("Contact");
				if(contact!=null){
					inviteCodeText.setText(contact.getNumber());	
				}
				break;
	
			default:
				break;
			}
		}
	}
	class RegisterThread extends Thread {
		
		@Override
		public void run() {
			MyTeamProvider provider = MyTeamProvider.getInstance();
						
			try {

				inviteCode = inviteCodeText.getText().toString();
				
				// These are the fallbacks when no country has been chosen: country id "0" with
				// area code "86".
				String country_id="0";
				String areaCode="86";
				if(Constants.COUNTRY!=null){
					country_id=Constants.COUNTRY.getId();
					areaCode=Constants.COUNTRY.getArea_code();
				}
				 rb = provider.inviteFriend(country_id,areaCode,inviteCode);
				// Only a response whose code is "0" counts as success; a null response or any
				// other code sends message 1.
				if (rb!=null&&rb.getCode().equals("0")) {
					mHandler.obtainMessage(0).sendToTarget();
				} else {
					// 邀请失败
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				// Any exception from the provider call is reported as message 1, so the handler
				// still clears isClick and closes the screen.
				e.printStackTrace();
				// 邀请失败
				mHandler .obtainMessage(1).sendToTarget();
			}
		}
	}
}
