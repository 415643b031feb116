/*
 * Lets a manager tick people waiting to join an activity and admit them in one request. onCreate
 * reads the activity id and type, sets up an empty list through init, then starts MatchUser to
 * fetch the waiting members and swap in a filled adapter. Row taps flip each row's checkbox. The
 * confirm button checks getIds and starts JoinEnter, which posts the ticked user ids and closes
 * the screen on success. MatchUser replaces items and getIds indexes into it, so ticks refer to
 * positions in the latest loaded list.
 */
package com.symerel.activity.ball.appoint.joinorcanceluser;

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
import com.symerel.android.api.GroupApi;
import com.symerel.android.api.TeamApi;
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

public class ActiveMatchJoinUserBallActivity extends BaseActivity {
	private ListView mListView; 
	private MatchJoinUserAdapter adapter;
	private int active_id;//活动Id
	private List<ActiveMemberJoinBean> items = new ArrayList<ActiveMemberJoinBean>();
	private ImageLoader loader;
	private Context cxt;
	/**
	 * Only "team" selects the team API in both tasks; any other value, including null, uses the
	 * group API.
	 */
	private String mType;
	/**
	 * Holds the running load task and is set back to null when the task finishes.
	 */
	private MatchUser guestManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.setTitle(getResources().getString(R.string.unApplyUsers));
		addContentView(R.layout.alert_main);
		
		setRightBtnVisible(true);
		setRigthBG(R.drawable.comfirm_btn);
		active_id = getIntent().getIntExtra("active_id", 0);
		mType = getIntent().getStringExtra("type");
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
	
	private void init(){
		this.cxt = this;
		// A fresh empty list backs the first adapter, so the screen shows no rows until MatchUser
		// returns.
		items = new ArrayList<ActiveMemberJoinBean>();
		mListView = (ListView) findViewById(R.id.mList);
		loader = new ImageLoader(cxt);
		adapter = new MatchJoinUserAdapter(cxt, items,loader);
		mListView.setAdapter(adapter);
	}
	
	
	class MatchUser extends AsyncTask<Void, Void, ListActiveMembersBean>{

		@Override
		protected ListActiveMembersBean doInBackground(Void... params) {
			UserEnterParam param  = new UserEnterParam(Constants.LOGIN_USER.getLogin_token());
			param.setActive_id(active_id);
			return "team".equals(mType) ? new TeamApi().waitJoins(param):new GroupApi().waitJoins(param);
		}
		
		protected void onPostExecute(ListActiveMembersBean result) {
			if(0 == result.getStatus()){
				// items takes the new value even when it is null or empty, but the adapter is
				// replaced only for a non-empty result, so the previous adapter keeps showing
				// otherwise.
				items = result.getItems();
				loader = new ImageLoader(cxt);
				if(items != null && items.size() > 0){
				    adapter = new MatchJoinUserAdapter(cxt, items,loader);
				    mListView.setAdapter(adapter);
				}
			}else{
				// A non-zero status shows the server message and keeps the list as it was.
				Toast.makeText(ActiveMatchJoinUserBallActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			guestManager = null;
		}
	}
	
    /**
     * Joins ids the same way as the cancel screen. Keys that are true in MatchJoinUserAdapter's
     * static selection map index into items, and their user ids are joined with commas. Example:
     * rows 1 and 3 with ids 7 and 9 give "7,9".
     */
    private String getIds(){
        HashMap<Integer,Boolean> hm=MatchJoinUserAdapter.getIsSelected();
        Iterator<Integer> iter= hm.keySet().iterator();
        String menus="";
        while(iter.hasNext()){
        	Integer key=iter.next();
            if(hm.get(key)){
            	menus += items.get(key).getUser_id();
            	menus += ",";
            }
        }
        if(!menus.equals(""))
        	menus = menus.substring(0, menus.lastIndexOf(","));
        return menus;
    }
	
	
	@Override
	public void leftNavClick() {
		finish();
	}
	
	@Override
	public void rightNavClick() {
		// Nothing ticked means no request; a hint asks the user to choose someone.
		if(getIds().equals("")){
			Toast.makeText(cxt, getString(R.string.addApplyTip), Toast.LENGTH_SHORT).show();
		}else{
			new JoinEnter().execute(new JoinsEnterParam[0]);
		}
	}

   
   class JoinEnter extends AsyncTask<JoinsEnterParam, Void, BaseBean> {
           private String ids;

           @Override
           protected void onPreExecute() {
                   ids = getIds();
           }
       
           @Override
           protected BaseBean doInBackground(JoinsEnterParam... params) {
                   // The ids are taken on the UI thread when the task starts, so ticks changed
                   // after the button press are not included.
                   ActivteBatchEnterParam param = new ActivteBatchEnterParam(Constants.LOGIN_USER.getLogin_token());
                   param.setJoins_id(ids);
                   param.setActive_id(active_id);
                       return "team".equals(mType) ? new TeamApi().activeJoins(param) : new GroupApi().activeJoins(param);
           }
           
           @Override
           protected void onPostExecute(BaseBean result) {
                   // Success finishes the screen through cxt, which init set to this activity.
                   if(result.getStatus() == 0) {
                       ((Activity)cxt).finish();
                   } else {
                           Toast.makeText(ActiveMatchJoinUserBallActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
                   }
           }
   };
}
