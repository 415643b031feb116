/*
 * Lists a match's groups and opens a group's scores on tap. The match comes from the MatchBean
 * serializable extra. Each onResume starts a GroupInfo fetch. A successful fetch replaces the
 * group list, members and privilege values and rebuilds the adapter. Tapping a row opens
 * GroupScoreActivity with the group id, the match id and a title numbered from the row position.
 * The right header button opens the live screen or the score detail screen, depending on its
 * label. doClick appends an empty group to the local list only.
 */
package com.symerel.activity.ball.newgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.ball.newgame.living.GameLivingActivity;
import com.symerel.activity.ball.newgame.report.GameScoreDetailActivity;
import com.symerel.activity.ball.newgame.score.GroupScoreActivity;
import com.symerel.activity.ball.newgame.score.ScoreGroupParam;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.GroupBean;
import com.symerel.android.common.entity.GroupDetailBean;
import com.symerel.android.common.entity.ListGroupItemBean;
import com.symerel.android.common.entity.MatchBean;
import com.symerel.android.common.entity.MatchMembersBean;
import com.symerel.android.common.params.UserApplyParam;
import com.symerel.http.provider.Constants;

import java.util.ArrayList;
import java.util.List;

public class ScoreGroupActivity extends Activity implements View.OnClickListener {
	private Context cxt;

	private MatchBean matchBean;
	private TextView titleName;
	private TextView rightText;
	private ListView mListView;
	private LinearLayout lay1;
	/**
	 * The fetch replaces this list object rather than filling it, so each replacement is followed
	 * by a new adapter bound to the new list.
	 */
	private List<GroupDetailBean> list = new ArrayList<GroupDetailBean>();
	private GrouplAdapter adapter;

	private GroupInfo groupInfo;
	private GroupBean groupBean;
	private List<MatchMembersBean> members;
	private int user_priv;
	private int edit_priv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.gameGroup));
		setContentView(R.layout.group_main);
		matchBean = (MatchBean) getIntent().getSerializableExtra("MatchBean");
		init();
		cxt = this;
	}

	public void doClick(View view) {
		switch (view.getId()) {
		// 添加一组
		case R.id.image:
			// A new group's id is derived from the last group, so nothing is added while the list
			// is empty.
			if (list == null || list.isEmpty())
				break;
			// If the last group has id 7, the new one gets id 8 and an empty member list.
			int id = list.get(list.size() - 1).getId() + 1;
			List<MatchMembersBean> membersList = new ArrayList<MatchMembersBean>();
			GroupDetailBean bean = new GroupDetailBean();
			bean.setId(id);
			bean.setMembers(membersList);
			list.add(bean);
			// Rebuilding the adapter instead of notifying the old one keeps the view tied to the
			// current list object.
			adapter = new GrouplAdapter(list, cxt);
			mListView.setAdapter(adapter);
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh fetch on every resume refreshes the groups after returning from a group or live
		// screen.
		groupInfo = new GroupInfo();
		groupInfo.execute();
	}

	private void init() {
		cxt = this;
		findViewById(R.id.iv_left).setOnClickListener(this);
		rightText = (TextView) findViewById(R.id.right);
		rightText.setVisibility(View.INVISIBLE);
		rightText.setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.titleName);
		titleName.setText("分组表");
		list = new ArrayList<GroupDetailBean>();
		mListView = (ListView) findViewById(R.id.mList);
		adapter = new GrouplAdapter(list, cxt);
		mListView.setAdapter(adapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(cxt, GroupScoreActivity.class);
				ScoreGroupParam param = new ScoreGroupParam(
						Constants.LOGIN_USER.getLogin_token());
				// The group id is read from the list current at tap time, so after a reload the
				// position maps into the reloaded groups.
				param.setGroup_id(list.get(position).getId());
				param.setMatch_id(matchBean.getId());
				String title = "第%s组成绩";
				// The number is position plus one, so the first row formats with 1.
				title = String.format(title, position + 1);
				param.setTitle(title);
				intent.putExtra(GroupScoreActivity.GROUPSCOREPARAM, param);
				startActivity(intent);
			}
		});
	}

	private void notifyDataList() {
		adapter = new GrouplAdapter(list, cxt);
		mListView.setAdapter(adapter);
	}

	/**
	 * Joins member names with commas and removes the trailing comma; names A and B give "A,B", and
	 * no members give an empty string.
	 */
	private String initUnGroupView() {
		String menus = "";
		for (int i = 0; i < members.size(); i++) {
			menus = menus + members.get(i).getName();
			menus = menus + ",";
		}
		if (!menus.equals("")) {
			menus = menus.substring(0, menus.lastIndexOf(","));
		}
		return menus;
	}

	private void setRightText() {
		String str = rightText.getText().toString();
		// The label decides the destination, and it is set to the living text only when the fetch
		// returns a non-zero status.
		if (str.equals(getString(R.string.living))) { // 直播
			Intent addGame = new Intent(this, GameLivingActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("MATCHID", matchBean.getId());
			addGame.putExtras(bundle);
			startActivity(addGame);
		} else {
			Intent intent = new Intent(cxt, GameScoreDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("MATCHID", matchBean.getId());
			// groupBean comes from the last successful fetch.
			bundle.putInt("GROUPID", groupBean.getGroup_id());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right:
			setRightText();
			break;
		case R.id.iv_left:
			finish();
			break;
		}
	}

	class GroupInfo extends AsyncTask<Void, Void, ListGroupItemBean> {

		@Override
		protected ListGroupItemBean doInBackground(Void... params) {
			UserApplyParam param = new UserApplyParam(
					Constants.LOGIN_USER.getLogin_token());
			// Without a MatchBean extra the request is sent with no match id set.
			if (matchBean != null)
				param.setMatch_id(matchBean.getId());
			return new TeamApi().getGroupList(param);
		}

		@Override
		protected void onPostExecute(ListGroupItemBean result) {
			// The button is hidden at the start of every result. A non-zero status shows it with
			// the living label.
			rightText.setVisibility(View.INVISIBLE);
			if (result.getStatus() == 0) {
				// A successful result replaces the list with the server's groups, discarding any
				// groups added locally by doClick.
				groupBean = result.getItem();
				list = groupBean.getGroups();
				members = groupBean.getMembers();
				edit_priv = result.getEdit_priv();
				user_priv = result.getUser_priv();
				adapter = new GrouplAdapter(list, cxt);
				mListView.setAdapter(adapter);
			} else {
				rightText.setText(getString(R.string.living));
				rightText.setVisibility(View.VISIBLE);
			}
			// Cleared so the reference does not outlive the finished fetch; onResume always
			// creates a new task anyway.
			groupInfo = null;
		}
	}
}
