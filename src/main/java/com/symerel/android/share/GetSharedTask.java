/*
 * Fetches share content for a type, subtype and id from the server off the main thread, then
 * either hands its URL, title and text to the WXShared helper or shows a failure toast.
 * exeWXShared is the entry point. It checks that WeChat is installed, and the static getSharedTask
 * field keeps at most one task running. onPostExecute clears that field.
 */
package com.symerel.android.share;

import android.os.AsyncTask;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.CommonApi;
import com.symerel.android.common.entity.SharedToThirdBean;
import com.symerel.android.common.params.SharedToThirdParam;
import com.symerel.http.provider.Constants;

/**
 * <p>获取分享数据</p>
 */
public class GetSharedTask extends AsyncTask<Void, Void, SharedToThirdBean>{

	/**  微信分享弹出框  */
	private WXShared wxShared;
	/**  如果只允许分享到朋友，则为false，否则为 true  */
	private boolean ismoment;
	private int type;
	private int subtype;
	private int id;
	private static GetSharedTask getSharedTask;
	
	public GetSharedTask(WXShared wxShared, boolean ismoment, int type, int subtype, int id) {
		this.ismoment = ismoment;
		this.type = type;
		this.subtype = subtype;
		this.id = id;
		this.wxShared = wxShared;
	}
	
	/** 执行获取分享数据的操作  */
	public static void exeWXShared(WXShared wxShared, boolean ismoment, int type, int subtype, int id){
		// Nothing happens, and no message is shown, when WeChat is not installed.
		if(wxShared.checkWXInstall()){
			// Both branches start the same task with the same arguments; a call made while a task
			// is still in flight is dropped.
			if(ismoment && wxShared.checkWXSupportMoment()){
			//如果微信支持分享到朋友圈
					if(getSharedTask == null){
						getSharedTask = new GetSharedTask(wxShared, ismoment, type, subtype, id);
						getSharedTask.execute();
					}
			} else {
				//如果微信不支持分享到朋友圈
				if(getSharedTask == null){
					getSharedTask = new GetSharedTask(wxShared, ismoment, type, subtype, id);
					getSharedTask.execute();
				}
			}
		} 
	}

	@Override
	protected SharedToThirdBean doInBackground(Void... params) {
		// Constants.LOGIN_USER must already be set, since its login token goes into the request.
		SharedToThirdParam param = new SharedToThirdParam(Constants.LOGIN_USER.getLogin_token());
		param.setType(type);
		param.setSubtype(subtype);
		param.setId(id);
		CommonApi api = new CommonApi();
		return api.getShared(param);
	}

	@Override
	protected void onPostExecute(SharedToThirdBean result) {
		// A status of 0 counts as success.
		if(result.getStatus() == 0){
			wxShared.sharedURLToWX(result.getUrl(),
						result.getTitle(), result.getContent(), ismoment);
		}else {
			Toast.makeText(wxShared.getContext(), R.string.shared_fail, Toast.LENGTH_SHORT).show();
		}
		// Cleared last so that the next exeWXShared call can start a new task.
		getSharedTask = null;
	}
	
}
