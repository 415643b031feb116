/*
 * Shows one team album's photos in a pull-to-refresh list, grouped by creation date into rows of
 * thumbnails, and lets a team member upload or delete photos. Pages of 20 come from TeamApi
 * through GetPhotos. exe turns each page into date-header and photo-row entries in list, while
 * data keeps the flat photo list that is handed to the pager screen on tap. Uploads are chained
 * through handler: each message resizes one picked or captured image, puts it to Qiniu, records
 * the reply in uploaed and advances currentUpload; once every path is done, send posts them all in
 * one PhotosAdd call. uploading blocks back navigation and new uploads while a put is running, and
 * changePhotos makes the screen return RESULT_OK after any successful add or delete.
 */
package com.symerel.activity.ball.myball;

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
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListTeamPhotoBean;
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
import com.symerel.dto.TeamInfoBean;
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

public class ListPhotosActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener, SelectHeadDialog.SelectHeadListener {
	private WXShared				wxShared;
	private TeamAlbumBean			teamAlbumBean;
	private TeamInfoBean			bean;
	private XListView				mListView;
	/**
	 * Mixed rows for the adapter: entries with isIsphoto false are date headers, the others hold
	 * the photos of one thumbnail row.
	 */
	private LinkedList<PhotoListEntity>	list		= new LinkedList<PhotoListEntity>();
	/**
	 * Flat list of every loaded photo in server order, passed whole to ProImagePagerActivity so it
	 * can page through all of them.
	 */
	private ListTeamPhotoBean		data		= new ListTeamPhotoBean();
	private Adapter				mAdapter	= new Adapter();
	private GetPhotos				getPhotos;
	/**
	 * Id of the last photo of the latest non-empty page, sent as the cursor when loading more.
	 */
	private int					lastId;
	private ImageLoader loader;
	private View local_upload;
	public static final int PICK_PICTURE_RESUMABLE = 0;
	private View local_upload_layout;
	/**
	 * True from the start of a Qiniu put until its success or failure callback; while true, back
	 * and the upload button are ignored.
	 */
	private boolean uploading = false;

	private SelectHeadDialog dialog;

