/*
 * Lists the join requests for one group in a pull-to-refresh XListView. Every onResume calls
 * autoRefresh, whose onRefresh starts JoinTeamListTask. On a zero status the task replaces the
 * adapter's rows, hides the list when it is empty, and clears this group's stored notices through
 * NoticesDao. Pending rows (status 0) show an agree button and open JoinQunProfileActivity.
 * Handled rows show agreed or rejected text and open the user's info screen. Load-more only stops
 * the spinners, because the task has no paging.
 */
package com.symerel.activity.qun.joinqunlist;

import android.app.Activity;
import android.content.Context;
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
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.JoinTeamBean;
import com.symerel.android.common.entity.ListJoinTeamBean;
import com.symerel.android.common.params.JoinIdParam;
import com.symerel.android.common.params.QunIdParam;
import com.symerel.android.database.NoticesDao;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class JoinQunListActivity extends Activity implements XListView.IXListViewListener, AdapterView.OnItemClickListener , View.OnClickListener {
	private XListView mListView;
	private Adapter mAdapter = new Adapter();
	private Context cxt;
	private ImageLoader loader;
	/**
	 * Non-null while a list fetch is running. getData uses it to ignore refreshes that arrive
	 * during a fetch.
	 */
	private JoinTeamListTask joinTeamListTask;
	private int qun_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.joinqun);
		super.onCreate(savedInstanceState);
		qun_id = getIntent().getIntExtra("QUNID", 0);
		init();
		cxt = this;
		loader = new ImageLoader(cxt);
	}
	private void clearTip(){

		// Clears the stored notices for this user and group. The values 2 and 3 are passed to
		// NoticesDao as they are.
		new NoticesDao(getBaseContext()).clearQunMessage(
				Constants.LOGIN_USER.getIntId(), 2, 3, qun_id);
	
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
    	// Refreshes every time the screen comes back into view, including when
    	// JoinQunProfileActivity finishes, so requests that were just handled show their new
    	// status.
    	mListView.autoRefresh();
    }
	private String getTime() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	private void getData() {
		// For example, a pull made during a fetch finds the task non-null and returns, so only one
		// request runs at a time. onPostExecute sets the field back to null, which allows the next
		// fetch.
		if (joinTeamListTask == null) {
			joinTeamListTask = new JoinTeamListTask();
			joinTeamListTask.execute();
		}
	}

	@Override
	public void onRefresh() {
		getData();
	}

	@Override
	public void onLoadMore() {
		// No further page is fetched here. This only ends the load-more state and updates the
		// refresh time.
		onLoad();
	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}

	private class AgreeQun extends AsyncTask<JoinIdParam, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(JoinIdParam... params) {
			return new GroupApi().agreeJoinPass(params[0]);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			if (result.getStatus() == 0) {
				Toast.makeText(cxt, getString(R.string.qunApplySucess), Toast.LENGTH_SHORT).show();
				new JoinTeamListTask().execute();
			} else {
				Toast.makeText(cxt, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	private class JoinTeamListTask extends AsyncTask<Void, Void, ListJoinTeamBean> {

		@Override
		protected ListJoinTeamBean doInBackground(Void... params) {
			QunIdParam param = new QunIdParam(Constants.LOGIN_USER.getLogin_token());
			param.setGroup_id(qun_id);
			return new GroupApi().joinList(param);
		}

		@Override
		protected void onPostExecute(ListJoinTeamBean result) {
			// On a non-zero status the old rows stay and the notices are not cleared. onLoad and
			// the task reset below still run.
			if (result.getStatus() == 0) {
				mAdapter.items.clear();
				mAdapter.items.addAll(result.getItems());
				mAdapter.notifyDataSetChanged();
				// An empty or null item list hides the whole list view rather than showing an
				// empty list.
				if (result.getItems() != null && !result.getItems().isEmpty())
					mListView.setVisibility(View.VISIBLE);
				else
					mListView.setVisibility(View.GONE);
				// Notices are cleared only after a successful fetch has put the requests on
				// screen.
				clearTip();
			}
			onLoad();
			// Reset last so that getData can start a new task on the next refresh.
			joinTeamListTask = null;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = getLayoutInflater().inflate(R.layout.join_qun_item , parent, false);
			// Stores the row's position as its tag. The row click listener reads it back when the
			// row is tapped.
			convertView.setTag(position);
			final JoinTeamBean bean = items.get(position);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			ImageView header = (ImageView) convertView.findViewById(R.id.header);
			Button agreeBtn = (Button) convertView.findViewById(R.id.agreeBtn);
			TextView status = (TextView) convertView.findViewById(R.id.status);
			TextView reason = (TextView) convertView.findViewById(R.id.reason);
			name.setText(bean.getName());
			// The reason view shows the request's add_time, formatted by CommonTool.getYMDDate.
			reason.setText(CommonTool.getYMDDate(""+items.get(position).getAdd_time()));
			
			// Status 0 shows the agree button. Status 1 shows the agreed text, and any other value
			// shows the reject text.
			if (bean.getStatus() == 0) {
				agreeBtn.setVisibility(View.VISIBLE);
				status.setVisibility(View.GONE);
			} else {
				if (bean.getStatus() == 1)
					status.setText(convertView.getContext().getResources().getString(R.string.agreed));
				else
					status.setText(convertView.getContext().getResources().getString(R.string.reject));
				agreeBtn.setVisibility(View.GONE);
				status.setVisibility(View.VISIBLE);
			}
			agreeBtn.setTag(position);
			agreeBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Reads the position from the button's tag, which this bind set just above.
					int position = (Integer) arg0.getTag();
					JoinTeamBean joinTeamBean = mAdapter.items.get(position);
					Intent intent = new Intent(cxt, JoinQunProfileActivity.class);
					intent.putExtra("JOINTEAMBEAN", joinTeamBean);
					cxt.startActivity(intent);
				}
			});
			// A click listener on the row makes the row handle taps itself, so for these rows this
			// listener runs instead of onItemClick. The status check uses the bean captured in
			// this bind.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					int position = (Integer) arg0.getTag();
					// Pending requests open the profile screen, where the request is decided.
					// Handled requests open GolfUserInfoActivity for that user.
					if (bean.getStatus() == 0) {
						JoinTeamBean joinTeamBean = mAdapter.items.get(position);
						Intent intent = new Intent(cxt, JoinQunProfileActivity.class);
						intent.putExtra("JOINTEAMBEAN", joinTeamBean);
						cxt.startActivity(intent);
					} else {

						JoinTeamBean joinTeamBean = mAdapter.items.get(position);
						Intent intent = new Intent(arg0.getContext(), GolfUserInfoActivity.class);
						intent.putExtra(GolfUserInfoActivity.USER_ID, joinTeamBean.getUser_id());
						arg0.getContext().startActivity(intent);
					}
				}
			});

			// The avatar URL is passed through CommonTool.getURL64 before the image is loaded into
			// the header view.
			loader.DisplayPicImage(CommonTool.getURL64(bean.getUser_avatar()), header);

			return convertView;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK from a started screen triggers the same pull-to-refresh that onResume uses.
		if (resultCode == Activity.RESULT_OK) {
			mListView.autoRefresh();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// position - 1 turns the list position into an adapter index, treating position 0 as
			// the list's header row. An out-of-range index is caught, and the click then does
			// nothing.
			JoinTeamBean joinTeamBean = mAdapter.items.get(position - 1);
			Intent intent = new Intent(cxt, GolfUserInfoActivity.class);
			intent.putExtra(GolfUserInfoActivity.USER_ID, joinTeamBean.getUser_id());
			cxt.startActivity(intent);
		} catch (Exception e) {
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
