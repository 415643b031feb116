package com.symerel.activity.qun.detail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.SymeRelConfig;
import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.album.qun.QunAlbumActivity;
import com.symerel.activity.common.ChaDianUpdateActivity;
import com.symerel.activity.im.qun.QunChatActivity;
import com.symerel.activity.qun.SetQunAlmostActivity;
import com.symerel.activity.qun.alert.AlertMainQunActivity;
import com.symerel.activity.qun.appoint.ActiveQunActivity;
import com.symerel.activity.qun.integral.QunIntegralActivity;
import com.symerel.activity.qun.joinqunlist.JoinQunListActivity;
import com.symerel.activity.qun.memberlist.QunMemberListActivity;
import com.symerel.activity.qun.newgame.GameMainListQunActivity;
import com.symerel.activity.qun.report.QunScoreMainActivity;
import com.symerel.activity.qun.report.my.QunMyScoreMainActivity;
import com.symerel.activity.space.qun.QunSpaceActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.QunBackgroundBean;
import com.symerel.android.common.entity.QunDetailBean;
import com.symerel.android.common.params.QunAddParam;
import com.symerel.android.common.params.QunBackgroundParam;
import com.symerel.android.common.params.QunIdParam;
import com.symerel.android.common.params.adds.ChaDianParam;
import com.symerel.android.database.ChatMessageDao;
import com.symerel.android.database.NoticesDao;
import com.symerel.android.database.TrendsDao;
import com.symerel.android.share.GetSharedTask;
import com.symerel.android.share.WXShared;
import com.symerel.android.util.Log;
import com.symerel.dialog.NewPopupCommonView;
import com.symerel.dialog.PopupCommonView;
import com.symerel.http.provider.Constants;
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

