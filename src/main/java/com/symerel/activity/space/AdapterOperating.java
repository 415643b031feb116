/*
 * Callbacks that background tasks use to change a post list's comments and reposts and to redraw
 * it.
 */
package com.symerel.activity.space;

import com.symerel.android.common.entity.CommentsBean;
import com.symerel.android.common.entity.SpaceBean;

public interface AdapterOperating {
	public void addComment(int postId,CommentsBean bean);
	public void deleComment(int id,CommentsBean bean);
	public void notifyDataSetChanged();
	public void addRePost(SpaceBean bean);

}
