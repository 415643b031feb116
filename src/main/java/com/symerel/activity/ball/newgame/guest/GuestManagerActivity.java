/*
 * Shows the guests of one match and lets users with permission add more. onResume starts
 * GuestManager, which loads the list through TeamApi.matchGuests, binds it to the adapter along
 * with the match status and delete permission, and shows the add button only when add_priv is 1.
 * The add button opens InviteGuestMainActivity for the same match, and tapping a guest opens its
 * detail screen. guestManager is non-null only while a load it started is running, which keeps
 * onResume from starting a second one.
 */
package com.symerel.activity.ball.newgame.guest;

import android.app.AlertDialog;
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
import com.symerel.activity.qun.newgame.guest.GuestManagerListAdapter;
import com.symerel.activity.qun.newgame.matchuser.GroupRapperInfoActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.ListMatchGuestBean;
import com.symerel.android.common.entity.MatchApplyBean;
import com.symerel.android.common.entity.MatchMembersBean;
import com.symerel.android.common.params.AddGuestParam;
import com.symerel.android.common.params.UserApplyParam;
import com.symerel.http.provider.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 嘉宾管理
 * 
 */
public class GuestManagerActivity extends BaseActivity {

	private GuestManager guestManager;
	private int matchId;
	private Context cxt;
	private ListView mListView;
	private List<MatchMembersBean> items = null;
	private GuestManagerListAdapter adapter;
	private AlertDialog dlg;
	private InviteGuest inviteGuest;
	private AddGuestParam addGuestParam;
	private int status;
	private int del_priv;
	private int add_priv;
	private boolean isAuth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.managerGuest));
		addContentView(R.layout.alert_main);
		setRightBtnVisible(false);
		
		// Missing extras default to status 0, match 0 and isAuth false.
		status = getIntent().getIntExtra("MATCHSTATUS", 0);
		matchId = getIntent().getIntExtra("MATCHID", 0);
		isAuth = getIntent().getBooleanExtra("isAuth", false);
		init();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, for example after returning from the invite screen, unless a
		// load is still running.
		if (guestManager == null) {
			guestManager = new GuestManager();
			guestManager.execute();
		}
	}

	private void init() {

		cxt = this;
		// An empty list until the first load replaces it.
		items = new ArrayList<MatchMembersBean>();
		mListView = (ListView) findViewById(R.id.mList);
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		
		// This button is visible only when the last load reported add_priv 1.
		Intent intent = new Intent(this,InviteGuestMainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("MATCHID", matchId);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 邀请嘉宾
	 * 
	 */
	class InviteGuest extends AsyncTask<Void, Void, MatchApplyBean> {
		/**
		 * Sends addGuestParam to TeamApi.addGuest.
		 */
		@Override
		protected MatchApplyBean doInBackground(Void... params) {
			return new TeamApi().addGuest(addGuestParam);
		}

		@Override
		protected void onPostExecute(MatchApplyBean result) {
			// Cleared first so that another invite can be started whatever the outcome.
			inviteGuest = null;
			// On success the list is reloaded and dlg is closed; on failure the dialog stays open
			// and the server message is shown.
			if (result.getStatus() == 0) {
				setResult(RESULT_OK);
				Toast.makeText(GuestManagerActivity.this, getString(R.string.addSus), Toast.LENGTH_SHORT).show();
				//更新当前列表
				new GuestManager().execute();
				dlg.dismiss();
			} else {
				Toast.makeText(GuestManagerActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 嘉宾管理列表
	 * 
	 * 
	 */
	class GuestManager extends AsyncTask<Void, Void, ListMatchGuestBean> {

		@Override
		protected ListMatchGuestBean doInBackground(Void... params) {
			UserApplyParam param = new UserApplyParam(Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchId);
			return new TeamApi().matchGuests(param);
		}

		@Override
		protected void onPostExecute(ListMatchGuestBean result) {
			// Cleared before handling the result so the next onResume can reload.
			guestManager = null;
			if (result.getStatus() == 0) {
				items = result.getItems();
				del_priv = result.getDel_priv();
				add_priv = result.getAdd_priv();
				// A new adapter is built on each load from the fresh items, the status and the
				// delete permission.
				adapter = new GuestManagerListAdapter(items, cxt, matchId,status,del_priv);
				mListView.setAdapter(adapter);
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Reads the items field at tap time, so it uses the latest loaded list,
						// and passes user_id 0 with the guest's id as number_id.
						Intent intent = new Intent(cxt, GroupRapperInfoActivity.class);
						intent.putExtra("ISACTIVIE", false);
						intent.putExtra("MATCHID", matchId);
						intent.putExtra("user_id", 0);
						intent.putExtra("number_id", items.get(position).getId());
						cxt.startActivity(intent);
					}
				});
				
				
				// Any value other than 1 hides the add button, including when a reload no longer
				// grants the permission.
				if (add_priv == 1) {
					setRightBtnVisible(true);
					setRigthBG(R.drawable.add);
				}else {
					setRightBtnVisible(false);
				}
				
				
			} else {
				Toast.makeText(GuestManagerActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
