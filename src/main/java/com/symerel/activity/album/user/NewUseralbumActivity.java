/*
 * Creates a new personal album or edits an existing one, using a title and a visibility level
 * chosen from three rows. If the intent carries a "USERALBUMBEAN" extra, the form is prefilled and
 * the confirm button runs UpdateTask; otherwise it runs Task with command 0 to create the album.
 * Both tasks send the trimmed title and the current level, and on status 0 they set RESULT_OK and
 * finish. The task fields act as in-flight guards and are cleared when each task completes.
 */
package com.symerel.activity.album.user;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.UserAlbumBean;
import com.symerel.android.common.params.AlbumCreateParam;
import com.symerel.http.provider.Constants;

public class NewUseralbumActivity extends Activity implements View.OnClickListener {
	private TextView titleName;
	/** 头部两个选择的字 */
	private TextView album_pub_text, album_t_text;
	/** 图片集名称 */
	private EditText editText;
	/**开放范围*/
	private View team_album_pub, team_album_t,team_album_friend,album_friend_line;
	private ImageView team_album_t_image, team_album_pub_image,team_album_friend_image;
	/**
	 * 0 for the team_album_t row, 1 for the pub row (the default), 2 for the friend row. The value
	 * is sent to the API unchanged.
	 */
	private int level = 1;
	/**
	 * Non-null while a request is running, so repeated confirm taps start no second request.
	 */
	private UpdateTask updateTask;
	private Task  task;
	private UserAlbumBean albumParam;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newteamalbum);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				collapseSoftInputMethod();
				finish();
			}
		});
		findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				collapseSoftInputMethod();
				if(checkInput()){
					// Chooses edit or create using the same extra that onCreate used for
					// prefilling.
					if(getIntent().getSerializableExtra("USERALBUMBEAN")!=null){
						//修改
						if(updateTask==null){
							updateTask=new UpdateTask();
							updateTask.execute();
						}
					}else{
						if(task==null){
							task=new Task(0);
							task.execute();
						}
					}
				}
			}

			
		});
		titleName = (TextView) findViewById(R.id.titleName);
		titleName.setText(R.string.pictures);
		album_pub_text = (TextView) findViewById(R.id.album_pub_text);
		album_t_text = (TextView) findViewById(R.id.album_t_text);
		album_pub_text.setText(R.string.user_album_pub);
		album_t_text.setText(R.string.user_album_t);
		editText = (EditText) findViewById(R.id.editText);
		team_album_pub = findViewById(R.id.team_album_pub);
		team_album_t = findViewById(R.id.team_album_t);
		team_album_t_image = (ImageView) findViewById(R.id.team_album_t_image);
		team_album_pub_image = (ImageView) findViewById(R.id.team_album_pub_image);
		team_album_pub.setOnClickListener(this);
		team_album_t.setOnClickListener(this);
		//好友可见
		team_album_friend=findViewById(R.id.team_album_friend);
		team_album_friend.setVisibility(View.VISIBLE);
		album_friend_line=findViewById(R.id.album_friend_line);
		album_friend_line.setVisibility(View.VISIBLE);
		team_album_friend.setOnClickListener(this);
		team_album_friend_image=(ImageView)findViewById(R.id.team_album_friend_image);
		// Resets all three marks, then presses the one for the stored level. Any level other than
		// 0 or 1 highlights the friend row. level is copied from the bean, so saving without
		// touching the rows keeps the original level.
		if(getIntent().getSerializableExtra("USERALBUMBEAN")!=null){
			albumParam=(UserAlbumBean)getIntent().getSerializableExtra("USERALBUMBEAN");
			editText.setText(albumParam.getTitle());
			team_album_t_image.setImageResource(R.drawable.yes);
			team_album_pub_image.setImageResource(R.drawable.yes);
			team_album_friend_image.setImageResource(R.drawable.yes);
			if(albumParam.getLevel()==0){
				team_album_t_image.setImageResource(R.drawable.yes_press);
			}else if(albumParam.getLevel()==1){
				team_album_pub_image.setImageResource(R.drawable.yes_press);
			}else{
				team_album_friend_image.setImageResource(R.drawable.yes_press);
			}
			level=albumParam.getLevel();
		}
	}

	/**
	 * Returns true only when the trimmed title is non-empty. For example, "   " shows a toast and
	 * returns false.
	 */
	public boolean checkInput() {
		boolean ret = false;
		// A field that is empty after trimming is rejected. The title that is sent is trimmed too.
		if (editText.getText().toString().trim().equals("")) {
			Toast.makeText(this, R.string.team_album_name_e, Toast.LENGTH_SHORT)
					.show();
		} else {
			ret = true;
		}
		return ret;
	}

	@Override
	public void onClick(View v) {
		// Works like a radio group: all marks are cleared first, then the clicked row is pressed.
		// A click from any other view leaves every mark cleared and level unchanged.
		team_album_t_image.setImageResource(R.drawable.yes);
		team_album_pub_image.setImageResource(R.drawable.yes);
		team_album_friend_image.setImageResource(R.drawable.yes);
		switch (v.getId()) {
		case R.id.team_album_pub:
			team_album_pub_image.setImageResource(R.drawable.yes_press);
			level = 1;
			break;
		case R.id.team_album_t:
			team_album_t_image.setImageResource(R.drawable.yes_press);
			level = 0;
			break;
		case R.id.team_album_friend:
			team_album_friend_image.setImageResource(R.drawable.yes_press);
			level = 2;
			break;
		default:
			break;
		}
	}

	public class Task extends AsyncTask<Void, Void, BaseBean> {
		int cmd;

		public Task(int cmd) {
			this.cmd = cmd;
		}

		@Override
		protected BaseBean doInBackground(Void... params) {
			BaseBean result = null;
			// Only command 0 does any work. Any other command returns a null result.
			if (cmd == 0) {
				AlbumCreateParam param = new AlbumCreateParam(
						Constants.LOGIN_USER.getLogin_token());
				param.setTitle(editText.getText().toString().trim());
				param.setLevel(level);
				result = new UserApi().albumCreate(param);
			}
			return result;
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// On failure the server's errmsg is shown, and task is reset so the user can retry
			// from the same screen.
			if (cmd == 0) {
				if (result.getStatus() == 0) {
					setResult(RESULT_OK);
					finish();
				} else {
					// 弹出提示
					Toast.makeText(getApplicationContext(),
							result.getErrmsg(), Toast.LENGTH_SHORT).show();
				}
			} 
			task = null;
		}
	}
	
	public void collapseSoftInputMethod() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(this.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public class UpdateTask extends AsyncTask<Void, Void, BaseBean>{
		@Override
		protected BaseBean doInBackground(Void... params) {
			AlbumCreateParam param=new AlbumCreateParam(Constants.LOGIN_USER.getLogin_token());
			param.setAlbum_id(albumParam.getId());
			param.setTitle(editText.getText().toString().trim());
			param.setLevel(level);
			return new UserApi().albumUpdate(param);
		}
		
		@Override
		protected void onPostExecute(BaseBean result) {
			// On failure, unlike creation, a fixed string is shown instead of the server's
			// message. Clearing updateTask allows a retry.
			if(result.getStatus()==0){
				setResult(RESULT_OK);
				finish();
			}else{
				Toast.makeText(getApplicationContext(),
						R.string.team_album_update_fail, Toast.LENGTH_SHORT).show();
			}
			updateTask=null;
		}
	}
}
