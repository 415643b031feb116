/*
 * Shows a group's albums in a pull-to-refresh list and lets managers add, edit or delete them.
 * onCreate reads the QunDetailBean extra, shows the add button only when is_manager is positive,
 * and starts a refresh. GetData loads pages of ten albums into the shared listTeamAlbumBean. It
 * replaces the items on refresh or appends after the last album's id on load-more, then stops the
 * list's spinners. A tap opens QunListPhotosActivity and a manager's long press offers edit or
 * delete; any returning child activity or successful delete reloads the list.
 */
package com.symerel.activity.album.qun;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListTeamAlbumBean;
import com.symerel.android.common.entity.QunDetailBean;
import com.symerel.android.common.entity.TeamAlbumBean;
import com.symerel.android.common.params.ListAlbumParam;
import com.symerel.android.common.params.TeamAlbumDeleteParam;
import com.symerel.android.database.TrendsDao;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *群相册
 */
public class QunAlbumActivity extends Activity implements XListView.IXListViewListener ,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

	public static final String FORM = "form";
	private XListView mListView;
	private GetData getData;
	private Adapter mAdapter;
	/**
	 * The single backing list shared by Adapter, the click handlers and GetData; it starts empty
	 * so getCount works before the first load.
	 */
	private ListTeamAlbumBean listTeamAlbumBean = new ListTeamAlbumBean();
    /**
     * Adapter index of the last pressed row, with the header offset removed; the dialog callback
     * reads it later, when an option is chosen.
     */
    private int selected;
    private QunDetailBean detailBean;
    private ImageLoader loader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teamalbum);
		((TextView)findViewById(R.id.titleName)).setText(R.string.groupAblum);
		
	    loader = ImageLoader.getInstance(this);
		detailBean = (QunDetailBean) getIntent().getSerializableExtra("QunDetailBean");
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Only managers get the add button; for everyone else it is removed from the layout with
		// GONE.
		if(isauth()){
			findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), NewQunAlbumActivity.class);
					intent.putExtra("GROUP_ID", detailBean.getId());
					startActivityForResult(intent,100);
				}
			});
		}else{
			findViewById(R.id.iv_right).setVisibility(View.GONE);
		}
		
		mListView = (XListView) findViewById(R.id.list_view);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		mAdapter = new Adapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);

		// Called last, so the listener and adapter are attached before loading begins.
		mListView.autoRefresh();
	}
	
	private void clearTip(){
		// Clears this group's stored notice for the logged-in user, passing 2 as given; it runs
		// only after a successful load.
		new TrendsDao(this).clearQun(Constants.LOGIN_USER.getIntId(), detailBean.getId(), 2);
	}
	
	private boolean isauth(){
		return detailBean.getIs_manager()>0;
	}
	
	private String getTime() {
		// A month-day hour:minute stamp from the device clock, shown as the last refresh time.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA);
		return format.format(new Date());
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Log.i("onItemClick", String.format("%s %s", position, id));
		// Subtracting one skips the list's header row, so position 1 maps to the first album at
		// index 0.
		selected = position - 1;
		TeamAlbumBean dto = listTeamAlbumBean.getItems().get(selected);
		Intent intent = new Intent(this, QunListPhotosActivity.class);
		intent.putExtra("dto", dto);
		intent.putExtra("QunDetailBean", detailBean);
		startActivityForResult(intent, Integer.MAX_VALUE);
	}
	
	public void onRefresh() {
		// The getData field acts as a lock: while one load runs, further refresh or load-more
		// calls are dropped, not queued.
		if (getData == null) {
			getData = new GetData(0);
			getData.execute();
		}
	}

	public void onLoadMore() {
		if (getData == null) {
			getData = new GetData(1);
			getData.execute();
		}

	}
	
	class GetData extends AsyncTask<Void, Void, ListTeamAlbumBean> {
		/** 0：刷新 1：加载 */
		private int cmd = 0;

		public GetData(int cmd) {
			this.cmd = cmd;
		}

		protected ListTeamAlbumBean doInBackground(Void... params) {
			ListAlbumParam albumParam = new ListAlbumParam(Constants.LOGIN_USER.getLogin_token());
			albumParam.setUid(Constants.LOGIN_USER.getIntId());
			albumParam.setTid(detailBean.getId());
			albumParam.setSize(10);
			// Load-more pages by sending the last loaded album's id as the cursor; on an empty
			// list it sends a first-page request, and the result is appended.
			if (cmd == 1&&listTeamAlbumBean.getItems().size()!=0) {
				albumParam.setCursor(listTeamAlbumBean.getItems().get(listTeamAlbumBean.getItems().size()-1).getId());
			}
			return new GroupApi().listAlbum(albumParam);
		}

		protected void onPostExecute(ListTeamAlbumBean result) {
			// Views are not touched once the activity is finishing, but getData is still cleared
			// below.
			if (!isFinishing()) {
				if (result.getStatus() == 0) {
					// Refresh replaces the contents in place, so the adapter's backing list object
					// never changes.
					if(cmd==0){
						listTeamAlbumBean.getItems().clear();
						listTeamAlbumBean.getItems().addAll(result.getItems());
						mAdapter.notifyDataSetChanged();
					}else{
						listTeamAlbumBean.getItems().addAll(result.getItems());
						mAdapter.notifyDataSetChanged();
					}
					clearTip();
				}
				// Runs on success and on error, so both spinners always stop.
				onLoad();
			}
			getData = null;
		}
	}
	
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(getTime());
    }

    private class Adapter extends BaseAdapter {
		public int getCount() {
			return listTeamAlbumBean.getItems().size();
		}

		public Object getItem(int position) {
			return listTeamAlbumBean.getItems().get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		public View getView(int position, View convertView, ViewGroup parent) {
			TeamAlbumBean teamAlbumBean = (TeamAlbumBean) getItem(position);
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.teamalbum_item, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.image);
			TextView text = (TextView) convertView.findViewById(R.id.text);
			TextView level = (TextView) convertView.findViewById(R.id.level);
			ImageView level_image = (ImageView) convertView.findViewById(R.id.level_image);
			View level_layout = convertView.findViewById(R.id.level_layout);
			text.setText(String.format("%s(%s)", teamAlbumBean.getTitle(),teamAlbumBean.getNumber()));
			// The level row shows only for members. INVISIBLE rather than GONE keeps its space,
			// and its text and icon are set in either case.
			if(detailBean.getIs_member()>0){
				level_layout.setVisibility(View.VISIBLE);
			}else{
				level_layout.setVisibility(View.INVISIBLE);
			}
				// Level 0 shows the qun_album_t label with the ren icon; any other value shows the
				// public label and icon.
				if(teamAlbumBean.getLevel() == 0){
					level.setText(R.string.qun_album_t);
					level_image.setImageResource(R.drawable.ren);
				}else{
					level.setText(R.string.team_album_pub);
					level_image.setImageResource(R.drawable.pub);
				}
			// A non-empty cover URL is loaded resized to 180 by 180 with the default drawable as
			// placeholder. An empty one sets the default directly, which also resets a recycled
			// row.
			if(!teamAlbumBean.getCurl().equals("")){
			    loader.displayShareImage(CommonTool.qiniuImageSize(teamAlbumBean.getCurl(), 180, 180), image, R.drawable.team_album_defalut);
			}else{
				image.setImageResource(R.drawable.team_album_defalut);
			}
			return convertView;
		}

	}

	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		Log.i("onItemLongClick", String.format("%s %s", position, id));
		selected = position - 1;
		// Non-managers get no dialog, but the press is still consumed by returning true.
		if(isauth()){
			// Index 0 edits, 1 deletes, and 2 only dismisses the dialog.
			CharSequence[] items = { "修改", "删除", "取消" };
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择").setIcon(R.drawable.logo).setCancelable(true)
					.setItems(items, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							TeamAlbumBean teamAlbumBean = listTeamAlbumBean.getItems().get(selected);
							if(which==1){
								TeamAlbumDeleteParam deleteParam = new TeamAlbumDeleteParam(Constants.LOGIN_USER.getLogin_token());
								deleteParam.setTid(detailBean.getId());
								deleteParam.setTaid(teamAlbumBean.getId());
								new DeleteData().execute(deleteParam);
							}else if(which==0){
								Intent intent = new Intent(getApplicationContext(), NewQunAlbumActivity.class);
								// The dto extra is what switches NewQunAlbumActivity into update
								// mode.
								intent.putExtra("dto", teamAlbumBean);
								intent.putExtra("group_id", teamAlbumBean.getId());
								startActivityForResult(intent,100);
							}
							dialog.dismiss();
						}
					});
			AlertDialog dlg = builder.create();
			dlg.show();
		}
		return true;
	}
	
	public class DeleteData extends AsyncTask<TeamAlbumDeleteParam, Void, BaseBean> {
		protected BaseBean doInBackground(TeamAlbumDeleteParam... params) {
			return new GroupApi().delete(params[0]);
		}

		protected void onPostExecute(BaseBean result) {
			super.onPostExecute(result);
			if (result.getStatus() == 0) {
				if (!isFinishing()) {
					// On success the list reloads from the server instead of removing the row
					// locally.
					mListView.autoRefresh();
				}
			} else {
				Toast.makeText(getApplicationContext(), result.getErrmsg(),Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Every returning child triggers a reload, whatever its request code or result, so creations,
	 * edits and photo changes appear.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mListView.autoRefresh();
	}

}
