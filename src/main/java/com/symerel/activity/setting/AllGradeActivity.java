/*
 * Lists every grade level with its image, title and integral value. onCreate binds the list to an
 * adapter that reads the shared bean field, then starts Task. Task shows a loading dialog, fetches
 * the grades through CommonApi in the background, copies them into that bean, caches them in
 * GradeDao and refreshes the list. Until a fetch succeeds, the list stays empty.
 */
package com.symerel.activity.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.api.CommonApi;
import com.symerel.android.common.entity.GradeBean;
import com.symerel.android.common.entity.ListGradeBean;
import com.symerel.android.database.GradeDao;
import com.symerel.util.CommonTool;

/**
 * 所有等级
 */
public class AllGradeActivity extends Activity {

	private ListView listView;
	/**
	 * The single backing list for the screen: Task replaces its contents and Adapter only reads
	 * from it.
	 */
	private ListGradeBean bean = new ListGradeBean();
	private Adapter adapter = new Adapter();
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allgrade);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AllGradeActivity.this.finish();
			}
		});
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);

		// Created here but shown only in Task.onPreExecute. onDestroy dismisses it so the dialog
		// does not outlive a screen that closes while loading.
		progressDialog = new ProgressDialog(this);
		new Task().execute();
	}

	@Override
	protected void onDestroy() {
		progressDialog.dismiss();
		super.onDestroy();
	}

	private class Task extends AsyncTask<Void, Void, ListGradeBean> {

		@Override
		protected void onPreExecute() {
			progressDialog.show();
			// The loading layout is set after show so it replaces the dialog's default content
			// rather than being overwritten when the dialog first builds its view.
			progressDialog.setContentView(R.layout.loading_layout);
			progressDialog.setCanceledOnTouchOutside(false);
		}

		protected void onPostExecute(ListGradeBean result) {
			progressDialog.dismiss();
			// A nonzero status, or a screen that is already finishing, leaves both the list and
			// the cache unchanged.
			if (result.getStatus() == 0
					&& !isFinishing()) {
				// Clearing and refilling keeps the same list instance the adapter reads, so
				// notifyDataSetChanged picks up the new rows.
				bean.getItems().clear();
				bean.getItems().addAll(result.getItems());
				// Uses the application context so the cache write does not depend on this
				// activity.
				new GradeDao(getApplicationContext()).insertOrUpdates(result
						.getItems());
				adapter.notifyDataSetChanged();
			}
		};

		@Override
		protected ListGradeBean doInBackground(Void... params) {
			return new CommonApi().grade();
		}

	}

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
		public View getView(int position, View convertView, ViewGroup parent) {
			GradeBean gradeBean = bean.getItems().get(position);
			// A row is inflated only when no recycled view is supplied. The three views are set
			// again below either way, so a recycled row keeps no stale values.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.allgrade_item, null);
			}
			TextView grade_text = (TextView) convertView
					.findViewById(R.id.grade_text);
			TextView grade_right = (TextView) convertView
					.findViewById(R.id.grade_right);
			ImageView grade_image = (ImageView) convertView
					.findViewById(R.id.grade_image);

			// A value of -1 from CommonTool means the grade has no image. The white color resource
			// is set instead so a recycled row does not keep the previous grade's picture.
			int imageId = CommonTool.getGradeImage(gradeBean.getGrade());
			if (imageId != -1) {
				grade_image.setImageResource(imageId);
			} else {
				grade_image.setImageResource(R.color.white);
			}

			grade_text.setText(gradeBean.getTitle());
			// Concatenating an empty string turns the integral value into text before it is set.
			grade_right.setText(gradeBean.getIntegral() + "");

			return convertView;
		}

	};

}
