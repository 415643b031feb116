/*
 * Shows the logged-in user's own space feed in a pull-to-refresh list and handles changes to the
 * space's background image. onActivityCreated wires the views, then fetches the profile. Its
 * success stores it in bean and triggers the first list refresh, and the adapter reads avatar,
 * name and background from bean. Pages load through SpaceGetDataTask, with dataTask allowing only
 * one load at a time. A background change runs from the popup to the camera or gallery, then the
 * system crop screen, the upload, and finally ChangBackground, which writes the new URL into bean;
 * selectHeadPath carries the image file between these steps.
 */
package com.symerel.activity.ballFriendCircle.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.SymeRelConfig;
import com.symerel.R;
import com.symerel.activity.album.user.UserAlbumActivity;
import com.symerel.activity.ball.addressSort.GolfUserInfoActivity;
import com.symerel.activity.common.ImagePagerActivity;
import com.symerel.activity.setting.MyInfoAcitivity;
import com.symerel.activity.space.AdapterOperating;
import com.symerel.activity.space.CommentDeleteTask;
import com.symerel.activity.space.CommentPopupWindow;
import com.symerel.activity.space.SpaceAdapter;
import com.symerel.activity.space.SpaceBeanCache;
import com.symerel.activity.space.SpaceDeleteTask;
import com.symerel.activity.space.SpaceGetDataTask;
import com.symerel.activity.space.SpaceLikeTask;
import com.symerel.activity.space.SpaceListViewReLoad;
import com.symerel.activity.space.SpaceOperating;
import com.symerel.activity.space.SpacePhotosItem;
import com.symerel.activity.space.SpacePostCommentTask;
import com.symerel.activity.space.SpaceRePostTask;
import com.symerel.activity.space.detail.SpaceDetailActivity;
import com.symerel.activity.space.user.UserSpaceActivity;
import com.symerel.activity.space.user.UserWriteSpaceActivity;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.CommentsBean;
import com.symerel.android.common.entity.ListSpaceBean;
import com.symerel.android.common.entity.PhotoBean;
import com.symerel.android.common.entity.SpaceBackgroundBean;
import com.symerel.android.common.entity.SpaceBean;
import com.symerel.android.common.entity.UserInfoBean;
import com.symerel.android.common.params.SpaceBackgroundParam;
import com.symerel.android.common.params.UserInfoParam;
import com.symerel.android.common.params.UserPostParam;
import com.symerel.android.util.Log;
import com.symerel.dialog.PopupCommonView;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.FileTool;
import com.qiniu.auth.JSONObjectRet;
import com.qiniu.io.IO;
import com.qiniu.io.PutExtra;
import com.qiniu.utils.QiniuException;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class MySpace extends Fragment implements  XListView.IXListViewListener, SpaceListViewReLoad, View.OnClickListener, SpaceGetDataTask.TaskOperat,
		SpaceOperating, AdapterOperating, CommentPopupWindow.CommentPopupListener {

	protected SpaceAdapter mAdapter;
	protected XListView  mListView;
	protected View iv_left;
	protected View iv_right;

	private SpaceGetDataTask dataTask;
	private UserInfoBean bean;
	private Uri selectHeadPath;
	private SpaceRePostTask rePostTask;

	private int user_id;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same logged-in id is later used as both the profile target and the viewer in
		// GetUserProfile, and as the feed owner in getListSpaceBean.
		user_id = Constants.LOGIN_USER.getIntId();
		return inflater.inflate(R.layout.friends_activity, container,false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init must run before the profile request, because getUserInfoSuccess ends in listReload,
		// which needs mListView.
		init();
		((TextView) findViewById(R.id.titleName)).setText(R.string.my_space);
		new GetUserProfile().execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// R.drawable.add is reused as the request code for the write-post screen in
			// onAddRecord, so a successful post reloads the feed.
			if (requestCode == R.drawable.add) {
				mListView.autoRefresh();
			}else{
				switch (requestCode) {
				case 1:// 从相册选择
					// Gallery result: the picked content URI is handed to the cropper, which then
					// replaces selectHeadPath with its own output file.
					selectHeadPath = data.getData();
					startPhotoZoom(selectHeadPath);

					break;
				case 2:// 拍完了
					// Camera result: onSelectAlbums already pointed selectHeadPath at the file the
					// camera wrote, so that file is the crop input.
					startPhotoZoom(selectHeadPath);
					break;
				case 3:
					if (data != null) {
						// Crop result: the cropped image sits in the file that startPhotoZoom
						// stored in selectHeadPath, and that file is uploaded.
						uploadImage();
					}
					break;
				default:
					break;
				}
			}
		}
	}


	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");// 调用Android系统自带的一个图片剪裁页面,
		intent.setDataAndType(uri, "image/*");
		// 进行修剪
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		// A 1:1 ratio together with the 640 by 640 output gives a square background image.
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 640);
		intent.putExtra("outputY", 640);
		// With return-data false, the cropper writes the image to EXTRA_OUTPUT instead of
		// returning a bitmap in the result Intent.
		intent.putExtra("return-data", false);
		try {
			// selectHeadPath is overwritten here, after the input uri was already set on the
			// Intent, so the crop reads the old image and writes to bg.jpg. If the file cannot be
			// created, the method returns without starting the crop.
			selectHeadPath = Uri.fromFile(new File(FileTool.getInstance().createFaceFile("bg.jpg").getAbsolutePath()));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, selectHeadPath);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// Request code 3 routes the crop result back to uploadImage through onActivityResult.
		startActivityForResult(intent, 3);
	}

	private void uploadImage() {
		// The storage key is the current time in milliseconds plus ".jpg", for example
		// 123456789.jpg.
		String key = String.valueOf(System.currentTimeMillis()) + ".jpg";
		PutExtra extra = new PutExtra();
		extra.params = new HashMap<String, String>();
		// Qiniu IO.putFile uploads the file at selectHeadPath with a token from CommonTool and
		// reports back through the callback methods below.
		IO.putFile(getActivity(), CommonTool.qiniuUploadToken(), key, selectHeadPath, extra, new JSONObjectRet() {
			@Override
			public void onProcess(long current, long total) {
			}

			@Override
			public void onInit(int flag) {
				Toast.makeText(getActivity(), "正在上传图片", Toast.LENGTH_SHORT).show();
				super.onInit(flag);
			}

			@Override
			public void onSuccess(JSONObject resp) {
				try {
					Log.d("qin_niu", resp.toString());
					String hash = resp.optString("hash", "");
					// Both URLs built here are only logged. The server request carries the
					// response's "name" field, not a full URL.
					String he = "http://" + SymeRelConfig.MG_QINIU_SPACE_NAME
							+ ".qiniudn.com/" + hash;
					Log.d("qin_niu", he);

					he = "http://" + SymeRelConfig.MG_QINIU_SPACE_NAME + ".qiniudn.com/"
							+ resp.getString("name");
					Log.d("qin_niu", he);
					SpaceBackgroundParam param = 
					    new SpaceBackgroundParam(Constants.LOGIN_USER.getLogin_token());
					param.setUid(Constants.LOGIN_USER.getIntId());
					param.setFile(resp.getString("name"));
					// If the response has no "name", getString throws, the catch below logs it,
					// and the background stays unchanged.
					new ChangBackground().execute(param);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(QiniuException ex) {
				Toast.makeText(getActivity(), R.string.upload_fail, Toast.LENGTH_SHORT).show();
			}

		});
	}

	/**
	 * Lookups go through getView(), so they work only once onCreateView has returned a view.
	 */
	public View findViewById(int id) {
		return getView().findViewById(id);
	}

	public void onPause() {
		if (mAdapter != null) {
			// The adapter is null-checked because it is created only in init. The same onDestroy
			// call is made on pause and again when the view is destroyed.
			mAdapter.onDestroy();
		}
		super.onPause();
	}

	public void onDestroyView() {
		if (mAdapter != null) {
			mAdapter.onDestroy();
		}
		super.onDestroyView();
	}

	protected void init() {
		iv_left = findViewById(R.id.iv_left);
		iv_left.setOnClickListener(this);
		iv_right = findViewById(R.id.iv_right);
		iv_right.setOnClickListener(this);

		mListView = (XListView) findViewById(R.id.mList);
		// Pulling down fires onRefresh and pulling up or auto-load fires onLoadMore; both are
		// routed here through setXListViewListener(this).
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		mAdapter = getAdapter();
		mListView.setAdapter(mAdapter);
	}

	private SpaceAdapter getAdapter() {
		if (mAdapter == null) {
			// The adapter is created once and reused. The fragment is passed as both the reload
			// callback and the operations callback, and the flag is false.
			mAdapter = new Adapter(getActivity(), false, this, this);
		}
		return mAdapter;
	}

	/**
	 * Supplies the feed header's data from the fragment's profile bean, so the header reflects
	 * whatever getUserInfoSuccess or ChangBackground last stored.
	 */
	private class Adapter extends SpaceAdapter {
		public Adapter(Context mContext, boolean allow,
				SpaceListViewReLoad reLoad, SpaceOperating spaceOperating) {

			super(mContext, allow, reLoad, spaceOperating);
		}

		@Override
		protected Object getBean() {
			return bean;
		}

		@Override
		protected Activity getActivity() {
			return MySpace.this.getActivity();
		}

		@Override
		protected String getBackground() {
			return bean.getBackground();
		}

		@Override
		protected String getAvatar() {
			return bean.getAvatar();
		}

		@Override
		protected boolean showAlbum() {
			return true;
		}

		@Override
		protected String getNick() {
			// The first non-null, non-empty value wins in the order remark, nick, name, else "".
			// Example: remark "" and nick "Tom" gives "Tom".
			return (bean.getRemark() != null && !bean.getRemark()
					.equals("")) ? bean.getRemark() : (bean.getNick() != null
					&& !bean.getNick().equals("") ? bean.getNick()
					: (bean.getName() != null && !bean.getName().equals("") ? bean
							.getName() : ""));
		}

	}

	private String getTime() {
		// Formats the list's last-refresh label, for example "03-07 14:05".
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
				.format(new Date());
	}
	
	public class GetUserProfile extends AsyncTask<Void, Void, UserInfoBean> {

		@Override
		protected void onPostExecute(UserInfoBean result) {
			// The profile is applied only when the server status is 0 and the fragment is not
			// being removed; otherwise the feed is not auto-refreshed from here.
			if( result.getStatus() == 0 && !isRemoving()){
				getUserInfoSuccess(result);
			}
		}

		@Override
		protected UserInfoBean doInBackground(Void... params) {
			UserInfoParam param = new UserInfoParam(Constants.LOGIN_USER.getLogin_token(), user_id, Constants.LOGIN_USER.getIntId());
			return new UserApi().userInfo(param);
		}
	}
	
	protected void getUserInfoSuccess(UserInfoBean bean){
		this.bean = bean;
		// Starting the refresh only after bean is set means the header has profile data when rows
		// are first loaded.
		listReload();
	}
	
	
	
	@Override
	public void addComment(int spaceId, CommentsBean commentsBean) {
		getAdapter().addComment(spaceId, commentsBean);
	}
	
	@Override
	public void notifyDataSetChanged() {
		getAdapter().notifyDataSetChanged();		
	}
	
	public class ChangBackground extends
			AsyncTask<SpaceBackgroundParam, Void, SpaceBackgroundBean> {

		@Override
		protected SpaceBackgroundBean doInBackground(
				SpaceBackgroundParam... params) {

			// Only the first parameter is sent. Callers pass exactly one SpaceBackgroundParam.
			return new UserApi().spaceBackground(params[0]);
		}

		@Override
		protected void onPostExecute(SpaceBackgroundBean result) {
			if (result.getStatus() == 0) {
				// On status 0 the returned URL replaces the background in bean, and the adapter
				// redraw shows it in the header.
				bean.setBackground(result.getUrl());
				notifyDataSetChanged();
			}
			super.onPostExecute(result);
		}
	}
	
	@Override
	public void addRePost(SpaceBean spaceBean) {
		// Clearing the reference marks the repost started in rePost as finished.
		rePostTask = null;
		getAdapter().addRePost(spaceBean);
	}
	
	@Override
	public void spaceDel(final SpaceBean spaceBean) {
		// The dialog appears only for a post with a positive id.
		if (spaceBean != null && spaceBean.getId() > 0) {

			AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
					.setIconAttribute(android.R.attr.alertDialogIcon)
					.setTitle(R.string.deleteDialog)
					.setMessage(R.string.deleteDialog)
					.setPositiveButton(R.string.cancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							})
					.setNegativeButton(R.string.enter,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Only the R.string.enter button deletes; the R.string.cancel
									// button's listener does nothing and the dialog just closes.
									deletePost(spaceBean);

								}
							}).create();
			alertDialog.show();
		}

	}
	
	protected void deletePost(SpaceBean spaceBean) {

		// If the post's trimmed audio URL is the one playing now, the adapter is stopped before
		// the delete so playback does not run on for a removed row.
		if (spaceBean.getAudio_url() != null
				&& spaceBean.getAudio_url().trim()
						.equals(getAdapter().getPlayUrl())
				&& getAdapter().isIspaly()) {
			getAdapter().onDestroy();
		}

		new SpaceDeleteTask(getActivity(), this, spaceBean.getId(), 0)
				.execute();

	}
	
	protected void commentDelete(SpaceBean spaceBean, CommentsBean commentsBean) {

		if (commentsBean.getAudio_url() != null
				&& commentsBean.getAudio_url().trim()
						.equals(getAdapter().getPlayUrl())
				&& getAdapter().isIspaly()) {
			getAdapter().onDestroy();
		}
		new CommentDeleteTask(getActivity(), spaceBean, commentsBean, this)
				.execute();
	}
	
	@Override
	public void likeOrUnLik(SpaceBean spaceBean) {

		new SpaceLikeTask(getActivity(), spaceBean, this).execute();
	}


	@Override
	public void clickPhotos(SpacePhotosItem item) {
		if (item != null && item.getPhotos() != null) {
			ArrayList<String> list = new ArrayList<String>();
			for (PhotoBean bean : item.getPhotos()) {
				list.add(bean.getUrl());
			}
			Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
			intent.putExtra("data", list);
			// The pager opens at the tapped photo's index among the item's photo URLs.
			intent.putExtra("select", item.getIndex());
			intent.putExtra(
					"download",
					item.getUser_id() == Constants.LOGIN_USER.getIntId());
			startActivity(intent);

		}
	}
	
	@Override
	public void clickItem(SpaceBean spaceBean) {
		Intent intent = new Intent(getActivity(), SpaceDetailActivity.class);
		intent.putExtra("USER", bean);
		// The post goes through SpaceBeanCache rather than the Intent. The detail screen gets only
		// the profile and FROM = 1 as extras.
		SpaceBeanCache.put(spaceBean);
		intent.putExtra("FROM", 1);
		startActivity(intent);
	}
	
	@Override
	public void addComment(SpaceBean spaceBean) {
		// Any playing audio is stopped before the comment popup opens.
		if (getAdapter().isIspaly()) {
			getAdapter().onDestroy();
		}
		new CommentPopupWindow(getActivity(), this, spaceBean, null,
				getAudioNameString(), getString(R.string.write_sm)).show();
	}
	
	@Override
	public void addComment(SpaceBean spaceBean, CommentsBean commentsBean) {
		if (getAdapter().isIspaly()) {
			getAdapter().onDestroy();
		}
		new CommentPopupWindow(getActivity(), this, spaceBean, commentsBean,
				getAudioNameString(), "回复" + commentsBean.getC_name()).show();
	}
	
	@Override
	public void rePost(SpaceBean spaceBean) {
		// The reference is kept until addRePost clears it when the repost is added.
		rePostTask = new SpaceRePostTask(spaceBean, 0, getActivity(), this);
		rePostTask.execute();
	}
	
	@Override
	public void clickHead(SpaceBean spaceBean) {
		// Tapping one's own avatar does nothing; another user's avatar opens that user's space.
		if (Constants.LOGIN_USER.getIntId() != spaceBean.getUser_id()) {
			Intent intent = new Intent(getActivity(), UserSpaceActivity.class);
			intent.putExtra("user_id", Integer.valueOf(spaceBean.getUser_id()));
			startActivity(intent);
		}
	}
	
	@Override
	public void clickName(SpaceBean spaceBean) {
		// Tapping one's own name opens the profile settings screen; any other name opens
		// GolfUserInfoActivity with that user's id.
		if (Constants.LOGIN_USER.getIntId() == spaceBean.getUser_id()) {
			Intent intent = new Intent(getActivity(), MyInfoAcitivity.class);
			startActivity(intent);
		} else {
			if (spaceBean != null) {
				Intent intent = new Intent(getActivity(),
						GolfUserInfoActivity.class);
				intent.putExtra(GolfUserInfoActivity.USER_ID, spaceBean.getUser_id());
				getActivity().startActivity(intent);
			}
		}
	}
	
	@Override
	public void clickHeadBG() {
		showMoreWindow();
	}
	
	public void onSelectAlbums() {
		// Despite the name, this launches the camera with request code 2. The camera writes
		// straight into bg.jpg, which onActivityResult then crops.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			// 需外创建文件
			String path = FileTool.getInstance().createFaceFile("bg.jpg").getAbsolutePath();
			selectHeadPath = Uri.fromFile(new File(path));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, selectHeadPath);
			startActivityForResult(intent, 2);
		} catch (FileNotFoundException e) {
			Log.e("MyInfoAcitivity", "", e);
		}
	}

	// 相册选择图片
	public void onSelectPhoto() {
		// Launches the image gallery with request code 1; the picked URI comes back in the result
		// Intent.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, 1);
	}
	
	public void showMoreWindow() {
		String[] value = { getString(R.string.formalbums),
				getString(R.string.photograph),
				getString(R.string.set_de), getString(R.string.cancel), };
		// The first button opens the camera and the second opens the gallery. The third sends a
		// background request with only token and uid and no file. The fourth and fifth do nothing.
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {

			@Override
			public void onFirstBtnClick() {
				onSelectAlbums();
			}

			@Override
			public void onSecondBtnClick() {
				onSelectPhoto();
			}

			@Override
			public void onThirdBtnClick() {
				SpaceBackgroundParam param = 
				    new SpaceBackgroundParam(Constants.LOGIN_USER.getLogin_token());
				param.setUid(Constants.LOGIN_USER.getIntId());
				new ChangBackground().execute(param);
			}

			@Override
			public void onForthBtnClick() {}

			@Override
			public void onFiveBtnClick() {}
		};
		new PopupCommonView(getActivity(), listener, value);
	}
	
	protected String getAudioNameString() {
		// Format pattern with three %s slots, passed to CommentPopupWindow for naming recorded
		// comment audio.
		return "audio/user/%s/%s.%s";
	}
	
	@Override
	public void clickICON() {

		Intent intent = new Intent(getActivity(), UserSpaceActivity.class);
		intent.putExtra("me_space", true);
		intent.putExtra("user_id", Constants.LOGIN_USER.getIntId());
		startActivity(intent);
	}
	
	@SuppressLint("NewApi")
	@Override
	public boolean viewFinishing() {
		// The background tasks can check this to skip UI work once the fragment is detached or its
		// activity is gone or closing.
		return isDetached() || getActivity() == null || getActivity().isFinishing();
	}
	
	protected void onLoad() {
		// Both spinners are stopped because the same callback ends a refresh and a load-more.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}
	
	@Override
	public void taskFinish() {
		onLoad();
		// Clearing dataTask lets the next onRefresh or onLoadMore start a new task.
		dataTask = null;
	}
	
	@Override
	public ListSpaceBean getListSpaceBean(int cmd) {
		// cmd 0 means a refresh from cursor 0. cmd 1 means load-more, continuing after the
		// adapter's last post id. Each request asks for 20 posts.
		UserPostParam param = new UserPostParam(
				Constants.LOGIN_USER.getLogin_token());
		param.setUser_id(user_id);
		param.setPage_size(20);
		param.setLast_cursor(0);
		if (cmd == 1) {
			param.setLast_cursor(mAdapter.getLastSpaceBeanId());
		}
		UserApi userApi = new UserApi();
		return userApi.post(param);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			onBack();
			break;
		case R.id.iv_right:
			onAddRecord();
			break;

		default:
			break;
		}
	}
	
	private void onAddRecord() {
		Intent intent = new Intent(getActivity(),
				UserWriteSpaceActivity.class);
		intent.putExtra("USER", bean);
		startActivityForResult(intent, R.drawable.add);
	}

	private void onBack() {
		getActivity().finish();
	}

	@Override
	public void listReload() {
		mListView.autoRefresh();
	}
	
	@Override
	public void listViewDataChange() {
		getAdapter().notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {

		// A refresh is ignored while any load is still running; taskFinish is what clears the
		// guard.
		if (dataTask == null) {
			dataTask = new SpaceGetDataTask(this, 0, mAdapter, mListView);
			dataTask.execute();
		}
	}

	@Override
	public void onLoadMore() {
		if (dataTask == null) {
			// Mode 1 makes getListSpaceBean continue from the last loaded post.
			dataTask = new SpaceGetDataTask(this, 1, mAdapter, mListView);
			dataTask.execute();
		}
	}
	
	@Override
	public void commentSend(SpaceBean spaceBean, CommentsBean commentsBean,
			String content, String audio) {
		new SpacePostCommentTask(getActivity(), this, spaceBean,
				commentsBean == null ? 0 : commentsBean.getC_id()).execute(
				content, audio);

	}
	
	@Override
	public void longClickComment(final SpaceBean spaceBean,
			final CommentsBean commentsBean) {
		// Only the current user's own comments, on a post with a positive id, get the delete
		// dialog.
		if (commentsBean.getC_uid() == Constants.LOGIN_USER.getIntId()
				&& spaceBean != null && spaceBean.getId() > 0) {

			AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
					.setIconAttribute(android.R.attr.alertDialogIcon)
					.setTitle(R.string.deleteDialog)
					.setMessage(R.string.deleteDialog)
					.setPositiveButton(R.string.cancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							})
					.setNegativeButton(R.string.enter,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Like the post dialog, only the R.string.enter button
									// deletes.
									commentDelete(spaceBean, commentsBean);
								}
							}).create();
			alertDialog.show();
		}
	}
	
	@Override
	public void deleComment(int spaceId, CommentsBean commentsBean) {
		getAdapter().deleComment(spaceId, commentsBean);
	}

	@Override
	public void clickUserAlbum() {
		Intent intent = new Intent(getActivity(), UserAlbumActivity.class);
		// Always opens the logged-in user's album, since this space shows only that user.
		intent.putExtra("USER_ID", Constants.LOGIN_USER.getIntId());
		startActivity(intent);
	}
}
