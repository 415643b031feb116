/*
 * Base screen for pull-to-refresh lists of posts: subclasses supply the SpaceAdapter, and the
 * activity itself listens for list, adapter and comment-popup events. Refresh and load-more start
 * a SpaceGetDataTask, only one at a time, and taskFinish resets the list state and frees that
 * slot. Deleting posts or comments, liking, commenting and reposting each run their own task, and
 * these tasks call back through AdapterOperating to update the adapter. When the adapter reports
 * playback of the affected item's audio, its onDestroy is called first.
 */
package com.symerel.activity.space;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.activity.ball.addressSort.GolfUserInfoActivity;
import com.symerel.activity.common.ImagePagerActivity;
import com.symerel.activity.setting.MyInfoAcitivity;
import com.symerel.activity.space.user.UserSpaceActivity;
import com.symerel.android.common.entity.CommentsBean;
import com.symerel.android.common.entity.PhotoBean;
import com.symerel.android.common.entity.SpaceBean;
import com.symerel.http.provider.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public abstract class BaseSpaceActivity extends Activity implements XListView.IXListViewListener, SpaceListViewReLoad, View.OnClickListener,SpaceGetDataTask.TaskOperat, SpaceOperating, AdapterOperating, CommentPopupWindow.CommentPopupListener{

	protected XListView mListView;

	protected View iv_left;
	protected View iv_right;
	private TextView titleName;
	protected SpaceAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before init runs, because init looks up the list, buttons and title by
		// id.
		setContentView(R.layout.space_main);
		super.onCreate(savedInstanceState);
		init();
	}
	
	@Override
	protected void onPause() {
		// The adapter's onDestroy runs on pause as well as on destroy, so it fires whenever the
		// screen leaves the foreground.
		if(mAdapter!=null){
			  mAdapter.onDestroy();
		  }
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		  if(mAdapter!=null){
			  mAdapter.onDestroy();
		  }
		super.onDestroy();
	}
	
	protected void setLvClick(){
		
	}
	
	/**
	 * Valid only after init, which assigns titleName.
	 */
	protected void setTitleName(String title){
		titleName.setText(title);;
	}
	
	protected void setTitleName(int title){
		titleName.setText(title);;
	}

	protected void init() {
		iv_left = findViewById(R.id.iv_left);
		iv_left.setOnClickListener(this);
		iv_right = findViewById(R.id.iv_right);
		iv_right.setOnClickListener(this);
		titleName=(TextView) findViewById(R.id.titleName);
		mListView = (XListView) findViewById(R.id.mList);
		// Turns on pull-down refresh, pull-up paging and automatic paging; the events arrive in
		// onRefresh and onLoadMore here.
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		
		// Subclasses build the adapter here; it is kept in mAdapter and attached to the list.
		mAdapter=getAdapter();
		
		
		
		mListView.setAdapter(mAdapter);
	}
	
	protected abstract SpaceAdapter getAdapter();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with request code R.drawable.add and RESULT_OK reloads the list by triggering a
		// pull-to-refresh.
		if(resultCode == Activity.RESULT_OK && requestCode == R.drawable.add){
			mListView.autoRefresh();
		}
	}
	
	private String getTime() {
		// Label text for the last refresh time, in month-day hour:minute form.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date());
	}

	@Override
	public void listReload() {
		mListView.autoRefresh();
	}

	@Override
	public void listViewDataChange() {
		getAdapter().notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		// dataTask works as a single-flight guard: while a fetch runs, further refresh or
		// load-more requests are dropped until taskFinish clears it. Refresh passes 0 as the mode.
		if(dataTask == null){
			dataTask = new SpaceGetDataTask(this, 0, mAdapter, mListView);
			dataTask.execute();
		}
	}

	@Override
	public void onLoadMore() {
		if(dataTask == null){
			// Same guard as onRefresh, passing 1 as the mode.
			dataTask = new SpaceGetDataTask(this, 1, mAdapter, mListView);
			dataTask.execute();
		}
	}
	protected void onLoad() {
		// Stops both spinners, since one method serves refresh and load-more, and stamps the new
		// refresh time.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}
	
	/**
	 * 检查任务所关联的视图是否正在结束
	 * */
	@Override
	public boolean viewFinishing() {
		return isFinishing();
	}

	@Override
	public void taskFinish() {
		// Clearing dataTask here is what lets the next refresh or load-more start.
		onLoad();
		dataTask = null;
	}
	
	protected void onBack(){
		finish();
	}
	
	protected void onAddRecord(){
		
	}
	private SpaceGetDataTask dataTask;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:{
			onBack();
			break;
		}
		case R.id.iv_right:{
			onAddRecord();
			break;
		}
		default:
			break;
		}
	}
	
	
	
	@Override
	public void spaceDel(final SpaceBean spaceBean) {
		// Only posts with a positive id are offered for deletion. The positive button is labelled
		// cancel and does nothing; the negative one, labelled enter, deletes.
		if(spaceBean!=null && spaceBean.getId()>0){
			AlertDialog alertDialog=new AlertDialog.Builder(this)
               .setIconAttribute(android.R.attr.alertDialogIcon)
               .setTitle(R.string.deleteDialog)
               .setMessage(R.string.deleteDialog)
               .setPositiveButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int whichButton) {
	                   }
                    })
                .setNegativeButton(R.string.enter,
                		new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int whichButton) {
	                	   deletePost(spaceBean);
                    }})
                .create();
			alertDialog.show();
		}
	}
	
	protected void deletePost(SpaceBean space){
		// If the post's trimmed audio URL is the one the adapter is playing, the adapter's
		// onDestroy is called before the delete task runs.
		if(space.getAudio_url()!=null && 
				space.getAudio_url().trim().equals(getAdapter().getPlayUrl())&&getAdapter().isIspaly()){
			getAdapter().onDestroy();
		}
		new SpaceDeleteTask(this, this, space.getId(), 0).execute();
	}
	
	protected void commentDelete(SpaceBean spaceBean,CommentsBean commentsBean){
		if(commentsBean.getAudio_url()!=null && 
				commentsBean.getAudio_url().trim().equals(getAdapter().getPlayUrl())&&getAdapter().isIspaly()){
			getAdapter().onDestroy();
		}
		new CommentDeleteTask(this,spaceBean,commentsBean,this).execute();
	}

	@Override
	public void likeOrUnLik(SpaceBean spaceBean) {
		new SpaceLikeTask(this, spaceBean, this).execute();
	}

	@Override
	public void clickPhotos(SpacePhotosItem item) {
		// Builds the URL list in photo order and opens the pager at the tapped index. Download is
		// allowed only when the photos belong to the logged-in user.
		if(item != null && item.getPhotos() != null){
			ArrayList<String> urls = new ArrayList<String>();
			for(PhotoBean photo : item.getPhotos()){
				urls.add(photo.getUrl());
			}
			Intent intent = new Intent(this, ImagePagerActivity.class);
			intent.putExtra("data", urls);
			intent.putExtra("select", item.getIndex());
			intent.putExtra("download", item.getUser_id() == com.symerel.http.provider.Constants.LOGIN_USER.getIntId()?true:false);
			startActivity(intent);
		}
	}
	
	@Override
	public void clickUserAlbum() {
		
	}
	
	@Override
	public void clickItem(SpaceBean spaceBean) {
		
	}
	
	@Override
	public void addComment(SpaceBean spaceBean) {
		// A playing adapter is halted through onDestroy before the comment popup opens.
		if(getAdapter().isIspaly()){
			getAdapter().onDestroy();
		}
		new CommentPopupWindow(this, this, spaceBean,null,getAudioNameString(), getString(R.string.write_sm)).show();
	}

	@Override
	public void addComment(SpaceBean spaceBean, CommentsBean comment) {
		if(getAdapter().isIspaly()){
			getAdapter().onDestroy();
		}
		// Reply variant: the popup gets the target comment and a hint of 回复 followed by the
		// commenter's name.
		new CommentPopupWindow(this, this, spaceBean,comment,getAudioNameString(), "回复" + comment.getC_name()).show();
	}
	
	@Override
	public void commentSend(SpaceBean spaceBean, CommentsBean comment,
			String comment_content, String audio_url) {
		// A null comment means a top-level comment and sends 0 as the reply target; otherwise the
		// c_id of the replied comment is sent.
		new SpacePostCommentTask(geContext(), this, spaceBean, comment == null ? 0 : comment.getC_id())
				.execute(comment_content, audio_url);
	}
	
	@Override
	public void rePost(SpaceBean spaceBean) {
		// The running repost task stays in rePost until addRePost clears it.
		rePost=new SpaceRePostTask(spaceBean,getTeamId(), geContext(), this);
		rePost.execute();
	}
	
	@Override
	public void clickHead(SpaceBean spacebean) {
		// Tapping your own avatar does nothing; other users' avatars open their space page.
		if(com.symerel.http.provider.Constants.LOGIN_USER.getIntId() != spacebean.getUser_id()){
			Intent intent = new Intent(geContext(), UserSpaceActivity.class);
			intent.putExtra("user_id", Integer.valueOf(spacebean.getUser_id()));
			geContext().startActivity(intent);
		}
	}
	
	public Context geContext() {
		return BaseSpaceActivity.this;
	}
	
	public int getTeamId(){
		return 0;
	}
	
	
	@Override
	public void clickName(SpaceBean spaceBean) {
		// Your own name opens MyInfoAcitivity; other names open the user info page, keyed by
		// USER_ID.
		if(com.symerel.http.provider.Constants.LOGIN_USER.getIntId() == spaceBean.getUser_id()){
			final Intent intent=new Intent(geContext(), MyInfoAcitivity.class);
			geContext().startActivity(intent);
		}else{
			if(spaceBean!=null){
				final Intent intent = new Intent(geContext(), GolfUserInfoActivity.class);
				intent.putExtra(GolfUserInfoActivity.USER_ID, spaceBean.getUser_id());
				geContext().startActivity(intent);
			}
		}
	}
	
	protected String getAudioNameString(){
		// Formatting with %s for every argument yields the template audio/user/%s/%s.%s itself, so
		// three placeholders are left in the string passed to CommentPopupWindow.
		return String.format("audio/user/%s/%s.%s", "%s","%s","%s");
	}
	private SpaceRePostTask rePost;
	@Override
	public void longClickComment(final SpaceBean spaceBean,final CommentsBean commentsBean) {
		// Only the comment's author can delete it, and only on a post with a positive id; as in
		// spaceDel, the enter button confirms.
		if(commentsBean.getC_uid() == com.symerel.http.provider.Constants.LOGIN_USER.getIntId() && 
				spaceBean!=null && spaceBean.getId()>0){
			AlertDialog alertDialog=new AlertDialog.Builder(this)
	               .setIconAttribute(android.R.attr.alertDialogIcon)
	               .setTitle(R.string.deleteDialog)
	               .setMessage(R.string.deleteDialog)
	               .setPositiveButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
		                   public void onClick(DialogInterface dialog, int whichButton) {
		                   }
	                    })
	                .setNegativeButton(R.string.enter,
	                		new DialogInterface.OnClickListener() {
		                   public void onClick(DialogInterface dialog, int whichButton) {
		                	   commentDelete(spaceBean, commentsBean);
	                    }})
	                .create();
			alertDialog.show();
		}
	}
	/**
	 * These AdapterOperating callbacks from the tasks just forward to the adapter.
	 */
	@Override
	public void addComment(int post_id, CommentsBean comment) {
		getAdapter().addComment(post_id, comment);
	}
	@Override
	public void deleComment(int post_id, CommentsBean comment) {
		getAdapter().deleComment(post_id, comment);
	}
	@Override
	public void notifyDataSetChanged() {
		getAdapter().notifyDataSetChanged();
	}
	@Override
	public void addRePost(SpaceBean space) {
		// The finished repost clears the rePost slot before the new post is added to the list.
		rePost = null;
		getAdapter().addRePost(space);
	}

	
}
