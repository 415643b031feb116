/*
 * Drives a multi-step course picker on behalf of a host Activity: each picker is launched through
 * that host's startActivityForResult, so the host must forward its results into onActivityResult
 * here together with the TextView to update. toSelectPlayCourseActivity starts one of several
 * entry pickers. Later results then chain: a club choice opens a course picker, and the country
 * path goes country, then province, then city, then club, then course. The final course list sets
 * the title text and the courseId, both kept in this object between calls.
 */
package com.symerel.activity.ball.commom;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.common.CityActivity;
import com.symerel.activity.common.ClubActivity;
import com.symerel.activity.common.CommonModifyActivity;
import com.symerel.activity.common.CountryActivity;
import com.symerel.activity.common.CourseActivity;
import com.symerel.activity.common.CourseCheckBoxActivity;
import com.symerel.activity.common.GPSBallParkActivity;
import com.symerel.activity.common.MyClubActivity;
import com.symerel.activity.common.ProvinceActivity;
import com.symerel.android.common.entity.CityBean;
import com.symerel.android.common.entity.ClubBean;
import com.symerel.android.common.entity.CountryBean;
import com.symerel.android.common.entity.CourseBean;
import com.symerel.android.common.entity.ListCourseBean;
import com.symerel.android.common.entity.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 选择球场弹出框
 */

public class BallPopView extends BaseActivity implements BallPopViewInterface {

	/**
	 * Host that launches every picker, so every result arrives in the host's onActivityResult, not
	 * in this object.
	 */
	private Activity activity;
	public static final String SELECT_CLUB = "select_Club";

	/**
	 * Request codes for the club picker and the course picker. They share values with the
	 * SELECT_CLUB_* index constants but are a separate set of numbers.
	 */
	public static final int TO_SELECT_CLUB = 1;
	public static final int TO_SELECT_COURSE = 2;
	/**
	 * Holds one id, comma-joined ids such as "5,6", or "" after free-text entry; it is read back
	 * through getCourseId.
	 */
	private String courseId;// 选择球场ID
	ListCourseBean courseBean;

	/**
	 * Index values accepted by toSelectPlayCourseActivity. CLUB_MY is also reused as the request
	 * code for the free-text editor.
	 */
	public static final int SELECT_CLUB_GPS = 0;
	public static final int SELECT_CLUB_COUNTRY = 1;
	public static final int SELECT_CLUB_MY = 2;
	public static final int CLUB_MY = 3;

	public BallPopView(Activity activity) {
		this.activity = activity;
	}

	public String getCourseId() {
		return courseId;
	}

	@Override
	public void toSelectPlayCourseActivity(final TextView title, int index) {
		Intent intent = null;
		switch (index) {
		case SELECT_CLUB_GPS:
			intent = new Intent(activity, GPSBallParkActivity.class);
			break;
		case SELECT_CLUB_COUNTRY:
			Intent intent2 = new Intent(activity, CountryActivity.class);
			intent2.putExtra("ISFLAG", false);
			// The layout id R.id.szdLay serves as the request code, so this result is handled in
			// the second switch of onActivityResult.
			activity.startActivityForResult(intent2, R.id.szdLay);
			break;
		case SELECT_CLUB_MY:
			intent = new Intent(activity, MyClubActivity.class);
			break;
		case CLUB_MY: {
			// Opens a text editor prefilled with the current title, so the user can type a course
			// name by hand.
			Intent i = new Intent(activity, CommonModifyActivity.class);
			i.putExtra("title", activity.getString(R.string.ballPark));
			i.putExtra("content", title.getText().toString());
			activity.startActivityForResult(i, CLUB_MY);
		}
			break;
		}
		if (intent != null) {
			activity.startActivityForResult(intent, TO_SELECT_CLUB);
		}
	}

	private void toSelectToCourse(ClubBean clubBean) {
		// Type 0 opens a single-choice course list and any other type opens a checkbox list. Both
		// return under TO_SELECT_COURSE, and the club id is sent as a string.
		if (clubBean.getType() == 0) {
			Intent i = new Intent(activity, CourseActivity.class);
			i.putExtra("club", "" + clubBean.getId());
			activity.startActivityForResult(i, TO_SELECT_COURSE);

		} else {
			Intent i = new Intent(activity, CourseCheckBoxActivity.class);
			i.putExtra("club", "" + clubBean.getId());
			activity.startActivityForResult(i, TO_SELECT_COURSE);
		}

	}

	/**
	 * 
	 * @Title: initUI
	 * @Description: 初始化球场选择
	 * @return void
	 */
	private void initUI(ListCourseBean courseBean, TextView title) {
		// A null bean leaves the title and courseId unchanged. With several items, each non-blank
		// name adds its id. A name that splits on "-" into exactly two parts also supplies a
		// prefix (the last such name wins) and a suffix. Example: "Lake - A" (id 5) and "Lake - B"
		// (id 6) give the title "Lake(A,B)" and courseId "5,6". If no name splits into two,
		// courseId still changes but the title is kept.
		if (courseBean != null) {
			if (courseBean.getItems().size() == 1) {
				title.setText(((CourseBean) courseBean.getItems().get(0)).getName());
				courseId = "" + ((CourseBean) courseBean.getItems().get(0)).getId();
			} else {
				String t = "";
				List<String> subs = new ArrayList<String>();
				// Reset before accumulating, so ids from an earlier selection are not carried
				// over.
				courseId = "";
				for (int i = 0; i < courseBean.getItems().size(); i++) {
					String name = ((CourseBean) courseBean.getItems().get(i)).getName();
					if (name != null && !name.trim().equals("")) {
						String str[] = name.split("-");
						if (str != null) {
							if (str.length == 2) {
								t = str[0].trim();
								subs.add(str[1].trim());
							}
						}
						// Adds a comma only between ids, never before the first one.
						if (!courseId.equals("")) {
							courseId += ",";
						}
						courseId += ((CourseBean) courseBean.getItems().get(i)).getId();
					}
				}
				if (t != null && !t.equals("") && !subs.isEmpty()) {
					t += "(";
					for (int i = 0; i < subs.size(); i++) {
						if (i == subs.size() - 1) {
							t += subs.get(i);
						} else {
							t += subs.get(i);
							t += ",";
						}
					}
					t += ")";
					title.setText(t);
				}
			}
		}
	}

