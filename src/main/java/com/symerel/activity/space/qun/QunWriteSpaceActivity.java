/*
 * Posts a text entry to one group's feed, reusing the shared write screen. The group id is read
 * before super.onCreate, so it is set before any base setup runs. The subclass supplies
 * group-specific upload path patterns. writeToServer sends the content, audio key and uploaded
 * photo keys through PostText; on success the result is RESULT_OK and the screen closes.
 */
package com.symerel.activity.space.qun;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.space.WriteSpaceActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.TeamPostTextBean;
import com.symerel.android.common.params.QunPostTextParam;
import com.symerel.http.provider.Constants;

public class QunWriteSpaceActivity extends WriteSpaceActivity{
	
	private int group_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		group_id = getIntent().getIntExtra("GROUP_ID", 0);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String getAudioNameString() {
		return "audio/group/%s/%s.%s";
	}

	@Override
	protected String getImageNameString() {
		return "image/group/%s/%s.%s";
	}

	/**
	 * Non-null while a post is in flight, so extra writeToServer calls are ignored. It is reset in
	 * onPostExecute, which allows a retry after a failure.
	 */
	private PostText postText;

	@Override
	protected void writeToServer() {
		if(postText == null){
			postText = new PostText();
			postText.execute();
		}
	}

	private class PostText extends AsyncTask<Void, Void, TeamPostTextBean>{
		@Override
		protected TeamPostTextBean doInBackground(Void... params) {
			String contentsString = content.getEditableText().toString().trim();
			QunPostTextParam param = new QunPostTextParam(Constants.LOGIN_USER.getLogin_token());
			param.setGroup_id(group_id);
			param.setContent(contentsString);
			param.setPhotos("");
			param.setAudio(qiniuAudio);

			// Photos stay empty unless images were selected; then the upload_ok keys are
			// comma-joined, so keys a and b become "a,b".
			if(!selectImage.isEmpty()){
				String photos = join(",",upload_ok);
				param.setPhotos(photos);
			}
			GroupApi groupApi = new GroupApi();
			return groupApi.postText(param);
		}
		@Override
		protected void onPostExecute(TeamPostTextBean result) {
			// The screen closes only on status 0; any other status shows the server's errmsg and
			// keeps the screen open with its content.
			if(result.getStatus() == 0){
				setResult(RESULT_OK);
				finish();
				Toast.makeText(QunWriteSpaceActivity.this.getApplicationContext(),R.string.write_share_ok, Toast.LENGTH_SHORT).show();
			}else{
				//失败
				Toast.makeText(QunWriteSpaceActivity.this.getApplicationContext(),result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			postText = null;
		}
	}

}
