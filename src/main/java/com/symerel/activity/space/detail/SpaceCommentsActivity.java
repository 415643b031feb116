/*
 * Lists the comments of one post taken from SpaceBeanCache, plays their voice clips and lets the
 * user reply to one. Tapping a row opens a CommentPopupWindow aimed at that comment. Sending goes
 * through SpacePostCommentTask with this activity as the callback, and addComment and
 * notifyDataSetChanged then update the post and the list. Playback state lives in ispaly and
 * playUrl, which change only in the AudioPlayerService callbacks. getView reads that state to
 * animate the clip that is playing.
 */
package com.symerel.activity.space.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.space.AdapterOperating;
import com.symerel.activity.space.CommentPopupWindow;
import com.symerel.activity.space.SpaceBeanCache;
import com.symerel.activity.space.SpacePostCommentTask;
import com.symerel.android.common.entity.CommentsBean;
import com.symerel.android.common.entity.QunDetailBean;
import com.symerel.android.common.entity.SpaceBean;
import com.symerel.android.common.entity.UserInfoBean;
import com.symerel.android.media.AudioPlayerService;
import com.symerel.android.media.HandAudioPlayerListener;
import com.symerel.dto.TeamInfoBean;
import com.symerel.util.CommonTool;

import java.util.List;

public class SpaceCommentsActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AudioPlayerService.AudioPlayerListener, AdapterOperating, CommentPopupWindow.CommentPopupListener {

	private ListView mList;

	TeamInfoBean teamInfoBean;

	UserInfoBean userInfoBean;

	QunDetailBean qunDetailBean;

	int from;

	private SpaceBean spaceBean;

	private Adapter mAdapter = new Adapter();

	private CommentsBean commentsBean;

