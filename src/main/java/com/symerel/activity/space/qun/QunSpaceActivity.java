/*
 * Shows one group's post feed on top of the shared space screen, and lets the user change the
 * group space background. onCreate reads the group id and starts GetQunDetail; on a zero status,
 * getQunDetailSuccess stores the group bean, sets the title, shows the add button for members and
 * reloads the list. The list then pages posts through getListSpaceBean. The inner Adapter reads
 * the same group bean for the header's background, logo, title and delete rights. The background
 * flow runs from the popup to camera or gallery, then to a crop that writes to selectHeadPath,
 * then to the upload, then to ChangBackground.
 */
package com.symerel.activity.space.qun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.symerel.SymeRelConfig;
import com.symerel.R;
import com.symerel.activity.album.user.UserAlbumActivity;
import com.symerel.activity.space.BaseSpaceActivity;
import com.symerel.activity.space.SpaceAdapter;
import com.symerel.activity.space.SpaceBeanCache;
import com.symerel.activity.space.SpaceListViewReLoad;
import com.symerel.activity.space.SpaceOperating;
import com.symerel.activity.space.detail.SpaceDetailActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.ListSpaceBean;
import com.symerel.android.common.entity.QunDetailBean;
import com.symerel.android.common.entity.SpaceBackgroundBean;
import com.symerel.android.common.entity.SpaceBean;
import com.symerel.android.common.params.QunIdParam;
import com.symerel.android.common.params.QunPostParam;
import com.symerel.android.common.params.SpaceBackgroundParam;
import com.symerel.android.database.TrendsDao;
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
import java.util.HashMap;

import org.json.JSONObject;

/** 群动态 */
public class QunSpaceActivity extends BaseSpaceActivity {
	
	/**
	 * The same key is used both to read this screen's Intent and to pass the id to
	 * QunWriteSpaceActivity.
	 */
	public static final String GROUP_ID = "GROUP_ID";
	/** 群id */
	private int group_id;
	/**
	 * Null until GetQunDetail returns a zero status; the Adapter getters and ChangBackground
	 * dereference it without a check.
	 */
	private QunDetailBean bean;
	
