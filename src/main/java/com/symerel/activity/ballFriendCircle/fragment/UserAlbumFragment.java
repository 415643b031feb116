/*
 * Shows the logged-in user's photo albums in a pull-to-refresh XListView with paging. Refresh
 * (GetData cmd 0) replaces the items, and load-more (cmd 1) appends the next page using the last
 * item's id as the cursor. listTeamAlbumBean's item list is the single store read by the adapter,
 * both click handlers and GetData, and it is changed only in onPostExecute. A tap opens the
 * album's photos, and a long press offers edit or delete. Whenever a started activity returns
 * RESULT_OK, the list is reloaded through autoRefresh.
 */
package com.symerel.activity.ballFriendCircle.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.activity.album.user.NewUseralbumActivity;
import com.symerel.activity.album.user.UserListPhotosActivity;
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

public class UserAlbumFragment extends Fragment implements View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private XListView mListView;
	private ImageLoader loader;
	private Adapter mAdapter;
	/**
	 * The item list is changed in place rather than replaced, because the adapter reads it through
	 * this field on every call.
	 */
	private ListUserAlbumBean listTeamAlbumBean = new ListUserAlbumBean();
	/**
	 * Index into the items list, not the list-view position, which is offset by one.
	 */
	private int selected;
	private int user_id;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.teamalbum, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loader = ImageLoader.getInstance(getActivity());
		user_id = Constants.LOGIN_USER.getIntId();
		// The back arrow is hidden, and the right icon opens the new-album screen.
		getView().findViewById(R.id.iv_left).setVisibility(View.INVISIBLE);
		getView().findViewById(R.id.iv_right).setOnClickListener(this);
		((TextView) getView().findViewById(R.id.titleName)).setText(R.string.mypictures);
		mListView = (XListView) getView().findViewById(R.id.list_view);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		mAdapter = new Adapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		// Triggers onRefresh, so the first page is loaded through GetData(0) as soon as the view
		// is ready.
		mListView.autoRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_right:
			Intent mIntent1 = new Intent(getActivity(),
					NewUseralbumActivity.class);
			// Request code 100 is shared by create and edit. onActivityResult ignores request
			// codes, so any RESULT_OK causes a reload.
			startActivityForResult(mIntent1, 100);
			break;
		}

	}

	private String getTime() {
		// Month-day hour:minute text shown as the last refresh time.
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
				.format(new Date());
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i("onItemLongClick", String.format("%s %s", position, id));
		// For example, list position 3 maps to items index 2.
		selected = position - 1;
		final CharSequence[] items = { "修改", "删除", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		AlertDialog dlg;
		builder.setTitle("请选择").setIcon(R.drawable.logo).setCancelable(true)
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// selected is read when a dialog item is chosen, not when the dialog is
						// built, so it holds the index from the latest click.
						UserAlbumBean userAlbumBean = listTeamAlbumBean
								.getItems().get(selected);
						// Choice 1 deletes by album id, choice 0 opens the editor with the bean as
						// an extra, and choice 2 does nothing here.
						if (which == 1) {
							AlbumCreateParam mDeleteParam = new AlbumCreateParam(
									Constants.LOGIN_USER.getLogin_token());
							mDeleteParam.setAlbum_id(userAlbumBean.getId());
							new DeleteData().execute(mDeleteParam);
						} else if (which == 0) {
							Intent mIntent1 = new Intent(getActivity(),
									NewUseralbumActivity.class);
							mIntent1.putExtra("USERALBUMBEAN", userAlbumBean);
							startActivityForResult(mIntent1, 100);
						}
					}
				});
		dlg = builder.create();
		dlg.show();
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i("onItemClick", String.format("%s %s", position, id));
		selected = position - 1;
		UserAlbumBean userAlbumBean = listTeamAlbumBean.getItems()
				.get(selected);
		Intent mIntent = new Intent(getActivity(), UserListPhotosActivity.class);
		mIntent.putExtra("USER_ID", user_id);
		mIntent.putExtra("USERALBUMBEAN", userAlbumBean);
		// Integer.MAX_VALUE is only a request code; a RESULT_OK from the photos screen also
		// triggers a reload.
		startActivityForResult(mIntent, Integer.MAX_VALUE);
	}

	@Override
	public void onRefresh() {
		new GetData(0).execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every RESULT_OK reloads the first page whatever the request code, replacing any pages
		// loaded so far.
		if (resultCode == Activity.RESULT_OK)
			mListView.autoRefresh();
	}

	@Override
	public void onLoadMore() {
		new GetData(1).execute();
	}

	/**
	 * Both the refresh and load-more indicators are stopped whichever one ran, and this also
	 * happens when the status was non-zero.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}

	class GetData extends AsyncTask<Void, Void, ListUserAlbumBean> {

		/**
		 * 0 reloads from the start and replaces the items; 1 appends the page after the current
		 * last item.
		 */
		private int cmd = 0;

		public GetData(int cmd) {
			this.cmd = cmd;
		}

		@Override
		protected ListUserAlbumBean doInBackground(Void... params) {
			GetAlbumListParam param = new GetAlbumListParam(Constants.LOGIN_USER.getLogin_token());
			param.setUser_id(user_id);
			param.setPage_size(10);
			// When load-more runs and the items end with id 42, last_cursor is set to 42. With no
			// items, no cursor is set and the request behaves like a first-page load.
			if (cmd == 1 && listTeamAlbumBean.getItems().size() != 0)
				param.setLast_cursor(listTeamAlbumBean.getItems().get(
						listTeamAlbumBean.getItems().size() - 1).getId());
			return new UserApi().getAlbumList(param);
		}

		@Override
		protected void onPostExecute(ListUserAlbumBean result) {
			// Nothing is touched while the fragment is being removed. A non-zero status keeps the
			// current items but still ends the loading indicators.
			if (!isRemoving()) {
				if (result.getStatus() == 0) {
					if (cmd == 0) {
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

	public class DeleteData extends
			AsyncTask<AlbumCreateParam, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(AlbumCreateParam... params) {
			return new UserApi().albumDelete(params[0]);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			super.onPostExecute(result);
			// A successful delete reloads the whole list instead of removing one row locally. The
			// toast branch also runs when the status is 0 but the fragment is being removed.
			if (result.getStatus() == 0 && !isRemoving()) {
				mListView.autoRefresh();
			} else {
				Toast.makeText(getActivity(), result.getErrmsg(),
						Toast.LENGTH_SHORT).show();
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
			// Row ids are just positions; no album id is exposed through the adapter.
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			UserAlbumBean userAlbumBean = (UserAlbumBean) getItem(position);
			// Rows are recycled, so every field below is set on each call to avoid showing an
			// earlier album's values.
			if (convertView == null)
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.teamalbum_item, parent, false);
			ImageView image = (ImageView) convertView.findViewById(R.id.image);
			TextView text = (TextView) convertView.findViewById(R.id.text);
			TextView level=(TextView)convertView.findViewById(R.id.level);
			ImageView level_image=(ImageView)convertView.findViewById(R.id.level_image);
			View level_layout=convertView.findViewById(R.id.level_layout);
			text.setText(String.format("%s(%s)", userAlbumBean.getTitle(),
					userAlbumBean.getNumber()));
			level_layout.setVisibility(View.VISIBLE);
			
			// Level 1 uses the pub text and icon. Level 0 uses its own text, and every other value
			// uses the friend text, but both of those use the ren icon.
			if (userAlbumBean.getLevel() == 0) {
				level.setText(R.string.user_album_t);
				level_image.setImageResource(R.drawable.ren);
			} else if(userAlbumBean.getLevel() == 1){
				level.setText(R.string.user_album_pub);
				level_image.setImageResource(R.drawable.pub);
			}else{
				level.setText(R.string.team_album_friend);
				level_image.setImageResource(R.drawable.ren);
			}
			
			// An empty cover string shows the default drawable. Otherwise the URL passes through
			// CommonTool.qiniuImageSize with 180 and 180 before loading, with the same drawable as
			// the placeholder.
			if (!userAlbumBean.getCover_photo().equals(""))
				loader.displayShareImage(CommonTool.qiniuImageSize(userAlbumBean.getCover_photo(), 180, 180),
						image, R.drawable.team_album_defalut);
			else
				image.setImageResource(R.drawable.team_album_defalut);
			return convertView;
		}

	}
}
