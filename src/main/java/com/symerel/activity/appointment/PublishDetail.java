package com.symerel.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.im.act.ACTChatActivity;
import com.symerel.activity.space.act.ACTSpaceActivity;
import com.symerel.android.database.ChatMessageDao;
import com.symerel.android.database.TrendsDao;
import com.symerel.dialog.PopupCommonView;
import com.symerel.dto.AppointmentBean;
import com.symerel.dto.net.BaseInfoDto;
import com.symerel.http.provider.AppointmentProvider;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;

/**
 * Detail screen for an appointment the user published. It is loaded by the "activity_id" extra,
 * and the popups offer delete, edit, cancel and finish.
 */
public class PublishDetail extends BaseActivity{

	public static final String APPOINTMENT_BEAN = "APPOINTMENT_BEAN";
	private AppointmentBean tib;
	private String activity_id;
	private TextView title,area,ballPark,startOfTheBall,ballGender,teamNum,
	handicapRange,applyEnded,appointmentDes,publishDate,applyed,openingNum,appointmentStatus,applyPepole;
	private ImageView appointmentGroupChat;
	private Context cxt;	
	private RelativeLayout statuLay,applyedLay;
	
	private RelativeLayout headerRelay;
	
	private TrendsDao trendsDao;
	private ChatMessageDao chatMessageDao;
	
