/*
 * Shows one team album as a scrolling list of date header rows, each followed by photo rows of up
 * to four thumbnails, loaded page by page through the pull-to-refresh list. A refresh or load-more
 * goes through initData to the GetPhotos task, whose exe step groups photos into the shared list
 * (rows) and data (flat photos) that the Adapter and the image pager read. Members can add photos
 * from the picker or camera: each file is uploaded to Qiniu in turn through handler messages, then
 * all metadata is posted in one PhotosAdd request. Managers, or members on their own photos, can
 * delete with a long press. Both changes set changePhotos, so leaving returns RESULT_OK.
 */
package com.symerel.activity.album.qun;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.SymeRelConfig;
import com.symerel.R;
import com.symerel.android.activity.selectimage.ImgFileListActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListTeamPhotoBean;
import com.symerel.android.common.entity.QunDetailBean;
import com.symerel.android.common.entity.TeamAlbumBean;
import com.symerel.android.common.entity.TeamPhotoBean;
import com.symerel.android.common.params.ListAlbumParam;
import com.symerel.android.common.params.TeamAlbumDeleteParam;
import com.symerel.android.common.params.TeamPhotosdeleteParam;
import com.symerel.android.share.GetSharedTask;
import com.symerel.android.share.WXShared;
import com.symerel.android.util.MD5Util;
import com.symerel.dialog.AbsShareCommonPopupListener2;
import com.symerel.dialog.PopupCommonView2;
import com.symerel.dialog.SelectHeadDialog;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.FileTool;
import com.symerel.util.ImageLoader;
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
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 相册
 * 
 */
