/*
 * Shows who has applied to an activity and lets users with batch rights open screens to add or
 * withdraw applicants. onResume starts MatchUser each time the screen comes to the front, so the
 * list is reloaded after returning from the join or cancel screens. MatchUser's result supplies
 * the rows and is kept in lmub for the cancel screen; its batch_priv decides whether the right
 * button appears. Tapping a row opens the user's own info screen or another user's profile. The
 * right button opens a popup whose first two choices start ActiveMatchJoinUserBallActivity or
 * ActiveMatchCancelUserBallActivity.
 */
package com.symerel.activity.ball.appoint.matchuser;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.addressSort.GolfUserInfoActivity;
import com.symerel.activity.ball.appoint.joinorcanceluser.ActiveMatchCancelUserBallActivity;
import com.symerel.activity.ball.appoint.joinorcanceluser.ActiveMatchJoinUserBallActivity;
import com.symerel.activity.qun.newgame.joinorcanceluser.MatchJoinUserQunActivity;
import com.symerel.activity.setting.MyInfoAcitivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.ActiveMemberJoinBean;
import com.symerel.android.common.entity.ActiveUserBean;
import com.symerel.android.common.params.UserEnterParam;
import com.symerel.dialog.PopupCommonView;
import com.symerel.http.provider.Constants;
import com.symerel.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ActiveMatchUserBallActivity extends BaseActivity {
	private ListView mListView; 
	private ActiveMatchUserAdapter adapter;
	private int active_id;//活动Id
	/**
	 * Set to an empty list in init and replaced by each successful load; the row tap handler reads
	 * it by position.
	 */
	private List<ActiveMemberJoinBean> items = null;
	private ImageLoader loader;
	private Context cxt;
	private MatchUser guestManager;
	/**
	 * Last successful load, passed whole to the cancel screen so it can list the same members.
	 */
	private ActiveUserBean lmub;
	/**
	 * A value of 1 shows the right button and allows the popup; any other value hides the button.
	 */
	private int batch_priv;//是否管理员
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.setTitle(getResources().getString(R.string.applyUser));
		
		addContentView(R.layout.alert_main);
		active_id = getIntent().getIntExtra("active_id", 0);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new task is created on each resume, because an AsyncTask instance can run only once.
		guestManager = new MatchUser();
		guestManager.execute();
	}
	
	private void init(){
		this.cxt = this;
		items = new ArrayList<ActiveMemberJoinBean>();
		mListView = (ListView) findViewById(R.id.mList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Comparing with the logged-in user's id sends a tap on oneself to
				// MyInfoAcitivity; a tap on anyone else opens GolfUserInfoActivity with that
				// user's id as USER_ID.
				if(items.get(position).getUser_id()==Constants.LOGIN_USER.getIntId()){
				    Intent newIntent = new Intent(cxt,MyInfoAcitivity.class);
	                cxt.startActivity(newIntent);
				}else{
					Intent intent = new Intent(cxt,GolfUserInfoActivity.class);
		            intent.putExtra(GolfUserInfoActivity.USER_ID, items.get(position).getUser_id());
		            cxt.startActivity(intent);
				}
				
			}
		});
	}
	
	class MatchUser extends AsyncTask<Void, Void, ActiveUserBean>{

		@Override
		protected ActiveUserBean doInBackground(Void... params) {
			UserEnterParam param  = new UserEnterParam(Constants.LOGIN_USER.getLogin_token());
			param.setActive_id(active_id);
			return new TeamApi().activeUser(param);
		}
		
		protected void onPostExecute(ActiveUserBean result) {
			if(0 == result.getStatus()){
                lmub=result;
				items = result.getItems();
				loader = new ImageLoader(cxt);
				// An empty or null result clears the list.
				if(items != null && items.size() > 0){
				    adapter = new ActiveMatchUserAdapter(cxt, items,loader);
				    mListView.setAdapter(adapter);
				}else{
				    adapter = null;
				    mListView.setAdapter(null);
				}
				// The rights flag is refreshed on every successful load, so the button can appear
				// or disappear after a reload.
				batch_priv=result.getBatch_priv();
				if(batch_priv==1){
					setRightBtnVisible(true);
					setRigthBG(R.drawable.more);	
				}else{
					setRightBtnVisible(false);
				}
				
			}else{
				// On a non-zero status the list and the button keep their previous state and only
				// the error text is shown.
				Toast.makeText(ActiveMatchUserBallActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			guestManager = null;
		}
	}

	
	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		// Checked again here so the popup opens only when the last load granted batch rights.
		if(batch_priv==1){
			addAndDelPopouView();
		}
	}
	
	
	public void addAndDelPopouView(){
		// Labels are in button order: the first adds applicants, the second withdraws them, and
		// the third is the cancel label with no action of its own.
		String[] value = {getString(R.string.addApplyUser),getString(R.string.cancelApplyUser),getString(R.string.cancel)};
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {
			
			@Override
			public void onThirdBtnClick() {
				
			}
			
			@Override
			public void onSecondBtnClick() {
				Intent intent = new Intent(cxt, ActiveMatchCancelUserBallActivity.class);
				intent.putExtra("active_id", active_id);
				// No type extra is sent, so the cancel screen falls back to the team API; lmub is
				// null if no load has succeeded yet.
				intent.putExtra("ActiveUserBean", lmub);
				cxt.startActivity(intent);
			}
			
			@Override
			public void onFirstBtnClick() {
				Intent intent = new Intent(cxt, ActiveMatchJoinUserBallActivity.class);
				intent.putExtra("active_id", active_id);
				// "team" makes the join screen use the team API for both loading and admitting.
				intent.putExtra("type", "team");
				cxt.startActivity(intent);
			}

			@Override
			public void onForthBtnClick() {
				
			}

			@Override
			public void onFiveBtnClick() {
				
			}
		};
		new PopupCommonView(ActiveMatchUserBallActivity.this, listener, value);
	}
	
	/**
	 * A two-button variant whose only action opens MatchJoinUserQunActivity with the activity id.
	 */
	public void addPopouView(){
		String[] value = {getString(R.string.addApplyUser),getString(R.string.cancel)};
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {
			
			@Override
			public void onThirdBtnClick() {
				
			}
			
			@Override
			public void onSecondBtnClick() {
			
			}
			
			@Override
			public void onFirstBtnClick() {
				Intent intent = new Intent(cxt, MatchJoinUserQunActivity.class);
				intent.putExtra("active_id", active_id);
				cxt.startActivity(intent);
			}

			@Override
			public void onForthBtnClick() {
				
			}

			@Override
			public void onFiveBtnClick() {
				
			}
		};
		new PopupCommonView(ActiveMatchUserBallActivity.this, listener, value);
	}
	
	
}
