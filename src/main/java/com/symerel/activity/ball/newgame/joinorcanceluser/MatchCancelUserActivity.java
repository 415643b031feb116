/*
 * Lets the user pick members of a match from a list passed in by the caller and asks the server to
 * cancel their entries. The members come from the "ListMatchGuestBean" extra and the match id from
 * "MATCHID". Tapping a row toggles its checkbox. On confirm, getIds reads the adapter's static
 * selection map. If nothing is chosen a tip is shown; otherwise JoinEnter posts the
 * comma-separated user ids and closes the screen on status 0.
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
import com.symerel.android.common.entity.ListMatchGuestBean;
import com.symerel.android.common.entity.MatchMembersBean;
import com.symerel.android.common.params.JoinsEnterParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MatchCancelUserActivity extends BaseActivity {
	private MatchCancelUserAdapter adapter;
	private Context cxt;
	private List<MatchMembersBean> items = new ArrayList<MatchMembersBean>();
	private ListView mListView;
	private ImageLoader loader;
	private int matchId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.cancelApplyUser));
		addContentView(R.layout.alert_main);
		setRightBtnVisible(true);
		setRigthBG(R.drawable.comfirm_btn);
		// A missing extra yields match id 0, which is still sent with the request.
		matchId = getIntent().getIntExtra("MATCHID", 0);
		ListMatchGuestBean listGuestBean = (ListMatchGuestBean) getIntent()
				.getSerializableExtra("ListMatchGuestBean");
		// Only a non-empty list replaces the field, so items stays an empty list rather than null
		// when the extra is missing. init must run after this so the adapter receives the chosen
		// list.
		if (listGuestBean != null && listGuestBean.getItems() != null
				&& listGuestBean.getItems().size() > 0) {
			items = listGuestBean.getItems();
		}
		init();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row view carries the adapter's ViewHolder as its tag; the click only toggles
				// that checkbox and stores nothing in this activity.
				MatchCancelUserAdapter.ViewHolder holder = (MatchCancelUserAdapter.ViewHolder) view.getTag();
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
		mListView = (ListView) findViewById(R.id.mList);
		loader = new ImageLoader(cxt);
		adapter = new MatchCancelUserAdapter(cxt, items, loader);
		mListView.setAdapter(adapter);
	}

	/**
	 * Turns checked positions in the adapter's static position-to-checked map into user ids looked
	 * up in items. For example, positions 0 and 2 checked with user ids 11 and 15 give "11,15", in
	 * the map's iteration order. Returns "" when nothing is checked.
	 */
	private String getIds() {
		HashMap<Integer, Boolean> hm = MatchCancelUserAdapter.getIsSelected();
		Iterator<Integer> iter = hm.keySet().iterator();
		String menus = "";
		while (iter.hasNext()) {
			Integer key = iter.next();
			if (hm.get(key)) {
				menus += items.get(key).getUser_id();
				menus += ",";
			}
		}
		// Removes the single trailing comma. It is skipped for "", where lastIndexOf would give
		// -1.
		if (!menus.equals("")) {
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
		// This call is only an emptiness check; JoinEnter builds the string again when it is
		// constructed.
		if (getIds().equals("")) {
			Toast.makeText(cxt, getString(R.string.cancelApplyTip),
					Toast.LENGTH_SHORT).show();
		} else {
			new JoinEnter().execute();
		}
	}

	class JoinEnter extends AsyncTask<JoinsEnterParam, Void, BaseBean> {
		/**
		 * The initializer runs when the task is created on the UI thread, so doInBackground sends
		 * the selection as it stood at the click.
		 */
		private final String ids = getIds();

		@Override
		protected BaseBean doInBackground(JoinsEnterParam... params) {
			JoinsEnterParam param = new JoinsEnterParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setJoins_id(ids);
			param.setMatch_id(matchId);
			return new TeamApi().joinsCancel(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Status 0 counts as success and closes this screen; any other status shows the
			// server's error text and leaves the screen open.
			if (result.getStatus() == 0) {
				((Activity) cxt).finish();
			} else {
				Toast.makeText(MatchCancelUserActivity.this, result.getErrmsg(),
						Toast.LENGTH_SHORT).show();
			}
		}

	}
}
