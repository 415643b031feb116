package com.symerel.activity.space;

import com.symerel.android.common.entity.CommentsBean;
import com.symerel.android.common.entity.SpaceBean;

/**
 * 圈子操作接口
 */
public interface SpaceOperating {

	/**
	 * 点击空间相册 或者圈子相册
	 */
	public void clickUserAlbum();
	
	/**
	 * 点击图标 
	 */
	public void clickICON();
	
	/**
	 * 点击背景 
	 */
	public void clickHeadBG();
	
	
	/**
	 * 点击子项
	 */
	public void clickItem(SpaceBean spaceBean);
	
	/**
	 * 点击头像
	 */
	public void clickHead(SpaceBean spaceBean);

	/**
	 * 点击名字
	 */
	public void clickName(SpaceBean spaceBean);

	/**
	 * 赞或取消赞
	 */
	public void likeOrUnLik(SpaceBean spaceBean);

	/**
	 * 评论
	 */
	public void addComment(SpaceBean spaceBean);

	/**
	 * 转发
	 */
	public void rePost(SpaceBean spaceBean);

	/**
	 * 删除
	 */
	public void spaceDel(SpaceBean spaceBean);
	
	/**
	 * 评论
	 */
	public void addComment(SpaceBean spaceBean, CommentsBean commentsBean);
	
	/**
	 * 长按评论
	 */
	public void longClickComment(SpaceBean spaceBean, CommentsBean commentsBean);
	
	/**
	 * 点击照片查看按钮
	 */
	public void clickPhotos(SpacePhotosItem spacePhotosItem);
	
}
