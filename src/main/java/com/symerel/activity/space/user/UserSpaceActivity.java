/*
 * Shows one user's feed of posts and, on the logged-in user's own feed, lets them change the
 * header background. The user id comes from the USER_ID extra; a background task loads that user's
 * profile into bean, which then sets the title, feeds the Adapter's header and triggers the list
 * reload. Changing the background is a chain: a popup choice starts the camera or the gallery,
 * onActivityResult passes the image to a square crop written to bg.jpg, the cropped file is
 * uploaded to Qiniu, and ChangBackground stores the uploaded name on the server and shows the
 * returned URL.
 */
package com.symerel.activity.space.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.SymeRelConfig;
import com.symerel.R;
import com.symerel.activity.album.user.UserAlbumActivity;
import com.symerel.activity.setting.MyInfoAcitivity;
import com.symerel.activity.space.BaseSpaceActivity;
import com.symerel.activity.space.SpaceAdapter;
import com.symerel.activity.space.SpaceBeanCache;
import com.symerel.activity.space.SpaceListViewReLoad;
import com.symerel.activity.space.SpaceOperating;
import com.symerel.activity.space.detail.SpaceDetailActivity;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.ListSpaceBean;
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
import java.util.HashMap;

import org.json.JSONObject;

public class UserSpaceActivity extends BaseSpaceActivity{
	public static final String USER_ID="user_id";
	public static final String ME_SPACE="me_space";

	private int user_id;
	
	private Adapter mAdapter;
	private UserInfoBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A missing extra gives -1. Only the logged-in user's own id shows the right-hand button
		// and the my-space title.
		user_id=getIntent().getIntExtra(USER_ID, -1);
		
		if(user_id==Constants.LOGIN_USER.getIntId()){
			iv_right.setVisibility(View.VISIBLE);
			setTitleName(R.string.my_space);
		}else{
			iv_right.setVisibility(View.INVISIBLE);
		}
		
