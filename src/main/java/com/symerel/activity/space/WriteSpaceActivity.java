/*
 * Composes a post from text, up to nine pictures or one recorded voice clip, and uploads the media
 * to Qiniu before handing off to writeToServer. Tapping yes runs doPost, which queues handler
 * message 1 (audio) or 0 (images); uploadToAudio then continues with message 0, and uploadToImage
 * uploads one picture per pass until currentUpload reaches selectImage.size() and send is called.
 * The steps share list (grid entries), selectImage (local paths), upload_ok and qiniuAudio
 * (uploaded descriptors), and the posting and uploading flags. Key format strings and the final
 * server write come from the protected hooks getAudioNameString, getImageNameString and
 * writeToServer.
 */
package com.symerel.activity.space;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.symerel.SymeRelConfig;
import com.symerel.R;
import com.symerel.android.activity.selectimage.ImgFileListActivity;
import com.symerel.android.media.AudioPlayerService;
import com.symerel.android.media.AudioRecordService;
import com.symerel.android.media.HandAudioRecordListener;
import com.symerel.android.util.MD5Util;
import com.symerel.android.util.SHA1Util;
import com.symerel.dialog.SelectHeadDialog;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.FileTool;
import com.symerel.util.UiUtil;
import com.symerel.widget.AudioButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qiniu.auth.JSONObjectRet;
import com.qiniu.io.IO;
import com.qiniu.io.PutExtra;
import com.qiniu.utils.QiniuException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * The activity is itself the listener for grid taps, clicks, the photo dialog, the record button,
 * both toggles, the recorder and the player.
 */