public class QunListPhotosActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener,
		SelectHeadDialog.SelectHeadListener {

	/**
	 * Its refresh and load-more callbacks (onRefresh, onLoadMore) are the only paths into
	 * initData.
	 */
	private XListView mListView;

	private TeamAlbumBean teamAlbumBean;
	/**
	 * Set only after a successful upload or delete; onBackPressed then reports RESULT_OK to the
	 * caller.
	 */
	private boolean changePhotos;
	private ImageLoader loader;

	private TextView upload_text;

	private QunDetailBean bean;

	private WXShared wxShared;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loader = ImageLoader.getInstance(this);
		setContentView(R.layout.listphotos);
		// Must run before any row is drawn: getView sizes thumbnails from dm.widthPixels.
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.iv_right).setOnClickListener(this);
		wxShared = new WXShared(QunListPhotosActivity.this);
		wxShared.regToWx();
		TextView mTitleName = (TextView) findViewById(R.id.titleName);
		// Both extras must be present: the title and the membership flag are read from them right
		// away.
		teamAlbumBean = (TeamAlbumBean) getIntent().getSerializableExtra("dto");
		bean = (QunDetailBean) getIntent().getSerializableExtra("QunDetailBean");
		mTitleName.setText(teamAlbumBean.getTitle());
		local_upload_layout = findViewById(R.id.local_upload_layout);
		local_upload = findViewById(R.id.local_upload);
		local_upload.setOnClickListener(this);
		upload_text = (TextView) findViewById(R.id.upload_text);

		mListView = (XListView) findViewById(R.id.list_view);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		mAdapter = new Adapter();
		mListView.setAdapter(mAdapter);
		// Only onRefresh and onLoadMore call initData, so the first page depends on this refresh.
		mListView.autoRefresh();

		// A getIs_member() value of zero or less hides the upload control for good.
		if (bean.getIs_member() <= 0) {
			local_upload_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Only three labels are passed, so only the first three callbacks have buttons; the first two
	 * share to a friend or to moments, and the third (cancel) does nothing.
	 */
	public void showMoreWindow1() {
		String[] value = { getString(R.string.shared_wx_friend), getString(R.string.shared_wx_moment),
				getString(R.string.cancel), };
		// 菜单弹出框
		new PopupCommonView2(QunListPhotosActivity.this, new AbsShareCommonPopupListener2() {

			@Override
			public void onFirstBtnClick() {
				sharedToWX(false);
			}

			@Override
			public void onSecondBtnClick() {
				sharedToWX(true);
			}

			@Override
			public void onThirdBtnClick() {

			}

			@Override
			public void onForthBtnClick() {

			}

			@Override
			public void onFiveBtnClick() {
			}
		}, value);
	}

	private boolean sharedToWX(boolean ismoment) {
		// The album id picks what is shared; ismoment selects moments over a single friend.
		GetSharedTask.exeWXShared(wxShared, ismoment, 1, 5, teamAlbumBean.getId());
		return false;
	}

	/**
	 * Flattened rows in display order: each date header row is followed by its photo rows, and
	 * adapter positions index this list directly.
	 */
	private LinkedList<PhotoListEntity> list = new LinkedList<PhotoListEntity>();
	/**
	 * Every loaded photo in load order, without grouping; it is handed whole to the pager so it
	 * can page across all photos.
	 */
	private ListTeamPhotoBean data = new ListTeamPhotoBean();

	/**
	 * cmd 0 replaces the current rows and 1 appends them. Only a load-more sends lastId as the
	 * cursor, with a page size of 20. While getPhotos is non-null, further calls are ignored, so a
	 * refresh and a load-more never run at once.
	 */
	private void initData(boolean loadmore) {
		int cmd = 0;
		ListAlbumParam mud = new ListAlbumParam(Constants.LOGIN_USER.getLogin_token());
		mud.setAid(teamAlbumBean.getId());
		mud.setSize(20);
		if (loadmore) {
			mud.setCursor(lastId);
			cmd = 1;
		}
		if (getPhotos == null) {
			getPhotos = new GetPhotos(cmd);
			getPhotos.execute(mud);
		}
	}

	private Adapter mAdapter = new Adapter();
	DisplayMetrics dm = new DisplayMetrics();

	/**
	 * Two row kinds share one list; the view tag holds the row type so recycled views are matched
	 * to rows.
	 */
	class Adapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PhotoListEntity bean = (PhotoListEntity) getItem(position);
			if (convertView == null) {
				if (bean.isIsphoto()) {
					convertView = getLayoutInflater().inflate(R.layout.listphoto_item_photo, parent, false);
				} else {
					convertView = getLayoutInflater().inflate(R.layout.listphoto_item_date, parent, false);
				}
				// A recycled view is reused only when its tagged type equals the row's type;
				// otherwise a fresh view of the right layout is inflated.
				convertView.setTag(bean.getType());
			} else {
				String type = (String) convertView.getTag();
				if (!bean.getType().equals(type)) {
					if (bean.isIsphoto()) {
						convertView = getLayoutInflater().inflate(R.layout.listphoto_item_photo, parent, false);
					} else {
						convertView = getLayoutInflater().inflate(R.layout.listphoto_item_date, parent, false);
					}
					convertView.setTag(bean.getType());
				}
			}
			if (bean.isIsphoto()) {

				// Four thumbnails fill the width, so each slot is a quarter of the screen; at 1080
				// px wide, w = 270 and qiniuImageSize asks for a 270×270 image.
				int w = dm.widthPixels / 4;
				ImageView image1 = (ImageView) convertView.findViewById(R.id.image1);
				ImageView image2 = (ImageView) convertView.findViewById(R.id.image2);
				ImageView image3 = (ImageView) convertView.findViewById(R.id.image3);
				ImageView image4 = (ImageView) convertView.findViewById(R.id.image4);
				Log.e("w", "" + w);
				// Slot n shows photo n only when the row has more than n photos. Its tag carries
				// the TeamPhotoBean that the click handlers read. An empty slot is set to white
				// with a null tag, so a recycled view keeps no stale photo.
				if (bean.getList().size() > 0) {
					loader.DisplayCustomImage(CommonTool.qiniuImageSize(bean.getList().get(0).getUrl(), w, w), image1,
							R.drawable.item_bg);
					image1.setTag(bean.getList().get(0));
					image1.setOnClickListener(this);
					image1.setOnLongClickListener(this);
				} else {
					image1.setImageResource(R.color.white);
					image1.setTag(null);
					image1.setOnClickListener(null);
					image1.setOnLongClickListener(null);
				}

				if (bean.getList().size() > 1) {
					loader.DisplayCustomImage(CommonTool.qiniuImageSize(bean.getList().get(1).getUrl(), w, w), image2,
							R.drawable.item_bg);
					image2.setTag(bean.getList().get(1));
					image2.setOnClickListener(this);
					image2.setOnLongClickListener(this);
				} else {
					image2.setImageResource(R.color.white);
					image2.setTag(null);
					image2.setOnClickListener(null);
					image2.setOnLongClickListener(null);
				}

				if (bean.getList().size() > 2) {
					loader.DisplayCustomImage(CommonTool.qiniuImageSize(bean.getList().get(2).getUrl(), w, w), image3,
							R.drawable.item_bg);
					image3.setTag(bean.getList().get(2));
					image3.setOnClickListener(this);
					image3.setOnLongClickListener(this);
				} else {
					image3.setImageResource(R.color.white);
					image3.setTag(null);
					image3.setOnClickListener(null);
					image3.setOnLongClickListener(null);
				}

				if (bean.getList().size() > 3) {
					loader.DisplayCustomImage(CommonTool.qiniuImageSize(bean.getList().get(3).getUrl(), w, w), image4,
							R.drawable.item_bg);
					image4.setTag(bean.getList().get(3));
					image4.setOnClickListener(this);
					image4.setOnLongClickListener(this);
				} else {
					image4.setImageResource(R.color.white);
					image4.setTag(null);
					image4.setOnClickListener(this);
					image4.setOnLongClickListener(null);
				}
			} else {
				// Date rows only show the date string that exe stored on the entity.
				TextView textView1 = (TextView) convertView.findViewById(R.id.textView1);
				textView1.setText(bean.getDate());
			}
			return convertView;
		}

		@Override
		public boolean onLongClick(final View v) {
			TeamPhotoBean bean = (TeamPhotoBean) v.getTag();
			// && binds tighter than ||, so this means manager OR (member AND uploader of this
			// photo); a non-member who uploaded earlier gets no menu.
			if (isauth() || QunListPhotosActivity.this.bean.getIs_member() > 0
					&& bean.getUser_id() == Constants.LOGIN_USER.getIntId()) {
				final CharSequence[] items = { "删除", "取消" };
				AlertDialog.Builder builder = new AlertDialog.Builder(QunListPhotosActivity.this);
				builder.setTitle("请选择").setIcon(R.drawable.logo).setCancelable(true)
						.setItems(items, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// which == 0 is the first item, the delete choice; the tag is read
								// again at click time, so an empty slot deletes nothing.
								if (v.getTag() != null) {
									if (which == 0) {
										TeamPhotoBean bean = (TeamPhotoBean) v.getTag();
										TeamPhotosdeleteParam p = new TeamPhotosdeleteParam(
												Constants.LOGIN_USER.getLogin_token());
										p.setTaid(teamAlbumBean.getId());
										// Deletes a single photo: its id is sent as the pids
										// string within this album's taid.
										p.setPids("" + bean.getId());
										new Photosdelete().execute(p);
									}
								}
								dialog.dismiss();
							}
						});
				AlertDialog dlg = builder.create();
				dlg.show();
			}
			// Returning true consumes the long press even when no menu is shown, so the
			// short-click handler does not also fire.
			return true;
		}

		@Override
		public void onClick(View v) {
			// Empty slots carry a null tag, which makes their taps do nothing here.
			if (v.getTag() != null) {
				TeamPhotoBean bean = (TeamPhotoBean) v.getTag();
				Intent intent = new Intent(getApplicationContext(), QunProImagePagerActivity.class);
				intent.putExtra("data", data);
				intent.putExtra("select", bean);
				intent.putExtra("teamAlbumBean", teamAlbumBean);
				startActivity(intent);
			}
		}
	}

	/**
	 * cmd tells onPostExecute whether to replace (0) or append (1).
	 */
	class GetPhotos extends AsyncTask<ListAlbumParam, Void, ListTeamPhotoBean> {

		int cmd;

		public GetPhotos(int cmd) {
			super();
			this.cmd = cmd;
		}

		public int getCmd() {
			return cmd;
		}

		public void setCmd(int cmd) {
			this.cmd = cmd;
		}

		@Override
		protected ListTeamPhotoBean doInBackground(ListAlbumParam... params) {
			return new GroupApi().photos(params[0]);
		}

		@Override
		protected void onPostExecute(ListTeamPhotoBean result) {

			// Only a status of 0 on a live activity changes the data. A refresh clears both list
			// and data before appending, so the grouped rows and the flat list stay in step.
			if (result.getStatus() == 0 && !isFinishing()) {
				if (cmd == 0) {
					list.clear();
					data.getItems().clear();
				}
				exe(result);
				mAdapter.notifyDataSetChanged();
			}

			// The indicators are stopped whatever the status, so a failed load does not leave the
			// list spinning.
			if (!isFinishing()) {
				onLoad();
			}
			// Clearing the guard lets the next initData start a request.
			getPhotos = null;
		}

		private void exe(ListTeamPhotoBean result) {
			// Load-more does not clear list, so a page whose first photo shares the last row's
			// date keeps filling that row. Example, assuming isFull marks four photos: five photos
			// on D1 then one on D2 give header D1, row of 4, row of 1, header D2, row of 1.
			for (TeamPhotoBean b : result.getItems()) {
				String date = CommonTool.getYMDate(b.getCreate() + "");

				if (!list.isEmpty() && list.getLast() != null && list.getLast().isIsphoto()
						&& list.getLast().getDate().equals(date)) {

					if (list.getLast().isFull()) {
						// 时间重复但是已满四张
						PhotoListEntity photo = new PhotoListEntity();
						photo.setIsphoto(true);
						photo.setDate(date);
						photo.getList().add(b);
						list.add(photo);
					} else {
						list.getLast().getList().add(b);
					}
				} else {
					// 新日期
					PhotoListEntity entity = new PhotoListEntity();
					entity.setIsphoto(false);
					entity.setDate(date);
					list.add(entity);

					PhotoListEntity photo = new PhotoListEntity();
					photo.setIsphoto(true);
					photo.setDate(date);
					photo.getList().add(b);
					list.add(photo);
				}
				data.getItems().add(b);
			}

			// The cursor for the next load-more is the id of this page's last photo; an empty page
			// leaves lastId as it was.
			if (result.getItems().size() > 0) {
				lastId = result.getItems().get(result.getItems().size() - 1).getId();
			}
		}
	}

	/**
	 * Starts at 0 and is set only by exe.
	 */
	private int lastId;
	private GetPhotos getPhotos;
	/**
	 * True while a file transfer is in flight; it blocks starting another upload and also blocks
	 * back navigation.
	 */
	private boolean uploading = false;

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// Both indicators are stopped because the same callback ends either a refresh or a
		// load-more.
		mListView.setRefreshTime(getTime());
	}

	@Override
	public void onRefresh() {
		initData(false);
	}

	@Override
	public void onLoadMore() {
		initData(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			onBackPressed();
			break;
		case R.id.iv_right:
			showMoreWindow1();
			break;
		case R.id.local_upload:
			if (!uploading) {
				upload_image();
			}
			break;
		}
	}

	private String getTime() {
		// The "last refreshed" label as month-day hour:minute.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date());
	}

	private View local_upload_layout, local_upload;
	private SelectHeadDialog dialog;

	@Override
	public void onBackPressed() {
		// Back presses are ignored entirely while an upload is in flight, rather than queued.
		if (!uploading) {
			if (changePhotos) {
				setResult(RESULT_OK);
			}
			super.onBackPressed();
		}
	}

	private boolean isauth() {
		return bean.getIs_manager() > 0;
	}

	protected void upload_image() {
		dialog = new SelectHeadDialog(this, this);
		dialog.show();
	}

	@Override
	public void onSelectPhoto() {
		Intent intent = new Intent(this, ImgFileListActivity.class);
		// The picker allows up to 20 files; its result returns with request code
		// PICK_PICTURE_RESUMABLE (0).
		intent.putExtra("max_select", 20);
		startActivityForResult(intent, PICK_PICTURE_RESUMABLE);
	}

	@Override
	public void onSelectAlbums() {
		// Despite its name, this launches camera capture into a new file. That file's path becomes
		// the only entry in paths before launch, so onActivityResult (request code 1) finds it
		// ready.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			String fileName = System.currentTimeMillis() + ".jpg";
			String path = FileTool.getInstance().createFaceFile(fileName).getAbsolutePath();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
			paths.clear();
			paths.add(path);
			startActivityForResult(intent, 1);
		} catch (FileNotFoundException e) {
			Log.e("ListPhotosActivity", "", e);
		}
	}

	/**
	 * Local files queued for upload, the JSON metadata of those already uploaded, and the index of
	 * the file now being uploaded.
	 */
	private List<String> paths = new ArrayList<String>();
	private List<JSONObject> uploaed = new ArrayList<JSONObject>();
	private int currentUpload;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result leaves the queue untouched. The picker's "files" list
		// replaces paths, while the camera path was already stored.
		if (resultCode == RESULT_OK) {
			if (requestCode == PICK_PICTURE_RESUMABLE) {
				uploaed.clear();
				paths.clear();
				paths.addAll(data.getStringArrayListExtra("files"));
				if (!paths.isEmpty()) {
					handler.sendEmptyMessage(0);
				}
			} else if (requestCode == 1) {
				uploaed.clear();
				handler.sendEmptyMessage(0);
			}
			// Runs before the posted message is handled, because handleMessage executes later on
			// this same main thread; so uploading starts at index 0.
			currentUpload = 0;
		}
	}

	/**
	 * One entry per uploaded file: the stored name with its width, height and byte size as
	 * returned by the upload.
	 */
	public void photosadd(String path, int w, int h, long size) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("path", path);
			obj.put("w", w);
			obj.put("h", h);
			obj.put("size", size);
			uploaed.add(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * All metadata goes in one request as a JSON array string in setData. The label is reset
	 * first, so it no longer shows the progress count.
	 */
	private void send() {
		TeamAlbumDeleteParam p = new TeamAlbumDeleteParam(Constants.LOGIN_USER.getLogin_token());
		p.setTaid(teamAlbumBean.getId());
		try {
			JSONArray arr = new JSONArray();
			for (JSONObject o : uploaed) {
				arr.put(o);
			}
			p.setData(arr.toString());

			upload_text.setText(R.string.team_album_upload);
			new PhotosAdd().execute(p);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class PhotosAdd extends AsyncTask<TeamAlbumDeleteParam, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(TeamAlbumDeleteParam... params) {
			return new GroupApi().photosadd(params[0]);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// A status of 0 marks the album changed and reloads it; any other status only shows a
			// toast.
			if (result.getStatus() == 0) {
				changePhotos = true;
				if (!isFinishing()) {
					mListView.autoRefresh();
				}
			} else {
				Toast.makeText(getApplicationContext(), R.string.upload_fail, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Each message uploads one file. The Handler is created with the activity on the main thread,
	 * so uploadToImage and the UI updates run there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			uploadToImage();
			super.handleMessage(msg);
		}
	};

	/**
	 * Request code for the picker; the camera uses the literal 1.
	 */
	public static final int PICK_PICTURE_RESUMABLE = 0;

	/**
	 * Uploads one file per message. Each success advances currentUpload and posts the next
	 * message. When currentUpload equals paths.size() the metadata is sent. A file that cannot be
	 * saved or a bad response stops the chain without sending. A failed upload stops the chain and
	 * sends the files already uploaded.
	 */
	private void uploadToImage() {
		if (currentUpload == paths.size()) {
			send();
		} else {
			// The file is resized (640 as the size argument), then written to a new file whose
			// path is uploaded instead of the original.
			Bitmap bmp = CommonTool.resizeImage2(paths.get(currentUpload), 640);
			String path = CommonTool.saveThePicture(bmp);
			if (path == null) {
				Toast.makeText(QunListPhotosActivity.this, R.string.pic_file_error, Toast.LENGTH_SHORT).show();
			} else {
				long time = System.currentTimeMillis();
				Random r = new Random();
				// The key is the current millis followed by a number in 10000–19999, then hashed
				// and given ".jpg". For example, millis T and draw 12345 give MD5("T12345") +
				// ".jpg".
				String key = "" + time + (r.nextInt(10000) + 10000);

				key = MD5Util.getMD5String(key);
				key += ".jpg";
				PutExtra ex = new PutExtra();
				ex.params = new HashMap<String, String>();
				// Set before the transfer starts so back presses and new uploads are blocked at
				// once.
				uploading = true;
				IO.putFile(this, CommonTool.qiniuUploadToken(), key, Uri.parse(path), ex, new JSONObjectRet() {

					@Override
					public void onProcess(long current, long total) {
						upload_text.setText(String.format("正在上传图片(%s/%s)", currentUpload + 1, paths.size()));
						uploading = true;
					}

					@Override
					public void onSuccess(JSONObject resp) {
						uploading = false;
						try {
							Log.d("qin_niu", resp.toString());
							// These URLs are only logged; only the "name" field is kept for the
							// metadata.
							String s = resp.optString("hash", "");
							String response_hash = "http://" + SymeRelConfig.MG_QINIU_SPACE_NAME
									+ ".qiniudn.com/" + s;
							Log.d("qin_niu", response_hash);
							response_hash = "http://" + SymeRelConfig.MG_QINIU_SPACE_NAME + ".qiniudn.com/"
									+ resp.getString("name");
							Log.d("qin_niu", response_hash);

							photosadd(resp.getString("name"), resp.getInt("w"), resp.getInt("h"), resp.getLong("size"));

							// The index is advanced before the next message is posted. After the
							// last file it equals paths.size(), and the next pass calls send().
							currentUpload++;
							handler.sendEmptyMessage(0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(QiniuException ex) {
						uploading = false;
						Log.e("qin_niu", "", ex);
						Toast.makeText(QunListPhotosActivity.this, R.string.upload_fail, Toast.LENGTH_SHORT).show();
						// Files that uploaded before this failure are still registered; if none
						// did, the label is restored.
						if (!uploaed.isEmpty()) {
							send();
						} else {
							upload_text.setText(R.string.team_album_upload);
						}
					}
				});
				// Shows the count at once, before the first progress callback; the count is
				// 1-based, e.g. "(1/3)".
				upload_text.setText(String.format("正在上传图片(%s/%s)", currentUpload + 1, paths.size()));
			}
		}
	}

	class Photosdelete extends AsyncTask<TeamPhotosdeleteParam, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(TeamPhotosdeleteParam... params) {
			return new GroupApi().photosdelete(params[0]);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// As with uploads, success reloads the album and sets changePhotos; a failure shows
			// the server's error message.
			if (result.getStatus() == 0) {
				changePhotos = true;
				if (!isFinishing()) {
					mListView.autoRefresh();
				}
			} else {
				Toast.makeText(getApplicationContext(), result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}
}
