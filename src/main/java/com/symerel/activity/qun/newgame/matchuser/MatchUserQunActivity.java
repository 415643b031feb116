/*
 * Lists the members of one match and opens a member's detail screen when a row is tapped. onResume
 * starts a MatchUser task each time, so the list reloads whenever the screen comes back, for
 * example after the join or cancel screens close. The task's result sets the list, the add and
 * delete privileges, and lmub. rightNavClick uses the privileges to choose which popup menu to
 * show, and each menu starts a join or cancel screen for the same match.
 */
package com.symerel.activity.qun.newgame.matchuser;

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
import com.symerel.activity.qun.newgame.joinorcanceluser.MatchCancelUserQunActivity;
import com.symerel.activity.qun.newgame.joinorcanceluser.MatchJoinUserQunActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.ListMatchGuestBean;
import com.symerel.android.common.entity.MatchMembersBean;
import com.symerel.android.common.params.UserApplyParam;
import com.symerel.dialog.PopupCommonView;
import com.symerel.http.provider.Constants;
import com.symerel.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛用户群组
 * 
 */
public class MatchUserQunActivity extends BaseActivity {
	private ImageLoader loader;
	private ListView mListView;
	private Context cxt;
	private List<MatchMembersBean> items = null;
	private MatchUserAdapter adapter;
	private MatchUser guestManager;
	private int matchId;
	private int del_priv, add_priv;
	private ListMatchGuestBean lmub;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.applyUser));
		addContentView(R.layout.alert_main);
		// A missing MATCHID extra gives 0, which is still sent in every request.
		matchId = getIntent().getIntExtra("MATCHID", 0);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		guestManager = new MatchUser();
		guestManager.execute();
	}

	private void init() {
		cxt = this;
		items = new ArrayList<MatchMembersBean>();
		mListView = (ListView) findViewById(R.id.mList);
		// Reads from items at tap time, so it always uses the list from the latest load.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(cxt, GroupRapperInfoActivity.class);
				intent.putExtra("ISACTIVIE", true);
				intent.putExtra("MATCHID", matchId);
				intent.putExtra("user_id", items.get(position).getUser_id());
				// The detail screen loads the member through number_id and uses user_id only to
				// open a profile.
				intent.putExtra("number_id",items.get(position).getId());
				cxt.startActivity(intent);
			}
		});
	}

	class MatchUser extends AsyncTask<Void, Void, ListMatchGuestBean> {

		@Override
		protected ListMatchGuestBean doInBackground(Void... params) {
			UserApplyParam param = new UserApplyParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchId);
			return new GroupApi().matchUsers(param);
		}

		@Override
		protected void onPostExecute(ListMatchGuestBean result) {
			if (result.getStatus() == 0) {
				lmub = result;
				// Replacing items also changes what the row click handler reads.
				items = result.getItems();
				loader = new ImageLoader(cxt);
				// The adapter is created when at least one member is returned; otherwise the list is cleared.
				if (items != null && items.size() > 0) {
					adapter = new MatchUserAdapter(cxt, items, loader);
					mListView.setAdapter(adapter);
				} else {
					adapter = null;
					mListView.setAdapter(null);
				}
				del_priv = result.getDel_priv();
				add_priv = result.getAdd_priv();
				// The right button is hidden unless at least one privilege is 1; for example,
				// del_priv 0 and add_priv 1 shows it with the more icon.
				if (del_priv != 1 && add_priv != 1) {
					setRightBtnVisible(false);
				} else {
					setRightBtnVisible(true);
					setRigthBG(R.drawable.more);
				}
			} else {
				Toast.makeText(MatchUserQunActivity.this, result.getErrmsg(),
						Toast.LENGTH_SHORT).show();
			}
			// Cleared in both branches, after the status check, once the load has been handled.
			guestManager = null;
		}
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		// Both privileges at 1 give the add-and-cancel menu; delete 0 with add 1 gives the
		// add-only menu.
		if (del_priv==1 && add_priv==1) {
			addAndDelPopouView();
		} else if (del_priv==0 && add_priv==1) {
			addPopouView();
		}
	}

	/**
	 * The three labels map to the first, second and third button callbacks in that order, so the
	 * third (cancel) button runs nothing.
	 */
	public void addAndDelPopouView() {
		String[] value = new String[] { getString(R.string.addApplyUser),
				getString(R.string.cancelApplyUser), getString(R.string.cancel) };
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {

			@Override
			public void onFirstBtnClick() {
				Intent intent = new Intent(cxt, MatchJoinUserQunActivity.class);
				intent.putExtra("MATCHID", matchId);
				cxt.startActivity(intent);
			}

			@Override
			public void onSecondBtnClick() {
				Intent intent = new Intent(cxt,
						MatchCancelUserQunActivity.class);
				intent.putExtra("MATCHID", matchId);
				// Passes the most recently loaded member list so the cancel screen can offer those
				// members.
				intent.putExtra("ListMatchGuestBean", lmub);
				cxt.startActivity(intent);
			}

			@Override
			public void onThirdBtnClick() {
			}

			@Override
			public void onForthBtnClick() {
			}

			@Override
			public void onFiveBtnClick() {
			}
		};
		new PopupCommonView(this, listener, value);
	}

	/**
	 * Two labels: the first opens the join screen, and the second (cancel) maps to
	 * onSecondBtnClick, which runs nothing.
	 */
	public void addPopouView() {
		String[] value = new String[] { getString(R.string.addApplyUser),
				getString(R.string.cancel) };
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {

			@Override
			public void onFirstBtnClick() {
				Intent intent = new Intent(cxt, MatchJoinUserQunActivity.class);
				intent.putExtra("MATCHID", matchId);
				cxt.startActivity(intent);
			}

			@Override
			public void onSecondBtnClick() {
			}

			@Override
			public void onThirdBtnClick() {
			}

			@Override
			public void onForthBtnClick() {
			}

			@Override
			public void onFiveBtnClick() {
			}
		};
		new PopupCommonView(this, listener, value);
	}

}
