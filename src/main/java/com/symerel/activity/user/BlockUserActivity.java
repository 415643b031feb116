/*
 * Screen for one other user, named by the BID extra, that toggles blocking, edits a remark and
 * deletes the friendship through background AsyncTasks. On create, GetblockList fetches the user's
 * status, and setMenu applies it to the block checkbox and the friend section. Toggling the
 * checkbox starts a single SetBlockUser whose command comes from the locked flag, and its result
 * sets both the checkbox and the flag. Remark edits go through ModifyNickNameActivity and
 * RemarkTask, which refetches the status on success. DeleteTask removes the friend on the server
 * and in the local table, then closes the screen.
 */
package com.symerel.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.setting.ModifyNickNameActivity;
import com.symerel.android.api.FriendApi;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.UserStatusBean;
import com.symerel.android.common.params.BlockUserParam;
import com.symerel.android.common.params.UserParam;
import com.symerel.android.database.FriendInfoDao;
import com.symerel.exception.DecodeException;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.MyTeamProvider;

import java.net.URLEncoder;

public class BlockUserActivity extends Activity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	private CheckBox checkBox;

	/**
	 * Id of the user this screen acts on; 0 means the BID extra was missing, and the screen closes
	 * at once.
	 */
	private int bid;

	/**
	 * Block state as last confirmed by the server; it decides whether the next toggle unblocks
	 * (true) or blocks (false).
	 */
	private boolean locked;

	/**
	 * Pending block request; while it is non-null, further checkbox changes start no second
	 * request.
	 */
	private SetBlockUser setBlockUser;

	private View friend, mo_remark, delFriend;

	private FriendInfoDao friendInfoDao;

	private UserStatusBean userStatusBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.blockuser);
		super.onCreate(savedInstanceState);
		bid = getIntent().getIntExtra("BID", 0);
		if (bid == 0) {
			finish();
			return;
		}
		checkBox = (CheckBox) findViewById(R.id.checkBox);
		checkBox.setOnCheckedChangeListener(this);
		friendInfoDao = new FriendInfoDao(this);

		friend = findViewById(R.id.friend);
		mo_remark = findViewById(R.id.mo_remark);
		delFriend = findViewById(R.id.delFriend);

		mo_remark.setOnClickListener(this);
		delFriend.setOnClickListener(this);

		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		new GetblockList().execute();
	}

	private void setMenu(UserStatusBean result) {
		userStatusBean = result;
		// Only a positive is_block changes the checkbox and flag here; any other value leaves them
		// as they are.
		if (result.getIs_block() > 0) {
			// The listener is detached while the checkbox is set, so that showing the server state
			// does not itself send a block request.
			checkBox.setOnCheckedChangeListener(null);
			checkBox.setChecked(true);
			checkBox.setOnCheckedChangeListener(this);
			locked = true;
		}
		if (result.getIs_friend() > 0) {
			friend.setVisibility(View.VISIBLE);
		} else {
			friend.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (setBlockUser == null) {
			setBlockUser = new SetBlockUser(locked ? 1 : 0);
			setBlockUser.execute();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is the view id R.id.mo_remark, matching the startActivityForResult call
		// in onClick.
		if (resultCode == Activity.RESULT_OK && requestCode == R.id.mo_remark) {
			String remark = data.getStringExtra("content");
			new RemarkTask().execute(remark);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mo_remark:
			Intent intent = new Intent(this, ModifyNickNameActivity.class);
			intent.putExtra("title", getString(R.string.mo_remark));
			intent.putExtra("content",
					userStatusBean != null ? userStatusBean.getRemark() : "");
			startActivityForResult(intent, R.id.mo_remark);
			break;
		case R.id.delFriend:
			// The positive button does nothing; the negative one, labelled enter, starts the
			// deletion.
			AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setIconAttribute(android.R.attr.alertDialogIcon)
					.setTitle(R.string.deleteDialog)
					.setMessage(R.string.deleteDialog)
					.setPositiveButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							})
					.setNegativeButton(R.string.enter,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									new DeleteTask().execute();
								}
							}).create();

			alertDialog.show();
			break;
		default:
			break;
		}
	}

	private class RemarkTask extends AsyncTask<String, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(String... params) {

			// The remark text is URL-encoded and sent with the logged-in user's token and id and
			// the target bid.
			BaseBean result = new FriendApi().remark(
					Constants.LOGIN_USER.getLogin_token(),
					URLEncoder.encode(params[0]),
					Constants.LOGIN_USER.getIntId(), bid);

			return result;
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			if (result != null && result.getStatus() == 0) {
				Toast.makeText(getApplicationContext(), R.string.modify_ok,
						Toast.LENGTH_SHORT).show();
				new GetblockList().execute();
			} else {
				Toast.makeText(getApplicationContext(), R.string.modify_fail,
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	private class DeleteTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			MyTeamProvider provider = MyTeamProvider.getInstance();

			String code = null;
			try {
				// The provider returns a status code as a string; a DecodeException leaves it
				// null, which onPostExecute treats as failure.
				code = provider.deleteFriend(Constants.LOGIN_USER.getId(), ""
						+ bid);
			} catch (DecodeException e) {
				e.printStackTrace();
			}
			return code;
		}

		@Override
		protected void onPostExecute(String result) {
			// A code of "0" means success: the matching local friend row is deleted too before the
			// screen closes.
			if (result != null && result.equals("0")) {
				Toast.makeText(getApplicationContext(), R.string.delSuccess,
						Toast.LENGTH_SHORT).show();
				friendInfoDao.deleteByFriend_id(friendInfoDao.queryByUserId(
						Constants.LOGIN_USER.getIntId(), bid));
				finish();
			} else {
				Toast.makeText(getApplicationContext(), R.string.delFail,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	class SetBlockUser extends AsyncTask<Void, Void, BaseBean> {
		private int cmd;

		public SetBlockUser(int cmd) {
			this.cmd = cmd;
		}

		@Override
		protected BaseBean doInBackground(Void... params) {
			UserApi api = new UserApi();
			BlockUserParam param = new BlockUserParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setBid(bid);
			param.setUid(Constants.LOGIN_USER.getIntId());
			// Command 1, sent when the user was locked, unblocks; command 0 blocks.
			return cmd != 0 ? api.unblockuser(param) : api.blockuser(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// On failure, or when the activity is finishing, the checkbox is reset to locked,
			// undoing the user's tap.
			if (result != null && result.getStatus() == 0 && !isFinishing()) {
				if (cmd != 0) {
					checkBox.setChecked(false);
					locked = false;
				} else {
					checkBox.setChecked(true);
					locked = true;
				}
			} else {
				checkBox.setChecked(locked);
			}
			// Cleared only after the checkbox has been set above. That programmatic change also
			// reaches onCheckedChanged while this field is still non-null, so it starts no new
			// request.
			setBlockUser = null;
		}
	}

	class GetblockList extends AsyncTask<Void, Void, UserStatusBean> {
		@Override
		protected UserStatusBean doInBackground(Void... params) {
			UserParam param = new UserParam(bid,
					Constants.LOGIN_USER.getLogin_token());
			UserStatusBean result = new UserApi().get_status(param);
			return result;
		}

		@Override
		protected void onPostExecute(UserStatusBean result) {
			if (result.getStatus() == 0) {
				setMenu(result);
			}
		}
	}
}
