/*
 * Lets the user create a team album or edit an existing one, choosing a title and one of two
 * visibility levels. A "dto" extra on the intent puts the screen in edit mode: onCreate fills the
 * title and level from it, and the confirm button runs UpdateTask. Without that extra the confirm
 * button runs Task with command 0, which creates an album. Both tasks build a TeamAlbumParam from
 * the logged-in user, the team extras, the trimmed title and the shared level field, then send it
 * through TeamApi. Status 0 closes the screen; any other status shows a failure toast.
 */
package com.symerel.activity.ball.myball;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.TeamAlbumBean;
import com.symerel.android.common.entity.TeamAlbumCreateBean;
import com.symerel.android.common.params.TeamAlbumParam;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;

public class NewTeamAlbumActivity extends Activity implements View.OnClickListener {

	private EditText editText;
	private TeamInfoBean bean;
	private TeamAlbumBean teamAlbumBean;
	private ImageView team_album_pub_image, team_album_t_image;
	private View team_album_pub, team_album_t;
	private Task task;
	private UpdateTask updateTask;
	private TeamAlbumParam albumParam;
	/**
	 * Visibility sent with the album: 0 for the team_album_t option and 1 for team_album_pub. It
	 * defaults to 1 for a new album and takes the edited album's level in edit mode.
	 */
	private int level = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newteamalbum);
		// The TEAM extra supplies the team id and member id for a new album, and the member id
		// when updating.
		bean = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkInput()) {
					// The same "dto" check that onCreate uses to fill the fields decides here
					// whether to update or create.
					if (getIntent().getSerializableExtra("dto") != null) { // 编辑
						// A non-null task field means a request is still pending, so repeated taps
						// send nothing until onPostExecute clears the field.
						if (updateTask == null) {
							updateTask = new UpdateTask();
							updateTask.execute();
						}
					} else { // 新建
						if (task == null) {
							task = new Task(0);
							task.execute();
						}
					}
				}
			}
		});

		editText = (EditText) findViewById(R.id.editText);
		team_album_pub = findViewById(R.id.team_album_pub);
		team_album_t = findViewById(R.id.team_album_t);
		team_album_t_image = (ImageView) findViewById(R.id.team_album_t_image);
		team_album_pub_image = (ImageView) findViewById(R.id.team_album_pub_image);

		team_album_pub.setOnClickListener(this);
		team_album_t.setOnClickListener(this);

		if (getIntent().getSerializableExtra("dto") != null) {
			teamAlbumBean = (TeamAlbumBean) getIntent().getSerializableExtra(
					"dto");
			editText.setText(teamAlbumBean.getTitle());
			// Both marks are reset before one is highlighted, so only one option shows yes_press.
			// Level 0 highlights team_album_t and any other level highlights the public option.
			team_album_t_image.setImageResource(R.drawable.yes);
			team_album_pub_image.setImageResource(R.drawable.yes);
			if (teamAlbumBean.getLevel() == 0) {
				team_album_t_image.setImageResource(R.drawable.yes_press);
			} else {
				team_album_pub_image.setImageResource(R.drawable.yes_press);
			}
			level = teamAlbumBean.getLevel();
		}
	}

	/**
	 * Creates an album when cmd is 0. For any other cmd, doInBackground returns null and
	 * onPostExecute only clears the task field.
	 */
	public class Task extends AsyncTask<Void, Void, BaseBean> {

		int cmd;

		public Task(int cmd) {
			this.cmd = cmd;
		}

		@Override
		protected BaseBean doInBackground(Void... params) {
			TeamAlbumCreateBean bean = null;
			if (0 == cmd) {
				albumParam = new TeamAlbumParam(
						Constants.LOGIN_USER.getLogin_token());
				albumParam.setUid(Constants.LOGIN_USER.getIntId());
				// Team id and member id are held as strings on TeamInfoBean and parsed here, so
				// non-numeric text throws NumberFormatException.
				albumParam.setTid(Integer.valueOf(NewTeamAlbumActivity.this.bean.getId()));
				albumParam.setTmid(Integer.valueOf(NewTeamAlbumActivity.this.bean
						.getTeam_member_id()));
				albumParam.setTitle(editText.getText().toString().trim());
				albumParam.setLevel(level);
				bean = new TeamApi().create(albumParam);
			}
			return bean;
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			if (0 == cmd) {
				if (0 == result.getStatus()) { // 创建成功
					finish();
				} else {
					Toast.makeText(getApplicationContext(),
							R.string.team_album_create_fail, Toast.LENGTH_SHORT)
							.show();
				}
			}
			// Clearing the field after a failure lets the next confirm tap start a new request.
			task = null;
		}

	}

	@Override
	public void onClick(View v2) {
		// Both marks are reset first. The clicked row then gets yes_press and sets level:
		// team_album_t gives 0 and team_album_pub gives 1.
		team_album_t_image.setImageResource(R.drawable.yes);
		team_album_pub_image.setImageResource(R.drawable.yes);
		switch (v2.getId()) {
		case R.id.team_album_t:
			team_album_t_image.setImageResource(R.drawable.yes_press);
			level = 0;
			break;

		case R.id.team_album_pub:
			team_album_pub_image.setImageResource(R.drawable.yes_press);
			level = 1;
			break;
		}
	}

	/**
	 * A title that is empty once trimmed is rejected, since the trimmed title is what is sent.
	 */
	public boolean checkInput() {
		// A title like "  " fails with a toast, while " A " passes and is sent as "A".
		boolean pass = false;
		if (editText.getText().toString().trim().equals("")) {
			Toast.makeText(this, R.string.team_album_name_e, Toast.LENGTH_SHORT)
					.show();
		} else {
			pass = true;
		}
		return pass;
	}

	public class UpdateTask extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... params) {
			albumParam = new TeamAlbumParam(Constants.LOGIN_USER.getLogin_token());
			albumParam.setUid(Constants.LOGIN_USER.getIntId());
			// When updating, the team id comes from the edited album while the member id still
			// comes from the TEAM extra. setTaid names which album is changed.
			albumParam.setTid(teamAlbumBean.getTid());
			albumParam.setTmid(Integer.valueOf(bean.getTeam_member_id()));
			albumParam.setTaid(teamAlbumBean.getId());
			albumParam.setTitle(editText.getText().toString().trim());
			albumParam.setLevel(level);
			return new TeamApi().update(albumParam);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			if (0 == result.getStatus()) { // 成功
				finish();
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.team_album_update_fail, Toast.LENGTH_SHORT)
						.show();
			}
			// Clearing the field lets a later confirm tap retry the update after a failure.
			updateTask = null;
		}

	}

}
