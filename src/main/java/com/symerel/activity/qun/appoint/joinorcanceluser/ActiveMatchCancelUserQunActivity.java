/*
 * Lets the user tick signed-up members of an activity and cancel their sign-ups in one request.
 * The member list arrives in the "ActiveUserBean" extra and is shown through
 * MatchCancelUserAdapter. Tapping a row toggles its checkbox. On confirm, getIds reads the
 * adapter's static selection map to build a comma-separated id string, and JoinEnter sends it to
 * GroupApi.activeCancel. The screen closes on success.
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
import com.symerel.activity.ball.appoint.joinorcanceluser.MatchCancelUserAdapter;
import com.symerel.activity.BaseActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.ActiveMemberJoinBean;
import com.symerel.android.common.entity.ActiveUserBean;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.params.ActivteBatchEnterParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 取消报名
 * 
 *
 */
public class ActiveMatchCancelUserQunActivity extends BaseActivity {
	private List<ActiveMemberJoinBean> items = new ArrayList<ActiveMemberJoinBean>();
	private Context cxt;
	private ListView mListView;
	private ImageLoader loader;
	private int active_id;
	private MatchCancelUserAdapter adapter;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	super.setTitle(getResources().getString(R.string.cancelApplyUser));
	addContentView(R.layout.alert_main);
	setRightBtnVisible(true);
	setRigthBG(R.drawable.comfirm_btn);
	active_id=getIntent().getIntExtra("active_id", 0);
	// Items are only replaced when the extra holds at least one member. A missing, null or empty
	// list leaves the empty ArrayList created with the field.
	ActiveUserBean lmub=(ActiveUserBean) getIntent().getSerializableExtra("ActiveUserBean");
	if(lmub!=null&&lmub.getItems()!=null&&lmub.getItems().size()>0){
		items=lmub.getItems();
	}
	init();
	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {
				// The holder comes from the tapped row's tag, which the adapter is expected to
				// set. Toggling its checkbox is how a row gets selected.
				MatchCancelUserAdapter.ViewHolder holder = (MatchCancelUserAdapter.ViewHolder) view.getTag();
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
	mListView = (ListView) findViewById(R.id.mList);
	loader = new ImageLoader(cxt);
	adapter = new MatchCancelUserAdapter(cxt, items,
			loader);
	mListView.setAdapter(adapter);
}
/**得到选择id**/
private String getIds(){	
	   String menus="";
	   // The selection map is static on the adapter class, and its integer keys are used as
	   // positions into items. For example, if keys 0 and 2 are true and their user ids are 5 and
	   // 9, the string grows to "5,9,". The ids follow the map's key order, not the screen order.
	   HashMap<Integer, Boolean> hm = MatchCancelUserAdapter.getIsSelected();
	   Iterator<Integer> iter = hm.keySet().iterator();
	    while (iter.hasNext()) {
	        Integer key = iter.next();
	        if(hm.get(key)){
	        	menus+=items.get(key).getUser_id();
	        	menus+=",";
	        }
	    }
	    // Cuts off the trailing comma, so "5,9," becomes "5,9". When nothing is selected, the
	    // empty string is returned as it is.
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
		// An empty id string means no row is ticked, so only a tip is shown and no request is
		// sent.
		if(getIds().equals("")){
			Toast.makeText(cxt, getString(R.string.cancelApplyTip), Toast.LENGTH_SHORT).show();
		}
		else{
			new JoinEnter().execute();
		}
	}
	class JoinEnter extends AsyncTask<ActivteBatchEnterParam, Void, BaseBean> {
		private final String ids = getIds();
		@Override
		protected BaseBean doInBackground(ActivteBatchEnterParam... params) {
			ActivteBatchEnterParam param = new ActivteBatchEnterParam(
					Constants.LOGIN_USER.getLogin_token());
			// The ids are taken on the UI thread when the task starts, so ticks changed
			// after the button press are not included.
			param.setJoins_id(ids);
			param.setActive_id(active_id);
			BaseBean enterInfo = new GroupApi().activeCancel(param);
			return enterInfo;
		}

		/**
		 * Status 0 closes the screen, which returns to the list screen whose onResume reloads it.
		 * Any other status keeps the screen open and shows the server's message.
		 */
		@Override
		protected void onPostExecute(BaseBean result) {
			// 返回结果
			if (result.getStatus() == 0) {
				 ((Activity) cxt).finish();
			} else {
				Toast.makeText(ActiveMatchCancelUserQunActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
