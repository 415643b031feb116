/*
 * Lists a team's score reports in a pull-to-refresh list, 20 per page. One GetData type serves
 * both refresh, which clears the list, and load-more, which appends, passing the last loaded
 * report's id as a cursor. The getData field lets only one fetch run at a time and is cleared when
 * it finishes. Holding authority "4" shows the add button, and on the first report only, allows
 * editing and deletion. Deletion goes from long-press to a choice dialog, a confirm dialog, then
 * DeteleData, and a success reloads the list.
 */
package com.symerel.activity.ball.report;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Toast;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListTeamReportBean;
import com.symerel.android.common.entity.TeamReportBean;
import com.symerel.android.common.params.TeamReportDeleteParam;
import com.symerel.android.common.params.TeamReportParam;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScoreMainActivity extends BaseActivity implements XListView.IXListViewListener,AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener{
	/**
	 * The adapter holds this same object, so its item list is changed in place and the object is
	 * never replaced.
	 */
	private ListTeamReportBean listTeamReportBean=new ListTeamReportBean();
	private XListView mListView;
	/**
	 * Non-null while a fetch is running, which stops refresh and load-more from starting a second
	 * one.
	 */
	private GetData getData;
	private ScoreListAdapter mAdapter;
	private TeamInfoBean tib;
	/**
	 * List index of the last tapped row, the view position minus one, e.g. position 1 is item 0.
	 */
	private int selected;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, hence before super.onCreate
		// and addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setTitle(getResources().getString(R.string.report));
		setRigthBG(R.drawable.add);
		addContentView(R.layout.score_main);
		init();
		// isauth and GetData dereference tib, so the intent must carry "TEAM".
		tib=(TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		if(isauth()){
			setRightBtnVisible(true);
		}else{
			setRightBtnVisible(false);
		}
        mListView.autoRefresh();
		
	}
	private void init(){
		mListView = (XListView) findViewById(R.id.mList);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
       
		mAdapter = new ScoreListAdapter(listTeamReportBean, ScoreMainActivity.this);
		mListView.setAdapter(mAdapter);
		
	}
	/**
	 * True only when the authority array holds "4"; a null array gives false.
	 */
	private boolean isauth(){
		if(tib.getAuthority()!=null){
			String[] s=tib.getAuthority();
	    	for(String as:s){
	    		if(as.equals("4")){
	    			return true;
	    		}
	    	}
		}
    	return false;
	}
	 /**
	  * Current month, day and time, used as the list's last-refresh label.
	  */
	 private String getTime() {
	        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
	                Locale.CHINA);
	        return format.format(new Date());
	    }
	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		Intent intent = new Intent(this,AddScoreActivity.class);
		intent.putExtra("TEAM", tib);
		// Request code 100; any OK result from the add screen reloads the list.
		startActivityForResult(intent, 100);
		
	}
	@Override
	public void onRefresh() {
		if (getData == null) {
			getData = new GetData(0);
			getData.execute();
		}
	}
	@Override
	protected void onResume() {
		
		super.onResume();
		// Refreshes each time the screen returns; if a fetch is already running the guard makes
		// this a no-op.
		onRefresh();
	}
	private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(getTime());
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK){
			mListView.autoRefresh();
		}
	}
	@Override
	public void onLoadMore() {
		 if (getData == null) {
         	getData = new GetData(1);
         	getData.execute();
         }
	}
	class GetData extends AsyncTask<Void, Void, ListTeamReportBean> {
		private int cmd;
		public GetData(int cmd) {
			this.cmd = cmd;
		}

		@Override
		protected ListTeamReportBean doInBackground(Void... params) {
			TeamReportParam param = new TeamReportParam(
					Constants.LOGIN_USER.getLogin_token());
			// Unlike the other requests here, the user id is parsed from the string id, so a
			// non-numeric id throws NumberFormatException.
			param.setUser_id(Integer.valueOf(Constants.LOGIN_USER.getId()));
			param.setPage_size(20);
			// Load-more sends the id of the last loaded report as the cursor; with an empty list
			// no cursor is set.
			if(cmd!=0){
				if(listTeamReportBean.getItems().size()>0){
					TeamReportBean teamReportBean = listTeamReportBean.getItems().get(listTeamReportBean.getItems().size()-1);
					param.setLast_cursor(teamReportBean.getId());
				}
			}
			param.setTeam_id(tib.getIntId());
			ListTeamReportBean teamReport = new TeamApi().teamReport(param);
			return teamReport;
		}

		@Override
		protected void onPostExecute(ListTeamReportBean result) {
			if (result.getStatus() == 0) {
				// A refresh replaces the rows, a load-more appends, e.g. 20 loaded plus a page of
				// 20 gives 40.
				if(cmd==0){
					listTeamReportBean.getItems().clear();
				}
				listTeamReportBean.getItems().addAll(result.getItems());
				mAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(ScoreMainActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			// Runs on success and failure alike, ending the spinners and releasing the guard so
			// the next fetch can start.
			onLoad();
			getData = null;
		}

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		selected=position-1;
		TeamReportBean trb=listTeamReportBean.getItems().get(selected);
		Intent intent=new Intent(this, ScoreWinActivity.class);
		intent.putExtra("TeamReport", trb);
		// The edit flag is set only for an authorised user, the first report, and a match id of 0.
		if(isauth()){
			if(selected==0){
				if(trb.getMatch_id()==0){
					intent.putExtra("edit", true);
				}
			}
		}
		intent.putExtra("TEAM", tib);
		startActivity(intent);
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		selected=position-1;
		if(isauth()){
			// Only the first report offers deletion; long-presses on other rows are still consumed
			// by returning true.
			if(selected==0){
				CharSequence[] items = { "删除", "取消" };
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("请选择").setIcon(R.drawable.logo)
						.setCancelable(true)
						.setItems(items, new DialogInterface.OnClickListener() {
							// android.content.DialogInterface.OnClickListener
							// 接口下的不同onClick方法
							public void onClick(DialogInterface dialog, int which) {
								// Reads selected when the choice is made, so it uses the row
								// pressed last.
								TeamReportBean trb=listTeamReportBean.getItems().get(selected);
								if(which==0){
									TeamReportDeleteParam param=new TeamReportDeleteParam(Constants.LOGIN_USER.getLogin_token());
									param.setTid(tib.getIntId());
									param.setTrid(trb.getId());
									param.setUid(Constants.LOGIN_USER.getIntId());
									enterDel(param);
								}
							}
						});
				AlertDialog dlg = builder.create();
				dlg.show();

			}
		}
		
		return true;
	}
	private void enterDel(final TeamReportDeleteParam deleteParam) {

		// The positive button is labelled cancel and does nothing; the negative one, labelled
		// enter, starts the deletion.
		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setIconAttribute(android.R.attr.alertDialogIcon)
				.setTitle(R.string.deleteDialog)
				.setMessage(R.string.deleteDialog)

				.setPositiveButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}

						})

				.setNegativeButton(R.string.enter,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								new DeteleData().execute(deleteParam);

							}
						}).create();

		alertDialog.show();
	}

	class DeteleData extends AsyncTask<TeamReportDeleteParam, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(TeamReportDeleteParam... params) {
			TeamReportDeleteParam deleteParam = params[0];
			BaseBean baseBean=new TeamApi().teamReportDestroy(deleteParam);
			return baseBean;
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// A status of 0 reloads the list from the top; any other status keeps the rows and
			// shows the failure message.
			if(0==result.getStatus()){
				mListView.autoRefresh();
			}
			else{
				Toast.makeText(ScoreMainActivity.this, R.string.delFail, Toast.LENGTH_SHORT)
				.show();
			}
		}
	}
}
