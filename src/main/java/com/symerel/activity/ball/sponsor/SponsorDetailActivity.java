/*
 * Shows one sponsorship, identified by the "TEAM" and "SPONSOR_ID" extras, and lets users with
 * authority "2" edit or delete it. onResume starts MyThread, which loads the record into fb off
 * the main thread and posts message 0 or 1. On 0 the handler fills the text views and decides
 * whether the edit and delete buttons appear. Editing hands tib and fb to UpdateSponsor. Deleting
 * asks for confirmation, runs the delete on another thread and reports through messages 2
 * (success, screen closes) and 3 (failure).
 */
package com.symerel.activity.ball.sponsor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.dto.SponsorBean;
import com.symerel.dto.TeamInfoBean;
import com.symerel.exception.DecodeException;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.MyTeamProvider;
import com.symerel.util.CommonTool;

/**
 * 赞助详情的类
 * 
 */
public class SponsorDetailActivity extends BaseActivity {

	private Context cxt;
	private TextView date;
	private TextView pay;
	private TextView commpany;
	private TextView prif;
	/**
	 * Set by MyThread before message 0 is sent; the edit button that passes it on only appears
	 * after that message.
	 */
	private SponsorBean fb;
	private TeamInfoBean tib;
	private String team_id;
	private String sponsor_id;
	private Button delBtn;

	/**
	 * Created while the activity is constructed on the main thread, so all cases run there; codes
	 * are 0 loaded, 1 load failed, 2 deleted, 3 delete failed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				notifyView();
				// The edit button and the delete button are shown only for authority "2";
				// other users get a read-only view. Views change on this, the main, thread.
				if (isauth()) {
					setRigthBG(R.drawable.write_btn);
					getRightButton().setVisibility(View.VISIBLE);
					delBtn.setVisibility(View.VISIBLE);
				} else {
					getRightButton().setVisibility(View.INVISIBLE);
					delBtn.setVisibility(View.GONE);
				}
				break;
			case 1:
				Toast.makeText(SponsorDetailActivity.this,
						getResources().getString(R.string.netError),
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(SponsorDetailActivity.this,
						getResources().getString(R.string.delSuccess),
						Toast.LENGTH_SHORT).show();
				((SponsorDetailActivity) cxt).finish();
				break;
			case 3:
				Toast.makeText(SponsorDetailActivity.this,
						getResources().getString(R.string.delFail),
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private void init() {
		cxt = this;
		date = (TextView) findViewById(R.id.date);
		pay = (TextView) findViewById(R.id.pay);
		prif = (TextView) findViewById(R.id.prif);
		commpany = (TextView) findViewById(R.id.company);
	}

	/**
	 * The amount is shown with a yuan suffix, and the event date goes through
	 * CommonTool.getYMDDate for display.
	 */
	private void notifyView() {
		date.setText(CommonTool.getYMDDate(fb.getEvent_date()));
		pay.setText(fb.getWorth()+ " 元");
		commpany.setText(fb.getTitle());
		prif.setText(fb.getDescription());
	}

	/**
	 * 获取赞助详情
	 * 
	 */
	class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			MyTeamProvider provider = MyTeamProvider.getInstance();
			try {
				fb = provider.getSponsorBean(tib.getId(),
						Constants.LOGIN_USER.getId(), sponsor_id);
				if (fb != null) {
					mHandler.obtainMessage(0).sendToTarget();
				} else {
					mHandler.obtainMessage(1).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(1).sendToTarget();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume, so after UpdateSponsor finishes the detail reflects the edited
		// record.
		new MyThread().start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.sponsorDetail));
		addContentView(R.layout.sponsor_detail);
		tib = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");
		sponsor_id = getIntent().getStringExtra("SPONSOR_ID");
		delBtn = (Button) findViewById(R.id.nextBtn);
		init();

		// Hidden until the authority check in message 0, so the edit button cannot be tapped
		// before fb is loaded.
		getRightButton().setVisibility(View.INVISIBLE);
	}

	/**
	 * Same rule as in the list screen: true when any authority entry equals "2", false for a null
	 * array.
	 */
	private boolean isauth() {
		boolean auth = false;
		if (tib.getAuthority() != null) {
			String[] temp = tib.getAuthority();
			for (String str : temp) {
				if (str.equals("2")) {
					return true;
				}
			}
		}
		return auth;
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		Intent alert = new Intent(cxt, UpdateSponsor.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("TEAM", tib);
		// Key "SponsorBean" matches what UpdateSponsor reads to prefill its form.
		bundle.putSerializable("SponsorBean", fb);
		alert.putExtras(bundle);
		startActivity(alert);
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.nextBtn: {
			AlertDialog alertDialog;
			// The positive button carries the cancel label and does nothing, while the negative
			// button carries the enter label and performs the delete.
			alertDialog = new AlertDialog.Builder(v.getContext())
					.setIconAttribute(android.R.attr.alertDialogIcon)
					.setTitle(R.string.deleteDialog)
					.setMessage(R.string.deleteDialog)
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
									// The network call leaves the UI thread, and its result
									// returns only through mHandler.
									new Thread(new Runnable() {
										@Override
										public void run() {
											MyTeamProvider provider = MyTeamProvider
													.getInstance();
											try {
												int code = provider
														.deleteSponsorBean(
																tib.getId(),
																sponsor_id,
																Constants.LOGIN_USER
																		.getId(),
																tib.getTeam_member_id());
												// An int code of 0 means deleted; any other code, or
												// a DecodeException, maps to message 3.
												if (code == 0) {
													mHandler.obtainMessage(2)
															.sendToTarget();
												} else {
													mHandler.obtainMessage(3)
															.sendToTarget();
												}
											} catch (DecodeException e) {
												e.printStackTrace();
												mHandler.obtainMessage(3)
														.sendToTarget();
											}
										}

									}).start();

								}
							}).create();
			alertDialog.show();
			break;
		}
		}
	}
}
