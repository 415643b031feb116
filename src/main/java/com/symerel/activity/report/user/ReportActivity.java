/*
 * Shows one report passed in the launching Intent: a background task fetches its detail rows
 * through UserApi, loadData adds a grand-total row and two subtotal rows, and Adapter lays them
 * out in seven columns. The title bar's right button opens a popup whose entries edit, share
 * through wxShared twice (with a false and a true flag) or delete the report. Editing starts
 * EditReportActivity for a result, and a successful return reloads the detail and sets isEdited so
 * that going back hands RESULT_OK to the caller. The task and delTask fields hold a running load
 * or delete and are cleared in onPostExecute, so only one of each runs at a time.
 */
package com.symerel.activity.report.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListUserReportDetailBean;
import com.symerel.android.common.entity.SelfReportAddBean;
import com.symerel.android.common.entity.UserReportBean;
import com.symerel.android.common.entity.UserReportDetailBean;
import com.symerel.android.common.params.UserReportDetailParam;
import com.symerel.android.share.GetSharedTask;
import com.symerel.android.share.WXShared;
import com.symerel.dialog.AbsShareCommonPopupListener2;
import com.symerel.dialog.PopupCommonView2;
import com.symerel.http.provider.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReportActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * onActivityResult accepts both request codes; only a TO_SELECT_EDIT_TIME result also carries
	 * a new "event_date" in its Intent.
	 */
	public static final int TO_SELECT_EDIT = 3;
	public static final int TO_SELECT_EDIT_TIME = 4;
	private Adapter mAdapter = new Adapter();
	/**
	 * Non-null while a detail load runs; getData starts no second load until onPostExecute clears
	 * it.
	 */
	private ReportDetailTask task;
	private ListView table_rows;
	private TextView event_date, course;
	private UserReportBean userReportBean;
	/**
	 * Set once an edit comes back with RESULT_OK; onBackPressed then reports RESULT_OK so the
	 * caller can refresh.
	 */
	private boolean isEdited;
	private WXShared wxShared;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before init() looks up its views.
		setContentView(R.layout.self_report);
		super.onCreate(savedInstanceState);
		// The report's id keys the detail, delete, edit and share requests, and setInfo reads the
		// course and event time from it.
		this.userReportBean = (UserReportBean) getIntent().getSerializableExtra(
				"USERREPORTBEAN");
		init();
		getData();
	}
	
	/**
	 * Rebuilds the rows: all fetched items, then a total of every item appended at the end, then a
	 * subtotal of items 0–8 inserted at 9 and of items 9–17 inserted at 19. It expects at least 18
	 * items, since get(i) is called up to index 17. With 18 items the final order is holes at 0–8,
	 * subtotal at 9, holes at 10–18, subtotal at 19, total at 20.
	 */
	private void loadData(ListUserReportDetailBean data) {
		mAdapter.items.clear();
		mAdapter.items.addAll(data.getItems());
		UserReportDetailBean sum =new UserReportDetailBean();
		sum.setName("总计");
		for(UserReportDetailBean temp:data.getItems()){
			sum.setPar_number(sum.getPar_number()+temp.getPar_number());
			sum.setGross_number(sum.getGross_number()+temp.getGross_number());
			sum.setPush_number(sum.getPush_number()+temp.getPush_number());
			// The three flag fields are summed as counts here; setValues shows counts on summary
			// rows and a check mark on the others.
			sum.setIs_par(sum.getIs_par()+temp.getIs_par());
			sum.setIs_birdie(sum.getIs_birdie()+temp.getIs_birdie());
			sum.setIs_eager(sum.getIs_eager()+temp.getIs_eager());
		}
		mAdapter.items.add(sum);
		
		// subtotal rows: front nine inserted after hole 9, back nine after hole 18
		UserReportDetailBean sum9 =new UserReportDetailBean();
		sum9.setName("前九");
		for(int i=0;i<9;i++){
			sum9.setPar_number(sum9.getPar_number()+data.getItems().get(i).getPar_number());
			sum9.setGross_number(sum9.getGross_number()+data.getItems().get(i).getGross_number());
			sum9.setPush_number(sum9.getPush_number()+data.getItems().get(i).getPush_number());
			sum9.setIs_par(sum9.getIs_par()+data.getItems().get(i).getIs_par());
			sum9.setIs_birdie(sum9.getIs_birdie()+data.getItems().get(i).getIs_birdie());
			sum9.setIs_eager(sum9.getIs_eager()+data.getItems().get(i).getIs_eager());
		}
		// This insert shifts every later row down by one, so the second subtotal goes at 19 rather
		// than 18.
		mAdapter.items.add(9,sum9);
		
		UserReportDetailBean sum18 =new UserReportDetailBean();
		sum18.setName("后九");
		for(int i=9;i<18;i++){
			sum18.setPar_number(sum18.getPar_number()+data.getItems().get(i).getPar_number());
			sum18.setGross_number(sum18.getGross_number()+data.getItems().get(i).getGross_number());
			sum18.setPush_number(sum18.getPush_number()+data.getItems().get(i).getPush_number());
			sum18.setIs_par(sum18.getIs_par()+data.getItems().get(i).getIs_par());
			sum18.setIs_birdie(sum18.getIs_birdie()+data.getItems().get(i).getIs_birdie());
			sum18.setIs_eager(sum18.getIs_eager()+data.getItems().get(i).getIs_eager());
		}
		// Index 19 falls between the last hole row and the grand total; setValues recognises
		// summary rows by positions 9, 19 and the last one.
		mAdapter.items.add(19,sum18);
		
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Needs init() to have bound the views; called again when an edit returns a new event time.
	 */
	private void setInfo() {
		course.setText(userReportBean.getPlay_course());
		event_date.setText(formatTime(userReportBean.getEvent_time()));
	}
	
	@SuppressLint("SimpleDateFormat") 
	private static String formatTime(long time) {
		// The event time is in seconds and Date takes milliseconds, so 1 becomes 1000 ms; the
		// format uses the default locale and time zone.
		time *= 1000l;
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分  EEEE");
		return format.format(new Date(time));
	}
	
	private void init() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.iv_right).setOnClickListener(this);
		((ImageView) findViewById(R.id.iv_right_img)).setBackgroundResource(R.drawable.more);
		
		table_rows = (ListView) findViewById(R.id.table_rows);
		table_rows.setAdapter(mAdapter);
		table_rows.setOnItemClickListener(this);
		
		event_date = (TextView)findViewById(R.id.event_date);
		course = (TextView)findViewById(R.id.course);
		setInfo();
		
		wxShared = new WXShared(this);
		wxShared.regToWx();
	}

	/**
	 * A reload asked for while one is running is dropped, not queued.
	 */
	private void getData() {
		if (task == null) {
			task = new ReportDetailTask();
			task.execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			onBackPressed();
			break;
		case R.id.iv_right:
			showMoreWindow();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (isEdited) {
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}

	//AlertDialog
	private void selectMenu() {
		// The dialog passes the chosen item's index as which: 0 edits, 1 asks to delete, 2 falls
		// to default and only dismisses.
		final CharSequence[] items = { "修改记分卡", "删除记分卡", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this); 
		builder.setTitle("请选择").setIcon(R.drawable.logo).setCancelable(true).setItems(items,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						switch (which) {
						case 0:
							toEdit();
							break;
						case 1:
							enterDel();
							break;
						default:
							break;
						}
					}
				});
		AlertDialog dlg = builder.create();
		dlg.show();
	}
	
	public void showMoreWindow() {
		// The order of these labels must match the listener callbacks below: first edits, second
		// and third share with false and true, fourth deletes, fifth falls back to the base
		// behaviour.
		String value[] = {getString(R.string.edit_score_card),getString(R.string.shared_wx_friend),getString(R.string.shared_wx_moment),getString(R.string.delete_score_card),getString(R.string.cancel)};
		AbsShareCommonPopupListener2 mAbsShareCommonPopupListener = new AbsShareCommonPopupListener2(){

			@Override
			public void onFirstBtnClick() {
				toEdit();
			}

			@Override
			public void onSecondBtnClick() {
				sharedToWX(false);;
			}

			@Override
			public void onThirdBtnClick() {
				sharedToWX(true);
			}

			@Override
			public void onForthBtnClick() {
				enterDel();
			}

			@Override
			public void onFiveBtnClick() {
				super.onFiveBtnClick();
			}
			
			
		};
		// The popup instance is not stored; the listener carries all the handling.
		new PopupCommonView2(this, mAbsShareCommonPopupListener,value);
	}
	
	/**
	 * Does nothing when the report id is 0; the result is always false and no caller reads it.
	 */
	private boolean sharedToWX(boolean ismoment){
		if(userReportBean.getId()!=0){
			GetSharedTask.exeWXShared(this.wxShared, ismoment, 0, 1, userReportBean.getId());
		}
		
		return false;
		
	}
	
	private void enterDel() {
		// The positive button is labelled cancel and does nothing, while the negative button
		// labelled enter starts the delete.
		AlertDialog alertDialog = new AlertDialog.Builder(this).setIconAttribute(android.R.attr.alertDialogIcon).setTitle(R.string.deleteDialog).setMessage(R.string.deleteDialog)
				.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						//取消
						

					}
				}).setNegativeButton(R.string.enter, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										//确定  开始删除
										delete();
									}
								}).create();
		alertDialog.show();

	}
	
	private DelTask delTask;

	/**
	 * Same guard as getData: repeated confirmations while a delete is running start no second
	 * request.
	 */
	private void delete() {
		if (delTask == null) {
			delTask = new DelTask();
			delTask.execute();
		}
	}

	/**
	 * Only the report id is sent, wrapped in a SelfReportAddBean under "data"; the editor works
	 * from that id.
	 */
	private void toEdit() {
		Intent intent = new Intent(getBaseContext(), EditReportActivity.class);
		SelfReportAddBean result = new SelfReportAddBean();
		result.setReport_id(userReportBean.getId());
		intent.putExtra("data", result);
		startActivityForResult(intent, TO_SELECT_EDIT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results for the two edit codes count; anything else leaves the screen
		// and isEdited as they are.
		if (resultCode == RESULT_OK && (requestCode == TO_SELECT_EDIT || requestCode == TO_SELECT_EDIT_TIME)) {
			isEdited = true;
			if (requestCode == TO_SELECT_EDIT_TIME) {
				// Without an "event_date" extra the current time is kept as the default.
				this.userReportBean.setEvent_time(data.getLongExtra("event_date", userReportBean.getEvent_time()));
				setInfo();
			}
			getData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows cannot be edited in place; tapping one only shows a hint.
		Toast.makeText(this, "请点击右上角,切换修改模式!", Toast.LENGTH_SHORT).show();
	}

	private class ReportDetailTask extends AsyncTask<Void, Void, ListUserReportDetailBean> {
		@Override
		protected ListUserReportDetailBean doInBackground(Void... params) {
			// Stays null when there is no report, and onPostExecute then leaves the list
			// unchanged.
			ListUserReportDetailBean rst = null;
			if (userReportBean != null) {
				UserReportDetailParam param = new UserReportDetailParam(Constants.LOGIN_USER.getLogin_token());
				param.setReport_id(userReportBean.getId());
				rst = new UserApi().reportDetail(param);
			}
			return rst;
		}

		@Override
		protected void onPostExecute(ListUserReportDetailBean result) {
			// Status 0 means success; any other status or a null result keeps the old rows.
			// Clearing task afterwards lets the next getData run.
			if (result != null && result.getStatus() == 0) {
				loadData(result);
			}
			task = null;
		}
	}
	
	private class DelTask extends AsyncTask<Void, Void, BaseBean> {
		@Override
		protected BaseBean doInBackground(Void... params) {
			UserReportDetailParam param = new UserReportDetailParam(Constants.LOGIN_USER.getLogin_token());
			param.setReport_id(userReportBean.getId());
			return new UserApi().reportDelete(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// On success it shows a toast, hands RESULT_OK to the caller and closes; otherwise it
			// shows the server's errmsg and stays open, and clearing delTask allows a retry.
			if (result.getStatus() == 0) {
				Toast.makeText(getBaseContext(), R.string.delSuccess, Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(getBaseContext(), result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
			delTask = null;
		}
	}
	
	private class Adapter extends BaseAdapter {
		private List<UserReportDetailBean> items = new ArrayList<UserReportDetailBean>();

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable ids, so the position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when the ListView has no recycled row to reuse.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.self_report_item, parent, false);
			}
			TextView textView1 = (TextView) convertView.findViewById(R.id.textView1);
			TextView textView2 = (TextView) convertView.findViewById(R.id.textView2);
			TextView textView3 = (TextView) convertView.findViewById(R.id.textView3);
			TextView textView4 = (TextView) convertView.findViewById(R.id.textView4);
			TextView textView5 = (TextView) convertView.findViewById(R.id.textView5);
			TextView textView6 = (TextView) convertView.findViewById(R.id.textView6);
			TextView textView7 = (TextView) convertView.findViewById(R.id.textView7);
			setValues(position, textView1, textView2, textView3, textView4, textView5, textView6, textView7);
			setClsColor(position, textView1, textView2, textView3, textView4, textView5, textView6, textView7);
			return convertView;
		}

		private void setClsColor(int position, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7) {
			int c;
			// Backgrounds alternate by position over all rows, summary rows included.
			if (position % 2 == 0) {
				c = R.drawable.table_row1;
			} else {
				c = R.drawable.table_row2;
			}
			textView1.setBackgroundResource(c);
			textView2.setBackgroundResource(c);
			textView3.setBackgroundResource(c);
			textView4.setBackgroundResource(c);
			textView5.setBackgroundResource(c);
			textView6.setBackgroundResource(c);
			textView7.setBackgroundResource(c);

		}

		private void setValues(int position, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7) {
			UserReportDetailBean bean = (UserReportDetailBean) getItem(position);
			// Recycled rows keep their old text, so every column is blanked before the new values
			// are filled in.
			textView1.setText("");
			textView2.setText("");
			textView3.setText("");
			textView4.setText("");
			textView5.setText("");
			textView6.setText("");
			textView7.setText("");
			if (bean.getName() != null) {
				textView1.setText(bean.getName());
			}
			// Zero values are left blank rather than shown as 0.
			if (bean.getPar_number() != 0) {
				textView2.setText(bean.getPar_number() + "");
			}
			if (bean.getGross_number() != 0) {
				textView3.setText(bean.getGross_number() + "");
			}
			// A push count of 0 is shown only when the gross is non-zero, so a row with a score
			// reads "0" while a row with no gross stays blank.
			if (bean.getPush_number() != 0) {
				textView4.setText(bean.getPush_number() + "");
			} else if (bean.getPush_number() == 0 && bean.getGross_number() != 0) {
				textView4.setText(bean.getPush_number() + "");
			}
			// Ordinary rows show a check mark; summary rows at positions 9, 19 and the last show
			// the count instead, for example "3" when three rows in the front nine were flagged.
			if (bean.getIs_par() > 0) {
				textView5.setText("√");
				if(position==items.size()-1||position==9||position==19){
					textView5.setText(bean.getIs_par() + "");
				}
			}
			if (bean.getIs_birdie() > 0) {
				textView6.setText("√");
				if(position==items.size()-1||position==9||position==19){
					textView6.setText(bean.getIs_birdie() + "");
				}
			}
			if (bean.getIs_eager() > 0) {
				textView7.setText("√");
				if(position==items.size()-1||position==9||position==19){
					textView7.setText(bean.getIs_eager() + "");
				}
			}
		}
	}

}
