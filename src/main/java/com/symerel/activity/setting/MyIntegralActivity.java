/*
 * Shows the logged-in user's points total. It is drawn first from the profile cached in the local
 * database, then on every resume from a background server fetch that redraws the total and
 * rewrites the cache. The back control finishes the activity, and the history row opens the
 * history screen for the current user.
 */
package com.symerel.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.UserProfileBean;
import com.symerel.android.common.params.UserProfileParam;
import com.symerel.android.database.UserProfileDao;
import com.symerel.http.provider.Constants;

public class MyIntegralActivity extends Activity {
	/**
	 * Holds the points total, despite its name.
	 */
	private TextView business;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myintegral);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		
		business=(TextView)findViewById(R.id.business);
		findViewById(R.id.history_integral).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent  = new Intent(getApplicationContext(),MyHistoryIntegralActivity.class);
				// The user id is passed as an Integer extra.
				intent.putExtra("user_id", Integer.valueOf(Constants.LOGIN_USER.getId()));
				startActivity(intent);
			}
		});
		
		UserProfileDao dao = new UserProfileDao(this);
		UserProfileBean user = dao.queryUserById(Integer.valueOf(Constants.LOGIN_USER.getId()));
		setUserInfo(user);
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		new GetUserProfile().execute(new UserProfileParam(
    			Constants.LOGIN_USER.getLogin_token(), Integer.valueOf(Constants.LOGIN_USER
						.getId())));
	}



	protected void setUserInfo(UserProfileBean user){
		if(user!=null){
			// Appends a unit suffix to the number; a null profile leaves the text unchanged.
			business.setText(user.getIntegral()+"分");
		}
	}
	
	public class GetUserProfile extends AsyncTask<UserProfileParam, Void, UserProfileBean> {

	    	@Override
	    	protected void onPostExecute(UserProfileBean result) {
	    		if(result.getStatus()==0){
	    			// Skips the view update once the activity is closing, but the cache is still
	    			// updated below.
	    			if(!isFinishing()){
	    				setUserInfo(result);
	    			}
	    			UserProfileDao dao = new UserProfileDao(getApplicationContext());
	    			dao.insertOrUpdate(result);
	    		}
	    	}
	    	@Override
	    	protected UserProfileBean doInBackground(UserProfileParam... params) {
	    		return new UserApi().profile(params[0]);
	    	}
	    }
}
