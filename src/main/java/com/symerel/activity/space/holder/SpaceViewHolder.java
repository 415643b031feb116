package com.symerel.activity.space.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.widget.LinkTextView;

/** 动态条ItemView */
public class SpaceViewHolder {
	/** 动态view layout */
	public View item;
	/** 头像 */
	public ImageView headView;
	/** 名称 */
	public TextView name;
	/** 标题 */
	public TextView title;
	/** 时间 */
	public TextView time;
	/** 文体内容 */
	public TextView content;
	/** 内容区合并view */
	public View content_parent;
	/** 录音 */
	public TextView voice;
	/**
	 * This is an ImageView, unlike the praise TextViews below. The holder has no constructor and
	 * looks nothing up, so every field stays null until the row code assigns it.
	 */
	public ImageView priseView;
	/** 图片 */
	public ImageView photos1, photos2, photos3, photos4;
	/** 图片合view */
	public View photos;
	/** 点赞列表 */
	public LinkTextView praise_list_text;
	/** 点赞评论合并view */
	public View praise_list;
	/** 点赞icon1 */
	public View icon1;
	/** 点赞icon2 */
	public View icon2;
	/** 点赞icon3 */
	public View icon3;
	/** 删除 */
	public TextView del;
	/** 转发用户名称 */
	public TextView repost_user_name;
	/** 转发 */
	public TextView transmitNum;
	/** 评论 */
	public TextView commentNum;
	/** 赞 */
	public TextView praiseNum;
	/** 左下角全文 */
	public TextView lookall;
	
}
