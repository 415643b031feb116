/*
 * Shows the courses of one club as radio rows and returns the chosen course. The club id comes
 * from the `CLUB` extra. `Task` shows a loading dialog, fetches courses with the user's login
 * token, and on status 0 refills `bean` in place for the `CourseRadioAdapter`. A pick is sent back
 * as a one-item `ListCourseBean` under `COURSELIST`.
 */
package com.symerel.activity.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.api.CommonApi;
import com.symerel.android.common.entity.CourseBean;
import com.symerel.android.common.entity.ListCourseBean;
import com.symerel.android.common.params.CourseParam;
import com.symerel.http.provider.Constants;

import java.util.ArrayList;
import java.util.List;

public class CourseActivity extends Activity implements
		AdapterView.OnItemClickListener {

	private ListView listview;

	private ListCourseBean bean = new ListCourseBean();

	private CourseRadioAdapter adapter = null;

	public static final String COURSE = "course";
	public static final String COURSELIST = "courseList";
	public static final String CLUB = "club";
	private TextView titleView;
	Context cxt;
	boolean flag;
	private ProgressDialog progressDialog;
	int club_id = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.country);

		cxt = this;

		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(getString(R.string.selectCourse));

		listview = (ListView) findViewById(R.id.listview);

		// The adapter gets `bean`'s own list object and no preselection (-1). Because of this,
		// clearing and refilling that list in `onPostExecute` shows on screen after
		// `notifyDataSetChanged`.
		adapter = new CourseRadioAdapter(bean.getItems(), cxt , -1);

		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);

		findViewById(R.id.iv_left).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		progressDialog = new ProgressDialog(this);

		
		String club = getIntent().getStringExtra(CLUB);
		// Without `CLUB`, no request is made and the list stays empty. The extra must be a decimal
		// integer string, or `parseInt` throws.
		if(club != null){
			club_id = Integer.parseInt(club);
			new Task().execute(new CourseParam(Constants.LOGIN_USER
					.getLogin_token(), club_id));
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The pick is wrapped as a one-item `ListCourseBean` under `COURSELIST`. This is the same
		// key and shape that `CourseCheckBoxActivity` uses for its two picks, so a caller reads
		// both the same way.
		ListCourseBean lcb = new ListCourseBean();
		List<CourseBean> cbList=new ArrayList<CourseBean>();
		cbList.add(bean.getItems().get(position));
		lcb.setItems(cbList);
		
		Intent data = new Intent();

		data.putExtra(COURSELIST, lcb);
		setResult(RESULT_OK, data);
		finish();
	}

	private class Task extends AsyncTask<CourseParam, Void, ListCourseBean> {
		@Override
		protected void onPreExecute() {

			progressDialog.show();
			progressDialog.setContentView(R.layout.loading_layout);
			progressDialog.setCanceledOnTouchOutside(false);
			super.onPreExecute();
		}

		@Override
		protected ListCourseBean doInBackground(CourseParam... params) {
			return new CommonApi().getCourse(params[0]);
		}

		@Override
		protected void onPostExecute(ListCourseBean result) {
			progressDialog.dismiss();
			// The list is refilled in place rather than replaced, since the adapter holds a
			// reference to it.
			if (result.getStatus() == 0 && !isFinishing()) {
				bean.getItems().clear();
				List<CourseBean> list=result.getItems();
				
				bean.getItems().addAll(list);
				adapter.notifyDataSetChanged();
			}
		}

	}

}
