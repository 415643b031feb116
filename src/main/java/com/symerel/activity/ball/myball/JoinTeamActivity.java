/*
 * Lists the applications to join one team, whose id arrives as the TEAM_ID intent extra, and lets
 * the team side open each one. Pull-to-refresh, every onResume and any RESULT_OK from a started
 * screen lead to getData, which starts at most one JoinTeamListTask. That task's onPostExecute
 * replaces the adapter's items, clears the matching team notices and stops the list indicators.
 * Rows open JoinTeamProfileActivity, TeamMemberPersonalInfo or GolfUserInfoActivity depending on
 * the application status, and load-more fetches nothing.
 */
package com.symerel.activity.ball.myball;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.activity.ball.addressSort.GolfUserInfoActivity;
import com.symerel.activity.ball.addressSort.TeamMemberPersonalInfo;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.JoinTeamBean;
import com.symerel.android.common.entity.ListJoinTeamBean;
import com.symerel.android.common.params.JoinTeamParam;
import com.symerel.android.common.params.JoinTeamPassParam;
import com.symerel.android.database.NoticesDao;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

// 申请加入球队列表
public class JoinTeamActivity extends Activity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener, View.OnClickListener {
	private XListView mListView;
	private Adapter mAdapter = new Adapter();
	/**
	 * Non-null only while a list fetch is running; getData uses it as the busy flag and
	 * onPostExecute resets it.
	 */
	private JoinTeamListTask joinTeamListTask;
	private JoinPassTask joinPassTask;
	private ImageLoader loader;
	/**
	 * Stays 0 when the launching intent carries no TEAM_ID extra, and is sent unchanged to the
	 * server.
	 */
	private int team_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.jointeam);
		super.onCreate(savedInstanceState);
		team_id = getIntent().getIntExtra("TEAM_ID", 0);
		loader = new ImageLoader(this);
		init();
	}

	private void init() {
		findViewById(R.id.iv_left).setOnClickListener(this);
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
	protected void onResume() {
		super.onResume();
		// Refreshes on every return to the screen, so changes made in a screen started without a
		// result still show up.
		mListView.autoRefresh();
	}

	private String getTime() {
		// Stamps the refresh label in month-day hour:minute form, for example "03-07 14:05".
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return format.format(new Date());
	}

	private void getData() {
		// A second refresh while a fetch is still running is dropped, not queued.
		if (joinTeamListTask == null) {
			joinTeamListTask = new JoinTeamListTask();
			joinTeamListTask.execute();
		}
	}

	private class JoinTeamListTask extends
			AsyncTask<Void, Void, ListJoinTeamBean> {
		@Override
		protected ListJoinTeamBean doInBackground(Void... params) {
			JoinTeamParam param = new JoinTeamParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setTeam_id(team_id);
			return new TeamApi().joinTeamList(param);
		}

		@Override
		protected void onPostExecute(ListJoinTeamBean result) {
			// Status 0 means success; any other status keeps the current rows, but the indicators
			// are still stopped below.
			if (result.getStatus() == 0) {
				// Clears stored team messages for the logged-in user and this team, passing the
				// fixed values 1 and 3 to clearTeamMessage.
				new NoticesDao(JoinTeamActivity.this.getBaseContext())
						.clearTeamMessage(Constants.LOGIN_USER.getIntId(),
								1, 3, team_id);
				// The list is replaced, not appended: a refresh returning three applications
				// leaves exactly three rows.
				mAdapter.items.clear();
				if (result.getItems() != null) {
					mAdapter.items.addAll(result.getItems());
				}
				mAdapter.notifyDataSetChanged();
				// An empty or null item list hides the whole list view.
				if (result.getItems() != null && !result.getItems().isEmpty()) {
					mListView.setVisibility(View.VISIBLE);
				} else {
					mListView.setVisibility(View.GONE);
				}
			}
			onLoad();
			// Cleared last so the next refresh can start a new task.
			joinTeamListTask = null;
		}
	}

	@Override
	public void onRefresh() {
		getData();
	}

	@Override
	public void onLoadMore() {
		// No paging: load-more only stops the indicators.
		onLoad();
	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Ignores the request code, so any screen returning RESULT_OK triggers a refresh.
		if (resultCode == RESULT_OK) {
			mListView.autoRefresh();
		}
	}

	private class Adapter extends BaseAdapter {
		private List<JoinTeamBean> items = new ArrayList<JoinTeamBean>();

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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.join_qun_item, parent, false);
			}
			// The position is stored in the row's tag on every bind because a recycled view still
			// carries the tag of its old position.
			convertView.setTag(position);

			JoinTeamBean bean = items.get(position);

			TextView name = (TextView) convertView.findViewById(R.id.name);
			ImageView header = (ImageView) convertView.findViewById(R.id.header);
			Button agreeBtn = (Button) convertView.findViewById(R.id.agreeBtn);
			TextView reason = (TextView) convertView.findViewById(R.id.reason);
			TextView status = (TextView) convertView.findViewById(R.id.status);
			
			name.setText(bean.getName());
			// The reason view shows the application's add time, turned into a string and formatted
			// by CommonTool.getYMDDate.
			reason.setText(CommonTool.getYMDDate(items.get(position).getAdd_time()+""));

			// Status 0 shows the agree button; 1 shows the agreed label; every other value shows
			// the reject label.
			if(bean.getStatus()==0){
				agreeBtn.setVisibility(View.VISIBLE);
				status.setVisibility(View.GONE);
			}else {
				if(bean.getStatus()==1){
					status.setText(convertView.getContext().getResources().getString(R.string.agreed));
				}else {
					status.setText(convertView.getContext().getResources().getString(R.string.reject));
				}
				agreeBtn.setVisibility(View.GONE);
				status.setVisibility(View.VISIBLE);
				
			}
			agreeBtn.setTag(position);
			agreeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the applicant's profile only while joinPassTask is null; the position
					// comes from the button's tag set above.
					if (joinPassTask == null) {
						int position = (Integer) v.getTag();
						JoinTeamBean bean = mAdapter.items.get(position);
						Intent intent = new Intent(v.getContext(),JoinTeamProfileActivity.class);
						intent.putExtra("JOINTEAMBEAN", bean);
						v.getContext().startActivity(intent);
					}
				}
			});
			
			// Pending: open the application; agreed: member profile; rejected: user info
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					// The status test uses the bean bound in this getView call, while the bean or
					// user id handed on is read again from the items at the tagged position; a
					// status other than 0, 1 or 2 opens nothing.
					if(bean.getStatus() == 0){
						JoinTeamBean bean = mAdapter.items.get(position);
						Intent intent = new Intent(v.getContext(),JoinTeamProfileActivity.class);
						intent.putExtra("JOINTEAMBEAN", bean);
						v.getContext().startActivity(intent);
					}else if(bean.getStatus() == 1){
						Intent intent=new Intent(v.getContext(),TeamMemberPersonalInfo.class);
						intent.putExtra("team_id", team_id);
						intent.putExtra("ISACTIVIE", true);
						intent.putExtra("user_id",items.get(position).getUser_id());
						v.getContext().startActivity(intent);
					}else if(bean.getStatus() == 2){
						JoinTeamBean bean = mAdapter.items.get(position);
						Intent intent = new Intent(v.getContext(),GolfUserInfoActivity.class);
						intent.putExtra(GolfUserInfoActivity.USER_ID, bean.getUser_id());
						v.getContext().startActivity(intent);
					}
				}
			});

			// The avatar URL goes through CommonTool.getURL64 before it is loaded into the header
			// view.
			loader.DisplayPicImage(CommonTool.getURL64(bean.getUser_avatar()),
					header);
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// Positions outside items, such as -1 for the header row, throw inside the try and the
		// click is ignored.
		try {
			// Index 0 is the list header
			Integer position = index - 1;
			JoinTeamBean bean = mAdapter.items.get(position);
			Intent intent = new Intent(JoinTeamActivity.this,
					JoinTeamProfileActivity.class);
			intent.putExtra("JOINTEAMBEAN", bean);
			// Started for a result so that a RESULT_OK from the profile screen reaches
			// onActivityResult and refreshes the list.
			startActivityForResult(intent, Integer.MAX_VALUE);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Sends the approval in params[0]; on status 0 toasts success and sets RESULT_OK for this
	 * screen's caller, otherwise toasts failure, then frees joinPassTask.
	 */
	private class JoinPassTask extends AsyncTask<JoinTeamPassParam, Void, BaseBean> {
		@Override
		protected BaseBean doInBackground(JoinTeamPassParam... params) {
			return new TeamApi().joinPass(params[0]);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			if(result.getStatus()==0){
				Toast.makeText(JoinTeamActivity.this, R.string.joinPassSucess, Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
			}else {
				Toast.makeText(JoinTeamActivity.this, R.string.joinPassFail, Toast.LENGTH_SHORT).show();
			}
			joinPassTask = null ;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;

		default:
			break;
		}
	}
}
