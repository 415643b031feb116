/*
 * Shows one group alert, loaded by the id in the MID extra, along with its sign-up list, and lets
 * the user sign up, cancel or share it to WeChat. onCreate binds views and reads the id. Each
 * onResume runs MessageGet, which stores the bean in ab and fills the text, the count label, the
 * button and the member rows. The sign-up button either opens QunInformApplyActivity or, when its
 * label is the cancel text, asks for confirmation and runs ApplyAlert. ApplyAlert rebuilds the
 * member rows from the response and flips the label.
 */
package com.symerel.activity.qun.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.alert.InformApplyActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.AlertApplyMemberBean;
import com.symerel.android.common.entity.AlertDetailQunBean;
import com.symerel.android.common.params.MessageDeleteParam;
import com.symerel.android.share.GetSharedTask;
import com.symerel.android.share.WXShared;
import com.symerel.dialog.AbsShareCommonPopupListener2;
import com.symerel.dialog.PopupCommonView2;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;

import java.util.List;

public class AlertDetailQunActivity extends BaseActivity {
	private TextView title;
	private TextView date;
	private TextView content;
	private TextView publisher;
	private TextView apply;
	private TextView applyNum;
	private RelativeLayout appLay;
	private Button applyBtn;
	private LinearLayout applyLay;
	private Context cxt;
	/**
	 * Alert id from the MID extra; 0 means none was passed, and then onResume fetches nothing.
	 */
	private int mid;
	private AlertDetailQunBean ab;
	/**
	 * Each member name is appended here in initApplyList, joined with commas; nothing in this
	 * class clears it.
	 */
	private String applyStr = "";
	
	/**
	 * Member list from the server. It is set by initText or by a successful ApplyAlert, and read
	 * by initApplyList and the count label.
	 */
	private List<AlertApplyMemberBean> useList;
	private AlertApplyMemberBean ub;
	private boolean tag = true;
	private String wantApply;
	private String cancelApply;
	private WXShared wxShared;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		wxShared = new WXShared(this);
		wxShared.regToWx();
		