	DisplayMetrics dm = new DisplayMetrics();
	/**
	 * Local files to upload: either the picker's selection or the single camera output file.
	 */
	private List<String> paths = new ArrayList<String>();
	private int currentUpload;
	/**
	 * One JSON object per finished Qiniu upload, collected until send posts them together.
	 */
	private List<JSONObject> uploaed = new ArrayList<JSONObject>();
	private TextView upload_text;
	/**
	 * Set after a successful add or delete so that leaving the screen reports RESULT_OK to the
	 * caller.
	 */
	private boolean changePhotos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras "dto" and "TEAM" must both be present, because their getters are called below
		// without null checks.
		loader = ImageLoader.getInstance(this);
		setContentView(R.layout.listphotos);
		// Fills dm, whose widthPixels later sizes the thumbnails.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.iv_right).setOnClickListener(this);
		wxShared = new WXShared(this);
		wxShared.regToWx();
		TextView textView = (TextView) findViewById(R.id.titleName);
		teamAlbumBean = (TeamAlbumBean) getIntent().getSerializableExtra("dto");
		bean = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		textView.setText(teamAlbumBean.getTitle());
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
		// Starts the first load through the list's refresh path, so no separate initial fetch is
		// made.
		mListView.autoRefresh();
		// Users without a team member id, null or "0", cannot upload, so the upload bar is hidden.
		if (bean.getTeam_member_id() == null
				|| bean.getTeam_member_id().equals("0")) {
			local_upload_layout.setVisibility(View.GONE);
		}
	}

	public void showMoreWindow1() {
		// The third label is a cancel entry; its handler below does nothing, and the popup handles
		// dismissal.
		String[] value = new String[] { getString(R.string.shared_wx_friend), getString(R.string.shared_wx_moment), getString(R.string.cancel) };
		AbsShareCommonPopupListener2 click = new AbsShareCommonPopupListener2() {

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

		};
		PopupCommonView2 popup = new PopupCommonView2(this, click, value);
	}

	private boolean sharedToWX(boolean ismoment) {
		// Passes the album id with fixed arguments to the share task; the boolean result is always
		// false and is not used.
		GetSharedTask.exeWXShared(wxShared, ismoment, 2, 5, teamAlbumBean.getId());
		return false;
	}

	/**
	 * cmd 0 (refresh) makes onPostExecute replace the list, while cmd 1 (load more) appends the
	 * page fetched from the lastId cursor.
	 */
	private void initData(boolean loadmore) {
		int cmd = 0;
		ListAlbumParam param = new ListAlbumParam(Constants.LOGIN_USER.getLogin_token());
		param.setUid(Constants.LOGIN_USER.getIntId());
		param.setTid(Integer.valueOf(bean.getId()));
		param.setAid(teamAlbumBean.getId());
		param.setSize(20);
		if (loadmore) {
			param.setCursor(lastId);
			cmd = 1;
		}

		// Only one fetch runs at a time. A refresh or load-more requested while one is running is
		// dropped, not queued, and getPhotos is cleared in onPostExecute.
		if (getPhotos == null) {
			getPhotos = new GetPhotos(cmd);
			getPhotos.execute(param);
		}
	}


	// 得到时间显示
	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date());
	}

	class GetPhotos extends AsyncTask<ListAlbumParam, Void, ListTeamPhotoBean> {
		int	cmd;

		public GetPhotos(int cmd) {
			this.cmd = cmd;
		}

		public int getCmd() {
			return cmd;
		}

		public void setCmd(int cmd) {
			this.cmd = cmd;
		}

		@Override
		protected ListTeamPhotoBean doInBackground(ListAlbumParam... param) {
			TeamApi api = new TeamApi();
			return api.photos(param[0]);
		}

		@Override
		protected void onPostExecute(ListTeamPhotoBean result) {
			// When the status is non-zero or the activity is finishing, the old rows stay as they
			// were.
			if (result.getStatus() == 0 && !isFinishing()) {
				if (cmd == 0) {
					list.clear();
					data.getItems().clear();
				}
				exe(result);
				mAdapter.notifyDataSetChanged();
			}
			if(!isFinishing()){
				// Spinners are stopped whether the load succeeded or failed.
				onLoad();
			}
			getPhotos = null;
		}

		private void exe(ListTeamPhotoBean result) {
			// For example, photos dated D1, D1, D2 give header D1, a row holding both D1 photos
			// (unless isFull reports the row full first), then header D2 and a new row. A new
			// header is also started when the last entry is not a photo row.
			for (TeamPhotoBean b : result.getItems()) {
				String date = CommonTool.getYMDate("" + b.getCreate());
				if (list.isEmpty() || list.getLast() == null
						|| !list.getLast().isIsphoto()||!list.getLast().getDate().equals(date)) {
					PhotoListEntity e = new PhotoListEntity();
					e.setIsphoto(false);
					e.setDate(date);
					list.add(e);

					e = new PhotoListEntity();
					e.setIsphoto(true);
					e.setDate(date);
					e.getList().add(b);
					list.add(e);
				} else {
					// Once the current row reports itself full, the photo opens a new row under
					// the same date header.
					if (list.getLast().isFull()) {
						PhotoListEntity e = new PhotoListEntity();
						e.setIsphoto(true);
						e.setDate(date);
						e.getList().add(b);
						list.add(e);
					} else {
						list.getLast().getList().add(b);
					}
				}
				data.getItems().add(b);
			}
			// An empty page leaves lastId as it was, so the next load-more asks for the same
			// cursor.
			if(result.getItems().size()>0)
				lastId = result.getItems().get(result.getItems().size() - 1).getId();
		}
	}

	private boolean isauth() {
		// Returns true only when the team's authority array contains the string "6". A null array
		// gives false.
		if (bean.getAuthority() != null) {
			String[] str = bean.getAuthority();
			for (String s : str) {
				if (s.equals("6")) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			this.onBackPressed();
			break;
		case R.id.iv_right:
			showMoreWindow1();
			break;
		case R.id.local_upload:
			// A tap during an upload is ignored, so a second upload chain cannot start.
			if (!uploading)
				upload_image();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back does nothing while uploading, so the activity cannot be left in the middle of a
		// put.
		if (!uploading){
			if(changePhotos)
				setResult(RESULT_OK);
			super.onBackPressed();
		}
	}
	  protected void upload_image() {
		  dialog = new SelectHeadDialog(this,this);
		  dialog.show();
	  }

	/**
	 * Deletes photos on the server. On success it marks the album changed and reloads the list
	 * from the first page; otherwise it shows a toast.
	 */
	class Photosdelete extends AsyncTask<TeamPhotosdeleteParam, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(TeamPhotosdeleteParam... param) {
			TeamApi api = new TeamApi();
			return api.photosdelete(param[0]);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			if ((result.getStatus() == 0)) {
				changePhotos = true;
				if(!isFinishing())
					mListView.autoRefresh();
			} else {
				Toast.makeText(getApplicationContext(), R.string.delFail, Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Posts the uploaded photo records to the album, using TeamAlbumDeleteParam as the request; on
	 * success it reloads the list just as a delete does.
	 */
	class PhotosAdd extends AsyncTask<TeamAlbumDeleteParam, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(TeamAlbumDeleteParam... param) {
			TeamApi api = new TeamApi();
			return api.photosadd(param[0]);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			if ((result.getStatus() == 0)) {
				changePhotos = true;
				if(!isFinishing())
					mListView.autoRefresh();
			} else {
				Toast.makeText(getApplicationContext(), R.string.upload_fail, Toast.LENGTH_SHORT).show();
			}
		}
	}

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
		public View getView(int position, View view, ViewGroup parent) {
			PhotoListEntity e = (PhotoListEntity) getItem(position);
			if (view == null) {
				if (e.isIsphoto())
					view = getLayoutInflater().inflate(R.layout.listphoto_item_photo, parent, false);
				else
					view = getLayoutInflater().inflate(R.layout.listphoto_item_date, parent, false);
				view.setTag(e.getType());
			} else {
				String type = (String) view.getTag();
				if (!e.getType().equals(type)) {
					if (e.isIsphoto())
						view = getLayoutInflater().inflate(R.layout.listphoto_item_photo, parent, false);
					else
						view = getLayoutInflater().inflate(R.layout.listphoto_item_date, parent, false);
					view.setTag(e.getType());
				}
			}
			if (e.isIsphoto()) {

				// Each thumbnail is asked for at a quarter of the screen width, e.g. 1080 px gives
				// a 270 x 270 image from qiniuImageSize.
				int w = dm.widthPixels/4;
				// 多张图片
				ImageView image1 = (ImageView) view.findViewById(R.id.image1);
				ImageView image2 = (ImageView) view.findViewById(R.id.image2);
				ImageView image3 = (ImageView) view.findViewById(R.id.image3);
				ImageView image4 = (ImageView) view.findViewById(R.id.image4);
				Log.e("w",""+w);
				// Each of the four slots is filled when the row has a photo for it, otherwise
				// blanked. The tag holds the TeamPhotoBean that the click handlers read.
				if (e.getList().size() > 0) {
				loader.DisplayCustomImage(CommonTool.qiniuImageSize(e.getList().get(0).getUrl(), w, w), image1, R.drawable.item_bg);
				image1.setTag(e.getList().get(0));
				image1.setOnClickListener(this);
				image1.setOnLongClickListener(this);
				} else {
					image1.setImageResource(R.color.white);
					image1.setTag(null);
					image1.setOnClickListener(null);
					image1.setOnLongClickListener(null);
				}
				if (e.getList().size() > 1) {
				loader.DisplayCustomImage(CommonTool.qiniuImageSize(e.getList().get(1).getUrl(), w, w), image2, R.drawable.item_bg);
				image2.setTag(e.getList().get(1));
				image2.setOnClickListener(this);
				image2.setOnLongClickListener(this);
				} else {
					image2.setImageResource(R.color.white);
					image2.setTag(null);
					image2.setOnClickListener(null);
					image2.setOnLongClickListener(null);
				}
				if (e.getList().size() > 2) {
				loader.DisplayCustomImage(CommonTool.qiniuImageSize(e.getList().get(2).getUrl(), w, w), image3, R.drawable.item_bg);
				image3.setTag(e.getList().get(2));
				image3.setOnClickListener(this);
				image3.setOnLongClickListener(this);
				} else {
					image3.setImageResource(R.color.white);
					image3.setTag(null);
					image3.setOnClickListener(null);
					image3.setOnLongClickListener(null);
				}
				if (e.getList().size() > 3) {
				loader.DisplayCustomImage(CommonTool.qiniuImageSize(e.getList().get(3).getUrl(), w, w), image4, R.drawable.item_bg);
				image4.setTag(e.getList().get(3));
				image4.setOnClickListener(this);
				image4.setOnLongClickListener(this);
				} else {
					image4.setImageResource(R.color.white);
					image4.setTag(null);
					image4.setOnClickListener(this);
					image4.setOnLongClickListener(null);
				}
			} else {
				// Header rows only show the formatted date.
				TextView date = (TextView) view.findViewById(R.id.textView1);
				date.setText(e.getDate());
			}

			return view;
		}

		@Override
		public boolean onLongClick(final View v) {
			// A delete dialog is offered only to members whose authority includes "6". The method
			// always returns true, so the long press is consumed even when no dialog shows.
			if (isauth()) {
				// 判断队员是否为null
				if (bean.getTeam_member_id() == null || bean.getTeam_member_id().equals("0")) {

				} else {
					CharSequence[] items = { "删除", "取消" };
					AlertDialog.Builder builder = new AlertDialog.Builder(ListPhotosActivity.this);
					builder.setTitle("请选择").setIcon(R.drawable.logo).setCancelable(true).setItems(items, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// which 0 is the first item, delete; a blank slot has a null tag and
							// sends nothing.
							if (v.getTag() != null&&which==0) {
								TeamPhotoBean photo = (TeamPhotoBean) v.getTag();
								TeamPhotosdeleteParam param = new TeamPhotosdeleteParam(Constants.LOGIN_USER.getLogin_token());
								param.setUid(Constants.LOGIN_USER.getIntId());
								param.setTid(Integer.valueOf(bean.getId()));
								// The member id is parsed here, which is reached only after the
								// null and "0" checks above.
								param.setTmid(Integer.valueOf(bean.getTeam_member_id()));
								param.setTaid(teamAlbumBean.getId());
								param.setPids(photo.getId() + "");
								new Photosdelete().execute(param);
							}
							dialog.dismiss();
						}

					});
					AlertDialog dlg = builder.create();
					dlg.show();
				}
			}
			return true;
		}

		@Override
		public void onClick(View v) {
			// Opens the pager on the tapped photo; empty slots have no tag and do nothing.
			if (v.getTag() != null) {
				TeamPhotoBean teamPhotoBean = (TeamPhotoBean) v.getTag();
				Intent in = new Intent(getApplicationContext(), ProImagePagerActivity.class);
				in.putExtra("data", data);
				in.putExtra("select", teamPhotoBean);
				in.putExtra("teamAlbumBean", teamAlbumBean);
				startActivity(in);
			}
		}

	}
	/**
	 * Ends both the pull-refresh and load-more animations and stamps the current time as the last
	 * refresh.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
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
	public void onSelectPhoto() {
		// The picker may return up to 20 files, which arrive in onActivityResult under request
		// code 0.
		Intent intent = new Intent(this, ImgFileListActivity.class);
		intent.putExtra("max_select", 20);
		startActivityForResult(intent, PICK_PICTURE_RESUMABLE);
	}

	@Override
	public void onSelectAlbums() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
        try {
        	String path = FileTool.getInstance().createFaceFile(System.currentTimeMillis() + ".jpg").getAbsolutePath();
        	
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
			
			paths.clear();
			paths.add(path);
			
			startActivityForResult(intent, 1);
		} catch (FileNotFoundException e) {
			Log.e(ListPhotosActivity.class.getSimpleName(),"", e);
		}
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled picks or captures change nothing.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == PICK_PICTURE_RESUMABLE)
            {
            	uploaed.clear();
                // 直接开始上传;
                paths.clear();
                // The picker returns local file paths in the "files" string list extra.
                paths.addAll(data.getStringArrayListExtra("files"));
                if(!paths.isEmpty()){
                	handler.sendEmptyMessage(0);
                }
                
            }else if(requestCode==1){
            	// For a capture, paths already holds the output file set in onSelectAlbums.
            	uploaed.clear();
            	handler.sendEmptyMessage(0);
            	
            }
            // This runs before the queued message is handled on the main thread, so uploadToImage
            // always starts from index 0.
            currentUpload = 0;
           
        }
    }
	
	/**
	 * Each message uploads the item at currentUpload, or sends the batch once all are done. A
	 * message is posted to start the chain and again after each success.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			uploadToImage();
			super.handleMessage(msg);
		};
	};
	
	 /**
	  * Records one uploaded image as {path, w, h, size} for the batch that send posts.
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
	 * Joins every recorded upload into a JSON array string and sends it in one PhotosAdd request.
	 */
	private void send(){
		 TeamAlbumDeleteParam param = new TeamAlbumDeleteParam(Constants.LOGIN_USER.getLogin_token());
		 param.setUid(Constants.LOGIN_USER.getIntId());
		 param.setTid(Integer.valueOf(bean.getId()));
		 param.setTmid(Integer.valueOf(bean.getTeam_member_id()));
		 param.setTaid(teamAlbumBean.getId());
		 try {
			JSONArray data = new JSONArray();
			for (JSONObject obj :  uploaed) {
				data.put(obj);
			}
			param.setData(data.toString());
			// Restores the upload button label that the progress text replaced.
			upload_text.setText(R.string.team_album_upload);
			new PhotosAdd().execute(param);
		 } catch (Exception e) {
			e.printStackTrace();
		 }
	 }

	private void uploadToImage() {
		// All paths are uploaded, e.g. currentUpload 3 of 3, so the batch is posted instead of
		// another upload.
		if(currentUpload == paths.size()){
			send();
		}else{  //获取Token
			// The image is resized with 640 as the size argument and saved to a new file, which is
			// what gets uploaded.
			Bitmap bitmap = CommonTool.resizeImage2(paths.get(currentUpload), 640);
			String filePath = CommonTool.saveThePicture(bitmap);
			// On failure the chain stops here: later images are not uploaded and earlier ones are
			// not sent.
			if (filePath == null) {
				Toast.makeText(this, R.string.pic_file_error, Toast.LENGTH_SHORT).show();
				return;
			}
			// Key: MD5 of the current millis joined with a random number from 10000 to 19999, plus
			// ".jpg", so keys made in the same millisecond still differ.
			String key = MD5Util.getMD5String(System.currentTimeMillis() + "" + (new Random().nextInt(10000)+10000)) + ".jpg";
			
			PutExtra extra = new PutExtra();
			extra.params = new HashMap<String, String>();
			uploading = true;
			IO.putFile(this,CommonTool.qiniuUploadToken(), key, Uri.parse(filePath), extra, new JSONObjectRet() {
				
				@Override
				public void onProcess(long current, long total) {
					// Progress is shown 1-based, e.g. the second of five images shows (2/5).
					upload_text.setText(String.format("正在上传图片(%s/%s)", (currentUpload+1), paths.size()));
					uploading = true;
				}
				
				@Override
				public void onSuccess(JSONObject resp) {
					uploading = false;
					try {
						Log.d("qin_niu", resp.toString());
						String key = resp.optString("hash", "");
						
                    	// Both URLs built here are only logged; the stored record uses the
                    	// response's name field.
                    	String imageUrl = "http://"+ SymeRelConfig.MG_QINIU_SPACE_NAME  +".qiniudn.com/"+ key;
                    	Log.d("qin_niu", imageUrl);
                    	imageUrl = "http://"+ SymeRelConfig.MG_QINIU_SPACE_NAME  +".qiniudn.com/" + resp.getString("name");
                    	Log.d("qin_niu", imageUrl);
        				// Stores the server's name, dimensions and size, then moves to the next
        				// path by posting another message. A missing field throws, is only
        				// printed, and ends the chain.
        				photosadd(resp.getString("name"),resp.getInt("w"), resp.getInt("h"), resp.getLong("size"));
        				currentUpload ++;
        				handler.sendEmptyMessage(0);
                    	
					} catch (Exception  e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(QiniuException ex) {
					// A failed put ends the chain; images uploaded before it are never posted to
					// the album.
					uploading = false;
					upload_text.setText(R.string.team_album_upload);
					Toast.makeText(getApplicationContext(), R.string.upload_fail, Toast.LENGTH_SHORT).show();
				}
			});
			
			upload_text.setText(String.format("正在上传图片(%s/%s)", (currentUpload+1), paths.size()));
		}
	}
}
