/*
 * Shows the about screen: the installed version, a link to an about web page, the feedback form
 * and a manual update check. The update check is asynchronous. Tapping the new-version row starts
 * AppUpdateService, and the receiver registered in onCreate passes the update-complete broadcast
 * on to onReceive. onReceive and setNewVerison both read the stored version record from VersionDao
 * and compare it with the installed version. A newer record opens a download dialog on broadcast,
 * or shows the new-version marker at startup. The receiver is unregistered in onDestroy.
 */
package com.symerel.activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.SymeRelConfig;
import com.symerel.R;
import com.symerel.android.browser.SymeRelBrowser;
import com.symerel.android.common.entity.VersionBean;
import com.symerel.android.database.VersionDao;
import com.symerel.android.receive.NormalBroadcastReceiver;
import com.symerel.android.receive.OnRecevieListener;
import com.symerel.android.service.AppUpdateService;
import com.symerel.android.util.VersionTools;

/**
 * 关于界面
 */
public class AboutActivity extends Activity implements View.OnClickListener,
		OnRecevieListener {

	private TextView symerel;
	private View newVesionLay;
	private View settingAboat;
	private View suggestLay;
	private NormalBroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboat);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AboutActivity.this.finish();
			}
		});

		// Shows the new-version marker only when a stored record is newer than the installed
		// version; otherwise the marker keeps the visibility set in the layout.
		setNewVerison();

		settingAboat = findViewById(R.id.settingAboat);
		suggestLay = findViewById(R.id.suggestLay);
		newVesionLay = findViewById(R.id.newVesionLay);
		settingAboat.setOnClickListener(this);
		suggestLay.setOnClickListener(this);
		newVesionLay.setOnClickListener(this);
		// The label is the app name string followed directly by the installed version name, with
		// no separator.
		symerel = (TextView) findViewById(R.id.symerel);
		symerel.setText(getString(R.string.symeRel)
				+ VersionTools.getVersionName(this));

		// Listens for the update-complete action. The activity is both the context and the
		// OnRecevieListener that receives the intent.
		receiver = new NormalBroadcastReceiver(this, this,
				"com.symerel.android.AppUpdate.Complete");
		receiver.register();
	}

	@Override
	protected void onDestroy() {
		// Pairs with register in onCreate so the receiver does not outlive the activity.
		receiver.unRegister();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settingAboat:
			Intent intent = new Intent(this, SymeRelBrowser.class);
			intent.putExtra("url", SymeRelConfig.ABOAT);
			startActivity(intent);
			break;
		case R.id.suggestLay:
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		case R.id.newVesionLay:
			// Only starts the check; its outcome arrives later through onReceive.
			AppUpdateService.startService(this, false);
			break;

		default:
			break;
		}
	}

	/**
	 * 接收版本更新广播
	 */
	@Override
	public void onReceive(Intent intent) {
		// The broadcast can arrive after the user has left the screen; in that case no dialog or
		// toast is shown.
		if (isFinishing()) {
			return;
		}
		VersionDao versiondao = new VersionDao(this);
		VersionBean bean = versiondao.query();
		// A null record, meaning no update information is stored, is treated like an up-to-date
		// app and shows the already-newest toast.
		if (bean != null && VersionTools.comparVersion(this, bean)) {
			notifyDownload(bean);
		} else {
			Toast.makeText(this, R.string.curren_new_version, Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void notifyDownload(final VersionBean bean) {
		// The positive button carries the cancel label and only dismisses. The negative button
		// carries the enter label and opens the download URL in whatever app handles ACTION_VIEW.
		// The dialog cannot be cancelled, so one of the two buttons must be pressed.
		new AlertDialog.Builder(this).setTitle("提示")
				.setMessage(R.string.new_version_alert)
				.setIcon(R.drawable.logo)
				.setPositiveButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						})
				.setNegativeButton(R.string.enter,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Uri uri = Uri.parse(bean.getDown_url());
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(it);
								dialog.dismiss();
							}
						}).setCancelable(false).show();
	}

	private void setNewVerison() {
		// The marker is only ever made visible here and is never hidden again.
		View new_version = findViewById(R.id.new_version);
		VersionDao versiondao = new VersionDao(this);
		VersionBean bean = versiondao.query();
		if (bean != null && VersionTools.comparVersion(this, bean)) {
			new_version.setVisibility(View.VISIBLE);
		}
	}

}
