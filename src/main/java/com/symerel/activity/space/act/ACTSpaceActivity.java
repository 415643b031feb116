/*
 * Shows the post feed for one activity, taken from the AppointmentBean in the intent. Pages of
 * posts come from ActivityApi.postlist and are drawn by an inner SpaceAdapter subclass whose
 * header shows the activity's avatar and title. onCreate reads the bean and the ISPUBLISH flag
 * before calling autoRefresh, because page loading and the adapter both read appointmentBean.
 * Tapping a post stores it in SpaceBeanCache and opens SpaceDetailActivity tagged FROM_ACT. Adding
 * a record opens ACTWriteSpaceActivity for the same activity.
 */
package com.symerel.activity.space.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.space.BaseSpaceActivity;
import com.symerel.activity.space.SpaceAdapter;
import com.symerel.activity.space.SpaceBeanCache;
import com.symerel.activity.space.SpaceListViewReLoad;
import com.symerel.activity.space.SpaceOperating;
import com.symerel.activity.space.detail.SpaceDetailActivity;
import com.symerel.activity.space.user.UserSpaceActivity;
import com.symerel.android.api.ActivityApi;
import com.symerel.android.common.entity.ListSpaceBean;
import com.symerel.android.common.entity.SpaceBean;
import com.symerel.android.common.params.ActivityPostParam;
import com.symerel.android.database.TrendsDao;
import com.symerel.dto.AppointmentBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.UiUtil;

public class ACTSpaceActivity extends BaseSpaceActivity {

	private Adapter mAdapter;

	/**
	 * Read by getAdapter only when it first builds the adapter, so a later change does not reach
	 * an adapter that already exists.
	 */
	private boolean allow;

	private AppointmentBean appointmentBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appointmentBean=(AppointmentBean) getIntent().getSerializableExtra("AppointmentBean");
		// Only when ISPUBLISH is true is the right-hand button shown and allow set. Otherwise the
		// button is INVISIBLE, which keeps its layout space.
		if(getIntent().getBooleanExtra("ISPUBLISH", false)){
			iv_right.setVisibility(View.VISIBLE);
			allow = true;
		}else {
			iv_right.setVisibility(View.INVISIBLE);
		}
		setTitleName(R.string.photoAlbum);
		// Called last, after appointmentBean and the button state are set.
		mListView.autoRefresh();
	}
	@Override
	public ListSpaceBean getListSpaceBean(int cmd) {
		ActivityPostParam param = new ActivityPostParam(Constants.LOGIN_USER.getLogin_token());
		param.setUser_id(Constants.LOGIN_USER.getIntId());
		param.setActivity_id(appointmentBean.getIntId());
		param.setPage_size(20);
		param.setLast_cursor(0);
		if(cmd==1){
			param.setLast_cursor(mAdapter.getLastSpaceBeanId());
		}
		return new ActivityApi().postlist(param);
	}

	@Override
	public void clickHeadBG() {
		
	}

	@Override
	public void clickICON() {
		
	}

	@Override
	public void clickHead(SpaceBean spaceBean) {
		Intent intent = new Intent(geContext(), UserSpaceActivity.class);
		intent.putExtra("user_id", Integer.valueOf(spaceBean.getUser_id()));
		geContext().startActivity(intent);
	}

	@Override
	public void clickItem(SpaceBean spaceBean) {
		Intent intent =new Intent(this,SpaceDetailActivity.class);
		intent.putExtra("AppointmentBean",appointmentBean);
		// The post is handed over through SpaceBeanCache rather than the intent, and the detail
		// screen reads it back with SpaceBeanCache.get. So put must run before startActivity.
		SpaceBeanCache.put(spaceBean);
		intent.putExtra(SpaceDetailActivity.FROM,SpaceDetailActivity.FROM_ACT);
		startActivity(intent);
	}
	
	@Override
	public void taskFinish() {
		// Clears the TrendsDao entries keyed by the login user id and this activity id before the
		// base class handles the finish.
		new TrendsDao(this).clearSquare(Constants.LOGIN_USER.getIntId(), appointmentBean.getIntId(), 1);
		super.taskFinish();
	}
	
	@Override
	protected void onAddRecord() {
		Intent intent = new Intent(this,ACTWriteSpaceActivity.class);
		intent.putExtra("AppointmentBean", appointmentBean);
		// The drawable resource id R.drawable.add is used as the request code, so any result check
		// must compare against that same value.
		startActivityForResult(intent, R.drawable.add);
		
	}

	@Override
	protected SpaceAdapter getAdapter(){
		// Built once and reused; getListSpaceBean also reads this field to find the paging cursor.
		if(mAdapter==null){
			mAdapter = new Adapter(this ,allow,this ,this);
		}
		return mAdapter;
	}

	private class Adapter extends SpaceAdapter{

		public Adapter(Context mContext, boolean allow, SpaceListViewReLoad list_reload, SpaceOperating operating) {
			super(mContext, allow, list_reload, operating);
		}

		@Override
		protected View getViewHead(View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView = inflater.inflate(R.layout.space_public_head, parent, false);
			}
			ImageView bgView=(ImageView) convertView.findViewById(R.id.bgView);
			// Makes the header background as tall as the display is wide.
			bgView.getLayoutParams().height=UiUtil.getDisplayWidth(getActivity());
			ImageView image_new_msg_photo = (ImageView) convertView.findViewById(R.id.image_new_msg_photo);
			TextView ballTitle = (TextView) convertView.findViewById(R.id.ballTitle);
			bgView.setImageResource(getDefaultBackground());
			loader.DisplayDefaultImage(getAvatar(), image_new_msg_photo, R.drawable.defaultheader);
			ballTitle.setText(getNick());
			image_new_msg_photo.setOnClickListener(this);
			bgView.setOnClickListener(this);
			return convertView;
		}

		@Override
		protected Object getBean() {
			return appointmentBean;
		}

		@Override
		protected Activity getActivity() {
			return ACTSpaceActivity.this;
		}

		@Override
		protected String getBackground() {
			// Returns an empty background; the header image comes from getDefaultBackground
			// instead.
			return "";
		}

		@Override
		protected String getAvatar() {
			return appointmentBean.getUser_avatar();
		}

		@Override
		protected String getNick() {
			return appointmentBean.getTitle();
		}

		@Override
		protected int getDefaultBackground() {
			return R.drawable.img_header;
		}

		@Override
		protected boolean isDelete(SpaceBean bean) {
			return bean.getUser_id()==Constants.LOGIN_USER.getIntId();
		}
	}
	
}
