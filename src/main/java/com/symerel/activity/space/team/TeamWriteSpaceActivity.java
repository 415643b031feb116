/*
 * Sends a new text post, with optional photos and audio, to a team's feed. The team comes from the
 * "TEAM" extra, read before the base onCreate; the inherited content field and upload results
 * supply the post's data, and writeToServer, the submit hook it overrides, starts the request.
 */
package com.symerel.activity.space.team;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.space.WriteSpaceActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.TeamPostTextBean;
import com.symerel.android.common.params.TeamPostTextParam;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;

public class TeamWriteSpaceActivity extends WriteSpaceActivity {
	private PostText postText;

	private TeamInfoBean tib;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		tib = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String getAudioNameString() {
		// A format string with three %s slots that keeps team media under the team prefix.
		return "audio/team/%s/%s.%s";
	}

	@Override
	protected String getImageNameString() {
		return "image/team/%s/%s.%s";
	}

	@Override
	protected void writeToServer() {
		// postText is non-null only while a request runs, so repeated taps do not send the post
		// twice; onPostExecute resets it so a failed post can be retried.
		if (postText == null) {
			postText = new PostText();
			postText.execute();
		}
	}

	private class PostText extends
			AsyncTask<Void, Void, TeamPostTextBean> {

		@Override
		protected TeamPostTextBean doInBackground(Void... params) {
			String contentsString = content.getEditableText().toString().trim();
			TeamPostTextParam ptp = new TeamPostTextParam(Constants.LOGIN_USER.getLogin_token());
			ptp.setUser_id(Constants.LOGIN_USER.getIntId());
			ptp.setTeam_id(tib.getIntId());
			ptp.setContent(contentsString);
			ptp.setPhotos("");
			ptp.setAudio(qiniuAudio);
			// Photos default to an empty string; when images were selected, the names in upload_ok
			// are joined with commas, e.g. "a.jpg,b.jpg".
			if (!selectImage.isEmpty()) {
				String s = join(",", upload_ok);
				ptp.setPhotos(s);
			}
			return new TeamApi().postText(ptp);
		}

		@Override
		protected void onPostExecute(TeamPostTextBean result) {
			// Status 0 means success: the caller gets RESULT_OK and the screen closes. Any other
			// status shows the server's errmsg and leaves the draft open.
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
