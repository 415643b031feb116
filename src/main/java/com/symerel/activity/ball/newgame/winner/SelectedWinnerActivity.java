/*
 * Lists a prize's candidate members with selection marks, lets the user toggle them and saves the
 * choice. GetData fetches the list once in init and fills items, which both the adapter and toSave
 * read. For a regular prize (is_custorm 0) toSave posts the selection to the server through
 * UpdateData; for a custom prize it writes the selection as JSON into shared preferences for
 * AddPrizeItemActivity and closes without a network call.
 */
package com.symerel.activity.ball.newgame.winner;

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
import android.widget.Toast;

import com.google.gson.Gson;
import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.activity.ball.newgame.winner.bean.GetNumbersParam;
import com.symerel.activity.ball.newgame.winner.bean.GetNumbersResult;
import com.symerel.activity.ball.newgame.winner.bean.NumberInfo;
import com.symerel.activity.ball.newgame.winner.bean.PrizeNumberParam;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;
import com.symerel.util.MSharePreference;

import java.util.ArrayList;
import java.util.List;

public class SelectedWinnerActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	Activity mContext;
	private GetNumbersParam mParam;
	private XListView mListView;
	private GetData getData;
	private TextView mTvTitle;
	/**
	 * Intent key for the GetNumbersParam that both MatchWinnerActivity and AddPrizeItemActivity
	 * send.
	 */
	public static String NUMBERPARAM = "match_numbers_param";
	private ImageLoader loader;
	UpdateData mUpdate;

	private Adapter mAdapter = new Adapter();
	/**
	 * Each item's status holds its selection: 1 means selected, any other value unselected.
	 */
	private List<NumberInfo> items = new ArrayList<NumberInfo>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = SelectedWinnerActivity.this;
		setContentView(R.layout.selectedprizeuserslist);
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * The title shows the passed title or a fixed fallback, and is replaced by the server's name
	 * once the list loads.
	 */
	private void init() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.iv_right).setOnClickListener(this);
		loader = new ImageLoader(SelectedWinnerActivity.this);
		mParam = (GetNumbersParam) getIntent().getSerializableExtra(
				NUMBERPARAM);
		mTvTitle = (TextView)(TextView)findViewById(R.id.titleName);
		if(!TextUtils.isEmpty(mParam.getTitle())){
			mTvTitle.setText(mParam.getTitle());
		}else{
			mTvTitle.setText("新增奖项");
		}
		mListView = (XListView) findViewById(R.id.mList);
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setAutoLoadEnable(false);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
		getData = new GetData();
		getData.execute(mParam);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list view's position runs one ahead of items, so it is shifted down by one before
		// indexing.
		NumberInfo item = items.get(position - 1);
		if (item.getStatus() == 1) {
			item.setStatus(0);
		} else {
			item.setStatus(1);
		}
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
	 * Joins the ids and names of items with status 1; e.g. A (id 3, selected), B (id 7), C (id 8,
	 * selected) give "3,8" and "A,C".
	 */
	private void toSave() {
		StringBuilder userIds = new StringBuilder();
		StringBuilder names = new StringBuilder();
		for (NumberInfo tep : items) {
			if (1 == tep.getStatus()) {
				userIds.append(tep.getId() + ",");
				names.append(tep.getName()+",");
			}
		}
		PrizeNumberParam params = new PrizeNumberParam(Constants.LOGIN_USER.getLogin_token());
		String numbersid = userIds.toString();
		String strnames = names.toString();
		// Only the id builder is checked, which works because both builders receive an entry for
		// the same items; with nothing selected both stay empty.
		if (!TextUtils.isEmpty(userIds.toString())) {
			numbersid = userIds
					.substring(0, userIds.length() - 1);
			strnames = names.substring(0, names.length()-1);
		}
		params.setMember_ids(numbersid);
		params.setNumbernames(strnames);
		params.setMid(mParam.getMid());
		params.setType(mParam.getType());
		params.setPrize_id(mParam.getPrize_id());
		Log.d("main", "request param ::"+mParam.toString());
		// A custom prize does not exist on the server yet or is saved by AddPrizeItemActivity, so
		// its selection goes back through preferences with the edit flag set, which is what
		// onResume there checks before clearing it.
		if(mParam.getIs_custorm()==0){
		if(mUpdate==null){
			mUpdate = new UpdateData();
			mUpdate.execute(params);
		}
		}else{
			Gson gson = new Gson();
			params.setEdit(true);
			MSharePreference.setString(mContext, AddPrizeItemActivity.NUMBERSPARAM, gson.toJson(params));
			finish();
		}
	}

	private class UpdateData extends
			AsyncTask<PrizeNumberParam, Void, BaseBean> {

		@Override
		protected BaseBean doInBackground(PrizeNumberParam... params) {
			String url  = "/team/match/prizeupdate";
			return new TeamApi().updatePrizeNumbers(url,params[0]);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Reset before checking the result so a failed save can be retried; a null result
			// leaves the screen open with no message.
			mUpdate = null;
			if(result!=null&&result.getStatus()==0){
				finish();
			}else if(result!=null){
				Toast.makeText(mContext, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}

	}

	private class GetData extends
			AsyncTask<GetNumbersParam, Void, GetNumbersResult> {

		public GetData() {

		}

		@Override
		protected GetNumbersResult doInBackground(GetNumbersParam... params) {
			Log.e("com.golf", " param ::: "+params[0].toString());
			return new TeamApi().getMatchNumberList(params[0]);
		}

		/**
		 * A successful load replaces the whole list and resets every selection to what the server
		 * sent.
		 */
		@Override
		protected void onPostExecute(GetNumbersResult result) {
			if (result != null && result.getStatus() == 0) {
				items.clear();
				Log.e("com.golf", " er  ::: "+result.getStatus());
				Log.e("com.golf", " er  ::: "+result.getName());
				items.addAll(result.getItems());
				mAdapter.notifyDataSetChanged();
				mTvTitle.setText(result.getName());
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.prizeusers_seleted_item, null);
				holder.headIcon = (ImageView) convertView
						.findViewById(R.id.pz_iv_headView);
				holder.isSelected = (ImageView) convertView
						.findViewById(R.id.pz_iv_selected);
				holder.name = (TextView) convertView
						.findViewById(R.id.pz_tv_name);
				holder.score = (TextView) convertView
						.findViewById(R.id.pz_tv_sorce);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			NumberInfo item = items.get(position);
			holder.isSelected
					.setBackgroundResource(1 == item.getStatus() ? R.drawable.ok_fw
							: R.drawable.ok_disable_fw);
			holder.score.setText(item.getScore());
			holder.name.setText(item.getName());
			// The avatar value passes through CommonTool.getURL64 before ImageLoader loads it into
			// the recycled icon view.
			loader.DisplayPicImage(CommonTool.getURL64(item.getUser_avatar()),
					holder.headIcon);
			return convertView;
		}

		class ViewHolder {
			public ImageView headIcon;
			public ImageView isSelected;
			public TextView name;
			public TextView score;
		}

	}

}
