/*
 * Shows one join application, received as the serializable JOINTEAMBEAN extra, and lets the user
 * approve or refuse it through TeamApi. onCreate must run init before setValue, because setValue
 * writes into and attaches listeners to the views that init looks up. A successful approval or
 * refusal sets RESULT_OK and finishes, so a caller that used startActivityForResult, such as the
 * application list, refreshes itself. Tapping the phone number asks before calling, while the
 * avatar and the space area open the avatar viewer and the user's space.
 */
package com.symerel.activity.ball.myball;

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
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.JoinTeamBean;
import com.symerel.android.common.params.JoinTeamPassParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

// 申请加入球队列表详情
public class JoinTeamProfileActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Read once in onCreate; every task and click handler takes the application id, user id,
	 * avatar and phone number from it.
	 */
	private JoinTeamBean joinTeamBean;
	private View spaceLay;
	/**
	 * Each task field is non-null only while its request runs, so repeated taps on the same button
	 * send one request.
	 */
	private JoinPassTask joinPassTask;
	private JoinRejectTask joinRejectTask;
	private TextView mobile, declarationGolf,reallyName, gender, almost, place;
	private ImageView headView;

	private Button btn_dialog_left, btn_dialog_right;
	private ImageLoader loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.jointeamprofile);
		super.onCreate(savedInstanceState);
		loader = ImageLoader.getInstance(this);
		joinTeamBean = (JoinTeamBean) getIntent().getSerializableExtra(
				"JOINTEAMBEAN");
		init();
		setValue();
	}

	private void setValue() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		reallyName.setText(joinTeamBean.getName());
		declarationGolf.setText(joinTeamBean.getReason());
		// The handicap is turned into text by concatenating it with an empty string.
		almost.setText(joinTeamBean.getHandicap() + "");
		mobile.setText(joinTeamBean.getCell_phone_number());
		btn_dialog_left.setOnClickListener(this);
		btn_dialog_right.setOnClickListener(this);
		gender.setText(CommonTool.getGender(joinTeamBean.getGender()));
		// Requests the avatar resized to 64 by 64 through CommonTool.qiniuImageSize, with
		// defaultheader as the fallback image.
		loader.DisplayDefaultImage(
				CommonTool.qiniuImageSize(joinTeamBean.getUser_avatar(), 64,
						64), headView, R.drawable.defaultheader);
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
		btn_dialog_left = (Button) findViewById(R.id.btn_dialog_left);
		btn_dialog_right = (Button) findViewById(R.id.btn_dialog_right);
		spaceLay = findViewById(R.id.spaceLay);
		reallyName=(TextView)findViewById(R.id.reallyName);
	}

	private class JoinPassTask extends AsyncTask<Void, Void, BaseBean> {
		@Override
		protected BaseBean doInBackground(Void... params) {
			JoinTeamPassParam param = new JoinTeamPassParam(
					Constants.LOGIN_USER.getLogin_token());
			// The server is told which application to approve by its id, sent with the current
			// user's login token.
			param.setJoin_id(joinTeamBean.getId());
			return new TeamApi().joinPass(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			if (result.getStatus() == 0) {
				Toast.makeText(JoinTeamProfileActivity.this,
						R.string.joinPassSucess, Toast.LENGTH_SHORT).show();
				// RESULT_OK is set before finish so the caller's onActivityResult sees it.
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(JoinTeamProfileActivity.this,
						R.string.joinPassFail, Toast.LENGTH_SHORT).show();
			}
			joinPassTask = null;
		}
	}

	private class JoinRejectTask extends AsyncTask<Void, Void, BaseBean> {
		@Override
		protected BaseBean doInBackground(Void... params) {
			JoinTeamPassParam param = new JoinTeamPassParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setJoin_id(joinTeamBean.getId());
			return new TeamApi().joinRefuse(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			if (result.getStatus() == 0) {
				Toast.makeText(JoinTeamProfileActivity.this,
						R.string.joinRefuseSucess, Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
				finish();
			} else {
				// On failure the server's own error message is shown, unlike the fixed message
				// used when approval fails.
				Toast.makeText(JoinTeamProfileActivity.this,
						result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			joinRejectTask = null;
		}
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
		case R.id.spaceLay:
			Intent intent = new Intent(this, UserSpaceActivity.class);
			// The user id goes through Integer.valueOf, so the extra is stored as an int.
			intent.putExtra("user_id",
					Integer.valueOf(joinTeamBean.getUser_id()));
			startActivity(intent);
			break;
		case R.id.headView:
			Intent intentt = new Intent(JoinTeamProfileActivity.this,
					ImageShower.class);
			intentt.putExtra("user_id", joinTeamBean.getUser_id());
			intentt.putExtra("HeaderUrl", joinTeamBean.getUser_avatar());
			startActivity(intentt);
			break;
		case R.id.btn_dialog_left:
			// Approve and refuse are guarded separately, so each can have one request in flight.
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
		// The positive button is labelled cancel and does nothing; only the negative button,
		// labelled enter, places the call.
		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setIconAttribute(android.R.attr.alertDialogIcon)
				// 设置标题的图片
				.setTitle(R.string.tip)
				// 设置对话框的标题
				.setMessage(R.string.callDialog)// 设置对话框的内容
				// 设置对话框的按钮
				.setPositiveButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						})
				.setNegativeButton(R.string.enter,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// ACTION_CALL dials the applicant's number straight away, which
								// Android permits only when the app holds the CALL_PHONE
								// permission.
								Intent intent = new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:"
												+ joinTeamBean.getCell_phone_number()));
								startActivity(intent);
							}
						}).create();
		alertDialog.show();

	}

}
