/*
 * Loads the members eligible for a prize in the background and shows them in a list, where each
 * tap flips a member's selected status. The right button sends the selected ids and closes the
 * screen, and the left button closes it without saving. The prize type and report id read from the
 * intent are sent with both the load request and the save request. The items list is shared by the
 * adapter, the tap handler and the save step.
 */
package com.symerel.activity.ball.report.detail;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.activity.ball.report.ScoreWinActivity;
import com.symerel.android.api.TeamApi;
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

/**
 * @ClassName SelectedListActivity
 * @Description 颁奖选中 界入页面
 * 
 */
public class SelectedListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * The adapter reads items directly, so every change to items must be followed by
	 * notifyDataSetChanged.
	 */
	private Adapter mAdapter = new Adapter();
	private List<PrizeslItemBean> items = new ArrayList<PrizeslItemBean>();
	private GetData getData;
	private ImageLoader loader;
	private int mType;
	private int mReportId;

	private XListView mListView;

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
		// The type defaults to 1 and the report id to 0 when the extras are absent.
		mType = getIntent().getIntExtra(ScoreWinActivity.eType, 1);
		mReportId = getIntent().getIntExtra(ScoreWinActivity.eReportId, 0);
		String titleString = getIntent().getStringExtra(ScoreWinActivity.ePZTitle);
		TextView titlteTextView =(TextView) findViewById(R.id.titleName);
		if(!TextUtils.isEmpty(titleString))
		titlteTextView.setText(titleString);
		mListView = (XListView) findViewById(R.id.mList);
		// With pull refresh and load-more off, the list is loaded only once, in this method.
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

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are shifted by one from items, so position 1 maps to items[0].
		PrizeslItemBean items2 = this.items.get(position - 1);
		// Toggles the status: 0 becomes 1, and any other value becomes 0.
		if (items2.getStatus() == 0) {
			items2.setStatus(1);
		} else {
			items2.setStatus(0);
		}
		mAdapter.notifyDataSetChanged();
	}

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

	private void toSave() {
		// 组成保存提交字符串
		StringBuilder userIds = new StringBuilder();
		// Builds a comma list of the selected ids, for example 5 and 9 give "5,9,", and the
		// trailing comma is cut to give "5,9". If nothing is selected, the user id is left unset.
		for (PrizeslItemBean item : items) {
			if (1 == item.getStatus()) {
				userIds.append(item.getId() + ",");
			}
		}
		UpdatePrizesParam param = new UpdatePrizesParam(Constants.LOGIN_USER.getLogin_token());
		param.setType(mType);
		param.setReport_id(mReportId);
		if(!TextUtils.isEmpty(userIds))
			param.setUser_id(userIds.substring(0, userIds.length() - 1));
		mLoadData = new UpLoadData();
		mLoadData.execute(param);
	}

	private UpLoadData mLoadData;

	private class UpLoadData extends AsyncTask<UpdatePrizesParam, Void, BaseBean> {
		@Override
		protected BaseBean doInBackground(UpdatePrizesParam... params) {
			// The network call runs off the main thread.
			BaseBean bean = new TeamApi().groupReportPrizeupdate(params[0]);
			return bean;
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// The activity closes once the request returns, whatever the result.
			mLoadData = null;
			SelectedListActivity.this.finish();
		}

	}

	private class GetData extends AsyncTask<GetPrizesParam, Void, PrizeslListBean> {
		@Override
		protected PrizeslListBean doInBackground(GetPrizesParam... params) {
			PrizeslListBean headBean = new TeamApi().groupReportPrizeusers(params[0]);
			return headBean;
		}

		@Override
		protected void onPostExecute(PrizeslListBean result) {
			// Only status 0 replaces the list. Clearing before adding stops entries from being
			// duplicated.
			if (result.getStatus() == 0) {
				items.clear();
				Log.e("com.golf", " er  ::: " + result.getStatus());
				Log.e("com.golf", " er  ::: " + result.getName());
				items.addAll(result.getItems());
				mAdapter.notifyDataSetChanged();
			}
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
		public View getView(int positon, View view, ViewGroup parent) {
			ViewHolder vh = null;
			// A new row builds a holder and stores it in the tag, and a recycled row reuses that
			// holder instead of searching for its views again.
			if (view == null) {
				vh = new ViewHolder();
				view = View.inflate(getApplicationContext(), R.layout.prizeusers_seleted_item, null);
				vh.headIcon = (ImageView) view.findViewById(R.id.pz_iv_headView);
				vh.isSelected = (ImageView) view.findViewById(R.id.pz_iv_selected);
				vh.name = (TextView) view.findViewById(R.id.pz_tv_name);
				vh.score = (TextView) view.findViewById(R.id.pz_tv_sorce);
				view.setTag(vh);
			} else {
				vh = (ViewHolder) view.getTag();
			}

			PrizeslItemBean pItem = items.get(positon);
			// Status 1 shows the selected icon, and any other status shows the disabled icon.
			vh.isSelected.setBackgroundResource(1==pItem.getStatus()?R.drawable.ok_fw:R.drawable.ok_disable_fw);
			vh.score.setText(pItem.getScore());
			vh.name.setText(pItem.getName());
			loader.DisplayPicImage(CommonTool.getURL64(pItem.getUser_avatar()), vh.headIcon);
			
			return view;
		}

		class ViewHolder {
			ImageView headIcon;
			ImageView isSelected;
			TextView name;
			TextView score;
		}

	}

}