		// The profile result drives listReload, through getUserInfoSuccess.
		new GetUserProfile().execute();
	}
	
	@Override
	protected SpaceAdapter getAdapter() {
		if(mAdapter==null)
			mAdapter= new Adapter(UserSpaceActivity.this, true, this, this);
		return mAdapter;
	}
	
	
	protected void getUserInfoSuccess(UserInfoBean bean){
		this.bean=bean;
		boolean me_space = false;

		// me_space compares the loaded profile's id, not the requested user_id, with the logged-in
		// user.
		me_space=(bean.getId()==Constants.LOGIN_USER.getIntId());
			
		if(bean!=null){
			if(me_space){
				setTitleName(getResources().getString(R.string.my_space));
			}else{
				// The title prefers the nick, then the name, then a fixed placeholder, followed by
				// "的" and the space string.
				String name;
				if(bean.getNick()!=null&&!bean.getNick().equals("")){
					name=bean.getNick();
				}else if(bean.getName()!=null&&!bean.getName().equals("")){
					name=bean.getName();
				}else{
					name="匿名";
				}
				setTitleName(name+"的"+getResources().getString(R.string.space));
			}
		}
		listReload();
	}

	@Override
	public void clickItem(SpaceBean spaceBean) {
		Intent intent = new Intent(this, SpaceDetailActivity.class);
		intent.putExtra("USER", this.bean);
		SpaceBeanCache.put(spaceBean);
		intent.putExtra("FROM", 1);
		this.startActivity(intent);
	}
	
	@Override
	public void clickUserAlbum() {
		Intent intent=new Intent(this, UserAlbumActivity.class);
		intent.putExtra("USER_ID", user_id);
		startActivity(intent);
	}

	@Override
	public ListSpaceBean getListSpaceBean(int cmd) {
		UserPostParam param = new UserPostParam(Constants.LOGIN_USER.getLogin_token());
		param.setUser_id(user_id);
		param.setPage_size(20);
		param.setLast_cursor(0);
		// load more: continue after the last loaded item
		if(cmd==1){
			param.setLast_cursor(mAdapter.getLastSpaceBeanId());
		}
		return new UserApi().post(param);
	}
	
	@Override
	protected void onAddRecord() {
		Intent intent=new Intent(this, UserWriteSpaceActivity.class);
		intent.putExtra("USER", bean);
		startActivityForResult(intent, R.drawable.add);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so cancelled pickers, cameras and crops are ignored. Request
		// 1 is the gallery pick, 2 the camera shot already saved at selectHeadPath, and 3 the
		// finished crop.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			
			case 1:
				// The picked image's URI replaces selectHeadPath before cropping; startPhotoZoom
				// then points selectHeadPath at bg.jpg as its output.
				selectHeadPath = data.getData();
				startPhotoZoom(selectHeadPath);
				break;
			case 2:
				startPhotoZoom(selectHeadPath);
				break;
			case 3:
				// The cropped image is in the bg.jpg file, not in data; data is only checked for
				// presence before the upload.
				if (data != null) {
					uploadImage();
				}
			default:
				break;
			}
			break;

		}
	}
	
	@Override
	public void clickHeadBG() {
		// Only the owner of this space gets the background menu; clickICON below likewise opens
		// profile settings only for the owner.
		if(Constants.LOGIN_USER.getIntId()==user_id){
			showMoreWindow();
		}
	}
	
	@Override
	public void clickICON() {
		if(user_id==Constants.LOGIN_USER.getIntId()){
			Intent left1=new Intent(this,MyInfoAcitivity.class);
			startActivity(left1);
		}
	}

	@Override
	public void clickName(SpaceBean spaceBean) {
		// Tapping the name on a post by this space's own user does nothing; other authors go
		// through the base handling.
		if (user_id != spaceBean.getUser_id()) {
			super.clickName(spaceBean);
		}
	}
	
	private class GetUserProfile extends AsyncTask<Void,Void,UserInfoBean>{

		@Override
		protected void onPostExecute(UserInfoBean result) {
			// A failed profile load leaves bean unset and the title unchanged; the result is also
			// dropped if the activity is finishing.
			if(result.getStatus()==0){
				if(!isFinishing()){
					getUserInfoSuccess(result);
				}
			}
		}
		
		@Override
		protected UserInfoBean doInBackground(Void... params) {
			// Sends the viewed user's id together with the logged-in user's id.
			UserInfoParam info = new UserInfoParam(Constants.LOGIN_USER.getLogin_token(),user_id,Constants.LOGIN_USER.getIntId());
			return new UserApi().userInfo(info);
		}
	}
	
	private class Adapter extends SpaceAdapter{

		public Adapter(Context mContext, boolean allow, SpaceListViewReLoad msr,
				SpaceOperating so) {
			super(mContext, allow, msr, so);
		}

		@Override
		protected Object getBean() {
			return bean;
		}

		@Override
		protected Activity getActivity() {
			return UserSpaceActivity.this;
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
		protected boolean isDelete(SpaceBean bean) {
			return (bean.getUser_id() == Constants.LOGIN_USER.getIntId());
		}

		@Override
		protected String getNick() {
			String name="";
			// The header name prefers the remark, then the nick, then the name; with none of them
			// it is empty.
			if(bean.getRemark()!=null&&!bean.getRemark().equals("")){
				name=bean.getRemark();
			}else{
				if(bean.getNick()!=null&&!bean.getNick().equals("")){
					name=bean.getNick();
				}
				else if(bean.getName()!=null&&!bean.getName().equals("")){
					name=bean.getName();
				}
			}
			return name;
		}

		@Override
		protected View getViewHead(View convertView, ViewGroup parent) {
			// Builds the base header, then shows its user_album entry on every user feed.
			View v=super.getViewHead(convertView, parent);
			TextView user_album=(TextView) v.findViewById(R.id.user_album);
			user_album.setVisibility(View.VISIBLE);
			return v;
		}

		@Override
		protected boolean showAlbum() {
			return true;
		}
	}

	private Uri selectHeadPath;
	/**
	 * Despite its name, this starts the camera and writes the shot straight to bg.jpg so request 2
	 * can crop that file; if bg.jpg cannot be created, it logs the error and no camera starts.
	 */
	public void onSelectAlbums() {
		// 调用相机
		Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		String path;
		try {
			path = FileTool.getInstance().createFaceFile("bg.jpg").getAbsolutePath();
			selectHeadPath = Uri.fromFile(new File(path));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, selectHeadPath);
			startActivityForResult(intent, 2);
		} catch (FileNotFoundException e) {
			Log.e("MyInfoAcitivity", "", e);
		}
	}

	public void onSelectPhoto() {
		// 调用相册
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		photoPickerIntent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// Request code 1 returns the picked image's URI in the result data.
		startActivityForResult(photoPickerIntent, 1);
	}
	
	public void showMoreWindow() {
		final String[] value = { getString(R.string.formalbums),
				getString(R.string.photograph), getString(R.string.set_de),
				getString(R.string.cancel) };

		// The buttons match the labels in order: the first takes a photo, the second picks from
		// the gallery, the third sends a background request for the user with no file set, and the
		// fourth (cancel) and fifth do nothing here.
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {

			@Override
			public void onForthBtnClick() {

			}

			@Override
			public void onFirstBtnClick() {
				onSelectAlbums();
			}

			@Override
			public void onFiveBtnClick() {

			}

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
		};

		
		new PopupCommonView(UserSpaceActivity.this, listener,value);
	}

	public void startPhotoZoom(Uri uri) {
		// Asks a crop activity for a 1:1 crop scaled to 640 by 640.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop yes
		intent.putExtra("crop", "true");
		// aspect x y
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// output x y
		intent.putExtra("outputX", 640);
		intent.putExtra("outputY", 640);

		// With return-data false, the cropped image is written to EXTRA_OUTPUT instead of coming
		// back in the result intent.
		intent.putExtra("return-data", false);
		try {
			// The output goes to bg.jpg. If creating that file fails, the crop is not started.
			selectHeadPath = Uri.fromFile(new File(FileTool.getInstance()
					.createFaceFile("bg.jpg").getAbsolutePath()));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, selectHeadPath);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

		startActivityForResult(intent, 3);
	}
	
	private void uploadImage() {
		// The key is the current time in milliseconds plus ".jpg", so uploads made in different
		// milliseconds get different names.
		String key = System.currentTimeMillis() + ".jpg";

		PutExtra extra = new PutExtra();
		extra.params = new HashMap<String, String>();
		
		IO.putFile(this, CommonTool.qiniuUploadToken(), key, selectHeadPath,
				extra, new JSONObjectRet() {
					@Override
					public void onProcess(long current, long total) {
					}

					@Override
					public void onSuccess(JSONObject resp) {
						// Only the response's "name" field goes to the server; both image URLs are
						// built just for logging, and any JSON error is printed and stops the
						// change.
						try {
							Log.d("qin_niu", resp.toString());
							String file = resp.optString("hash", "");
							String imagePath = "http://"
									+ SymeRelConfig.MG_QINIU_SPACE_NAME
									+ ".qiniudn.com/" + file;
							Log.d("qin_niu", imagePath);
							imagePath = "http://"
									+ SymeRelConfig.MG_QINIU_SPACE_NAME
									+ ".qiniudn.com/" + resp.getString("name");
							Log.d("qin_niu", imagePath);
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
						Toast.makeText(getBaseContext(), R.string.upload_fail,
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onInit(int by) {
						Toast.makeText(getBaseContext(), "正在上传图片", Toast.LENGTH_SHORT)
								.show();
						super.onInit(by);
					}
				});
	}
	
	
	public class ChangBackground extends AsyncTask<SpaceBackgroundParam, Void, SpaceBackgroundBean> {

		@Override
		protected SpaceBackgroundBean doInBackground(SpaceBackgroundParam... params) {
			return new UserApi().spaceBackground(params[0]);
		}

		@Override
		protected void onPostExecute(SpaceBackgroundBean result) {
			// On status 0 the new URL is stored on the profile bean and the list is redrawn so the
			// header shows it; other statuses change nothing.
			if (result.getStatus() == 0) {
				bean.setBackground(result.getUrl());
				notifyDataSetChanged();
			}
			super.onPostExecute(result);
		}

		
	}
}
