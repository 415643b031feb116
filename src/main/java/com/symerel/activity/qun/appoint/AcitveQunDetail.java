/*
 * Shows the details of one activity, identified by the active_id intent extra, and lets the user
 * register, cancel a registration, edit, delete or share it. Each onResume starts GetAcitveDetail,
 * whose successful reply replaces the shared item, members and user_priv fields and repaints the
 * header and the member list. The isApplyed flag decides whether ApplyedTask registers or cancels,
 * and it is flipped only after a successful reply. The right nav button opens one of three popup
 * menus, chosen by whether the logged-in user created the activity and whether it has ended.
 * Deleting runs DeleteActiveTask, which closes the screen on success.
 */
package com.symerel.activity.qun.appoint;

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
import com.symerel.activity.ball.addressSort.GolfUserInfoActivity;
import com.symerel.activity.qun.appoint.applymember.ActiveMatchUserQunActivity;
import com.symerel.activity.setting.MyInfoAcitivity;
import com.symerel.android.api.GroupApi;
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

public class AcitveQunDetail extends BaseActivity{
	/**
	 * Server id of the activity, read from the intent and 0 if the extra is missing; every request
	 * and every share sends it.
	 */
	private int active_id;
	private Context cxt;
	private ListView listView;
	/**
	 * Starts as an empty bean so code that reads it before the first load has an object; each
	 * successful detail fetch replaces it.
	 */
	private ActiveDetailBean item = new ActiveDetailBean();
	private TextView name;
	private TextView mobile;
	private TextView playCourseView;
	private TextView timeView;
	private TextView peopleNumView;
	private TextView remarkView;
	private TextView applyNum;
	private ImageView header;
	private Button applyBtn;
	private ActiveApplyedMemberAdapter adapter;
	/**
	 * Replaced rather than mutated by each server reply, so the adapter has to be rebuilt
	 * afterwards because it keeps the old list reference.
	 */
	private List<ActiveMemberJoinBean> members = new ArrayList<ActiveMemberJoinBean>();
	private List<AppointmentUserBean> list;
	/**
	 * Non-null only while a register or cancel request is running; it guards against sending that
	 * request twice.
	 */
	private ApplyedTask applyTask;
	private DeleteActiveTask deleteTask;
	/**
	 * True while the user counts as registered; it starts true until setTextView reads the join
	 * status.
	 */
	private boolean isApplyed = true;
	private String itemMobile;
	/**
	 * Set from the detail reply; only the value 1, together with an unended activity, makes the
	 * apply button visible.
	 */
	private int user_priv;
	private int status = 0;//0为未结束 1为已结束
	/**
	 * Passed to the member adapter as its team_id.
	 */
	private int qun_id;
	private RelativeLayout headerRelay;
	private WXShared wxShared;
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onResume() {
		super.onResume();
		// Refetches on every resume so changes made in the edit or member screens show when the
		// user returns.
		new GetAcitveDetail().execute();
	}

	private void init(){
		cxt = this;
		listView = (ListView)findViewById(R.id.mList);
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
		// Kept hidden until setTextView decides from the server's user_priv and the status extra.
		applyBtn.setVisibility(View.GONE);
		// Binds an adapter to the initially empty member list so the list is usable before any
		// data arrives.
		notifyAdapter();
	}
	
