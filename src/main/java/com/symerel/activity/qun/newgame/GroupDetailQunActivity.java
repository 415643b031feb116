/*
 * Lets a match organizer pick the members of one group in a match and save the choice. GroupDetail
 * loads the candidate members for the given MATCHID and GROUPID, rebuilds the adapter and
 * pre-checks members that already belong to a group. Tapping a row toggles its checkbox. The
 * confirm button collects the checked members' ids into a comma-separated list and sends it
 * through UpdateGroupDetail, closing the screen on success. The checked state lives in the map
 * returned by the static GroupDetailAdapter.getIsSelected, keyed by row position.
 */
package com.symerel.activity.qun.newgame;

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
import com.symerel.activity.ball.newgame.GroupDetailAdapter;
import com.symerel.activity.BaseActivity;
import com.symerel.android.api.GroupApi;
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

public class GroupDetailQunActivity extends BaseActivity {
	private TextView unGroup;
	/**
	 * Replaced as a whole when GroupDetail succeeds; positions in the selection map index into
	 * this list.
	 */
	private List<MatchMembersBean> items = new ArrayList<MatchMembersBean>();
	private String tmid;
	private GroupDetailAdapter mAdapter;
	private ListView lv;
	private String tid;
	private ArrayList<String> list;
	private Context context;
	private String menus;
	private GroupDetail create;
	/**
	 * Counts taps only; the saved selection is computed from the adapter's map, not from this
	 * count.
	 */
	private int checkNum;// 选中的数量
	private int matchId;
	private UpdateGroupDetail updateGroupDetail;
	private int groupId;
	private String member_id;
	private int edit_priv;
	private boolean flag = true;
	/**
	 * Number of checked members found by the last getIdString call.
	 */
	private int size = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.alert_main);
		super.setRightBtnVisible(true);
		super.setRigthBG(R.drawable.comfirm_btn);
		super.setTitle(this.getString(R.string.gameGroup));
		matchId = getIntent().getIntExtra("MATCHID", 0);
		groupId = getIntent().getIntExtra("GROUPID", 0);
		create = new GroupDetail();
		// Started before lv and mAdapter are set, which works because onPostExecute runs on the
		// main thread only after onCreate returns.
		create.execute();
		lv = (ListView) findViewById(R.id.mList);
		list = new ArrayList<String>();
		context = this;
		mAdapter = new GroupDetailAdapter(items, this);
		setDefalutChecked();
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Relies on GroupDetailAdapter storing its ViewHolder as the row tag; toggling the
				// checkbox here changes what getIdString later reads.
				com.symerel.activity.ball.newgame.GroupDetailAdapter.ViewHolder holder = (com.symerel.activity.ball.newgame.GroupDetailAdapter.ViewHolder) view.getTag();
				holder.cb.toggle();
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
				// A group_id above 0 marks a member as already grouped, so that row starts
				// checked.
				if (items.get(i).getGroup_id() > 0) {
					GroupDetailAdapter.getIsSelected().put(i, true);
				}
			}
		}

	}

	// 得到选中的ID
	private void getIdString() {
		HashMap<Integer, Boolean> hm = GroupDetailAdapter.getIsSelected();
		Iterator<Integer> iter = hm.keySet().iterator();
		menus = "";
		size = 0;
		// Example: keys 0 and 2 checked with ids 11 and 14 give menus "11,14,", which is trimmed
		// to "11,14" with size 2; the id order follows the HashMap's key iteration.
		while (iter.hasNext()) {
			Integer key = iter.next();
			if (hm.get(key)) {
				size++;
				menus += "" + items.get(key).getId();
				menus += ",";
			}
		}
		// With nothing checked, menus stays empty and no trimming happens, so an empty member list
		// is sent.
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
		// Saving is allowed only with fewer than five checked members; five or more shows groupTip
		// instead.
		if (size < 5) {
			if (updateGroupDetail == null) {
				updateGroupDetail = new UpdateGroupDetail();
				updateGroupDetail.execute();
			}
		} else {
			Toast.makeText(context,
					getString(R.string.groupTip), Toast.LENGTH_SHORT).show();
		}
	}

	class UpdateGroupDetail extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... params) {
			UpdateGroupParam param = new UpdateGroupParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setGroup_id(groupId);
			param.setMatch_id(matchId);
			param.setMember_id(menus);

			GroupApi groupApi = new GroupApi();
			return groupApi.updateGroupDetail(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			if (result == null) {
				// A null response only frees the task, so confirm can be pressed again.
				updateGroupDetail = null;
				return;
			}

			if (result.getStatus() == 0) {
				Toast.makeText(GroupDetailQunActivity.this,
						getString(R.string.updateSus),
						Toast.LENGTH_SHORT).show();
				((Activity)context).finish();
			} else {
				Toast.makeText(GroupDetailQunActivity.this,
						result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			updateGroupDetail = null;
		}
	}

	class GroupDetail extends AsyncTask<Void, Void, ListGroupBean> {

		@Override
		protected ListGroupBean doInBackground(Void... params) {
			GroupParam param = new GroupParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setGroup_id(groupId);
			param.setMatch_id(matchId);

			GroupApi groupApi = new GroupApi();
			return groupApi.getGroupDetailList(param);
		}

		@Override
		protected void onPostExecute(ListGroupBean result) {
			if (result == null) {
				create = null;
				return;
			}
			if (result.getStatus() == 0) {
				// Replaces the list and the adapter, then reapplies the default checks before
				// attaching the adapter, so rows draw checked from the start.
				items = result.getItems();
				mAdapter = new GroupDetailAdapter(items,
						context);
				
				setDefalutChecked();
				lv.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				mAdapter.notifyDataSetInvalidated();
			} else {
				Toast.makeText(GroupDetailQunActivity.this,
						result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			create = null;
		}
	}

}
