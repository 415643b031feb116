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
import android.widget.TextView;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.activity.appointment.AddAppointmentActivity;
import com.symerel.activity.appointment.BallSquareListAdapter;
import com.symerel.activity.appointment.PublishDetail;
import com.symerel.dto.AppointmentBean;
import com.symerel.http.provider.AppointmentProvider;
import com.symerel.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 我发布的约球: the appointments the user published, in the `participate` layout with its right
 * button, which opens AddAppointmentActivity. The list is loaded again whenever the tab comes
 * back, so an appointment just added or changed shows.
 */
@SuppressLint("NewApi")
public class Publish extends Fragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private List<AppointmentBean> list = new ArrayList<AppointmentBean>();
	private BallSquareListAdapter mAdapter;
	private XListView mListView;
	private TextView tip;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.participate, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getView().findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		((TextView) getView().findViewById(R.id.titleName)).setText(R.string.publish);
		View add = getView().findViewById(R.id.iv_right);
		add.setVisibility(View.VISIBLE);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), AddAppointmentActivity.class));
			}
		});
		tip = (TextView) getView().findViewById(R.id.tip);
		mAdapter = new BallSquareListAdapter(list, getActivity(), new ImageLoader(getActivity()));
		mListView = (XListView) getView().findViewById(R.id.mList);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		mListView.autoRefresh();
	}

	private String getTime() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	/**
	 * cmd 0 loads the first page, any other the page after the id in params[0].
	 */
	private class Task extends AsyncTask<String, Void, List<AppointmentBean>> {

		private int cmd;

		public Task(int cmd) {
			this.cmd = cmd;
		}

		@Override
		protected List<AppointmentBean> doInBackground(String... params) {
			try {
				return AppointmentProvider.getInstance().getMyPublishAppList("20", cmd != 0 ? params[0] : "");
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<AppointmentBean> result) {
			if (result != null && !isRemoving()) {
				if (cmd == 0) {
					list.clear();
				}
				list.addAll(result);
				mAdapter.notifyDataSetChanged();
				tip.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
			}
			mListView.stopRefresh();
			mListView.stopLoadMore();
			mListView.setRefreshTime(getTime());
		}
	}

	@Override
	public void onRefresh() {
		new Task(0).execute();
	}

	@Override
	public void onLoadMore() {
		if (list.isEmpty()) {
			new Task(0).execute();
		} else {
			new Task(1).execute(list.get(list.size() - 1).getId());
		}
	}

	/** Row 0 is the list's pull header. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), PublishDetail.class);
		intent.putExtra("activity_id", list.get(position - 1).getId());
		startActivity(intent);
	}
}
