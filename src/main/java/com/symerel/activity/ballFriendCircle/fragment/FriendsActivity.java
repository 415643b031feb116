/*
 * Shows the logged-in user's friend-circle feed in a pull-to-refresh list and lets the user post,
 * comment, like, repost, delete and change the feed header background. On start it fetches the
 * user's profile with GetUserProfile. Its success stores the profile in bean and triggers a list
 * refresh, which runs SpaceGetDataTask; that task calls back into getListSpaceBean for a page and
 * into taskFinish when done. The inner Adapter reads bean for the header, so header fields come
 * from the last fetched profile. Changing the background chains camera or gallery, crop, upload
 * and ChangBackground through onActivityResult request codes, and those steps share the
 * selectHeadPath field.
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
import com.symerel.android.common.params.FriendStatusesParam;
import com.symerel.android.common.params.SpaceBackgroundParam;
import com.symerel.android.common.params.UserInfoParam;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as the callback target for the list view, the data task, the adapter's item actions and the
 * comment popup, so most methods here are invoked by those components rather than by this class
 * itself.
 */
public class FriendsActivity extends Fragment implements XListView.IXListViewListener, com.symerel.activity.space.SpaceListViewReLoad, View.OnClickListener, SpaceGetDataTask.TaskOperat, SpaceOperating, AdapterOperating, com.symerel.activity.space.CommentPopupWindow.CommentPopupListener{

