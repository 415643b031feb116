/*
 * Loads the users eligible for a report's prize from the server, shows each with a selection
 * marker, and lets taps switch a user between status 0 and 1. The right title button then sends
 * the ids of every status-1 user back and closes the screen. The list `items` is shared state:
 * GetData fills it, onItemClick changes statuses in it, the adapter draws from it, and toSave
 * reads it. Both requests carry the same type and report id, which are read from the launching
 * intent in init.
 */
package com.symerel.activity.qun.report.my;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.activity.ball.report.ScoreWinActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.PrizeslItemBean;
import com.symerel.android.common.entity.PrizeslListBean;
import com.symerel.android.common.params.GetPrizesParam;
import com.symerel.android.common.params.UpdatePrizesParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class QunSelectedListActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private int mType;
	private int mReportId;
	private ImageLoader	loader;
	private XListView mListView;
	private UpLoadData mLoadData;
	private GetData getData;
	private Adapter mAdapter = new Adapter();
	/**
	 * Backing list for the adapter; it is replaced only when a fetch returns status 0, and is
	 * otherwise edited in place by clicks.
	 */
	private List<PrizeslItemBean> items = new ArrayList<PrizeslItemBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.selectedprizeuserslist);
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.iv_right).setOnClickListener(this);
		loader = new ImageLoader(this);
		
		// Type falls back to 1 and report id to 0 when the intent lacks them; both are reused
		// unchanged by the save request.
		mType = getIntent().getIntExtra(ScoreWinActivity.eType, 1);
		mReportId = getIntent().getIntExtra(ScoreWinActivity.eReportId, 0);
		String title = getIntent().getStringExtra(ScoreWinActivity.ePZTitle);
		TextView tvTitle = (TextView) findViewById(R.id.titleName);
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}
		
		mListView = (XListView) findViewById(R.id.mList);
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setAutoLoadEnable(false);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
		
		getData = new GetData();
		GetPrizesParam param = new GetPrizesParam(Constants.LOGIN_USER.getLogin_token());
		param.setType(mType);
		param.setReport_id(mReportId);
		getData.execute(param);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list header takes position 0
		PrizeslItemBean items2 = items.get(position - 1);
		// Any status other than 0 (for example 2) becomes 0, so a tap always ends in either 0 or
		// 1.
		if (items2.getStatus() == 0) {
			items2.setStatus(1);
		} else {
			items2.setStatus(0);
		}
		// Redraw so getView picks the marker drawable that matches the new status.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.iv_right:
			toSave();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Joins the ids of status-1 users with commas, e.g. ids 5, 7, 9 with statuses 1, 0, 1 give
	 * "5,9," and the last character is cut below to give "5,9".
	 */
	private void toSave() {
		StringBuilder userIds = new StringBuilder();
		for (PrizeslItemBean tep : items) {
			if (1 == tep.getStatus()) {
				userIds.append(tep.getId() + ",");
			}
		}
		
		UpdatePrizesParam param = new UpdatePrizesParam(
				Constants.LOGIN_USER.getLogin_token());
		param.setType(mType);
		param.setReport_id(mReportId);
		// With nothing selected, user_id is left unset and the request is still sent.
		if (!TextUtils.isEmpty(userIds)) {
			param.setUser_id(userIds.substring(0, userIds.length() - 1));
		}

		mLoadData = new UpLoadData();
		mLoadData.execute(param);
	}
	
	private class UpLoadData extends
			AsyncTask<UpdatePrizesParam, Void, BaseBean> {
		public UpLoadData() {
		}
		@Override
		protected BaseBean doInBackground(UpdatePrizesParam... params) {
			GroupApi api = new GroupApi();
			return api.groupReportPrizeupdate(params[0]);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// The screen closes once the upload returns, whatever the returned bean holds.
			mLoadData = null;
			mAdapter.notifyDataSetChanged();
			finish();
		}
	}
	
	private class GetData extends AsyncTask<GetPrizesParam, Void, PrizeslListBean> {
		public GetData() {
		}
		@Override
		protected PrizeslListBean doInBackground(GetPrizesParam... params) {
			GroupApi api = new GroupApi();
			return api.groupReportPrizeusers(params[0]);
		}

		@Override
		protected void onPostExecute(PrizeslListBean result) {
			// Only status 0 replaces the list; otherwise the current items stay, but the adapter
			// is still refreshed.
			if (result.getStatus() == 0) {
				items.clear();
				items.addAll(result.getItems());
			}
			mAdapter.notifyDataSetChanged();
			getData = null;
		}
	}
	
	private class Adapter extends BaseAdapter {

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
			// Holder pattern: child views are looked up once per inflated row and reused through
			// the view tag.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.prizeusers_seleted_item, null);
				holder.headIcon = (ImageView) convertView.findViewById(R.id.pz_iv_headView);
				holder.isSelected = (ImageView) convertView.findViewById(R.id.pz_iv_selected);
				holder.name = (TextView) convertView.findViewById(R.id.pz_tv_name);
				holder.score = (TextView) convertView.findViewById(R.id.pz_tv_sorce);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			PrizeslItemBean pItem = items.get(position);
			// Status 1 shows the ok_fw background; every other value shows ok_disable_fw.
			holder.isSelected.setBackgroundResource(1 == pItem.getStatus() ? R.drawable.ok_fw : R.drawable.ok_disable_fw);
			holder.score.setText(pItem.getScore());
			holder.name.setText(pItem.getName());
			// The avatar value goes through CommonTool.getURL64 before the loader displays it in
			// the row's head icon.
			loader.DisplayPicImage(CommonTool.getURL64(pItem.getUser_avatar()), holder.headIcon);
			return convertView;
		}
		
		class ViewHolder {
			ImageView headIcon;
			ImageView isSelected;
			TextView name;
			TextView score;
		}
	}
	
}
