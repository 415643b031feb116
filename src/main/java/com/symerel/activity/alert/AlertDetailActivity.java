/*
 * Shows one team alert fetched by its message id, lists who has signed up, and lets the user sign
 * up, cancel, edit or share it. The id comes from the "MID" extra, and each onResume reloads the
 * detail via MessageGet, whose result fills ab and redraws the text, apply area and member list.
 * The apply button's current label decides its action: the cancel label opens a confirm dialog
 * that runs ApplyAlert, and any other label opens InformApplyActivity. ApplyAlert reads the same
 * label to choose cancel or apply, then swaps the label and redraws the list from the returned
 * members.
 */
package com.symerel.activity.alert;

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
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.AlertApplyMemberBean;
import com.symerel.android.common.entity.AlertDetailBean;
import com.symerel.android.common.params.MessageDeleteParam;
import com.symerel.android.share.GetSharedTask;
import com.symerel.android.share.WXShared;
import com.symerel.dialog.AbsShareCommonPopupListener2;
import com.symerel.dialog.PopupCommonView2;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;

import java.util.List;

public class AlertDetailActivity extends BaseActivity{
	private TextView title,date,content,publisher,apply,applyNum;
	private Button applyBtn;
	private LinearLayout applyLay;
	private RelativeLayout appLay;
	/**
	 * Latest detail from the server, null until the first MessageGet succeeds. rightNavClick,
	 * initText and applyLay each check it for null first.
	 */
	private AlertDetailBean ab;
	/**
	 * Members shown in the list; replaced by MessageGet through initText and by each successful
	 * ApplyAlert.
	 */
	private List<AlertApplyMemberBean> useList;
	private TeamInfoBean tib;
	private AlertApplyMemberBean ub;
	/**
	 * Loaded from resources after init() in onCreate. The click listener and ApplyAlert read them
	 * only when they run, so they are set by then.
	 */
	private String wantApply,cancelApply;
	private String applyStr = "";
	private int mid;
	private Context cxt;
	private boolean tag = true;
	private WXShared wxShared;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxShared=new WXShared(this);
		wxShared.regToWx();
		super.setTitle(getString(R.string.activityAlert));
		addContentView(R.layout.alert_detail);
		super.setRigthBG(R.drawable.more);
		super.getRightButton().setVisibility(View.VISIBLE);
		cxt = this;
		// Defaults to 0 when the extra is missing, in which case onResume never loads anything.
		mid = getIntent().getIntExtra("MID", 0);
		init();
		wantApply = getResources().getString(R.string.wantApply);
		cancelApply = getResources().getString(R.string.cancelApply);
	};
	@Override
	protected void onResume(){
		super.onResume();
		// Reloads on every resume, so the detail is fetched again when the user returns from
		// InformApplyActivity or AlertUpdateActivity.
		if(mid!=0){
			new MessageGet().execute();
		}
	}
	private void applyLay(){
		if(ab!=null){
			// apply_priv 0 hides the apply area (INVISIBLE keeps its space), 2 shows the cancel
			// label, and any other value shows the sign-up label.
			int need_apply = ab.getApply_priv();
			// Needs useList, which initText assigns just before calling this.
			applyNum.setText("已报名"+"("+useList.size()+"):");
			if(need_apply==0){
				appLay.setVisibility(View.INVISIBLE);
			}else{
				appLay.setVisibility(View.VISIBLE);
				if(need_apply==2){
					applyBtn.setText("取消报名");
				}else{
					applyBtn.setText("我要报名");
				}
			}
		}
	}
	private void showDialog(){
		// The positive button carries the cancel text and does nothing; the negative button
		// carries the confirm text and runs ApplyAlert.
		AlertDialog alertDialog = new AlertDialog.Builder(cxt)
        .setIconAttribute(android.R.attr.alertDialogIcon)
        .setTitle(R.string.tip)
        .setMessage(R.string.confirmApplay)
        .setPositiveButton(R.string.cancel, 
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, 
                            int whichButton){
                    }
                })
        .setNegativeButton(R.string.enter, 
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, 
                            int whichButton){
                    	new  ApplyAlert().execute();
                    }
                })
        .create();
		alertDialog.show();
	}
	private void init(){
		title = (TextView) findViewById(R.id.title);
		date = (TextView) findViewById(R.id.date);
		content = (TextView) findViewById(R.id.content);
		publisher = (TextView) findViewById(R.id.publisherName);
		apply = (TextView) findViewById(R.id.apply);
		applyNum = (TextView) findViewById(R.id.applyNum);
		applyBtn = (Button) findViewById(R.id.applyBtn);
		applyLay = (LinearLayout) findViewById(R.id.applyLay);
		appLay = (RelativeLayout) findViewById(R.id.appLay);
		applyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(applyBtn.getText().toString().equals(cancelApply)){
					showDialog();
				}else{
					// Sign-up is not sent from here; the message id is handed to
					// InformApplyActivity in a MessageDeleteParam.
					MessageDeleteParam param = new MessageDeleteParam(Constants.LOGIN_USER.getLogin_token());
					param.setMid(mid);
					Intent intent = new Intent(cxt,InformApplyActivity.class);
					intent.putExtra(InformApplyActivity.APLYPARAM, param);
					cxt.startActivity(intent);
				}
			}
		});
	}
	private void initText(){
		if(ab!=null){
			title.setText(ab.getItem().getTitle());
			date.setText(CommonTool.getDate(""+ab.getItem().getDate()));
			content.setText(ab.getItem().getContent());
			publisher.setText(ab.getItem().getUser_name());
			useList = ab.getMembers();
			applyLay();
			initApplyList();
		}
	}
	private void initApplyList(){
		// Cleared first so repeated calls don't pile up names. Example: members A, B, C give
		// "A,B,C", with no comma after the last name.
		applyStr = "";
		applyNum.setText("已报名"+"("+useList.size()+"):");
		applyLay.removeAllViews();
		for(int i=0;i<useList.size();i++){
			if(i!=(useList.size()-1)){
				applyStr += useList.get(i).getName()+",";
			}else{
				applyStr += useList.get(i).getName();
			}
			View view = View.inflate(cxt, R.layout.inform_reppler_item, null);
			TextView tvName = (TextView) view.findViewById(R.id.apply_name);
			TextView tvRemark = (TextView) view.findViewById(R.id.apply_remark);
			String desc = useList.get(i).getDesc();
			String name = useList.get(i).getName();
			// With an empty description the row shows just the name and a blank remark; otherwise
			// it shows "name :" and the description.
			if (TextUtils.isEmpty(desc)) {
				tvName.setText(name);
				tvRemark.setText("");
			} else {
				tvName.setText(name + " :");
				tvRemark.setText(desc);
			}
			applyLay.addView(view);
		}
		// The container is hidden when nobody has signed up.
		if(useList.size()==0){
			applyLay.setVisibility(View.GONE);
		}else{
			applyLay.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void leftNavClick() {
		finish();
	}
	@Override
	public void rightNavClick() {
		// With edit_priv 1, Edit is the first option and the two shares move to the second and
		// third callbacks. Otherwise the shares take the first and second. The final option in
		// each array is cancel, and no callback for it is overridden here.
		if(ab!=null && ab.getEdit_priv()==1){
			String[] value = { getString(R.string.edit),getString(R.string.shared_wx_friend), getString(R.string.shared_wx_moment), getString(R.string.cancel) };
			AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {
				@Override
				public void onFirstBtnClick() {
					Intent ball = new Intent(cxt, AlertUpdateActivity.class);
					ball.putExtra("AlertDetailBean",ab);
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
			new PopupCommonView2(this, listener, (String[])value);
		}else{
			String[] value = { getString(R.string.shared_wx_friend),getString(R.string.shared_wx_moment),getString(R.string.cancel)};
			AbsShareCommonPopupListener2 listener = new AbsShareCommonPopupListener2() {
				@Override
				public void onFirstBtnClick() {
					sharedToWX(false);
				}
				@Override
				public void onSecondBtnClick() {
					sharedToWX(true);
				}
			};
			new PopupCommonView2(this, listener, (String[])value);
		}
	}
	/**
	 * Passes fixed type values and the message id to GetSharedTask. It always returns false, and
	 * the callers here ignore the result.
	 */
	private boolean sharedToWX(boolean ismoment) {
		int stype = 2;
		int ttyppe = 1;
		GetSharedTask.exeWXShared(wxShared,ismoment,stype, ttyppe,mid);
		return false;
		
	}
	private class ApplyAlert extends AsyncTask<Void, Void, AlertDetailBean> {

		@Override
		protected AlertDetailBean doInBackground(Void... params) {
			MessageDeleteParam param = new MessageDeleteParam(Constants.LOGIN_USER.getLogin_token());
			param.setMid(mid);
			// Chooses cancel or apply from the button's label at the moment the task runs.
			if(applyBtn.getText().toString().equals(cancelApply)){
				return new TeamApi().messageCancel(param);
			}else{
				return new TeamApi().messageApply(param);
			}
		}

		@Override
		protected void onPostExecute(AlertDetailBean result) {
			// On a nonzero status nothing changes: no list redraw, no label swap, no toast.
			if (result.getStatus() == 0) {
				useList = result.getMembers();
				initApplyList();
				// After a success the label flips, sign-up to cancel or cancel to sign-up, with
				// the matching toast.
				if(applyBtn.getText().toString().equals(wantApply)){
					applyBtn.setText(cancelApply);
					Toast.makeText(AlertDetailActivity.this, getResources().getString(R.string.applaySucess), Toast.LENGTH_SHORT).show();
				}else{
					applyBtn.setText(wantApply);
					Toast.makeText(AlertDetailActivity.this, getResources().getString(R.string.cancelApplySucess), Toast.LENGTH_SHORT).show();
				}
			} 
		}
	}
	
	private class MessageGet extends AsyncTask<Void, Void, AlertDetailBean> {

		@Override
		protected AlertDetailBean doInBackground(Void... params) {
			MessageDeleteParam param = new MessageDeleteParam(Constants.LOGIN_USER.getLogin_token());
			param.setMid(mid);
			return new TeamApi().messageGet(param);
		}

		@Override
		protected void onPostExecute(AlertDetailBean result) {
			// Stores the result in ab only on status 0, then redraws everything from it.
			if (result.getStatus() == 0) {
				ab = result;
				initText();
			} 
		}
	}
}
