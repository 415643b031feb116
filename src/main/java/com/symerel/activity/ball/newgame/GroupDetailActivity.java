/*
 * Lets the user choose which match members belong to one group and saves the choice. onCreate
 * reads the match and group ids from the Intent and starts GroupDetail, which loads the members
 * and marks those already grouped in the selection map held by GroupDetailAdapter. The right nav
 * button turns the selected positions into a comma-separated id string and sends it with
 * UpdateGroupDetail, closing the screen on success.
 */
package com.symerel.activity.ball.newgame;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListGroupBean;
import com.symerel.android.common.entity.MatchMembersBean;
import com.symerel.android.common.params.GroupParam;
import com.symerel.android.common.params.UpdateGroupParam;
import com.symerel.http.provider.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GroupDetailActivity extends BaseActivity {
	private GroupDetailAdapter mAdapter;
	private List<MatchMembersBean> items = new ArrayList<MatchMembersBean>();
	private ListView lv;
	private GroupDetail create;
	private Context context;
	private TextView unGroup;

	private UpdateGroupDetail updateGroupDetail;
	private ArrayList<String> list;
	private String tid, tmid, member_id;
	private boolean flag = true;
	/**
	 * Count of selected members from the last getIdString call; rightNavClick rejects five or
	 * more.
	 */
	private int size = 0;
	private int checkNum;// 用于记录选中的条数
	private int matchId;
	private int groupId;
	/**
	 * Comma-separated member ids built by getIdString and sent as member_id.
	 */
	private String menus;
	private int edit_priv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.addContentView(R.layout.alert_main);
		setRightBtnVisible(true);
		this.setRigthBG(R.drawable.comfirm_btn);
		setTitle(this.getString(R.string.gameGroup));
		matchId = getIntent().getIntExtra("MATCHID", 0);
		groupId = getIntent().getIntExtra("GROUPID", 0);
		// The task is started before lv is looked up. This still works because onPostExecute runs
		// later on the main thread, after onCreate has returned.
		create = new GroupDetail();
		create.execute();

		lv = (ListView) findViewById(R.id.mList);
		list = new ArrayList<String>();
		context = this;

		// Placeholder adapter over the empty items list until the fetch replaces it.
		mAdapter = new GroupDetailAdapter(items, this);
		setDefalutChecked();
		lv.setAdapter(mAdapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				// 获取Holder
				GroupDetailAdapter.ViewHolder holder = (GroupDetailAdapter.ViewHolder) arg1.getTag();
				// 改变CheckBox的状态
				holder.cb.toggle();
				// 将CheckBox的选中状况记录下来
				if (holder.cb.isChecked()) {
					checkNum++;
				} else {
					checkNum--;
				}

			}
		});
	}

	private void setDefalutChecked() {
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				// A positive group_id marks a member already assigned, so its row starts checked.
				// Other positions are not written here and keep whatever the map already holds.
				if (items.get(i).getGroup_id() > 0) {
					GroupDetailAdapter.getIsSelected().put(i, true);
				}
			}
		}

	}

	private void getIdString() {
		HashMap<Integer, Boolean> hm = GroupDetailAdapter.getIsSelected();
		Iterator<Integer> iter = hm.keySet().iterator();
		menus = "";
		size = 0;
		// Keys are list positions, so items.get(key) maps a checked position to its member id. For
		// example, positions 0 and 2 checked with ids 11 and 15 give "11,15" and size 2. HashMap
		// order is unspecified, so the ids can come out in any order.
		while (iter.hasNext()) {
			Integer key = iter.next();
			boolean droutes = hm.get(key);
			if (droutes) {
				size++;
				menus = menus + items.get(key).getId();
				menus = menus + ",";
			}
		}
		if (!menus.equals("")) {
			menus = menus.substring(0, menus.lastIndexOf(","));
		}
	}

	private void dataChanged() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void leftNavClick() {
		this.finish();
	}

	@Override
	public void rightNavClick() {
		getIdString();
		// A group takes at most four members; five or more selections only show the groupTip
		// message.
		if (size < 5) {
			// The null check keeps repeated taps from starting a second update while one runs;
			// onPostExecute clears the field.
			if (updateGroupDetail == null) {
				updateGroupDetail = new UpdateGroupDetail();
				updateGroupDetail.execute();
			}
		} else {
			Toast.makeText(context, this.getString(R.string.groupTip), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 修改球员
	 */
	class UpdateGroupDetail extends AsyncTask<Void, Void, BaseBean> {
		@Override
		protected BaseBean doInBackground(Void... params) {
			UpdateGroupParam param = new UpdateGroupParam(Constants.LOGIN_USER.getLogin_token());
			param.setGroup_id(groupId);
			param.setMatch_id(matchId);
			param.setMember_id(menus);
			BaseBean ms = new TeamApi().updateGroupDetail(param);
			return ms;
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Status 0 means the update succeeded and the screen closes; otherwise the server's
			// errmsg is shown and the selection stays for another try.
			if (result.getStatus() == 0) {
				Toast.makeText(GroupDetailActivity.this, GroupDetailActivity.this.getString(R.string.updateSus), Toast.LENGTH_SHORT).show();
				((Activity) context).finish();
			} else {
				Toast.makeText(GroupDetailActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();

			}
			updateGroupDetail = null;
		}

	}

	class GroupDetail extends AsyncTask<Void, Void, ListGroupBean> {
		@Override
		protected ListGroupBean doInBackground(Void... params) {
			GroupParam gparam = new GroupParam(Constants.LOGIN_USER.getLogin_token());
			gparam.setGroup_id(groupId);
			gparam.setMatch_id(matchId);
			ListGroupBean ms = new TeamApi().getGroupDetailList(gparam);
			return ms;
		}

		@Override
		protected void onPostExecute(ListGroupBean result) {
			if (result.getStatus() == 0) {
				items = result.getItems();
				// A new adapter is built over the fetched list, and setDefalutChecked marks the
				// grouped members before the adapter is attached.
				mAdapter = new GroupDetailAdapter(items, context);
				setDefalutChecked();
				lv.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				mAdapter.notifyDataSetInvalidated();
			} else {
				Toast.makeText(GroupDetailActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			create = null;
		}

	}
}
