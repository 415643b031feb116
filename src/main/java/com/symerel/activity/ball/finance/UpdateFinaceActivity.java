/*
 * Edits a finance record handed over by the detail screen and sends the change through
 * MyTeamProvider. onCreate takes the team and record from the intent and keeps the record's
 * balance as the base. init then binds the form, fills it from the record and recomputes the shown
 * balance whenever income or expense is switched. The date is held twice: as display text in
 * txttime and as epoch seconds in txttimeValue, and only txttimeValue is sent. The confirm button
 * validates the amount and starts MyThread, which posts 0 (toast and finish) or 1 (toast) to
 * mHandler on the main thread.
 */
package com.symerel.activity.ball.finance;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.dto.FinanceBean;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.MyTeamProvider;
import com.symerel.util.CommonTool;
import com.symerel.util.MProgressDialog;
import com.symerel.widget.time.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 球队----修改资金记录
 */
public class UpdateFinaceActivity extends BaseActivity implements  
	OnDateSetListener {
	//日期
	private EditText txttime;
	//金额
	private EditText pay;
	//余额
	private TextView remain;
	//摘要
	private EditText summary;
	//收入or支出
	private RadioGroup style;
	/**
	 * 收入
	 */
	private RadioButton incomeBtn;
	/**
	 * 支出
	 */
	private RadioButton outcomeBtn;
	//上下文
	private Context cxt;
	//球队id
	private String tid;
	//收入或者支出的值
	private String styleValue = "0";
	
	private WheelMain wheelMain;
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	//日期
	private String txttimeValue;
	//金额
	private String payValue;
	//余额
	private String remainValue;
	//摘要
	private String summaryValue;
	private ArrayAdapter<String> adapter;
	private boolean tag = true;
	private List<String> list = new ArrayList<String>();
	private TeamInfoBean tib;
	//资金记录实体
	private FinanceBean fb;
	//原始的余额
	private String balance;
	
	/**
	 * Both messages dismiss the progress dialog that rightNavClick shows before it starts the
	 * thread.
	 */
	private Handler mHandler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    			switch (msg.what) {
				case 0://成功
					MProgressDialog.progressDialog.dismiss();
					Toast.makeText(UpdateFinaceActivity.this, getResources().getString(R.string.updateSus), Toast.LENGTH_SHORT).show();
					//修改成功后销毁当前界面
					((UpdateFinaceActivity)cxt).finish();
					break;
				case 1://失败
					MProgressDialog.progressDialog.dismiss();
					Toast.makeText(UpdateFinaceActivity.this, getResources().getString(R.string.updateFail), Toast.LENGTH_SHORT).show();
					break;
				}
    		
    	}
    };
    
    private void init(){
    	cxt = this;
    	txttime = (EditText) findViewById(R.id.date);
    	pay = (EditText) findViewById(R.id.pay);
    	remain = (TextView) findViewById(R.id.remain);
    	summary = (EditText) findViewById(R.id.summary);
    	style = (RadioGroup) findViewById(R.id.style);
    	incomeBtn = (RadioButton) findViewById(R.id.incomeRio);
    	outcomeBtn = (RadioButton) findViewById(R.id.outcomeRio);
    	
    	//限制数字输入
		pay.setInputType(InputType.TYPE_CLASS_PHONE);
    	// The remaining field starts at the record's original balance before any recomputation.
    	remain.setText(balance);
    	Calendar calendar = Calendar.getInstance();
    	// Seconds since the epoch as a string (milliseconds divided by 1000). setText replaces it
    	// with the record's own date, and a picked date replaces that.
    	txttimeValue = calendar.getTime().getTime()/1000+"";
    	txttime.setText(CommonTool.getYMDDate(""+txttimeValue));
    	
    	// Sets styleValue to "1" only when the checked button's text is 支出, otherwise "0". It then
    	// recomputes the remaining field from the original balance and the current amount.
    	style.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  
			
			
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				 int radioButtonId = arg0.getCheckedRadioButtonId();  
		            RadioButton rb = (RadioButton)findViewById(radioButtonId);  
		            if(rb.getText().toString().equals("支出")){
		            	styleValue = "1";
		            }else{
		            	styleValue = "0";
		            }
		            
		          //计算剩余金额
		            payValue = pay.getText().toString();
		            if(validateNum()){
		            	setRemianValue();
		            }
			}
        });  
    	
    	// Runs after the listener is attached, so if checking a radio button in setText changes
    	// the selection, the listener already sees the record's amount in pay.
    	setText();
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is added, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setRightBtnVisible(true);
		setRigthBG(R.drawable.comfirm_btn);
		super.setTitle(getString(R.string.updateFinance));
		addContentView(R.layout.finance_add);
		tib = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		fb = (FinanceBean) getIntent().getSerializableExtra("FinanceBean");
		// This original balance stays the base for every recomputation; edits never change it.
		balance = fb.getBalance();
		init();
		
	}
	
	/**
	 * The picker opens on today's date, not on the record's date.
	 */
	public void doClick(View v){
		switch (v.getId()) {
		case R.id.date:
			
			Calendar cal = Calendar.getInstance();
			new DatePickerDialog(this, this, cal.get(Calendar.YEAR), cal
					.get(Calendar.MONTH), cal.get(Calendar.DATE)).show();
		
			break;
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// set() leaves the current time of day in place, so the seconds value is the picked day at
		// the current time. The month is zero-based and shown plus one without padding, so
		// monthOfYear 2 with day 5 displays as "-3-5".
		calendar.set(year, monthOfYear, dayOfMonth);
		txttimeValue = calendar.getTimeInMillis()/1000+"";
		txttime.setText(String.format("%s-%s-%s", year, monthOfYear + 1,
				dayOfMonth));
	}
	
	/**
	 * 设置值
	 */
	private void setText(){
		if(fb!=null){
			txttime.setText(fb.getConsume_at());
			try {
				// Parsed as a local midnight and turned into seconds. On a ParseException,
				// txttimeValue keeps the current-time value from init.
				txttimeValue = new SimpleDateFormat("yyyy年MM月dd日").parse(fb.getConsume_at()).getTime() / 1000 + "";
			} catch (ParseException e) {
				e.printStackTrace();
			}
			pay.setText(fb.getMoney());
			remain.setText(balance);
			summary.setText(fb.getDescription());
			if(fb.getType().equals("0")){
				//收入 
				incomeBtn.setChecked(true);
			}else{
				outcomeBtn.setChecked(true);
			}	
		}
		
	}
	
	 /** 
     * 校验金额是否不含特殊字符
     * @return 
     */ 
   private boolean validateNum(){
	   boolean b = false;
	   // Character class: one of ~ ! @ # $ % ^ & * < > ( or -, so an amount with a leading minus
	   // is rejected along with a toast.
	   String regEx="[~!@#$%^&*<>(-]";  
	    Pattern p = Pattern.compile(regEx);  
	    Matcher m = p.matcher(payValue);
      if(m.find()){
      	//含有特殊字符
      	Toast.makeText(this, getString(R.string.payIsNum), Toast.LENGTH_SHORT).show();
      }else{
    	  b = true;
      }
		return b;
	}
   /**
    * 输入是否不含特殊字符
    * @return
    */
   public boolean hasSpecialCharacter(){
		// Same character set as validateNum; returns true when payValue contains none of them and
		// shows no toast.
		String regEx="[~!@#$%^&*<>(-]";  
	    Pattern p = Pattern.compile(regEx);  
	    Matcher m = p.matcher(payValue);
	    boolean b = true ;
	    if(m.find()){
	    	//含有特殊字符
	    	b= false;
	    }
		return b;
	}
   /**
    * 设置剩余值，余额
    */
   private void setRemianValue(){
			payValue = pay.getText().toString();
			// An empty amount leaves the remaining field unchanged, and a null or empty balance
			// counts as 0.0. Expense subtracts and income adds, so a balance of "100" with an
			// expense of "30" shows "70.0". An amount that does not parse shows a toast and leaves
			// the field as it was.
			if(!payValue.equals("")&&payValue!=null){
				
				Double balanceNum = 0.0;
				if(balance==null||"".equals(balance)){
					
				}else{
					balanceNum = Double.parseDouble(balance);
				}
				Double payNum;
				try {
					payNum = Double.parseDouble(payValue);
				} catch (NumberFormatException e) {
					Toast.makeText(this, getString(R.string.payIsNum), Toast.LENGTH_SHORT).show();
					return;
				}
				if(styleValue.equals("1")){
					
					remain.setText(balanceNum-payNum+"");
				}else{
					
					remain.setText(balanceNum+payNum+"");
				}
			}
			
		
   }

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		// Order matters: the amount is read, then the character check and the non-empty check run,
		// and only then are the dialog, field capture and thread started.
		payValue = pay.getText().toString();
		if(validateNum()){
			if(validate()){
				MProgressDialog.showProgressDialog(cxt);
				getValue();
				//创建一个线程执行修改
				new MyThread().start();
			}
		}
		
		
	}
	
	/**
	 * 表单验证
	 * @return
	 */
	private boolean validate(){
		boolean b = false;
		payValue = pay.getText().toString();
		if(payValue.equals("")||payValue==null){
			Toast.makeText(this, getResources().getString(R.string.payTip), Toast.LENGTH_SHORT).show();
		}else{
			b = true;
		}
		return b;
	}
	
	/**
	 * 获得值
	 */
	private void getValue(){
		remainValue = remain.getText().toString();
		summaryValue = summary.getText().toString();
	}
	class MyThread  extends Thread{
		@Override
		public void run() {
			super.run();
			// Sends team id, user id, team member id, type, date seconds, amount, summary and
			// record id.
			MyTeamProvider provider = MyTeamProvider.getInstance();
			try {
				//修改球队资金记录
				FinanceBean fbn = provider.updateFinanceInfo(tib.getId(),Constants.LOGIN_USER.getId(),tib.getTeam_member_id(), styleValue, txttimeValue, payValue, summaryValue,fb.getId());
					// A non-null result means success (0); a null result or any exception gives 1.
					if(fbn!=null){
						//成功，通知
						mHandler.obtainMessage(0).sendToTarget();
					}else{
						mHandler.obtainMessage(1).sendToTarget();
					}
				} catch (Exception e) {
					
					e.printStackTrace();
					mHandler.obtainMessage(1).sendToTarget();
				}
		}
	}

}
