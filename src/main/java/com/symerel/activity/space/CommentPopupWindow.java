/*
 * Shows a bottom popup for writing a comment on a post or a reply to a comment, where a toggle
 * switches between typing and hold-to-record voice. show() calls init() to inflate and wire the
 * views, then opens the popup and the keyboard. The send button, or a finished voice upload, goes
 * through onClick, which hides the keyboard, dismisses the popup and hands the beans, text and
 * audio to the listener. AudioButton callbacks (onStarted, onStoped, onCanceled) drive
 * AudioRecordService, whose onRecord* callbacks update the animation and progress bar. After a
 * stop the file is uploaded to Qiniu, and success sends the comment automatically. The audio field
 * is state shared across all of these steps.
 */
package com.symerel.activity.space;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.symerel.R;
import com.symerel.android.common.entity.CommentsBean;
import com.symerel.android.common.entity.SpaceBean;
import com.symerel.android.media.AudioRecordService;
import com.symerel.android.media.HandAudioRecordListener;
import com.symerel.android.util.Log;
import com.symerel.android.util.MD5Util;
import com.symerel.android.util.SHA1Util;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.UiUtil;
import com.symerel.widget.AudioButton;
import com.qiniu.auth.JSONObjectRet;
import com.qiniu.io.IO;
import com.qiniu.io.PutExtra;
import com.qiniu.utils.QiniuException;

