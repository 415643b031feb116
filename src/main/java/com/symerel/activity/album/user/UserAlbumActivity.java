/*
 * Shows a paged, pull-to-refresh list of one user's albums, whose id arrives in the USER_ID extra.
 * GetData fetches ten albums per page from UserApi and either replaces or extends the shared
 * listTeamAlbumBean, which Adapter renders. Tapping an album opens its photos. When the owner is
 * the logged-in user, the add button and a long-press edit/delete dialog are enabled. A child
 * activity returning RESULT_OK, or a successful DeleteData, starts a fresh refresh.
 */
package com.symerel.activity.album.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListUserAlbumBean;
import com.symerel.android.common.entity.UserAlbumBean;
import com.symerel.android.common.params.AlbumCreateParam;
import com.symerel.android.common.params.GetAlbumListParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UserAlbumActivity extends Activity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Single backing list shared by Adapter, both tasks and the click handlers; its items are cast
	 * to UserAlbumBean everywhere.
	 */
	private ListUserAlbumBean listTeamAlbumBean = new ListUserAlbumBean();
	private XListView mListView;
	private Adapter mAdapter;
	/**
	 * Index into the backing list of the last tapped or long-pressed row, already shifted back by
	 * one from the list view position.
	 */
	private int selected;
	/**
	 * Set in onCreate: false when the viewed user is the logged-in user, true otherwise; Adapter
	 * reads it to decide whether each row's level section is visible.
	 */
	private boolean isme;
	private int user_id;
	private ImageLoader loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teamalbum);
		loader = ImageLoader.getInstance(this);
		// Defaults to 0 when the extra is absent.
		user_id = this.getIntent().getIntExtra("USER_ID", 0);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserAlbumActivity.this.finish();
			}
		});
		// Only the owner gets the create-album button; its result comes back through
		// onActivityResult.
		if (isMe()) {
			findViewById(R.id.iv_right).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getApplicationContext(),
									NewUseralbumActivity.class);
							startActivityForResult(intent, 100);
						}
					});
			isme = false;
		} else {
			findViewById(R.id.iv_right).setVisibility(View.GONE);
			isme = true;
		}
		((TextView) findViewById(R.id.titleName)).setText(R.string.cloud_ablum);
		mListView = (XListView) findViewById(R.id.list_view);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		mAdapter = new Adapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		// Starts the first load through the listener's onRefresh, and so a GetData(0) task,
		// without the user having to pull.
		mListView.autoRefresh();
	}

	private boolean isMe() {
		// Recomputed from the global login on every call rather than cached.
		return user_id == Constants.LOGIN_USER.getIntId();
	}

	/**
	 * Month-day and hour:minute label shown as the list's last refresh time.
	 */
	private String getTime() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
				.format(new Date());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i("onItemClick", String.format("%s %s", position, id));
		// XListView positions run one ahead of the backing list, so tapping position 1 opens item
		// 0.
		selected = position - 1;
		UserAlbumBean userAlbumBean = (UserAlbumBean) listTeamAlbumBean.getItems().get(selected);
		Intent intent = new Intent(this, UserListPhotosActivity.class);
		intent.putExtra("USER_ID", user_id);
		intent.putExtra("USERALBUMBEAN", userAlbumBean);
		// onActivityResult ignores the request code; only RESULT_OK matters.
		startActivityForResult(intent, Integer.MAX_VALUE);
	}

	@Override
	public void onRefresh() {
		// cmd 0 reloads the first page and replaces the list.
		new GetData(0).execute();
	}

	@Override
	public void onLoadMore() {
		// cmd 1 fetches the page after the last loaded album and appends it.
		new GetData(1).execute();
	}

	private void onLoad() {
		// Called after every load that ends while the activity is alive, even with a failed
		// status, so neither indicator stays running.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i("onItemLongClick", String.format("%s %s", position, id));
		selected = position - 1;
		// For other users no dialog appears, but the long press is still reported as handled.
		if (isMe()) {
			// 如果是自己的相册，可以进行操作，否则不可以
			CharSequence[] items = { "修改", "删除", "取消" };
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择")
					.setIcon(R.drawable.logo)
					.setCancelable(true)
					.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							UserAlbumBean userAlbumBean = (UserAlbumBean) listTeamAlbumBean.getItems().get(selected);
							// Entry 1 deletes and entry 0 opens the editor; entry 2 matches
							// neither branch and only closes the dialog.
							if (which == 1) {
								AlbumCreateParam deleteParam = new AlbumCreateParam(
										Constants.LOGIN_USER.getLogin_token());
								deleteParam.setAlbum_id(userAlbumBean.getId());
								new DeleteData()
										.execute(deleteParam);
							} else if (which == 0 ) {
								Intent intent = new Intent(
										getApplicationContext(),
										NewUseralbumActivity.class);
								// The editor receives the album and shares request code 100 with
								// creation, so a successful edit also refreshes through
								// onActivityResult.
								intent.putExtra("USERALBUMBEAN",
										userAlbumBean);
								startActivityForResult(intent, 100);
							}
						};
					});
			AlertDialog dlg = builder.create();
			dlg.show();
		}
		return true;
	}

	public class DeleteData extends
			AsyncTask<AlbumCreateParam, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(AlbumCreateParam... params) {
			return new UserApi().albumDelete(params[0]);

		}

		@Override
		protected void onPostExecute(BaseBean result) {
			super.onPostExecute(result);
			// Status 0 means success; the list is then rebuilt from the server instead of dropping
			// the row locally. Any other status, or a finishing activity, shows the server's
			// errmsg.
			if (result.getStatus() == 0 && !UserAlbumActivity.this.isFinishing()) {
				mListView.autoRefresh();
			} else {
				Toast.makeText(getApplicationContext(), result.getErrmsg(),
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == android.app.Activity.RESULT_OK) {
			mListView.autoRefresh();
		}
	}

	class GetData extends AsyncTask<Void, Void, ListUserAlbumBean> {
		private int cmd = 0;

		public GetData(int cmd) {
			this.cmd = cmd;
		}

		@Override
		protected ListUserAlbumBean doInBackground(Void... params) {
			GetAlbumListParam param = new GetAlbumListParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setUser_id(user_id);
			param.setPage_size(10);
			// With an empty list no cursor is set, so load-more sends the same request as a
			// refresh. Otherwise the cursor is the last loaded album's id, for example item 9's id
			// when 10 albums are shown.
			if (cmd == 1
					&& listTeamAlbumBean.getItems().size() != 0) {
				param.setLast_cursor(((UserAlbumBean) listTeamAlbumBean.getItems()
						.get(listTeamAlbumBean.getItems().size() - 1)).getId());
			}
			return new UserApi().getAlbumList(param);
		}

		protected void onPostExecute(final ListUserAlbumBean result) {
			// Results arriving after the activity started finishing are dropped, so no view is
			// touched.
			if (!UserAlbumActivity.this.isFinishing()) {
				// A non-zero status leaves the current list as it was.
				if (result.getStatus() == 0) {
					if (cmd == 0) {
						// Clearing first keeps a refresh from duplicating albums already shown.
						listTeamAlbumBean.getItems().clear();
						listTeamAlbumBean.getItems().addAll(result.getItems());
						mAdapter.notifyDataSetChanged();
					} else {
						listTeamAlbumBean.getItems().addAll(result.getItems());
						mAdapter.notifyDataSetChanged();
					}
				}
				onLoad();
			}
		}
	}

	private class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listTeamAlbumBean.getItems().size();
		}

		@Override
		public Object getItem(int position) {
			return listTeamAlbumBean.getItems().get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position itself is the id, so ids do not follow an album across refreshes.
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			UserAlbumBean userAlbumBean = (UserAlbumBean) getItem(pos);
			// Rows are recycled and only inflated when no old view is supplied, so every field
			// below is set on each call to overwrite the previous album's values.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.teamalbum_item, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.image);
			TextView text = (TextView) convertView
					.findViewById(R.id.text);
			TextView level = (TextView) convertView
					.findViewById(R.id.level);
			ImageView level_image = (ImageView) convertView
			.findViewById(R.id.level_image);
			View level_layout = convertView.findViewById(R.id.level_layout);
			// The row title reads title followed by the count in parentheses, e.g. Trip(12).
			text.setText(String.format("%s(%s)", userAlbumBean.getTitle(),
					userAlbumBean.getNumber()));
			if (isme) {
				level_layout.setVisibility(View.INVISIBLE);
			} else {
				level_layout.setVisibility(View.VISIBLE);
			}
			// Levels 0 and 1 have their own label and icon; any other value gets the friend label
			// with the same icon as level 0.
			if (userAlbumBean.getLevel() == 0) {
				level.setText(R.string.user_album_t);
				level_image.setImageResource(R.drawable.ren);
			} else if (userAlbumBean.getLevel() == 1) {
				level.setText(R.string.user_album_pub);
				level_image.setImageResource(R.drawable.pub);
			}else {
				level.setText(R.string.team_album_friend);
				level_image.setImageResource(R.drawable.ren);
			}
			// An empty cover path shows the default drawable directly. Otherwise the loader gets a
			// 180 by 180 address built by CommonTool.qiniuImageSize, along with the same default
			// drawable.
			if (!userAlbumBean.getCover_photo().equals("")) {
				loader.displayShareImage(
						CommonTool.qiniuImageSize(
								userAlbumBean.getCover_photo(), 180, 180),
						image, R.drawable.team_album_defalut);
			} else {
				image.setImageResource(R.drawable.team_album_defalut);
			}
			return convertView;
		}

	}

}
