/*
 * Shows a match's guest list and lets the user add guests. onCreate reads the match status, id and
 * isAuth from intent extras, and onResume starts a GuestManager load unless one is pending. The
 * load calls matchGuests, builds a new GuestManagerListAdapter with the returned delete privilege,
 * wires row clicks to the player page, and shows the right nav button only when the add privilege
 * is 1. That button opens InviteQunGuestMainActivity for the match. inviteGuestDialog collects
 * name, phone and handicap into addGuestParam and runs InviteGuest, whose success reloads the
 * list.
 */
package com.symerel.activity.qun.newgame.guest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.qun.newgame.matchuser.GroupRapperInfoActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.ListMatchGuestBean;
import com.symerel.android.common.entity.MatchApplyBean;
import com.symerel.android.common.entity.MatchMembersBean;
import com.symerel.android.common.params.AddGuestParam;
import com.symerel.android.common.params.UserApplyParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.ValidateTool;

import java.util.ArrayList;
import java.util.List;

public class GuestManagerQunActivity extends BaseActivity {
	private ListView mListView;
	private Context cxt;
	private int matchId;
	private int  status;
	/**
	 * Non-null while a list load started from onResume is running; it guards against overlapping
	 * loads.
	 */
	private GuestManager guestManager;
	private List<MatchMembersBean> items=null;
	private GuestManagerListAdapter adapter;
	private InviteGuest inviteGuest;
	private int del_priv;
	/**
	 * Shared between the dialog, which fills it, and InviteGuest, which sends it.
	 */
	private  AddGuestParam addGuestParam;
	/**
	 * Kept as a field so InviteGuest can dismiss the dialog after a successful add.
	 */
	private AlertDialog dlg;
	private boolean isAuth;
	private int add_priv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.managerGuest));
		addContentView(R.layout.alert_main);
		setRightBtnVisible(false);
		// Each extra falls back to 0 or false when the launching intent omits it.
		status=getIntent().getIntExtra("MATCHSTATUS", 0);
		matchId=getIntent().getIntExtra("MATCHID", 0);
		isAuth=getIntent().getBooleanExtra("isAuth", false);
		this.init();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, for example after the invite screen, so the list is
		// reloaded then.
		if(guestManager==null){
			guestManager=new GuestManager();
			guestManager.execute();
		}
	}
	private void init(){
		this.cxt = this ;
		// Starts empty. No adapter is attached until the first successful load.
		items=new ArrayList<MatchMembersBean>();
		mListView = (ListView) this.findViewById(R.id.mList);
	}
	@Override
	public void leftNavClick() {
		finish();
	}
	@Override
	public void rightNavClick() {
		Intent intent=new Intent(this,InviteQunGuestMainActivity.class);
		Bundle bundle1 = new Bundle();
		bundle1.putInt("MATCHID", matchId);
		intent.putExtras(bundle1);
		startActivity(intent);
	}
	private void inviteGuestDialog(){
		LayoutInflater factory = LayoutInflater.from(GuestManagerQunActivity.this);
		final View textEntryView = factory.inflate(R.layout.invite_guest_dialog,null);
		dlg = new AlertDialog.Builder(GuestManagerQunActivity.this)
		.setTitle(getString(R.string.inviteGuest))
		.setView(textEntryView)
		.setPositiveButton(getString(R.string.cancel),						
			new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int whichButton){
			}
		})
		.setNegativeButton(getString(R.string.confirm), 							
			new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int whichButton){
					addGuestParam=new AddGuestParam(Constants.LOGIN_USER.getLogin_token());
					EditText uname = (EditText)textEntryView.findViewById(R.id.uname);
					EditText mobile= (EditText)textEntryView.findViewById(R.id.mobile);
					EditText almost= (EditText)textEntryView.findViewById(R.id.almost);
					// Stops without sending when validation of the name field fails.
					if(!ValidateTool.validate(cxt, uname, "用户名不可为空")){
						return;
					}
					// Only one add request may run at a time.
					if(inviteGuest!=null){
						return;
					}
					addGuestParam.setMatch_id(matchId);
					addGuestParam.setName(uname.getText().toString());
					if(mobile.getText()!=null){
						addGuestParam.setCell_phone_number(mobile.getText().toString());
					}
					// Handicap is optional. "12.5" sets 12.5f, while an empty or non-numeric entry
					// throws NumberFormatException, which is logged and leaves the handicap unset.
					if(almost.getText()!=null){
						try {
							addGuestParam.setHandicap(Float.parseFloat(almost.getText().toString()));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					inviteGuest=new InviteGuest();
					inviteGuest.execute();
				}
			}
		).create();	
		dlg.show();
	}
	class InviteGuest extends AsyncTask<Void, Void, MatchApplyBean>{
		@Override
		protected MatchApplyBean doInBackground(Void... params) {
			return new GroupApi().addGuest(addGuestParam);
		}
		@Override
		protected void onPostExecute(MatchApplyBean result) {
			// Cleared before the result is checked, so a failed add can be retried.
			inviteGuest=null;
			if(result.getStatus()==0){
				// RESULT_OK tells the caller that the guest list changed.
				setResult(Activity.RESULT_OK);
				Toast.makeText(GuestManagerQunActivity.this, getString(R.string.addSus), Toast.LENGTH_SHORT).show();
				// This reload does not go through the guestManager field, so the onResume guard
				// does not apply to it.
				new GuestManager().execute();
				dlg.dismiss();
			}else{
				Toast.makeText(GuestManagerQunActivity.this, result.getErrmsg(),Toast.LENGTH_SHORT).show();
			}
		}
	}
    class GuestManager extends AsyncTask<Void, Void, ListMatchGuestBean>{
    	@Override
    	protected ListMatchGuestBean doInBackground(Void... params) {
    		UserApplyParam param = new UserApplyParam(Constants.LOGIN_USER.getLogin_token());
    		param.setMatch_id(matchId);
    		return new GroupApi().matchGuests(param);
    	}
    	@Override
    	protected void onPostExecute(ListMatchGuestBean result) {
    		guestManager=null;
    		if(result.getStatus()==0){
    			items=result.getItems();
    			del_priv=result.getDel_priv();
    			add_priv=result.getAdd_priv();
    			// A fresh adapter is built on each load so it gets the current list and delete
    			// privilege.
    			adapter=new GuestManagerListAdapter(items, cxt,matchId,status,del_priv);
    			mListView.setAdapter(adapter);
    			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    	           @Override
    			public void onItemClick(AdapterView<?> parent, View view,
    					int position, long id) {
    	            	// 跳转到选手个人页面，需传递参数正式账号id和选手账号id
    	            	  Intent intent=new Intent(cxt,GroupRapperInfoActivity.class);
    	            	  // The guest's own id goes in number_id, and user_id is always 0 for
    	            	  // these rows.
    	            	  intent.putExtra("ISACTIVIE", false);
    	            	  intent.putExtra("MATCHID", matchId);
    	            	  intent.putExtra("user_id", 0);
    	            	  // items is read at click time, and it is the same list the current
    	            	  // adapter shows, so position matches the row.
    	            	  intent.putExtra("number_id",items.get(position).getId());
    	            	  cxt.startActivity(intent);
    			}
    	        });
    			// An add privilege of 1 shows the right button with the add icon. Any other value
    			// hides it.
    			if(add_priv==1){
    				setRightBtnVisible(true);
    				setRigthBG(R.drawable.add);
    			}else{
    				setRightBtnVisible(false);
    			}
    		}else{
    			Toast.makeText(GuestManagerQunActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
    		}
    		guestManager=null;
    	}
    }
}