	private Adapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group_id = getIntent().getIntExtra(GROUP_ID, -1);
		iv_right.setVisibility(View.INVISIBLE);
		//数据重新刷新
		new GetQunDetail().execute();
	}

	@Override
	protected SpaceAdapter getAdapter() {
		if(mAdapter == null){
			// Created lazily once and cached, so getListSpaceBean can read paging state from the
			// same instance the list displays.
			mAdapter = new Adapter(this, true, this, this);
		}
		return mAdapter;
	}
	
	/**
	 * 获得群详情成功
	 * @param bean
	 */
	protected void getQunDetailSuccess(QunDetailBean bean){
		this.bean = bean;
		if(bean != null){
			// The title is the group title followed by the groupSpace string, and the add button
			// is shown only when is_member is above zero. listReload runs even when bean is null.
			setTitleName(bean.getTitle() + getResources().getString(R.string.groupSpace));
			if(bean.getIs_member() > 0){
				iv_right.setVisibility(View.VISIBLE);
			}
		}
		listReload();
	}

	@Override
	public void clickItem(SpaceBean spaceBean) {
		Intent intent = new Intent(this,SpaceDetailActivity.class);
		intent.putExtra("QUNDETAILBEAN", bean);
		SpaceBeanCache.put(spaceBean);
		// The post itself goes through SpaceBeanCache rather than the Intent; only the group bean
		// and FROM = 4 travel as extras.
		intent.putExtra("FROM", 4);
		startActivity(intent);
	}

	@Override
	public void clickHeadBG() {
	}

	@Override
	public void clickICON() {
	}

	@Override
	public void clickUserAlbum() {
		Intent intent = new Intent(this, UserAlbumActivity.class);
		startActivity(intent);	
	}

	@Override
	public ListSpaceBean getListSpaceBean(int cmd) {
		// Each page asks for 20 posts. When cmd is 1 the cursor is the adapter's last post id,
		// which loads the next page; any other cmd sends cursor 0, which loads from the start.
		QunPostParam param = new QunPostParam(Constants.LOGIN_USER.getLogin_token(),group_id);	
		param.setPage_size(20);
		param.setLast_cursor(0);
		if(cmd == 1){
			param.setLast_cursor(mAdapter.getLastSpaceBeanId());
		}
		GroupApi api = new GroupApi();
		return api.post(param);
	}

	@Override
	protected void onAddRecord() {
		Intent intent = new Intent(this,QunWriteSpaceActivity.class);
		intent.putExtra(GROUP_ID, group_id);
		// R.drawable.add serves as the request code, and this class's onActivityResult has no case
		// for it, so only super.onActivityResult can react to the result.
		startActivityForResult(intent, R.drawable.add);
	}
	
	/**
	 * 拍照
	 */
	public void onSelectAlbums() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			FileTool fileTool = FileTool.getInstance();
			// The camera writes straight to the bg.jpg file, so onActivityResult case 2 can crop
			// selectHeadPath without reading any Intent data. If the file can't be created, only a
			// log entry is written and the camera is not started.
			String bg = fileTool.createFaceFile("bg.jpg").getAbsolutePath();
			selectHeadPath = Uri.fromFile(new File(bg));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, selectHeadPath);
			this.startActivityForResult(intent, 2);
		} catch (FileNotFoundException e) {
			Log.e("MyInfoAcitivity", "", e);
		}
	}

	/**
	 * 选相册
	 */
	public void onSelectPhoto() {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		photoPickerIntent.setDataAndType(
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(photoPickerIntent, 1);
	}
	
	public void showMoreWindow() {
		// The popup receives these four labels. Its first button starts the camera, its second the
		// gallery, and its third sends a background request with only uid set and no file.
		String[] value = new String[4];
		value[0] = getString(R.string.formalbums);
		value[1] =getString(R.string.photograph);
		value[2] =getString(R.string.set_de);
		value[3] =getString(R.string.cancel);
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {				
			@Override
			public void onThirdBtnClick() {
				SpaceBackgroundParam param = new SpaceBackgroundParam(Constants.LOGIN_USER.getLogin_token());
				param.setUid(Constants.LOGIN_USER.getIntId());
				new ChangBackground().execute(param);
			}
			@Override
			public void onSecondBtnClick() {
				onSelectPhoto();		
			}

			@Override
			public void onForthBtnClick() {				
			}

			@Override
			public void onFiveBtnClick() {	
			}
			@Override
			public void onFirstBtnClick() {
				onSelectAlbums();
				
			}
		};
		@SuppressWarnings("unused")
		PopupCommonView mPopupCommonView = new PopupCommonView(this, listener, value);
	}
	
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 640);
		intent.putExtra("outputY", 640);
		intent.putExtra("return-data", false);
		try {
			FileTool fileTool = FileTool.getInstance();
			String bg = fileTool.createFaceFile("bg.jpg").getAbsolutePath();
			// The output is bg.jpg again, which replaces a gallery URI in selectHeadPath, so
			// uploadImage later reads the cropped file. If creation fails, the previous
			// selectHeadPath is kept as the output.
			selectHeadPath = Uri.fromFile(new File(bg));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, selectHeadPath);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		// 启动裁剪
		startActivityForResult(intent, 3);
	}
	
	/**
	 * Shared across the camera, gallery, crop and upload steps; each step reads the value the step
	 * before it left here.
	 */
	private Uri selectHeadPath;
	
	private void uploadImage() {
		// The storage key is the current time in milliseconds plus ".jpg", so two uploads made in
		// the same millisecond would get the same key.
		String key = System.currentTimeMillis() + ".jpg";
		PutExtra extra = new PutExtra();
		extra.params = new HashMap<String, String>();
		Activity activity = this;

		IO.putFile(activity, CommonTool.qiniuUploadToken(), key, selectHeadPath, extra,
				new JSONObjectRet() {

					@Override
					public void onProcess(long current, long total) {

					}

					@Override
					public void onInit(int statusCode) {
						Toast.makeText(getBaseContext(), "正在上传图片", Toast.LENGTH_SHORT)
								.show();
						super.onInit(statusCode);
					}

					@Override
					public void onSuccess(JSONObject resp) {
						try {
							Log.d("qin_niu", resp.toString());
							// Both URLs are only logged. The server request uses the "name" field
							// from the response as the file; a missing field throws and is caught
							// below, so no background request is sent.
							String hash = resp.optString("hash", "");
							String url = "http://" + SymeRelConfig.MG_QINIU_SPACE_NAME + ".qiniudn.com/"
									+ hash;
							Log.d("qin_niu", url);
							String fileKey = resp.getString("name");
							url = "http://" + SymeRelConfig.MG_QINIU_SPACE_NAME + ".qiniudn.com/"
									+fileKey;
							Log.d("qin_niu", url);
							//上传图片
							SpaceBackgroundParam param = new SpaceBackgroundParam(Constants.LOGIN_USER.getLogin_token());
							param.setUid(Constants.LOGIN_USER.getIntId());
							param.setFile(resp.getString("name"));
							new ChangBackground().execute(param);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(QiniuException ex) {
						Toast.makeText(getBaseContext(), R.string.upload_fail, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored. Code 2 is the camera, code 1 the gallery (whose
		// URI comes from data) and code 3 the crop.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:
				startPhotoZoom(selectHeadPath);
				break;
				
			case 1:
				selectHeadPath = data.getData();
				startPhotoZoom(selectHeadPath);
				break;
			case 3:
				// With return-data false the crop result is on disk, so data is checked only as a
				// success signal before the upload.
				if (data != null) {
					uploadImage();
				}
				break;
			default:
				break;
			}
		}
	}
	
	private class GetQunDetail extends AsyncTask<QunIdParam, Void, QunDetailBean>{

		@Override
		protected QunDetailBean doInBackground(QunIdParam... params) {
			// The execute arguments are ignored; the request is built from the group_id field and
			// the login token.
			QunIdParam param = new QunIdParam(Constants.LOGIN_USER.getLogin_token());
			param.setGroup_id(group_id);
			GroupApi api = new GroupApi();
			return api.qunDetail(param);
		}
		
		@Override
		protected void onPostExecute(QunDetailBean result) {
			// Only status 0 reaches getQunDetailSuccess; any other status leaves bean unchanged
			// and the list is not reloaded.
			if(result.getStatus() == 0){
				getQunDetailSuccess(result);
			}
		}		
	}
	
	/** 改变背景 */
	public class ChangBackground extends AsyncTask<SpaceBackgroundParam, Void, SpaceBackgroundBean> {

		@Override
		protected SpaceBackgroundBean doInBackground(
				SpaceBackgroundParam... params) {
			UserApi api = new UserApi();
			return api.spaceBackground(params[0]);
		}

		@Override
		protected void onPostExecute(SpaceBackgroundBean result) {
			if(result.getStatus() == 0){
				// Stores the returned URL on the group bean and redraws, so the Adapter's
				// getBackground picks up the new image.
				bean.setBackground(result.getUrl());
				notifyDataSetChanged();
			}
			super.onPostExecute(result);
		}
	}

	private void clearTip(){
		TrendsDao trendsDao = new TrendsDao(QunSpaceActivity.this);
		// Runs before super.taskFinish, clearing the stored group tip for this user and group with
		// flag 1 each time a load finishes.
		trendsDao.clearQun(Constants.LOGIN_USER.getIntId(), group_id, 1);
	}
	@Override
	public void taskFinish() {
		clearTip();
		super.taskFinish();
	}

	private class Adapter extends SpaceAdapter{

		public Adapter(Context mContext, boolean allow,
				SpaceListViewReLoad reLoad, SpaceOperating spaceOperating) {
			super(mContext, allow, reLoad, spaceOperating);
		}

		@Override
		protected Object getBean() {
			return QunSpaceActivity.this.bean;
		}

		@Override
		protected Activity getActivity() {
			return QunSpaceActivity.this;
		}

		@Override
		protected String getBackground() {
			return QunSpaceActivity.this.bean.getBackground();
		}

		@Override
		protected String getAvatar() {
			return QunSpaceActivity.this.bean.getLogo();
		}

		@Override
		protected boolean isDelete(SpaceBean bean) {
			// A post can be deleted when its author is the logged-in user or when the group bean's
			// is_manager is above zero.
			if(bean.getUser_id() == Constants.LOGIN_USER.getIntId() || QunSpaceActivity.this.bean.getIs_manager() > 0){
				return true;
			}else {
				return false;
			}
		}

		@Override
		protected String getNick() {
			return QunSpaceActivity.this.bean.getTitle();
		}
		
	}
}
