/*
 * Lists a user's points history, one row per entry with its date, amount and description. The user
 * id arrives as the USER_ID int extra, and without it the screen closes at once. Task shows a
 * loading dialog, fetches the list through UserApi.integral, and on status 0 copies the items into
 * the shared bean that Adapter reads, then asks the list to redraw. The request runs only once,
 * from onCreate, and onDestroy dismisses the dialog if it is still showing.
 */
package com.symerel.activity.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.IntegralBean;
import com.symerel.android.common.entity.ListIntegralBean;
import com.symerel.android.common.params.IntegralParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;

/**
 * 个人历史(升级)积分
 * 
 */
public class MyHistoryIntegralActivity extends Activity {
	/**
	 * Callers must put an int extra under this key; a missing extra reads as -1.
	 */
	public static final String USER_ID = "user_id";
	private ListView listView;
	/**
	 * Adapter reads from this one object; Task replaces its items in place, so the adapter never
	 * needs a new list.
	 */
	private ListIntegralBean bean = new ListIntegralBean();
	private Adapter adapter = new Adapter();
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myhisintegral);
		findViewById(R.id.iv_left).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);
		progressDialog = new ProgressDialog(this);
		int user_id = getIntent().getIntExtra(USER_ID, -1);
		if (-1 == user_id) {
			finish();
		} else {
			// Sent from onCreate only, so the list is not reloaded when the screen resumes.
			new Task().execute(new IntegralParam(Constants.LOGIN_USER.getLogin_token(), user_id, Integer.MAX_VALUE, 0));
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the dialog if the activity is destroyed while Task is still running.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	private class Task extends AsyncTask<IntegralParam, Void, ListIntegralBean> {

		@Override
		protected void onPreExecute() {
			progressDialog.show();
			// Called after show() so the loading layout replaces the dialog's content once its
			// window exists.
			progressDialog.setContentView(R.layout.loading_layout);
			progressDialog.setCanceledOnTouchOutside(false);
		}

		@Override
		protected void onPostExecute(ListIntegralBean result) {
			// The dialog is dismissed for every result, before the status is checked.
			progressDialog.dismiss();
			if (result.getStatus() == 0) {
				if (!isFinishing()) {
					// Clearing before adding replaces the old entries rather than appending a
					// duplicate set.
					bean.getItems().clear();
					bean.getItems().addAll(result.getItems());
					adapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		protected ListIntegralBean doInBackground(IntegralParam... params) {
			return new UserApi().integral(params[0]);
		}

	}

	/**
	 * Rows are inflated with a null parent, which this annotation silences.
	 */
	@SuppressLint("InflateParams")
	private class Adapter extends BaseAdapter {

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
		public View getView(int position, View view, ViewGroup arg2) {
			IntegralBean integralBean = bean.getItems().get(position);
			// A recycled row is reused, so every field below is set again for each position.
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.myhisintegral_item, null);
			}
			TextView create_at = (TextView) view.findViewById(R.id.create_at);
			TextView integral = (TextView) view.findViewById(R.id.integral);
			TextView after_integral = (TextView) view.findViewById(R.id.after_integral);
			TextView after_integral1 = (TextView) view.findViewById(R.id.after_integral1);
			TextView after_integral2 = (TextView) view.findViewById(R.id.after_integral2);
			LinearLayout lay = (LinearLayout) view.findViewById(R.id.lay1);
			if (integralBean != null) {
				String date = CommonTool.getYMDDate(integralBean.getCreate_at());
				create_at.setText(date);
				integral.setText("" + integralBean.getIntegral());
				// Example: a non-empty phone number shows lay1 with description and number and
				// hides after_integral; otherwise lay1 is hidden and after_integral shows the
				// description. Both branches set both visibilities, so a recycled row never keeps
				// the other layout.
				if (integralBean.getPhone_number() != null && !integralBean.getPhone_number().equals("")) {
					lay.setVisibility(View.VISIBLE);
					after_integral.setVisibility(View.GONE);
					after_integral1.setText(integralBean.getDescription() + "");
					after_integral2.setText(integralBean.getPhone_number() + "");
				} else {
					lay.setVisibility(View.GONE);
					after_integral.setVisibility(View.VISIBLE);
					after_integral.setText(integralBean.getDescription()+"");
				}
			}
			return view;
		}
	}
}
