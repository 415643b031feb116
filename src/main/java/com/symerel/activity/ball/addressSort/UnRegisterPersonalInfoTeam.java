/*
 * Shows a team member's name, phone, email, handicap and join date, and lets the user call that
 * number or send an invitation to it. onCreate reads the team and member ids from the intent,
 * binds the text views and starts MyThread, which fetches the member into tib off the main thread.
 * MyThread and RegisterThread both report to mHandler by message code (0 loaded, 1 load failed, 3
 * invite sent, 4 invite failed). The handler then updates the views or shows a toast on the main
 * thread. The rt field keeps a second invitation from starting while one is in flight.
 */
package com.symerel.activity.ball.addressSort;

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
import com.symerel.util.CommonTool;

/*
 * 球队未注册队友详细信息
 */
public class UnRegisterPersonalInfoTeam extends BaseActivity {
	private Context cxt;
	private TextView nickName;//昵称

	private TextView enqueue_time;//加入球队时间

	private TextView almost;//差点
	private TextView mobile;//电话
	private TextView email;//邮箱
	
	private String team_id,user_id;//球队id,队员id
	private TeamMemberBean tib;//队员信息实体
	private TeamInfoBean tb;//球队实体
	public final String UN_TEAM_MEMENBER = "UN_TEAM_MEMENBER";
	private boolean un_team_member = true;//是否是球手关系表中的队员
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.personalInfo));
		addContentView(R.layout.unregister_personal_info);
		team_id = getIntent().getStringExtra("TEAM_ID");
		user_id = getIntent().getStringExtra("USER_ID");
		tb = (TeamInfoBean)getIntent().getSerializableExtra("TEAM");
		un_team_member = getIntent().getBooleanExtra(UN_TEAM_MEMENBER,true);
		cxt = this;
		init();
		// init() runs first so the views exist before handler code 0 calls setTextView.
		new MyThread().start();
	}
	private void init()
	{
		nickName = (TextView)findViewById(R.id.reallyName);
		enqueue_time = (TextView)findViewById(R.id.joinTime);
		almost = (TextView)findViewById(R.id.almost);
		mobile = (TextView)findViewById(R.id.mobile);
		email = (TextView)findViewById(R.id.email);
	}
	/**
	 * Called only from handler code 0 on the main thread; a null tib leaves the views untouched.
	 * The phone text gets a " >>" suffix, and the join time is formatted through
	 * CommonTool.getYMDDate.
	 */
	private void setTextView()
	{
		if(tib != null)
		{
			nickName.setText(tib.getName());
			mobile.setText(tib.getPhone_number()+" >>");
			email.setText(tib.getEmail());
			almost.setText(tib.getHandicap());
			enqueue_time.setText(CommonTool.getYMDDate(tib.getEnqueue_time()));
		}
	}
	@Override
	public void leftNavClick() {
		finish();
		
	}

	@Override
	public void rightNavClick() {
		
	}
	
	public void doClick(View v)
	{ 
		switch(v.getId())
		{
		case R.id.mobileLay:
			if(tib != null)
				alertShow();
			break;
		case R.id.nextBtn:
			// Inviting needs a loaded member with a non-empty phone number. rt is null only when
			// no invitation is running, because the handler clears it on every message.
			if(tib != null && !tib.getPhone_number().equals(""))
			{
				if(rt == null)
				{
					rt = new RegisterThread();
					rt.start();
				}
			}
			break;
		}
	}
	private void alertShow()
	{
		// The positive button carries the cancel label and does nothing. The call is placed only
		// from the negative button, which dials the member's number with ACTION_CALL.
		AlertDialog alertDialog = new AlertDialog.Builder(cxt) 
        .setIconAttribute(android.R.attr.alertDialogIcon)
        .setTitle(R.string.tip)
        .setMessage(R.string.callDialog)
        .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {  
          
            }

		
        })
        .setNegativeButton(R.string.enter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {  
                Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+tib.getPhone_number()));
                startActivity(intent);
            }
        })
        .create();
		alertDialog.show();
	}
	/**
	 * Loads member info off the main thread and reports to mHandler: 0 when loaded, 1 when none
	 * came back. On an exception the trace is printed and 1 is sent.
	 */
	class MyThread extends Thread
	{

		@Override
		public void run() {
			MyTeamProvider provider = MyTeamProvider.getInstance();
			try {
				tib = provider.getTeamMemberInfo(team_id,user_id);
				if(tib != null)
				{
					mHandler.obtainMessage(0).sendToTarget();
				}else
				{
					mHandler.obtainMessage(1).sendToTarget();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(1).sendToTarget();
			}
		}
		
	}
	private Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg) {
			// Every message clears rt, including the load results from MyThread, so the next
			// nextBtn click may start a new RegisterThread.
			rt = null;
			super.handleMessage(msg);
			
			switch(msg.what)
			{
				case 0://加载队员信息
					setTextView();
					break;
				case 1://加载队员信息失败
					Toast.makeText(UnRegisterPersonalInfoTeam.this, UnRegisterPersonalInfoTeam.this.getResources().getString(R.string.userInfoFail), 3000).show();
					break;
				case 3://邀请成功
					Toast.makeText(UnRegisterPersonalInfoTeam.this, UnRegisterPersonalInfoTeam.this.getResources().getString(R.string.inviteSus), 3000).show();
					break;
				case 4:
					//邀请失败
					String msgTip = msg.getData().getString("msg");
					if(msgTip == null)
						msgTip = UnRegisterPersonalInfoTeam.this.getResources().getString(R.string.inviteFriendFail);
					Toast.makeText(UnRegisterPersonalInfoTeam.this, msgTip, 3000).show();
					break;
			}
		}
		
	};
	private RegisterThread rt;
	/*
	 * 邀请好友
	 */
	class RegisterThread extends Thread
	{
		public void run() {
			super.run();
			MyTeamProvider provider = MyTeamProvider.getInstance();
			try {
				// Sends the member's country id, area code and phone number; a null result is
				// treated as failure.
				BaseInfoDto rb = provider.inviteFriend(tib.getCountry_id(),tib.getArea_code(),tib.getPhone_number());
				Message msg = mHandler.obtainMessage();
				if(rb != null)
				{
					mHandler.obtainMessage(3).sendToTarget();
				}else
				{
					Bundle b = new Bundle();
					b.putString("msg", UnRegisterPersonalInfoTeam.this.getResources().getString(R.string.inviteFriendFail));
					msg.what = 4;
					msg.setData(b);
					msg.sendToTarget();
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(4).sendToTarget();
			}
			
		}
		
		
	}
}
