/*
 * Shows a per-hole score table for one match, or for one group in it, and lets users with edit
 * rights change a cell's score, saving edits first to a local database and then uploading them in
 * batches. onResume fetches the table at once and then every 30 seconds through GetData, whose
 * result flows through loadData into the Adapter and is then overlaid by loadLocalData with local
 * edits not yet uploaded. A cell click opens a numeric dialog that fills updateScore; confirming
 * writes it to LocalMatchScoreDao on a worker thread. The DAO is built with myDataChangeListener,
 * whose callback redraws the overlay and restarts the upload timer. The upload TimerTask and local
 * saves share uploadLock so a batch and its "uploaded" marking cannot be split by a new save.
 */
package com.symerel.activity.ball.newgame.report;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.symerel.R;
import com.symerel.activity.ball.newgame.ModifyGameBean;
import com.symerel.activity.ball.newgame.living.GameLivingActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListMatchGroupBean;
import com.symerel.android.common.entity.ListScoreBean;
import com.symerel.android.common.entity.LocalMatchScore;
import com.symerel.android.common.entity.MatchMembersBean;
import com.symerel.android.common.entity.ScoreBean;
import com.symerel.android.common.params.BetchUpdateMyGroupScoreParam;
import com.symerel.android.common.params.GroupScoreParam;
import com.symerel.android.common.params.UpdateMyGroupScoreParam;
import com.symerel.android.database.LocalMatchScoreDao;
import com.symerel.dialog.AbsShareCommonPopupListener2;
import com.symerel.dialog.AbsShareCommonPopupListener3;
import com.symerel.dialog.PopupCommonView2;
import com.symerel.dialog.PopupCommonView3;
import com.symerel.exception.DecodeException;
import com.symerel.http.provider.Constants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GameScoreDetailActivity extends Activity implements View.OnClickListener{
	/**
	 * Header labels for the first four members, filled in order by initTitle.
	 */
	private TextView people1,people2,people3,people4;//title
	private TextView living;
	private TextView tip;//战报
	/**
	 * From the MATCHID extra; 0 when the extra is missing.
	 */
	private int matchId;
	/**
	 * Match status from the server; the Adapter's click handler ignores clicks at 0 and shows a
	 * notice at 2 or 3.
	 */
	private int status;
	/**
	 * From the GROUPID extra; 0 means the whole match report, so setPrivte hides the table head
	 * and uses the report title.
	 */
	private int group_id;
	/**
	 * Last server result; setValues and getMemberName read its member list, and loadLocalData
	 * patches its items in place.
	 */
	private ListMatchGroupBean teamReportDetailBean;
	private TextView scoreEdit;
	private TextView titleName;
	/**
	 * Created with the field so it exists before setAdapter in onCreate; it only gains rows once
	 * loadData runs.
	 */
	private Adapter mAdapter = new Adapter();
	private ScoreUpdate scoreUpdate;
	private ListView table_rows;
	private LinearLayout table_head;
	private Context cxt;
	private MyOnClickListener myOnClickListener=new MyOnClickListener();
	private AlertDialog dlg;
	/**
	 * Created fresh for each edit dialog and read by perSaveToLoacl when the user confirms.
	 */
	private UpdateMyGroupScoreParam updateScore=null;//当前选中要修改的数据
	
	/**
	 * The user's own group id from the server; 0 means not in a group, which decides whether
	 * joining asks for confirmation.
	 */
	private int my_group_id;
	private boolean edit;
	/**
	 * Privilege flags from the server, where 1 grants the right; they choose which popup menu
	 * opens and whether cells can be edited.
	 */
	private int join_priv,quit_priv,edit_priv;
	
	private Handler handler = new Handler();
	
	/**
	 * Re-posts itself every 30 seconds, so it must be removed before reposting or leaving the
	 * screen, or the polling chains multiply.
	 */
	private Runnable runnable = new Runnable() {
		public void run() {
			new GetData().execute();
			handler.postDelayed(this, 30000);
		}
	};
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gamescoredetail);
        // Both ids default to 0 when the launching intent omits them.
        matchId = getIntent().getIntExtra("MATCHID", 0);
        group_id = getIntent().getIntExtra("GROUPID", 0);
        // init must run before setAdapter because it looks up table_rows.
        init();
        table_rows.setAdapter(mAdapter);
    }

    /**
     * Stops polling before switching screens so no GetData fires after finish; the live screen
     * receives my_group_id, not the group being viewed.
     */
    private void living(){
    	handler.removeCallbacks(runnable);
    	Intent addGame = new Intent(this, GameLivingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("MATCHID", matchId);
		bundle.putInt("GROUPID", my_group_id);
		addGame.putExtras(bundle);
		this.startActivity(addGame);
		finish();
    }

	/**
	 * Menu when the user may join: item one goes live, item two joins. A user already in a group
	 * (my_group_id not 0) must confirm first, since the dialog names the current group.
	 */
	public void showMoreWindow1(){
		String as[] = {getString(R.string.living),getString(R.string.joinGroup),getString(R.string.cancel)};
		AbsShareCommonPopupListener2 abslistener = new AbsShareCommonPopupListener2(){
			@Override
			public void onSecondBtnClick() {
				// Non-zero means the user is already in a group, so joining asks first.
				if(my_group_id!=0){
					showJoinDialog();
				}else
					new JoinGroup().execute();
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

			@Override
			public void onFirstBtnClick() {
				living();
			}
		};
		new PopupCommonView2(this, abslistener, as);
	}
    
	/**
	 * Menu when the user may leave a group: item one goes live, item two asks before leaving.
	 */
	public void showMoreWindow2(){
		String as[] = {getString(R.string.living),getString(R.string.exitGroup),getString(R.string.cancel)};
		AbsShareCommonPopupListener3 abslistener = new AbsShareCommonPopupListener3(){
			@Override
			public void onSecondBtnClick() {
				showCancelDialog();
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
			@Override
			public void onFirstBtnClick() {
				living();
			}
		};
		new PopupCommonView3(this, abslistener, as);
	}
	
	/**
	 * Menu with no join or quit right: only the live option acts.
	 */
	public void showMoreWindow3(){
		String as[] = {getString(R.string.living),getString(R.string.cancel)};
		AbsShareCommonPopupListener2 abslistener = new AbsShareCommonPopupListener2(){
			@Override
			public void onSecondBtnClick() {
				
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

			@Override
			public void onFirstBtnClick() {
				living();
			}
		};
		new PopupCommonView2(this, abslistener, as);
	}
	
	/**
	 * Removing the runnable before posting keeps a single polling chain even if onResume runs
	 * again. The first poll comes 5 seconds after the immediate fetch, and startToUpLoad retries
	 * any edits left from earlier.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		new GetData().execute();
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 5000);
		startToUpLoad();
	}

	/**
	 * Polling stops while paused; the upload timer keeps running until onDestroy.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(runnable);
	}

	/**
	 * cancelTimer drops the current task and mTimer.cancel ends the timer thread. A later schedule
	 * on this Timer throws IllegalStateException, which startToUpLoad catches.
	 */
	@Override
	protected void onDestroy() {
		cancelTimer();
		mTimer.cancel();
		super.onDestroy();
	}

    /**
     * table_head, tip and titleName are looked up before setPrivte, which switches their
     * visibility.
     */
    private void init(){
    	cxt = this;
    	findViewById(R.id.iv_left).setOnClickListener(this);
    	people1=(TextView)findViewById(R.id.people1);
    	people2=(TextView)findViewById(R.id.people2);
    	people3=(TextView)findViewById(R.id.people3);
    	people4=(TextView)findViewById(R.id.people4);
    	living = (TextView)findViewById(R.id.living);
    	tip = (TextView)findViewById(R.id.tip);
    	table_head=(LinearLayout)findViewById(R.id.mainLay);
    	titleName = (TextView)findViewById(R.id.titleName);
    	setPrivte();
    	//不管有没有权限 都可以直播
    	
    	living.setOnClickListener(this);
    	table_rows = (ListView)findViewById(R.id.table_rows);
    }

    /**
     * Clears all four labels first, so members who left do not linger; members past the fourth get
     * no header.
     */
    private void initTitle(){
    	List<MatchMembersBean> alt = teamReportDetailBean.getMembers();
    	people1.setText("");
    	people2.setText("");
    	people3.setText("");
    	people4.setText("");
    	// With two members, people3 and people4 stay empty.
    	for(int i = 0;i<alt.size();i++){
    		if(i==0){
    			people1.setText(""+alt.get(i).getName());
    		}else if(i==1){
    			people2.setText(""+alt.get(i).getName());
    		}else if(i==2){
    			people3.setText(""+alt.get(i).getName());
    		}else if(i==3){
    			people4.setText(""+alt.get(i).getName());
    		}
    	}
    }
    
    /**
     * Depends only on group_id: 0 shows the report layout, any other id shows the table head and a
     * title formatted with the id, e.g. group 3 fills the groupScore2 pattern with 3.
     */
    private void setPrivte(){
    	if(group_id==0){
    		table_head.setVisibility(View.GONE);
        	tip.setVisibility(View.VISIBLE);
        	titleName.setText(getString(R.string.reportDetail));
    	}else{
    		table_head.setVisibility(View.VISIBLE);
        	tip.setVisibility(View.GONE);
        	String groupScore = getResources().getString(R.string.groupScore2);
    		titleName.setText(String.format(groupScore,group_id));
    	}
    }
    
    /**
     * teamReportDetailBean is set before the adapter is refreshed because setValues reads its
     * member list. loadLocalData runs last so unsent local edits replace the fresh server scores.
     */
    private void loadData(ListMatchGroupBean bean){
    	teamReportDetailBean = bean;
    	initTitle();
    	mAdapter.loadData(bean.getItems());
    	mAdapter.notifyDataSetChanged();
    	loadLocalData();
    }
    
    /**
     * The positive button is labelled cancel and does nothing; only the negative button, labelled
     * enter, starts QuitGroup.
     */
    private void showCancelDialog(){
		AlertDialog alertDialog = new AlertDialog.Builder(cxt)
		.setIconAttribute(android.R.attr.alertDialogIcon)
		.setTitle(R.string.tip)
		.setMessage(R.string.confirmExitGroup)
		.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
		public void onClick(DialogInterface dialog, int whichButton) {
		}
		})
		.setNegativeButton(R.string.enter, new DialogInterface.OnClickListener() {
			@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			new QuitGroup().execute();
		  }
		  })
		.create();
		alertDialog.show();
	}
    
    /**
     * Button roles as in showCancelDialog: only the negative button, labelled enter, starts
     * JoinGroup.
     */
    private void showJoinDialog(){
    	String group = getResources().getString(R.string.confirmJoinGroup);
		AlertDialog alertDialog = new AlertDialog.Builder(cxt)
		.setIconAttribute(android.R.attr.alertDialogIcon)
		.setTitle(R.string.tip)
		.setMessage(String.format(group,my_group_id))
		.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
		public void onClick(DialogInterface dialog, int whichButton) {
		}
		})
		.setNegativeButton(R.string.enter, new DialogInterface.OnClickListener() {
			@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			new JoinGroup().execute();
		  }
		  })
		.create();
		alertDialog.show();
	}
    
	/**
	 * Join right takes precedence over quit right when choosing the popup; with neither, only the
	 * live option is offered.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			handler.removeCallbacks(runnable);
			finish();
			break;
		case R.id.living:
			if(join_priv==1){
				showMoreWindow1();
			}else if(quit_priv==1){
				showMoreWindow2();
			}else{
				showMoreWindow3();
			}
			break;
		default:
			break;
		}
	}
    
    /**
     * Any RESULT_OK return triggers a refetch, whatever requestCode is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if (RESULT_OK==resultCode) {
    		new GetData().execute();//重新获取数据
		}
    }
    
	/**
	 * Consumes only the first back-key event, stopping polling before finishing; every other key
	 * returns false without reaching super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			onBackPressed();
			handler.removeCallbacks(runnable);
			finish();
			result = true;
		}
		return result;
	}
	
	/**
	 * 弹出修改成绩对话框
	 * @param gameBean
	 */
	private void inviteGuestDialog(ModifyGameBean gameBean){
		//创建新的对象用来提交
		updateScore = new UpdateMyGroupScoreParam(Constants.LOGIN_USER.getLogin_token());
		// The layout holds the member, hole, par and score labels plus fifteen number buttons that
		// setBtn wires.
		LayoutInflater factory = LayoutInflater.from(this);//提示框
		final View textEntryView = factory.inflate(R.layout.score_update_dialog, null);
		TextView uname = (TextView)textEntryView.findViewById(R.id.uname);
		TextView dong = (TextView)textEntryView.findViewById(R.id.dong);
		TextView gan = (TextView)textEntryView.findViewById(R.id.ganText);
		TextView score = (TextView)textEntryView.findViewById(R.id.score);
		uname.setText(gameBean.getMember_name());
		dong.setText(gameBean.getHold_name());
		gan.setText(""+gameBean.getPar());
		score.setText(""+gameBean.getScore());
		// Seeding with the current score means confirming without tapping a number saves the
		// unchanged value.
		updateScore.setScore(gameBean.getScore());
		updateScore.setMatch_id(gameBean.getMatch_id());
		updateScore.setMember_id(gameBean.getMember_id());
		updateScore.setHole_id(gameBean.getHole_id());
		// MyOnClickListener writes into this label, so it must point at the dialog that is
		// showing.
		scoreEdit = score;
		setBtn(gameBean,textEntryView);
		dlg = new AlertDialog.Builder(this)
		.setTitle(getString(R.string.update_score))
		.setView(textEntryView)
				
				
		.setPositiveButton(
				getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {

								// 这里是取消按钮的事件处理
							}
						})
		.setNegativeButton(
				getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// 这里是确定按钮的事件处理
								perSaveToLoacl();//保存到本地数据库
							}
						}).create();
		dlg.show();
	}
	
	/**
	 * 设置dialog的按钮
	 * @param bean
	 * @param textEntryView
	 */
	private void setBtn(ModifyGameBean bean, View textEntryView) {
		// Buttons num1 to num14 carry their own number as tag; num15 carries 0, which the table
		// shows as an empty cell.
		View num1 = textEntryView.findViewById(R.id.num1);
		View num2 = textEntryView.findViewById(R.id.num2);
		View num3 = textEntryView.findViewById(R.id.num3);
		View num4 = textEntryView.findViewById(R.id.num4);

		View num5 = textEntryView.findViewById(R.id.num5);
		View num6 = textEntryView.findViewById(R.id.num6);
		View num7 = textEntryView.findViewById(R.id.num7);
		View num8 = textEntryView.findViewById(R.id.num8);

		View num9 = textEntryView.findViewById(R.id.num9);
		View num10 = textEntryView.findViewById(R.id.num10);
		View num11 = textEntryView.findViewById(R.id.num11);
		View num12 = textEntryView.findViewById(R.id.num12);

		View num13 = textEntryView.findViewById(R.id.num13);
		View num14 = textEntryView.findViewById(R.id.num14);
		View num15 = textEntryView.findViewById(R.id.num15);
		num1.setTag(1);
		num1.setOnClickListener(myOnClickListener);
		num2.setTag(2);
		num2.setOnClickListener(myOnClickListener);
		num3.setTag(3);
		num3.setOnClickListener(myOnClickListener);
		num4.setTag(4);
		num4.setOnClickListener(myOnClickListener);
		num5.setTag(5);
		num5.setOnClickListener(myOnClickListener);
		num6.setTag(6);
		num6.setOnClickListener(myOnClickListener);
		num7.setTag(7);
		num7.setOnClickListener(myOnClickListener);
		num8.setTag(8);
		num8.setOnClickListener(myOnClickListener);
		num9.setTag(9);
		num9.setOnClickListener(myOnClickListener);
		num10.setTag(10);
		num10.setOnClickListener(myOnClickListener);
		num11.setTag(11);
		num11.setOnClickListener(myOnClickListener);
		num12.setTag(12);
		num12.setOnClickListener(myOnClickListener);
		num13.setTag(13);
		num13.setOnClickListener(myOnClickListener);
		num14.setTag(14);
		num14.setOnClickListener(myOnClickListener);
		num15.setTag(0);
		num15.setOnClickListener(myOnClickListener);


		// Each small label shows the button value minus par. With par 4, button 3 reads "-1",
		// button 4 reads "0" and button 6 reads "+2", because only positive values get a "+"
		// prefix.
		TextView num1_sub = (TextView) textEntryView.findViewById(R.id.num1_sub);// 减号处理
		num1_sub.setVisibility(View.VISIBLE);
		int ns_sum = 1 - bean.getPar();
		num1_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num2_sub = (TextView) textEntryView.findViewById(R.id.num2_sub);// 减号处理
		num2_sub.setVisibility(View.VISIBLE);
		ns_sum = 2 - bean.getPar();
		num2_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num3_sub = (TextView) textEntryView.findViewById(R.id.num3_sub);// 减号处理
		num3_sub.setVisibility(View.VISIBLE);
		ns_sum = 3 - bean.getPar();
		num3_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num4_sub = (TextView) textEntryView.findViewById(R.id.num4_sub);// 减号处理
		num4_sub.setVisibility(View.VISIBLE);
		ns_sum = 4 - bean.getPar();
		num4_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num5_sub = (TextView) textEntryView.findViewById(R.id.num5_sub);// 减号处理
		num5_sub.setVisibility(View.VISIBLE);
		ns_sum = 5 - bean.getPar();
		num5_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num6_sub = (TextView) textEntryView.findViewById(R.id.num6_sub);// 减号处理
		num6_sub.setVisibility(View.VISIBLE);
		ns_sum = 6 - bean.getPar();
		num6_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num7_sub = (TextView) textEntryView.findViewById(R.id.num7_sub);// 减号处理
		num7_sub.setVisibility(View.VISIBLE);
		ns_sum = 7 - bean.getPar();
		num7_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num8_sub = (TextView) textEntryView.findViewById(R.id.num8_sub);// 减号处理
		num8_sub.setVisibility(View.VISIBLE);
		ns_sum = 8 - bean.getPar();
		num8_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num9_sub = (TextView) textEntryView.findViewById(R.id.num9_sub);// 减号处理
		num9_sub.setVisibility(View.VISIBLE);
		ns_sum = 9 - bean.getPar();
		num9_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num10_sub = (TextView) textEntryView.findViewById(R.id.num10_sub);// 减号处理
		num10_sub.setVisibility(View.VISIBLE);
		ns_sum = 10 - bean.getPar();
		num10_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num11_sub = (TextView) textEntryView.findViewById(R.id.num11_sub);// 减号处理
		num11_sub.setVisibility(View.VISIBLE);
		ns_sum = 11 - bean.getPar();
		num11_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num12_sub = (TextView) textEntryView.findViewById(R.id.num12_sub);// 减号处理
		num12_sub.setVisibility(View.VISIBLE);
		ns_sum = 12 - bean.getPar();
		num12_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num13_sub = (TextView) textEntryView.findViewById(R.id.num13_sub);// 减号处理
		num13_sub.setVisibility(View.VISIBLE);
		ns_sum = 13 - bean.getPar();
		num13_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);

		TextView num14_sub = (TextView) textEntryView.findViewById(R.id.num14_sub);// 减号处理
		num14_sub.setVisibility(View.VISIBLE);
		ns_sum = 14 - bean.getPar();
		num14_sub.setText(ns_sum > 0 ? "+" + ns_sum : "" + ns_sum);
		
		TextView view = (TextView)textEntryView.findViewById(R.id.num15_sub);
	}
	
	
	/**
	 * Lays locally saved, not-yet-uploaded edits over the server scores. The ScoreBean objects are
	 * shared with the adapter's list, so changing them here changes the table; the subtotals are
	 * then recomputed from them. Nothing is laid over before the first server load.
	 */
	private void loadLocalData() {
		// Returns early before the first server load, since there are no items to patch.
		if (teamReportDetailBean == null)
			return;
		// The DAO is created lazily in several methods; each passes the same listener so any of
		// them may create it first.
		if (dao == null) {
			dao = new LocalMatchScoreDao(cxt, myDataChangeListener);
		}
		List<LocalMatchScore> toShowData = null;
		
		if (!TextUtils.isEmpty(matchId + "")) {
			// Only rows for this match that the DAO reports as not uploaded are overlaid.
			toShowData = dao.queryUnUpLoaded(matchId + "");
			final List<ListScoreBean> items = teamReportDetailBean.getItems();
			if (toShowData != null) {
				for (int i = 0; i < toShowData.size(); i++) {
					LocalMatchScore item = toShowData.get(i);
					String content = item.getContent();
					if (!TextUtils.isEmpty(content) && content != null) {
						// content holds an UpdateMyGroupScoreParam serialized by perSaveToLoacl.
						UpdateMyGroupScoreParam scoreInfo = gson.fromJson(content, UpdateMyGroupScoreParam.class);
						int hole_id = scoreInfo.getHole_id();
						// Hole ids map to list positions as hole_id - 1, so a saved edit for hole
						// 3 patches items[2].
						ListScoreBean listScoreBean = items.get(hole_id - 1);
						//比分对象
						if (items.get(hole_id - 1) != null) {
							List<ScoreBean> scores = listScoreBean.getScores();
							for (int k = 0; k < scores.size(); k++) {
								ScoreBean pscore = scores.get(k);
								// Only the score of the matching member in that hole changes;
								// other members keep server values.
								if (scoreInfo.getMember_id() == pscore.getMember_id()) {
									pscore.setScore(scoreInfo.getScore());
								}
							}
						}
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Passes the server items rather than the adapter's list, so loadData
						// rebuilds the summary rows once and recomputes every subtotal with the
						// patched scores.
						mAdapter.loadData(items);
						mAdapter.notifyDataSetChanged();
					}
				});
			}
		}
	}
	
	
	/***************** 上传数据处理 ********************/
	private TimerTask mTimerTask;
	/**
	 * One Gson instance serves both the local JSON and the upload batch.
	 */
	Gson gson = new Gson();
	/**
	 * Daemon timer, so its thread does not keep the process alive; onDestroy cancels it for good.
	 */
	private Timer mTimer = new Timer(true);
	/**
	 * Guards both the batch upload and local inserts so the two never interleave.
	 */
	private final Object uploadLock = new Object();
	
	/**
	 * Starts a single upload task: cancelTimer runs first, so two tasks never run at once. The
	 * task runs immediately and then every 10 seconds. It stops itself only after a status-0
	 * upload or on an empty queue, so a non-zero status or another failure retries every 10
	 * seconds. Local saves wait on uploadLock, so none lands between building the batch and
	 * marking it uploaded.
	 */
	private void startToUpLoad() {
		Log.i("main", "1自动上传数据开始");
		cancelTimer();
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				Log.i("main", "2自动上传数据开始");
				// The lock is held across the network call, so a local save made meanwhile waits
				// until the upload and its status update finish.
				synchronized (uploadLock) {
					try {
						BaseBean upLoadData = getUpLoadData();
						if (upLoadData.getStatus() == 0) {
							betchUpDateState();
							cancel();
						}
					} catch (DecodeException e1) {
						cancel();
						e1.printStackTrace();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		};
		try {
			mTimer.schedule(mTimerTask, 0, 10 * 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Cancelling only stops future runs of the task; a run already in progress finishes.
	 */
	private void cancelTimer() {
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}
	
	/**
	 * Builds one batch from every row the DAO returns as unsent and posts it through TeamApi. The
	 * caller must treat DecodeException as "queue empty" rather than as a failed upload.
	 */
	private BaseBean getUpLoadData() throws Exception {
		Log.i("main", "去批量上传");
		BetchUpdateMyGroupScoreParam betchUpdateScoreParam = new BetchUpdateMyGroupScoreParam(Constants.LOGIN_USER.getLogin_token());
		BaseBean baseBean = null;
		if (dao == null) {
			dao = new LocalMatchScoreDao(cxt, myDataChangeListener);
		}
		List<LocalMatchScore> upLoaded = dao.queryUnUpLoadedByMatchId();
		if (upLoaded == null || upLoaded.size() == 0) {
			throw new DecodeException(100);
		}
		List<Data> data = new ArrayList<Data>();
		for (LocalMatchScore score : upLoaded) {
			// member_id and score come from the saved JSON, while hole and match ids come from the
			// row's own columns.
			UpdateMyGroupScoreParam scoreInfo = gson.fromJson(score.getContent(), UpdateMyGroupScoreParam.class);
			Data tep_data = new Data();
			tep_data.member_id = scoreInfo.getMember_id() + "";
			tep_data.hole_id = score.getHolder_id();
			tep_data.score = scoreInfo.getScore() + "";
			tep_data.match_id = score.getMatch_id();
			data.add(tep_data);
		}
		// Serializes to a JSON array of string fields, e.g.
		// [{"member_id":"12","hole_id":"3","score":"5","match_id":"7"}], sent as one data
		// parameter.
		String result = gson.toJson(data);
		betchUpdateScoreParam.setData(result);
		baseBean = new TeamApi().betchUpdateMatchGroupScore(betchUpdateScoreParam);
		
		return baseBean;
	}
	
	/**
	 * Called only after a status-0 upload and inside uploadLock, so it marks exactly the rows just
	 * sent.
	 */
	private void betchUpDateState() {
		if (dao == null) {
			dao = new LocalMatchScoreDao(cxt, myDataChangeListener);
		}
		dao.beatchUpdateState();
	}
	
	/**
	 * Copies the JSON and ids on the UI thread before starting the worker, so later changes to
	 * updateScore, such as a new dialog replacing it, cannot alter what is saved.
	 */
	private void perSaveToLoacl() {
		if (dao == null) {
			dao = new LocalMatchScoreDao(cxt, myDataChangeListener);
		}
		final String toSaveScoreBean = gson.toJson(updateScore);
		final String number_id = updateScore.getMember_id() + "";
		final String holder_id = updateScore.getHole_id() + "";
		
		new Thread() {
			@Override
			public void run() {
				saveToLocal(toSaveScoreBean, number_id, holder_id);
			}
		}.start();
	}
	
	
	LocalMatchScoreDao dao;
	/**
	 * Looks up an existing row for this match, member and hole so repeat edits of one cell
	 * overwrite a single row instead of adding more.
	 */
	private void saveToLocal(final String toSaveScoreBean, final String number_id, final String holder_id) {
		Log.i("saveToLocal", "1saveToLocal保存到本地");
		if(toSaveScoreBean!=null&&!TextUtils.isEmpty(toSaveScoreBean)){
			if (dao == null) {
				dao = new LocalMatchScoreDao(cxt, myDataChangeListener);
			}
			Log.i("saveToLocal", "2)saveToLocal保存到本地");
			LocalMatchScore toSaveData = dao.getHolderScore(matchId + "", number_id, holder_id);
			if (toSaveData == null) {
				Log.i("saveToLocal", "3)saveToLocal保存到本地+没有找到本地数据库内数据");
				toSaveData = new LocalMatchScore();
				toSaveData.setMatch_id(matchId + "");
				toSaveData.setNumber_id(number_id);
				toSaveData.setHolder_id(holder_id);
			}
			// Resetting to UN_UPLOAD re-queues a cell even if an earlier value was already
			// uploaded.
			toSaveData.setIsUpload(LocalMatchScore.UN_UPLOAD);
			toSaveData.setContent(toSaveScoreBean);
			synchronized (uploadLock) {
				dao.insertOrUpdate(toSaveData);
			}
			Log.i("saveToLocal", "4)saveToLocal() 保存结果 " + toSaveData.toString());
		}else{
			Log.i("saveToLocal", "E)saveToLocal保存到本地  err toSaveScoreBean is null ");
		}
	}
	
	/**
	 * Hops to the UI thread because the adapter must be refreshed there; it then redraws the
	 * overlay and restarts the uploader so the new edit is sent.
	 */
	LocalMatchScoreDao.MyDataChangeListener myDataChangeListener = new LocalMatchScoreDao.MyDataChangeListener() {
		@Override
		public void dataChange() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadLocalData();
					startToUpLoad();
				}
			});
		}
	};
	
	
	/**
	 * Runs for each score cell in getView: red when the DAO holds a local row for this match,
	 * member and hole, black otherwise or when the lookup throws.
	 */
	private void setTextColor(int holder_id,int number_id,TextView textView) {
		if (dao == null) {
			dao = new LocalMatchScoreDao(cxt, myDataChangeListener);
		}
		LocalMatchScore toSaveData = null;
		try {
			toSaveData = dao.getHolderScore(matchId + "", number_id + "", holder_id + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		textView.setTextColor(toSaveData == null ? Color.BLACK : Color.RED);
	}

	/**
	 * One upload entry; its field names become the JSON keys of the batch.
	 */
	class Data{
		String member_id;
		String hole_id;
		String score;
		String match_id;
	}
	
	class ScoreUpdate extends AsyncTask<Void, Void, BaseBean>{

		@Override
		protected BaseBean doInBackground(Void... params) {
			BaseBean bean = null;
			try{
 				bean = getUpLoadData();
			}catch(Exception e){
				
			}
			return bean;
		}
		
		@Override
		protected void onPostExecute(final BaseBean result) {
			if(result!=null){
				if(result.getStatus()==0){
					setResult(RESULT_OK);
					Toast.makeText(GameScoreDetailActivity.this, getString(R.string.updateSus), Toast.LENGTH_SHORT).show();
					dlg.dismiss();
					new GetData().execute();//直接从服务器更新数据
				}
			}
			scoreUpdate = null;
			updateScore = null;
		}
		
	}
	
	/**
	 * Shared by all fifteen number buttons: the tag holds the number, shown in the dialog and
	 * stored in updateScore. It relies on inviteGuestDialog having set scoreEdit and updateScore.
	 */
	class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View paramView) {
			scoreEdit.setText(paramView.getTag().toString());
			updateScore.setScore(Integer.parseInt(paramView.getTag().toString()));
		}
	}

	
	/**
	 * Renders hole rows plus three summary rows; each score cell is also a click target carrying a
	 * ModifyGameBean tag.
	 */
	private class Adapter extends BaseAdapter implements View.OnClickListener{
		private List<ListScoreBean> beans = new ArrayList<ListScoreBean>();
		/**
		 * Sums rebuilt by loadData: par9 and scoreNk cover items 0 to 8, par18 and score18k items
		 * 9 to 17, par19 and score19k all items, where k is the member column 1 to 4.
		 */
		private int par9;
		private int par18;
		private int score91;
		private int score92;
		private int score93;
		private int score94;
		private int score181;
		private int score182;
		private int score183;
		private int score184;
		private int par19;
		private int score191;
		private int score192;
		private int score193;
		private int score194;
		@Override
		public int getCount() {
			return beans.size();
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Rows are recycled, so setValues must clear every text and listener before filling, or an
		 * old row's values and click handlers would show through.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.gamescoredetail_item, parent,false);
			}
			TextView textView1 = (TextView)convertView.findViewById(R.id.textView1);
			TextView textView2 = (TextView)convertView.findViewById(R.id.textView2);
			TextView textView3 = (TextView)convertView.findViewById(R.id.textView3);
			TextView textView4 = (TextView)convertView.findViewById(R.id.textView4);
			TextView textView5 = (TextView)convertView.findViewById(R.id.textView5);
			TextView textView6 = (TextView)convertView.findViewById(R.id.textView6);
			setValues(position,textView1,textView2,textView3,textView4,textView5,textView6);
			setClsColor(position,textView1,textView2,textView3,textView4,textView5,textView6);
			return convertView;
		}
		/**
		 * 设置TextView的颜色
		 * @param position
		 * @param textView1
		 * @param textView2
		 * @param textView3
		 * @param textView4
		 * @param textView5
		 * @param textView6
		 */
		private void setClsColor(int position, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
			// Alternates two backgrounds by position, so summary rows take part in the striping
			// too.
			int c = 0;
			if(position%2==0){
				c=R.drawable.table_row1;
			}else{
				c=R.drawable.table_row2;
			}
			textView1.setBackgroundResource(c);
			textView2.setBackgroundResource(c);
			textView3.setBackgroundResource(c);
			textView4.setBackgroundResource(c);
			textView5.setBackgroundResource(c);
			textView6.setBackgroundResource(c);
		}
		
		
		/**
		 * 开始设置值
		 * @param position
		 * @param textView1
		 * @param textView2
		 * @param textView3
		 * @param textView4
		 * @param textView5
		 * @param textView6
		 */
		private void setValues(int position, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
			// Clearing listeners matters because summary rows and missing members set none, and a
			// recycled view would otherwise still open the edit dialog.
			textView1.setText("");
			textView2.setText("");
			textView3.setText("");
			textView4.setText("");
			textView5.setText("");
			textView6.setText("");
			textView3.setOnClickListener(null);
			textView4.setOnClickListener(null);
			textView5.setOnClickListener(null);
			textView6.setOnClickListener(null);
			// Summary positions are checked before hole rows. With exactly nine holes the list has
			// twelve rows, so positions 9, 10 and 11 are the front nine, back nine and total.
			if(position==9){//前9
				textView1.setText("前九");
				if(par9==0){
					textView2.setText("");
				}else{
					textView2.setText(""+par9);
				}
				// Columns are shown only up to the member count, so a three-member group leaves
				// the fourth column empty.
				if(teamReportDetailBean.getMembers().size()>0){
					if(score91==0){
						textView3.setText("");
					}else{
						textView3.setText(""+score91);
					}
				}
				if(teamReportDetailBean.getMembers().size()>1){
					if(score92==0){
						textView4.setText("");
					}else{
						textView4.setText(""+score92);
					}
	 			}
				if(teamReportDetailBean.getMembers().size()>2){
					if(score93==0){
						textView5.setText("");
					}else{
						textView5.setText(""+score93);
					}
				}
				if(teamReportDetailBean.getMembers().size()>3){
					if(score94==0){
						textView6.setText("");
					}else{
						textView6.setText(""+score94);
					}
				}
			}else if(position==beans.size()-2){//后9洞
				textView1.setText("后九");
				if(par18==0){
					textView2.setText("");
				}else{
					textView2.setText(""+par18);
				}
				if(teamReportDetailBean.getMembers().size()>0){
					if(score181==0){
						textView3.setText("");
					}else{
						textView3.setText(""+score181);
					}
				}
				if(teamReportDetailBean.getMembers().size()>1){
					if(score182==0){
						textView4.setText("");
					}else{
						textView4.setText(""+score182);
					}
	 			}
				if(teamReportDetailBean.getMembers().size()>2){
					if(score183==0){
						textView5.setText("");
					}else{
						textView5.setText(""+score183);
					}
				}
				if(teamReportDetailBean.getMembers().size()>3){
					if(score184==0){
						textView6.setText("");
					}else{
						textView6.setText(""+score184);
					}
				}
			}else if(position==beans.size()-1){//总计
				textView1.setText("总计");
				if(par19==0){
					textView2.setText("");
				}else{
					textView2.setText(""+par19);
				}
				if(teamReportDetailBean.getMembers().size()>0){
					if(score191==0){
						textView3.setText("");
					}else{
						textView3.setText(""+score191);
					}
				}
				if(teamReportDetailBean.getMembers().size()>1){
					if(score192==0){
						textView4.setText("");
					}else{
						textView4.setText(""+score192);
					}
				}
				if(teamReportDetailBean.getMembers().size()>2){
					if(score193==0){
						textView5.setText("");
					}else{
						textView5.setText(""+score193);
					}
	 			}
				if(teamReportDetailBean.getMembers().size()>3){
					if(score194==0){
						textView6.setText("");
					}else{
						textView6.setText(""+score194);
					}
				}
	 		}else{
	 			// Column k shows the k-th entry of the hole's scores list, so it lines up with
	 			// header k only by position.
	 			ListScoreBean bean = beans.get(position);
	 			textView1.setText(""+bean.getName());
	 			if(bean.getPar()==0){
	 				textView2.setText("");
	 			}else{
	 				textView2.setText(""+bean.getPar());
	 			}
	 			
	 			ScoreBean scoreBean;
	 			if(bean.getScores().size()>0){
	 				scoreBean = bean.getScores().get(0);
	 	 			// A score of 0 is shown as blank, so unplayed and cleared cells look the same.
	 	 			if(scoreBean.getScore()==0){
	 	 				textView3.setText("");
	 	 			}else{
	 	 				textView3.setText(""+scoreBean.getScore());
	 	 			}
	 	 			// The tag carries everything the edit dialog needs, including the member name
	 	 			// looked up from the member list.
	 	 			ModifyGameBean gameBean = new ModifyGameBean();
	 	 			gameBean.setMatch_id(matchId);
	 	 			gameBean.setHole_id(bean.getId());
	 	 			gameBean.setHold_name(bean.getName());
	 	 			gameBean.setPar(bean.getPar());
	 	 			gameBean.setMember_id(scoreBean.getMember_id());
	 	 			gameBean.setMember_name(getMemberName(scoreBean.getMember_id()));
	 	 			gameBean.setScore(scoreBean.getScore());
	 	 			textView3.setTag(gameBean);
	 	 			textView3.setOnClickListener(this);
	 	 			setTextColor(bean.getId(),scoreBean.getMember_id(),textView3);
	 			}
	 			
	 			if(bean.getScores().size()>1){
	 				scoreBean = bean.getScores().get(1);
	 	 			if(scoreBean.getScore()==0){
	 	 				textView4.setText("");
	 	 			}else{
	 	 				textView4.setText(""+scoreBean.getScore());
	 	 			}
	 	 			ModifyGameBean gameBean = new ModifyGameBean();
	 	 			gameBean.setMatch_id(matchId);
	 	 			gameBean.setHole_id(bean.getId());
	 	 			gameBean.setHold_name(bean.getName());
	 	 			gameBean.setPar(bean.getPar());
	 	 			gameBean.setMember_id(scoreBean.getMember_id());
	 	 			gameBean.setMember_name(getMemberName(scoreBean.getMember_id()));
	 	 			gameBean.setScore(scoreBean.getScore());
	 	 			textView4.setTag(gameBean);
	 	 			textView4.setOnClickListener(this);
	 	 			setTextColor(bean.getId(),scoreBean.getMember_id(),textView4);
	 			}
	 			
	 			if(bean.getScores().size()>2){
	 				scoreBean = bean.getScores().get(2);
	 	 			if(scoreBean.getScore()==0){
	 	 				textView5.setText("");
	 	 			}else{
	 	 				textView5.setText(""+scoreBean.getScore());
	 	 			}
	 	 			ModifyGameBean gameBean = new ModifyGameBean();
	 	 			gameBean.setMatch_id(matchId);
	 	 			gameBean.setHole_id(bean.getId());
	 	 			gameBean.setHold_name(bean.getName());
	 	 			gameBean.setPar(bean.getPar());
	 	 			gameBean.setMember_id(scoreBean.getMember_id());
	 	 			gameBean.setMember_name(getMemberName(scoreBean.getMember_id()));
	 	 			gameBean.setScore(scoreBean.getScore());
	 	 			textView5.setTag(gameBean);
	 	 			textView5.setOnClickListener(this);
	 	 			setTextColor(bean.getId(),scoreBean.getMember_id(),textView5);
	 			}
	 			
	 			if(bean.getScores().size()>3){
	 				scoreBean = bean.getScores().get(3);
	 	 			if(scoreBean.getScore()==0){
	 	 				textView6.setText("");
	 	 			}else{
	 	 				textView6.setText(""+scoreBean.getScore());
	 	 			}
	 	 			ModifyGameBean gameBean = new ModifyGameBean();
	 	 			gameBean.setMatch_id(matchId);
	 	 			gameBean.setHole_id(bean.getId());
	 	 			gameBean.setHold_name(bean.getName());
	 	 			gameBean.setPar(bean.getPar());
	 	 			gameBean.setMember_id(scoreBean.getMember_id());
	 	 			gameBean.setMember_name(getMemberName(scoreBean.getMember_id()));
	 	 			gameBean.setScore(scoreBean.getScore());
	 	 			textView6.setTag(gameBean);
	 	 			textView6.setOnClickListener(this);
	 	 			setTextColor(bean.getId(),scoreBean.getMember_id(),textView6);
	 			}
	 		}
	 	}
		/**
		 * 返回选手的名字
		 * @param id
		 * @return
		 */
		private String getMemberName(int id) {
			// Linear search over members by id; returns an empty string when there is no data or
			// no match.
			if(teamReportDetailBean==null||teamReportDetailBean.getMembers()==null)
				return "";
			Iterator<MatchMembersBean> it = teamReportDetailBean.getMembers().iterator();
			while(it.hasNext()){
				MatchMembersBean bean = it.next();
				if(bean.getId()==id){
					return bean.getName();
				}
			}
			return "";
		}
		private void loadData(List<ListScoreBean> items){
	 		beans.clear();
	 		beans.addAll(items);
	 		// Three empty beans stand in for the summary rows. Inserting at index 9 requires at
	 		// least nine items, or add throws IndexOutOfBoundsException. With exactly eighteen
	 		// holes the rows end up at positions 9 (front nine), 19 (back nine) and 20 (total);
	 		// setValues treats the last two rows as the back nine and the total.
	 		beans.add(9,new ListScoreBean());//下标为9  前九
	 		beans.add(new ListScoreBean());//下标为19
	 		beans.add(new ListScoreBean());//下标为20  总计
	 		
	 		par9 = 0;
	 		par18 = 0;
	 		par19 = 0;
	 		score91=0;
			score92=0;
			score93=0;
			score94=0;
			score181=0;
			score182=0;
			score183=0;
			score184=0;
			score191=0;
			score192=0;
			score193=0;
			score194=0;
	 		// Sums are taken from items, not from beans, so the three inserted empty rows never
	 		// count. With twenty holes, items 18 and 19 add only to the totals.
	 		for(int i=0;i<items.size();i++){
	 			ListScoreBean scoreBean = items.get(i);
	 			par19 += scoreBean.getPar();
	 			if(scoreBean.getScores().size()>0){
					score191 += scoreBean.getScores().get(0).getScore();
				}
	 			if(scoreBean.getScores().size()>1){
					score192 += scoreBean.getScores().get(1).getScore();
				}
	 			if(scoreBean.getScores().size()>2){
					score193 += scoreBean.getScores().get(2).getScore();
				}
	 			if(scoreBean.getScores().size()>3){
					score194 += scoreBean.getScores().get(3).getScore();
				}
	 			// Indexes 0 to 8 count toward the front nine, 9 to 17 toward the back nine.
	 			if(i<9){
	 				par9 += scoreBean.getPar();
	 				if(scoreBean.getScores().size()>0){
						score91 += scoreBean.getScores().get(0).getScore();
					}
	 				if(scoreBean.getScores().size()>1){
						score92 += scoreBean.getScores().get(1).getScore();
					}
	 				if(scoreBean.getScores().size()>2){
						score93 += scoreBean.getScores().get(2).getScore();
					}
	 				if(scoreBean.getScores().size()>3){
						score94 += scoreBean.getScores().get(3).getScore();
					}
	 			}else if(i<18){
	 				par18+=scoreBean.getPar();
	 				if(scoreBean.getScores().size()>0){
						score181 += scoreBean.getScores().get(0).getScore();
					}
	 				if(scoreBean.getScores().size()>1){
						score182 += scoreBean.getScores().get(1).getScore();
					}
	 				if(scoreBean.getScores().size()>2){
						score183 += scoreBean.getScores().get(2).getScore();
					}
	 				if(scoreBean.getScores().size()>3){
						score184 += scoreBean.getScores().get(3).getScore();
					}
	 			}
	 		}
	 	}

		/**
		 * Status 0 ignores clicks, statuses 2 and 3 show a notice, and any other status opens the
		 * editor only when edit_priv is 1 and the cell carries a tag.
		 */
		@Override
		public void onClick(View v) {
			//状态为0时不响应点击
			if(status!=0){
				if(status==2){
		 			Toast.makeText(cxt, getString(R.string.gameStatuTip2), Toast.LENGTH_SHORT).show();
		 		}else if(status==3){
		 			Toast.makeText(cxt, getString(R.string.gameStatuTip3), Toast.LENGTH_SHORT).show();
		 		}else if(edit_priv==1){
		 			ModifyGameBean gameBean = (ModifyGameBean)v.getTag();
		 			if(gameBean!=null){
		 				System.out.println(""+gameBean.toString());
		 				inviteGuestDialog(gameBean);
		 			}
		 		}
			}
	 		
		}
	}
	
	/**
	 * Runs the network fetch off the UI thread and applies the result in onPostExecute. It is
	 * started on resume, by the 30-second poll and after a RESULT_OK return.
	 */
	private class GetData extends AsyncTask<Void, Void, ListMatchGroupBean>{

		@Override
		protected ListMatchGroupBean doInBackground(Void... params) {
			GroupScoreParam param = new GroupScoreParam(Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchId);
			param.setGroup_id(group_id);
			return new TeamApi().getMatchGroupScore(param);
		}
		@Override
		protected void onPostExecute(final ListMatchGroupBean result) {
			// A result with an error status or no items is ignored, so the table keeps its last
			// good data.
			if(result.getStatus()==0&&result.getItems().size()>0){
				// Privileges and status are stored before loadData so the redrawn cells and the
				// next popup use the new values.
				my_group_id = result.getMy_group_id();
				edit_priv = result.getEdit_priv();
				status = result.getMatch_status();
				join_priv = result.getJoin_priv();
				quit_priv = result.getQuit_priv();
				loadData(result);
			}
		}
	}
	
	/**
	 * Asks the server to take the user out of the viewed group; on success the returned table and
	 * privileges replace the current ones.
	 */
	private class QuitGroup extends AsyncTask<Void, Void, ListMatchGroupBean>{

		@Override
		protected ListMatchGroupBean doInBackground(Void... params) {
			GroupScoreParam param = new GroupScoreParam(Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchId);
			param.setGroup_id(group_id);
			return new TeamApi().groupQuit(param);
		}
		@Override
		protected void onPostExecute(final ListMatchGroupBean result) {
			if(result.getStatus()==0&&result.getItems().size()>0){
				loadData(result);
				my_group_id = result.getMy_group_id();
				edit_priv = result.getEdit_priv();
				status = result.getMatch_status();
				join_priv = result.getJoin_priv();
				quit_priv = result.getQuit_priv();
				setPrivte();
				Toast.makeText(GameScoreDetailActivity.this, getString(R.string.exitGroupSucess), Toast.LENGTH_SHORT).show();
			}else{
				// On failure the server's error message is shown and nothing else changes.
				Toast.makeText(GameScoreDetailActivity.this,result.getErrmsg() , Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Same flow as QuitGroup but for joining; privileges are stored before the table is redrawn.
	 */
	private class JoinGroup extends AsyncTask<Void, Void, ListMatchGroupBean>{

		@Override
		protected ListMatchGroupBean doInBackground(Void... params) {
			GroupScoreParam param = new GroupScoreParam(Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchId);
			param.setGroup_id(group_id);
			return new TeamApi().groupJoin(param);
		}
		@Override
		protected void onPostExecute(final ListMatchGroupBean result) {
			if(result.getStatus()==0&&result.getItems().size()>0){
				my_group_id = result.getMy_group_id();
				edit_priv = result.getEdit_priv();
				status = result.getMatch_status();
				join_priv = result.getJoin_priv();
				quit_priv = result.getQuit_priv();
				loadData(result);
				setPrivte();
				Toast.makeText(GameScoreDetailActivity.this, getString(R.string.joinSucess), Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(GameScoreDetailActivity.this,result.getErrmsg() , Toast.LENGTH_SHORT).show();
			}
		}
	}
}