	public void onActivityResult(final TextView title, int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a cancelled picker, are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case TO_SELECT_CLUB:// 球场选择返回
				ClubBean club = (ClubBean) data.getSerializableExtra("club");
				toSelectToCourse(club);
				return;
			case TO_SELECT_COURSE:// 球场记录选择返回
				courseBean = (ListCourseBean) data.getSerializableExtra("courseList");
				initUI(courseBean, title);
				return;
			// Free text replaces any course selection, so courseId is cleared while the title
			// shows the typed content. The break then falls into the second switch, which has no
			// case for this code.
			case CLUB_MY:
				courseId = "";
				String content = data.getStringExtra("content");
				title.setText(content);
				break;
			}
			switch (requestCode) {

			// A country id of "1" opens the province picker under Integer.MAX_VALUE. Any other
			// country goes straight to the club list with province and city both "0", under
			// MAX_VALUE - 2.
			case R.id.szdLay: {
				CountryBean countryBean = (CountryBean) data.getSerializableExtra("country");
				if (countryBean != null) {
					if (countryBean.getId().equals("1")) {
						Intent intent = new Intent(activity, ProvinceActivity.class);
						intent.putExtra("ISFLAG", false);
						intent.putExtra("country", countryBean.getId());
						activity.startActivityForResult(intent, Integer.MAX_VALUE);
					} else {
						Intent intent = new Intent(activity, ClubActivity.class);
						intent.putExtra("country", ("" + countryBean.getId()));
						intent.putExtra("province", ("" + 0));
						intent.putExtra("city", ("" + 0));
						activity.startActivityForResult(intent, 2147483645);
					}
				}
			}
				break;
			case Integer.MAX_VALUE: {// 省份选择返回
				ProvinceBean provinceBean = (ProvinceBean) data.getSerializableExtra("province");
				if (provinceBean != null) {
					// The chain stops here unless the province title differs from the fixed label
					// and country_id is 1. Ids 29 to 32 skip the city step and go straight to the
					// club list with city "0". Other provinces open the city picker under
					// MAX_VALUE - 1.
					if (!provinceBean.getTitle().equals("不限") && (provinceBean.getCountry_id() == 1)) {
						if (provinceBean.getId() == 29 || provinceBean.getId() == 30 || provinceBean.getId() == 31
								|| provinceBean.getId() == 32) {
							Intent intent = new Intent(activity, ClubActivity.class);
							intent.putExtra("country", ("" + provinceBean.getCountry_id()));
							intent.putExtra("province", ("" + provinceBean.getId()));
							intent.putExtra("city", ("" + 0));
							activity.startActivityForResult(intent, 2147483645);
						} else {
							Intent intent = new Intent(activity, CityActivity.class);
							intent.putExtra("ISFLAG", false);
							intent.putExtra("country", ("" + provinceBean.getCountry_id()));
							intent.putExtra("province", ("" + provinceBean.getId()));
							activity.startActivityForResult(intent, 2147483646);
						}
					}
				}
			}
				break;
			case 2147483646: {// 城市选择返回
				CityBean cityBean = (CityBean) data.getSerializableExtra("city");
				if (cityBean != null) {
					// Opens the club list filtered by all three ids taken from the chosen city.
					Intent intent = new Intent(activity, ClubActivity.class);
					intent.putExtra("country", ("" + cityBean.getCountry_id()));
					intent.putExtra("province", ("" + cityBean.getProvince_id()));
					intent.putExtra("city", ("" + cityBean.getId()));
					activity.startActivityForResult(intent, 2147483645);

				}
			}
				break;
			case 2147483645:// 球会选择返回
				ClubBean clubBean = (ClubBean) data.getSerializableExtra("club");
				// Mirrors toSelectToCourse but uses request code MAX_VALUE - 3, so the course
				// result returns to the case below rather than to TO_SELECT_COURSE.
				if (clubBean.getType() == 0) {
					Intent i = new Intent(activity, CourseActivity.class);
					i.putExtra("club", "" + clubBean.getId());
					activity.startActivityForResult(i, 2147483644);
				} else {
					Intent i = new Intent(activity, CourseCheckBoxActivity.class);
					i.putExtra("club", "" + clubBean.getId());
					activity.startActivityForResult(i, 2147483644);
				}
				break;
			// The country chain ends here with the same title and courseId update as the direct
			// club path.
			case 2147483644:// 球场记录选择返回
				courseBean = (ListCourseBean) data.getSerializableExtra("courseList");
				initUI(courseBean, title);
				break;
			}
			
		}
	}

	@Override
	public void leftNavClick() {

	}

	@Override
	public void rightNavClick() {

	}
}
