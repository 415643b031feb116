/*
 * Shows a team's feed of posts, with a right-hand header button that leads either to writing a
 * post or to a team page. The team arrives as a serialized TeamInfoBean under "TEAM" and is read
 * first; the membership checks, the paging requests, the header data and the delete rule all read
 * that same tib. Pages come from getListSpaceBean, the page loader it overrides, and the inner
 * Adapter fills the header from tib. When a task finishes, this team's record in TrendsDao is
 * cleared before the base taskFinish runs.
 */
package com.symerel.activity.space.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.symerel.R;
import com.symerel.activity.ball.myball.MyBallActivity;
import com.symerel.activity.hotTeam.HotBallActivity;
import com.symerel.activity.space.BaseSpaceActivity;
import com.symerel.activity.space.SpaceAdapter;
import com.symerel.activity.space.SpaceBeanCache;
import com.symerel.activity.space.SpaceListViewReLoad;
import com.symerel.activity.space.SpaceOperating;
import com.symerel.activity.space.detail.SpaceDetailActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.ListSpaceBean;
import com.symerel.android.common.entity.SpaceBean;
import com.symerel.android.common.params.TeamPostParam;
import com.symerel.android.database.TrendsDao;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;

public class TeamSpaceActivity extends BaseSpaceActivity {
	private boolean allow;
	private Adapter mAdapter;
	private TeamInfoBean tib;
	private boolean ismore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// tib and allow are set before super.onCreate, so anything the base class calls during its
		// own onCreate, such as getAdapter, already sees them.
		tib = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		if (isMyTeam()) {
			allow = false;
		} else {
			allow = true;
		}
		super.onCreate(savedInstanceState);
		setTitleName(R.string.ballSpace);
		ismore = getIntent().getBooleanExtra("ismore", false);
		ImageView iv_right_img = (ImageView) this
				.findViewById(R.id.iv_right_img);
		// With "ismore" the button shows the more icon and is always visible; otherwise it shows
		// the add icon and is visible only to members.
		if (ismore) {
			iv_right_img.setBackgroundResource(R.drawable.more);
			iv_right.setVisibility(View.VISIBLE);
		} else {
			iv_right_img.setBackgroundResource(R.drawable.add);
			if (isMyTeam()) {
				iv_right.setVisibility(View.VISIBLE);
			} else {
				iv_right.setVisibility(View.INVISIBLE);
			}
		}
		mListView.autoRefresh();
	}

	/**
	 * A member id that is non-null and not "0" counts as membership here, so an empty string
	 * counts too, unlike in formHotOrMy.
	 */
	private boolean isMyTeam() {
		return (tib.getTeam_member_id() != null && !tib.getTeam_member_id()
				.equals("0"));
	}

	private void clearTip() {
		// The "from_hostteam" extra decides whether the hot-team or the my-team record is cleared
		// for the logged-in user and this team.
		if (getIntent().getBooleanExtra("from_hostteam", false)) {
			TrendsDao dao = new TrendsDao(this);
			dao.clearHotTeam(
					Constants.LOGIN_USER.getIntId(),
					tib.getIntId(), 1);

		} else {
			TrendsDao dao = new TrendsDao(this);
			dao.clearMyTeam(
					Constants.LOGIN_USER.getIntId(),
					tib.getIntId(), 1);
		}
	}

	@Override
	public void taskFinish() {
		clearTip();
		super.taskFinish();
	}

	@Override
	public ListSpaceBean getListSpaceBean(int cmd) {
		TeamPostParam param = new TeamPostParam(Constants.LOGIN_USER
				.getLogin_token());
		param.setUser_id(Constants.LOGIN_USER.getIntId());
		param.setTeam_id(tib.getIntId());
		// Pages hold 20 posts; any cmd other than 1 restarts at cursor 0, while 1 sends the last
		// loaded post's id as the cursor.
		param.setPage_size(20);
		param.setLast_cursor(0);
		// load more: continue after the last loaded item
		if (cmd == 1) {
			param.setLast_cursor(mAdapter.getLastSpaceBeanId());
		}
		return new TeamApi().post(param);
	}

	@Override
	public void clickHeadBG() {
	}

	@Override
	public void clickICON() {
	}

	@Override
	public void clickItem(SpaceBean spaceBean) {
		Intent intent = new Intent(this, SpaceDetailActivity.class);
		intent.putExtra("TEAM", this.tib);
		// The post itself travels through SpaceBeanCache rather than the intent; FROM 2 marks the
		// team feed, where the user feed sends 1.
		SpaceBeanCache.put(spaceBean);
		intent.putExtra("FROM", 2);
		this.startActivity(intent);
	}

	@Override
	protected void onAddRecord() {
		// With "ismore", a non-member goes to the hot-team page (loop2) and a member to the
		// my-team page (loop); otherwise the write screen opens, with the add icon's resource id
		// as request code.
		if (ismore) {
			if (formHotOrMy(tib)) {
				loop2(tib);
			} else {
				loop(tib);
			}
		} else {
			Intent intent = new Intent(this, TeamWriteSpaceActivity.class);
			intent.putExtra("TEAM", tib);
			startActivityForResult(intent, R.drawable.add);
		}
	}

	/**
	 * True when there is no membership: a null, empty or "0" member id.
	 */
	private boolean formHotOrMy(TeamInfoBean tib) {
		return (tib.getTeam_member_id() == null
				|| "".equals(tib.getTeam_member_id()) || tib
				.getTeam_member_id().equals("0"));
	}

	private void loop(TeamInfoBean tib) {
		Intent baseIntent = new Intent(getApplicationContext(),
				MyBallActivity.class);
		Bundle baseBundle = new Bundle();
		baseBundle.putSerializable("TEAM", tib);
		baseIntent.putExtras(baseBundle);
		startActivity(baseIntent);
	}

	private void loop2(TeamInfoBean tib) {
		Intent baseIntent = new Intent(getApplicationContext(),
				HotBallActivity.class);
		Bundle baseBundle = new Bundle();
		baseBundle.putSerializable("TEAM", tib);
		baseIntent.putExtras(baseBundle);
		startActivity(baseIntent);
	}

	@Override
	protected SpaceAdapter getAdapter() {
		// The adapter is created once and reused, so it keeps the allow value computed in
		// onCreate.
		if (mAdapter == null)
			mAdapter = new Adapter(TeamSpaceActivity.this, allow, this, this);
		return mAdapter;
	}

	private class Adapter extends SpaceAdapter {

		public Adapter(Context mContext, boolean allow, SpaceListViewReLoad msr,
				SpaceOperating so) {
			super(mContext, allow, msr, so);
		}

		@Override
		protected Object getBean() {
			return tib;
		}

		@Override
		protected Activity getActivity() {
			return TeamSpaceActivity.this;
		}

		@Override
		protected String getBackground() {
			return tib.getBackground();
		}

		@Override
		protected String getAvatar() {
			return tib.getLogo();
		}

		@Override
		protected String getNick() {
			return tib.getTitle();
		}

		@Override
		protected boolean isDelete(SpaceBean bean) {
			// A post can be deleted by its own author, or by anyone whose authority on this team
			// CommonTool.isManager accepts.
			return (bean.getUser_id() == Constants.LOGIN_USER.getIntId())
					|| CommonTool.isManager(tib.getAuthority());
		}

		@Override
		protected int getDefaultHead() {
			return R.drawable.default_team_header;
		}

	}

}
