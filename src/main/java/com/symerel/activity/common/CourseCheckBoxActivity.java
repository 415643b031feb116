/*
 * Lets the user tick courses of one club and returns exactly two of them. The courses are fetched
 * by club id from the `CLUB` extra. `Task` stores the result in `items` and binds a fresh
 * `CourseCheckBoxAdapter`. Tapping a row toggles that row's checkbox. The confirm button reads the
 * adapter's static selection map through `getSelectSize`, which builds `courseBean` plus the id
 * and name strings. With exactly two selected, it returns `courseBean` under
 * `CourseActivity.COURSELIST`; otherwise it shows a toast.
 */
package com.symerel.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.android.api.CommonApi;
import com.symerel.android.common.entity.CourseBean;
import com.symerel.android.common.entity.ListCourseBean;
import com.symerel.android.common.params.CourseParam;
import com.symerel.http.provider.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CourseCheckBoxActivity extends BaseActivity {

	private ListView lv;

	private CourseCheckBoxAdapter mAdapter;

	private String[] menus;

	private Task task;
	private boolean flag = true;
	private ListCourseBean bean = new ListCourseBean();
	
	private ListCourseBean courseBean;
	private List<CourseBean> items = new ArrayList<CourseBean>();
	private int checkNum;// 记录选中的条目数量

	public static final String IDS = "ids";
	public static final String COURSE = "course";
	public static final String CLUB = "club";
	private String ids = "";
	private String course = "";
	
	int club_id = 0;

	/** 上下文对象 */
	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addContentView(R.layout.alert_main);

		setRightBtnVisible(true);
		setRigthBG(R.drawable.comfirm_btn);
		setTitle(getString(R.string.selectCourse));
		lv = (ListView) findViewById(R.id.mList);

		list = new ArrayList<String>();
		String club = getIntent().getStringExtra(CLUB);
		if(club != null){
			club_id = Integer.parseInt(club);
			new Task().execute(new CourseParam(Constants.LOGIN_USER
					.getLogin_token(), club_id));
		}
		
		// `context` and `mAdapter` are assigned after the task starts. `onPostExecute`, which uses
		// both, runs on the main thread only after `onCreate` returns.
		context = this;

		
		mAdapter = new CourseCheckBoxAdapter(items,this);
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				/**
				 * 这里得到的值是 AdapterView 的长度， 并非是数组的长度 所以要做判断，否则会出现越界的异常
				 */
				if (arg2 != mAdapter.list.size()) {
					CourseCheckBoxAdapter.ViewHolder holder = (CourseCheckBoxAdapter.ViewHolder) arg1
							.getTag();

					// 改变CheckBox的状态
					holder.cb.toggle();

					// 调整选定条目
					if (holder.cb.isChecked()) {
						checkNum++;
					} else {
						checkNum--;
					}
					

				}
			}
		});

	}

		@SuppressWarnings("unused")
		private ArrayList<String> list;

	/**
	 * 获取选中的条目数
	 * 
	 * @return 数量
	 */
	private int getSelectSize() {
		// Selection is read from the adapter's static map, keyed by row position. Those keys index
		// into `items`, so they must refer to the current list. The map's iteration order sets the
		// order of the returned courses and ids.
		HashMap<Integer, Boolean> hm = CourseCheckBoxAdapter.getIsSelected();
		String menu = "";
		Iterator<Integer> iter = hm.keySet().iterator();
		int size = 0;
		courseBean = new ListCourseBean();
		while (iter.hasNext()) {
			int key = iter.next();
			if (hm.get(key)) {
				
				CourseBean cb = items.get(key);
				courseBean.getItems().add(cb);
				
				menu += items.get(key).getId();
				menu += ",";
				course += items.get(key).getName();
				course += ",";
				size++;
			}
		}
		// Each selected course appended "id,", so the last comma is cut here. For example, ids 5
		// and 9 give "5,9," and then "5,9". With nothing selected, `menu` stays empty and is left
		// alone.
		if (!menu.equals("")) {
			menu = menu.substring(0, menu.lastIndexOf(","));
		}
		if (!course.equals("")) {
			course = course.substring(0, course.lastIndexOf(","));
		}
		ids = menu;
		return size;
	}

	/**
	 * 根据id获取课程名字
	 */
	private String getNameById(String id) {

		for (int i = 0; i < items.size(); i++) {
			// Compares against the course id in decimal string form. Returns an empty string when
			// no course matches.
			if (id.equals("" + items.get(i).getId())) {

				return items.get(i).getName();

			}
		}

		return "";
	}

	
	/**
	 * 当有数据变化的时候手动刷新listview的数据
	 */
	private void dataChanged() {
		mAdapter.notifyDataSetChanged();
	}

	private class Task extends AsyncTask<CourseParam, Void, ListCourseBean> {

		@Override
		protected ListCourseBean doInBackground(CourseParam... params) {
			return new CommonApi().getCourse(params[0]);
		}

		@Override
		protected void onPostExecute(ListCourseBean result) {
			
			if (result.getStatus() == 0 && !isFinishing()) {
				bean.getItems().clear();

				
				// `items` now points at a new list, so a new adapter is built for it. The first
				// adapter still holds the earlier empty list.
				items = result.getItems();
				
				mAdapter = new CourseCheckBoxAdapter(items, context);
				lv.setAdapter(mAdapter);
			}
		}

	}

	
	@Override
	public void leftNavClick() {

		finish();
	}

	/**
	 * 确认按钮：恰好选中两个条目时返回结果
	 */
	@Override
	public void rightNavClick() {

		/*
		 * 调用获取当前条目的事件
		 */

		if((getSelectSize()==2)){
			Intent data = new Intent();

			data.putExtra(CourseActivity.COURSELIST, courseBean);
			setResult(RESULT_OK, data);
			finish();
		}else{
			Toast.makeText(context,
					getString(R.string.courseCheckTip), Toast.LENGTH_SHORT).show();
		}
	}

}