		super.setTitle(getString(R.string.activityAlert));
		addContentView(R.layout.alert_detail);
		setRigthBG(R.drawable.more);
		getRightButton().setVisibility(View.VISIBLE);
		cxt = this;
		mid = getIntent().getIntExtra("MID", 0);
		init();
		// These labels are read only inside click handlers and ApplyAlert, which all run after
		// onCreate, so assigning them after init is enough.
		wantApply = getResources().getString(R.string.wantApply);
		cancelApply = getResources().getString(R.string.cancelApply);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the detail and member list reload when the user returns from
		// the sign-up form.
		if (mid != 0){
			new MessageGet().execute();
		}
	}
	
	private void applyLay(){
		if (ab != null){
			// A value of 0 hides the sign-up row, and INVISIBLE keeps its space. A value of 2
			// labels the button for cancelling, and any other non-zero value labels it for signing
			// up.
			int need_apply = ab.getApply_priv();
			applyNum.setText("已报名(" + useList.size() + "):");
			if (need_apply != 0){
				appLay.setVisibility(RelativeLayout.VISIBLE);
				if (need_apply == 2){
					applyBtn.setText("取消报名");
				}else{
					applyBtn.setText("我要报名");
				}
			}else{
				appLay.setVisibility(RelativeLayout.INVISIBLE);
			}
		}
	}
	
	private void showDialog(){
		
		// The cancel label sits on the positive button and does nothing; the confirming enter
		// label is on the negative button and starts ApplyAlert.
		AlertDialog alertDialog = new AlertDialog.Builder(cxt)
				.setIconAttribute(android.R.attr.alertDialogIcon)
				.setTitle(R.string.tip)
				.setMessage(R.string.confirmApplay)
				.setPositiveButton(
						R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						})
				.setNegativeButton(
						R.string.enter,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								new ApplyAlert().execute();
							}
						}).create();
		alertDialog.show();
	}
	
	
	private void init(){
		title = (TextView)findViewById(R.id.title);
		date = (TextView)findViewById(R.id.date);
		content = (TextView)findViewById(R.id.content);
		publisher = (TextView)findViewById(R.id.publisherName);
		apply = (TextView)findViewById(R.id.apply);
		applyNum = (TextView)findViewById(R.id.applyNum);
		applyBtn = (Button)findViewById(R.id.applyBtn);
		applyLay = (LinearLayout)findViewById(R.id.applyLay);
		appLay = (RelativeLayout)findViewById(R.id.appLay);
		
		applyBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				
				// Only a label equal to the cancelApply resource text leads to the confirm dialog;
				// any other label opens the sign-up form with a param holding the login token and
				// this alert id.
				if (applyBtn.getText().toString().equals(cancelApply)) {

					showDialog();

				} else {

					MessageDeleteParam param = new MessageDeleteParam(Constants.LOGIN_USER.getLogin_token());
					param.setMid(mid);
					Intent intent = new Intent(cxt,QunInformApplyActivity.class);
					intent.putExtra(InformApplyActivity.APLYPARAM,param);
					cxt.startActivity(intent);
				}

				
			}});
	}
	
	private void initText(){
		if (ab != null){
			title.setText(ab.getItem().getTitle());
			date.setText(CommonTool.getDate(ab.getItem().getDate() + ""));
			content.setText(ab.getItem().getContent());
			publisher.setText(ab.getItem().getUser_name());
			// The member list must be set before applyLay and initApplyList, because both read its
			// size.
			useList = ab.getMembers();
			applyLay();
			initApplyList();
		}
	}
	
	private void initApplyList(){
		applyLay.removeAllViews();
		// Example: members A and B add "A,B" to applyStr and add two rows to the container.
		for (int i = 0; i < useList.size(); i++) {
			if (i != useList.size() -1){
				applyStr += useList.get(i).getName() + ",";
			}else{
				applyStr += useList.get(i).getName();
			}
			View view = View.inflate(cxt,R.layout.inform_reppler_item , null);
			TextView tvName = (TextView) view.findViewById(R.id.apply_name);
			TextView tvRemark = (TextView) view.findViewById(R.id.apply_remark);
			String desc = useList.get(i).getDesc();
			String name = useList.get(i).getName();
			// An empty description shows the bare name with a blank remark; otherwise the name
			// gets a trailing colon and the description goes into the remark.
			if (TextUtils.isEmpty(desc)){
				tvName.setText(name);
				tvRemark.setText("");				
			}else{
				tvName.setText(name + " :");
				tvRemark.setText(desc);
			}
			applyLay.addView(view);
		}
		
		// An empty member list hides the container entirely instead of leaving an empty block.
		if (useList.size() == 0){
			applyLay.setVisibility(LinearLayout.GONE);
		}else{
			applyLay.setVisibility(LinearLayout.VISIBLE);
		}
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		
		// Edit rights of 1 put an edit entry first, so the two share actions move from the first
		// and second callbacks to the second and third.
		if (ab != null && ab.getEdit_priv() == 1){
			String[] value = {getString(R.string.edit),
					getString(R.string.shared_wx_friend),
					getString(R.string.shared_wx_moment),
					getString(R.string.cancel)};
			AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2(){

				@Override
				public void onFirstBtnClick() {
					// Passes the loaded bean to the update screen and closes this one.
					Intent ball = new Intent(cxt,AlertUpdateQunActivity.class);
					ball.putExtra("AlertDetailQunBean", ab);
					startActivity(ball);
					finish();
				}

				@Override
				public void onSecondBtnClick() {
					sharedToWX(false);
				}

				@Override
				public void onThirdBtnClick() {
					sharedToWX(true);
				}
			};
			new PopupCommonView2(this,listener,value);
		}else{
			String[] value = {
					getString(R.string.shared_wx_friend),
					getString(R.string.shared_wx_moment),
					getString(R.string.cancel)};
			
			AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2(){

				@Override
				public void onFirstBtnClick() {
					sharedToWX(false);
				}

				@Override
				public void onSecondBtnClick() {
					sharedToWX(true);
				}
			};
			new PopupCommonView2(this,listener,value);
		}
	}
	
	/**
	 * False shares to a friend and true to moments, passing the alert id along; the result is
	 * always false.
	 */
	private boolean sharedToWX(boolean ismoment) {
		
		GetSharedTask.exeWXShared(wxShared, ismoment, 1,1,mid);
		
		return false;
	}
	
	/**
	 * Signs up or cancels, depending on the button label at the moment the task runs. On status 0
	 * it replaces the member list from the response and flips the label. On any other status it
	 * shows nothing.
	 */
	private class ApplyAlert extends
	AsyncTask<Void, Void, AlertDetailQunBean> {

@Override
protected AlertDetailQunBean doInBackground(Void... params) {
	MessageDeleteParam param = new MessageDeleteParam(Constants.LOGIN_USER.getLogin_token());
	param.setMid(mid);
	if (applyBtn.getText().toString().equals(cancelApply)) {
		return new GroupApi().messageCancel(param);
	}else{
		return	new GroupApi().messageApply(param);
	}
	
}

@Override
protected void onPostExecute(AlertDetailQunBean result) {
	if (result.getStatus() == 0) {
		useList = result.getMembers();
		initApplyList();
		applyNum.setText("已报名(" + useList.size() + "):");
		if (applyBtn.getText().toString().equals(wantApply)) {
			applyBtn.setText(cancelApply);
			Toast.makeText(AlertDetailQunActivity.this,
					getResources().getString(R.string.applaySucess),
					Toast.LENGTH_SHORT).show();

		} else {
			applyBtn.setText(wantApply);
			Toast.makeText(AlertDetailQunActivity.this,
					getResources().getString(R.string.cancelApplySucess),
					Toast.LENGTH_SHORT).show();
		}
	}

}
}	
	
	/**
	 * Loads the alert by mid; a non-zero status leaves the screen as it was.
	 */
	private class MessageGet extends AsyncTask<Void, Void, AlertDetailQunBean> {

		@Override
		protected AlertDetailQunBean doInBackground(Void... params) {
			
			MessageDeleteParam param = new MessageDeleteParam(Constants.LOGIN_USER.getLogin_token());
			param.setMid(mid);
			return new GroupApi().messageGet(param);
		}

		@Override
		protected void onPostExecute(AlertDetailQunBean result) {
			if (result.getStatus() == 0) {
				ab = result;
				initText();
			}

		}
	}

}
