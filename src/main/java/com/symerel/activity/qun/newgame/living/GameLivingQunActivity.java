/*
 * Shows a live ranking table for a match and keeps it current by polling the server every five
 * seconds while the screen is visible. onResume fetches once at once and schedules runnable on
 * handler; each run starts GetData and reschedules itself. onPause, the left arrow, the end
 * button, the back key and the first popup choice remove the pending run. A response replaces the
 * adapter's rows only when its status is 0 and its item list is non-empty, so failed or empty
 * answers keep the last rows. The popup menus lead either to the end detail screen or to a
 * confirm-then-cancel flow through GameCancel.
 */
package com.symerel.activity.qun.newgame.living;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.qun.newgame.report.GameScoreDetailQunActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListMatchLiveBean;
import com.symerel.android.common.entity.MatchLiveBean;
import com.symerel.android.common.params.UserApplyParam;
import com.symerel.dialog.PopupCommonView;
import com.symerel.http.provider.Constants;

import java.util.ArrayList;
import java.util.List;

public class GameLivingQunActivity extends Activity implements View.OnClickListener{
	private ListView table_rows;
	private Adapter mAdapter = new Adapter();
	private Context cxt;
	private TextView end;
	private ListMatchLiveBean teamReportDetailBean;
	private int matchId;
	private int group_id;
	/**
	 * Holds the cancel task started from the dialog; onPostExecute sets it back to null.
	 */
	private GameCancel gameCancel = null;
	/**
	 * Overwritten from every response with status 0, even when that response has no rows.
	 */
	private int edit_priv;

