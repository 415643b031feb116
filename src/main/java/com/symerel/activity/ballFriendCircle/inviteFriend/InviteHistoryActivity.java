/*
 * Shows the user's sent invitations and lets them act on one. Each onResume starts MyThread, which
 * fetches the list through SpaceProvider and posts it to mHandler, and shows a progress dialog
 * that the handler dismisses. Tapping a pending entry (status "0") offers to send the invitation
 * again through InvitationCreate. Tapping an accepted entry (status "1") opens that user's
 * profile. The tapped entry is kept in bean, which InvitationCreate reads later.
 */
package com.symerel.activity.ballFriendCircle.inviteFriend;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.alert.AlertPublishActivity;
import com.symerel.activity.ball.addressSort.GolfUserInfoActivity;
import com.symerel.dialog.PopupCommonView;
import com.symerel.dto.InviteHistoryBean;
import com.symerel.dto.TeamInfoBean;
import com.symerel.dto.net.BaseInfoDto;
import com.symerel.http.provider.MyTeamProvider;
import com.symerel.http.provider.SpaceProvider;
import com.symerel.util.MProgressDialog;

import java.util.ArrayList;
import java.util.List;

/***
 * 邀请好友列表
 */
public class InviteHistoryActivity extends BaseActivity{
	private Context cxt;
	private List<InviteHistoryBean> list;
	private ListView mListView;
	private InviteHistoryListAdapter adapter;
	/**
	 * Holds the last tapped entry; InvitationCreate reads its country, area code and phone number
	 * when the resend runs.
	 */
	private InviteHistoryBean bean;
	private TeamInfoBean tib;
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			// This case replaces the whole list and builds a fresh adapter; every case dismisses
			// the shared progress dialog.
			case 0:
				list = (List<InviteHistoryBean>) msg.obj;
				notifyDataList();
				MProgressDialog.progressDialog.dismiss();
				break;
			case 1:	
				MProgressDialog.progressDialog.dismiss();
				break;
			case 2:
				MProgressDialog.progressDialog.dismiss();
				break;
			case 3:
				MProgressDialog.progressDialog.dismiss();
				break;
			}		
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.inviteHistory));
		setRigthBG(R.drawable.publish_btn);
		addContentView(R.layout.alert_main);
		init();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The thread starts before the dialog is shown, but its message is handled on the main
		// thread only after onResume returns, so the dialog exists by the time the handler
		// dismisses it. Each resume, such as coming back from a profile, fetches the list again.
		new MyThread().start();
		MProgressDialog.showProgressDialog(cxt);
	}
	private void init() {
		cxt = this;
		list=new ArrayList<InviteHistoryBean>();
		mListView = (ListView) findViewById(R.id.mList);	
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				if(list!=null){
					bean=list.get(position);
					// Entries whose status is neither "0" nor "1" do nothing when tapped.
					if(bean!=null && bean.getStatus().equals("0")){
						showMoreWindow();
					}else if(bean!=null && bean.getStatus().equals("1")){
						Intent intent = new Intent(cxt,GolfUserInfoActivity.class);
						// The user id is stored as a string and must hold a decimal integer, since
						// Integer.parseInt throws otherwise.
						intent.putExtra(GolfUserInfoActivity.USER_ID,Integer.parseInt(bean.getBeing_user_id()));
						cxt.startActivity(intent);
					}
					
								
				}
			}
		});
		
		
		
	}
	public void showMoreWindow(){
		// The popup gets two labels, resend and cancel; of the listener callbacks, only
		// onFirstBtnClick does anything.
		String[] value = {getString(R.string.sec_invitation),getString(R.string.cancel)};
		PopupCommonView.ShareCommonPopupListener listener=new PopupCommonView.ShareCommonPopupListener() {
			
			@Override
			public void onThirdBtnClick() {
				
			}
			
			@Override
			public void onSecondBtnClick() {
				
			}
			
			@Override
			public void onForthBtnClick() {
				
			}
			
			@Override
			public void onFirstBtnClick() {
				//重新发送邀请
				new InvitationCreate().execute();
			}
			
			@Override
			public void onFiveBtnClick() {
				
			}
		};
		new PopupCommonView(this, listener, value);
	}

	private void notifyDataList() {
		adapter = new InviteHistoryListAdapter(list,cxt);
		mListView.setAdapter(adapter);
	}
	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		Intent ball = new Intent(this,AlertPublishActivity.class);			
		Bundle bundle=new Bundle();
		bundle.putSerializable("TEAM", tib);
		ball.putExtras(bundle);
		startActivity(ball);
	}
	
	private class InvitationCreate extends AsyncTask<Void, Void, Boolean> {
		
		@Override
		protected Boolean doInBackground(Void... params) {
			
			MyTeamProvider provider = MyTeamProvider.getInstance();
			
			try {
			
				// The resend goes to the stored entry's own country id, area code and number, not
				// to any country chosen elsewhere.
				BaseInfoDto rb = provider.inviteFriend(bean.getBeing_country_id(),bean.getBeing_area_code(),bean.getBeing_phone_number());
				// Returns true only for a non-null response with code "0"; a null response,
				// another code or an exception all give false.
				if (rb!=null&&rb.getCode().equals("0")) {
					
					return true;
				}
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			return false;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			if(result)
				Toast.makeText(getApplication(), "邀请短信已发送", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(getApplication(), "邀请短信发送失败", Toast.LENGTH_SHORT).show();
		}
		
		
	}
	class MyThread2 extends Thread{

		@Override
		public void run() {
			super.run();
			
		}
	}
	class MyThread extends Thread{
		
		@Override
		public void run() {
			super.run();
			SpaceProvider provider=SpaceProvider.getInstance();
			try {
				List<InviteHistoryBean> result=provider.getInviteList("10000", "0");
				// A null or empty result sends message 1, which only dismisses the dialog, so
				// whatever list was shown before stays on screen.
				if(result!=null&&result.size()>0){
					
						mHandler.obtainMessage(0, result).sendToTarget();
				
				}else{
				
						mHandler.obtainMessage(1).sendToTarget();
				
				}
			
				
				
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(1).sendToTarget();
			}
		}
	}
	
}