	protected View iv_left;
	protected View iv_right;
	protected XListView mListView;
	protected SpaceAdapter mAdapter;
	private SpaceGetDataTask dataTask;
	/**
	 * Profile of the shown user; it stays null until GetUserProfile succeeds, and ChangBackground
	 * writes the new background URL into it.
	 */
	private UserInfoBean bean;
	/**
	 * Held while a repost runs; addRePost clears it when the new post arrives.
	 */
	private SpaceRePostTask rePostTask;
	/**
	 * Image URI passed between the background-change steps: the camera output or the gallery pick,
	 * then replaced by the crop output file that uploadImage sends.
	 */
	private Uri selectHeadPath;
	/**
	 * Set from the logged-in user in onCreateView and used both for the profile request and as the
	 * feed owner in getListSpaceBean.
	 */
	private int user_id;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		user_id = Constants.LOGIN_USER.getIntId();
		return inflater.inflate(R.layout.friends_activity, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
		// The feed itself is not loaded here; it refreshes once the profile arrives through
		// getUserInfoSuccess.
		new GetUserProfile().execute();
	}
	
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// R.drawable.add is the request code used by onAddRecord, so returning from a finished
			// new post reloads the feed.
			if (requestCode == R.drawable.add) {
				mListView.autoRefresh();
			} else {
				switch (requestCode) {
					// Code 1 is the gallery pick from onSelectPhoto; the picked URI is kept and
					// sent to crop.
					case 1:
						selectHeadPath = data.getData();
						startPhotoZoom(selectHeadPath);
						break;
					// Code 2 is the camera capture from onSelectAlbums, which already wrote into
					// the file at selectHeadPath, so that same URI is cropped.
					case 2:
						startPhotoZoom(selectHeadPath);
						break;
					// Code 3 is the crop started by startPhotoZoom; its output went to the file
					// now held in selectHeadPath.
					case 3:
						if (data != null) {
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
		// Asks a crop activity for a square 640x640 JPEG written to a file instead of being
		// returned inside the result intent, since return-data is false.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 640);
		intent.putExtra("outputY", 640);
		intent.putExtra("return-data", false);

		try {
			// Points selectHeadPath at the bg.jpg file so the cropped output lands where
			// uploadImage reads it; if the file can't be created, no crop starts and the flow
			// stops here.
			selectHeadPath = Uri.fromFile(new File(FileTool.getInstance().createFaceFile("bg.jpg").getAbsolutePath()));
		}catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		intent.putExtra("output", selectHeadPath);
		intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 3);
	}
	
	private void uploadImage() {
		// The object key is the current time in milliseconds plus .jpg, so repeated uploads get
		// distinct keys.
		String key = System.currentTimeMillis()+".jpg";
		PutExtra extra = new PutExtra();
		extra.params = new HashMap<String, String>();
		// Uploads the cropped file with a token from CommonTool; the callbacks below run on
		// progress, start, success and failure.
		IO.putFile(getActivity(), CommonTool.qiniuUploadToken(), key, selectHeadPath,extra, new JSONObjectRet() {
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
					String hash = resp.optString("hash","");
					String url = "http://" + SymeRelConfig.MG_QINIU_SPACE_NAME+".qiniudn.com/"+hash;
					Log.d("qin_niu", url);
					// This second assignment builds the URL from the response's name field, the
					// same value sent to the server below.
					url = "http://" + SymeRelConfig.MG_QINIU_SPACE_NAME+".qiniudn.com/"+resp.getString("name");
					Log.d("qin_niu", url);
					
					// Sends the uploaded file name as the new background; ChangBackground then
					// updates bean and redraws the list.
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
				Toast.makeText(getActivity(), R.string.upload_fail, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Looks up views in this fragment's root view, so it works only after onCreateView has
	 * returned that view.
	 */
	public View findViewById(int id){
		return getView().findViewById(id);
	}
	
	@Override
	public void onPause() {
		// Calls the adapter's onDestroy, the same call used below to stop audio the adapter is
		// playing, so nothing keeps playing while the fragment is paused.
		if(mAdapter != null){
			mAdapter.onDestroy();
		}
		super.onPause();
	}
	
	@Override
	public void onDestroyView() {
		// Repeated here because the view, and the list this adapter feeds, are going away.
		if(mAdapter != null){
			mAdapter.onDestroy();
		}
		super.onDestroyView();
	}
	
	protected void init(){
		iv_left = findViewById(R.id.iv_left);
		iv_left.setOnClickListener(this);
		iv_right = findViewById(R.id.iv_right);
		iv_right.setOnClickListener(this);

		// Pull-down refresh and pull-up or bottom-reached loading call back into onRefresh and
		// onLoadMore.
		mListView = (XListView) this.findViewById(R.id.mList);
		mListView.setPullRefreshEnable(true);// 允许下拉刷新
		mListView.setPullLoadEnable(true);// 允许上提加载
		mListView.setAutoLoadEnable(true);// 滑动到底部自动加载
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());// 设置刷新时间
		mAdapter = getAdapter();
		mListView.setAdapter(mAdapter);
	}

	private SpaceAdapter getAdapter(){
		// Creates the Adapter only once, with this fragment as both reload and item-action
		// callback; later calls return the same instance.
		if(mAdapter == null){
			mAdapter = new Adapter(getActivity(), false, this, this);
		}
		return mAdapter;
	}
	
	/**
	 * Formats the current time as month-day hour:minute for the list's last-refresh label.
	 */
	private String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                .format(new Date());
    }
	
	protected void getUserInfoSuccess(UserInfoBean bean){
		this.bean = bean;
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

	@Override
	public void addRePost(SpaceBean spaceBean) {
		rePostTask = null;
		getAdapter().addRePost(spaceBean);
	}

	@Override
	public void spaceDel(final SpaceBean spaceBean) {
		// Only posts with a positive id get the confirmation dialog; the button labelled enter
		// deletes the post, and the cancel button does nothing.
		if(spaceBean != null && spaceBean.getId() > 0){
			AlertDialog alertDialog = new AlertDialog.Builder(getActivity())  
		                .setIconAttribute(android.R.attr.alertDialogIcon)  
		                .setTitle(R.string.deleteDialog)
		                .setMessage(R.string.deleteDialog)
		                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {  

		                    public void onClick(DialogInterface dialog, int whichButton) {  
		                    	
		                    }  
		                })  
		                .setNegativeButton(R.string.enter, new DialogInterface.OnClickListener() {  

		                    public void onClick(DialogInterface dialog, int whichButton) {  
		                    	deletePost(spaceBean);
		                    }  
		                })  
		                .create();  
			alertDialog.show();  
		}
	}

	protected void deletePost(SpaceBean spaceBean){
		// If this post's audio is the one the adapter is playing, playback is stopped first so it
		// doesn't go on after the post is removed.
		if(spaceBean.getAudio_url() != null && spaceBean.getAudio_url().trim().equals(getAdapter().getPlayUrl())){
				if(getAdapter().isIspaly()){
					getAdapter().onDestroy();
				}
			}
    	// Deletes on the server; the task reports back through this fragment's SpaceOperating
    	// callbacks.
    	SpaceDeleteTask task = new SpaceDeleteTask(getActivity(), this, spaceBean.getId(), 0);
		task.execute();
	}
	
	protected void commentDelete(SpaceBean spaceBean, CommentsBean commentsBean){
		// Same playback check as deletePost, applied to the comment's audio.
		if(commentsBean.getAudio_url() != null && commentsBean.getAudio_url().trim().equals(getAdapter().getPlayUrl())){
				if(getAdapter().isIspaly()){
					getAdapter().onDestroy();
				}
			}
		CommentDeleteTask task = new CommentDeleteTask(getActivity(), spaceBean, commentsBean, this);
		task.execute();
	}
	
	@Override
	public void likeOrUnLik(SpaceBean spaceBean) {
		new SpaceLikeTask(getActivity(), spaceBean, this).execute();
	}

	@Override
	public void clickPhotos(SpacePhotosItem item) {
		// Collects each photo's URL in order and opens the pager at the tapped index; downloading
		// is allowed only when the photos belong to the logged-in user.
		if(item != null && item.getPhotos() != null){
			ArrayList<String> list = new ArrayList<String>();
			for(PhotoBean photoBean : item.getPhotos()){
				list.add(photoBean.getUrl());
			}
	        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
	        intent.putExtra("data", list);
	        intent.putExtra("select", item.getIndex());
	        intent.putExtra("download", (item.getUser_id() == Constants.LOGIN_USER.getIntId()));
	        startActivity(intent);
		}
	}
	
	@Override
	public void clickItem(SpaceBean spaceBean) {
		Intent intent = new Intent(getActivity(), SpaceDetailActivity.class);
        intent.putExtra("USER", bean);
        // The post is handed over through SpaceBeanCache rather than as an intent extra; only the
        // profile travels in the intent.
        SpaceBeanCache.put(spaceBean);
        intent.putExtra("FROM", 1);
        startActivity(intent);
	}

	@Override
	public void addComment(SpaceBean spaceBean) {
		// Stops any playing audio before the comment popup opens; the popup gets the audio path
		// pattern and a write prompt as its hint.
		if(getAdapter().isIspaly()){
			getAdapter().onDestroy();
		}
		new CommentPopupWindow(getActivity(), this, spaceBean,
				null, getAudioNameString(),
				getString(R.string.write_sm)).show();
	}

	@Override
	public void addComment(SpaceBean spaceBean, CommentsBean commentsBean) {
		if(getAdapter().isIspaly()){
			getAdapter().onDestroy();
		}
		// Replying passes the target comment so the reply attaches to it, with a hint built from
		// the commenter's name.
		new CommentPopupWindow(getActivity(), this,
				spaceBean, commentsBean,
				getAudioNameString(), "回复"+commentsBean.getC_name()).show();
	}

	@Override
	public void rePost(SpaceBean spaceBean) {
		// Repost of type 0; the reference is kept until addRePost receives the new post.
		rePostTask = new SpaceRePostTask(spaceBean, 0, getActivity(),
				this);
		rePostTask.execute();
	}
	
	@Override
	public void clickHead(SpaceBean spaceBean) {
		// Tapping your own avatar in the feed does nothing; other users' avatars open their space
		// by user id.
		if(Constants.LOGIN_USER.getIntId() != spaceBean.getUser_id()){
			Intent intent = new Intent(getActivity(), UserSpaceActivity.class);
			intent.putExtra("user_id", Integer.valueOf(spaceBean.getUser_id()));
			startActivity(intent);
		}
	}
	
	@Override
	public void clickName(SpaceBean spaceBean) {
		// Your own name opens your info screen; anyone else's opens their user-info page by user
		// id.
		if(Constants.LOGIN_USER.getIntId() == spaceBean.getUser_id()){
			startActivity(new Intent(getActivity(), MyInfoAcitivity.class));
		}else{
			if(spaceBean != null){
				Intent intent = new Intent(getActivity(),
						GolfUserInfoActivity.class);
				intent.putExtra(GolfUserInfoActivity.USER_ID,
						spaceBean.getUser_id());
				getActivity().startActivity(intent);
			}
		}
	}
	
	@Override
	public void clickHeadBG() {
		showMoreWindow();
	}
	
	public void onSelectAlbums() {
		String path;
		// The camera writes straight into bg.jpg through EXTRA_OUTPUT, so the code 2 branch of
		// onActivityResult reads nothing from the result intent.
		Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			path = FileTool.getInstance().createFaceFile("bg.jpg").getAbsolutePath();
			selectHeadPath = Uri.fromFile(new File(path));
			takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, selectHeadPath);
			startActivityForResult(takePhoto, 2);
		} catch (FileNotFoundException e) {
			// If the file can't be created, the camera is never launched and the flow ends.
			Log.e("MyInfoAcitivity", "", e);
		}
	}

	public void onSelectPhoto() {
		Intent photo = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		photo.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(photo, 1);
	}
	
	/**
	 * Four choices: the first calls onSelectAlbums (camera capture), the second onSelectPhoto
	 * (gallery pick), the third resets the background, and the fourth has no action here.
	 */
	public void showMoreWindow() {
		String[] items = new String[] { getString(R.string.formalbums),
				getString(R.string.photograph), getString(R.string.set_de),
				getString(R.string.cancel) };

		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {

			@Override
			public void onFiveBtnClick() {

			}

			@Override
			public void onForthBtnClick() {

			}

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
				// Sends a background request with only token and uid and no file; ChangBackground
				// applies whatever URL the server returns.
				SpaceBackgroundParam param = new SpaceBackgroundParam(Constants.LOGIN_USER.getLogin_token());
				param.setUid(Constants.LOGIN_USER.getIntId());
				new ChangBackground().execute(param);
			}
		};
		
		new PopupCommonView(getActivity(), listener, items);
	}
	