public class QunDetailMainActivity extends BaseActivity implements
		View.OnClickListener {

	public final String UN_TEAM_MEMENBER = "UN_TEAM_MEMENBER";

	private int qun_id = 0;

	private LinearLayout inviteLineLay, secondLay, joinlistLineLay;

	private ImageView imageView1, bgView;

	private Context cxt;
	private Apply apply;

	private TextView ballTitle;

	private boolean logo;

	private RelativeLayout joinlist, mChaDianManager;

	// wx
	private WXShared wxShared;

	private ChatMessageDao chatMessageDao;

	private NoticesDao noticesDao;

	private TrendsDao trendsDao;

	private ImageLoader loader;

	private Button attentionGroup;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.qunMes));
		addContentView(R.layout.qun_main_detail);
		setRigthBG(R.drawable.more);

		// Without the extra, qun_id is 0 and every request below is made for group 0.
		qun_id = getIntent().getIntExtra("QUNID", 0);

		chatMessageDao = new ChatMessageDao(this);
		noticesDao = new NoticesDao(this);
		trendsDao = new TrendsDao(this);
		// Views must be bound before the detail task starts, because its onPostExecute writes to
		// them.
		init();

		new GetQunDetail().execute(new QunIdParam[0]);

		// wx
		wxShared = new WXShared(this);
		wxShared.regToWx();
	}

	private void init() {
		cxt = this;
		loader = ImageLoader.getInstance(cxt);
		imageView1 = ((ImageView) findViewById(R.id.space_public_head)
				.findViewById(R.id.image_new_msg_photo));

		inviteLineLay = (LinearLayout) findViewById(R.id.inviteLineLay);
		secondLay = (LinearLayout) findViewById(R.id.secondLay);
		joinlistLineLay = (LinearLayout) findViewById(R.id.joinlistLineLay);

		bgView = (ImageView) findViewById(R.id.space_public_head).findViewById(
				R.id.bgView);
		// Header height equals screen width, making the background area square like the 640x640
		// crop.
		bgView.getLayoutParams().height = UiUtil.getDisplayWidth(this);

		joinlist = (RelativeLayout) findViewById(R.id.joinlist);
		mChaDianManager = (RelativeLayout) findViewById(R.id.chadianmanager);

		bgView.setOnClickListener(this);
		ballTitle = (TextView) findViewById(R.id.space_public_head)
				.findViewById(R.id.ballTitle);
		imageView1.setOnClickListener(this);
		secondLay.setVisibility(View.GONE);
		joinlistLineLay.setVisibility(View.GONE);

		attentionGroup = (Button) findViewById(R.id.attentionGroup);
		attentionGroup.setVisibility(View.GONE);
		mChaDianManager.setVisibility(View.GONE);
	}

	/**
	 * qdb must be non-null; it is dereferenced before the null check further down. It is called
	 * only from GetQunDetail after qdb has been set.
	 */
	private void initData() {
		loader.DisplayDefaultImage(qdb.getBackground(), bgView,
				R.drawable.img_header1);
		ballTitle.setText(qdb.getTitle());
		loader.DisplayDefaultImage(CommonTool.getURL64(qdb.getLogo()),
				imageView1, R.drawable.default_team_header);

		// Members get the second section; managers also get the join list and handicap management.
		// Non-members only get the apply button.
		if (qdb.getIs_member() == 1) {
			secondLay.setVisibility(View.VISIBLE);

			if (qdb.getIs_manager() == 1) {
				joinlistLineLay.setVisibility(View.VISIBLE);
				mChaDianManager.setVisibility(View.VISIBLE);
			}
		} else {
			attentionGroup.setVisibility(View.VISIBLE);
		}

		if (qdb != null && qdb.getIs_member() > 0) {
			setRightBtnVisible(true);
		}

	}

	/**
	 * Badges are re-read on every resume, so counts cleared in a child screen are reflected on
	 * return.
	 */
	@Override
	protected void onResume() {
		setTips();
		super.onResume();
	}

	private void setTips() {

		TextView tip_ballspace = (TextView) findViewById(R.id.tip_ballspace);
		TextView tip_ballalbum = (TextView) findViewById(R.id.tip_ballalbum);
		TextView tip_ballalert = (TextView) findViewById(R.id.tip_ballalert);
		TextView tip_ballMessage = (TextView) findViewById(R.id.tip_ballMessage);

		TextView tip_appoint = (TextView) findViewById(R.id.tip_appoint);
		TextView tip_join = (TextView) findViewById(R.id.tip_join);
		TextView tip_game = (TextView) findViewById(R.id.tip_game);

		// Trend type 1 counts space updates and 2 counts album updates for this group.
		int space = trendsDao.getQunSumCount(
				Constants.LOGIN_USER.getIntId(), qun_id, 1);
		int album = trendsDao.getQunSumCount(
				Constants.LOGIN_USER.getIntId(), qun_id, 2);

		// Notices of type 2 are split by subtype: 0 alerts, 1 games, 2 appointments, 3 join
		// requests.
		int alert = noticesDao.queryByTypeAndSubTypeAndIdCount(
				Constants.LOGIN_USER.getIntId(), 2, 0, qun_id);

		int game = noticesDao.queryByTypeAndSubTypeAndIdCount(
				Constants.LOGIN_USER.getIntId(), 2, 1, qun_id);

		int appoint = noticesDao.queryByTypeAndSubTypeAndIdCount(
				Constants.LOGIN_USER.getIntId(), 2, 2, qun_id);

		int join = noticesDao.queryByTypeAndSubTypeAndIdCount(
				Constants.LOGIN_USER.getIntId(), 2, 3, qun_id);

		int message = chatMessageDao.getUnReadQunChatByFormIdCount(
				Constants.LOGIN_USER.getIntId(), qun_id);

		// Counts from 1 to 100 are shown as the number, counts above 100 as "99+". INVISIBLE hides
		// the badge but keeps its layout space.
		if (space > 0) {
			tip_ballspace.setVisibility(View.VISIBLE);
			tip_ballspace.setText(""
					+ (space > 100 ? ("99+") : (space + "")));
		} else {
			tip_ballspace.setVisibility(View.INVISIBLE);
		}

		if (album > 0) {
			tip_ballalbum.setVisibility(View.VISIBLE);
			tip_ballalbum.setText(""
					+ (album > 100 ? ("99+") : (album + "")));
		} else {
			tip_ballalbum.setVisibility(View.INVISIBLE);
		}

		if (join > 0) {
			tip_join.setVisibility(View.VISIBLE);
			tip_join.setText("" + (join > 100 ? ("99+") : (join + "")));
		} else {
			tip_join.setVisibility(View.INVISIBLE);
		}

		if (appoint > 0) {
			tip_appoint.setVisibility(View.VISIBLE);
			tip_appoint.setText(""
					+ (appoint > 100 ? ("99+") : (appoint + "")));
		} else {
			tip_appoint.setVisibility(View.INVISIBLE);
		}

		if (alert > 0) {
			tip_ballalert.setVisibility(View.VISIBLE);
			tip_ballalert.setText(""
					+ (alert > 100 ? ("99+") : (alert + "")));
		} else {
			tip_ballalert.setVisibility(View.INVISIBLE);
		}

		if (game > 0) {
			tip_game.setVisibility(View.VISIBLE);
			tip_game.setText("" + (game > 100 ? ("99+") : (game + "")));
		} else {
			tip_game.setVisibility(View.INVISIBLE);
		}
		if (message > 0) {
			tip_ballMessage.setVisibility(View.VISIBLE);
			tip_ballMessage.setText(""
					+ (message > 100 ? ("99+") : (message + "")));
		} else {
			tip_ballMessage.setVisibility(View.INVISIBLE);
		}
	}

	public void leftNavClick() {
		finish();
	}

	public void showMoreWindow() {
		String[] value = new String[] { getString(R.string.updateQunLogo),
				getString(R.string.updateQunBg),
				getString(R.string.update_team_almost),
				getString(R.string.cancel) };
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {

			@Override
			public void onFirstBtnClick() {
				showMoreWindow2(true);
			}

			@Override
			public void onSecondBtnClick() {
				showMoreWindow2(false);
			}

			@Override
			public void onThirdBtnClick() {
				Intent intent = new Intent(cxt, SetQunAlmostActivity.class);
				intent.putExtra("QUNID", qun_id);
				startActivity(intent);
			}

			@Override
			public void onForthBtnClick() {
			}

			@Override
			public void onFiveBtnClick() {
			}
		};
		new PopupCommonView(this, listener, value);
	}

	/**
	 * Always returns false; callers ignore the result.
	 */
	private boolean sharedToWX(boolean ismoment) {
		GetSharedTask.exeWXShared(wxShared, ismoment, 1, 6, qdb.getId());
		return false;
	}

	public void showNewMoreWindow() {
		String[] value = new String[] {
				getString(R.string.shared_wx_friend),
				getString(R.string.shared_wx_moment),
				getString(R.string.updateQunLogo),
				getString(R.string.updateQunBg),
				getString(R.string.cancel) };

		// Only managers get the logo and background items; onBtnClick shifts indices to match
		// whichever list is shown here.
		if (qdb == null || qdb.getIs_manager() <= 0) {
			value = new String[] { getString(R.string.shared_wx_friend),
					getString(R.string.shared_wx_moment),
					getString(R.string.cancel) };
		}

		NewPopupCommonView.ShareCommonPopupListener listener = new NewPopupCommonView.ShareCommonPopupListener() {

			public void onFirstBtnClick() {
				showMoreWindow2(true);
			}

			public void onSecondBtnClick() {
				showMoreWindow2(false);
			}

			public void onThirdBtnClick() {
				Intent intent = new Intent(cxt, SetQunAlmostActivity.class);
				intent.putExtra("QUNID", qun_id);
				startActivity(intent);
			}

			public void onForthBtnClick() {
			}

			public void onFiveBtnClick() {
			}

			@Override
			public void onBtnClick(int i) {

				// 前两个按钮是微信分享
				int j = i - 2;
				if (qdb != null && qdb.getIs_manager() > 0) {
					switch (j) {
					case 0:
						onFirstBtnClick();
						break;
					case 1:
						onSecondBtnClick();
						break;
					case 3:
						onForthBtnClick();
						break;

					case -2:
						sharedToWX(false);
						break;

					case -1:
						sharedToWX(true);
						break;
					case 4:
						onFiveBtnClick();
						break;
					default:
						break;
					}
				} else {

					// 前两个按钮是微信分享
					switch (j) {
					case -2:
						sharedToWX(false);
						break;

					case -1:
						sharedToWX(true);
						break;
					default:
						onFiveBtnClick();
						break;
					}

				}

			}

		};
		new NewPopupCommonView(this, listener, value);
	}

	/**
	 * The more menu opens only once the detail has loaded and the user is a member.
	 */
	public void rightNavClick() {
		if (qdb != null && qdb.getIs_member() > 0) {
			showNewMoreWindow();
		}

	}

	public void doClick(View v) {

		switch (v.getId()) {

		case R.id.newGameLay:
			Intent addGame = new Intent(this, GameMainListQunActivity.class);
			addGame.putExtra("QUNID", qun_id);
			startActivity(addGame);
			break;

		case R.id.ballAppointmentLay:
			Intent appoint = new Intent(this, ActiveQunActivity.class);
			appoint.putExtra("QUNID", qun_id);
			startActivity(appoint);
			break;

		case R.id.ballMessageLay:
			Intent intent = new Intent(this, QunChatActivity.class);
			intent.putExtra("QUNID", qun_id);
			startActivity(intent);
			break;

		case R.id.myReportLay:
			if (qdb != null) {// 我的记录
				Intent newIntent = new Intent(this,
						QunMyScoreMainActivity.class);
				newIntent.putExtra("QunDetailBean", qdb);
				startActivity(newIntent);
			}
			break;

		case R.id.joinlist:
			Intent newIntent = new Intent(this,
					JoinQunListActivity.class);
			newIntent.putExtra("QUNID", qun_id);
			startActivity(newIntent);
			break;

		case R.id.ballIntegralLay:// 积分榜
			Intent integra = new Intent(this, QunIntegralActivity.class);
			integra.putExtra("QUNID", qun_id);
			startActivity(integra);
			break;

		case R.id.groupMemberLay:// 成员列表
			Intent group = new Intent(this, QunMemberListActivity.class);
			group.putExtra("QUNID", qun_id);
			group.putExtra("QunDetailBean", qdb);
			startActivity(group);
			break;

		case R.id.attentionGroup://申请加入群
			Intent group1 = new Intent(this, ApplyReasonActivity.class);
			group1.putExtra("QUNID", qun_id);
			startActivity(group1);
			break;

		case R.id.groupMesLay:
			Intent left1 = new Intent(this, QunDetailActivity.class);
			left1.putExtra("QUNID", qun_id);
			startActivity(left1);
			break;

		case R.id.groupSpaceLay:
			if (qdb != null) {
				Intent left2 = new Intent(this, QunSpaceActivity.class);
				left2.putExtra("GROUP_ID", qun_id);
				startActivity(left2);
			}
			break;

		case R.id.groupAblumLay:
			if (qdb != null) {// 群相册
				Intent newIntent1 = new Intent(this,
						QunAlbumActivity.class);
				newIntent1.putExtra("QunDetailBean", qdb);
				startActivity(newIntent1);
			}
			break;

		case R.id.groupReportLay:// 成绩
			if (qdb != null) {
				Intent newIntent2 = new Intent(this,
						QunScoreMainActivity.class);
				newIntent2.putExtra("QunDetailBean", qdb);
				startActivity(newIntent2);
			}

			break;
		case R.id.chadianmanager:// 群差点管理
			Intent chadian = new Intent(this, ChaDianUpdateActivity.class);
			// Type 0 with the team handicap update and rule URLs selects the group flavour of the
			// shared handicap screen.
			ChaDianParam param = new ChaDianParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setTeam_id(qun_id);
			param.setUrl("/team/handicap/update");
			param.setGeturl("/team/index/get_rule");
			param.setType(0);
			chadian.putExtra(ChaDianUpdateActivity.CHADIAN_PARAM, param);
			startActivity(chadian);
			break;

		case R.id.groupAlertLay:
			Intent alert = new Intent(this, AlertMainQunActivity.class);
			alert.putExtra("QUNID", qun_id);
			startActivity(alert);
			break;
		}
	}

	/**
	 * Both buttons only dismiss the dialog; the positive one is labelled cancel.
	 */
	protected void checkReallyNameDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(cxt)
				.setIconAttribute(android.R.attr.alertDialogIcon)
				.setTitle(R.string.tip)
				.setMessage(R.string.userInfoTip)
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

							}
						}).create();
		alertDialog.show();
	}

	private Uri selectHeadPath;

	/**
	 * The crop is square (1:1). Logos come out 256x256 and backgrounds 640x640. The square header
	 * set in init shows the background at full width.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		if (logo) {
			intent.putExtra("outputX", 256);
			intent.putExtra("outputY", 256);
		} else {
			intent.putExtra("outputX", 640);
			intent.putExtra("outputY", 640);
		}
		// return-data is false, so the cropped image is read from the output file and not from the
		// Intent. selectHeadPath is replaced with that file Uri, which is what Avatar and
		// uploadImage read.
		intent.putExtra("return-data", false);
		try {
			File file = FileTool.getInstance().createFaceFile("bg.jpg");
			selectHeadPath = Uri.fromFile(new File(file.getAbsolutePath()));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, selectHeadPath);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 3);
	}

	private void uploadImage() {

		// Upload key is the current time in ms plus ".jpg", e.g. "1400000000000.jpg", so each
		// upload gets a new name.
		String upImageName = String.valueOf(System.currentTimeMillis()) + ".jpg";
		PutExtra extra = new PutExtra();
		extra.params = new HashMap<String, String>();

		IO.putFile(this, CommonTool.qiniuUploadToken(), upImageName,
				selectHeadPath, extra, new JSONObjectRet() {
					@Override
					public void onProcess(long current, long total) {
					}

					@Override
					public void onInit(int state) {
						Toast toast = Toast
								.makeText(getApplicationContext(), "正在上传图片",
										Toast.LENGTH_SHORT);
						toast.show();
						super.onInit(state);
					}

					@Override
					public void onSuccess(JSONObject resp) {
						try {
							Log.d("qin_niu", resp.toString());

							// The two URLs built here are only logged. The server receives just
							// the "name" field from the response.
							String relatelUrl = resp.optString("hash", "");
							String videoURL = "http://" + SymeRelConfig.MG_QINIU_SPACE_NAME
									+ ".qiniudn.com/" + relatelUrl;
							Log.d("qin_niu", videoURL);

							videoURL = "http://" + SymeRelConfig.MG_QINIU_SPACE_NAME
									+ ".qiniudn.com/" + resp.getString("name");
							Log.d("qin_niu", videoURL);

							QunBackgroundParam param = new QunBackgroundParam(
									Constants.LOGIN_USER.getLogin_token());
							param.setGroup_id(qun_id);
							param.setFile(resp.getString("name"));
							new ChangBackground().execute(param);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(QiniuException ex) {
						Toast.makeText(getApplicationContext(),
								R.string.upload_fail, Toast.LENGTH_SHORT)
								.show();
					}

				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		// Request codes: 1 is a gallery pick whose result Uri is in data, 2 is a camera capture
		// already written to selectHeadPath, and 3 is the crop result written to the file given in
		// startPhotoZoom.
		switch (requestCode) {
		case 1:
			selectHeadPath = data.getData();
			startPhotoZoom(selectHeadPath);
			break;
		case 2:
			startPhotoZoom(selectHeadPath);
			break;
		case 3:
			// The logo flag set in showMoreWindow2 decides the path. A logo is sent straight to
			// GroupApi by Avatar; a background is first uploaded to Qiniu, then its stored name
			// goes to ChangBackground.
			if (data != null) {
				if (logo) {
					new Avatar().execute();
				} else {
					uploadImage();
				}

			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bgView:
			// Tapping the header images opens the picker only for managers; for others it does
			// nothing.
			if (qdb != null && qdb.getIs_manager() > 0) {
				showMoreWindow2(false);
			}
			break;
		case R.id.image_new_msg_photo:

			if (qdb != null && qdb.getIs_manager() > 0) {
				showMoreWindow2(true);
			}
			break;
		}

	}

	/**
	 * Despite the name, this starts the camera with request 2. The photo is written to bg.jpg, and
	 * selectHeadPath must point there for case 2 to crop it.
	 */
	public void onSelectAlbums() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			File file = FileTool.getInstance().createFaceFile("bg.jpg");
			selectHeadPath = Uri.fromFile(new File(file.getAbsolutePath()));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, selectHeadPath);
			startActivityForResult(intent, 2);
		} catch (FileNotFoundException e) {
			Log.e("MyInfoAcitivity", "", e);
		}

	}

	/**
	 * Gallery pick with request 1; the chosen Uri comes back in data.
	 */
	public void onSelectPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, 1);
	}

	public void showMoreWindow2(boolean islogin) {
		// Kept in a field because onActivityResult and startPhotoZoom read it later, after the
		// picker or camera returns.
		logo = islogin;

		String[] value = new String[] { getString(R.string.formalbums),
				getString(R.string.photograph), getString(R.string.set_de),
				getString(R.string.cancel) };
		// Clearing to the default image (set_de) is offered only for the background, so the logo
		// list has three items.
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
					QunBackgroundParam param = new QunBackgroundParam(
							Constants.LOGIN_USER.getLogin_token());
					param.setGroup_id(qun_id);
					// An empty file name is what this sends to reset the background; nothing is
					// uploaded first.
					param.setFile("");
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
		new PopupCommonView(this, listener, value);
	}

	private class GetQunDetail extends
			AsyncTask<QunIdParam, Void, QunDetailBean> {

		@Override
		protected QunDetailBean doInBackground(QunIdParam... params) {
			// The params passed to execute are ignored; the request is always built from qun_id
			// and the login token.
			QunIdParam param = new QunIdParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setGroup_id(qun_id);
			return new GroupApi().qunDetail(param);
		}

		@Override
		protected void onPostExecute(QunDetailBean result) {
			// Only status 0 stores the bean. On any other status qdb stays null and the member and
			// manager views stay hidden.
			if (result.getStatus() == 0) {
				qdb = result;

				if (qdb != null) {
					initData();
				}
				if (qdb != null && qdb.getIs_member() > 0) {
					setRightBtnVisible(true);
				}

			}
		}
	}

	public class Avatar extends AsyncTask<Void, Void, QunBackgroundBean> {

		@Override
		protected QunBackgroundBean doInBackground(Void... params) {
			QunBackgroundParam param = new QunBackgroundParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setGroup_id(qun_id);
			param.setFile(FileUri.getFile(getApplicationContext(),
					selectHeadPath).getAbsolutePath());
			return new GroupApi().qunLogo(param);
		}

		/**
		 * Reaching this requires a loaded qdb, since the picker is opened only after the manager
		 * checks.
		 */
		@Override
		protected void onPostExecute(QunBackgroundBean result) {
			if (result.getStatus() == 0) {
				qdb.setLogo(result.getUrl());
				loader.DisplayDefaultImage(CommonTool.getURL64(qdb.getLogo()),
						imageView1, R.drawable.default_team_header);
			}
			super.onPostExecute(result);
		}
	}

	public class ChangBackground extends
			AsyncTask<QunBackgroundParam, Void, QunBackgroundBean> {

		@Override
		protected QunBackgroundBean doInBackground(QunBackgroundParam... params) {
			return new GroupApi().qunBackground(params[0]);
		}

		@Override
		protected void onPostExecute(QunBackgroundBean result) {
			if (result.getStatus() == 0) {
				qdb.setBackground(result.getUrl());
				loader.DisplayDefaultImage(result.getUrl(), bgView,
						R.drawable.img_header1);
			}
			super.onPostExecute(result);
		}

	}

	private QunDetailBean qdb;

	private class Apply extends AsyncTask<QunIdParam, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(QunIdParam... params) {
			QunAddParam param = new QunAddParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setGroup_id(qun_id);
			// The join reason is fixed; the user is not asked for one here.
			param.setReason("申请加入");
			return new GroupApi().addQun(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			apply = null;
			if (result.getStatus() == 0) {
				Toast.makeText(cxt, getString(R.string.qunapplySus),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(cxt, result.getErrmsg(), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

}
