/*
 * Shows the integral records that GroupApi returns for one group. onCreate reads the group id from
 * the "QUNID" extra, builds a QunIntegralListParam with the login token and a page size of 1000,
 * and starts Task. Task shows the progress dialog and fetches the list off the main thread. On a
 * zero status it copies the items into the shared bean that Adapter reads, then notifies the
 * adapter. The adapter and bean are created with the activity, so the list shows nothing until the
 * task has finished.
 */
package com.symerel.activity.qun.integral;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.IntegralBallItemBean;
import com.symerel.android.common.entity.ListIntegralBallItemBean;
import com.symerel.android.common.params.QunIntegralListParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;

public class QunHistoryIntegralActivity extends Activity{
	private ListView listView;
	private ProgressDialog progressDialog;
	private Adapter adapter;
	/**
	 * Holds the rows the adapter shows. onPostExecute refills its item list in place, so the
	 * adapter keeps reading the same object.
	 */
	private ListIntegralBallItemBean bean=new ListIntegralBallItemBean();
	private TextView integralDetail,titleName;
	private int qun_id;
	public static final String USER_ID="user_id";
	public QunHistoryIntegralActivity() {
		// Built in the constructor so that listView.setAdapter in onCreate has an adapter ready
		// before any data arrives.
		adapter=new Adapter();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {//我的积分明细界面
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myhisintegral);
		// A missing extra gives group id 0, which is still sent in the request.
		qun_id = getIntent().getIntExtra("QUNID" , 0);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		integralDetail=(TextView)findViewById(R.id.integralDetail);
		integralDetail.setText(getString(R.string.ball_integral));
		titleName=(TextView)findViewById(R.id.titleName);
		titleName.setText(getString(R.string.groupInteager));
		listView=(ListView)findViewById(R.id.listview);
		listView.setAdapter(adapter);
		progressDialog=new ProgressDialog(QunHistoryIntegralActivity.this);
		QunIntegralListParam param=new QunIntegralListParam(Constants.LOGIN_USER.getLogin_token());
		param.setGroup_id(qun_id);
		// Asks for up to 1000 rows in one page. This screen makes no further page requests.
		param.setPage_size("1000");
		new Task().execute(param);
	}
	
	@Override
	protected void onDestroy() {
		// Dismissing here stops a dialog that is still showing from outliving the activity's
		// window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
	
	private class Task extends AsyncTask<QunIntegralListParam, Void, ListIntegralBallItemBean>{
		@Override
		protected void onPreExecute() {
			progressDialog.show();
			// Called after show() so that loading_layout replaces the layout ProgressDialog sets
			// up when it is first shown.
			progressDialog.setContentView(R.layout.loading_layout);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		@Override
		protected void onPostExecute(ListIntegralBallItemBean result) {
			progressDialog.dismiss();
			// A non-zero status leaves the old rows as they are and shows no message. The dialog
			// has already been dismissed either way.
			if(result.getStatus()==0)
			{
				// Skips updating the adapter once the activity is closing.
				if(!isFinishing())
				{
					// Clearing and refilling keeps the same list object that getCount and getView
					// read.
					bean.getItems().clear();
					bean.getItems().addAll(result.getItems());
					adapter.notifyDataSetChanged();	
				}
			}
			
		}
		@Override
		protected ListIntegralBallItemBean doInBackground(
				QunIntegralListParam... params) {
			return new GroupApi().getIntegralList(params[0]);
		}
		
	}
	
	@SuppressLint("InflateParams")
	private class Adapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			return bean.getItems().size();
		}

		@Override
		public Object getItem(int position) {
			return bean.getItems().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			IntegralBallItemBean integralBean=(IntegralBallItemBean)bean.getItems().get(position);
			String date = null;
			if(convertView==null)
			{
				// Inflates with a null parent, hence the InflateParams suppression. The item
				// root's layout params are therefore not applied.
				convertView=getLayoutInflater().inflate(R.layout.myhisintegral_item, null);
			}
			TextView create_at=(TextView)convertView.findViewById(R.id.create_at);
			TextView integral=(TextView)convertView.findViewById(R.id.integral);
			TextView after_integral=(TextView)convertView.findViewById(R.id.after_integral1);
			// The second after-integral view is hidden on every bind, because this screen fills
			// only the first one, with the record's content.
			convertView.findViewById(R.id.after_integral2).setVisibility(View.GONE);
			if(integralBean!=null)
			{
				// add_time is turned into text and passed to CommonTool.getYMDDate for the date
				// column.
				date=CommonTool.getYMDDate(""+integralBean.getAdd_time());
				create_at.setText(date);
				integral.setText(""+integralBean.getIntegral());
				after_integral.setText(""+integralBean.getContent());
			}
			return convertView;
		}
		
	}
	
}