	private Handler handler = new Handler();
	// Refreshes the live table every five seconds
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Each tick starts a new AsyncTask whether or not the previous fetch has finished.
			new GetData().execute();
			handler.postDelayed(this, 5000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_living);
		matchId = getIntent().getIntExtra("MATCHID",0);
		group_id = getIntent().getIntExtra("GROUPID",0);
		init();
		table_rows.setAdapter(mAdapter);
		// cxt is only read later, by click handlers and dialogs, so assigning it after init is
		// enough.
		cxt = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		new GetData().execute();
		// Removing first keeps at most one pending tick, even if onResume runs twice without an
		// onPause in between.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable,5000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(runnable);
	}
	private void init(){
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.end).setOnClickListener(this);
		table_rows = (ListView)findViewById(R.id.table_rows);
		end = (TextView)findViewById(R.id.end);
		end.setVisibility(View.VISIBLE);
	}
	/**
	 * The adapter takes the bean's own item list, so teamReportDetailBean and the table always
	 * show the same rows.
	 */
	private void loadData(ListMatchLiveBean data){
		teamReportDetailBean = data;
		mAdapter.beans = teamReportDetailBean.getItems();
		mAdapter.notifyDataSetChanged();
	}
	private class GetData extends AsyncTask<Void, Void, ListMatchLiveBean>{

		@Override
		protected ListMatchLiveBean doInBackground(Void... params) {
			UserApplyParam param = new UserApplyParam(Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchId);
			return new GroupApi().getListMatchLive(param);
		}
		protected void onPostExecute(ListMatchLiveBean result) {
			if (result.getStatus() == 0) {
				edit_priv = result.getEdit_priv();
				// An empty item list is ignored, so the table never goes blank after it has shown
				// rows.
				if(result.getItems().size()>0){
					loadData(result);
				}
			}
		}
	}

	/**
	 * The positive button carries the cancel label and only dismisses; the negative enter button
	 * starts the cancellation.
	 */
	private void showCancelDialog() {
		AlertDialog dlg = new AlertDialog.Builder(cxt)
				.setIconAttribute(android.R.attr.alertDialogIcon)
				.setTitle(R.string.tip)
				.setMessage(R.string.confirmCancelActive)
				.setPositiveButton(R.string.cancel,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				})
				.setNegativeButton(R.string.enter,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						gameCancel = new GameCancel();
						gameCancel.execute();
					}
				}).create();
		dlg.show();

	}
	public void showMoreWindow() {
		// Three labels map to the first, second and third callbacks: end detail, cancel dialog,
		// and a plain dismiss.
		String[] value = {getString(R.string.gameEndNormal),getString(R.string.gameCancel) , getString(R.string.cancel)};
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {
			@Override
			public void onThirdBtnClick() {
			}

			@Override
			public void onSecondBtnClick() {
				showCancelDialog();
			}


			@Override
			public void onForthBtnClick() {

			}

			@Override
			public void onFirstBtnClick() {
				// Polling stops before leaving; teamReportDetailBean is the last table loaded, or
				// null if none has arrived yet.
				handler.removeCallbacks(runnable);
				Intent intent;
				Bundle bundle;
				intent = new Intent(cxt, GameEndDetailQunActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("TeamReportDetailBean", teamReportDetailBean);
				bundle.putInt("MATCHID", matchId);
				intent.putExtras(bundle);
				startActivity(intent);
			}

			@Override
			public void onFiveBtnClick() {

			}
		};
		new PopupCommonView(this, listener, value);
	}
	public void showMoreWindow2() {
		// With two labels, both the first and the second callback open the same cancel dialog.
		String[] value = {getString(R.string.gameCancel) , getString(R.string.cancel)};
		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {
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
			public void onFirstBtnClick() {
				showCancelDialog();
			}

			@Override
			public void onFiveBtnClick() {

			}
		};
		new PopupCommonView(this, listener, value);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.iv_left:
				handler.removeCallbacks(runnable);
				finish();
				break;
			case R.id.end:
				// Passes match and group ids to the score detail screen and finishes, so going
				// back does not return here.
				handler.removeCallbacks(runnable);
				Intent intent2 = new Intent(cxt,GameScoreDetailQunActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putInt("MATCHID", matchId);
				bundle2.putInt("GROUPID",group_id);
				intent2.putExtras(bundle2);
				startActivity(intent2);
				finish();
				break;
		}
	}

	/**
	 * Only the first back press (repeat count 0) is handled: it stops polling and finishes, then
	 * returns true. Every other key returns false without calling super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			onBackPressed();
			handler.removeCallbacks(runnable);
			finish();
			return true;
		}
		return false;
	}
	private class Adapter extends BaseAdapter{

		public List<MatchLiveBean> beans = new ArrayList<MatchLiveBean>();

		@Override
		public int getCount() {
			return beans.size();
		}

		/**
		 * Returns the position itself, not the row's bean.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null)
				convertView = getLayoutInflater().inflate(R.layout.game_living_item, parent,false);
			TextView textView1 = (TextView)convertView.findViewById(R.id.textView1);
			TextView textView2 = (TextView)convertView.findViewById(R.id.textView2);
			TextView textView3 = (TextView)convertView.findViewById(R.id.textView3);
			TextView textView4 = (TextView)convertView.findViewById(R.id.textView4);
			textView1.setText(beans.get(position).getRanking()+"");
			// Players without a user account are marked with "*"
			if (beans.get(position).getUser_id() == 0){
				textView2.setText(beans.get(position).getName()+"*");
			}else {
				textView2.setText(beans.get(position).getName()+"");
			}
			// Only positive gross numbers get a sign added, e.g. 3 shows "+3", 0 shows "0", -2
			// shows "-2".
			if (beans.get(position).getGross_number()>0){
				textView3.setText("+"+beans.get(position).getGross_number());
			}else {
				textView3.setText(beans.get(position).getGross_number()+"");
			}

			textView4.setText(beans.get(position).getHole_number()+"");
			setClsColor(position, textView1,textView2,textView3,textView4);
			return convertView;
		}
		private void setClsColor(int position,TextView textView1,TextView textView2,TextView textView3,TextView textView4){
			int color;
			// Even positions use table_row1 and odd ones table_row2, e.g. rows 0 and 2 match while
			// row 1 differs, giving striped rows.
			if(position%2 == 0)
				color = R.drawable.table_row1;
			else
				color = R.drawable.table_row2;
			textView1.setBackgroundResource(color);
			textView2.setBackgroundResource(color);
			textView3.setBackgroundResource(color);
			textView4.setBackgroundResource(color);
		}
	}
	private class GameCancel extends AsyncTask<Void, Void, BaseBean>{

		@Override
		protected BaseBean doInBackground(Void... params) {
			UserApplyParam param = new UserApplyParam(Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchId);
			return new GroupApi().matchCancel(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Cleared before the status check, so a failed cancel also leaves gameCancel null.
			gameCancel = null;
			if(result.getStatus() == 0){
				Toast.makeText(GameLivingQunActivity.this, getString(R.string.gameCancelSucess), Toast.LENGTH_SHORT).show();
				finish();
			}

		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK triggers one extra fetch whatever the requestCode; the regular polling is
		// not restarted here.
		if(resultCode == RESULT_OK){
			new GetData().execute();
		}
	}
}