	/**
	 * Posts the background change off the main thread; only status 0 writes the returned URL into
	 * bean and redraws the list.
	 */
	public class ChangBackground extends AsyncTask<SpaceBackgroundParam, Void, SpaceBackgroundBean>{

		@Override
		protected SpaceBackgroundBean doInBackground(
				SpaceBackgroundParam... params) {
			return new UserApi().spaceBackground(params[0]);
		}
		
		@Override
		protected void onPostExecute(SpaceBackgroundBean result) {
			if(result.getStatus() == 0){
				bean.setBackground(result.getUrl());
				notifyDataSetChanged();
			}
			super.onPostExecute(result);
		}
		
	}
	
	/**
	 * Format pattern with three %s placeholders, handed to CommentPopupWindow.
	 */
	protected String getAudioNameString(){
		return "audio/user/%s/%s.%s";
	}
	
	@Override
	public void clickICON() {
		// Opens the logged-in user's own space, flagged with me_space.
		Intent intent = new Intent(getActivity(), UserSpaceActivity.class);
    	intent.putExtra("me_space", true);
		intent.putExtra("user_id", Constants.LOGIN_USER.getIntId());
		startActivity(intent);
	}
	
	@SuppressLint("NewApi")
	@Override
	public boolean viewFinishing() {
		// Task callbacks treat a detached fragment, or one whose activity is gone or finishing, as
		// finishing.
		return isDetached() || getActivity() == null || getActivity().isFinishing();
	}

