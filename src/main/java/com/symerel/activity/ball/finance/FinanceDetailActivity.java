/*
 * Shows one team finance record and, for users whose team authority list contains "7", offers
 * deletion and a way into the edit screen. onCreate reads the team, record id and FLAG from the
 * intent and sets the buttons' visibility, then init binds the text views and shows a progress
 * dialog. Each onResume starts MyThread, which loads the record into fb off the main thread and
 * posts message 0 or 1 to mHandler. The handler runs on the main thread, dismisses the dialog and
 * fills the views through notifyView. Deletion runs on its own thread after a confirmation dialog
 * and posts 3 (finish) or 4 (toast).
 */
package com.symerel.activity.ball.finance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.dto.FinanceBean;
import com.symerel.dto.TeamInfoBean;
import com.symerel.exception.DecodeException;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.MyTeamProvider;
import com.symerel.util.MProgressDialog;

/**
 * 球队-------资金管理详情界面
 */
public class FinanceDetailActivity extends BaseActivity {

	/**
	 * 日期
	 */
	private TextView date;
	
	/**
	 *收入或支出
	 */
	private TextView type;
	
	private TextView cost;
	
	/**
	 * 余额
	 */
	private TextView left;
	
	/**
	 *金额 
	 */
	private TextView pay;
	
	/**
	 *摘要
	 */
	private TextView prif;
	
	/**
	 * 创建时间
	 */
	private TextView createDate;
	
	/**
	 *更新时间 
	 */
	private TextView updateDate;
	
	
	
	/**
	 * 经办人-----球队管理员
	 */
	private TextView controller;
	
	//删除按钮
	private Button delBtn;
	//上下文
	private Context cxt;
	//球队信息
	private TeamInfoBean tib;
	//资金id
	private String financeId;
	//球队资金记录详情
	private FinanceBean fb;  
	
