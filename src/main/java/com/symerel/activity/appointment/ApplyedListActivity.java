/*
 * Lists the users who applied to one appointment and lets its creator pass or reject a chosen
 * applicant. The appointment and the activity id come from the starting Intent. onResume reloads
 * the list on a worker thread, and mHandler rebuilds the adapter on the UI thread. The pass and
 * reject threads act on list.get(position), where position is a public static index reset to -1 in
 * onCreate. On success the handler updates that entry's status locally without reloading.
 */
package com.symerel.activity.appointment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.dto.AppointmentBean;
import com.symerel.dto.AppointmentUserBean;
import com.symerel.dto.net.BaseInfoDto;
import com.symerel.http.provider.AppointmentProvider;
import com.symerel.http.provider.Constants;
import com.symerel.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ApplyedListActivity extends BaseActivity {
	private ListView mListView;
	private LinearLayout btnLay;
	private List<AppointmentUserBean> list;
	private ApplyedListAdapter adapter;
	private Context cxt;
	/**
	 * Public and static, so any class can set the selected row; doClick acts only while it is not
	 * -1.
	 */
	public static  int position = -1;
	private AppointmentBean tib;
	public boolean isShow = false;
	public boolean isShowFlag = false;
	private String activity_id;
	private ImageLoader loader;
	private String alertId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset so that a selection from an earlier instance of this screen does not carry over.
		position = -1;
		super.setTitle(getResources().getString(R.string.applyPepole));
		addContentView(R.layout.applyed_member_main);
		tib = (AppointmentBean) getIntent().getSerializableExtra("AppointmentBean");
		isShow = getIntent().getBooleanExtra("ISSHOW", false);
		activity_id = getIntent().getStringExtra("activity_id");
		init();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the screen fetches the list again; without an
		// appointment nothing loads.
		if(tib != null){
			new MyThread().start();
		}
		
	}

	private void init(){
		cxt = this;
		list = new ArrayList<AppointmentUserBean>();
		mListView = (ListView) findViewById(R.id.mList);
		btnLay = (LinearLayout) findViewById(R.id.btnLay);
		// The button bar shows only when ISSHOW is true and the logged-in user created the
		// appointment; the same flag goes to each adapter. INVISIBLE keeps the bar's space in the
		// layout.
		isShowFlag = (isShow && tib.getUser_id().equals(Constants.LOGIN_USER.getId()))?true:false;
		if(isShowFlag){
			btnLay.setVisibility(View.VISIBLE);
		}else{
			btnLay.setVisibility(View.INVISIBLE);
		}
		loader = new ImageLoader(cxt);

	}
	
	/**数据向适配器中填充*/
	private void notifyDataList(){
		// A new adapter is built on each call, so each load or status change redraws the whole
		// list.
		adapter = new ApplyedListAdapter(list,cxt,loader,isShowFlag);
		mListView.setAdapter(adapter);
	}
	
	class MyThread extends Thread{

		@Override
		public void run() {
			super.run();
			AppointmentProvider app = AppointmentProvider.getInstance();
			try {
				// The list is replaced from this worker thread; the handler reads it only after
				// the message arrives.
				list = app.getJoinAppintmentList(tib.getId());
				if(list != null && list.size() > 0){
					mHandler.obtainMessage(0).sendToTarget();
				}else{
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(3).sendToTarget();
			}
		}

	}
	
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Codes: 0 list loaded, 1 list empty, 2 pass done, 3 pass or load failed, 4 reject done, 5 reject failed.
			// Status "1" marks passed and "2" marks rejected.
			switch (msg.what) {
			case 0:
				notifyDataList();
				break;
			case 1:
				// A null or empty result is replaced with a fresh empty list, so the adapter is
				// never given null.
				list = new ArrayList<AppointmentUserBean>();
				notifyDataList();
				break;
			case 2:
				list.get(position).setStatus("1");
				notifyDataList();
				break;
			case 3:
				Toast.makeText(ApplyedListActivity.this, getResources().getString(R.string.netError), Toast.LENGTH_SHORT).show();
				break;
			case 4:
				list.get(position).setStatus("2");
				notifyDataList();
				break;
			case 5:
				Toast.makeText(ApplyedListActivity.this, getResources().getString(R.string.netError), Toast.LENGTH_SHORT).show();
				break;
			}
		}
		
	};
	/**返回键事件*/
	@Override
	public void leftNavClick() {
		finish();
	}
	@Override
	public void rightNavClick() {
		
	}
	
	/**
	 * The left button starts the reject thread and the right button starts the pass thread.
	 */
	public void doClick(View view){
		switch (view.getId()) {
		case R.id.btn_dialog_left:
			if(position != -1){
				new MyThread3().start();
			}else{
				Toast.makeText(ApplyedListActivity.this,getResources().getString(R.string.selectUser),Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_dialog_rigth:
			if(position != -1){
				new MyThread2().start();
			}else{
				Toast.makeText(ApplyedListActivity.this,getResources().getString(R.string.selectUser),Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	/**
	 * Passes the selected applicant; a server code of "0" sends 2, and any other code or an
	 * exception sends 3.
	 */
	class MyThread2 extends Thread{

		@Override
		public void run() {
			super.run();
			AppointmentProvider app = AppointmentProvider.getInstance();
			try {
				BaseInfoDto bid = app.passAppointment(list.get(position).getUid(), activity_id, list.get(position).getId());
				if(bid.getCode().equals("0")){
					mHandler.obtainMessage(2).sendToTarget();
				}else{
					mHandler.obtainMessage(3).sendToTarget();
				}
			} catch (Exception e) {
				mHandler.obtainMessage(3).sendToTarget();
			}
		}

	}
	
	/**
	 * Rejects the selected applicant; a server code of "0" sends 4, and any other code or an
	 * exception sends 5.
	 */
	class MyThread3 extends Thread{

		@Override
		public void run() {
			super.run();
			AppointmentProvider app = AppointmentProvider.getInstance();
			try {
				BaseInfoDto bid = app.rejectAppointment(list.get(position).getUid(), activity_id, list.get(position).getId());
				if(bid.getCode().equals("0")){
					mHandler.obtainMessage(4).sendToTarget();
				}else{
					mHandler.obtainMessage(5).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(5).sendToTarget();
			}
		}

	}

	
}
