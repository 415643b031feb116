/*
 * Lets the user tick members passed in through the intent and sends their user ids to the server
 * to cancel their place in the match. onCreate reads the match id and the member list, and init
 * binds that list to the adapter. Row taps toggle each row's checkbox. The confirm button turns
 * the adapter's selection map into a comma list through getIds. If any member is chosen, JoinEnter
 * calls joinsCancel off the UI thread and closes the screen when the status is 0.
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
import com.symerel.activity.ball.newgame.joinorcanceluser.MatchCancelUserAdapter;
import com.symerel.activity.BaseActivity;
import com.symerel.android.api.GroupApi;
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

/**
 * 取消用户
 */
public class MatchCancelUserQunActivity extends BaseActivity {
	private ListView mListView;
	private ImageLoader loader;
	private MatchCancelUserAdapter adapter;
	private int matchId;
	private Context cxt;
	/**
	 * Starts empty so the adapter has a list even when the intent carries no members; it is
	 * replaced only by a non-empty list.
	 */
	private List<MatchMembersBean> items = new ArrayList<MatchMembersBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.cancelApplyUser));
		addContentView(R.layout.alert_main);
		setRightBtnVisible(true);
		setRigthBG(R.drawable.comfirm_btn);
		// Falls back to 0 when the extra is absent.
		matchId = getIntent().getIntExtra("MATCHID", 0);
		ListMatchGuestBean lmub = (ListMatchGuestBean) getIntent()
				.getSerializableExtra("ListMatchGuestBean");
		if (lmub != null && lmub.getItems() != null && lmub.getItems().size() > 0) {
			items = lmub.getItems();
		}
	 
		init();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Each row carries the adapter's ViewHolder as its tag, so a tap toggles that
				// row's checkbox rather than the ListView's own selection.
				MatchCancelUserAdapter.ViewHolder holder = (MatchCancelUserAdapter.ViewHolder) arg1.getTag();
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
	 * Builds the id list from the adapter's static position-to-checked map, where each key is a
	 * position in items. For example, {0:true, 1:false, 2:true} with user ids 11 and 15 at
	 * positions 0 and 2 gives "11,15". The order follows HashMap iteration, and the result is ""
	 * when nothing is checked.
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
		// Cuts the trailing comma; this is skipped for the empty string, where lastIndexOf would
		// give -1.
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
			Toast.makeText(cxt, getString(R.string.cancelApplyTip), Toast.LENGTH_SHORT).show();
		} else {
			new JoinEnter().execute();
		}
	}

	class JoinEnter extends AsyncTask<JoinsEnterParam, Void, BaseBean> {
		private final String ids = getIds();
		@Override
		protected BaseBean doInBackground(JoinsEnterParam... params) {
			JoinsEnterParam param = new JoinsEnterParam(
					Constants.LOGIN_USER.getLogin_token());
			// The ids are taken on the UI thread when the task starts, so the selection at the
			// button press is what gets sent.
			param.setJoins_id(ids);
			param.setMatch_id(matchId);
			return new GroupApi().joinsCancel(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Status 0 means success; otherwise the server's message is shown and the screen stays
			// open.
			if (result.getStatus() == 0) {
				((Activity) cxt).finish();
			} else {
				Toast.makeText(MatchCancelUserQunActivity.this,
						result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
