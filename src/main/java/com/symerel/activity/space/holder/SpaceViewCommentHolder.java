package com.symerel.activity.space.holder;

import android.widget.TextView;

import com.symerel.widget.LinkTextView;

/** 动态列表里的评论框 */
public class SpaceViewCommentHolder {
	/**评论里的文本*/
	public LinkTextView comment_text_view;
	/**评论里录音*/
	public TextView voice_comment;
}
