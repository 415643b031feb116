/*
 * Lets a manager tick members of an activity and withdraw their registrations in one request.
 * onCreate reads the activity id, an optional type and the current member list from the launching
 * intent, then builds the list through init and makes each row tap flip that row's checkbox. The
 * confirm button in rightNavClick reads the ticked rows through getIds. When at least one is
 * ticked it starts JoinEnter, which sends the comma-joined user ids on a background thread and
 * closes the screen on success.
 */
package com.symerel.activity.ball.appoint.joinorcanceluser;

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
import com.symerel.android.common.entity.ActiveUserBean;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.params.ActivteBatchEnterParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ActiveMatchCancelUserBallActivity extends BaseActivity {
	private ListView mListView; 
	private MatchCancelUserAdapter adapter;
	private int active_id;//活动Id
	/**
	 * Only "qun" selects the group API in JoinEnter; any other value, including null when the
	 * launcher sends no type, uses the team API.
	 */
	private String mType;
	/**
	 * Starts as an empty list so the adapter has data even when no member bean arrives.
	 */
	private List<ActiveMemberJoinBean> items = new ArrayList<ActiveMemberJoinBean>();
	private ImageLoader loader;
	private Context cxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.setTitle(getResources().getString(R.string.cancelApplyUser));
		addContentView(R.layout.alert_main);
		
		setRightBtnVisible(true);
		setRigthBG(R.drawable.comfirm_btn);
		active_id = getIntent().getIntExtra("active_id", 0);
		mType = getIntent().getStringExtra("type");
		ActiveUserBean lmub=(ActiveUserBean) getIntent().getSerializableExtra("ActiveUserBean");
		// The list is replaced only when the passed bean holds at least one member; otherwise the
		// empty list from the field stays.
		if(lmub!=null){
			if(lmub.getItems()!=null&&lmub.getItems().size()>0)
			    items = lmub.getItems();
		}
		init();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row view's tag is expected to be the adapter's ViewHolder, whose checkbox is
				// flipped on every tap.
				MatchCancelUserAdapter.ViewHolder holder = (MatchCancelUserAdapter.ViewHolder) arg1.getTag(); 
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

		mListView = (ListView) findViewById(R.id.mList);
		loader = new ImageLoader(cxt);
		adapter = new MatchCancelUserAdapter(cxt, items,loader);
		mListView.setAdapter(adapter);
	}
	
	
    /**
     * Builds the comma-separated user ids of ticked rows from the adapter's static selection map,
     * using each key whose value is true as an index into items. Example: keys 0 and 2 ticked,
     * with user ids 11 and 15, give "11,15,", which the trim turns into "11,15". With nothing
     * ticked it returns the empty string.
     */
    private String getIds(){
        HashMap<Integer,Boolean> hm=MatchCancelUserAdapter.getIsSelected();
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
		// An empty id string means nothing is ticked, so a hint is shown and no request is sent.
		if(getIds().equals("")){
			Toast.makeText(cxt, getString(R.string.cancelApplyTip), Toast.LENGTH_SHORT).show();
		}else{
			// The empty parameter array is ignored; doInBackground builds its own request from the
			// activity's fields.
			new JoinEnter().execute(new ActivteBatchEnterParam[0]);
		}
	}

   
   class JoinEnter extends AsyncTask<ActivteBatchEnterParam, Void, BaseBean> {
           // Read on the UI thread when the task is created in rightNavClick.
           private final String ids = getIds();
       
           @Override
           protected BaseBean doInBackground(ActivteBatchEnterParam... params) {
                   ActivteBatchEnterParam param = new ActivteBatchEnterParam(Constants.LOGIN_USER.getLogin_token());
                   param.setJoins_id(ids);
                   param.setActive_id(active_id);
                   return "qun".equals(mType) ? new GroupApi().activeCancel(param) : new TeamApi().activeCancel(param);
           }
           
           @Override
           protected void onPostExecute(BaseBean result) {
                   // Status 0 counts as success and closes the screen; any other status shows the
                   // server's error text and leaves the ticks as they are.
                   if(result.getStatus() == 0) {
                       finish();
                   } else {
                           Toast.makeText(ActiveMatchCancelUserBallActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
                   }
           }
   };
}
