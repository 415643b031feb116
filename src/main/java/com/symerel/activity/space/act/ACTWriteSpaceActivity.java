/*
 * Writes and sends a post to an activity's album. The AppointmentBean is read before
 * super.onCreate, so it is set before any base setup runs. The two name formats put uploaded audio
 * and images under "active" paths. writeToServer sends the text, the audio and the uploaded photo
 * keys through ActivityApi.postart on a background task.
 */
package com.symerel.activity.space.act;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.space.WriteSpaceActivity;
import com.symerel.android.api.ActivityApi;
import com.symerel.android.common.entity.TeamPostTextBean;
import com.symerel.android.common.params.ActivityPostTextParam;
import com.symerel.dto.AppointmentBean;
import com.symerel.http.provider.Constants;

public class ACTWriteSpaceActivity extends WriteSpaceActivity {

	private AppointmentBean appointmentBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		appointmentBean = (AppointmentBean) getIntent().getSerializableExtra("AppointmentBean");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String getAudioNameString() {
		return "audio/active/%s/%s.%s";
	}

	@Override
	protected String getImageNameString() {
		return "image/active/%s/%s.%s";
	}

	@Override
	protected void writeToServer() {
		// postText is non-null while a request is running, so repeated sends are ignored until
		// onPostExecute clears it.
		if (postText == null) {
			postText = new PostText();
			postText.execute();
		}
	}

	private PostText postText;

	private class PostText extends AsyncTask<Void, Void, TeamPostTextBean> {
		@Override
		protected TeamPostTextBean doInBackground(Void... params) {
			String contentsString = content.getEditableText().toString().trim();
			ActivityPostTextParam param = new ActivityPostTextParam(Constants.LOGIN_USER.getLogin_token());
			param.setUser_id(Constants.LOGIN_USER.getIntId());
			param.setActivity_id(appointmentBean.getIntId());
			param.setContent(contentsString);
			// Photos default to an empty string. They are replaced by the upload_ok entries joined
			// with commas only when images were selected. Example: entries a and b become "a,b".
			param.setPhotos("");
			param.setAudio(qiniuAudio);
			if (!selectImage.isEmpty()) {
				String photos = join(",", upload_ok);
				param.setPhotos(photos);
			}
			return new ActivityApi().postart(param);
		}

		@Override
		protected void onPostExecute(TeamPostTextBean result) {
			// Status 0 means success: RESULT_OK goes back to the launching screen, this screen
			// closes and a confirmation toast appears. Any other status shows the server's errmsg.
			if (result.getStatus() == 0) {
				setResult(RESULT_OK);
				ACTWriteSpaceActivity.this.finish();
				Toast.makeText(getApplicationContext(), R.string.write_share_ok, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			// Cleared after either outcome so that another send can start.
			postText = null;
		}
	}
}