	private void alertShow2(){
		AlertDialog alertDialog=new AlertDialog.Builder(cxt)
		.setIconAttribute(android.R.attr.alertDialogIcon)
		.setTitle(R.string.tip)
		.setMessage(R.string.callDialog)
		.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {

		 public void onClick(DialogInterface dialog, int whichButton) {
		 }
		})
		.setNegativeButton(R.string.enter, new DialogInterface.OnClickListener() {

		 public void onClick(DialogInterface dialog, int whichButton) {
			 Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+itemMobile));  
			 cxt.startActivity(intent);     
		 }
		})
		.create();
		alertDialog.show();
	}
	
	private void notifyAdapter(){
		// A new adapter is built each time because the member list field is swapped for a new
		// reference on each reply.
		adapter = new ActiveApplyedMemberAdapter(members, cxt, qun_id);
		listView.setAdapter(adapter);
	}
	
	private void setTextView(){
		if(item != null){
			ImageLoader mImageLoader = new ImageLoader(cxt);
			mImageLoader.DisplayCustomImage(CommonTool.getURL64(item.getUser_avatar()),
					header, R.drawable.share_defalut);
			name.setText(item.getUser_name());
			mobile.setText(item.getCell_phone_number());
			playCourseView.setText(item.getPlay_course());
			timeView.setText(CommonTool.getDate(""+item.getEvent_time()));
			if(members != null){
				applyNum.setText("已报名("+members.size()+")");
			}
			peopleNumView.setText(""+item.getPlay_number());
			remarkView.setText(item.getDescription());
			
			// For example, user_priv 1 with status 0 shows the button, while user_priv 1 with
			// status 1 hides it as INVISIBLE, which, unlike GONE, keeps its space in the layout.
			if(user_priv == 1 && status == 0){
				applyBtn.setVisibility(View.VISIBLE);
			} else {
				applyBtn.setVisibility(View.INVISIBLE);
			}
			// A join_status of 0 means not registered, so the button offers registering; any other
			// value offers cancelling. This also syncs isApplyed, which ApplyedTask reads.
			if(item.getJoin_status() == 0){
				isApplyed = false;
				applyBtn.setText(getString(R.string.wantApply));
			} else {
				isApplyed = true;
				applyBtn.setText(getString(R.string.cancelApply));
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, hence before the base
		// onCreate and addContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		// Registers the share helper once here so the share entries of every menu can use it.
		wxShared = new WXShared(this);
        wxShared.regToWx();
        
		super.setTitle(getResources().getString(R.string.appointmentDetail));
		addContentView(R.layout.active_detail);
		
		
		this.setRightBtnVisible(true);
		this.setRigthBG(R.drawable.more);
		 // Missing extras default to 0, so a missing status treats the activity as not ended.
		 active_id = getIntent().getIntExtra("active_id", 0);
		 status = getIntent().getIntExtra("STATUS", 0);
		 qun_id = getIntent().getIntExtra("qun_id", 0);
		cxt = this;
		init();
	}

	@Override
	public void leftNavClick() {
		finish();
	}
	
	@Override
	public void rightNavClick() {
		// The creator of an unended activity gets the full menu with edit, and the creator of an
		// ended one gets it without edit. Everyone else, including a creator whose status is
		// neither 0 nor 1, gets only the share and member-list entries.
		if (item.getUser_id() == Constants.LOGIN_USER.getIntId() && status == 0) {
			showMoreWindow();
		} else if (item.getUser_id() == Constants.LOGIN_USER.getIntId()
				&& status == 1) {
			showMoreWindow2();
		} else {
			showMoreWindow3();
		}
	}
	
	private void showDialog(){
		AlertDialog alertDialog=new AlertDialog.Builder(cxt)
		.setIconAttribute(android.R.attr.alertDialogIcon)
		.setTitle(R.string.tip)
		.setMessage(R.string.confirmApplay)
		.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {

		 public void onClick(DialogInterface dialog, int whichButton) {
		 }
		})
		.setNegativeButton(R.string.enter, new DialogInterface.OnClickListener() {

		 // The negative button carries the confirm label and performs the cancellation; the null
		 // check stops a second request while one is in flight.
		 public void onClick(DialogInterface dialog, int whichButton) {
			 if(applyTask == null){
					applyTask = new ApplyedTask();
					applyTask.execute();
				}
		 }
		})
		.create();
		alertDialog.show();
	}
	
	private void showDeleteDialog(){
		AlertDialog alertDialog=new AlertDialog.Builder(cxt)
		.setIconAttribute(android.R.attr.alertDialogIcon)
		.setTitle(R.string.tip)
		.setMessage(R.string.confirmDeleteActive)
		.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {

		 public void onClick(DialogInterface dialog, int whichButton) {
		 }
		})
		.setNegativeButton(R.string.enter, new DialogInterface.OnClickListener() {

		 public void onClick(DialogInterface dialog, int whichButton) {
			 // Same guard as the apply task: a second confirm while the delete is running starts
			 // nothing.
			 if(deleteTask == null){
				 deleteTask = new DeleteActiveTask();
				 deleteTask.execute();
				}
		 }
		})
		.create();
		alertDialog.show();
	}
	
	/**
	 * 弹出更多菜单
	 */
	public void showMoreWindow() {
		// Labels are matched by index to onFirstBtnClick through onSixBtnClick; the last entry is
		// cancel and its handler does nothing.
		String[] value = new String[6];
		value[0] = getString(R.string.updateActive);
		value[1] = getString(R.string.deleteActive);
		value[2] = getString(R.string.applyMember);
		value[3] = getString(R.string.shared_wx_friend);
		value[4] = getString(R.string.shared_wx_moment);
		value[5] = getString(R.string.cancel);
		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {
			@Override
			public void onFirstBtnClick() {
				Intent intent = new Intent(cxt,UpdateActiveActivity.class);
				Bundle bundle = new Bundle();
				// Passes the whole current bean so the edit screen can start from it; onResume
				// reloads the data when the user returns.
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
				Intent intent = new Intent(cxt,ActiveMatchUserQunActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("active_id",active_id);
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
	
	/**
	 * 弹出更多菜单
	 */
	public void showMoreWindow2() {
		// Same menu as showMoreWindow without the edit entry, so each callback moves up by one.
		String[] value = new String[5];
		value[0] = getString(R.string.deleteActive);
		value[1] = getString(R.string.applyMember);
		value[2] = getString(R.string.shared_wx_friend);
		value[3] = getString(R.string.shared_wx_moment);
		value[4] = getString(R.string.cancel);
		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {
			@Override
			public void onFirstBtnClick() {
				showDeleteDialog();
			}

			@Override
			public void onSecondBtnClick() {
				Intent intent = new Intent(cxt,ActiveMatchUserQunActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("active_id",active_id);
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
	
	
	/**
	 * 弹出更多菜单
	 */
	public void showMoreWindow3() {
		// Share-only order: friend, moment, member list, cancel; only the first three callbacks
		// are overridden here.
		String[] value = new String[4];
		value[0] = getString(R.string.shared_wx_friend);
		value[1] = getString(R.string.shared_wx_moment);
		value[2] = getString(R.string.applyMember);
		value[3] = getString(R.string.cancel);
		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {
			@Override
			public void onFirstBtnClick() {
				sharedToWX(false);
			}

			@Override
			public void onSecondBtnClick() {
				sharedToWX(true);
			}

			@Override
			public void onThirdBtnClick() {
				Intent intent = new Intent(cxt,ActiveMatchUserQunActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("active_id",active_id);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		};
		new PopupCommonView2(this, listener, value);
	}
	
	private boolean sharedToWX(boolean ismoment) {
		// False targets a friend chat and true the moments feed, matching the menu labels; every
		// caller ignores the returned false.
		GetSharedTask.exeWXShared(wxShared, ismoment, 1, 3, active_id);
		return false;
    }
	
	public void doClick(View v){
		switch(v.getId()) {
		case R.id.headerRelay:
			loopToPersonalInfo();	
			break;
		case R.id.applyBtn:
			// Cancelling asks for confirmation first, while registering starts at once; either way
			// applyTask blocks a duplicate request.
			if(isApplyed){
				showDialog();
			} else {
				if(applyTask == null){
					applyTask = new ApplyedTask();
					applyTask.execute();
				}
			}
			break;
		}
	}
	
	private void loopToPersonalInfo(){
		// If the creator is the logged-in user, the user's own info screen opens; otherwise the
		// user info screen opens with the creator's id.
		if(item.getUser_id() == Constants.LOGIN_USER.getIntId()){
			Intent newIntent = new Intent(cxt, MyInfoAcitivity.class);
			cxt.startActivity(newIntent);
		} else {
			Intent intent = new Intent(cxt,GolfUserInfoActivity.class);
			intent.putExtra(GolfUserInfoActivity.USER_ID, item.getUser_id());
			cxt.startActivity(intent);
		}
	}
	
	private class ApplyedTask extends AsyncTask<Void, Void, ListActiveUserEnter>{
		protected ListActiveUserEnter doInBackground(
				Void... params) {
			UserEnterParam param = new UserEnterParam(Constants.LOGIN_USER.getLogin_token());
			param.setActive_id(active_id);
			// isApplyed is read here, before onPostExecute flips it, to choose between the cancel
			// call and the register call.
			return isApplyed?new GroupApi().matchCancel(param):new GroupApi().userEnter(param);
   		}
		
		protected void onPostExecute(ListActiveUserEnter result) {
			// Cleared first so the button works again whatever the outcome.
			applyTask = null;
			if(result.getStatus() == 0){
				members = result.getMembers();
				// Flipped only on status 0. For example, a registered user (true) whose cancel
				// succeeds ends at false, and the button then offers registering.
				isApplyed = !isApplyed;
				if(!isApplyed){
					applyBtn.setText(getString(R.string.wantApply));
					Toast.makeText(cxt, getString(R.string.cancelApplySucess), 
							Toast.LENGTH_SHORT).show();
				} else {
					applyBtn.setText(getString(R.string.cancelApply));
					Toast.makeText(cxt, getString(R.string.applaySucess), 
							Toast.LENGTH_SHORT).show();
				}
				if(members != null){
					// Rebuilt because the reply brought a new list object.
					notifyAdapter();
					applyNum.setText("已报名("+members.size()+")");
				}
			}
		}
	}
	
	private class DeleteActiveTask extends AsyncTask<Void, Void, BaseBean>{
		protected BaseBean doInBackground(
				Void... params) {
			UserEnterParam param = new UserEnterParam(Constants.LOGIN_USER.getLogin_token());
			param.setActive_id(active_id);
			return new GroupApi().activeDelete(param);
   		}
		
		protected void onPostExecute(BaseBean result) {
			deleteTask = null;
			// On success the screen closes because the activity no longer exists; on failure it
			// stays open.
			if(result.getStatus() == 0){
				Toast.makeText(AcitveQunDetail.this, getString(R.string.deleteFriendSucess), Toast.LENGTH_SHORT).show();
				finish();
			} else {
					Toast.makeText(AcitveQunDetail.this, getString(R.string.deleteFriendFail), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private class GetAcitveDetail extends AsyncTask<Void, Void, ListActiveGet>{
		protected ListActiveGet doInBackground(
				Void... params) {
			UserEnterParam param = new UserEnterParam(Constants.LOGIN_USER.getLogin_token());
			param.setActive_id(active_id);
			return new GroupApi().activeGet(param);
   		}
		
		protected void onPostExecute(ListActiveGet result) {
			// A non-zero status leaves all earlier state and views as they were.
			if(result.getStatus() == 0){
				item = result.getItem();
				members = result.getMembers();
				user_priv = result.getUser_priv();
				if(item != null){
					// Also sets the apply button's visibility and text and isApplyed from the new
					// item.
					setTextView();
				}
				if(members != null){
					notifyAdapter();
					applyNum.setText("已报名("+members.size()+")");
				}
			}
		}
	}
}
