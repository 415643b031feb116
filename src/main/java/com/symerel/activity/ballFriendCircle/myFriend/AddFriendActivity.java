/*
 * Sends a friend request for a typed phone number. A row opens LoginCountryActivity to choose a
 * country, and onResume shows the title of Constants.COUNTRY when one is set. On nextBtn, the
 * AddFriend AsyncTask builds a FriendCreateParam from the logged-in user, the country and the
 * number. It calls FriendApi.create in the background and shows a toast for the returned status.
 * The addFriend field holds the running task, so only one request runs at a time.
 */
package com.symerel.activity.ballFriendCircle.myFriend;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.location.LoginCountryActivity;
import com.symerel.android.api.FriendApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.params.FriendCreateParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.ValidateTool;

public class AddFriendActivity extends Activity implements View.OnClickListener {
	
	private View nextBtn;
	private View myPointsLay;
	private EditText mobile;
	private TextView addbook;
	
	private String inviteCode;
	private AddFriend addFriend;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfriend);
		
		init();

	}
	
	/**
	 * Runs on first start and on return from the country screen, so the label always shows the
	 * current Constants.COUNTRY.
	 */
	protected void onResume() {
		super.onResume();
		if(Constants.COUNTRY != null){
			addbook.setText(Constants.COUNTRY.getTitle());
		}
		
	}
	
	private void init() {

		nextBtn = findViewById(R.id.nextBtn);
		mobile = (EditText) findViewById(R.id.mobile);
		myPointsLay = (RelativeLayout) findViewById(R.id.myPointsLay);
		addbook = (TextView) findViewById(R.id.addbook);

		nextBtn.setOnClickListener(this);
		myPointsLay.setOnClickListener(this);

		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myPointsLay:
			Intent intent = new Intent(this, LoginCountryActivity.class);
			startActivity(intent);
			break;
		case R.id.nextBtn:
			addFriend();
			break;
		default:
			break;
		}
	}
	
	/**
	 * The number must pass ValidateTool first. While a task is in flight addFriend is non-null, so
	 * extra clicks are ignored.
	 */
	private void addFriend() {
		if (ValidateTool.validate(this, mobile, getString(R.string.noMobile))) {

			if (addFriend == null) {
				addFriend = new AddFriend();
				addFriend.execute();
			}
		}
	}
	
	private class AddFriend extends AsyncTask<Void, Void, BaseBean>{

		@Override
		protected BaseBean doInBackground(Void... params) {
			// The typed number is kept in inviteCode and is sent as entered, with no trimming or
			// formatting.
			inviteCode = mobile.getText().toString();

			// Defaults used when no country is chosen. Example: with COUNTRY null the request goes
			// out with country_id 0 and area_code 86. Both values go through Integer.valueOf, so a
			// non-numeric country id or area code throws.
			String country_id = "0";
			String areaCode = "86";
			if(Constants.COUNTRY != null){
				country_id = Constants.COUNTRY.getId();
				areaCode = Constants.COUNTRY.getArea_code();
			}
			// The request is made for the logged-in user, by that user's int id and login token.
			FriendCreateParam param =new FriendCreateParam(Constants.LOGIN_USER.getIntId(), Constants.LOGIN_USER.getLogin_token());
			param.setCountry_id(Integer.valueOf(country_id));
			param.setArea_code(Integer.valueOf(areaCode));
			param.setPhone_number(inviteCode );
			
			BaseBean create = new FriendApi().create(param);

			
			return create;
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Status 0 means the request was sent. -40502 and -40503 each show their own fixed
			// text, and any other status shows the server's errmsg.
			if (result.getStatus() == 0) {
				Toast.makeText(getApplicationContext(), "您的请求已经发送成功,正在等待对方的确认 ",
						Toast.LENGTH_SHORT).show();
			}else if(result.getStatus() == -40502){
				Toast.makeText(getApplicationContext(), "不能添加自己为好友 ",
						Toast.LENGTH_SHORT).show();
			}else if(result.getStatus() == -40503){
				Toast.makeText(getApplicationContext(), "该手机号码已经在你的好友列表中",
						Toast.LENGTH_SHORT).show();
			}
			else {
				Toast.makeText(getApplicationContext(), result.getErrmsg(),
						Toast.LENGTH_SHORT).show();
			}
			// Clearing the field lets the next click start a new task.
			addFriend = null;
		}
		
	}

}