    /**
     * Built during activity construction on the main thread, so handleMessage runs there and may
     * touch views; worker threads only post a code. 0 and 1 end a load, 3 and 4 end a delete, and
     * any other code is ignored.
     */
    private Handler mHandler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    			switch (msg.what) {
				case 0://成功
					// Only the load results dismiss the dialog shown in init; the delete path
					// never shows one.
					MProgressDialog.progressDialog.dismiss();
					notifyView();
					break;
				case 1://网络异常
					MProgressDialog.progressDialog.dismiss();
					Toast.makeText(FinanceDetailActivity.this, getResources().getString(R.string.netError), Toast.LENGTH_SHORT).show();
					break;
					
				case 3://删除成功
					Toast.makeText(FinanceDetailActivity.this, getResources().getString(R.string.delSuccess), Toast.LENGTH_SHORT).show();
					((FinanceDetailActivity)cxt).finish();
					break;
				case 4://删除失败
					Toast.makeText(FinanceDetailActivity.this, getResources().getString(R.string.delFail), Toast.LENGTH_SHORT).show();
					break;
				}
    		
    	}
    };
    
    /**
     * 初始化
     */
	private void init(){
		// The handler and the click handlers read cxt, so it must be set before any message or
		// click arrives.
		cxt = this;
		// Shown once here; the first load's message 0 or 1 dismisses it.
		MProgressDialog.showProgressDialog(cxt);
		date = (TextView) findViewById(R.id.date);
		type = (TextView) findViewById(R.id.type);
		left = (TextView) findViewById(R.id.left);
		pay = (TextView) findViewById(R.id.pay);
		prif = (TextView) findViewById(R.id.prif);
		createDate = (TextView) findViewById(R.id.createDate);
		updateDate = (TextView) findViewById(R.id.updateDate);
		controller = (TextView) findViewById(R.id.controller);
	}
    /**
     * 控件赋值
     */
    private void notifyView(){
    	date.setText(fb.getConsume_at());
    	// Type "0" is income in green; any other value is treated as expense in red, and the
    	// amount takes the same colour as the label.
    	if(fb.getType().equals("0")){
    		//收入
    		type.setText("收入");
    		int color = getResources().getColor(R.color.green);
    		type.setTextColor(color);
    		pay.setTextColor(color);
    	}else{
    		type.setText("支出");
    		type.setTextColor(Color.RED);
    		pay.setTextColor(Color.RED);
    	}
    	pay.setText(fb.getMoney());
    	// An empty or null description leaves prif with whatever text the layout gives it.
    	if(fb.getDescription()!=null&&!fb.getDescription().equals("")){
    		prif.setText(fb.getDescription());
    	}
    	createDate.setText(fb.getCreate_at());
    	updateDate.setText(fb.getUpdate_at());
    	controller.setText(fb.getTeam_admin_name());
    	left.setText(fb.getBalance());
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.financeDetail));
		addContentView(R.layout.finance_detail2);
		// Extras "TEAM", "FINANCE_ID" and "FLAG" come from the caller; the list screen that opens
		// this activity must supply all three.
		tib = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		financeId = getIntent().getStringExtra("FINANCE_ID");
		String flag = getIntent().getStringExtra("FLAG");
		delBtn = (Button) findViewById(R.id.nextBtn);
		// The delete button and the title bar's right (edit) button appear only when FLAG is "1"
		// and isauth() holds; in every other case both are INVISIBLE, which keeps their layout
		// space.
		if(flag.equals("1")){
			 if(isauth()){
				 //管理员角色
				 delBtn.setVisibility(View.VISIBLE);
				 this.getRightButton().setVisibility(View.VISIBLE);
					setRigthBG(R.drawable.write_btn);
			 }else{
				 //非管理员
				 delBtn.setVisibility(View.INVISIBLE);
				 this.getRightButton().setVisibility(View.INVISIBLE);
			 }
			
		}else{
			 delBtn.setVisibility(View.INVISIBLE);
			 this.getRightButton().setVisibility(View.INVISIBLE);
		}
		
		// Runs after addContentView so that findViewById can find the layout's views.
		init();
	
	}

	@Override
	protected void onResume() {
		// Reloading here rather than in onCreate means that returning from the edit screen shows
		// the updated record.
		super.onResume();
		//加载资金记录信息
		new MyThread().start();
	}
	
	/**
	 * 查询用户是否有管理员权限
	 * @return
	 */
	private boolean isauth(){
		// Returns true only if the team's authority array contains "7"; a null array gives false.
		boolean b = false;
		if(tib.getAuthority()!=null){
			String[] authority = tib.getAuthority();
			
			for (String s : authority) {
				if(s.equals("7")){
					//权限编号7：资金管理
					b = true;
					break;
				}
			}
		}
		return b;
	}

	@Override
	public void leftNavClick() {
		this.finish();
		
	}

	@Override
	public void rightNavClick() {
		
		// Passes the loaded record to the edit screen. Does nothing while fb is null, before the
		// load has finished or after it failed.
		if(fb == null){
			return;
		}
		// UpdateFinaceActivity reads these same keys, "TEAM" and "FinanceBean", so both sides must
		// change together.
		Intent alert=new Intent(cxt, UpdateFinaceActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("TEAM", tib);
		bundle.putSerializable("FinanceBean", fb);
		alert.putExtras(bundle);
		startActivity(alert);
		
	}
	

	/**
	 * Only the delete button (R.id.nextBtn) is handled. In the dialog the positive slot carries
	 * the cancel label and does nothing, while the negative slot carries the enter label and
	 * starts the delete.
	 */
	public void doClick(View v){
		switch (v.getId()) {
		case R.id.nextBtn:
			//删除按钮
			AlertDialog alertDialog=new AlertDialog.Builder(v.getContext())
			.setIconAttribute(android.R.attr.alertDialogIcon)
			.setTitle(R.string.deleteDialog)
			.setMessage(R.string.deleteDialog)
			.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
			        
			    }
			})
			.setNegativeButton(R.string.enter, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
			       //处理删除请求
					new Thread(new Runnable() {
						public void run() {
							MyTeamProvider provider = MyTeamProvider.getInstance();
							try {
								//删除资金记录，传递参数
								String delTag = provider.deleteFinance(tib.getId(),Constants.LOGIN_USER.getId(),tib.getTeam_member_id(),financeId);
								// Server reply "0" means deleted (message 3). Any other reply
								// gives message 4, as does a DecodeException.
								if(delTag.equals("0")){
									//删除成功
									mHandler.obtainMessage(3).sendToTarget();
								}else{
									mHandler.obtainMessage(4).sendToTarget();
								}
							} catch (DecodeException e) {
								mHandler.obtainMessage(4).sendToTarget();
								
								e.printStackTrace();
							}
						}
					}).start();
			    }
			})
			.create();
			alertDialog.show();
			break;

		default:
			break;
		}
		
	}
	
	//线程
	class MyThread  extends Thread{
		@Override
		public void run() {
			super.run();
			// fb is written here on the worker thread and read by notifyView on the main thread
			// only after message 0.
			MyTeamProvider provider = MyTeamProvider.getInstance();
			try {
				// Any exception, not only a decode failure, ends in message 1, the same as a null
				// result.
				fb = provider.getFinanceInfo(tib.getId(), Constants.LOGIN_USER.getId(), financeId);
				if(fb!=null){
					mHandler.obtainMessage(0).sendToTarget();
				}else{
					mHandler.obtainMessage(1).sendToTarget();
				}
				
				} catch (Exception e) {
					mHandler.obtainMessage(1).sendToTarget();
					e.printStackTrace();
				}
		}
	}
}