	/**
	 * Ends both the refresh and the load-more indicators, since either kind of load finishes
	 * through here, and stamps the new refresh time.
	 */
	protected void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}

	@Override
	public void taskFinish() {
		onLoad();
		// After each load, the stored friend-activity entries of the logged-in user are cleared
		// through TrendsDao.
		new TrendsDao(getActivity()).clearFriendActivity(Constants.LOGIN_USER.getIntId());
		// Clearing dataTask lets the next onRefresh or onLoadMore start a new task.
		dataTask = null;
	}

	@Override
	public ListSpaceBean getListSpaceBean(int cmd) {

		// Requests a page of 20 statuses; cmd 0 (refresh) starts at cursor 0, cmd 1 (load more)
		// continues from the adapter's last post id, so if the last shown post has id 512 the
		// request carries cursor 512.
		FriendStatusesParam param = new FriendStatusesParam(Constants.LOGIN_USER.getLogin_token());
		param.setUser_id(user_id);
		param.setPage_size(20);
		param.setLast_cursor(0);

		if (cmd == 1) {
			param.setLast_cursor(mAdapter.getLastSpaceBeanId());
		}
		return new UserApi().friendStatuses(param);
	}

	public class GetUserProfile extends AsyncTask<Void, Void, UserInfoBean> {

		@Override
		protected void onPostExecute(UserInfoBean result) {
			// Ignores a non-zero status and any result that arrives while the fragment is being
			// removed.
			if(result.getStatus() == 0 && !isRemoving()){
				getUserInfoSuccess(result);
			}
		}

		@Override
		protected UserInfoBean doInBackground(Void... params) {
			// Requests the profile of user_id as seen by the logged-in user; here both are the
			// same id.
			UserInfoParam param = new UserInfoParam(Constants.LOGIN_USER.getLogin_token(),
					user_id, Constants.LOGIN_USER.getIntId());
			return new UserApi().userInfo(param);
		}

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
		}
	}
	private void onAddRecord() {
		Intent intent = new Intent(getActivity(),UserWriteSpaceActivity.class);
		intent.putExtra("USER", bean);
		// Uses R.drawable.add as the request code so onActivityResult can spot the return from the
		// writer and reload.
		startActivityForResult(intent, R.drawable.add);
	}
	
	private void onBack() {
		getActivity().finish();
	}

	@Override
	public void listReload() {
		// Triggers the list's pull-to-refresh, which calls onRefresh and loads the first page.
		mListView.autoRefresh();
	}

	@Override
	public void listViewDataChange() {
		getAdapter().notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		// Only one load runs at a time; a refresh or load-more request while dataTask is set is
		// dropped.
		if (dataTask == null) {
			dataTask = new SpaceGetDataTask(this, 0, mAdapter, mListView);
			dataTask.execute();
		}
	}

	@Override
	public void onLoadMore() {
		if (dataTask == null) {
			dataTask = new SpaceGetDataTask(this, 1, mAdapter, mListView);
			dataTask.execute();
		}
	}

	@Override
	public void commentSend(SpaceBean spaceBean, CommentsBean commentsBean, String content,
							String audio) {
		// A null commentsBean means a top-level comment, sent with reply id 0; content and audio
		// go to the task as its arguments.
		SpacePostCommentTask task = new SpacePostCommentTask(
				getActivity(), this, spaceBean,
				commentsBean == null ? 0 : commentsBean.getC_id());
		task.execute(content, audio);
	}

	@Override
	public void longClickComment(final SpaceBean spaceBean,
			final CommentsBean commentsBean) {
		// Only the author of a comment is offered deletion on long-click, and only on a post with
		// a positive id.
		if(commentsBean.getC_uid() == Constants.LOGIN_USER.getIntId()){
			if(spaceBean != null && spaceBean.getId() > 0){
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity())  
			                .setIconAttribute(android.R.attr.alertDialogIcon)  
			                .setTitle(R.string.deleteDialog)
			                .setMessage(R.string.deleteDialog)
			                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {  

			                    public void onClick(DialogInterface dialog, int whichButton) {  
			                    	
			                    }  
			                })  
			                .setNegativeButton(R.string.enter, new DialogInterface.OnClickListener() {  

			                    public void onClick(DialogInterface dialog, int whichButton) {  
			                    	commentDelete(spaceBean, commentsBean);
			                    }  
			                })  
			                .create();  
				alertDialog.show();  
			}
		}
	}

	@Override
	public void deleComment(int spaceId, CommentsBean commentsBean) {
		getAdapter().deleComment(spaceId, commentsBean);
	}

	@Override
	public void clickUserAlbum() {
		Intent intent = new Intent(getActivity(), UserAlbumActivity.class);
		intent.putExtra("USER_ID", Constants.LOGIN_USER.getIntId());
        startActivity(intent);
	}

	/**
	 * Feeds the list header from bean: background, avatar and display name, with the album entry
	 * shown.
	 */
	private class Adapter extends SpaceAdapter{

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
			return FriendsActivity.this.getActivity();
		}

		@Override
		protected boolean showAlbum(){
			return true;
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
		protected String getNick() {
			// The display name falls back from remark to nick to name, skipping null or empty
			// values; remark "" and nick "Leo" gives "Leo", and all empty gives "".
			return (bean.getRemark()!=null && !bean.getRemark().equals("")) ? bean.getRemark() :
					(bean.getNick()!=null && !bean.getNick().equals("")) ? bean.getNick()
							: (bean.getName()!=null && !bean.getName().equals("")) ? bean.getName() : "";
		}
		
	}
}
