/*
 * Signs a user in: validate checks that account and password are filled and starts a LoginThread
 * with the area code, and the reply arrives on mHandler. On success the user is saved through
 * UserDao, the phone number is kept for prefilling the account field, Baidu push starts, and
 * MainActivity opens with CMD_HOME before this screen finishes. loginThread is the shared guard:
 * validate starts a thread only while it is null, and the handler clears it on every reply.
 */
package com.symerel.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.symerel.R;
import com.symerel.activity.location.LoginCountryActivity;
import com.symerel.activity.password.ForgottenPasswordOneActivity;
import com.symerel.activity.thread.LoginThread;
import com.symerel.android.database.UserDao;
import com.symerel.dto.UserBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.MSharePreference;
import com.symerel.util.ValidateTool;

/**
 * 
 * 过程描述 ：登陆
 */
public class LoginActivity extends BaseActivity {
	private Context cxt;
	
	private EditText name;
	private TextView areaCode;
	private EditText password;
	
	LoginThread loginThread = null;
	
	/**
	 * Message.what codes handled in mHandler: success, wrong account or password, and network
	 * failure.
	 */
	private static final int LOGIN_SUCCESS = 0;
	private static final int LOGIN_ERROR = 1;
	private static final int NET_ERROR = 2;
	
	private ProgressDialog progressDialog;
	
	//地区布局
	private LinearLayout localLay;
	 /**
	  * Built in a field initialiser with no Looper argument, so it is bound to the main thread's
	  * looper and handleMessage can touch views while the login itself runs on another thread.
	  */
	 private Handler mHandler = new Handler() {

	        @Override
	        public void handleMessage(Message msg) {
	        	//非常重要  设置为null才会继续执行
	        	loginThread = null;
	            switch (msg.what) {
	                case LOGIN_SUCCESS:
	                    
	                    progressDialog.dismiss();
	                    // On success the message carries the signed-in UserBean as obj.
	                    UserBean ub = (UserBean) msg.obj;
	                    
	                    //插入本地数据库
	                    insertLoginData(ub);
	                    
	                    //保存个人登录姓名
	                    MSharePreference.saveRenLogin(getApplicationContext(), ub.getPhone_number());
	                    
	                    //启动百度云推送
	                    PushManager.startWork(getApplicationContext(),
	                            0,
	                            CommonTool.getMetaValue(LoginActivity.this, "com.baidu.lbsapi.API_KEY"));
	                    
	                    Toast.makeText(cxt, getString(R.string.loginSucess), Toast.LENGTH_SHORT).show();
	                    // 跳转所有功能入口界面
	                    Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
	                    // MainActivity's onNewIntent reads CMD_HOME to open the home screen and
	                    // start the message and notice services; CLEAR_TOP removes the screens
	                    // stacked above MainActivity.
	                    mainIntent.putExtra(MainActivity.CMD_HOME, true);
	                    //关闭main以上的所有界面
	                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                    startActivity(mainIntent); 
	                    finish();
	                    break;
	                case LOGIN_ERROR:
	                    progressDialog.dismiss();
	                    Toast.makeText(cxt, getString(R.string.accountOrPassWordError),Toast.LENGTH_SHORT).show();
	                    break; 
	                case NET_ERROR:
	                	progressDialog.dismiss();
	                	Toast.makeText(cxt, getString(R.string.netError),Toast.LENGTH_SHORT).show();
	                    break;
	            }
	        }
	    };


	private void insertLoginData(UserBean ub) {
		UserDao userDao = new UserDao(cxt);
		userDao.insertOrUpdate(ub);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this runs ahead of
		// super.onCreate and addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.symeRel));
		setRightBtnVisible(true);
		setRigthBG(R.drawable.yes_btn);
		addContentView(R.layout.login);
		init();
	}
	
	/**
	 * 
	 * 过程描述：插入姓名
	 */
	public void setRenLogin(){
		name.setText(MSharePreference.getRenLogin(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//选择地区
		if (Constants.COUNTRY != null) {
			// Refreshed on every resume, so a country stored in Constants.COUNTRY while another
			// screen was in front shows once this screen returns.
			areaCode.setText(Constants.COUNTRY.getTitle());
		}
	}

	private void init() {
		cxt = this;
		progressDialog = new ProgressDialog(cxt);
		name = (EditText) findViewById(R.id.userName);
		areaCode = (TextView) findViewById(R.id.areaCode);
		password = (EditText) findViewById(R.id.password);
		localLay = (LinearLayout) findViewById(R.id.localLay);
		
		// Tapping the area row sets Constants.LOCATION_SELECT to "0" and opens the country picker;
		// the label and the code sent are then taken from Constants.COUNTRY in onResume and
		// validate.
		localLay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Constants.LOCATION_SELECT = "0";
				Intent intent = new Intent(cxt, LoginCountryActivity.class);
				startActivity(intent);
			}
		});
		
		
		name.setText(MSharePreference.getRenLogin(this));
		
		name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				name.setHint("");
			}
		});
		// Hints clear while a field has focus and come back when it loses focus.
		name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					name.setHint("");
				}else{
					name.setHint(getString(R.string.inputAccount));
				}
			}
		});
		
		password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					password.setHint("");
				}else{
					password.setHint(getString(R.string.inputPassword));
				}
			}
		});
		
		//监听回车
		password.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// onKey fires for both key down and key up, and returning false lets the field
				// handle the key as well.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// Enter in the password field submits; the loginThread guard in validate keeps
					// the key-down and key-up events from starting two threads.
					validate();
				}
				return false;
			}
		});
	}
	
	/**
	 * 显示加载框
	 * @param context
	 */
    public void showProgressDialog(Context context) {
    	// ProgressDialog installs its own layout when first shown, so the loading layout is set
    	// after show to replace it; touches outside cannot dismiss it.
    	progressDialog.show();
        progressDialog.setContentView(R.layout.loading_layout);
        progressDialog.setCanceledOnTouchOutside(false);
    }

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.nextBtn:
			validate();
			break;
		case R.id.forgotPasswrod:
			Intent intent = new Intent(cxt, ForgottenPasswordOneActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Each ValidateTool.validate call checks one field against its prompt text; a false result
	 * returns here before any dialog or thread is created.
	 */
	private void validate() {
		if (!ValidateTool.validate(cxt, name, getString(R.string.inputAccount))) {
			return ;
		}
		if (!ValidateTool.validate(cxt, password, getString(R.string.inputPassword))) {
			return ;
		}
		
		// Used when no country has been chosen; otherwise the chosen country's area code is sent.
		String areaCode = "86";
		if (Constants.COUNTRY != null) {
			areaCode = Constants.COUNTRY.getArea_code();
		}
		
		showProgressDialog(cxt);
		if (loginThread == null) {
			loginThread = new LoginThread(cxt, areaCode, name.getText().toString(), password.getText().toString(), mHandler);
			loginThread.start();
		}

	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		validate();
	}
}
