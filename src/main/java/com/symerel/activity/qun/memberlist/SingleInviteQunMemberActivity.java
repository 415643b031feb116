/*
 * Collects a phone number and an optional name, confirms them in a dialog, and sends one group
 * invitation on a background task, closing the screen once the server answers. The number can be
 * typed or filled from a contact returned by ContactsActivity through onActivityResult. The area
 * code comes from the shared Constants.COUNTRY, falling back to 86. The Enter key in the name
 * field and the next button run the same checks and both open showDialog. The isClick flag, set
 * when the request starts, keeps a second request from being sent.
 */
package com.symerel.activity.qun.memberlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.inviteMember.ContactsActivity;
import com.symerel.activity.location.LoginCountryActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.params.InviteQunParam;
import com.symerel.dto.ContactBean;
import com.symerel.dto.TeamInfoBean;
import com.symerel.dto.net.BaseInfoDto;
import com.symerel.http.provider.Constants;
import com.symerel.util.ValidateTool;

public class SingleInviteQunMemberActivity extends BaseActivity 
{
	private Context cxt;
	private EditText mobileText, nameText;
	private RelativeLayout myPointsLay;
	private TextView addbook;
	/**
	 * Built in the confirm handler and read by InviteFriend on the background thread, so it must
	 * be fully filled before execute is called.
	 */
	private InviteQunParam mParam;
	/**
	 * Group id from the "QUN_ID" extra; it is 0 when the extra is absent.
	 */
	private int group_id;
	/**
	 * Guards against duplicate requests: it is checked before the dialog opens and again in the
	 * confirm handler, and it is never reset in this class.
	 */
	private boolean isClick = false;
	private String inviteCode;
	private TeamInfoBean tib;
	private BaseInfoDto rb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.inviteQunMember));
		this.addContentView(R.layout.invite_ballfriend_detail);
		cxt = this;
		tib = (TeamInfoBean)getIntent().getSerializableExtra("TEAM");
		
		//初始化参数
		mobileText = (EditText)findViewById(R.id.mobile);
		nameText = (EditText)findViewById(R.id.name);
		myPointsLay = (RelativeLayout)findViewById(R.id.myPointsLay);
		addbook = (TextView)findViewById(R.id.addbook);
		group_id = getIntent().getIntExtra("QUN_ID", 0);
		nameText.setOnKeyListener(new View.OnKeyListener() 
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) 
			{
				// isClick becomes true once the invite request is started.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && !isClick
						&& ValidateTool.validate(cxt, mobileText, getString(R.string.noMobile))
						&& ValidateTool.validateIsSelf(cxt, mobileText, getString(R.string.noSelf))) 
				{
					showDialog();
				}
				// Returning false leaves the key event unconsumed, so the field still handles
				// Enter itself after the dialog opens.
				return false;
			}
		});
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		//赋值
		if (Constants.COUNTRY != null)
		{
			// Runs on every resume, so a country picked in LoginCountryActivity shows as soon as
			// the user returns; while COUNTRY is null the label keeps its layout text.
			addbook.setText(Constants.COUNTRY.getTitle());
		}
	}
	
	public void leftNavClick() 
	{
		this.finish();
	}

	public void rightNavClick() 
	{
		
	}
	
	public void doClick(View v)
    {
		switch(v.getId())
		{
			case R.id.myPointsLay:
				//选择国家/地区
				Intent intent = new Intent(this, LoginCountryActivity.class);
			    // No result is requested here; the screen reads the country back only from
			    // Constants.COUNTRY in onResume and in the confirm handler.
			    this.startActivity(intent);
				break;
			case R.id.nextBtn:
				// Short-circuit order means validateIsSelf runs only once the number is non-empty,
				// so the user sees one message at a time.
				if (!isClick
						&& ValidateTool.validate(cxt, mobileText, getString(R.string.noMobile))
						&& ValidateTool.validateIsSelf(cxt, mobileText, getString(R.string.noSelf))) 
				{
					showDialog();
				}
				break;
			case R.id.contacts:
	    		Intent intent1 = new Intent(this, ContactsActivity.class);
	    		// The view id doubles as the request code so onActivityResult can match the reply
	    		// in its switch.
	    		this.startActivityForResult(intent1, R.id.contacts);
	    		break;
		}
    }
	
	/**
	 * 回调
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves both fields as they were.
		if (resultCode == Activity.RESULT_OK) 
		{
			switch (requestCode) 
			{
			//选择用户
			case R.id.contacts:
				ContactBean cb = (ContactBean) data.getSerializableExtra("Contact");
				// A reply without a "Contact" extra leaves the fields untouched.
				if (cb != null) 
				{
					mobileText.setText(cb.getNumber());
					nameText.setText(cb.getName());
				}
				break;
			}

		}
	}
	
	private void showDialog() 
	{
		String tip = getResources().getString(R.string.qunInviteTip);
		// The tip string is a format pattern; the typed number fills its placeholder.
		String mobile = String.format(tip, mobileText.getText().toString());
		AlertDialog alertDialog = new AlertDialog.Builder(this).setIconAttribute(android.R.attr.alertDialogIcon).setTitle(R.string.tip).setMessage(mobile)
				.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() 
				{

					@Override
					public void onClick(DialogInterface dialog, int whichButton) 
					{

					}
				})
				.setNegativeButton(R.string.enter, new DialogInterface.OnClickListener() 
				{

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Second guard, for a confirm reached while a request is already running.
						if (isClick)
						{
							return;
						}
						isClick = true;
						// 执行邀请请求
						String areaCode = "86";
						if (Constants.COUNTRY != null)
						{
							@SuppressWarnings("unused")
							String areaID = Constants.COUNTRY.getId();
							areaCode = Constants.COUNTRY.getArea_code();
						}
						// Each confirm builds a fresh parameter object from the logged-in user's
						// token.
						mParam = new InviteQunParam(Constants.LOGIN_USER.getLogin_token());
						mParam.setArea_code(areaCode);
						mParam.setGroup_id(group_id);
						mParam.setPhone_number(mobileText.getText().toString());
						// Name defaults to empty and is overwritten whenever the field has text.
						mParam.setName("");
						if (nameText.getText() != null) 
						{
							mParam.setName(nameText.getText().toString());
						}
						// Started only after every field of mParam is set.
						new InviteFriend().execute();
					}
				}).create();
		alertDialog.show();
	}
	
	class InviteFriend extends AsyncTask<Void, Void, BaseBean>
	{

		@Override
		protected BaseBean doInBackground(Void... params)
		{
			// Network call runs off the main thread; its BaseBean goes to onPostExecute.
			return new GroupApi().inviteFriend(mParam);
		}
		
		@Override
		protected void onPostExecute(BaseBean result) 
		{
			isClick = true;
			// Status 0 means success; any other status shows the server's errmsg.
			if (result.getStatus() == 0)
			{
				Toast.makeText(cxt, cxt.getString(R.string.inviteSus), Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(cxt, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			// The screen closes after either outcome.
			finish();
		}
		
	}
	
}
