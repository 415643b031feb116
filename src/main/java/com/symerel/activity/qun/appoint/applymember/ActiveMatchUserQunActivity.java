/*
 * Shows the members signed up for an activity whose id comes from the "active_id" extra. On each
 * resume, MatchUser loads them through GroupApi.activeUser and builds a fresh
 * ActiveMatchUserAdapter. It also keeps the whole result in lmub and stores the batch_priv flag.
 * That flag decides whether the right nav button is shown. When it is shown, the button opens a
 * popup that starts the add or cancel screens with the activity id. Tapping a row opens either the
 * current user's own info page or another user's profile.
 */
package com.symerel.activity.qun.appoint.applymember;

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
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.ActiveMemberJoinBean;
import com.symerel.android.common.entity.ActiveUserBean;
import com.symerel.android.common.params.UserEnterParam;
import com.symerel.dialog.PopupCommonView;
import com.symerel.http.provider.Constants;
import com.symerel.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名用户
 * 
 *
 */
public class ActiveMatchUserQunActivity extends BaseActivity {
	private List<ActiveMemberJoinBean> items = null;
	private Context cxt;
	private ListView mListView;
	private ImageLoader loader;
	private int active_id;
	private MatchUser guestManager;
	private ActiveMatchUserAdapter adapter;
	private int batch_priv;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	super.setTitle(getResources().getString(R.string.applyUser));
	addContentView(R.layout.alert_main);
	// When the extra is missing, the id defaults to 0 and that value is sent to the server
	// unchanged.
	active_id=getIntent().getIntExtra("active_id", 0);
	init();
}

	/**
	 * The load runs on every resume, not only on creation. Returning from the add or cancel
	 * screens therefore refetches the list and shows the changed sign-ups.
	 */
	protected void onResume() {
		super.onResume();
		guestManager = new MatchUser();
		guestManager.execute();
	};
private void init()
{
	cxt = this;
	
	items = new ArrayList<ActiveMemberJoinBean>();
	mListView = (ListView) findViewById(R.id.mList);		
	// 点击打开用户资料
	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// The row's user id is compared with the logged-in user's int id. For example, tapping
			// your own row (ids equal) opens MyInfoAcitivity, while any other row passes the id
			// under GolfUserInfoActivity.USER_ID.
			if(items.get(position).getUser_id() == Constants.LOGIN_USER.getIntId()){
				Intent newIntent = new Intent(cxt,
						MyInfoAcitivity.class);
				cxt.startActivity(newIntent);
			} else {
				Intent intent = new Intent(cxt,
						GolfUserInfoActivity.class);
				intent.putExtra(GolfUserInfoActivity.USER_ID, items.get(position).getUser_id());
				cxt.startActivity(intent);
			}
		}});
}
	@Override
	public void leftNavClick() {
		finish();
	}
	@Override
	public void rightNavClick() {
		// The button is only made visible when batch_priv is 1. This check also stops the popup
		// before the first load has set the flag, when it still holds its default of 0.
		if(batch_priv==1){
		addAndDelPopouView();
		}
	}
    /**
     * Holds the last successful server response so that the cancel screen can receive the full
     * member list as a serializable extra.
     */
    private ActiveUserBean lmub;
	public void addAndDelPopouView() {
		String[] value = new String[] {
				getString(R.string.addApplyUser),
				getString(R.string.cancelApplyUser),
				getString(R.string.cancel) };
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {
			@Override
			public void onFirstBtnClick() {
				Intent intent = new Intent(cxt,
						ActiveMatchJoinUserBallActivity.class);
				intent.putExtra("active_id", active_id);
				cxt.startActivity(intent);
			}

			@Override
			public void onSecondBtnClick() {
				Intent intent = new Intent(cxt,
						ActiveMatchCancelUserBallActivity.class);
				intent.putExtra("active_id", active_id);
				// lmub is only set by a successful load. If the popup is used before that, the
				// extra is null, and the cancel screen then falls back to an empty list.
				intent.putExtra("ActiveUserBean", lmub);
				intent.putExtra("type", "qun");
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
		new PopupCommonView(ActiveMatchUserQunActivity.this, listener, value);
	}
	/**
	 * Builds a two-choice popup whose first button starts MatchJoinUserQunActivity for this
	 * activity id. The cancel choice does nothing, because it has an empty handler.
	 */
	public void addPopouView() {
		String[] value = new String[] {getString(R.string.addApplyUser),
				getString(R.string.cancel) };
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {
			@Override
			public void onFirstBtnClick() {
				Intent intent = new Intent(cxt,
						MatchJoinUserQunActivity.class);
				intent.putExtra("active_id", active_id);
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
		new PopupCommonView(ActiveMatchUserQunActivity.this, listener, value);
	}
	// 加载报名用户
	class MatchUser extends AsyncTask<Void, Void, ActiveUserBean> {
		@Override
		protected ActiveUserBean doInBackground(Void... params) {
			UserEnterParam param = new UserEnterParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setActive_id(active_id);
			ActiveUserBean lmtb = new GroupApi()
					.activeUser(param);
			return lmtb;
		}

		@Override
		protected void onPostExecute(ActiveUserBean result) {
			// A status of 0 takes the success path. Any other status only shows the server's
			// errmsg in a toast and leaves the list and button state as they were.
			if (result.getStatus() == 0) {
				lmub = result;
				items = result.getItems();
				loader = new ImageLoader(cxt);
				if (items != null && items.size() > 0) {
					adapter = new ActiveMatchUserAdapter(cxt, items,
							loader);
					mListView.setAdapter(adapter);
				} else {
					// A null or empty result is replaced by a new empty list. This way the adapter
					// and the row-click handler always index into a non-null list.
					items = new ArrayList<ActiveMemberJoinBean>();
					adapter = new ActiveMatchUserAdapter(cxt, items,
							loader);
					mListView.setAdapter(adapter);
				}
				// batch_priv is refreshed on every successful load. With a value of 1 the right
				// button is shown with the "more" icon, and with any other value it is hidden.
				batch_priv=result.getBatch_priv();
				if(batch_priv==1)
			       {
			    	    ActiveMatchUserQunActivity.this.setRightBtnVisible(true);
			    	    ActiveMatchUserQunActivity.this.setRigthBG(R.drawable.more);
			    	    }
			       else
			       {
			    	   ActiveMatchUserQunActivity.this.setRightBtnVisible(false);
			       }
			} else {
				 Toast.makeText(ActiveMatchUserQunActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			// Drops the reference once the task has finished. onResume creates a new task each
			// time.
			guestManager = null;
		}

	}
}
