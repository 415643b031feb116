/*
 * Lists a group's alerts and opens their detail or publish screens. The group id comes from the
 * QUNID extra. Each onResume runs MessageIndex to fetch the alerts. On success it clears the
 * group's notice badges and rebuilds the adapter, granting delete rights from del_priv. When
 * add_priv is 1 it also reveals the publish button.
 */
package com.symerel.activity.qun.alert;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.AlertInfoQunBean;
import com.symerel.android.common.entity.ListAlertQunBean;
import com.symerel.android.common.params.AlertQunParam;
import com.symerel.android.database.NoticesDao;
import com.symerel.http.provider.Constants;

import java.util.ArrayList;
import java.util.List;

public class AlertMainQunActivity extends BaseActivity{
	/**
	 * Extra key for the group id. It is used both when this screen starts and when the id is
	 * passed to the publish screen.
	 */
	public static String QUNID = "QUNID";
	private ListView mListView;
	private int qun_id;
	private AlertListQunAdapter adapter;
	private Context cxt;
	private List<AlertInfoQunBean> list;
	private ListAlertQunBean lab;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.alert));
		addContentView(R.layout.alert_main);
		// Hidden until the server returns add_priv 1, so rightNavClick cannot reach the publish
		// screen before then.
		getRightButton().setVisibility(View.INVISIBLE);
		init();
		qun_id = getIntent().getIntExtra("QUNID", 0);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (qun_id != 0){
			new MessageIndex().execute();
		}
		
	}
	
	private void init(){
		cxt = this;
		list = new ArrayList<AlertInfoQunBean>();
		mListView = (ListView) findViewById(R.id.mList);
		// The position indexes list, which notifyDataList replaces with the same list the adapter
		// holds, so indexes stay aligned.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(cxt, AlertDetailQunActivity.class);
				intent.putExtra("MID", list.get(position).getId());
				startActivity(intent);
			}
		});
	}
	
	private boolean isauth() {
		// Called only from notifyDataList, after lab has been checked non-null.
		return lab.getDel_priv() == 1;
	}
	
	private void notifyDataList(){
		if (lab != null){
			list = lab.getItems();
			adapter = new AlertListQunAdapter(list, cxt, qun_id, isauth());
			mListView.setAdapter(adapter);
		}
	}
	

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		Intent ball = new Intent(this,AlertPublishQunActivity.class);
		Bundle bundle = new Bundle();
		// Stored as a boxed Integer; the publish screen reads it back with getIntExtra under the
		// same key.
		bundle.putSerializable(QUNID, qun_id);
		ball.putExtras(bundle);
		startActivity(ball);
		
	}
	
	private void clearTip(){
        /* 清除消息提醒 */
        NoticesDao dao = new NoticesDao(getBaseContext());
        dao.clearQunMessage(Constants.LOGIN_USER.getIntId(),
        		2, 0, qun_id);
	}
	
	private class MessageIndex extends
			AsyncTask<Void, Void, ListAlertQunBean> {

		@Override
		protected ListAlertQunBean doInBackground(Void... params) {
			
			AlertQunParam param = new AlertQunParam(Constants.LOGIN_USER.getLogin_token());
			// Cursor 0 with a page size of 10000 requests the whole list in one call.
			param.setLast_cursor(0);
			param.setGroup_id(qun_id);
			param.setPage_size(10000);
			return new GroupApi().messageIndex(param);
		}

		@Override
		protected void onPostExecute(ListAlertQunBean result) {
			if (result.getStatus() == 0) {
				lab = result;
				// Notices for this group are cleared only after a successful load.
				clearTip();
				notifyDataList();
				if (result.getAdd_priv() == 1){
					getRightButton().setVisibility(View.VISIBLE);
					setRigthBG(R.drawable.publish_btn);
				}
			}

		}
	}

}
