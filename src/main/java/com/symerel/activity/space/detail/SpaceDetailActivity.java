/*
 * Shows one post in a WebView page built from its id and author id, with controls to like, repost,
 * comment and share to WeChat. The post comes from SpaceBeanCache. The TEAM, USER and
 * QUNDETAILBEAN extras pick the share type and repost team and are passed on to
 * SpaceCommentsActivity along with FROM. SpaceLikeTask calls back into listViewDataChange, which
 * clears likeTask and recomputes the praise icon.
 */
package com.symerel.activity.space.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.symerel.SymeRelConfig;
import com.symerel.R;
import com.symerel.activity.space.SpaceBeanCache;
import com.symerel.activity.space.SpaceLikeTask;
import com.symerel.activity.space.SpaceListViewReLoad;
import com.symerel.activity.space.SpacePostCommentTask;
import com.symerel.activity.space.SpaceRePostTask;
import com.symerel.android.common.entity.LikeBean;
import com.symerel.android.common.entity.QunDetailBean;
import com.symerel.android.common.entity.SpaceBean;
import com.symerel.android.common.entity.UserInfoBean;
import com.symerel.android.share.GetSharedTask;
import com.symerel.android.share.WXShared;
import com.symerel.dialog.AbsShareCommonPopupListener2;
import com.symerel.dialog.PopupCommonView2;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;

public class SpaceDetailActivity extends Activity implements View.OnClickListener, SpaceListViewReLoad {

	private WebView webview;

	private ImageView transmit;

	private ImageView praise;

	private EditText share_comment_write_edit;

	private Button share_comment_send_btn;

	private TeamInfoBean teamInfoBean;

	private UserInfoBean userInfoBean;

	private QunDetailBean qunDetailBean;

	private SpaceBean spaceBean;

	private int from;

	/**
	 * This intent key carries one of the FROM_* values; ACTSpaceActivity sends FROM_ACT.
	 */
	public static final String FROM = "FROM";

	public static final int FROM_USER = 1;
	public static final int FROM_TEAM = 2;
	public static final int FROM_ACT = 3;
	public static final int FROM_QUN = 4;

