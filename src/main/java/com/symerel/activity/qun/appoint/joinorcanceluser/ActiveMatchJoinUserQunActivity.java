/*
 * Lets the user tick members who have not yet signed up for an activity and add them in one
 * request. On creation, MatchUser fetches those members through GroupApi.waitJoins, and an empty
 * MatchJoinUserAdapter stands in until the result arrives. Tapping a row toggles its checkbox. On
 * confirm, getIds builds a comma-separated id string from the adapter's static selection map, and
 * JoinEnter sends it with the activity id to GroupApi.activeJoins. The screen closes on success.
 */
package com.symerel.activity.qun.appoint.joinorcanceluser;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.ball.appoint.joinorcanceluser.MatchJoinUserAdapter;
import com.symerel.activity.BaseActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.ActiveMemberJoinBean;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListActiveMembersBean;
import com.symerel.android.common.params.ActivteBatchEnterParam;
import com.symerel.android.common.params.JoinsEnterParam;
import com.symerel.android.common.params.UserEnterParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 添加参加
 * 
 *
 */
public class ActiveMatchJoinUserQunActivity extends BaseActivity {
	private List<ActiveMemberJoinBean> items = new ArrayList<ActiveMemberJoinBean>();
	private Context cxt;
	private ListView mListView;
	private ImageLoader loader;
	private int active_id;
    private MatchUser guestManager;
	private MatchJoinUserAdapter adapter;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	super.setTitle(getResources().getString(R.string.unApplyUsers));
	addContentView(R.layout.alert_main);
	setRightBtnVisible(true);
	setRigthBG(R.drawable.comfirm_btn);
	active_id=getIntent().getIntExtra("active_id", 0);
	init();
	// The load runs once in onCreate, after init has set up the list. onPostExecute therefore
	// always finds mListView ready to take a new adapter.
	guestManager = new MatchUser();
	guestManager.execute();
	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {
				MatchJoinUserAdapter.ViewHolder holder = (MatchJoinUserAdapter.ViewHolder) view.getTag();
			// 改变CheckBox的状态
				holder.item_cb.toggle();
			}
		});
}
	protected void onResume() {
		super.onResume();
	};
private void init()
{
	cxt = this;
	// Starts from an empty list so the ListView has a working adapter while the request is still
	// running.
	items = new ArrayList<ActiveMemberJoinBean>();
	mListView = (ListView) findViewById(R.id.mList);
	loader = new ImageLoader(cxt);
	adapter = new MatchJoinUserAdapter(cxt, items,
			loader);
	mListView.setAdapter(adapter);
}
/**得到选择id**/
private String getIds(){
	   String menus="";
	   // Keys in the static selection map are used as positions into items. For example, true
	   // entries at keys 1 and 3 with user ids 7 and 12 give "7,12," before trimming. The order
	   // follows the map's key iteration.
	   HashMap<Integer, Boolean> hm = MatchJoinUserAdapter.getIsSelected();
	   Iterator<Integer> iter = hm.keySet().iterator();
	    while (iter.hasNext()) {
	        Integer key = iter.next();
	        if(hm.get(key)){
	        	menus+=items.get(key).getUser_id();
	        	menus+=",";
	        }
	    }
	    // Removes the final comma, so "7,12," becomes "7,12". With no selection, an empty string
	    // is returned.
	    if(!menus.equals("")){
	    	menus=menus.substring(0, menus.lastIndexOf(","));
	    }
	    return menus;
}
	@Override
	public void leftNavClick() {
		finish();
	}	
	@Override
	public void rightNavClick() {
		// No ticked rows gives an empty string, which shows the add tip instead of starting the
		// request.
		if(getIds().equals("")){
			Toast.makeText(cxt, getString(R.string.addApplyTip), Toast.LENGTH_SHORT).show();
		}
		else{
			new JoinEnter().execute();
		}
	}
	class JoinEnter extends AsyncTask<JoinsEnterParam, Void, BaseBean> {
		private final String ids = getIds();
		@Override
		protected BaseBean doInBackground(JoinsEnterParam... params) {
			// Reuses the batch parameter. joins_id carries the selected user ids, and the
			// selection is the one taken when the button was pressed.
			ActivteBatchEnterParam param = new ActivteBatchEnterParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setJoins_id(ids);
			param.setActive_id(active_id);
			// The request is sent through activeJoins, the join endpoint, rather than the
			// activeCancel call used by the cancel screen.
			BaseBean enterInfo = new GroupApi().activeJoins(param);
			return enterInfo;
		}
		/**
		 * Status 0 finishes this screen. Any other status leaves the selection in place and shows
		 * the server's errmsg.
		 */
		@Override
		protected void onPostExecute(BaseBean result) {
			// 返回结果
			if (result.getStatus() == 0) {
				 ((Activity) cxt).finish();
			} else {
				Toast.makeText(ActiveMatchJoinUserQunActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	// 加载未报名用户
	class MatchUser extends AsyncTask<Void, Void, ListActiveMembersBean> {
		@Override
		protected ListActiveMembersBean doInBackground(Void... params) {
			UserEnterParam param = new UserEnterParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setActive_id(active_id);
			ListActiveMembersBean lmtb = new GroupApi()
					.waitJoins(param);
			return lmtb;
		}

		@Override
		protected void onPostExecute(ListActiveMembersBean result) {
			if (result.getStatus() == 0) {
				items = result.getItems();
				loader = new ImageLoader(cxt);
				// The adapter is only replaced when members were returned. With none, the empty
				// adapter from init stays on screen, but items now refers to the server's list,
				// which may be null or empty.
				if (items != null && items.size() > 0) {
					adapter = new MatchJoinUserAdapter(cxt, items,
							loader);
					mListView.setAdapter(adapter);
				} 
			} else {
				Toast.makeText(ActiveMatchJoinUserQunActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			// Releases the finished task. It is not run again after onCreate.
			guestManager = null;
		}

	}
}