import java.io.File;
import java.util.HashMap;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CommentPopupWindow implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,AudioButton.AudioListener,AudioRecordService.AudioRecordListener{
	/**
	 * Set on audioRecordService in onStarted; it is built around this window.
	 */
	private HandAudioRecordListener audioRecordListener = new HandAudioRecordListener(this);
	//默认音频缓存目录 /sdcard/symerel
	private String vioce_cache = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"symerel";
	/**
	 * Null until a recording starts, then the local file path. After a successful upload it
	 * becomes a "name_length_size" string. It is set back to null after a cancel or a failed
	 * upload, and is passed to commentSend as it stands.
	 */
	private String audio;
	private EditText editText;
	private View root;
	private ToggleButton input_switch;
	private AudioButton record_btn;
	private ProgressBar progressBar;
	private Button sendBtn;
	private Activity mContext;
	private CommentPopupWindow.CommentPopupListener mListener;
	/**
	 * The four-argument constructor never sets spaceBean or commentsBean, so they reach
	 * commentSend as null.
	 */
	private SpaceBean spaceBean;
	private CommentsBean commentsBean;
	private PopupWindow tmpPopupWindow;
	private String audioFormat;
	private String initString;
	private AudioRecordService audioRecordService;
	private boolean uploading;
	private View center_view;//语音动画提示显示
	private View record_icon_ani;//语音图像动画
	
	private View process;
	private TextView start;
	private TextView end;
	
	
	/**
	 * Only stores its arguments. No view exists until show() runs init().
	 */
	public CommentPopupWindow(Activity context,CommentPopupWindow.CommentPopupListener listener,SpaceBean spaceBean,CommentsBean commentsBean,String audioFormat,String initString){
		mListener = listener;
		this.audioFormat = audioFormat;
		mContext = context;
		this.initString = initString;
		this.spaceBean = spaceBean;
		this.commentsBean = commentsBean;
		audioRecordService = new AudioRecordService();
	}
	public CommentPopupWindow(Activity context,CommentPopupWindow.CommentPopupListener listener,String audioFormat,String initString){
		mListener = listener;
		this.audioFormat = audioFormat;
		mContext = context;
		this.initString = initString;
		audioRecordService = new AudioRecordService();
	}
	/**
	 * Must be called before any method that touches a view field, since init() creates every one
	 * of them.
	 */
	public void show(){
	 	init();
		// The focusable flag lets the EditText inside the popup receive keyboard input.
		tmpPopupWindow = new PopupWindow(root, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		tmpPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置背景图片，不能在布局中设置，要通过代码来设置  
		tmpPopupWindow.setOutsideTouchable(true);
		tmpPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 输入法弹出时调整窗口大小
		tmpPopupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
		editText.setFocusable(true);
		editText.requestFocus();
		// The hint is set only when initString is non-null; otherwise the layout's own hint stays.
		if (initString != null) {
			editText.setHint(initString);
		}
		//切换输入法显示
		InputMethodManager imm = (InputMethodManager) (editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
		// Toggling shows the keyboard as the popup opens, because it is hidden at that point.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		// The send listener is attached only here, after init(); a click runs onClick, which
		// sends.
		sendBtn.setOnClickListener(CommentPopupWindow.this);
	}
	/**
	 * Returns trimmed text, whereas onClick sends the untrimmed text.
	 */
	public String getContent() {
		String mContent = editText.getText().toString().trim();
		return mContent;
	}
	
	/**
	 * Inflates with a null parent because the PopupWindow in show() supplies the size.
	 */
	@SuppressLint("InflateParams")
	private void init(){
		root = LayoutInflater.from(mContext).inflate(R.layout.share_comment_write,null);
		editText = (EditText)root.findViewById(R.id.share_comment_write_edit);
		record_btn = (AudioButton) root.findViewById(R.id.record_btn);
		record_btn.setScreen_width(UiUtil.getDisplayWidth(mContext));
		record_btn.setScreen_height(UiUtil.getDisplayHeight(mContext));
		record_btn.setAudioListener(this);
		input_switch = (ToggleButton) root.findViewById(R.id.input_switch);
		input_switch.setOnCheckedChangeListener(this);
		editText.setOnClickListener(this);
		sendBtn = (Button)root.findViewById(R.id.share_comment_send_btn);
		
		center_view = root.findViewById(R.id.center_view);
		record_icon_ani = root.findViewById(R.id.record_icon_ani);
		
		process = root.findViewById(R.id.process);
		start = (TextView) root.findViewById(R.id.start);
		end = (TextView) root.findViewById(R.id.end);
		progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
		
		// A tap on the root area outside its children dismisses the popup without sending.
		root.setOnClickListener(new View.OnClickListener() {
				@Override
			public void onClick(View v) {
				tmpPopupWindow.dismiss();
			}
		});
		
	} 
	/**
	 * Posting to the UI thread lets any thread call this.
	 */
	public void hideSoftInput(){
		final Activity act = mContext;
		mContext.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager)act.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
	}
	/**
	 * 删除表情 
	 */
	protected void deleteLastString() {
		Editable editable = editText.getEditableText();//获取EditText的文字
		if(editable != null){
				int position = editText.getSelectionStart();
			// A cursor at 0, or -1 when there is no selection, deletes nothing.
			if (position >= 1) {
				// Example: the text "hi[@012]" with the cursor at 8 gives substring(2,8) =
				// "[@012]". That matches, so all six characters go. Otherwise only one character
				// is deleted.
				if(position >=6){
			   String text=editable.toString();
			   String str=text.substring(position-6, position);
			   String reg="\\[@([0-9]{3})]";
			   Pattern pattern = Pattern.compile(reg);
				Matcher matcher = pattern.matcher(str);
				if(matcher.find()){
					editable.delete(position-6, position);
					return ;
				}
			}
				editable.delete(position-1, position);
			  
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == editText) {
			return;
		}
		hideSoftInput();
		tmpPopupWindow.dismiss();
		mListener.commentSend(spaceBean,commentsBean ,editText.getText().toString(),audio);
	}
	
	/**
	 * Integer division turns milliseconds into whole seconds, e.g. current 12500 and total 60000
	 * show "12" and "60".
	 */
	private void updateProcessBar(int current,int total) {
		process.setVisibility(View.VISIBLE);
		start.setText(""+current/1000);
		end.setText(""+total/1000);
		progressBar.setMax(total);
		progressBar.setProgress(current);
	}

	/**
	 * The labels 0 and 60 match the 60000 ms limit passed to startAudio.
	 */
	private void resetProcessBar() {
		process.setVisibility(View.GONE);
		progressBar.setMax(1000);
		progressBar.setProgress(0);
		start.setText("0");
		end.setText("60");
	}
	public void show_center(boolean con){
		// record_icon_ani's background must be an AnimationDrawable, or this cast throws.
		AnimationDrawable rocketAnimation = (AnimationDrawable)root.findViewById(R.id.record_icon_ani).getBackground();
		if(con){
			center_view.setVisibility(View.VISIBLE);
			rocketAnimation.start();
		}else{
			center_view.setVisibility(View.GONE);
			rocketAnimation.stop();
		}
	}
	
	
	public interface CommentPopupListener{
		/**
		 * content is the raw EditText text. audio is the upload string, or null for a text-only
		 * comment.
		 */
		public void commentSend(SpaceBean spaceBean,CommentsBean commentsBean ,String content,String audio);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Turning the toggle off only hides the record button; the keyboard is not reopened.
		if(isChecked){
			record_btn.setVisibility(View.VISIBLE);
			hideSoftInput();
		}else{
			record_btn.setVisibility(View.GONE);
		}
	}
	@Override
	public void onStarted() {
		// Disabled while recording so the input mode can't switch mid-recording.
		input_switch.setEnabled(false);
		// The file name is the SHA1 of the current millis plus a random number from 10000 to
		// 19999, with an mp3 extension.
		audio = String.format("%s/voice/%s/%s.%s", vioce_cache,Constants.LOGIN_USER.getIntId(),SHA1Util.SHA1("" + System.currentTimeMillis() + (new Random().nextInt(10000) + 10000)),"mp3");
		audioRecordService.setListener(audioRecordListener);
		audioRecordService.startAudio(audio, 60000);
	}
	@Override
	public void onStoped() {
		input_switch.setEnabled(true);
		record_btn.setText(R.string.hold_say);
		AnimationDrawable background = (AnimationDrawable)record_icon_ani.getBackground();
		background.stop();
		// stopAudio runs before uploadAudio, which reads the file at audio.
		audioRecordService.stopAudio(audio);
		uploadAudio();
	}
	
	@Override
	public void onCanceled() {
		input_switch.setEnabled(true);
		record_btn.setText(R.string.hold_say);
		// Nothing is uploaded. audio is cleared when the service calls onRecordCancel.
		audioRecordService.cancelAudio(audio);
	}
	@Override
	public void onChanging(boolean ispos) {
		if (ispos) {
			record_btn.setText(R.string.release_say);
		}else{
			record_btn.setText(R.string.up_say);
		}
	}
	@Override
	public void onRecordCancel(String path) {
		// Reuses the stop handling to hide the animation and reset the bar. Clearing audio
		// afterwards keeps the cancelled file out of a later send.
		onRecordStoped(path);
		audio = null;
	}
	@Override
	public void onRecordError(int ecode) {
	}
	@Override
	public void onRecordStarted(String path) {
		show_center(true);
		record_btn.setText(R.string.release_say);
	}
	@Override
	public void onRecordStoped(String path) {
		show_center(false);
		resetProcessBar();
	}
	@Override
	public void onRecordProcess(int current, int total) {
		updateProcessBar(current, total);
	}
	
	/**
	 * Uploads under the key audio/user/<user id>/<MD5 of time+random>.mp3. On success the comment
	 * is sent at once; on failure nothing is sent and audio is cleared.
	 */
	private void uploadAudio(){
		// 七牛上传语音
		String key = String.format("audio/user/%s/%s.%s", Constants.LOGIN_USER.getIntId(),MD5Util.getMD5String( "" + System.currentTimeMillis() + (new Random().nextInt(10000) + 10000)),"mp3");
		// The MD5 key name is computed separately from the local SHA1 file name, so the two
		// differ.
		PutExtra extra = new PutExtra();
		extra.params = new HashMap<String, String>();
		// Runs asynchronously with a freshly fetched token. The toast below appears as soon as the
		// upload starts, before any callback fires.
		IO.putFile(mContext, CommonTool.qiniuUploadToken(), key, Uri.parse(audio), extra, new JSONObjectRet() {

			@Override
			public void onProcess(long current, long total) {
				uploading = true;
			}
			
			@Override
			public void onSuccess(JSONObject resp) {
				uploading = false;
				Toast.makeText(mContext, "上传语音成功", Toast.LENGTH_SHORT).show();
				try {
					Log.d("qin_niu", resp.toString());
					// getAudioLength reads the local path before the assignment replaces it. If
					// getString throws, audio keeps the local path and the comment is still sent.
					audio = String.format("%s_%s_%s", resp.getString("name"),CommonTool.getAudioLength(audio),resp.getString("size"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A null view passes the EditText check in onClick, so this dismisses the popup
				// and sends the comment.
				CommentPopupWindow.this.onClick(null);
			}

			@Override
			public void onFailure(QiniuException ex) {
				uploading = false;
				// Cleared so that a later manual send carries no audio.
				audio = null;
				Toast.makeText(mContext, "上传语音失败", Toast.LENGTH_SHORT).show();
			}
		});
		Toast.makeText(mContext, "正在上传语音", Toast.LENGTH_SHORT).show();
	}
}
