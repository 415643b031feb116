/*
 * Deletes a post in the background using the logged-in user's token and id plus the given pid and
 * team_id. It then shows a toast and, on success, asks the list to reload.
 */
package com.symerel.activity.space;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.CommonApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.params.DelPostParam;
import com.symerel.http.provider.Constants;

public class SpaceDeleteTask extends AsyncTask<Integer, Void, BaseBean> {

	private int pid;
	private int team_id;
	private Context mContext;
	private SpaceListViewReLoad listViewReLoad;

	public SpaceDeleteTask(Context mContext, SpaceListViewReLoad listViewReLoad, int pid, int team_id) {
		this.mContext = mContext;
		this.listViewReLoad = listViewReLoad;
		this.pid = pid;
		this.team_id = team_id;
	}

	@Override
	protected BaseBean doInBackground(Integer... params) {
		// Builds the request from Constants.LOGIN_USER, so a user must be logged in.
		DelPostParam param = new DelPostParam(Constants.LOGIN_USER.getLogin_token());
		param.setUid(Constants.LOGIN_USER.getIntId());
		param.setPid(pid);
		param.setTeam_id(team_id);
		return new CommonApi().postDelete(param);
	}

	@Override
	protected void onPostExecute(BaseBean result) {
		int id;
		// Any status above zero counts as failure; zero or below is success and triggers a full
		// listReload.
		if (result.getStatus() > 0) {
			id = R.string.delFail;
		} else {
			id = R.string.delSuccess;
			if (listViewReLoad != null)
				listViewReLoad.listReload();
		}
		Toast.makeText(mContext, id, Toast.LENGTH_SHORT).show();
	}
}
