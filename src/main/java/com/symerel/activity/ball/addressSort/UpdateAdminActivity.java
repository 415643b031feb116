/*
 * Lets an admin choose which team permissions a member holds and saves that choice. The member's
 * current permission ids come from the cached Constants.adminBeanList and are ticked in
 * UpdateAdminAdapter's shared selection map, where each id is one higher than its list position.
 * The full permission list comes from Constants.adminMenuList. When that cache is empty, MyThread
 * fetches the list, and mHandler then caches it, rebuilds the adapter and reapplies the ticks. The
 * confirm button runs UpdateAdmin, which turns the selection back into a comma-separated id string
 * and either updates or removes the member's admin rights.
 */
package com.symerel.activity.ball.addressSort;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.params.UpdateadminParam;
import com.symerel.dto.AdminBean;
import com.symerel.dto.AdminmenuBean;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.MyTeamProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/*
 * 修改权限(添加权限)
 */
public class UpdateAdminActivity extends BaseActivity {

	private Context context;
	private ListView lv;
	private UpdateAdminAdapter mAdapter;
	private ArrayList<String> list;
	private int checkNum; // 记录选中的条目数量
	private List<AdminmenuBean> adminMenuList = new ArrayList<AdminmenuBean>(); // 权限列表
	private String[] menus; // 该成员已有权限
	private String tmid;
	private String tid;
	private TeamInfoBean tib;
	private boolean flag = true;// 默认为true 表示该成员已有权限
	private UpdateAdmin create;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.alert_main);
		setRightBtnVisible(true);
		setRigthBG(R.drawable.comfirm_btn);
		String title = getIntent().getStringExtra("title");
		setTitle(title);
		tib = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		tid = tib.getId(); // 球队ID
		tmid = getIntent().getStringExtra("tmid"); // 队员id
		if (tmid != null && !"".equals(tmid)) {
			menus = getAuthById(tmid); // 获取用户权限 + ID集合
		}

		// flag stays true only when the member was found in the admin cache with an authority
		// array. It later decides whether an empty selection means removing rights or simply
		// leaving.
		if (menus == null || menus.equals("")) { // 该成员尚无权限
			flag = false;
		}
		if (Constants.adminMenuList == null
				|| Constants.adminMenuList.size() == 0) {
			new MyThread().start(); // 加载权限列表
		}
		lv = (ListView) findViewById(R.id.mList);
		list = new ArrayList<String>();
		context = this;
		// Built from the cached list, which may still be null or empty here; handler code 0
		// replaces this adapter once MyThread delivers.
		mAdapter = new UpdateAdminAdapter(Constants.adminMenuList, this);
		setDefalutChecked(); // 初始化界面
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				UpdateAdminAdapter.ViewHolder holder = (UpdateAdminAdapter.ViewHolder) arg1.getTag();
				holder.cb.toggle();
				if (holder.cb.isChecked()) {
					checkNum++;
				} else {
					checkNum--;
				}
			}
		});
	}

	/**
	 * 初始化界面,给已有权限ID集合中的项打√
	 */
	private void setDefalutChecked() {
		// Permission id n maps to list position n - 1, so an authority of {"1","3"} ticks
		// positions 0 and 2. Each entry must parse as an integer.
		if (menus != null && !"".equals(menus)) {
			for (int i = 0; i < menus.length; i++) {
				UpdateAdminAdapter.getIsSelected().put(
						Integer.parseInt(menus[i]) - 1, true);
			}
		}

	}

	/**
	 * 通过用户ID获取用户权限
	 */
	private String[] getAuthById(String tmid) {
		// Linear search over the cached admin list; returns the first match's authority, or null
		// when the member is not listed.
		AdminBean ab = null;
		for (int i = 0; i < Constants.adminBeanList.size(); i++) {
			if (tmid.equals(Constants.adminBeanList.get(i).getTeamMemberId())) {
				ab = Constants.adminBeanList.get(i);
				break;
			}
		}
		return ab != null ? ab.getAuthority() : null;
	}

	/**
	 * 获取需要修改权限的数据
	 */
	private String getMenus() {
		// Inverse of setDefalutChecked: each ticked position k adds id k + 1. Positions 0 and 2
		// give "1,3,", and the last comma is cut to give "1,3"; no ticks give an empty string.
		HashMap<Integer, Boolean> hm = UpdateAdminAdapter.getIsSelected();
		Iterator<Integer> iter = hm.keySet().iterator();
		String menus = "";
		while (iter.hasNext()) {
			Integer key = iter.next();
			boolean val = hm.get(key);
			if (val) { // hashMap中存放的用户选择的项
				menus = menus + (key + 1);
				menus += ",";
			}
		}
		if (!menus.equals("")) {
			menus = menus.substring(0, menus.lastIndexOf(","));
		}
		return menus;
	}

	private void dataChanged() {
		// 数据集变化后,通知adapter
		mAdapter.notifyDataSetChanged();
	}

	class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			MyTeamProvider provider = MyTeamProvider.getInstance();
			try {
				adminMenuList = provider.getAdminMenuList(); // 加载所有权限
				if (adminMenuList != null && adminMenuList.size() > 0) {
					mHandler.obtainMessage(0).sendToTarget();
				} else {
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(1).sendToTarget();
			}
		}

	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Caching the list here lets later openings skip the network load.
				Constants.adminMenuList = adminMenuList;
				mAdapter = new UpdateAdminAdapter(adminMenuList,
						context);
				setDefalutChecked(); // 初始化界面
				lv.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				mAdapter.notifyDataSetInvalidated();
				break;
			case 1:
				Toast.makeText(UpdateAdminActivity.this,
						getResources().getString(R.string.netError),
						Toast.LENGTH_SHORT).show();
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
		new UpdateAdmin().execute();
	}

	class UpdateAdmin extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... params) {
			UpdateadminParam param = new UpdateadminParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setUid(Constants.LOGIN_USER.getIntId());
			// Integer.parseInt throws unless tid and tmid are numeric strings.
			param.setTid(Integer.parseInt(tid));
			param.setTmid(Integer.parseInt(tmid));
			param.setMenu_ids(getMenus());
			TeamApi api = null;
			BaseBean bean = null;
			// An empty selection removes admin rights when the member had some. With no prior
			// rights there is nothing to send, so the activity finishes and null is returned. Any
			// non-empty selection is sent as an update.
			if (param.getMenu_ids().equals("") && flag) {
				api = new TeamApi();
				bean = api.destroyadmin(param);
			} else if (param.getMenu_ids().equals("")) {
				((UpdateAdminActivity) context).finish();
			} else {
				api = new TeamApi();
				bean = api.updateadmin(param);
			}
			return bean;
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// A null result covers both the nothing-to-send case and a null API reply. Only status
			// 0 sets RESULT_OK; any other status shows the error text and keeps the screen open.
			if (result == null) { // 不做任何操作,回退
				((UpdateAdminActivity) context).finish();
			} else if (result.getStatus() == 0) { // 成功
				UpdateAdminActivity.this.setResult(Activity.RESULT_OK);
				Toast.makeText(UpdateAdminActivity.this,
						getString(R.string.modify_ok), Toast.LENGTH_SHORT)
						.show();
				((UpdateAdminActivity) context).finish();
			} else { // 失败
				Toast.makeText(UpdateAdminActivity.this, result.getErrmsg(),
						Toast.LENGTH_SHORT).show();
			}
			create = null;
		}
	}
}
