/*
 * Shows a team's home screen for the TeamInfoBean passed in the "TEAM" extra: its background,
 * title and logo, plus a join button when the user has no member id. onCreate binds the views,
 * draws the team and starts two background tasks, one that may prompt the user to complete their
 * member details and one that reloads the background. For users with a non-empty authority list,
 * tapping the logo or background opens a popup whose choices chain through onActivityResult:
 * camera (2) or gallery (1), then crop (3), then upload. The logo flag and selectHeadPath carry
 * the choice and the image file across these steps.
 */
package com.symerel.activity.hotTeam;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.SymeRelConfig;
import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.addressSort.UpdateTeamMemberActivity;
import com.symerel.activity.ball.appoint.ActiveActivity;
import com.symerel.activity.ball.myball.JoinTeamTableActivity;
import com.symerel.activity.ball.myball.MyBallDetailActivity;
import com.symerel.activity.ball.myball.TeamAlbumActivity;
import com.symerel.activity.ball.newgame.GameMainListActivity;
import com.symerel.activity.space.team.TeamSpaceActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.AvatarBean;
import com.symerel.android.common.entity.MemberNeedUpdateBean;
import com.symerel.android.common.entity.SpaceBackgroundBean;
import com.symerel.android.common.params.GetspaceBackgroundParam;
import com.symerel.android.common.params.MemberNeedUpdateParam;
import com.symerel.android.common.params.SpaceBackgroundParam;
import com.symerel.android.common.params.TeamAvatarParam;
import com.symerel.android.util.Log;
import com.symerel.dialog.PopupCommonView;
import com.symerel.dto.TeamInfoBean;
import com.symerel.dto.TeamMemberBean;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.MyTeamProvider;
import com.symerel.util.CommonTool;
import com.symerel.util.FileTool;
import com.symerel.util.ImageLoader;
import com.symerel.util.UiUtil;
import com.qiniu.auth.JSONObjectRet;
import com.qiniu.io.IO;
import com.qiniu.io.PutExtra;
import com.qiniu.utils.FileUri;
import com.qiniu.utils.QiniuException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 高尔夫球球队热球群 显示页面
 * 
 */

