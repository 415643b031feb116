/*
 * Sends a new text post, with optional photos and audio, to the logged-in user's own feed. The
 * profile arrives as the "USER" extra before the base onCreate; the inherited content field and
 * upload results supply the data, and writeToServer, the overridden submit hook, starts the
 * request.
 */
package com.symerel.activity.space.user;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.space.WriteSpaceActivity;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.TeamPostTextBean;
import com.symerel.android.common.entity.UserInfoBean;
import com.symerel.android.common.params.UserPostTextParam;
import com.symerel.http.provider.Constants;

public class UserWriteSpaceActivity extends WriteSpaceActivity {
	
	private PostText postText;
	
	UserInfoBean profileBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		profileBean = (UserInfoBean) getIntent().getSerializableExtra("USER");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String getAudioNameString() {
		// A format string with three %s slots that keeps user media under the user prefix.
		return "audio/user/%s/%s.%s";
	}

	@Override
	protected String getImageNameString() {
		return "image/user/%s/%s.%s";
	}

	@Override
	protected void writeToServer() {
		// A running request keeps postText set, so a second tap sends nothing; it is cleared after
		// the reply so a failed post can be sent again.
		if (postText == null) {
			postText = new PostText();
			postText.execute();
		}
	}

	private class PostText extends AsyncTask<Void, Void, TeamPostTextBean> {

		@Override
		protected TeamPostTextBean doInBackground(Void... params) {
			String contentsString = content.getEditableText().toString().trim();
			// The post is attributed to the logged-in user and, unlike the team version, carries
			// no team id.
			UserPostTextParam upt = new UserPostTextParam(Constants.LOGIN_USER.getLogin_token());
			upt.setUser_id(Constants.LOGIN_USER.getIntId());
			upt.setContent(contentsString);
			upt.setPhotos("");
			upt.setAudio(qiniuAudio);
			// Uploaded photo names are joined with commas; with no selected images the photos
			// field stays an empty string.
			if (!selectImage.isEmpty()) {
				String s = join(",", upload_ok);
				upt.setPhotos(s);
			}
			return new UserApi().postText(upt);
		}

		@Override
		protected void onPostExecute(TeamPostTextBean result) {
			if (result.getStatus() == 0) {
				setResult(RESULT_OK);
				finish();
				Toast.makeText(getApplicationContext(),
						R.string.write_share_ok, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), result.getErrmsg(),
						Toast.LENGTH_SHORT).show();
			}
			postText = null;
		}
	}

}
