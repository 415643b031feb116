/*
 * Reposts a post using the given tid for the logged-in user and reports the outcome by toast. On
 * success it adds the repost to the adapter.
 */
package com.symerel.activity.space;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.CommonApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.SpaceBean;
import com.symerel.android.common.params.RePostParam;
import com.symerel.http.provider.Constants;

public class SpaceRePostTask extends AsyncTask<Void, Void, BaseBean> {

	private SpaceBean spaceBean;
	private int tid;

	private Context mContext;
	private AdapterOperating adapterOperating;

	public SpaceRePostTask(SpaceBean spaceBean, int tid, Context mContext,
			AdapterOperating adapterOperating) {
		this.spaceBean = spaceBean;
		this.tid = tid;
		this.mContext = mContext;
		this.adapterOperating = adapterOperating;
	}

	@Override
	protected BaseBean doInBackground(Void... params) {
		RePostParam param = new RePostParam(Constants.LOGIN_USER.getLogin_token());
		param.setUid(Constants.LOGIN_USER.getIntId());
		param.setPid(spaceBean.getId());
		param.setTid(tid);
		return new CommonApi().rePost(param);
	}

	@Override
	protected void onPostExecute(BaseBean result) {
		// A null result is treated as a network error, a nonzero status shows the server's errmsg,
		// and status 0 counts as success.
		if (result == null) {
			Toast.makeText(mContext, R.string.netError, Toast.LENGTH_SHORT).show();
		} else if (result.getStatus() != 0) {
			Toast.makeText(mContext, result.getErrmsg(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mContext, R.string.transmit_ok, Toast.LENGTH_SHORT).show();
			if (adapterOperating != null) {
				adapterOperating.addRePost(spaceBean);
				adapterOperating.notifyDataSetChanged();
			}
		}
	}
}
