/*
 * Shows the logged-in user's current grade and the next grade, each with the points its record
 * holds. Every time the screen resumes, GetUserProfile fetches the profile in the background with
 * the login token and id from Constants.LOGIN_USER. On status 0 it fills the views through
 * setUserInfo and saves the profile with UserProfileDao. Point values for both grades come from
 * the local GradeDao, and the next-grade row is hidden when no record exists for it.
 */
package com.symerel.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.GradeBean;
import com.symerel.android.common.entity.UserProfileBean;
import com.symerel.android.common.params.UserProfileParam;
import com.symerel.android.database.GradeDao;
import com.symerel.android.database.UserProfileDao;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;

/**
 * 我的等级
 * 
 */
public class MyGradeActivity extends Activity {

	/**
	 * Assigned in onCreate; setUserInfo reads them, so it only works after onCreate has run.
	 */
	private TextView grade, next_grade_right;
	private ImageView grade_image, next_grade_image;
	private View next_grade;
	private GradeDao gradeDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mygrade);
		findViewById(R.id.iv_left).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		findViewById(R.id.all_grade).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getApplicationContext(), AllGradeActivity.class));
			}
		});
		grade = (TextView) findViewById(R.id.grade);
		next_grade_right = (TextView) findViewById(R.id.next_grade_right);
		grade_image = (ImageView) findViewById(R.id.grade_image);
		next_grade_image = (ImageView) findViewById(R.id.next_grade_image);
		next_grade = findViewById(R.id.next_grade);
		gradeDao = new GradeDao(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		new GetUserProfile()
				.execute(new UserProfileParam(Constants.LOGIN_USER.getLogin_token(), Integer
						.valueOf(Constants.LOGIN_USER.getId())));
	}

	/**
	 * A null bean leaves every view unchanged; the task only passes beans whose status is 0.
	 */
	protected void setUserInfo(UserProfileBean bean) {
		if (bean != null) {
			// When getGradeImage returns -1, the white colour resource is used as a blank image
			// instead.
			if (CommonTool.getGradeImage(bean.getGrade()) != -1) {
				grade_image.setImageResource(CommonTool.getGradeImage(bean.getGrade()));
			} else {
				grade_image.setImageResource(R.color.white);
			}
			GradeBean queryGrade = gradeDao.queryGrade(bean.getGrade());
			if (queryGrade != null) {
				grade.setText("升级积分:\r\n" + queryGrade.getIntegral());
			} else {
				// When no local record exists for the current grade, the label shows 0 points.
				grade.setText("升级积分:\r\n" + 0);
			}
			// Example: for grade 3 the next row uses record 4; at the top grade no record 4
			// exists, so the whole next_grade row is set to GONE.
			GradeBean queryGrade1 = gradeDao.queryGrade(bean.getGrade() + 1);
			if (queryGrade1 != null) {
				next_grade.setVisibility(View.VISIBLE);
				if (CommonTool.getGradeImage(queryGrade1.getGrade()) != -1) {
					next_grade_image.setImageResource(CommonTool.getGradeImage(queryGrade1
							.getGrade()));
				} else {
					next_grade_image.setImageResource(R.color.white);
				}
				next_grade_right.setText("升级积分:\r\n" + queryGrade1.getIntegral());
			} else {
				next_grade.setVisibility(View.GONE);
			}
		}
	}

	public class GetUserProfile extends AsyncTask<UserProfileParam, Void, UserProfileBean> {

		@Override
		protected UserProfileBean doInBackground(UserProfileParam... params) {
			return new UserApi().profile(params[0]);
		}

		@Override
		protected void onPostExecute(UserProfileBean result) {
			// When the activity is finishing, the views are not touched, but a successful profile
			// is still stored in the local database.
			if (result.getStatus() == 0) {
				if (!isFinishing()) {
					setUserInfo(result);
				}
				new UserProfileDao(getApplicationContext()).insertOrUpdate(result);
			}
		}

	}

}