	// Shows the unread chat and trends counters, capped at "99+"
	public void setTips(){
		// activity_id must be a numeric string, or Integer.valueOf throws.
		int square_chat = chatMessageDao.getUnReadACTChatByFormIdCount(Constants.LOGIN_USER.getIntId(),Integer.valueOf(activity_id));
		int square_trends = trendsDao.getSquareSumCount(Constants.LOGIN_USER.getIntId(), Integer.valueOf(activity_id), 1);
		TextView tip1 = (TextView) findViewById(R.id.tip1);
		TextView tip2 = (TextView) findViewById(R.id.tip2);
		if(square_chat > 0){
			tip1.setVisibility(View.VISIBLE);
			// For example, 150 unread shows "99+" and 42 shows "42".
			tip1.setText(square_chat>99?"99+":square_chat +"");
		}else{
			// INVISIBLE rather than GONE keeps the badge's space in the layout.
			tip1.setVisibility(View.INVISIBLE);
		}
		if(square_trends > 0){
			tip2.setVisibility(View.VISIBLE);
			tip2.setText(square_trends>99?"99+":square_trends +"");
		}else{
			tip2.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	protected void onResume() {
		// onResume follows onCreate, so both DAOs are already set. The counts are re-read each
		// time the screen returns to the foreground.
		setTips();
		super.onResume();
	}
	
	private void init(){
		title = (TextView) findViewById(R.id.title);
		area = (TextView) findViewById(R.id.area);
		ballPark = (TextView) findViewById(R.id.ballPark);
		startOfTheBall = (TextView) findViewById(R.id.startOfTheBall);
		ballGender =(TextView) findViewById(R.id.ballGender);
		teamNum =(TextView) findViewById(R.id.teamNum);
		handicapRange =(TextView) findViewById(R.id.handicapRange);
		applyEnded =(TextView) findViewById(R.id.applyEnded);
		appointmentDes =(TextView) findViewById(R.id.appointmentDes);
		publishDate =(TextView) findViewById(R.id.publishDate);
		applyed =(TextView) findViewById(R.id.applyed);
		openingNum =(TextView) findViewById(R.id.openingNum);
		appointmentStatus =(TextView) findViewById(R.id.appointmentStatus);
		applyPepole =(TextView) findViewById(R.id.applyPepole);
		appointmentGroupChat = (ImageView) findViewById(R.id.appointmentGroupChat);
		headerRelay = (RelativeLayout) findViewById(R.id.headerRelay);
		statuLay = (RelativeLayout) findViewById(R.id.statuLay);
		applyedLay = (RelativeLayout) findViewById(R.id.applyedLay);
		statuLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label text doubles as state: only the "applying" text opens the cancel/end
				// popup.
				String statu = appointmentStatus.getText().toString();
				if(statu.equals(getString(R.string.applying))){
					showStatuView();
				}
			}
		});
	}
	
	private void setTextView(){
		if(tib != null){
			title.setText(tib.getTitle());
			area.setText(tib.getLocation());
			ballPark.setText(tib.getCourse());
			startOfTheBall.setText(tib.getEvent_date()+" "+tib.getEvent_time());
			ballGender.setText(tib.getGender());
			teamNum.setText(tib.getTeam_number() + "人");
			String max = tib.getMax_handicap();
			String min = tib.getMin_handicap();
			// For example, min "5" and max "18" give "5-18".
			String handicap = min + "-" + max;
			handicapRange.setText(handicap);
			applyEnded.setText(CommonTool.getDate(tib.getExpiration_date()));
			// Both null and the literal string "null" show as an empty description.
			if(tib.getDescription() != null && !tib.getDescription().equals("null")){
				appointmentDes.setText(tib.getDescription());
			}else{
				appointmentDes.setText("");
			}
			publishDate.setText(CommonTool.getDate(tib.getCreate_at()));
			applyed.setText(tib.getApply_number()+"人");
			openingNum.setText(tib.getPeople_number()+"人");
			// Status "0" means applying, "1" cancelled, and anything else ended. getStatus must
			// not return null.
			if(tib.getStatus().equals("0")){
				appointmentStatus.setText(getString(R.string.applying));
			}else if(tib.getStatus().equals("1")){
				appointmentStatus.setText(getString(R.string.cancelAppointmented));
			}else{
				appointmentStatus.setText(getString(R.string.end));
			}
			applyPepole.setText(tib.getApply_number()+"人");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.appointmentDetail));
		super.setRightBtnVisible(true);
		super.setRigthBG(R.drawable.more);
		addContentView(R.layout.publish_detail);
		// activity_id is read before init and before the worker starts, because the load, setTips
		// and every action use it.
		activity_id = getIntent().getStringExtra("activity_id");
		cxt = this;
		init();
		chatMessageDao = new ChatMessageDao(this);
		trendsDao = new TrendsDao(this);
		new MyThread().start();
	}
	
	// Loads the appointment: 0 = loaded, 1 = failed
	class MyThread extends Thread {

		public MyThread() {

		}

		@Override
		public void run() {
			AppointmentProvider provider = AppointmentProvider.getInstance();
			try {
				tib = provider.getAppBean(activity_id);
				if(tib != null){
					mHandler.obtainMessage(0).sendToTarget();
				}else{
					mHandler.obtainMessage(1).sendToTarget();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	// Deletes the appointment: 2 = success, 3 = failure
	class MyThread2 extends Thread {

		@Override
		public void run() {
			AppointmentProvider provider = AppointmentProvider.getInstance();
			try {
				BaseInfoDto bid = provider.deleteAppointment(activity_id);
				// Code "0" means success. A null result throws and is caught, so no message is
				// sent.
				if(bid.getCode().equals("0")){
					mHandler.obtainMessage(2).sendToTarget();
				}else{
					mHandler.obtainMessage(3).sendToTarget();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	// Cancels the appointment: 4 = success, 5 = failure
	class MyThread3 extends Thread {

		@Override
		public void run() {
			AppointmentProvider provider = AppointmentProvider.getInstance();
			try {
				BaseInfoDto bid = provider.cancelAppointment(activity_id);
				if(bid.getCode().equals("0")){
					mHandler.obtainMessage(4).sendToTarget();
				}else{
					mHandler.obtainMessage(5).sendToTarget();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	// Finishes the appointment: 6 = success, 7 = failure
	class MyThread4 extends Thread {

		@Override
		public void run() {
			AppointmentProvider provider = AppointmentProvider.getInstance();
			try {
				BaseInfoDto bid = provider.finishAppointment(activity_id);
				if(bid.getCode().equals("0")){
					mHandler.obtainMessage(6).sendToTarget();
				}else{
					mHandler.obtainMessage(7).sendToTarget();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				setTextView();
				
				break;
				
			case 1:
				Toast.makeText(PublishDetail.this, getResources().getString(R.string.userInfoFail), 3000).show();
				break;
				
			case 2:
				Toast.makeText(PublishDetail.this, getResources().getString(R.string.deleteFriendSucess), 3000).show();
				((PublishDetail)cxt).finish();
				break;
				
			case 3:
				Toast.makeText(PublishDetail.this, getResources().getString(R.string.deleteFriendFail), 3000).show();
				break;
				
			case 4:
				// This literal text differs from R.string.applying, so later clicks route to
				// showMoreWindow2 and the status popup no longer opens.
				appointmentStatus.setText("已取消");
				break;
				
			case 5:
				Toast.makeText(PublishDetail.this, getResources().getString(R.string.cancelFail), 3000).show();
				break;
				
			case 6:
				appointmentStatus.setText("已结束");
				break;
				
			case 7:
				Toast.makeText(PublishDetail.this, getResources().getString(R.string.finishAppointmentFail), 3000).show();
				break;

			default:
				break;
			}
		}

	};
	
	
	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		// Same text-as-state check: while applying, delete and edit are offered; otherwise only
		// delete.
		String statu = appointmentStatus.getText().toString();
		if(statu.equals(getString(R.string.applying))){
			showMoreWindow();
		}else{
			showMoreWindow2();
		}
	}
	
	
	public void doClick(View v){
		switch (v.getId()) {
		case R.id.chatLay: 
			// Chat needs the loaded bean for its int id. The other two entries pass tib as it
			// stands, which is null until loading finishes.
			if(tib != null){
				Intent intent = new Intent(cxt,ACTChatActivity.class);
				intent.putExtra("ACT_ID", tib.getIntId());
				startActivity(intent);
			}
			break;
			
		case R.id.photoLay:
			Intent intent = new Intent(this, ACTSpaceActivity.class);
			intent.putExtra("AppointmentBean", tib);
			intent.putExtra("ISPUBLISH",true);
			startActivity(intent);
			break;
			
		case R.id.applyedLay:
			Bundle bundle = new Bundle();
			bundle.putSerializable("AppointmentBean", tib);
			bundle.putBoolean("ISSHOW", true);
			bundle.putString("activity_id", activity_id);
			// This reuses the intent variable declared in the photoLay case; the switch shares one
			// scope.
			intent = new Intent(this,ApplyedListActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}
	
	public void showMoreWindow(){
		// The first handler starts deletion and the second opens the editor with the id and bean.
		// The third does nothing.
		String [] value = new String []{getString(R.string.deleteAppointment),getString(R.string.editAppointment),getString(R.string.cancel)};

		PopupCommonView.ShareCommonPopupListener shareListener = new PopupCommonView.ShareCommonPopupListener(){
			@Override
			public void onFirstBtnClick() {
				new MyThread2().start();
			}
			@Override
			public void onSecondBtnClick() {
				Intent intent = new Intent(cxt,UpdateAppointmentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("activity_id",activity_id);
				bundle.putSerializable(APPOINTMENT_BEAN, tib);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			@Override
			public void onThirdBtnClick() {
			}
			@Override
			public void onForthBtnClick() {
				
			}
			@Override
			public void onFiveBtnClick() {
			}
		};
		new PopupCommonView(PublishDetail.this,shareListener,value);
	}
	
	public void showMoreWindow2(){
		// Only the first handler, deletion, acts. The rest do nothing.
		String [] value = new String []{getString(R.string.deleteAppointment),getString(R.string.cancel)};

		PopupCommonView.ShareCommonPopupListener shareListener = new PopupCommonView.ShareCommonPopupListener(){
			@Override
			public void onFirstBtnClick() {
				new MyThread2().start();
			}
			@Override
			public void onSecondBtnClick() {}
			@Override
			public void onThirdBtnClick() {}
			@Override
			public void onForthBtnClick() {}
			@Override
			public void onFiveBtnClick() {}
		};
		new PopupCommonView(PublishDetail.this,shareListener,value);
	}
	
	public void showStatuView(){
		// The first handler cancels the appointment (MyThread3) and the second finishes it
		// (MyThread4).
		String [] value = new String []{getString(R.string.cancelAppointment),getString(R.string.endAppointment),getString(R.string.cancel)};

		PopupCommonView.ShareCommonPopupListener shareListener = new PopupCommonView.ShareCommonPopupListener(){
			@Override
			public void onFirstBtnClick() {
				new MyThread3().start();
			}
			@Override
			public void onSecondBtnClick() {
				new MyThread4().start();
			}
			@Override
			public void onThirdBtnClick() {
				
			}
			@Override
			public void onForthBtnClick() {
				
			}
			@Override
			public void onFiveBtnClick() {
			}
		};
		new PopupCommonView(PublishDetail.this,shareListener,value);
	}
	
}
