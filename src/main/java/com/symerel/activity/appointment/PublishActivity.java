/*
 * Shows a list of appointments fetched with getMyPublishAppList, with a right nav button that
 * opens AddAppointmentActivity. onCreate sets the title, layout and button, init wires the row
 * click handler, and then a background MyThread fetches the list and reports the outcome to
 * mHandler as a message code. Code 0 builds a BallSquareListAdapter on the UI thread, and code 2
 * shows a network-error toast. Tapping a row opens PublishDetail with that appointment's id under
 * "activity_id".
 */
package com.symerel.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.dto.AppointmentBean;
import com.symerel.http.provider.AppointmentProvider;
import com.symerel.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PublishActivity extends BaseActivity{

	private List<AppointmentBean> list;
	private BallSquareListAdapter adapter;
	private ListView mListView;
	private Context cxt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate because Android requires window features before any
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		super.setTitle(getResources().getString(R.string.publish));
		addContentView(R.layout.participate_main);
		// Shows the right nav button with the publish image; its taps go to rightNavClick.
		super.setRightBtnVisible(true);
		super.setRigthBG(R.drawable.publish_btn);
		init();
		// The list is fetched only here, in onCreate; onResume just calls the superclass, so
		// coming back from AddAppointmentActivity does not refetch.
		new MyThread().start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void init(){
		cxt = this;
		list = new ArrayList<AppointmentBean>();
		mListView = (ListView) findViewById(R.id.mList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(cxt,PublishDetail.class);
				Bundle bundle = new Bundle();
				// Indexes the list field the fetch replaced, which is the list backing the
				// adapter.
				bundle.putString("activity_id", ((AppointmentBean)list.get(position)).getId());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	
	// Loads the list in the background: 0 = data, 1 = empty, 2 = network error
	class MyThread extends Thread {

		@Override
		public void run() {
			super.run();
			AppointmentProvider provider = AppointmentProvider.getInstance();
			try {
				// The fixed arguments "7" and "0" are passed as they are; a null result is sent as
				// code 2, like an exception.
				list = provider.getMyPublishAppList("7", "0");
				if(list != null && list.size()>0){
					mHandler.obtainMessage(0).sendToTarget();
				}else if(list != null && list.size() == 0){
					mHandler.obtainMessage(1).sendToTarget();
				}else{
					mHandler.obtainMessage(2).sendToTarget();
				}
				
			} catch (Exception e) {
				// An exception is reported as a network error.
				e.printStackTrace();
				mHandler.obtainMessage(2).sendToTarget();
			}
		}
	}
	
	private void notifyDataList(){
		// A fresh loader and adapter replace any adapter set by an earlier call.
		ImageLoader loader = new ImageLoader(cxt);
		adapter = new BallSquareListAdapter(list, cxt, loader);
		mListView.setAdapter(adapter);
	}
	
	/**
	 * The handler is bound to the main thread, so setting the adapter and showing the toast happen
	 * there; code 1 (empty) falls to default and leaves the list without an adapter.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case 0:
				notifyDataList();
				break;
				
			case 2:
				Toast.makeText(PublishActivity.this, getResources().getString(R.string.netError), Toast.LENGTH_SHORT).show();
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
		// Starts the add screen without waiting for a result.
		Intent intent = new Intent(cxt,AddAppointmentActivity.class);
		startActivity(intent);
	}

}
