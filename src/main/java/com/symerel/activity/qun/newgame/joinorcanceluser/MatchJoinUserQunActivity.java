/*
 * Loads the match's members from the server and lets the user tick the ones to add to the match.
 * onCreate binds an empty list, then starts MatchUser, which fetches members through matchJoins
 * and swaps in a new adapter on success. Taps toggle each row's checkbox. The confirm button
 * collects the ticked user ids through getIds and, if there are any, runs JoinEnter, which calls
 * joinsEnter and closes the screen on status 0. The items field is shared: MatchUser replaces it,
 * and getIds indexes into it by the adapter's selection positions.
 */
package com.symerel.activity.qun.newgame.joinorcanceluser;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.ball.newgame.joinorcanceluser.MatchJoinUserAdapter;
import com.symerel.activity.BaseActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListGroupBean;
import com.symerel.android.common.entity.MatchMembersBean;
import com.symerel.android.common.params.JoinsEnterParam;
import com.symerel.android.common.params.UserApplyParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 添加用户
 */
public class MatchJoinUserQunActivity extends BaseActivity {
	private ListView mListView;
	private ImageLoader loader;
	private MatchJoinUserAdapter adapter;
	private int matchId;
	private Context cxt;
	private List<MatchMembersBean> items = new ArrayList<MatchMembersBean>();
	/**
	 * Holds the load task while it runs; onPostExecute sets it back to null.
	 */
	private MatchUser guestManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.unApplyUsers));
		addContentView(R.layout.alert_main);
		setRightBtnVisible(true);
		setRigthBG(R.drawable.comfirm_btn);
		matchId = getIntent().getIntExtra("MATCHID", 0);
		init();
		guestManager = new MatchUser();
		guestManager.execute();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				MatchJoinUserAdapter.ViewHolder holder = (MatchJoinUserAdapter.ViewHolder) arg1.getTag();
				holder.item_cb.toggle();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void init() {
		cxt = this;
		// Gives the ListView an adapter over an empty list before the server answers.
		items = new ArrayList<MatchMembersBean>();
		mListView = (ListView) findViewById(R.id.mList);
		loader = new ImageLoader(cxt);
		adapter = new MatchJoinUserAdapter(cxt, items, loader);
		mListView.setAdapter(adapter);
	}

	/**
	 * Looks up each position whose value in the adapter's static map is true in items and joins
	 * the user ids with commas. For example, positions 1 and 3 holding ids 8 and 21 give "8,21".
	 * Returns "" when none are ticked.
	 */
	private String getIds() {
		HashMap<Integer, Boolean> hm = MatchJoinUserAdapter.getIsSelected();
		Iterator<Integer> iter = hm.keySet().iterator();
		String menus = "";
		while (iter.hasNext()) {
			Integer key = iter.next();
			if (hm.get(key)) {
				menus += items.get(key).getUser_id();
				menus += ",";
			}
		}
		if (!menus.equals(""))
			menus = menus.substring(0, menus.lastIndexOf(","));
		return menus;
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		if (getIds().equals("")) {
			Toast.makeText(cxt, getString(R.string.addApplyTip), Toast.LENGTH_SHORT).show();
		} else {
			new JoinEnter().execute();
		}
	}

	class JoinEnter extends AsyncTask<JoinsEnterParam, Void, BaseBean> {
		/**
		 * This field initialiser runs on the UI thread when the task object is created, so the ids
		 * sent are the ones ticked when the button was pressed.
		 */
		private final String ids = getIds();
		@Override
		protected BaseBean doInBackground(JoinsEnterParam... params) {
			JoinsEnterParam param = new JoinsEnterParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setJoins_id(ids);
			param.setMatch_id(matchId);
			return new GroupApi().joinsEnter(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// On status 0 the screen closes; otherwise the server's error text is shown and the
			// selection stays.
			if (result.getStatus() == 0) {
				((Activity) cxt).finish();
			} else {
				Toast.makeText(MatchJoinUserQunActivity.this,
						result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	class MatchUser extends AsyncTask<Void, Void, ListGroupBean> {
		@Override
		protected ListGroupBean doInBackground(Void... params) {
			UserApplyParam param = new UserApplyParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchId);
			return new GroupApi().matchJoins(param);
		}

		@Override
		protected void onPostExecute(ListGroupBean result) {
			if (result.getStatus() == 0) {
				// items takes the result even when it is empty or null, while the adapter is only
				// replaced for a non-empty list.
				items = result.getItems();
				loader = new ImageLoader(cxt);
				if (items != null && items.size() > 0) {
					// A new adapter is built because the one from init wraps the earlier list
					// object.
					adapter = new MatchJoinUserAdapter(cxt, items, loader);
					mListView.setAdapter(adapter);
				}
			} else {
				Toast.makeText(MatchJoinUserQunActivity.this,
						result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			// Runs on both success and failure.
			guestManager = null;
		}
	}

}
