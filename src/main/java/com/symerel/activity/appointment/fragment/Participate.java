package com.symerel.activity.appointment.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.activity.appointment.BallSquareDetail;
import com.symerel.android.database.AppointmentDao;
import com.symerel.android.database.ChatMessageDao;
import com.symerel.android.database.TrendsDao;
import com.symerel.dto.AppointmentBean;
import com.symerel.http.provider.AppointmentProvider;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 我的球叙
 */
@SuppressLint("NewApi")
public class Participate extends Fragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	/**
	 * "My appointments" list. Pull-to-refresh reloads from the start, and scrolling loads further
	 * pages of 20.
	 */
	private Adapter mAdapter = new Adapter();
	private List<AppointmentBean> list = new ArrayList<AppointmentBean>();

	private XListView mListView;
	private TrendsDao trendsDao;
	private ChatMessageDao chatMessageDao;
	
	private boolean isFrist = true;
	private TextView tip;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.participate, container, false);
	}

	/**
	 * The DAOs are created before `init()` because `autoRefresh` starts loading and `getView` uses
	 * both of them.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		chatMessageDao = new ChatMessageDao(getActivity());
		trendsDao = new TrendsDao(getActivity());
		init();
		super.onActivityCreated(savedInstanceState);
		 // Assigned after `init()`. `Task.onPostExecute` reads it later on the main thread, after
		 // this method has returned.
		 tip = (TextView) getView().findViewById(R.id.tip);
	}

	/**
	 * Label for the last refresh, e.g. "03-15 14:30".
	 */
	private String getTime() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
				.format(new Date());
	}

	private void init() {
		getView().findViewById(R.id.iv_left).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
		mListView = (XListView) getView().findViewById(R.id.mList);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.autoRefresh();
	}

	class ViewHolder {
		TextView title;
		TextView date;
		TextView local;
		TextView localDetail;
		ImageView statuView;
		ImageView header;
		TextView tip;
	}

	private class Adapter extends BaseAdapter {
		ImageLoader loader = ImageLoader.getInstance(getActivity());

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
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.ball_square_item, parent, false);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.local = (TextView) convertView.findViewById(R.id.local);
				holder.localDetail = (TextView) convertView
						.findViewById(R.id.localDetail);
				holder.header = (ImageView) convertView.findViewById(R.id.header);
				holder.statuView = (ImageView) convertView.findViewById(R.id.statuView);
				holder.tip = (TextView) convertView.findViewById(R.id.tip);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (list.get(position) != null) {
				holder.title.setText(list.get(position).getTitle());
				holder.date.setText(CommonTool.getDate(list.get(position)
						.getEvent_date()));
				holder.local.setText(list.get(position).getPlace());
				holder.localDetail.setText(", " + list.get(position).getCourse());
				String url = list.get(position).getUser_avatar();
				loader.DisplayCustomImage(CommonTool.getURL64(url),
						holder.header, R.drawable.share_defalut);
				String statu = list.get(position).getStatus();
				long l = 0;
				// `event_date` is in epoch seconds. A null or empty value leaves `l` at 0, so the
				// item counts as ended.
				if(!"".equals(list.get(position).getEvent_date()) && list.get(position).getEvent_date() != null){
					l = Long.parseLong(list.get(position).getEvent_date());
				}
				long time2 = System.currentTimeMillis()/1000;
				// An item counts as ended when its status is "2" or its start time is not in the
				// future. The flag is stored on the bean and later passed on as "ISEND".
				if ((statu != null && statu .equals("2")) || l <= time2) {
					holder.statuView
							.setBackgroundResource(R.drawable.end);
					list.get(position).setShowApply(true);
				} else {
					holder.statuView
							.setBackgroundResource(R.drawable.start);
					list.get(position).setShowApply(false);
				}
				
				int square_chat = chatMessageDao.getUnReadACTChatByFormIdCount(Constants.LOGIN_USER.getIntId(),list.get(position).getIntId());
				int square_trends = trendsDao.getSquareSumCount(Constants.LOGIN_USER.getIntId(),list.get(position).getIntId());
				// The badge sums unread chat and trend counts, so 120 + 5 shows "99+".
				int square = square_trends+square_chat;
				if(square > 0){
					holder.tip.setVisibility(View.VISIBLE);
					holder.tip.setText(""
							+ (square > 99 ? "99+" : square));
				}else{
					holder.tip.setVisibility(View.INVISIBLE);
				}
			}
			return convertView;
		}
	}

	/**
	 * With `cmd` 0, the first page is fetched. Any other value fetches the page after the id in
	 * `params[0]`. Any exception is swallowed and yields null.
	 */
	private class Task extends AsyncTask<Integer, Void, List<AppointmentBean>> {

		private int cmd;

		public Task(int cmd) {
			super();
			this.cmd = cmd;
		}

		@Override
		protected List<AppointmentBean> doInBackground(Integer... params) {
			AppointmentProvider provider = AppointmentProvider.getInstance();
			List<AppointmentBean> resulist = null;
			try {
				if (cmd != 0) {
					resulist = provider.getMyAppBeanList("20", params[0] + "");
				} else {
					resulist = provider.getMyAppBeanList("20", "");
				}
			} catch (Exception e) {

			}
			return resulist;
		}

		@Override
		protected void onPostExecute(List<AppointmentBean> resulist) {
			if (resulist != null) {
				// Results are not put on screen once the fragment is being removed, but they are
				// still written to the database below.
				if (!isRemoving()) {
					if (cmd == 0) {
						list.clear();
					}
					// The empty-state tip is shown only when a first load returns nothing. An
					// empty later page leaves the list as it is.
					if(isFrist && resulist.size() == 0){
						mListView.setVisibility(View.GONE);
						tip.setVisibility(View.VISIBLE);
					}else{
						mListView.setVisibility(View.VISIBLE);
						tip.setVisibility(View.GONE);
						list.addAll(resulist);
						mAdapter.notifyDataSetChanged();
					}
				}
				AppointmentDao dao = new AppointmentDao(getActivity());
				dao.insertOrUpdates(resulist);
			}else{
				if(isFrist && list.size() > 0){
					mListView.setVisibility(View.GONE);
					tip.setVisibility(View.VISIBLE);
				}
			}
			// Runs on every outcome so that both the refresh and load-more indicators stop.
			onLoad();
		}

	}

	@Override
	public void onRefresh() {
		new Task(0).execute();
	}

	@Override
	public void onLoadMore() {
		if (!list.isEmpty()) {
			// The last item's id is the paging cursor. It must parse as an integer, or
			// `Integer.valueOf` throws. `isFrist` is set after `execute` but is still in effect
			// before `onPostExecute` runs.
			new Task(1).execute(Integer.valueOf(list.get(list.size() - 1).getId()));
			isFrist = false;
		} else {
			new Task(1).execute(0);
			isFrist = true;
		}
	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), BallSquareDetail.class);
		Bundle bundle = new Bundle();
		// Positions are shifted by one for the XListView header row, so click position 1 maps to
		// `list.get(0)`.
		bundle.putBoolean("ISEND", list.get(position - 1).isShowApply());
		bundle.putString("activity_id", list.get(position - 1).getId());
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
}