	/* 播放语言控件 */
	private AudioPlayerService audioPlayerService = new AudioPlayerService();
	private HandAudioPlayerListener audioPlayerListener = new HandAudioPlayerListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.spacecomments);
		super.onCreate(savedInstanceState);
		teamInfoBean = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		userInfoBean = (UserInfoBean) getIntent().getSerializableExtra("USER");
		qunDetailBean = (QunDetailBean) getIntent().getSerializableExtra("QUNDETAILBEAN");
		// The post comes from SpaceBeanCache rather than the intent; the adapter reads it on every
		// call.
		spaceBean = SpaceBeanCache.get();
		from = getIntent().getIntExtra("FROM", 0);
		mList = (ListView) findViewById(R.id.mList);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(this);
		findViewById(R.id.iv_left).setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes straight into the comments list, as getItem does. Any playing
		// clip is stopped before the reply popup opens, and the popup is titled "回复" (reply) plus
		// the commenter's name.
		commentsBean = spaceBean.getComments().get(position);
		if (ispaly) {
			audioPlayerService.stop(playUrl);
		}
		CommentPopupWindow window = new CommentPopupWindow(this, this, spaceBean, commentsBean, getAudioNameString(), "回复" + commentsBean.getC_name());
		window.show();
	}

	private class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count comes from comment_number rather than the list size; addComment raises
			// both together.
			return spaceBean.getComment_number();
		}

		@Override
		public Object getItem(int position) {
			return spaceBean.getComments().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.spacecomments_item, parent, false);
			}
			TextView time = (TextView) convertView.findViewById(R.id.time);
			TextView nick = (TextView) convertView.findViewById(R.id.nick);
			TextView content = (TextView) convertView.findViewById(R.id.content);
			TextView voice_comment = (TextView) convertView.findViewById(R.id.voice_comment);
			CommentsBean bean = spaceBean.getComments().get(position);
			if (bean != null) {
				time.setText(CommonTool.getMdHmDate(bean.getDate()));
				StringBuilder builder = new StringBuilder(bean.getC_name());
				// When a reply target exists the label reads commenter + "回复" + target, for
				// example "A回复B". A blank or whitespace-only r_name shows just the commenter.
				if (bean.getR_name() != null && !"".equals(bean.getR_name().trim())) {
					builder.append("回复").append(bean.getR_name());
				}
				nick.setText(builder.toString());
			}
			if (bean.getComment() != null && !bean.getComment().trim().equals("")) {
				content.setVisibility(View.VISIBLE);
				content.setText(bean.getComment());
			} else {
				content.setVisibility(View.GONE);
			}
			if (bean.getAudio_url() != null && !bean.getAudio_url().trim().equals("")) {
				// The URL is stored in the tag for palyAudio to read back; the listener is
				// reattached once the row is set up.
				voice_comment.setOnClickListener(null);
				voice_comment.setTag(bean.getAudio_url());
				// Only the row whose URL equals playUrl while ispaly is true runs the animation.
				// Every other row gets the static icon, which also resets recycled views.
				if (ispaly && playUrl != null && playUrl.equals(bean.getAudio_url())) {
					voice_comment.setBackgroundResource(R.anim.play_voice_mi);
					AnimationDrawable rocketAnimation = (AnimationDrawable) voice_comment.getBackground();
					rocketAnimation.start();
				} else {
					voice_comment.setBackgroundResource(R.drawable.play_voice_mi1);
				}
				voice_comment.setVisibility(View.VISIBLE);
				// Example: an audio_length of 7 shows "7s".
				voice_comment.setText(String.format("%s%s", bean.getAudio_length(), "s"));
				voice_comment.setOnClickListener(SpaceCommentsActivity.this);
			} else {
				voice_comment.setVisibility(View.GONE);
			}
			return convertView;
		}
	};

	private Context geContext() {
		return this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left:
				// Playback is stopped before leaving so the clip does not keep playing after this
				// screen closes.
				if (ispaly) {
					audioPlayerService.stop(playUrl);
				}
				finish();
				break;
			case R.id.voice_comment:
				palyAudio(v);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		if (ispaly) {
			audioPlayerService.stop(playUrl);
		}
		super.onDestroy();
	}

	// 取得语言文件存放地址
	private String getAudioNameString() {
		return "audio/user/%s/%s.%s";
	}

	/** 播放语言控件变量 **/
	private boolean ispaly;
	private String playUrl;

	/**
	 * Works as a toggle. With nothing playing, the tapped clip starts. While a clip plays, it is
	 * stopped and the tapped clip starts only if its URL differs from playUrl. Example: with A
	 * playing, tapping B stops A and starts B, while tapping A only stops it.
	 */
	protected void palyAudio(View v) {
		String audio = (String) v.getTag();
		if (audio != null) {
			audioPlayerService.setAudioPlayerListener(audioPlayerListener);
			if (ispaly) {
				audioPlayerService.stop(playUrl);
				if (playUrl != null && !playUrl.equals(audio)) {
					audioPlayerService.start(audio);
				}
			} else {
				audioPlayerService.start(audio);
			}
		}
	}

	@Override
	public void onPlayCompletion(String audio_url) {
		// Completion and errors both go through the stop path, so the animation ends either way.
		onPlayStoped(audio_url);

	}

	@Override
	public void onPalyError(String audio_url, int error) {
		onPlayStoped(audio_url);

	}

	@Override
	public void onPlayPrepare(String audio_url) {

	}

	@Override
	public void onPlayProcess(int process, int total) {

	}

	@Override
	public void onPlayStarted(String audio_url) {
		// Records the playing URL and redraws the list so the animation moves to that row.
		playUrl = audio_url;
		ispaly = true;
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPlayStoped(String audio_url) {
		// The URL is recorded even on stop; with ispaly false, no row animates.
		playUrl = audio_url;
		ispaly = false;
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void addComment(int sid, CommentsBean bean) {
		// Both the count and the list are updated because getCount uses the count while getView
		// indexes the list. Nothing happens when spaceBean is null.
		if (spaceBean != null) {
			int comment_number = spaceBean.getComment_number();
			spaceBean.setComment_number(++comment_number);
			List<CommentsBean> comments = spaceBean.getComments();
			comments.add(bean);
		}
	}

	@Override
	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void addRePost(SpaceBean spaceBean) {

	}

	@Override
	public void commentSend(SpaceBean spaceBean, CommentsBean c, String content, String audio_url) {
		// The replied-to comment's c_id goes to the task, and content and audio_url are passed as
		// execute arguments.
		SpacePostCommentTask task = new SpacePostCommentTask(geContext(), this, spaceBean, c.getC_id());
		task.execute(content, audio_url);
	}

	@Override
	public void deleComment(int id, CommentsBean bean) {
	}
}
