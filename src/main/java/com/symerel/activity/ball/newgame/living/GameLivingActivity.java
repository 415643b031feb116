/*
 * Shows a live leaderboard for a match and polls the server every 5 seconds while the screen is
 * visible. onResume fetches once and posts the shared Handler runnable, which re-posts itself
 * after each fetch. onPause and every exit path remove it. Each successful GetData replaces the
 * adapter's list and keeps the latest bean in teamReportDetailBean, which is forwarded when the
 * match ends normally. The "end" view moves on to GameScoreDetailActivity with the match and group
 * IDs. The popup menus lead to a confirmation dialog that runs GameCancel.
 */
package com.symerel.activity.ball.newgame.living;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.ball.newgame.report.GameScoreDetailActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListMatchLiveBean;
import com.symerel.android.common.entity.MatchLiveBean;
import com.symerel.android.common.params.UserApplyParam;
import com.symerel.dialog.PopupCommonView;
import com.symerel.dialog.PopupCommonView.ShareCommonPopupListener;
import com.symerel.http.provider.Constants;

import java.util.ArrayList;
import java.util.List;

public class GameLivingActivity extends Activity implements OnClickListener {
	private ListMatchLiveBean teamReportDetailBean;
	private int matchId;// 比赛ID；
	private Context cxt;
	private ListView table_rows;
	/**
	 * Created at field initialization, so it exists before any fetch. It starts empty, so the list
	 * shows nothing until a fetch returns at least one item.
	 */
	private Adapter mAdapter = new Adapter();
	private TextView end;
	/**
	 * Only forwarded to the score detail screen; defaults to 0 when the extra is missing.
	 */
	private int group_id;
	/**
	 * Copied from every response with status 0, including ones with no items.
	 */
	private int edit_priv;
	/**
	 * Holds the cancel task while it runs; onPostExecute sets it back to null.
	 */
	private GameCancel gameCancel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_living);
		matchId = getIntent().getIntExtra("MATCHID", 0);
		group_id = getIntent().getIntExtra("GROUPID", 0);
		init();

		// table_rows is assigned inside init, so init must run before the adapter is attached.
		table_rows.setAdapter(mAdapter);
		// Assigned after init, which does not use it; the dialogs and intents that read it only
		// run after onCreate returns.
		cxt = this;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches once right away. The old callback is removed before a new one is posted, so
		// repeated resumes keep only one polling loop. Polling stops in onPause and restarts here.
		new GetData().execute();
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 5 * 1000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only the pending tick is removed; a GetData that has already started still finishes and
		// updates the list.
		handler.removeCallbacks(runnable);
	}

	private void init() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.end).setOnClickListener(this);
		table_rows = (ListView) findViewById(R.id.table_rows);
		end = (TextView) findViewById(R.id.end);
		// Forces the end button visible whatever the layout sets.
		end.setVisibility(View.VISIBLE);

	}

	/**
	 * Each row shows ranking, name, gross score and holes played.
	 */
	private class Adapter extends BaseAdapter {

		/**
		 * Swapped as a whole by loadData instead of being copied into.
		 */
		public List<MatchLiveBean> beans = new ArrayList<MatchLiveBean>();

		@Override
		public int getCount() {
			return beans.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position boxed as an Integer, not the bean; callers must index beans to
			// get the entry.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflates only when no recycled row is supplied, so every field below is reset on
				// each bind.
				convertView = getLayoutInflater().inflate(R.layout.game_living_item, parent, false);
			}
			TextView textView1 = (TextView) convertView.findViewById(R.id.textView1);
			TextView textView2 = (TextView) convertView.findViewById(R.id.textView2);
			TextView textView3 = (TextView) convertView.findViewById(R.id.textView3);
			TextView textView4 = (TextView) convertView.findViewById(R.id.textView4);

			textView1.setText("" + beans.get(position).getRanking());
			// A user_id of 0 adds an asterisk to the name; a name "Li" with user_id 0 shows "Li*".
			if(beans.get(position).getUser_id()==0){
				textView2.setText(beans.get(position).getName()+"*");
			}else{
				textView2.setText("" + beans.get(position).getName());
			}
			// Positive gross scores get an explicit plus: 3 shows "+3", while 0 and -2 show "0"
			// and "-2".
			if(beans.get(position).getGross_number()>0){
				textView3.setText("+"+beans.get(position).getGross_number());
			}else{
				textView3.setText("" + beans.get(position).getGross_number());
			}
			
			textView4.setText("" + beans.get(position).getHole_number());
			setClsColor(position, textView1, textView2, textView3, textView4);
			return convertView;
		}

		private void setClsColor(int position, TextView one, TextView two, TextView three,
				TextView four) {
			// Even positions get table_row1 and odd positions get table_row2. The background is
			// set on every bind because recycled rows keep their old background.
			int id = (position % 2 == 0) ? R.drawable.table_row1 : R.drawable.table_row2;
			one.setBackgroundResource(id);
			two.setBackgroundResource(id);
			three.setBackgroundResource(id);
			four.setBackgroundResource(id);

		}

	}

	private class GetData extends AsyncTask<Void, Void, ListMatchLiveBean> {

		@Override
		protected ListMatchLiveBean doInBackground(Void... params) {
			UserApplyParam paramBean = new UserApplyParam(Constants.LOGIN_USER.getLogin_token());
			paramBean.setMatch_id(matchId);
			TeamApi api = new TeamApi();
			return api.getListMatchLive(paramBean);
		}

		@Override
		protected void onPostExecute(ListMatchLiveBean result) {
			// A non-zero status, or an empty item list, keeps the previous rows on screen instead
			// of clearing them.
			if (result.getStatus() == 0) {
				edit_priv = result.getEdit_priv();
				if (result.getItems().size() > 0) {
					loadData(result);
				}
			}

		}

	}

	private void loadData(ListMatchLiveBean data) {
		teamReportDetailBean = data;
		// The adapter now holds the bean's own list, and the bean is the one later forwarded to
		// GameEndDetailActivity.
		mAdapter.beans = teamReportDetailBean.getItems();
		mAdapter.notifyDataSetChanged();
	}

	private Handler handler = new Handler();
	// Refreshes the live scores every 5 seconds
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			new GetData().execute();
			// Re-posting from inside run keeps the loop going until removeCallbacks clears it.
			handler.postDelayed(this, 5 * 1000);
		}
	};

	/**
	 * The positive button, labelled with the cancel string, only dismisses the dialog. The
	 * negative button, labelled "enter", starts the cancellation.
	 */
	private void showCancelDialog() {
		AlertDialog dialog = new AlertDialog.Builder(cxt)
				.setIconAttribute(android.R.attr.alertDialogIcon)
				.setTitle(R.string.tip)
				.setMessage(R.string.confirmCancelActive)
				.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).setNegativeButton(R.string.enter, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						gameCancel = new GameCancel();
						gameCancel.execute();
						
					}
				}).create();
		dialog.show();
	}
	/**
	 * The three labels map by order to the first, second and third callbacks. The third entry,
	 * "cancel", does nothing.
	 */
	public void showMoreWindow() {

		String[] mStringArray1 = {
				getString(R.string.gameEndNormal),
				getString(R.string.gameCancel),
				getString(R.string.cancel) // 取消

		};

		ShareCommonPopupListener itemsOnClick1 = new ShareCommonPopupListener() {

			public void onFirstBtnClick() {
				// Polling stops without finishing this screen, so onResume restarts it on return.
				// The forwarded bean is null if no fetch has succeeded yet.
				handler.removeCallbacks(runnable);
				Intent intent = new Intent(cxt, GameEndDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("TeamReportDetailBean", teamReportDetailBean);
				bundle.putInt("MATCHID", matchId);
				intent.putExtras(bundle);
				startActivity(intent);
			}

			public void onSecondBtnClick() {
				
				showCancelDialog();
			}

			public void onThirdBtnClick() {
			}

			public void onForthBtnClick() {
			}

			@Override
			public void onFiveBtnClick() {
			}
		};
		new PopupCommonView(this, itemsOnClick1, mStringArray1);
	}
	/**
	 * Same menu without the normal-end entry; its first entry maps to the cancellation dialog.
	 */
	public void showMoreWindow2() {

		String[] mStringArray1 = {
				getString(R.string.gameCancel),
				getString(R.string.cancel) // 取消

		};

		ShareCommonPopupListener itemsOnClick1 = new ShareCommonPopupListener() {

			public void onFirstBtnClick() {
				showCancelDialog();
			}

			public void onSecondBtnClick() {
			}

			public void onThirdBtnClick() {
			}

			public void onForthBtnClick() {
			}

			@Override
			public void onFiveBtnClick() {
			}
		};
		new PopupCommonView(this, itemsOnClick1, mStringArray1);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_left:
			// The callback is removed before finishing so no tick fires for a closing activity.
			handler.removeCallbacks(runnable);
			finish();
			break;
		case R.id.end:
			// The new screen is started and this one finished, so it does not stay on the back
			// stack.
			handler.removeCallbacks(runnable);
			intent = new Intent(cxt, GameScoreDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("MATCHID", matchId);
			bundle.putInt("GROUPID", group_id);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled and consumed with true. Held-key repeats return
		// false without reaching super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			onBackPressed();
			handler.removeCallbacks(runnable);
			finish();
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so a RESULT_OK from any child started for a result
		// triggers a one-off refetch.
		if (resultCode != Activity.RESULT_OK) {
			return;
		} else {
			// 结果正确
			new GetData().execute();

		}
	}
	
	private class GameCancel extends AsyncTask<Void, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(Void... arg0) {
			UserApplyParam paramBean = new UserApplyParam(Constants.LOGIN_USER.getLogin_token());
			paramBean.setMatch_id(matchId);
			TeamApi api = new TeamApi();
			return api.matchCancel(paramBean);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Cleared before the status check, so it is null after any result.
			gameCancel = null;
			if (result.getStatus() == 0) {
				// Polling stops before finishing so no more fetches start after a successful
				// cancellation.
				handler.removeCallbacks(runnable);
				Toast.makeText(GameLivingActivity.this, getString(R.string.gameCancelSucess), Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}


}
