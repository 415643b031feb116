/*
 * Shows the name, club, address and contact phone of a course passed in as a serialized MatchBean
 * under the "MatchBean" extra. onCreate must read the extra before calling init, because init
 * fills the four text views from it.
 */
package com.symerel.activity.qun.newgame;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.android.common.entity.MatchBean;

public class BallParkDetailQunActivity extends BaseActivity
{
	private TextView qiuchang,qiuhui,address,mobile;
	private MatchBean matchbean;
	private Context cxt;

	/**
	 * 初始化参数
	 */
	private void init()
	{
		cxt = this;
		qiuchang = (TextView)findViewById(R.id.qiuchang);
		qiuhui = (TextView)findViewById(R.id.qiuhui);
		address = (TextView)findViewById(R.id.address);
		mobile = (TextView)findViewById(R.id.mobile);
		
		// With no extra the bean is null and the views keep their layout text.
		if(matchbean != null)
		{
			qiuchang.setText(matchbean.getCourse_name());
			qiuhui.setText(matchbean.getClub_name());
			address.setText(matchbean.getCourse_address());
			mobile.setText(matchbean.getContact_tel());
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(this.getResources().getString(R.string.ballParkDetail));
		this.addContentView(R.layout.game_playcourse_detail);
		// Read before init so the views can be filled from it.
		matchbean = (MatchBean)getIntent().getSerializableExtra("MatchBean");
		init();
	}

	public void leftNavClick() 
	{
		this.finish();
	}

	/**
	 * The right navigation button has no action on this screen.
	 */
	public void rightNavClick()
	{
		
	}

}
