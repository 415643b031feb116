/*
 * Posts a comment, optionally with audio and a reply target rid, on a post. On success it adds the
 * returned comment to the adapter.
 */
package com.symerel.activity.space;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.CommonApi;
import com.symerel.android.common.entity.PostCommentsBean;
import com.symerel.android.common.entity.SpaceBean;
import com.symerel.android.common.params.PostCommentParam;
import com.symerel.http.provider.Constants;

public class SpacePostCommentTask extends AsyncTask<String, Void, PostCommentsBean> {
	private Context mContext;
	private SpaceBean spaceBean;
	private int rid;
	private AdapterOperating adapterOperating;

	public SpacePostCommentTask(Context mContext, AdapterOperating adapterOperating,
			SpaceBean spaceBean, int rid) {
		this.mContext = mContext;
		this.spaceBean = spaceBean;
		this.rid = rid;
		this.adapterOperating = adapterOperating;
	}

	@Override
	protected PostCommentsBean doInBackground(String... params) {
		PostCommentParam param= new PostCommentParam(Constants.LOGIN_USER.getLogin_token());
		param.setUid(Constants.LOGIN_USER.getIntId());
		param.setPid(spaceBean.getId());
		param.setRid(rid);
		param.setComment(params[0]);
		param.setAudio(params[1]);
		return new CommonApi().postComment(param);
	}

	@Override
	protected void onPostExecute(PostCommentsBean result) {
		// A null result or a nonzero status shows the failure toast. Success shows no toast and
		// only updates the adapter when one was given.
		if (result == null || result.getStatus() != 0) {
			Toast.makeText(mContext, R.string.comment_fail, Toast.LENGTH_SHORT).show();
		} else {
			if (adapterOperating != null) {
				adapterOperating.addComment(spaceBean.getId(), result.getItem());
				adapterOperating.notifyDataSetChanged();
			}
		}
	}
}