	private WXShared wxShared;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with WeChat on creation, before any share can be triggered.
		wxShared = new WXShared(this);
		wxShared.regToWx();
		setContentView(R.layout.spacedetails);
		teamInfoBean = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		userInfoBean = (UserInfoBean) getIntent().getSerializableExtra("USER");
		qunDetailBean = (QunDetailBean) getIntent().getSerializableExtra("QUNDETAILBEAN");
		spaceBean = SpaceBeanCache.get();
		from = getIntent().getIntExtra("FROM", 0);
		webview = (WebView) findViewById(R.id.webview);
		transmit = (ImageView) findViewById(R.id.transmit);
		transmit.setOnClickListener(this);
		praise = (ImageView) findViewById(R.id.praise);
		praise.setOnClickListener(this);
		share_comment_write_edit = (EditText) findViewById(R.id.share_comment_write_edit);
		share_comment_send_btn = (Button) findViewById(R.id.share_comment_send_btn);
		share_comment_send_btn.setOnClickListener(this);
		webview.getSettings().setJavaScriptEnabled(true);
		// The page URL is IM_SERVER_URL followed by /symerel/blog/index/id/<post id>/uid/<author
		// id>. Example: post 15 by user 8 ends in /id/15/uid/8.
		webview.loadUrl(String.format("%s/symerel/blog/index/id/%s/uid/%s", SymeRelConfig.IM_SERVER_URL, spaceBean.getId(), spaceBean.getUser_id()));
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.more).setOnClickListener(this);
		setPraise();
	}

	private Context getContext() {
		return this;
	}

	private boolean like = false ;
	
	private void setPraise() {
		// Scans the likes for an entry whose l_uid equals the login user id, and on the first
		// match sets like and switches the icon. With no match, like and the icon are left as they
		// were.
		if (spaceBean.getLike_number() > 0 && spaceBean.getLikes() != null && spaceBean.getLikes().size() > 0) {
			for (LikeBean praiseBean : spaceBean.getLikes()) {
				if (praiseBean.getL_uid() == (Constants.LOGIN_USER.getIntId())) {
					like = true;
					setImageViewPraise();
					return;
				}
			}
		}
	}
	
	private void setImageViewPraise() {
		if(like){
			praise.setImageResource(R.drawable.praise_p);
		}else {
			praise.setImageResource(R.drawable.praise);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.more:
				showmore();
				break;
			case R.id.share_comment_send_btn:
				userShare_comment_send_btn();
				break;
			case R.id.praise:
				userPraise();
				break;
			case R.id.transmit:
				userTransmit();
				break;
		}
	}

	private void showmore() {
		// Four labels. The listener overrides the first three buttons (comments, WeChat friend,
		// WeChat moments); the fourth is cancel.
		String vs[] = new String[] { getString(R.string.comment_detail), getString(R.string.shared_wx_friend), getString(R.string.shared_wx_moment), getString(R.string.cancel) };
		AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {
			/**
			 * 评论
			 */
			@Override
			public void onFirstBtnClick() {
				// The comments screen reads the post from SpaceBeanCache, so only the context
				// beans and FROM go into the intent.
				Intent intent = new Intent(getApplicationContext(), SpaceCommentsActivity.class);
				intent.putExtra("TEAM", teamInfoBean);
				intent.putExtra("USER", userInfoBean);
				intent.putExtra("QUNDETAILBEAN", qunDetailBean);
				intent.putExtra(FROM, from);
				startActivity(intent);
			}

			// 发送给微信好友
			@Override
			public void onSecondBtnClick() {
				sharedToWX(false);
			}

			// 发送到微信朋友圈
			@Override
			public void onThirdBtnClick() {
				sharedToWX(true);
			}
		};
		new PopupCommonView2(this, listener, vs);
	}

	/**
	 * 分享到微信好友、朋友圈
	 * 
	 * @param ismoment
	 */
	private boolean sharedToWX(boolean ismoment) {
		// ismoment chooses moments over a single friend. The share type comes from getShareType
		// and the post id is sent; the method returns false in every case.
		GetSharedTask.exeWXShared(wxShared, ismoment, getShareType(), 0, spaceBean.getId());
		return false;
	}

	private void userTransmit() {
		// A team id of 0 is sent when no team is present.
		int team_id = 0;
		if (teamInfoBean != null)
			team_id = teamInfoBean.getIntId();
		SpaceRePostTask task = new SpaceRePostTask(spaceBean, team_id, this, null);
		task.execute();
	}

	private void userShare_comment_send_btn() {
		String content = share_comment_write_edit.getText().toString().trim();
		// Empty or whitespace-only text shows the write_sm toast and sends nothing. Otherwise the
		// comment goes out with reply target 0 and no audio, and the field is cleared without
		// waiting for the task.
		if (content.equals("")) {
			Toast.makeText(getContext(), R.string.write_sm, Toast.LENGTH_SHORT).show();
			return;
		}
		new SpacePostCommentTask(getContext(), null, spaceBean, 0).execute(content, null);
		share_comment_write_edit.setText("");
	}

	private SpaceLikeTask likeTask;

	private void userPraise() {
		// A non-null likeTask blocks repeat taps until listViewDataChange clears it.
		if (likeTask == null) {
			likeTask = new SpaceLikeTask(this, spaceBean, this);
			likeTask.execute();
		}
	}

	@Override
	public void listReload() {

	}

	@Override
	public void listViewDataChange() {
		likeTask = null;
		setPraise();
	}

	@Override
	protected void onDestroy() {
		// Loading is stopped before the base class tears the activity down.
		webview.stopLoading();
		super.onDestroy();
	}

	private int getShareType() {
		// Type 2 is returned when a team is present. Otherwise type 1 is returned when there is no
		// user but a qun detail exists, and type 0 in all other cases. Example: a user and a qun
		// detail with no team give 0.
		int type = 0;
		if (teamInfoBean != null) {
			type = 2;
		} else if (userInfoBean == null && qunDetailBean != null) {
			type = 1;
		}
		return type;
	}
}
