/*
 * Shows the logged-in user's settings screen: nickname, points, grade title and avatar, plus rows
 * that open other screens, clear the cache or log out. onCreate first fills the header from the
 * profile cached in UserProfileDao. Each onResume then starts two background tasks: one fetches a
 * fresh profile that redraws the header and refreshes that cache, and one stores the grade list in
 * GradeDao. Logging out clears stored login data, stops the version service and returns to the
 * home screen with a logout flag.
 */
package com.symerel.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.home.NewHomeActivity;
import com.symerel.android.api.CommonApi;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.ListGradeBean;
import com.symerel.android.common.entity.UserProfileBean;
import com.symerel.android.common.params.UserProfileParam;
import com.symerel.android.database.GradeDao;
import com.symerel.android.database.UserProfileDao;
import com.symerel.android.service.VersionPostService;
import com.symerel.http.provider.Constants;
import com.symerel.util.FileTool;
import com.symerel.util.ImageLoader;
import com.symerel.util.MSharePreference;

import java.io.File;

public class SettingMainActivity extends BaseActivity {
	private Button exit_sys;
	private TextView share_open_area_notice;
	private TextView integral;
	private TextView grade;
	private ImageView headView;
	private ImageLoader imageLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.symeRel));
		addContentView(R.layout.setting);
		// Created before setUserInfo is called below, because setUserInfo uses it to draw the
		// avatar.
		imageLoader=new ImageLoader(this);
		exit_sys = (Button) findViewById(R.id.exit_sys);
		exit_sys.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Local state is torn down first. The home screen is then launched with the
				// cmd_logout extra, and this screen finishes so it is not left on the back stack.
				MSharePreference.logout(getApplicationContext());
				VersionPostService.exitService(getApplicationContext());
				
				Intent intent = new Intent(getApplicationContext(), NewHomeActivity.class);
				// 当SingleTop、SingleTask启动模式的activity请求下来时，调用它们的onNewIntent方法
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("cmd_logout", true);
				startActivity(intent);
				finish();
			}
		});
		
		
		headView=(ImageView) findViewById(R.id.headView);
		share_open_area_notice=(TextView) findViewById(R.id.share_open_area_notice);
		integral=(TextView) findViewById(R.id.integral);
		grade=(TextView) findViewById(R.id.grade);
		final UserProfileDao userDao = new UserProfileDao(SettingMainActivity.this);
		// Reads the cached profile of the logged-in user so the header has content at once;
		// onResume later replaces it with the network copy. If the lookup yields null, setUserInfo
		// leaves the views unchanged.
		final UserProfileBean temp = userDao.queryUserById(Integer.valueOf(com.symerel.http.provider.Constants.LOGIN_USER.getId()));
		setUserInfo(temp);
		findViewById(R.id.header_view).setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Long-pressing the header copies the file named by the "log_file" system property
				// to the storage root as symerel.log. Nothing happens without mounted external
				// storage, and copy failures are only logged.
				String path=System.getProperty("log_file");
				boolean sdCardExist=Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
				if(sdCardExist){
					File localPath = Environment.getExternalStorageDirectory();
					try {
						FileTool.copyFile2(path, localPath + File.separator+"symerel.log");
						Log.e("Symerel", "copy log finish == "+path+" to "+localPath + File.separator+"symerel.log");
					} catch (Exception e) {
						Log.e("Symerel", "", e);
					}
				}
				
			return true;
			}
		});
		
	}
	
	/**
	 * A null profile is ignored. Points get the suffix 分, so 120 shows as 120分, and defaultheader
	 * is passed as the fallback image for the avatar.
	 */
	protected void setUserInfo(UserProfileBean profile) {
		if (null != profile) {
			share_open_area_notice.setText(profile.getNick());
			integral.setText(profile.getIntegral() + "分");
			grade.setText(profile.getGrade_title());
			imageLoader.displayShareImage(profile.getAvatar(), headView,
					R.drawable.defaultheader);
		}
	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on creation, so coming back from the profile or grade
		// screens refreshes the header. The request carries the login token and the numeric user
		// id.
		new GetUserProfile().execute(new UserProfileParam[]{
				new UserProfileParam(Constants.LOGIN_USER.getLogin_token(),Integer.valueOf(Constants.LOGIN_USER.getId()))
		});
		new GradeTask().execute();
	}
	
	/**
	 * On status 0 the fetched grade items are written into the local grade table; any other status
	 * leaves the table as it is.
	 */
	private class GradeTask extends AsyncTask<Void, Void, ListGradeBean>{

		@Override
		protected void onPostExecute(ListGradeBean result) {
			if(result.getStatus()==0){
				new GradeDao(getApplicationContext()).insertOrUpdates(result.getItems());
			}
		}

		@Override
		protected ListGradeBean doInBackground(Void... arg0) {
			return new CommonApi().grade();
		}
		
	}
	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		
	}
	/**
	 * Dispatches by view id: five rows open their own screens, clearLay asks for confirmation
	 * first, and unknown ids are ignored.
	 */
	public void doClick(View v){
		switch (v.getId()) {
		case R.id.headerLay:{
			Intent intent=new Intent(this, MyInfoAcitivity.class);
			startActivity(intent);
			break;
		}
		case R.id.myPointsLay:{
			Intent intent=new Intent(this, MyIntegralActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.clearLay:{
			clearCache();
			break;
		}
		case R.id.rankLay:{
			Intent intent=new Intent(this, MyGradeActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.aboatLay:{
			Intent intent=new Intent(this, AboutActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.protocolLay:{
			Intent intent = new Intent(this,ProtocolActivity.class);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}
	/**
	 * The button set as positive is labelled cancel and only dismisses the dialog; the negative
	 * button, labelled enter, starts ClearCacheTask.
	 */
	private void clearCache(){
		new AlertDialog.Builder(this)
		.setTitle("提示")
		.setMessage(R.string.conf_clear_cache)
		.setIcon(R.drawable.logo)
		.setPositiveButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(
					DialogInterface dialog,int whichButton) {
				dialog.dismiss();
			}
		})
		.setNegativeButton(R.string.enter,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(
					DialogInterface dialog,int whichButton) {
				new ClearCacheTask().execute();
				dialog.dismiss();
			}
		}).show();
	}
	/**
	 * Waits 1.5 seconds on a background thread and then shows the cache-cleared toast on the UI
	 * thread. An interrupt only prints the stack trace, and the task still returns true.
	 */
	public class ClearCacheTask extends AsyncTask<Void, Void, Boolean>{
		@Override
		protected Boolean doInBackground(Void... arg0) {
			try {
				Thread.sleep(1500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			Toast.makeText(getApplicationContext(), R.string.clear_cache_c, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Only params[0] is used. On status 0 the header is redrawn unless the activity is finishing,
	 * and the result is written to the local cache in either case.
	 */
	public class GetUserProfile extends AsyncTask<UserProfileParam, Void, UserProfileBean>{

		@Override
		protected UserProfileBean doInBackground(UserProfileParam... params) {
			return new UserApi().profile(params[0]);
		}
		
		@Override
		protected void onPostExecute(UserProfileBean result) {
			if(result.getStatus()==0){
				if(!SettingMainActivity.this.isFinishing()){
					setUserInfo(result);
				}
				new UserProfileDao(getApplicationContext()).insertOrUpdate(result);
			}
		}
	}
}
