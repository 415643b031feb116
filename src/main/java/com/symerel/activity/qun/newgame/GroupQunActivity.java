/*
 * Lists the groups of one match and lets the user add empty groups, open a group, or jump to live
 * play or a score report. On each resume a new GroupInfo task fetches the group list. Its
 * onPostExecute replaces list, stores the two privilege flags, sets the right-hand label and the
 * add icon, shows the ungrouped members, and binds a fresh GrouplAdapter. The item-click handler
 * and setRightText read the state that task leaves behind: edit_priv, the label text and
 * groupBean.
 */
package com.symerel.activity.qun.newgame;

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
import com.symerel.activity.qun.newgame.living.GameLivingQunActivity;
import com.symerel.activity.qun.newgame.report.GameScoreDetailQunActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.GroupBean;
import com.symerel.android.common.entity.GroupDetailBean;
import com.symerel.android.common.entity.ListGroupItemBean;
import com.symerel.android.common.entity.MatchBean;
import com.symerel.android.common.entity.MatchMembersBean;
import com.symerel.android.common.params.UserApplyParam;
import com.symerel.http.provider.Constants;

import java.util.ArrayList;
import java.util.List;

public class GroupQunActivity extends Activity implements View.OnClickListener {
	/**
	 * Replaced wholesale by the fetched groups in onPostExecute, so a new adapter is built each
	 * time to point at the current list.
	 */
	private List<GroupDetailBean> list = new ArrayList<GroupDetailBean>();
	private ListView mListView;
	private GrouplAdapter adapter;
	private ImageView image;
	private LinearLayout lay1;
	private TextView unGroup,rightText;
	private GroupBean groupBean;
	private Context cxt;
	private MatchBean matchBean;
	private List<MatchMembersBean> members;
	/**
	 * Both are 0 until a successful response arrives; edit_priv 1 shows the add icon and enables
	 * row clicks, and user_priv 1 switches the right label to the score view.
	 */
	private int edit_priv, user_priv;
	private GroupInfo groupInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.gameGroup));
		setContentView(R.layout.group_main);
		// May be null; GroupInfo then sends no match id.
		matchBean = (MatchBean) getIntent().getSerializableExtra("MatchBean");
		init();
		cxt = this;
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.image:
			if (list != null && !list.isEmpty()) {
				// The new group gets an id one above the last group's, e.g. last id 7 gives 8;
				// nothing is added while the list is empty.
				int id = list.get(list.size() - 1).getId() + 1;
				List<MatchMembersBean> membersList = new ArrayList<MatchMembersBean>();
				GroupDetailBean bean = new GroupDetailBean();
				bean.setId(id);
				bean.setMembers(membersList);
				list.add(bean);
				// Rebinding with a new adapter makes the added empty group appear as a row.
				adapter = new GrouplAdapter(list, cxt);
				mListView.setAdapter(adapter);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new task is created on every resume, because an AsyncTask instance runs only once;
		// returning from a group detail screen therefore reloads the list.
		groupInfo = new GroupInfo();
		groupInfo.execute();
	}

	private void init() {
		cxt = this;
		findViewById(R.id.iv_left).setOnClickListener(this);
		
		rightText = (TextView) findViewById(R.id.right);
		// Stays hidden until the first response, when onPostExecute shows it.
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicks are ignored unless edit privilege was granted, including before the first
				// response arrives.
				if(edit_priv==1){
				Intent intent = new Intent(cxt, GroupDetailQunActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("MATCHID", matchBean.getId());
				bundle.putInt("GROUPID", list.get(position).getId());
				intent.putExtras(bundle);
				startActivity(intent);}
			}

		});
	} 
	private void notifyDataList() {
		adapter = new GrouplAdapter(list, cxt);
		mListView.setAdapter(adapter);
	}

	class GroupInfo extends
			AsyncTask<Void, Void, ListGroupItemBean> {

		@Override
		protected ListGroupItemBean doInBackground(Void... params) {
			UserApplyParam param = new UserApplyParam(
					Constants.LOGIN_USER.getLogin_token());
			if (matchBean != null) {
				param.setMatch_id(matchBean.getId());
			}
			// Runs off the UI thread; the result is consumed on the UI thread in onPostExecute.
			return new GroupApi().getGroupList(param);
		}

		@Override
		protected void onPostExecute(ListGroupItemBean result) {
			rightText.setVisibility(View.VISIBLE);
			// Status 0 is the success path; any other status only sets the label to the live-play
			// text, leaving groupBean as it was.
			if (result.getStatus() == 0) {
				groupBean = result.getItem();
				list = groupBean.getGroups();
				members = groupBean.getMembers();
				edit_priv = result.getEdit_priv();
				user_priv = result.getUser_priv();
				if (user_priv == 1) {
					rightText.setText(getString(R.string.mygroupScore));
				} else {
					rightText.setText(getString(R.string.living));
				}
				if (edit_priv == 1) {
					image.setVisibility(View.VISIBLE);
				} else {
					image.setVisibility(View.INVISIBLE);
				}
				// A non-empty member list here means members are not yet in any group; they are
				// shown comma-joined in lay1.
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
				rightText.setText(getString(R.string.living));
			}
			groupInfo = null;
		}
	}

	/**
	 * Joins every name with a trailing comma and then cuts at the last comma, e.g. A and B become
	 * "A,B," and then "A,B"; no members gives "".
	 */
	private String initUnGroupView() {
		String menus = "";
		for (int i = 0; i < members.size(); i++) {
			menus += members.get(i).getName();
			menus += ",";
		}

		if (!menus.equals("")) {
			menus = menus.substring(0, menus.lastIndexOf(","));
		}
		return menus;

	}
	
	/**
	 * Chooses the target by comparing the label's current text: the live-play text opens live play
	 * with MATCHID, and any other text opens the score detail, which also needs groupBean's group
	 * id.
	 */
	private void setRightText(){
		String str=rightText.getText().toString();
		if(str.equals(getString(R.string.living))) {
				Intent addGame = new Intent(GroupQunActivity.this, GameLivingQunActivity.class);
				Bundle bundle = new Bundle(); 
				bundle.putInt("MATCHID", matchBean.getId()); 
				addGame.putExtras(bundle);
				startActivity(addGame);
	}else{
				Intent intent = new Intent(cxt,GameScoreDetailQunActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("MATCHID", matchBean.getId());
				bundle.putInt("GROUPID", groupBean.getGroup_id());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.right:
			setRightText();
			break;
		case R.id.iv_left:
			finish();
		    break;
		}		
	}
	}
