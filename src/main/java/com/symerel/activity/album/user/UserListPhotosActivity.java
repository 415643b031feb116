/*
 * Shows one album's photos in a pull-to-refresh list, grouped into date header rows followed by
 * rows of up to four thumbnails, and lets the album's owner add or delete photos and share the
 * album to WeChat. Refresh and load-more both go through initData, which runs at most one
 * GetPhotos at a time; its exe step folds each page into the row list and into the flat data bean.
 * Uploads are a chain: a picker or camera result fills paths and posts to the handler, and each
 * handler message uploads one file to Qiniu. Each success records the file and posts again, and
 * once every path is done, send posts all records in one PhotosAdd call. A successful add or
 * delete sets changePhotos and reloads the list, while the uploading flag blocks new uploads and
 * the back key.
 */
package com.symerel.activity.album.user;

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
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListUserAlbumPhotosBean;
import com.symerel.android.common.entity.UserAlbumBean;
import com.symerel.android.common.entity.UserAlbumPhotosBean;
import com.symerel.android.common.params.AlbumAddsParam;
import com.symerel.android.common.params.AlbumPhotosParam;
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

public class UserListPhotosActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener, SelectHeadDialog.SelectHeadListener {
	
	private XListView mListView;
	/**
	 * Display rows, each either a date header (isphoto false) or a photo row; the adapter reads
	 * this list by position.
	 */
	private LinkedList<PhotoListEntity> list = new LinkedList<PhotoListEntity>();
	
	private UserAlbumBean userAlbumBean;
	private Adapter mAdapter = new Adapter();
	private GetPhotos getPhotos;
    private ImageLoader loader;
    /**
     * Id of the last photo received, sent as the cursor when the next page is loaded.
     */
    private int lastId;
    /**
     * Filled with the screen metrics in onCreate; its width sizes the thumbnails as one quarter of
     * the screen.
     */
    DisplayMetrics dm = new DisplayMetrics();
    private View local_upload_layout, local_upload;
    private TextView upload_text;
    /**
     * Owner of the album; compared with the logged-in user to show the upload bar and allow
     * long-click delete.
     */
    private int user_id;
    
    public static final int PICK_PICTURE_RESUMABLE = 0;
	
	/**
	 * Local files queued for upload, filled either from the picker's "files" result or with the
	 * single camera output path.
	 */
	private List<String> paths = new ArrayList<String>();
	
	/**
	 * Index into paths of the file now being uploaded; reset to 0 on every OK activity result.
	 */
	private int currentUpload;
	
	private WXShared wxShared;
	/**
	 * Flat list of every photo bean loaded so far, in server order; passed whole to the pager
	 * screen.
	 */
	private ListUserAlbumPhotosBean data = new ListUserAlbumPhotosBean();
	
