/*
 * Entry screen that routes the user. When preferences say a user is logged in, onCreate restores
 * Constants.LOGIN_USER from the local database if this process has none, opens the home screen,
 * starts the message and notice services with that user's id and token, and finishes; otherwise it
 * stays on the layout with the login and register buttons. onNewIntent handles later requests:
 * CMD_TOLOGIN opens the login screen and CMD_HOME repeats the home-and-services step.
 */
package com.symerel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.symerel.R;
import com.symerel.activity.home.NewHomeActivity;
import com.symerel.activity.register.GetRegisterCodeActivity;
import com.symerel.android.database.UserDao;
import com.symerel.android.service.MessageService;
import com.symerel.android.service.NoticesService;
import com.symerel.http.provider.Constants;
import com.symerel.util.MSharePreference;

/**
 * 过程描述：软件启动页面,第一次会进入掉登录注册界面
 */
public class MainActivity extends Activity {
	
	public static final String CMD_HOME = "cmd_home";
	public static final String CMD_TOLOGIN = "cmd_tologin";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		//判断是否登录
        if(MSharePreference.isLogin(this)){
        	// A new process has no logged-in user yet: take the one saved at login.
        	if (Constants.LOGIN_USER == null) {
        		// The stored user id is parsed as an int, so a non-numeric value throws
        		// NumberFormatException here.
        		Constants.LOGIN_USER = new UserDao(this).queryUserById(Integer.parseInt(MSharePreference.getUserID(this)));
        	}
        	//去首页
          	Intent mainIntent = new Intent(this, NewHomeActivity.class);
        	startActivity(mainIntent); 
        	
        	//启动消息服务
        	MessageService.startService(this, Constants.LOGIN_USER.getIntId(), Constants.LOGIN_USER.getLogin_token());
        	
        	//启动检查公告的服务
        	NoticesService.startService(this,  Constants.LOGIN_USER.getLogin_token());
        	
        	// Finishing removes this routing screen, so Back from the home screen does not return
        	// to it.
        	this.finish();
        } 
	}
	
	
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.loginBtn:
			Intent login = new Intent(this, LoginActivity.class);
			startActivity(login);
			break;
		case R.id.registerBtn:
			Intent register = new Intent(this, GetRegisterCodeActivity.class);
			startActivity(register);
			break;
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// CMD_TOLOGIN is checked first and returns, so it wins when both extras are true.
		boolean toLogin = intent.getBooleanExtra(CMD_TOLOGIN, false);
		if (toLogin) {
			Intent login = new Intent(this, LoginActivity.class);
			startActivity(login);
			return;
		}
		
		boolean cmd_home = intent.getBooleanExtra(CMD_HOME, false);
		if (cmd_home) {
          	// Unlike onCreate, this branch does not reload the user, so Constants.LOGIN_USER must
          	// already be set when a CMD_HOME intent arrives.
          	Intent mainIntent = new Intent(this, NewHomeActivity.class);
        	startActivity(mainIntent); 
        	
        	//启动消息服务
        	MessageService.startService(this, Constants.LOGIN_USER.getIntId(), Constants.LOGIN_USER.getLogin_token());
        	
        	//启动检查公告的服务
        	NoticesService.startService(this,  Constants.LOGIN_USER.getLogin_token());
        	
        	this.finish();
		}
	}
}
