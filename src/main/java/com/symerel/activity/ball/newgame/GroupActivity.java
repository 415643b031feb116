/*
 * Shows the groups of the match passed in the launching Intent as MatchBean. On each onResume a
 * GroupInfo task fetches the groups, the extra member names and two privilege flags. Its
 * onPostExecute then replaces list, members and groupBean and rebuilds the GrouplAdapter. The
 * flags decide which screen the right-hand text opens and whether the add image and list rows
 * respond.
 */
package com.symerel.activity.ball.newgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.ball.newgame.living.GameLivingActivity;
import com.symerel.activity.ball.newgame.report.GameScoreDetailActivity;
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

public class GroupActivity extends Activity implements View.OnClickListener {
	private GrouplAdapter adapter;
	private List<GroupDetailBean> list = new ArrayList<GroupDetailBean>();
	private ListView mListView;
	private Context cxt;
	private GroupInfo groupInfo;
	private MatchBean matchBean;
	private int edit_priv; // 1：有编辑权,0：无编辑权
	/**
	 * A value of 1 makes the right text show the mygroupScore string and open the score detail;
	 * any other value shows the living string.
	 */
	private int user_priv;
	private ImageView image;

	/**
	 * Members returned beside the groups; their names are joined into unGroup, and lay1 is hidden
	 * when the list is empty.
	 */
	private List<MatchMembersBean> members;
	private LinearLayout lay1;
	private TextView unGroup;

	/**
	 * Result of the last successful fetch; setRightText reads its group id for the score screen.
	 */
	private GroupBean groupBean;
	private TextView rightText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(this.getResources().getString(R.string.gameGroup));
		setContentView(R.layout.group_main);
		matchBean = (MatchBean) this.getIntent().getSerializableExtra("MatchBean");
		init();
		cxt = this;
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.image:
			if (list != null && !list.isEmpty()) {
				// The new id is one past the last group's id, e.g. last id 3 gives 4. With no
				// groups yet nothing is added, since there is no id to continue from.
				int id = list.get(list.size() - 1).getId() + 1;
				List<MatchMembersBean> membersList = new ArrayList<MatchMembersBean>();
				GroupDetailBean bean = new GroupDetailBean();
				bean.setId(id);
				bean.setMembers(membersList);
				// The group is only added locally; the next successful fetch replaces list and
				// drops it.
				list.add(bean);
				adapter = new GrouplAdapter(list, cxt);
				mListView.setAdapter(adapter);
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new task is created on every resume because an AsyncTask instance can run only once;
		// this also reloads the groups after returning from GroupDetailActivity.
		groupInfo = new GroupInfo();
		groupInfo.execute();
	}

	private void init() {
		cxt = this;
		findViewById(R.id.iv_left).setOnClickListener(this);
		rightText = (TextView) findViewById(R.id.right);
		rightText.setVisibility(View.INVISIBLE);
		rightText.setOnClickListener(this);
		image = (ImageView) findViewById(R.id.image);
		lay1 = (LinearLayout) findViewById(R.id.lay1);

		list = new ArrayList<GroupDetailBean>();
		mListView = (ListView) findViewById(R.id.mList);
		adapter = new GrouplAdapter(list, cxt);
		mListView.setAdapter(adapter);

		unGroup = (TextView) findViewById(R.id.unGroup);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows open the member editor only when the last fetch granted edit rights; before
				// any fetch edit_priv is 0, so taps do nothing.
				int iflag = edit_priv;
				if (iflag == 1) {
					Intent intent = new Intent(cxt, GroupDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("MATCHID", matchBean.getId());
					bundle.putInt("GROUPID", list.get(position).getId());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

	}

	private void notifyDataList() {
		adapter = new GrouplAdapter(list, cxt);
		mListView.setAdapter(adapter);
	}

	private String initUnGroupView() {
		String menus = "";
		// Builds "A,B," and then cuts at the last comma, so members A and B give "A,B" and an
		// empty list gives an empty string.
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
		// The label set in onPostExecute picks the target: the living string opens the live game
		// screen with the match id, anything else opens the score detail with the match and group
		// ids.
		if (str.equals(this.getString(R.string.living))) {
			Intent addGame = new Intent(this, GameLivingActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("MATCHID", matchBean.getId());
			addGame.putExtras(bundle);
			startActivity(addGame);
		} else {
			Intent intent = new Intent(cxt, GameScoreDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("MATCHID", matchBean.getId());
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
			this.finish();
			break;
		}
	}

	class GroupInfo extends AsyncTask<Void, Void, ListGroupItemBean> {

		@Override
		protected ListGroupItemBean doInBackground(Void... params) {
			UserApplyParam param = new UserApplyParam(Constants.LOGIN_USER.getLogin_token());
			if (matchBean != null)
				param.setMatch_id(matchBean.getId());
			ListGroupItemBean ms = new TeamApi().getGroupList(param);
			return ms;
		}

		@Override
		protected void onPostExecute(ListGroupItemBean result) {
			// Hidden until a fetch succeeds; on failure the living string is set but the view
			// stays invisible, so it takes no taps.
			rightText.setVisibility(View.INVISIBLE);
			if (result.getStatus() == 0) {
				groupBean = result.getItem();
				list = groupBean.getGroups();
				members = groupBean.getMembers();
				edit_priv = result.getEdit_priv();
				user_priv = result.getUser_priv();
				rightText.setVisibility(View.VISIBLE);
				if (user_priv == 1) {
					rightText.setText(GroupActivity.this.getString(R.string.mygroupScore));
				} else {
					rightText.setText(GroupActivity.this.getString(R.string.living));
				}
				if (edit_priv == 1) {
					image.setVisibility(View.VISIBLE);
				} else {
					image.setVisibility(View.INVISIBLE);
				}
				if (members != null && members.size() > 0) {
					unGroup.setText(initUnGroupView());
					lay1.setVisibility(View.VISIBLE);
				} else {
					lay1.setVisibility(View.GONE);
					unGroup.setText("");
				}
				adapter = new GrouplAdapter(list, cxt);
				mListView.setAdapter(adapter);
			} else {
				rightText.setText(GroupActivity.this.getString(R.string.living));
			}

			// Drops the finished task; onResume creates a new one regardless.
			groupInfo = null;
		}

	}
}