public class WriteSpaceActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener, SelectHeadDialog.SelectHeadListener,
		View.OnFocusChangeListener, AudioButton.AudioListener, CompoundButton.OnCheckedChangeListener,
		AudioRecordService.AudioRecordListener, AudioPlayerService.AudioPlayerListener {

	/**
	 * Request code for the multi-picture picker; the camera result uses the literal code 1.
	 */
	public static final int PICK_PICTURE_RESUMABLE = 0;
	private GridView gridView;
	private PhotosAdapter photos;
	private SelectHeadDialog dialog;
	private Uri selectHeadPath;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Grid entries as loader URIs; the add-photo tile is always the last entry, so new pictures
	 * are inserted at size() - 1.
	 */
	private LinkedList<String> list = new LinkedList<String>();
	DisplayImageOptions options;
	protected List<String> selectImage = new ArrayList<String>();
	/**
	 * One name_w_h_size descriptor per uploaded picture, in upload order.
	 */
	protected List<String> upload_ok = new ArrayList<String>();
	/**
	 * Index in selectImage of the next picture to upload; it only advances on a successful upload.
	 */
	private int currentUpload = 0;
	private View status;
	private TextView status_text;
	protected EditText content;
	private View yes;
	/**
	 * True while a Qiniu transfer is reporting progress; onBackPressed ignores the back key
	 * meanwhile.
	 */
	boolean uploading = false;
	/**
	 * Set by doPost and cleared by send or any failure, so repeated taps on yes start only one
	 * upload chain.
	 */
	private boolean posting = false;
	private ToggleButton voice_switch;
	private TextView voice_in;
	private AudioButton record_btn;
	private ToggleButton input_switch;
	private View center_view;
	private TextView start;
	private TextView end;
	private ProgressBar progressBar;
	private View input;
	private View process;
	/**
	 * True between onPlayStarted and onPlayStoped; used to stop playback when leaving or hiding
	 * the panel.
	 */
	private boolean ispaly;
	private View string_in;
	/**
	 * Local path of the current recording, or null when there is none.
	 */
	protected String audio;
	/**
	 * name_length_size descriptor of the uploaded clip; once set, a retry skips the audio upload.
	 */
	protected String qiniuAudio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.writeshare);
		super.onCreate(savedInstanceState);
		findViewById(R.id.iv_left).setOnClickListener(this);
		// The grid is drawn only after onCreate returns, so the loader init and options below are
		// in place before the first getView.
		ini();
		setDefaultPhoto();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		options = new DisplayImageOptions.Builder()

		.showImageForEmptyUri(R.drawable.add_photos) // resource or drawable
				.showImageOnFail(R.drawable.add_photos) // resource or drawable
				.build();
	}

	protected void setDefaultPhoto() {
		// Seeds the add-photo tile that every later insertion keeps at the end.
		list.add("drawable://" + R.drawable.add_photos);
		gridView = (GridView) findViewById(R.id.gridview);
		photos = new PhotosAdapter();
		gridView.setAdapter(photos);
		gridView.setOnItemClickListener(this);
	}

	private void ini() {
		content = (EditText) findViewById(R.id.content);

		content.setOnFocusChangeListener(this);
		status = findViewById(R.id.status);
		status_text = (TextView) findViewById(R.id.status_text);
		yes = findViewById(R.id.yes);
		yes.setOnClickListener(this);

		voice_in = (TextView) findViewById(R.id.voice_in);
		string_in = findViewById(R.id.string_in);
		voice_in.setOnClickListener(this);
		voice_switch = (ToggleButton) findViewById(R.id.voice_switch);
		voice_switch.setOnCheckedChangeListener(this);

		input = findViewById(R.id.input);
		record_btn = (AudioButton) findViewById(R.id.record_btn);
		DisplayMetrics display = UiUtil.getDisplay(this);

		record_btn.setScreen_height(display.heightPixels);
		record_btn.setScreen_width(display.widthPixels);

		record_btn.setAudioListener(this);

		center_view = findViewById(R.id.center_view);
		input_switch = (ToggleButton) findViewById(R.id.input_switch);
		input_switch.setOnCheckedChangeListener(this);

		process = findViewById(R.id.process);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		start = (TextView) findViewById(R.id.start);
		end = (TextView) findViewById(R.id.end);

	}

	@Override
	public void onBackPressed() {
		if (!uploading) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		if (ispaly) {
			audioPlayerService.stop(audio);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == PICK_PICTURE_RESUMABLE) {
				// Example: list [a, tile] has size 2, so last is 1 and addAll(1, …) gives [a,
				// new…, tile].
				int last = list.size() - 1;

				list.addAll(last,
						CommonTool.addPrefix("file://",
								data.getStringArrayListExtra("files")));
				photos.notifyDataSetChanged();
				// The same paths without the prefix go into the upload queue.
				selectImage.addAll(data.getStringArrayListExtra("files"));
			}
			// Camera result; selectHeadPath was set by onSelectAlbums before the capture started.
			if (requestCode == 1) {
				int last = list.size() - 1;
				list.add(last, selectHeadPath.toString());
				photos.notifyDataSetChanged();
				// The prefix is stripped so selectImage holds plain paths, as with picker results.
				selectImage.add(selectHeadPath.toString()
						.replace("file://", ""));
			}
		}
	}

	private class PhotosAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Caps the grid at nine cells: 8 pictures plus the tile shows 9 cells, while 9
			// pictures plus the tile also shows 9, hiding the tile.
			return list.size() <= 9 ? list.size() : 9;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.add_photo_items, parent, false);
			}
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.image);
			String url = list.get(position);
			imageLoader.displayImage(url, imageView, options);
			return convertView;
		}
	}

	protected void upload_image() {
		dialog = new SelectHeadDialog(this, this);
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the tile position opens the dialog; with the tile hidden by the cap, no visible
		// position equals size() - 1.
		if (position == list.size() - 1) {
			upload_image();
		}
	}	

	/**
	 * Shows or hides the recording panel and syncs input_switch with its listener detached, so
	 * onCheckedChanged is not re-entered; it also resets the tip, bar and button text and stops
	 * any playback.
	 */
	public void show_input(boolean con) {
		if (con) {
			input.setVisibility(View.VISIBLE);
			input_switch.setOnCheckedChangeListener(null);
			input_switch.setChecked(true);
			input_switch.setOnCheckedChangeListener(this);

		} else {
			input_switch.setOnCheckedChangeListener(null);
			input_switch.setChecked(false);
			input_switch.setOnCheckedChangeListener(this);
			input.setVisibility(View.GONE);
			process.setVisibility(View.GONE);
		}
		voice_in.setText(R.string.voice_tip);
		resetProcessBar();
		record_btn.setText(R.string.hold_say);
		if (ispaly) {
			audioPlayerService.stop(audio);
		}
	}

	/**
	 * Shows the recording overlay and starts or stops the animation drawn as the record_icon_ani
	 * background.
	 */
	public void show_center(boolean con) {
		AnimationDrawable rocketAnimation = (AnimationDrawable) findViewById(
				R.id.record_icon_ani).getBackground();
		if (con) {
			center_view.setVisibility(View.VISIBLE);
			rocketAnimation.start();
		} else {
			center_view.setVisibility(View.GONE);
			rocketAnimation.stop();
		}
	}

	/**
	 * What value for the image step; any other value runs the audio step, which doPost sends as 1.
	 */
	private final int HANDLER_IMAGE = 0;
	/**
	 * Every upload step is posted through this handler, so each pass runs as a separate message on
	 * the activity's thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == HANDLER_IMAGE) {
				uploadToImage();
			} else {
				uploadToAudio();
			}
			super.handleMessage(msg);
		}
	};
	private AudioRecordService audioRecordService = new AudioRecordService();
	private AudioPlayerService audioPlayerService = new AudioPlayerService();
	/**
	 * Recordings are written under voice/<user id>/ inside this directory on external storage.
	 */
	private String vioce_cache = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "symerel";
	private HandAudioRecordListener listener = new HandAudioRecordListener(this);

	/**
	 * Audio goes first, then pictures, then the text-only send.
	 */
	private void doPost() {
		if (posting) {
			return;
		}
		posting = true;
		if (audio != null) {
			handler.sendEmptyMessage(1);
		} else if (!selectImage.isEmpty()) {
			handler.sendEmptyMessage(0);
		} else {
			send();
		}
	}

	private void send() {
		// Clearing posting here ends the chain, and yes can start a new one.
		posting = false;
		String contentsString = content.getEditableText().toString().trim();
		// At least one of pictures, non-blank text or an uploaded clip is needed; otherwise only a
		// toast is shown.
		if (selectImage.isEmpty() && contentsString.equals("")
				&& qiniuAudio == null) {
			Toast.makeText(this, R.string.write_sm, Toast.LENGTH_SHORT).show();
		} else {
			writeToServer();
		}
	}

	protected void writeToServer() {

	}

	private void uploadToAudio() {
		// If the clip was already uploaded, it continues with the pictures or sends directly.
		if (qiniuAudio != null) {
			if (!selectImage.isEmpty()) {
				handler.sendEmptyMessage(0);
			} else {
				send();
			}
		} else {
			// The key comes from the hook's format with the user id, the MD5 of the time plus a
			// random number from 10000 to 19999, and the mp3 extension.
			String key = String.format(getAudioNameString(),
					Constants.LOGIN_USER.getIntId(),
					MD5Util.getMD5String(""
							+ System.currentTimeMillis()
							+ (new Random().nextInt(10000) + 10000)), "mp3");
			PutExtra extra = new PutExtra();
			extra.params = new HashMap<String, String>();
			IO.putFile(this,
					CommonTool.qiniuUploadToken(),
					key,
					Uri.parse(audio),
					extra,
					new JSONObjectRet() {
						@Override
						public void onProcess(long current, long total) {
							// Progress callbacks set uploading, which blocks the back key until
							// success or failure.
							uploading = true;
							status.setVisibility(View.VISIBLE);
							status_text.setText("正在上传语音");
						}

						@Override
						public void onSuccess(JSONObject resp) {
							uploading = false;
							try {
								Log.d("qin_niu", resp.toString());
								// Stores name_length_size, then message 0 starts the pictures;
								// with none selected, uploadToImage sees currentUpload 0 == size 0
								// and sends.
								qiniuAudio = String
										.format("%s_%s_%s",
												resp.getString("name"),
												CommonTool
														.getAudioLength(audio),
												resp.getString("size"));
								handler.sendEmptyMessage(0);
							} catch (Exception e) {
								e.printStackTrace();
								// A bad response ends the chain with qiniuAudio still null, so the
								// next tap on yes uploads the clip again.
								posting = false;
							}

						}

						@Override
						public void onFailure(QiniuException ex) {
							uploading = false;
							// Failure resets both flags so back and yes work again.
							posting = false;
							Toast.makeText(getApplicationContext(),
									R.string.upload_fail, Toast.LENGTH_SHORT)
									.show();
							status.setVisibility(View.GONE);
						}
					});
			status_text.setText("正在上传语音");
		}

	}

	protected String getAudioNameString() {
		return null;
	}

	private void uploadToImage() {
		// All pictures are done when the index reaches the list size; after a failure, a retry
		// resumes at the same index.
		if (currentUpload == selectImage.size()) {
			send();
		} else {
			// The picture is resized with CommonTool.resizeImage2 at 640 and saved to a new file,
			// and that saved path is uploaded instead of the original.
			Bitmap resizeImage2 = CommonTool.resizeImage2(
					selectImage.get(currentUpload), 640);
			final String saveThePicture = CommonTool
					.saveThePicture(resizeImage2);
			// If the resized copy could not be saved, the chain stops here and posting is cleared.
			if (saveThePicture == null) {
				Toast.makeText(this, R.string.pic_file_error, Toast.LENGTH_SHORT)
						.show();
				posting = false;
			} else {

				String key = String.format(
						getImageNameString(),
						Constants.LOGIN_USER.getIntId(),
						MD5Util.getMD5String(""
								+ System.currentTimeMillis()
								+ (new Random().nextInt(10000) + 10000)), "jpg");
				PutExtra extra = new PutExtra();
				extra.params = new HashMap<String, String>();
				IO.putFile(this, CommonTool.qiniuUploadToken(), key,
						Uri.parse(saveThePicture), extra, new JSONObjectRet() {
							@Override
							public void onProcess(long current, long total) {
								uploading = true;
								status.setVisibility(View.VISIBLE);
								status_text.setText(String.format("正在上传图片(%s/%s)",
										currentUpload + 1, selectImage.size()));
							}

							@Override
							public void onSuccess(JSONObject resp) {
								uploading = false;
								try {
									Log.d("qin_niu", resp.toString());
									// The two URLs built below are only logged; neither is stored.
									String hash = resp.optString("hash", "");
									String url = "http://"
											+ SymeRelConfig.MG_QINIU_SPACE_NAME
											+ ".qiniudn.com/" + hash;
									Log.d("qin_niu", url);
									url = "http://"
											+ SymeRelConfig.MG_QINIU_SPACE_NAME
											+ ".qiniudn.com/"
											+ resp.getString("name");
									Log.d("qin_niu", url);

									// Records name, width, height and size joined by underscores,
									// as read from the upload response.
									upload_ok.add(String.format("%s_%s_%s_%s",
											resp.getString("name"),
											resp.getString("w"),
											resp.getString("h"),
											resp.getString("size")));

									// The index advances before re-posting, so the next pass
									// uploads the following picture or calls send.
									currentUpload++;
									handler.sendEmptyMessage(0);
								} catch (Exception e) {
									e.printStackTrace();
									posting = false;
								}

							}

							@Override
							public void onFailure(QiniuException ex) {
								uploading = false;
								posting = false;
								Toast.makeText(getApplicationContext(),
										R.string.upload_fail, Toast.LENGTH_SHORT)
										.show();
								status.setVisibility(View.GONE);
							}
						});

				// Shown straight away and refreshed by onProcess; with three pictures, the first
				// pass reads (1/3).
				status_text.setText(String.format("正在上传图片(%s/%s)",
						currentUpload + 1, selectImage.size()));
			}

		}

	}

	protected String getImageNameString() {
		return null;
	}

	/**
	 * Puts the separator between elements but not after the last; ["a","b"] with "," gives "a,b",
	 * and an empty list gives "".
	 */
	public String join(String join, List<String> strings) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < strings.size(); i++) {
			if (i == strings.size() - 1) {
				sb.append(strings.get(i));
			} else {
				sb.append(strings.get(i)).append(join);
			}
		}
		return new String(sb);
	}

	public void hideSoftInput() {
		final Activity activity = this;

		// The keyboard is hidden from the window of the currently focused view.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(activity
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});

	}

	@Override
	public void onPlayCompletion(String filename) {
		// Completion and error are both handled as a plain stop.
		onPlayStoped(filename);
	}

	@Override
	public void onPalyError(String filename, int error_code) {
		onPlayStoped(filename);
	}

	@Override
	public void onPlayPrepare(String filename) {

	}

	@Override
	public void onPlayProcess(int current, int total) {

	}

	@Override
	public void onPlayStarted(String filename) {
		// Swaps voice_in's background to the play_voice animation and starts it.
		ispaly = true;
		voice_in.setBackgroundResource(R.anim.play_voice);
		AnimationDrawable rocketAnimation = (AnimationDrawable) voice_in
				.getBackground();
		rocketAnimation.start();
	}

	@Override
	public void onPlayStoped(String filename) {
		ispaly = false;
		// The background may already be the static drawable, so it is only stopped when it is an
		// animation.
		if (voice_in.getBackground() instanceof AnimationDrawable) {
			AnimationDrawable rocketAnimation = (AnimationDrawable) voice_in
					.getBackground();
			rocketAnimation.stop();
		}
		voice_in.setBackgroundResource(R.drawable.play_voice1);
	}

	@Override
	public void onRecordCancel(String filename) {
		// A cancelled recording drops the clip path and unlocks the input toggle.
		audio = null;
		resetProcessBar();
		voice_in.setText(R.string.voice_tip);
		input_switch.setEnabled(true);
	}

	@Override
	public void onRecordError(int error_code) {
	}

	@Override
	public void onRecordStarted(String filename) {
		// The input toggle is locked while recording, so the panel cannot be hidden mid-record.
		input_switch.setEnabled(false);
		process.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRecordStoped(String filename) {
		resetProcessBar();
		// The length of the finished clip is shown as that value followed by "s".
		long audioLength = CommonTool.getAudioLength(audio);
		voice_in.setText(String.format("%ss", audioLength));
		input_switch.setEnabled(true);
	}

	@Override
	public void onRecordProcess(int current, int total) {
		updateProcessBar(current, total);
	}

	private void updateProcessBar(int current, int total) {
		Log.d("UserWriteShareActivity",
				String.format("current:%s total:%s", current, total));
		process.setVisibility(View.VISIBLE);
		// Milliseconds become whole seconds by integer division: 12345 is shown as "12".
		start.setText("" + current / 1000);
		end.setText("" + (total / 1000));
		progressBar.setMax(total);
		progressBar.setProgress(current);
	}

	private void resetProcessBar() {
		process.setVisibility(View.GONE);
		// Reset labels read 0 to 60, matching the 60 * 1000 limit passed to startAudio.
		progressBar.setMax(1000);
		progressBar.setProgress(0);
		start.setText("0");
		end.setText("60");
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Turning voice_switch on opens the recording panel, hides the keyboard and clears any
			// typed text.
			switch (buttonView.getId()) {
			case R.id.voice_switch:
				hideSoftInput();
				show_input(true);
				content.setText("");
				voice_in.setVisibility(View.VISIBLE);
				string_in.setVisibility(View.GONE);
				break;
			}
		} else {
			switch (buttonView.getId()) {
			// Turning input_switch off hides the panel, drops the clip and turns voice_switch off
			// with its listener detached, so its own off branch does not run again.
			case R.id.input_switch: {
				show_input(false);
				voice_in.setVisibility(View.GONE);
				string_in.setVisibility(View.VISIBLE);
				content.requestFocus();
				// 设置voice键为关
				voice_switch.setOnCheckedChangeListener(null);
				voice_switch.setChecked(false);
				voice_switch.setOnCheckedChangeListener(this);
				audio = null;
				break;
			}
			// Turning voice_switch off returns to text input and discards the recorded clip.
			case R.id.voice_switch: {
				show_input(false);
				voice_in.setVisibility(View.GONE);
				string_in.setVisibility(View.VISIBLE);
				content.requestFocus();
				audio = null;
				break;
			}
			}

		}
	}

	@Override
	public void onStarted() {
		Log.e("===================", "onStarted");
		show_center(true);
		record_btn.setText(R.string.release_say);

		// Each press gets a fresh path named by the SHA-1 of the time plus a random number from
		// 10000 to 19999.
		audio = String
				.format("%s/voice/%s/%s.%s",
						vioce_cache,
						Constants.LOGIN_USER.getIntId(),
						SHA1Util.SHA1("" + System.currentTimeMillis()
								+ (new Random().nextInt(10000) + 10000)), "mp3");
		audioRecordService.setListener(listener);
		// Recording is capped at 60 * 1000, the same limit resetProcessBar labels as 60.
		audioRecordService.startAudio(audio, 60 * 1000);
	}

	@Override
	public void onStoped() {
		Log.e("===================", "onStoped");
		show_center(false);
		record_btn.setText(R.string.hold_say);
		// The path is kept, so onRecordStoped can read the clip's length and doPost can upload it.
		audioRecordService.stopAudio(audio);
	}

	@Override
	public void onCanceled() {
		Log.e("===================", "onCanceled");
		show_center(false);
		record_btn.setText(R.string.hold_say);
		audioRecordService.cancelAudio(audio);

		// Clearing the path means doPost will not try to upload a cancelled clip.
		audio = null;
	}

	@Override
	public void onChanging(boolean ispos) {
		// The button text follows the value of ispos: release_say when true, up_say when false.
		if (ispos) {
			record_btn.setText(R.string.release_say);
		} else {
			record_btn.setText(R.string.up_say);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	@Override
	public void onSelectPhoto() {
		Intent intent = new Intent(this, ImgFileListActivity.class);
		// Limits the picker to the remaining slots: with 4 already chosen it allows 5 more.
		intent.putExtra("max_select", 9 - selectImage.size());
		startActivityForResult(intent, PICK_PICTURE_RESUMABLE);
	}

	@Override
	public void onSelectAlbums() {
		String path;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			// The camera writes to a new timestamped file, and its URI is kept for the code-1
			// result.
			path = FileTool.getInstance().createFaceFile(
					System.currentTimeMillis() + ".jpg").getAbsolutePath();
			selectHeadPath = Uri.fromFile(new File(path));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, selectHeadPath);
			startActivityForResult(intent, 1);
		} catch (FileNotFoundException e) {

			// If the file cannot be created, the camera is not launched and only a log entry is
			// written.
			Log.e("WriteShareActivity", "", e);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.yes:
			doPost();
			break;
		case R.id.voice_in:
			// A tap plays the recorded clip or stops it if it is playing; with no clip, nothing
			// happens.
			if (audio != null) {
				audioPlayerService.setAudioPlayerListener(this);
				if (ispaly) {
					audioPlayerService.stop(audio);
				} else {
					audioPlayerService.play(audio);
				}
			}

			break;
		}

	}
}
