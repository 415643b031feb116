/*
 * Shows one join request, received as the serializable "JOINTEAMBEAN" extra, and lets the user
 * approve or reject it. onCreate calls init to look up the views before setValue fills them and
 * wires the clicks, so init has to run first. The left and right dialog buttons start JoinPassTask
 * and JoinRejectTask, which send the request's id through GroupApi. On a zero status either task
 * sets RESULT_OK and finishes; otherwise it shows the server's error message. Tapping the phone
 * number asks for confirmation before calling, and the avatar and space layout open the image and
 * user space screens.
 */
package com.symerel.activity.qun.joinqunlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.ball.addressSort.headerShow.ImageShower;
import com.symerel.activity.space.user.UserSpaceActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.JoinTeamBean;
import com.symerel.android.common.params.JoinIdParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

public class JoinQunProfileActivity extends Activity implements View.OnClickListener {
	private View spaceLay;
	private JoinTeamBean joinTeamBean;
	private TextView mobile;
	private TextView gender, place;
	private ImageLoader loader;
	private ImageView headView;
	private TextView declarationGolf;
	private TextView almost;
	private Button btn_dialog_left;
	private Button btn_dialog_right;
	/**
	 * Non-null while an approve request is running. onClick ignores repeat taps until
	 * onPostExecute resets it.
	 */
	private JoinPassTask joinPassTask;
	/**
	 * The same guard for reject. The two guards are separate, so an approve and a reject can both
	 * be running at once.
	 */
	private JoinRejectTask joinRejectTask;
	private TextView reallyName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.joinqunprofile);
		super.onCreate(savedInstanceState);
		loader = ImageLoader.getInstance(this);
		// The bean the list screen put under this key. Every field shown here, and both tasks,
		// read from it.
		joinTeamBean = (JoinTeamBean) getIntent().getSerializableExtra("JOINTEAMBEAN");
		init();
		setValue();
	}

	private void setValue() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		reallyName.setText(joinTeamBean.getName()); 
		/* 申请理由 */
		declarationGolf.setText(joinTeamBean.getReason());
		/* 差点 */
		almost.setText("" + joinTeamBean.getHandicap());
		mobile.setText(joinTeamBean.getCell_phone_number());
		btn_dialog_left.setOnClickListener(this);
		btn_dialog_right.setOnClickListener(this);
		/* 性别 */
		gender.setText(CommonTool.getGender(joinTeamBean.getGender()));
		// Requests a 64 by 64 avatar URL, with defaultheader as the default image.
		loader.DisplayDefaultImage(CommonTool.qiniuImageSize(joinTeamBean.getUser_avatar(), 64, 64), headView, R.drawable.defaultheader);
		/* 地区 */
		place.setText(joinTeamBean.getPlace());
		headView.setOnClickListener(this);
		spaceLay.setOnClickListener(this);
		mobile.setOnClickListener(this);
	}

	private void init() {
		declarationGolf = (TextView) findViewById(R.id.declarationGolf);
		almost = (TextView) findViewById(R.id.almost);
		mobile = (TextView) findViewById(R.id.mobile);
		gender = (TextView) findViewById(R.id.gender);
		headView = (ImageView) findViewById(R.id.headView);
		place = (TextView) findViewById(R.id.place);
		btn_dialog_left = (Button)  findViewById(R.id.btn_dialog_left);
		btn_dialog_right =  (Button) findViewById(R.id.btn_dialog_right);
		spaceLay = findViewById(R.id.spaceLay);
		reallyName = (TextView) findViewById(R.id.reallyName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.mobile:
			alertShow();
			break;
		case R.id.spaceLay: {
			Intent intent = new Intent(this, UserSpaceActivity.class);
			// The id goes through Integer.valueOf, so UserSpaceActivity receives it as an Integer
			// extra, while ImageShower below receives getUser_id's value unchanged.
			intent.putExtra("user_id", Integer.valueOf(joinTeamBean.getUser_id()));
			startActivity(intent);
		}
			break;
		case R.id.headView: {
			Intent intent = new Intent(this, ImageShower.class);
			intent.putExtra("user_id", joinTeamBean.getUser_id());
			intent.putExtra("HeaderUrl", joinTeamBean.getUser_avatar());
			startActivity(intent);
		}
			break;
		case R.id.btn_dialog_left:
			if (joinPassTask == null) {
				joinPassTask = new JoinPassTask();
				joinPassTask.execute();
			}
			break;
		case R.id.btn_dialog_right:
			if (joinRejectTask == null) {
				joinRejectTask = new JoinRejectTask();
				joinRejectTask.execute();
			}
			break;
		default:
			break;
		}
	}

	private void alertShow() {
		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setIconAttribute(android.R.attr.alertDialogIcon).setTitle(R.string.tip)
				.setMessage(R.string.callDialog)
				.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				})
				.setNegativeButton(R.string.enter, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// ACTION_CALL starts the call at once rather than opening the dialer,
						// which requires the call-phone permission.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + joinTeamBean.getCell_phone_number()));
						startActivity(intent);
					}
				}).create();
		alertDialog.show();
	}

	private class JoinRejectTask extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... params) {
			JoinIdParam param = new JoinIdParam(Constants.LOGIN_USER.getLogin_token());
			param.setJoin_id(joinTeamBean.getId());
			return new GroupApi().joinRefuse(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			if (result.getStatus() == 0) {
				Toast.makeText(JoinQunProfileActivity.this, R.string.joinRefuseSucess, Toast.LENGTH_SHORT).show();
				// RESULT_OK lets a caller that started this screen for a result refresh its list
				// before this screen finishes.
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(JoinQunProfileActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			// Reset whatever the outcome, so a failed reject can be tried again.
			joinRejectTask = null;
		}
	}

	private class JoinPassTask extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... params) {
			JoinIdParam param = new JoinIdParam(Constants.LOGIN_USER.getLogin_token());
			param.setJoin_id(joinTeamBean.getId());
			return new GroupApi().agreeJoinPass(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			if (result.getStatus() == 0) {
				Toast.makeText(JoinQunProfileActivity.this, getString(R.string.qunApplySucess), Toast.LENGTH_SHORT).show();
				// Same result handling as the reject path: the caller can refresh, and this screen
				// then closes.
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(JoinQunProfileActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			// Reset whatever the outcome, so a failed approval can be tried again.
			joinPassTask = null;
		}
	}

}