public class HotBallActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set to this activity in init; dialogs, the handler's toasts and the member-update intent use
	 * it as their context.
	 */
	private Context cxt;
	/**
	 * Image handed between steps: a gallery Uri, or the bg.jpg file that the camera and the crop
	 * write to and that both uploads read.
	 */
	private Uri selectHeadPath;
	/**
	 * Team being shown; replaced by request 4's result, and its background and logo are updated
	 * after successful uploads.
	 */
	private TeamInfoBean tib;
	private TextView join;
	/**
	 * Filled only by GetPersonalInfoCheck when an update is needed, then handed to
	 * UpdateTeamMemberActivity.
	 */
	private TeamMemberBean tmb;

	private TextView ballTitle;// 球队名称
	private ImageView imageView1;// 微球队logo
	private ImageView bgView;//球队背景图片
	
	/**
	 * Extra key set to true only in the bundle sent to the notice screen.
	 */
	public final String UN_TEAM_MEMENBER = "UN_TEAM_MEMENBER";

	ImageLoader loader;

	/**
	 * Set by showMoreWindow2: true edits the logo, false the background; read by the crop size,
	 * the crop result and the popup's third button.
	 */
	private boolean logo;

	/**
	 * Must run after addContentView in onCreate, because the lookups need the layout; both images
	 * sit inside space_public_head.
	 */
	private void init() {
		cxt = this;
		loader = ImageLoader.getInstance(cxt);
		imageView1 = (ImageView) findViewById(R.id.space_public_head).findViewById(R.id.image_new_msg_photo);
		bgView = (ImageView) findViewById(R.id.space_public_head).findViewById(R.id.bgView);
		// Makes the background as tall as the screen is wide, so it is square like the 1:1 crop.
		bgView.getLayoutParams().height = UiUtil.getDisplayWidth(this);
		bgView.setOnClickListener(this);
		ballTitle = (TextView) this.findViewById(R.id.ballTitle); 
		imageView1.setOnClickListener(this);
		join = (TextView) this.findViewById(R.id.join);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void refesh() {
		loader.DisplayDefaultImage(tib.getBackground(), bgView,R.drawable.img_header1);
		ballTitle.setText(tib.getTitle());
		loader.DisplayDefaultImage(CommonTool.getURL64(tib.getLogo()),imageView1,R.drawable.default_team_header);
		// A null, empty or "0" member id counts as not in the team: the right button is hidden and
		// the join button shown, e.g. "0" shows join while "57" hides it.
		if (tib.getTeam_member_id() == null || "".equals(tib.getTeam_member_id()) || tib.getTeam_member_id().equals("0")) {
			setRightBtnVisible(false);
			join.setVisibility(View.VISIBLE);
		} else {
			join.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.ballMes));
		addContentView(R.layout.hotball);
		setRightBtnVisible(true);
		// The team is drawn only when this extra is present.
		tib = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		// 初始化控件
		init();
		//更新view
		if (tib != null) {  
			refesh();
		}
		// 判断是否完善信息
		new GetPersonalInfoCheck().execute(); 
		
		//获取球队背景图
		new GetspaceBackground().execute();
	}

	// 判断是否拥有权限"2"
	private boolean isauth() {
		boolean b = false;
		if (tib.getAuthority() != null) {
			for (String s : tib.getAuthority()) {
				if (s.equals("2")) {
					return true;
				}
			}
		}
		return b;
	}

	// 左边按钮，返回事件
	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {

	}

	// 底部菜单跳转页面
	public void doClick(View v) {
		// Built before the switch so every destination gets the same team, its id and this
		// screen's from_hostteam flag.
		Bundle bundle = new Bundle();
		bundle.putSerializable("TEAM", tib);
		bundle.putInt("TEAM_ID", tib.getIntId());
		bundle.putBoolean("from_hostteam", getIntent().getBooleanExtra("from_hostteam", false));
		switch (v.getId()) {
		case R.id.spaceLay:// 球队主页
			Intent left = new Intent(this, TeamSpaceActivity.class);
			left.putExtras(bundle);
			startActivity(left);
			break;
		case R.id.albumLay:// 球队相册
			Intent newIntent = new Intent(this, TeamAlbumActivity.class);
			newIntent.putExtra("form", true);
			newIntent.putExtras(bundle);
			startActivity(newIntent);
			break;
		case R.id.messageLay: // 球队公告
			Intent left1 = new Intent(this, MyBallDetailActivity.class);
			left1.putExtras(bundle);
			// The first putExtras copied the bundle before this flag was added; the second copy
			// brings the flag into the intent as well.
			bundle.putBoolean(UN_TEAM_MEMENBER, true);
			left1.putExtras(bundle);
			startActivity(left1);
			break;
		case R.id.newGameLay:// 比赛
			Intent addGame = new Intent(this, GameMainListActivity.class);
			addGame.putExtras(bundle);
			startActivity(addGame);
			break;
		case R.id.ballAppointmentLay:// 球队活动
			Intent ballAppoint = new Intent(this, ActiveActivity.class);
			ballAppoint.putExtras(bundle);
			startActivity(ballAppoint);
			break;
		case R.id.join://申请入队
			// Only the team id is sent; onActivityResult has no case for this request code, so its
			// result changes nothing here.
			Intent intent = new Intent(this, JoinTeamTableActivity.class);
			intent.putExtra("TEAM_ID", tib.getIntId());
			startActivityForResult(intent, 0x7FFFFFFF);
			break;

		}
	}

	// 提示完善球队成员信息
	protected void checkReallyNameDialog() {
		// The positive button only closes the dialog; the negative one opens
		// UpdateTeamMemberActivity with the team id and the member data from tmb.
		AlertDialog alertDialog = new AlertDialog.Builder(cxt)
				.setIconAttribute(android.R.attr.alertDialogIcon)
				.setTitle(R.string.tip)
				.setMessage(R.string.userInfoTip)
				.setPositiveButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							// 取消
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						})
				.setNegativeButton(R.string.enter,
						new DialogInterface.OnClickListener() {
							// 确定
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Intent intent = new Intent(cxt,
										UpdateTeamMemberActivity.class);
								Bundle bundle = new Bundle();
								intent.putExtra("tid", tib.getId());
								bundle.putSerializable("TeamMemberBean", tmb);
								intent.putExtras(bundle);
								cxt.startActivity(intent);
							}
						}).create();
		alertDialog.show();
	}

	// 裁剪图片方法实现
	public void startPhotoZoom(Uri uri) {
		// Asks the system crop activity for a square 1:1 image, 256×256 for a logo and 640×640 for
		// a background, written to a file rather than returned in the intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		if (logo) {
			intent.putExtra("outputX", 256);
			intent.putExtra("outputY", 256);
		} else {
			intent.putExtra("outputX", 640);
			intent.putExtra("outputY", 640);
		}
		intent.putExtra("return-data", false);
		try {
			// Recreates bg.jpg as the crop output; if it cannot be created, no crop is started.
			selectHeadPath = Uri.fromFile(new File(FileTool.getInstance().createFaceFile("bg.jpg").getAbsolutePath()));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		intent.putExtra("output", selectHeadPath);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 3);
	}

	private void uploadImage() {
		// The object key is the current time in milliseconds plus ".jpg", so successive uploads
		// get different names.
		String key = System.currentTimeMillis() + ".jpg";
		PutExtra extra = new PutExtra();
		extra.params = new HashMap<String, String>();
		String uptoken = CommonTool.qiniuUploadToken();
		// Uploads the cropped file from selectHeadPath to Qiniu with a token from CommonTool; the
		// callbacks come back here.
		IO.putFile(this, uptoken, key, selectHeadPath, extra, new JSONObjectRet() {

					@Override
					public void onProcess(long current, long total) {
					}

					@Override
					public void onInit(int flag) {
						Toast.makeText(getApplicationContext(), "正在上传图片",Toast.LENGTH_SHORT).show();
						super.onInit(flag);
					}

					@Override
					public void onSuccess(JSONObject resp) {
						try {
							Log.d("qin_niu", resp.toString());
							// The two URLs are built only for logging; the server is given the
							// stored object's name instead.
							String hash = resp.optString("hash", "");
							String url = "http://" + SymeRelConfig.MG_QINIU_SPACE_NAME
									+ ".qiniudn.com/" + hash;
							Log.d("qin_niu", url);
							url = "http://" + SymeRelConfig.MG_QINIU_SPACE_NAME
									+ ".qiniudn.com/" + resp.getString("name");
							Log.d("qin_niu", url);
							SpaceBackgroundParam param = new SpaceBackgroundParam(
									Constants.LOGIN_USER.getLogin_token());
							param.setUid(Constants.LOGIN_USER.getIntId());
							// Passes the stored name to ChangBackground, which records it as the
							// team background and redraws it.
							param.setFile(resp.getString("name"));
							param.setTid(tib.getIntId());
							new ChangBackground().execute(param);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(QiniuException ex) {
						Toast.makeText(getApplicationContext(), R.string.upload_fail, Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed results are ignored, so the chain stops at that step.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 如果是直接从相册获取
			case 1:
				// A gallery pick becomes the crop source; startPhotoZoom then points
				// selectHeadPath at bg.jpg.
				selectHeadPath = data.getData();
				startPhotoZoom(selectHeadPath);
				break;
			// 如果是调用相机拍照时
			case 2:
				// The camera has already written to selectHeadPath, so that file is cropped
				// directly.
				startPhotoZoom(selectHeadPath);
				break;
			// 取得裁剪后的图片
			case 3:
				// 判断是否已经选择或拍摄图片(needed)
				if (null != data) {
					// 上传logo或背景图
					if (logo) {
						// A logo goes to the team API through Avatar; a background goes to Qiniu
						// first.
						new Avatar().execute();
					} else {
						uploadImage();
					}
				}
				break;
			// 返回球队信息
			case 4:
				// Last case, so the missing break has no effect.
				tib = (TeamInfoBean) data.getSerializableExtra("TeamInfo");
				refesh();
			}
		}
	}

	// 点击对应控件，点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bgView://球队背景图片
			// Any non-empty authority list allows editing here, not only the "2" checked by
			// isauth.
			if (tib.getAuthority() != null && tib.getAuthority().length > 0) {
				showMoreWindow2(false);
			}
			break;
		case R.id.image_new_msg_photo:// 上传球队logo
			if (tib.getAuthority() != null && tib.getAuthority().length > 0) {
				showMoreWindow2(true);
			}
			break;
		}
	}

	// 选择拍照上传
	public void onSelectAlbums() {
		// The full-size photo is written to bg.jpg, the same file the crop later writes to.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			String fileName = "bg.jpg";

			String path = FileTool.getInstance().createFaceFile(fileName)
					.getAbsolutePath();
			selectHeadPath = Uri.fromFile(new File(path));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, selectHeadPath);
			startActivityForResult(intent, 2);
		} catch (FileNotFoundException e) {
			Log.e("MyInfoAcitivity", "", e);
		}
	}

	// 调到手机相册
	public void onSelectPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, 1);

	}

	/***
	 * Show popup window
	 * @param islogin true 时修改球队logo，false 时修改背景图
	 */
	public void showMoreWindow2(boolean islogin) {
		// Stored before the popup opens, because the popup callbacks and the later crop steps read
		// it.
		logo = islogin;
		String[] value = {
				getString(R.string.formalbums),
				getString(R.string.photograph),
				getString(R.string.set_de),
				getString(R.string.cancel) };
		// The logo menu has no third action, so its third entry is cancel and onThirdBtnClick does
		// nothing while logo is true.
		if (islogin) {
			value = new String[] { getString(R.string.formalbums),
					getString(R.string.photograph), getString(R.string.cancel) };
		}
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
				if (!logo) {
					// Sends a background change with no file set; a status of 0 makes
					// ChangBackground show the returned URL.
					SpaceBackgroundParam param = new SpaceBackgroundParam(
							Constants.LOGIN_USER.getLogin_token());
					param.setUid(Constants.LOGIN_USER.getIntId());
					param.setTid(tib.getIntId());
					new ChangBackground().execute(param);
				}
			}

			@Override
			public void onForthBtnClick() {

			}

			@Override
			public void onFiveBtnClick() {

			}

		};
		new PopupCommonView(HotBallActivity.this, listener, value);
	}

	//获取背景
	private class GetspaceBackground extends AsyncTask<Void, Void,SpaceBackgroundBean> {
		
		
		@Override
		protected SpaceBackgroundBean doInBackground(Void... arg0) {
			// Runs off the main thread and reads both the logged-in user and tib.
			GetspaceBackgroundParam param = new GetspaceBackgroundParam(Constants.LOGIN_USER.getIntId(),
					Constants.LOGIN_USER.getLogin_token());
			param.setTid(tib.getIntId());
			return new UserApi().getspaceBackground(param);
		}
		
		@Override
		protected void onPostExecute(SpaceBackgroundBean result) {
			// On any other status, the header keeps the image drawn by refesh.
			if(result.getStatus() == 0){
				loader.DisplayDefaultImage(result.getBackground(), bgView,R.drawable.img_header1);
			}
		}
	}
	
	//修改背景
	public class ChangBackground extends
			AsyncTask<SpaceBackgroundParam, Void, SpaceBackgroundBean> {
		@Override
		protected SpaceBackgroundBean doInBackground(SpaceBackgroundParam... arg0) {
			return new UserApi().spaceBackground(arg0[0]);
		}

		@Override
		protected void onPostExecute(SpaceBackgroundBean result) {
			if (result.getStatus() == 0) {
				// Stored in tib so a later refesh draws the new background.
				tib.setBackground(result.getUrl());
				loader.DisplayDefaultImage(tib.getBackground(), bgView,R.drawable.img_header1);
			}
			super.onPostExecute(result);
		}
	}

	// 上传球队logo
	public class Avatar extends AsyncTask<Void, Void, AvatarBean> {
		@Override
		protected AvatarBean doInBackground(Void... arg0) {
			TeamAvatarParam param = new TeamAvatarParam();
			param.setUser_id(Constants.LOGIN_USER.getIntId());
			param.setLogin_token(Constants.LOGIN_USER.getLogin_token());
			param.setTid(tib.getIntId());
			// Resolves the cropped Uri to a local file path, which is sent to TeamApi instead of
			// uploading to Qiniu.
			param.setFile(FileUri.getFile(getApplicationContext(),selectHeadPath).getAbsolutePath());
			return new TeamApi().avatar(param);
		}

		@Override
		protected void onPostExecute(AvatarBean result) {
			if (result.getStatus() == 0) {
				tib.setLogo(result.getAvatar());
				loader.DisplayDefaultImage(CommonTool.getURL64(tib.getLogo()),imageView1,R.drawable.default_team_header);
			}
			super.onPostExecute(result);
		}
	}

	// 判断是否完善信息
	private class GetPersonalInfoCheck extends AsyncTask<Void, Void, MemberNeedUpdateBean> {

		@Override
		protected MemberNeedUpdateBean doInBackground(Void... arg0) {
			MemberNeedUpdateParam param = new MemberNeedUpdateParam(Constants.LOGIN_USER.getLogin_token());
			param.setTeam_id(tib.getIntId());
			// A user outside the team may have no member id; that is sent as 0, as "0" is.
			String memberId = tib.getTeam_member_id();
			// For example, "57" is sent as 57.
			param.setId(memberId == null || "".equals(memberId) ? 0 : Integer.parseInt(memberId));
			return new TeamApi().memberNeedUpdate(param);
		}

		@Override
		protected void onPostExecute(MemberNeedUpdateBean result) {
			// Prompts only when the call succeeded and the server reports that an update is
			// needed; tmb is set before the dialog can use it.
			if (result.getStatus() == 0 && result.getNeed_update() != 0) {
				tmb = result.getItem();
				checkReallyNameDialog();
			}
			super.onPostExecute(result);
		}
	}

	// 线程解散群组
	class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			MyTeamProvider myTeamProvider = MyTeamProvider.getInstance();
			try {
				// 解散群组TEAM
				String result = myTeamProvider.deleteTeam(tib.getId());
				if (result.equals("0")) {
					mHandler.obtainMessage(0).sendToTarget();
				} else {
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Created with the activity on the main thread, so handleMessage runs on the UI thread: 0
	 * shows a success toast and closes the screen, and 1 shows a failure toast.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Toast.makeText(cxt, getString(R.string.deleteFriendSucess), Toast.LENGTH_SHORT).show();
				((HotBallActivity) cxt).finish();
				break;
			case 1:
				Toast.makeText(cxt, getString(R.string.deleteFriendFail), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
