/*
 * Lists a match's scoring groups, fetched from the server each time the screen resumes, and lets
 * the user open one group's scores or append an empty group locally. GroupInfo sends the login
 * token and, when a MatchBean came in the intent, its match id. On success it replaces the group
 * list, member list and privilege values and rebuilds the list adapter. On a nonzero status the
 * right-hand title text is shown with the live-scoring label; tapping it opens either the live
 * view or the score detail screen, depending on that label.
 */
package com.symerel.activity.qun.newgame;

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
import com.symerel.activity.ball.newgame.score.GroupScoreActivity;
import com.symerel.activity.ball.newgame.score.ScoreGroupParam;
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

/** 群分组记分的主界面--getgrouplist
 */
public class ScoreGroupQunActivity extends Activity implements View.OnClickListener {
	private TextView titleName;
	private ListView mListView;
	private Context cxt;

	private LinearLayout lay1;
	private TextView rightText;
	private GroupBean groupBean;
	private MatchBean matchBean;
	/**
	 * Replaced wholesale by each successful fetch, so the item click listener and doClick read
	 * this field at the moment of use rather than holding an old list.
	 */
	private List<GroupDetailBean> list = new ArrayList<GroupDetailBean>();
	private GrouplAdapter adapter;
	private GroupInfo groupInfo;//分组表
	private List<MatchMembersBean> members;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.gameGroup));
		this.setContentView(R.layout.group_score_main);
		matchBean = (MatchBean) getIntent().getSerializableExtra("MatchBean");
		init();
		cxt = this;
		
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.image:
			//+按钮 - 添加一个新的分组
			if(list!=null && !list.isEmpty()) {
				// The new group takes the last group's id plus one, so a last id of 7 gives 8.
				// Nothing is added while the list is empty, since there is no id to follow. The
				// group exists only locally, and a successful refetch on the next resume replaces
				// it.
				int id = list.get(list.size()-1).getId() + 1;
				// This local name shadows the field, which is why this.list is used below.
				List<MatchMembersBean> list = new ArrayList<MatchMembersBean>();
				GroupDetailBean bean = new GroupDetailBean();
				bean.setId(id);
				bean.setMembers(list);
				this.list.add(bean);
				adapter = new GrouplAdapter(this.list, cxt);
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
		// A fresh task is created each time because an AsyncTask instance can run only once. This
		// refreshes the groups after returning from any launched screen.
		groupInfo = new GroupInfo();
		groupInfo.execute();
	}

	private void init() {
		cxt = this;
		findViewById(R.id.iv_left).setOnClickListener(this);
		rightText = (TextView)findViewById(R.id.right);
		rightText.setVisibility(View.INVISIBLE);//默认隐藏
		titleName = (TextView)findViewById(R.id.titleName);
		titleName.setText("分组表");
		rightText.setOnClickListener(this);
		lay1 =(LinearLayout) findViewById(R.id.lay1);
		
		list = new ArrayList<GroupDetailBean>();
		mListView = (ListView) findViewById(R.id.mList);
		adapter = new GrouplAdapter(list, cxt);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//点击分组查看该组成绩
				Intent intent = new Intent(cxt,GroupScoreActivity.class);
				ScoreGroupParam param = new ScoreGroupParam(Constants.LOGIN_USER.getLogin_token());
				// The clicked position indexes the current field list. The title uses the 1-based
				// position, so position 0 gives 第1组成绩.
				param.setGroup_id(list.get(position).getId());
				if(matchBean!=null){
					param.setMatch_id(matchBean.getId());
				}
				//标题
				String titlet = "第%s组成绩";
				titlet = String.format(titlet, (position+1));
				param.setTitle(titlet);
				intent.putExtra(GroupScoreActivity.GROUPSCOREPARAM, param);
				startActivity(intent);
			}
			
		});
	}

	//刷新界面
	private void notifyDataList() {
		// Sets a new adapter over the current list instead of notifying the old one.
		adapter = new GrouplAdapter(list, cxt);	
		mListView.setAdapter(adapter);
	}

	private String initUnGroupView() {
		// Joins member names with commas and then strips the trailing one, so A and B give "A,B,"
		// and then "A,B". No members gives an empty string.
		String menus="";
		for(int i=0;i<members.size();i++){
			menus+=members.get(i).getName();
			menus+=",";
		}
		if(!menus.equals("")){
			menus=menus.substring(0, menus.lastIndexOf(","));
		}
		return menus;
	}

	private void setRightText() {
		String resultText = rightText.getText().toString();
		// The branch follows the displayed label. The living label opens live scoring with only
		// the match id; any other text opens the detail page with the match id and the fetched
		// group id.
		if (resultText.equals(getString(R.string.living))) {
			Intent addGame = new Intent(this, GameLivingQunActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("MATCHID", matchBean.getId());//matchid
			addGame.putExtras(bundle);
			startActivity(addGame);
		} else {
			Intent intent = new Intent(cxt, GameScoreDetailQunActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("MATCHID", matchBean.getId());//matchid
			bundle.putInt("GROUPID", groupBean.getGroup_id());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right:
			setRightText();//最后是跳转到记分情况或记分明细页面
			break;
		case R.id.iv_left:
			finish();//后退键
			break;
		default:
			break;
		}
	}
	
	/*拉取后台的分组情况*/
	class GroupInfo extends AsyncTask<Void,Void,ListGroupItemBean>{
		@Override
		protected ListGroupItemBean doInBackground(Void... params) {
			// The match id is set only when a MatchBean was passed in; otherwise the request goes
			// without it.
			UserApplyParam param =  new UserApplyParam(Constants.LOGIN_USER.getLogin_token());
			int matchID=0;
			//如果存在大赛的id才需要将其保存到param中
			if(matchBean!=null){
				matchID = matchBean.getId();
				param.setMatch_id(matchID);
			}
			//加载数据
			GroupApi gameApi = new GroupApi();
			return gameApi.getGroupList(param);
		}

		@Override
		protected void onPostExecute(ListGroupItemBean result) {
			// Hidden first so a label from an earlier failed fetch does not linger after a
			// success.
			rightText.setVisibility(View.INVISIBLE);
			if(result.getStatus() == 0) {//返回0时分组成功
				groupBean = result.getItem();
				list = groupBean.getGroups();
				members = groupBean.getMembers();
				edit_priv = result.getEdit_priv();
				user_priv = result.getUser_priv();
				
				adapter = new GrouplAdapter(list,cxt);
				mListView.setAdapter(adapter);
			}else{//不成功时为正在记分(Live scoring)
				// Any nonzero status is treated as scoring already live, and the group list keeps
				// its previous contents.
				rightText.setText(getString(R.string.living));
				rightText.setVisibility(View.VISIBLE);
			}
			// Cleared to mark the fetch as finished; onResume creates a new task regardless.
			groupInfo=null;
		}
	}
	
	/**
	 * Privilege values copied from the last successful fetch.
	 */
	private int user_priv;
	private int edit_priv;

}
