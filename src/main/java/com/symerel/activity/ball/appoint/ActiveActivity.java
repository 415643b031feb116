/*
 * Shows a team's activities in a pull-to-refresh list, loading them from the team API in pages of
 * 20 on a background task. The list view's refresh and load-more callbacks start a Task that
 * either replaces the shared list (cmd 0) or appends to it (cmd 1), using the last item's id as
 * the cursor. After each fetch the task clears this team's notices, updates the adapter and stops
 * the list view's indicators. Tapping a row opens that activity's detail screen, and the right nav
 * button opens the add screen once the server grants add permission.
 */
package com.symerel.activity.ball.appoint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.common.CountryActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.ActiveDetailBean;
import com.symerel.android.common.entity.ListActiveGetlistBean;
import com.symerel.android.common.params.ActiveGetlistParam;
import com.symerel.android.database.NoticesDao;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("NewApi")
public class ActiveActivity extends BaseActivity implements XListView.IXListViewListener,View.OnClickListener,AdapterView.OnItemClickListener{
	/**
	 * Key used both to read the incoming team id and to pass it on to the detail and add screens.
	 */
	private static String TEAM_ID="TEAM_ID";
	private Context cxt;
	private TextView tip;
	private XListView mListView;
	private Adapter mAdapter = new Adapter();
	/**
	 * Backing list shared by Task, Adapter and onItemClick; it is read and changed only on the UI
	 * thread, in the Task constructor and onPostExecute.
	 */
	private List<ActiveDetailBean> list = new ArrayList<ActiveDetailBean>();
	private int teamId;
	/**
	 * One param object is reused by every Task, so a cursor set by an earlier load-more stays set
	 * until a refresh resets it to 0; the login token is read once, when the activity object is
	 * created.
	 */
	private ActiveGetlistParam param = new ActiveGetlistParam(Constants.LOGIN_USER.getLogin_token());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content view is set, so this comes before
		// super.onCreate and addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.activeList));
		setRightBtnVisible(false);
		setRigthBG(R.drawable.publish_btn);
		addContentView(R.layout.myball_main);
		init();
		// Falls back to team id 0 when the launching intent has no TEAM_ID extra.
		teamId=this.getIntent().getIntExtra(TEAM_ID,0);
		tip=(TextView)findViewById(R.id.tip);
		tip.setText(getString(R.string.appointTip));
		// cxt is used by the adapter's inflater and by the click handlers, which run only after
		// onCreate.
		cxt = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from the detail or add screen reloads the list.
		mListView.autoRefresh();
		mListView.setVisibility(View.VISIBLE);
		tip.setVisibility(View.GONE);
	}

	private String getTime() {
		// Formats the current time as month-day hour:minute for the list's last-refresh label.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA);
		return format.format(new Date());
	}

	private void init() {
		mListView = (XListView) findViewById(R.id.mList);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh() {
		new Task(0).execute();
	}

	@Override
	public void onLoadMore() {
		// With an empty list the Task gets no lastId, so the request keeps whatever cursor param
		// already holds.
		if (!list.isEmpty()) {
			new Task(1).execute();
		} else {
			new Task(1).execute();
		}
	}

	/**
	 * Called after every task finishes, whether or not data came back.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}

	@Override
	public void onClick(View v) {
		Intent  intent = new Intent(cxt,CountryActivity.class);
		intent.putExtra("ISFLAG", true);
		// The country picker gets ISFLAG true, and the areaLay view id serves as the request code.
		startActivityForResult(intent, R.id.areaLay);
	}

	/**
	 * cmd 0 reloads from the start and cmd 1 fetches the next page. The constructor runs on the UI
	 * thread, so the cursor reflects the list as it stood when the request began.
	 */
	private class Task extends AsyncTask<Void, Void, ListActiveGetlistBean> {
		private int cmd;
		private Integer lastId;
		public Task(int cmd) {
			this.cmd = cmd;
			if (cmd == 1 && list.size() > 0) {
				lastId = list.get(list.size() - 1).getId();
			}
		}

		@Override
		protected ListActiveGetlistBean doInBackground(Void... params) {
			param.setTeam_id(teamId);
			if (cmd == 1) { // 加载
				if (lastId != null) {
					param.setLast_cursor(lastId);
				}
			} else { // 刷新
				param.setLast_cursor(0);
			}
			param.setPage_size(20);
			return new TeamApi().activeGetlist(param);
		}

		@Override
		protected void onPostExecute(ListActiveGetlistBean resulist) {
			NoticesDao dao=new NoticesDao(getBaseContext());
			// Runs even when the response is null.
			dao.clearTeamMessage(Constants.LOGIN_USER.getIntId(), 1,2,teamId);
			if (resulist != null) {
				// The list is cleared only after a non-null refresh, so a failed refresh keeps the
				// old rows. Example: 20 rows plus a 20-item load-more gives 40, and a later
				// refresh returning 20 brings it back to 20.
				if (cmd == 0) {
					list.clear();
				}
				list.addAll(resulist.getItems());
				mAdapter.notifyDataSetChanged();
				// The button is only switched on here and is never hidden again by later
				// responses.
				if(resulist.getAdd_priv()==1){
					setRightBtnVisible(true);
				}
			}
			super.onPostExecute(resulist);
			onLoad();
		}
	};

	private class Adapter extends BaseAdapter{
		ImageLoader loader=ImageLoader.getInstance(cxt);
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Child views are looked up once per inflated row and then reused through the tag on
			// recycled rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView =LayoutInflater.from(cxt).inflate(R.layout.active_main_item, parent, false);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.local= (TextView) convertView.findViewById(R.id.local);
				holder.localDetail= (TextView) convertView.findViewById(R.id.localDetail);
				holder.header= (ImageView) convertView.findViewById(R.id.header);
				holder.statuView=(ImageView)convertView.findViewById(R.id.statuView);
				holder.tip= (TextView) convertView.findViewById(R.id.tip);
				holder.lever = (TextView) convertView.findViewById(R.id.lever);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if(list.get(position)!=null){
				holder.title.setText(list.get(position).getPlay_course());
				// event_time is turned into a string before CommonTool.getDate formats it.
				holder.date.setText(CommonTool.getDate(list.get(position).getEvent_time()+""));
				holder.local.setText("已报名人数:"+list.get(position).getJoin_number());
				String url=list.get(position).getUser_avatar();
				loader.DisplayCustomImage(CommonTool.getURL64(url),holder.header, R.drawable.share_defalut);
				int statu=list.get(position).getStatus();
				long l=list.get(position).getEvent_time();
				// event_time is in seconds, so current milliseconds are divided by 1000. Example:
				// an event at 1000 s and a clock of 1000500 ms gives 1000 s, and 1000 <= 1000
				// marks it ended.
				long time2 = System.currentTimeMillis() / 1000;
				if (statu == 1 || l <= time2) {
					holder.statuView.setBackgroundResource(R.drawable.end);  // 报名已结束
				} else {
					holder.statuView.setBackgroundResource(R.drawable.start); // 报名中
				}
				// Level 0 shows the private label, and any other value shows the public one.
				if(list.get(position).getLevel() == 0){
					holder.lever.setText(cxt.getString(R.string.game_private2));
				}else{
					holder.lever.setText(cxt.getString(R.string.game_public));
				}
			}
			return convertView;
		}
	}

	class ViewHolder {
		ImageView header;
		TextView title;
		TextView date;
		TextView local;
		TextView localDetail;
		TextView tip;
		TextView lever;
		ImageView statuView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent(cxt,AcitveDetail.class);
		Bundle bundle=new Bundle();
		// Positions count one row before the first item, so position 1 maps to list index 0.
		bundle.putInt("active_id",list.get(position-1).getId());
		bundle.putInt(TEAM_ID,teamId);
		bundle.putInt("STATUS",list.get(position-1).getStatus());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		Intent intent = new Intent(cxt, AddActiveActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt(TEAM_ID, teamId);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
