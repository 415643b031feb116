/*
 * Lets a user create a new group album or edit an existing one by entering a title and choosing
 * between two visibility levels. onCreate reads the group id and, when a serialized album arrives
 * under "dto", fills in its title and marks its level. The click handler keeps the level field and
 * the two check images in step. On confirm, checkInput gates a background task: UpdateTask sends
 * the album id and Task sends the group id, each with the trimmed title and the current level. The
 * activity finishes when the reply status is 0 and otherwise shows the server's error message.
 */
package com.symerel.activity.album.qun;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.TeamAlbumBean;
import com.symerel.android.common.entity.TeamAlbumCreateBean;
import com.symerel.android.common.params.TeamAlbumParam;
import com.symerel.http.provider.Constants;

public class NewQunAlbumActivity extends Activity implements View.OnClickListener{

	private EditText editText;
	private ImageView team_album_pub_image,team_album_t_image;
	private View team_album_pub,team_album_t;
	/**
	 * Starts at 1, so a new album is sent with level 1 unless the user taps the other option; an
	 * edited album overwrites it from its bean in onCreate.
	 */
	private int level = 1;//1公开
	private int group_id;
	private TeamAlbumParam albumParam;
	private TeamAlbumBean albumBean;
	private TextView qun_album_t;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newteamalbum);
		// Only Task reads this id; it is 0 when the caller sent no GROUP_ID extra.
		group_id = getIntent().getIntExtra("GROUP_ID", 0);
		
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//创建或修改
				if (checkInput()) {
					// Whether the dto extra is present, not albumBean, decides update or create; a
					// non-null task field makes a second tap do nothing until onPostExecute clears
					// it.
					if(getIntent().getSerializableExtra("dto")!=null){
						if(updateTask == null){
							updateTask = new UpdateTask();
							updateTask.execute();
						}
					}else{
						if(task==null){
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
		qun_album_t = (TextView) findViewById(R.id.album_t_text);
		qun_album_t.setText(R.string.qun_album_t);
		team_album_t_image = (ImageView) findViewById(R.id.team_album_t_image);
		team_album_pub_image = (ImageView) findViewById(R.id.team_album_pub_image);
		team_album_pub.setOnClickListener(this);
		team_album_t.setOnClickListener(this);
		if(getIntent().getSerializableExtra("dto")!=null){
			albumBean = (TeamAlbumBean) getIntent().getSerializableExtra("dto");
			editText.setText(albumBean.getTitle());
			// Both images are reset to the unchecked drawable first. Level 0 then marks the
			// team_album_t option, and any other value marks the public one.
			team_album_t_image.setImageResource(R.drawable.yes);
			team_album_pub_image.setImageResource(R.drawable.yes);
			if(albumBean.getLevel() == 0){
				team_album_t_image.setImageResource(R.drawable.yes_press);
			}else{
				team_album_pub_image.setImageResource(R.drawable.yes_press);
			}
			level = albumBean.getLevel();
		}
	}

	@Override
	public void onClick(View v) {
		// Clearing both marks first makes the two options behave as a radio pair; a click from any
		// other view leaves both unchecked while level keeps its old value.
		team_album_t_image.setImageResource(R.drawable.yes);
		team_album_pub_image.setImageResource(R.drawable.yes);
		switch (v.getId()) {
		case R.id.team_album_t:
			team_album_t_image.setImageResource(R.drawable.yes_press);
			level = 0;
			break;
		case R.id.team_album_pub:
			team_album_pub_image.setImageResource(R.drawable.yes_press);
			level = 1;
			break;
		default:
			break;
		}

	}

	/**
	 * A title that is empty once trimmed is refused, since the trimmed title is what is sent.
	 */
	public boolean checkInput() {
		boolean flag = false;
		if (editText.getText().toString().trim().equals("")) {
			Toast.makeText(NewQunAlbumActivity.this, R.string.team_album_name_e,Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}
	
	private UpdateTask updateTask;
	public class UpdateTask extends AsyncTask<Void, Void, BaseBean>{

		@Override
		protected BaseBean doInBackground(Void... params) {
			// Runs off the UI thread and reads the title and level as they are when the work
			// starts; the album id comes from the bean loaded in onCreate.
			albumParam = new TeamAlbumParam(Constants.LOGIN_USER.getLogin_token());
			albumParam.setTaid(albumBean.getId());
			albumParam.setTitle(editText.getText().toString().trim());
			albumParam.setLevel(level);
			return new GroupApi().update(albumParam);
		}
		
		@Override
		protected void onPostExecute(BaseBean result) {
			if(result.getStatus() == 0){
				finish();
			}else{
				Toast.makeText(getApplicationContext(), result.getErrmsg(),Toast.LENGTH_SHORT).show();
			}
			// Cleared after either outcome so that a failed update can be retried with another
			// tap.
			updateTask = null;
		}
	}

	private Task task;
	public class Task extends AsyncTask<Void, Void, BaseBean>{

		/**
		 * Only 0 (create) does any work, and onCreate always passes 0.
		 */
		int cmd;
		public Task(int cmd){
			this.cmd = cmd;
		}
		
		@Override
		protected BaseBean doInBackground(Void... params) {
			TeamAlbumCreateBean albumCreateBean = null;
			if (cmd == 0) {
				albumParam = new TeamAlbumParam(Constants.LOGIN_USER.getLogin_token());
				albumParam.setTid(group_id);
				albumParam.setTitle(editText.getText().toString().trim());
				albumParam.setLevel(level);
				// The create result is returned as the task's BaseBean, so onPostExecute reads
				// only its status and error message.
				albumCreateBean = new GroupApi().create(albumParam);
			} 
			return albumCreateBean;
		}
		
		@Override
		protected void onPostExecute(BaseBean result) {
			if (cmd == 0) {
				if (result.getStatus() == 0) {
					finish();
				} else {
					Toast.makeText(getApplicationContext(),result.getErrmsg(), Toast.LENGTH_SHORT).show();
				}
			} 
			task = null;
		}
	}

}
