/*
 * Likes a post, or unlikes it if the current user already liked it, then copies the server's like
 * list into the bean. It also shows a toast and tells the list its data changed.
 */
package com.symerel.activity.space;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.CommonApi;
import com.symerel.android.common.entity.LikePostBean;
import com.symerel.android.common.entity.SpaceBean;
import com.symerel.android.common.params.LikePostParam;
import com.symerel.http.provider.Constants;

public class SpaceLikeTask extends AsyncTask<Void, Void, LikePostBean> {
	private Context mContext;
	private SpaceBean spaceBean;
	private SpaceListViewReLoad listViewReLoad;
	private boolean like;

	public SpaceLikeTask(Context mContext,SpaceBean spaceBean,
			SpaceListViewReLoad listViewReLoad) {
		this.mContext = mContext;
		this.spaceBean = spaceBean;
		this.listViewReLoad = listViewReLoad;
		// Captured once at construction, so it decides both the request sent and the messages
		// shown.
		like = SpaceAdapter.isMyPrise(spaceBean);
	}

	@Override
	protected LikePostBean doInBackground(Void... params) {
		int uid = Constants.LOGIN_USER.getIntId();
		int pid = spaceBean.getId();
		LikePostParam param = new LikePostParam(Constants.LOGIN_USER.getLogin_token(), uid, pid);
		// A post already liked gets an unlike request, and one not liked gets a like request.
		return like ? new CommonApi().postUnLike(param) : new CommonApi().postLike(param);
	}

	@Override
	protected void onPostExecute(LikePostBean result) {
		int id;
		if (result.getStatus() == 0) {
			if (like) {
				id = R.string.unpraise_ok;
				// Flipped only on success, so failure toasts still reflect the request that was
				// made.
				like = false;
			} else {
				id = R.string.praise_ok;
				like = true;
			}
			// Both the count and the likes list are replaced from the server's list, so they stay
			// equal in size.
			spaceBean.setLike_number(result.getLikes().size());
			spaceBean.getLikes().clear();
			spaceBean.getLikes().addAll(result.getLikes());
			if(listViewReLoad != null)
				listViewReLoad.listViewDataChange();
		} else {
			if (like) {
				id = R.string.unpraise_fail;
			} else {
				id = R.string.praise_fail;
			}
		}
		Toast.makeText(mContext, id, Toast.LENGTH_SHORT).show();
	}
}
