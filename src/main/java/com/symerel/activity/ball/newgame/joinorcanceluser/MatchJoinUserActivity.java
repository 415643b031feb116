/*
 * Loads the users who can still be added to a match, lets the user tick some, and sends their ids
 * to the server to enter them. The list starts empty with an adapter attached. MatchUser then
 * fetches the candidates for "MATCHID" and swaps in a new adapter over the returned list. On
 * confirm, getIds maps the adapter's static selection to user ids from that list. JoinEnter posts
 * them, finishing the screen on status 0 or showing the server error otherwise.
 */
package com.symerel.activity.ball.newgame.joinorcanceluser;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.android.api.TeamApi;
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
 * 添加报名用户
 */
public class MatchJoinUserActivity extends BaseActivity {
	private MatchJoinUserAdapter adapter;
	private Context cxt;

	private List<MatchMembersBean> items = new ArrayList<MatchMembersBean>();
	private ListView mListView;
	private ImageLoader loader;
	private MatchUser guestManager;
	private int matchId;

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
		// The screen shows an empty list until this task replaces the adapter with the loaded
		// candidates.
		guestManager.execute();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row's ViewHolder is stored as the view tag; toggling its checkbox is the
				// only effect of a tap here.
				MatchJoinUserAdapter.ViewHolder holder = (MatchJoinUserAdapter.ViewHolder) view.getTag();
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
		// Starting from an empty list lets the adapter be attached before the server reply
		// arrives.
		items = new ArrayList<MatchMembersBean>();
		mListView = (ListView) findViewById(R.id.mList);
		loader = new ImageLoader(cxt);
		adapter = new MatchJoinUserAdapter(cxt, items, loader);
		mListView.setAdapter(adapter);
	}

	/**
	 * Reads checked positions from the adapter's static map and looks up each one's user id in
	 * items, which by now holds the list MatchUser loaded. For example, positions 1 and 3 with
	 * user ids 8 and 21 give "8,21"; nothing checked gives "".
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

		if (!menus.equals("")) {
			// Drops the trailing comma left by the loop; guarded so an empty string is not cut
			// with index -1.
			menus = menus.substring(0, menus.lastIndexOf(","));
		}
		return menus;
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		// The empty check here recomputes the ids; JoinEnter computes them once more when
		// constructed.
		if (getIds().equals("")) {
			Toast.makeText(cxt, getString(R.string.addApplyTip),
					Toast.LENGTH_SHORT).show();
		} else {
			new JoinEnter().execute();
		}
	}

	class JoinEnter extends AsyncTask<JoinsEnterParam, Void, BaseBean> {
		/**
		 * Captured on the UI thread when the task is created, so the background request uses the
		 * selection from the moment of the click.
		 */
		private final String ids = getIds();

		@Override
		protected BaseBean doInBackground(JoinsEnterParam... params) {
			JoinsEnterParam param = new JoinsEnterParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setJoins_id(ids);
			param.setMatch_id(matchId);
			// Same request shape as the cancel screen, but sent to joinsEnter to add the users.
			return new TeamApi().joinsEnter(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			if (result.getStatus() == 0) {
				((Activity) cxt).finish();
			} else {
				Toast.makeText(MatchJoinUserActivity.this, result.getErrmsg(),
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 加载比赛可添加的用户
	 * */
	class MatchUser extends AsyncTask<Void, Void, ListGroupBean> {

		@Override
		protected ListGroupBean doInBackground(Void... params) {
			UserApplyParam param = new UserApplyParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchId);
			return new TeamApi().matchJoins(param);
		}

		@Override
		protected void onPostExecute(ListGroupBean result) {
			if (result.getStatus() == 0) {
				// items is replaced by whatever the reply holds, while the adapter is rebuilt only
				// for a non-empty list. An empty reply therefore keeps showing the initial empty
				// adapter.
				items = result.getItems();
				loader = new ImageLoader(cxt);
				if (items != null && items.size() > 0) {
					adapter = new MatchJoinUserAdapter(cxt, items, loader);
					mListView.setAdapter(adapter);
				}
			} else {
				// A non-zero status shows the server's message and leaves the empty list in place.
				Toast.makeText(MatchJoinUserActivity.this, result.getErrmsg(),
						Toast.LENGTH_SHORT).show();
			}
			// The reference is cleared once loading finishes, whether it succeeded or not.
			guestManager = null;
		}
	}
}
