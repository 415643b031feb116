/*
 * Sample screen showing the forget_password layout under the forgetPassword title. init shows the
 * shared MProgressDialog as soon as the screen is created, and mHandler, bound to the main thread,
 * dismisses it when a message with what 0 or 1 arrives. The next button starts a MyThread.
 */
package com.symerel.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.util.MProgressDialog;

//模版样例
public class TempleteActivity extends BaseActivity {
	private Context cxt;
	
	private TextView account;
	private EditText password;
	
	private String accountValue;
	private String passwordValue;
	
	private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both codes only close the dialog; any other what leaves it showing.
            switch (msg.what) {
                case 0:
                    MProgressDialog.progressDialog.dismiss();
                    break; 
                case 1:
                    MProgressDialog.progressDialog.dismiss();
                    break;
            }
        }
    };

	private void init() {
		cxt = this;
		MProgressDialog.showProgressDialog(cxt);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.forgetPassword));
		addContentView(R.layout.forget_password);
		init();
	}

	@Override
	public void rightNavClick() {

	}

	@Override
	public void leftNavClick() {
		
	}
	
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.nextBtn:
			// Each tap creates and starts a new thread; nothing limits how many run at once.
			MyThread myThread = new MyThread();
			myThread.start();
			break;
		default:
			break;
		}
	}
	
	class MyThread extends Thread {
		/**
		 * Calls only Thread.run, which does nothing here because the thread was built with no
		 * Runnable.
		 */
		public void run() {
			super.run();
		}
	}
}