	/**
	 * Set after a successful add or delete so that leaving the screen reports RESULT_OK.
	 */
	private boolean changePhotos;
	/**
	 * True while a Qiniu upload is in flight; it makes the upload button and the back key do
	 * nothing.
	 */
	private boolean uploading = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		loader = ImageLoader.getInstance(this);
		setContentView(R.layout.listphotos);
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.iv_right).setOnClickListener(this);
		
		TextView titleName = (TextView) findViewById(R.id.titleName);
		
		// 微信sdk
		wxShared = new WXShared(this);
		wxShared.regToWx();
		
		// The intent must carry this extra: its title is read right away, so a missing bean throws
		// a NullPointerException.
		userAlbumBean = (UserAlbumBean) getIntent().getSerializableExtra("USERALBUMBEAN");
		// Defaults to 0 when the extra is absent.
		user_id = getIntent().getIntExtra("USER_ID", 0);
		titleName.setText(userAlbumBean.getTitle());
		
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
		
		mListView.autoRefresh();
		
		// Only the album's owner sees the upload bar; the same check gates the delete dialog in
		// the adapter.
		if(user_id!=Constants.LOGIN_USER.getIntId()){
			local_upload_layout.setVisibility(View.GONE);
		}
		
	}
	
	/**
    *popupWindow分享按钮listener
    */
   private AbsShareCommonPopupListener2 shareCommonPopupListener = new AbsShareCommonPopupListener2() {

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
	
   /**
	 * 显示更多菜单
	 */
	public void showMoreWindow1() {
		
		// Label order matches the listener: first button shares to a friend, second to moments,
		// third (cancel) does nothing.
		String[] value = new String[] { getString(R.string.shared_wx_friend), getString(R.string.shared_wx_moment),getString(R.string.cancel)};
		
		new PopupCommonView2(this,shareCommonPopupListener,value);
	}
	
	/**
    * 分享到微信朋友/朋友圈
    */
	private boolean sharedToWX(boolean ismoment) {
	 GetSharedTask.exeWXShared(wxShared,ismoment, 0, 5, userAlbumBean.getId());
	 
	 return false;
   }
	
	/**
	 * isAddAll false reloads from the start with cmd 0, which makes GetPhotos clear the old rows;
	 * true sends lastId as cursor with cmd 1 to append. Pages hold 20 photos.
	 */
	private void initData(boolean isAddAll){
		
		int cmd = 0;
		AlbumPhotosParam albumParam = new AlbumPhotosParam(Constants.LOGIN_USER.getLogin_token());
		albumParam.setAlbum_id(userAlbumBean.getId());
		albumParam.setPage_size(20);
		if(isAddAll){
			albumParam.setLast_cursor(lastId);
			cmd = 1;
		}
		// A refresh or load-more that arrives while a fetch is still running is dropped;
		// onPostExecute sets getPhotos back to null.
		if(getPhotos == null){
			getPhotos = new GetPhotos(cmd);
			getPhotos.execute(albumParam);
		}
	}

	
	
	/**
	 * Month-day hour:minute stamp shown as the list's last refresh time.
	 */
	private String getTime() {

		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
				.format(new Date());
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
			if(!uploading){
				upload_image();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// While an upload runs, back is ignored entirely, so the chain is not cut off by leaving
		// the screen.
		if(!uploading){
			if(changePhotos){
				setResult(RESULT_OK);
			}
			super.onBackPressed();
		}
	}

	
	
	protected void upload_image() {
		dialog = new SelectHeadDialog(this, this);
		dialog.show();		
	}
	
	private SelectHeadDialog dialog;
	
	private List<JSONObject> uploaed = new ArrayList<JSONObject>();
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK){
			// A new batch starts clean: records from any earlier batch and the old path list are
			// cleared before the picked files are queued.
			if(requestCode == PICK_PICTURE_RESUMABLE){
				uploaed.clear();
				paths.clear();
				paths.addAll(data.getStringArrayListExtra("files"));
				if(!paths.isEmpty()){
					handler.sendEmptyMessage(0);
				}
			}else if(requestCode==1){
				uploaed.clear();
				handler.sendEmptyMessage(0);
			}
			// The message is only handled after this method returns on the main thread, so this
			// reset is in place before uploadToImage reads currentUpload.
			currentUpload = 0;
		}
	}
	
	
	/**
	 * Each message advances the upload chain one step; posting instead of calling directly lets
	 * the Qiniu success callback finish first.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			uploadToImage();
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Builds one record with the stored name, width, height and byte size; a JSON error is only
	 * printed and the record is skipped.
	 */
	public void photosadd(String path, int w, int h, long size){
		try{
			JSONObject p = new JSONObject();
			p.put("path", path);
			p.put("w", w);
			p.put("h", h);
			p.put("size", size);
			uploaed.add(p);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * All records of the batch go to the server in one request as a JSON array string, e.g. three
	 * uploads become an array of three objects.
	 */
	private void send(){
		AlbumAddsParam albumAddsParam = new AlbumAddsParam(Constants.LOGIN_USER.getLogin_token());
		albumAddsParam.setAlbum_id(userAlbumBean.getId());
		try{
			JSONArray array = new JSONArray();
			for(JSONObject j : uploaed){
				array.put(j);
			}
			albumAddsParam.setData(array.toString());
			// The upload text turns back to the button's own label as the entries are posted.
			upload_text.setText(R.string.team_album_upload);
			new PhotosAdd().execute(albumAddsParam);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void uploadToImage(){
		
		// End of the chain: with three paths, indices 0, 1 and 2 are uploaded, and at index 3 the
		// records are posted.
		if(currentUpload==paths.size()){
			send();
			return;
		}
		// The image is scaled to 640 pixels wide and saved to a new file, and that copy is what
		// gets uploaded.
		int width=640;// 压缩到修改尺寸，根据这个尺寸画图
		Bitmap bmp=CommonTool.resizeImage2(paths.get(currentUpload),width);
		String path=CommonTool.saveThePicture(bmp);
		// If saving fails, the chain stops here, and the remaining files and any records gathered
		// so far are not posted.
		if(path==null){
			Toast.makeText(this, R.string.pic_file_error, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Key is the MD5 of the current milliseconds plus a random number from 10000 to 19999, so
		// two uploads in the same millisecond are unlikely to collide.
		String key = MD5Util.getMD5String(""+System.currentTimeMillis()+(new Random().nextInt(10000)+10000)) + ".jpg";
		
		PutExtra extra = new PutExtra();
		extra.params = new HashMap<String, String>();
		uploading = true;
		IO.putFile(this, CommonTool.qiniuUploadToken(), key, Uri.parse(path), extra, new JSONObjectRet() {
			@Override
			public void onProcess(long current, long total) {
				upload_text.setText(String.format("正在上传图片(%s/%s)", currentUpload + 1, paths.size()));
				uploading = true;
			}

			@Override
			public void onSuccess(JSONObject resp) {
				// The response must hold name, w, h and size; if one is missing, the exception is
				// caught before currentUpload advances, and the chain stops.
				uploading = false;
				try {
					Log.d("qin_niu",resp.toString());
					// The hash and name URLs built here are only logged.
					String hash=resp.optString("hash", "");
					String urlPathhb= "http://"+SymeRelConfig.MG_QINIU_SPACE_NAME+".qiniudn.com/"+hash;
					
					Log.d("qin_niu",urlPathhb);
					String urlPath2= "http://"+SymeRelConfig.MG_QINIU_SPACE_NAME+".qiniudn.com/"+resp.getString("name");
					Log.d("qin_niu",urlPath2);	
					photosadd(resp.getString("name"), resp.getInt("w"), resp.getInt("h"), resp.getLong("size"));
					
					// Advance first, so the next message uploads the next path or, after the last
					// one, triggers send.
					currentUpload++;
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(QiniuException ex) {
				uploading = false;
				upload_text.setText(R.string.team_album_upload);
				Toast.makeText(getApplicationContext(), R.string.upload_fail, Toast.LENGTH_SHORT).show();
			}
		});
		
		// Shows the 1-based position, e.g. "(2/5)" when currentUpload is 1 of five paths.
		upload_text.setText(String.format("正在上传图片(%s/%s)", currentUpload+1, paths.size()));
	}

	class GetPhotos extends AsyncTask<AlbumPhotosParam, Void, ListUserAlbumPhotosBean> {
		
		int cmd;
		
		public GetPhotos(int cmd){
			this.cmd = cmd;
		}

		public int getCmd() {
			return cmd;
		}

		public void setCmd(int cmd) {
			this.cmd = cmd;
		}

		@Override
		protected ListUserAlbumPhotosBean doInBackground(AlbumPhotosParam... params) {
			return new UserApi().albumPhotos(params[0]);
		}

		@Override
		protected void onPostExecute(ListUserAlbumPhotosBean result) {
			// Only status 0 touches the lists; a cmd 0 refresh clears both the rows and the flat
			// items before adding the new page.
			if (result.getStatus() == 0) {
				if(!isFinishing()){
					if(cmd==0){
						list.clear();
						data.getItems().clear();
					}
					exe(result);
					mAdapter.notifyDataSetChanged();
				}
			}
			
			// The spinners are stopped whether or not the fetch succeeded.
			if (!isFinishing())
				onLoad();
			
			// Clearing the task lets the next refresh or load-more start.
			getPhotos = null;
		}
		
		/**
		 * A photo starts a new header and photo row when the list is empty, the last row is not a
		 * photo row, or the last row's date differs; otherwise it joins the last row, or opens a
		 * new row under the same header when that row reports full. Example: dates A, A, B give
		 * header A, row [A1, A2], header B, row [B1].
		 */
		private void exe(ListUserAlbumPhotosBean result){
			for(UserAlbumPhotosBean b : result.getItems()){
				String date = CommonTool.getYMDate(""+b.getAdd_time());
				if(list.isEmpty() || list.getLast()==null || !list.getLast().isIsphoto()  || 
						!list.getLast().getDate().equals(date)){
					PhotoListEntity entity = new PhotoListEntity();
					entity.setIsphoto(false);
					entity.setDate(date);
					list.add(entity);
					
					PhotoListEntity p = new PhotoListEntity();
					p.setIsphoto(true);
					p.setDate(date);
					p.getList().add(b);
					list.add(p);
				}else{
					if(list.getLast().isFull()){
						PhotoListEntity p = new PhotoListEntity();
						p.setIsphoto(true);
						p.setDate(date);
						p.getList().add(b);
						list.add(p);
					}else{
						list.getLast().getList().add(b);
					}
				}
				data.getItems().add(b);
			}
			// An empty page leaves the cursor unchanged.
			if(result.getItems().size() > 0){
				lastId = result.getItems().get(result.getItems().size()-1).getId();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			PhotoListEntity entity = (PhotoListEntity) getItem(position);
			if(convertView==null){
				if(entity.isIsphoto()){
					convertView = getLayoutInflater().inflate(R.layout.listphoto_item_photo, parent, false);
				}else{
					convertView = getLayoutInflater().inflate(R.layout.listphoto_item_date, parent, false);
				}
				// The tag records which of the two layouts the view holds, so a recycled view of
				// the other type is inflated anew below.
				convertView.setTag(entity.getType());
			}else{
				String type = (String) convertView.getTag();
				if(!entity.getType().equals(type)){
					if(entity.isIsphoto()){
						convertView = getLayoutInflater().inflate(R.layout.listphoto_item_photo, parent, false);
					}else{
						convertView = getLayoutInflater().inflate(R.layout.listphoto_item_date, parent, false);
					}
					convertView.setTag(entity.getType());
				}
			}
			
			if(entity.isIsphoto()){
				
				// Each thumbnail is requested from Qiniu at w by w, a quarter of the screen width.
				int w = dm.widthPixels/4;
				
				ImageView image1 = (ImageView) convertView.findViewById(R.id.image1);
				ImageView image2 = (ImageView) convertView.findViewById(R.id.image2);
				ImageView image3 = (ImageView) convertView.findViewById(R.id.image3);
				ImageView image4 = (ImageView) convertView.findViewById(R.id.image4);
				
				Log.e("w", ""+w);
				// Slots are filled by index from the row's photos; an empty slot is blanked white
				// and untagged, so clicks on it find no photo.
				if(entity.getList().size()>0){
					loader.DisplayCustomImage(CommonTool.qiniuImageSize(entity.getList().get(0).getUrl(), w, w), 
							image1, R.drawable.item_bg);
					image1.setTag(entity.getList().get(0));
					image1.setOnClickListener(this);
					image1.setOnLongClickListener(this);
				}else{				
					image1.setImageResource(R.color.white);
					image1.setTag(null);
					image1.setOnClickListener(null);
					image1.setOnLongClickListener(null);
				}
				
				if(entity.getList().size()>1){
					loader.DisplayCustomImage(CommonTool.qiniuImageSize(entity.getList().get(1).getUrl(), w, w), 
							image2, R.drawable.item_bg);
					image2.setTag(entity.getList().get(1));
					image2.setOnClickListener(this);
					image2.setOnLongClickListener(this);
				}else{				
					image2.setImageResource(R.color.white);
					image2.setTag(null);
					image2.setOnClickListener(null);
					image2.setOnLongClickListener(null);
				}
				
				if(entity.getList().size()>2){
					loader.DisplayCustomImage(CommonTool.qiniuImageSize(entity.getList().get(2).getUrl(), w, w), 
							image3, R.drawable.item_bg);
					image3.setTag(entity.getList().get(2));
					image3.setOnClickListener(this);
					image3.setOnLongClickListener(this);
				}else{				
					image3.setImageResource(R.color.white);
					image3.setTag(null);
					image3.setOnClickListener(null);
					image3.setOnLongClickListener(null);
				}
				
				if(entity.getList().size()>3){
					loader.DisplayCustomImage(CommonTool.qiniuImageSize(entity.getList().get(3).getUrl(), w, w), 
							image4, R.drawable.item_bg);
					image4.setTag(entity.getList().get(3));
					image4.setOnClickListener(this);
					image4.setOnLongClickListener(this);
				}else{				
					image4.setImageResource(R.color.white);
					image4.setTag(null);
					image4.setOnClickListener(this);
					image4.setOnLongClickListener(null);
				}
				
			}
			else{
				TextView textView = (TextView) convertView.findViewById(R.id.textView1);
				textView.setText(entity.getDate());
			}
			
			return convertView;
		}

		@Override
		public boolean onLongClick(final View v) {
			// Only the owner gets the delete dialog; the long click is consumed either way.
			if(user_id==Constants.LOGIN_USER.getIntId()){
				final CharSequence[] items={"删除","取消"};
				AlertDialog.Builder  builder=new AlertDialog.Builder(UserListPhotosActivity.this);
				builder.setTitle("请选择")
				.setIcon(R.drawable.logo)
				.setCancelable(true)
				.setItems(items, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Item 0 is the delete entry; the photo is removed by its id within its
						// own album.
						if(v.getTag()!=null && which==0){
							UserAlbumPhotosBean p= (UserAlbumPhotosBean) v.getTag();
							AlbumAddsParam albumAddsParam = new AlbumAddsParam(Constants.LOGIN_USER.getLogin_token());
							albumAddsParam.setAlbum_id(p.getAlbum_id());
							albumAddsParam.setPhoto_ids(""+p.getId());
							new Photosdelete().execute(albumAddsParam);
						}
					}
				});
				AlertDialog dlg=builder.create();
				dlg.show();
			}
			return true;
		}

		@Override
		public void onClick(View v) {
			if(v.getTag()!=null){
				UserAlbumPhotosBean userAlbumPhotosBean = (UserAlbumPhotosBean) v.getTag();
				Intent intent = new Intent(getApplicationContext(), UserProImagePagerActivity.class);
				// The viewer receives every loaded photo plus the tapped one, so it can page
				// through the album starting from that photo.
				intent.putExtra("data", data);
				intent.putExtra("select", userAlbumPhotosBean);
				intent.putExtra("userAlbumBean", userAlbumBean);
				startActivity(intent);
			}
		}
		
	}
	
	/**
	 * Ends both the pull-refresh and load-more indicators and stamps the current time.
	 */
	private void onLoad(){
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
	
	class Photosdelete extends AsyncTask<AlbumAddsParam, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(AlbumAddsParam... params) {
			return new UserApi().albumRemoves(params[0]);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// On success the list is reloaded from the first page, and changePhotos makes leaving
			// the screen report RESULT_OK.
			if (result.getStatus() == 0) {
				changePhotos = true;
				if (!isFinishing())
					mListView.autoRefresh();
			} else {
				Toast.makeText(getApplicationContext(), R.string.delFail, Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}
	
	class PhotosAdd extends AsyncTask<AlbumAddsParam, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(AlbumAddsParam... params) {
			return new UserApi().albumAdds(params[0]);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Same as deletion: success marks the album changed and reloads, failure only shows a
			// toast.
			if (result.getStatus() == 0) {
				changePhotos = true;
				if (!isFinishing())
					mListView.autoRefresh();
			} else {
				Toast.makeText(getApplicationContext(), R.string.upload_fail, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onSelectPhoto() {
    	Intent intent = new Intent(this, ImgFileListActivity.class);
    	// The picker allows up to 20 images, and its result arrives with request code
    	// PICK_PICTURE_RESUMABLE.
    	intent.putExtra("max_select", 20);
    	startActivityForResult(intent, PICK_PICTURE_RESUMABLE);
	}

	@Override
	public void onSelectAlbums() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
        	// The capture path is queued before launching the camera, so the request-code-1 result
        	// can upload it; if the file cannot be created, the camera is not started.
        	String path = FileTool.getInstance().createFaceFile(System.currentTimeMillis() + ".jpg").getAbsolutePath();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
			paths.clear();
			paths.add(path);
			startActivityForResult(intent, 1);
		} catch (FileNotFoundException e) {
			Log.e("ListPhotosActivity", "", e);
		}
	}

}
