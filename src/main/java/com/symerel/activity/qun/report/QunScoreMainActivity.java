/*
 * Shows a paged, pull-to-refresh list of a group's reports and lets a group manager add or delete
 * them. onCreate reads the group from the intent and then starts an automatic refresh, which
 * reaches onRefresh and runs GetData. GetData either replaces the list (refresh) or appends to it
 * (load more), using the last item's id as the paging cursor. The shared getData field lets only
 * one load run at a time. Tapping a row opens QunScoreWinActivity. A manager's long press on the
 * first row can delete it, which triggers another refresh.
 */
package com.symerel.activity.qun.report;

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
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListTeamReportBean;
import com.symerel.android.common.entity.QunDetailBean;
import com.symerel.android.common.entity.TeamReportBean;
import com.symerel.android.common.params.QunReportParam;
import com.symerel.android.common.params.TeamReportDeleteParam;
import com.symerel.http.provider.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Listens to the list for refresh, load-more, click and long-press events.
 */
public class QunScoreMainActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener{

    private XListView mListView;
    
    private QunScoreListAdapter mAdapter;
    /**
     * The one backing list shared by the adapter, the paging cursor and the click handlers; it is
     * mutated in place and never replaced, so the adapter keeps seeing the same items.
     */
    private ListTeamReportBean listTeamReportBean = new ListTeamReportBean();
    /**
     * Holds the load in progress, or null when idle; onRefresh and onLoadMore skip any request
     * made while a load is running.
     */
    private GetData getData;
    /**
     * Index into listTeamReportBean items of the row last clicked or long-pressed, kept so the
     * dialog callback can read it later.
     */
    private int selected;
    
    private QunDetailBean bean;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.report));
        setRigthBG(R.drawable.add);
        addContentView(R.layout.score_main);
        init();
        // The group must be read before isauth() and autoRefresh(), because both use it, and
        // GetData sends its id.
        bean = (QunDetailBean) getIntent().getSerializableExtra("QunDetailBean");
        if(isauth()){
            setRightBtnVisible(true);
        }else{
            setRightBtnVisible(false);
        }
        // Triggers onRefresh, so the first page loads without a user gesture.
        mListView.autoRefresh();
    }

    private void init() {
        mListView = (XListView) findViewById(R.id.mList);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setAutoLoadEnable(true);
        mListView.setXListViewListener(this);
        // The label starts at the current time and is updated after each finished load in
        // onLoad().
        mListView.setRefreshTime(getTime());
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mAdapter = new QunScoreListAdapter(listTeamReportBean, this);
        mListView.setAdapter(mAdapter);
    }
    
    /**
     * 当前用户是否为群管理员
     */
    private boolean isauth(){
        // Any value above zero counts as manager; zero or negative does not.
        return (bean.getIs_manager() > 0)?true:false;
    }
    
    private String getTime() {
        // Formats the time as month-day and 24-hour time, e.g. "03-07 14:05".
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
        Intent intent = new Intent(QunScoreMainActivity.this,QunAddScoreActivity.class);
        intent.putExtra("QunDetailBean", bean);
        // Request code 100 is not checked on return; any RESULT_OK reloads the list.
        startActivityForResult(intent, 100);
    }
    
    @Override
    public void onRefresh() {
        // A refresh is dropped, not queued, if a load is already running.
        if(getData == null){
            getData = new GetData(0);
            getData.execute();
        }
    }

    /**
     * Ends both the refresh and load-more indicators, since either kind of load ends here.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(getTime());
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==RESULT_OK){
            //刷新数据
            mListView.autoRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if(getData == null){
            // cmd 1 marks a load-more, so GetData appends a page after the current last item.
            getData = new GetData(1);
            getData.execute();
        }
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts one so that list position 1 maps to item index 0, skipping one leading row.
		selected = position - 1;
		TeamReportBean bean = listTeamReportBean.getItems().get(selected);
		
		Intent intent = new Intent(QunScoreMainActivity.this,QunScoreWinActivity.class);
		intent.putExtra("Report", bean);
		// Editing is offered only to a manager, only for the newest (first) report, and only when
		// its match_id is 0.
		if(isauth() && selected == 0 && bean.getMatch_id() == 0){
		    intent.putExtra("edit", true);
		}
        intent.putExtra("QunDetailBean", QunScoreMainActivity.this.bean);
		startActivity(intent);

	}

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        selected = position - 1;
        // Only a manager's long press on the first row opens the menu; other long presses do
        // nothing.
        if (isauth() && selected == 0) {
            final CharSequence[] items = { "删除", "取消" };
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择").setIcon(R.drawable.logo).setCancelable(true)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TeamReportBean bean = listTeamReportBean.getItems().get(selected);

                            // Only "删除" (index 0) acts. "取消" just closes the menu.
                            if (which == 0) {
                                TeamReportDeleteParam param = new TeamReportDeleteParam(
                                        Constants.LOGIN_USER.getLogin_token());
                                param.setTrid(bean.getId());
                                enterDel(param);
                            } 
                        }
                    });
            AlertDialog dlg = builder.create();
            dlg.show();
        }
        // Returning true consumes the long press, including when no menu is shown.
        return true;
    }
    
    class GetData extends
    AsyncTask<Void, Void, ListTeamReportBean> {

        private int cmd;

        public GetData(int cmd) {
            this.cmd = cmd;
        }

        @Override
        protected ListTeamReportBean doInBackground(Void... params) {
            QunReportParam param = new QunReportParam(Constants.LOGIN_USER.getLogin_token());
           
            // Pages hold 20 items. Load-more sends the last item's id as the cursor. A refresh, or
            // a load-more on an empty list, sends no cursor and gets the first page.
            param.setPage_size(20);
            if (cmd != 0 && listTeamReportBean.getItems().size()>0) {
                TeamReportBean teamReportBean = listTeamReportBean.getItems().get( listTeamReportBean.getItems().size() - 1);
                param.setLast_cursor(teamReportBean.getId());
            }
            param.setGroup_id(bean.getId());
            ListTeamReportBean teamReport = new GroupApi().qunReport(param);

            return teamReport;
        }

        @Override
        protected void onPostExecute(ListTeamReportBean result) {
            if (result.getStatus() == 0) {
                // A refresh replaces the list; a load-more appends, e.g. 20 shown plus 20 fetched
                // gives 40.
                if (cmd == 0) {
                    listTeamReportBean.getItems().clear();
                }
                listTeamReportBean.getItems().addAll(result.getItems());
                mAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(QunScoreMainActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
            }
            onLoad();
            // Clearing the field lets the next refresh or load-more start, whether or not this
            // load succeeded.
            getData = null;
        }
    }
    
    private void enterDel(final TeamReportDeleteParam deleteParam) {
        // The button labelled with R.string.enter starts the deletion; the one labelled with
        // R.string.cancel only closes the dialog.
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
    
    class DeteleData extends AsyncTask<TeamReportDeleteParam, Void, BaseBean>
    {

        @Override
        protected BaseBean doInBackground(TeamReportDeleteParam... params) {
            return new GroupApi().qunReportDestroy(params[0]);
        }

        @Override
        protected void onPostExecute(BaseBean result) {
            if(result.getStatus() == 0){
                // After a successful delete the whole list reloads from the first page instead of
                // removing the row locally.
                mListView.autoRefresh();
            }else{
                Toast.makeText(QunScoreMainActivity.this, R.string.delFail, Toast.LENGTH_SHORT).show();
            }
        }
        
    }
    
}
