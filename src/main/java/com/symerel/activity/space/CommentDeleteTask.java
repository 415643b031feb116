/*
 * Deletes one comment from a post in the background, sending the login token, the comment's c_id
 * and the post id, then reports the outcome in a toast. A status of zero or below counts as
 * success and updates the list through AdapterOperating. Any positive status shows the failure
 * message and leaves the list unchanged.
 */
package com.symerel.activity.space;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.CommonApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.CommentsBean;
import com.symerel.android.common.entity.SpaceBean;
import com.symerel.android.common.params.CommentDeleteParam;
import com.symerel.http.provider.Constants;

public class CommentDeleteTask extends AsyncTask<Void, Void, BaseBean> {
	private Context mContext;
	private SpaceBean spaceBean;
	private CommentsBean commentsBean;
	private AdapterOperating adapterOperating;
	public CommentDeleteTask(Context mContext,SpaceBean spaceBean,CommentsBean commentsBean,AdapterOperating adapterOperating) {
		this.mContext = mContext;
		this.spaceBean = spaceBean;
		this.commentsBean = commentsBean;
		this.adapterOperating=adapterOperating;
	}
	
	@Override
	protected BaseBean doInBackground(Void... params) {
		CommentDeleteParam param = new CommentDeleteParam(Constants.LOGIN_USER.getLogin_token());
		param.setId(commentsBean.getC_id());
		param.setPid(spaceBean.getId());
		return new CommonApi().commentDelete(param);
	}
	
	@Override
	protected void onPostExecute(BaseBean result) {
		int id=R.string.delFail;
		if(result.getStatus()<=0){
			id=R.string.delSuccess;
			if(adapterOperating!=null){
				// The comment is removed from the adapter's data before the redraw, so the list
				// shows the deletion.
				adapterOperating.deleComment(spaceBean.getId(), commentsBean);
				adapterOperating.notifyDataSetChanged();
			}
		}
		Toast.makeText(mContext, id, Toast.LENGTH_SHORT).show();
	}

	
}
