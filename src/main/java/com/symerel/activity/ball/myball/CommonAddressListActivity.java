/*
 * Lists the user's teams returned by TeamApi.myTeamSimplification and opens AddressMainActivity
 * for a tapped team. Every onResume starts a Task. When the response is non-null, the Task swaps
 * in its team list, refreshes the adapter and shows friend_number in num. Adapter reads the list
 * field directly, so replacing that reference and calling notifyDataSetChanged is how new data
 * reaches the rows. onItemClick copies the tapped entry into a serializable TeamInfoBean for the
 * next screen.
 */
package com.symerel.activity.ball.myball;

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
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.addressSort.AddressMainActivity;
import com.symerel.activity.ball.appoint.AddActiveActivity;
import com.symerel.activity.ballFriendCircle.myFriend.MyFriendListActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.LastPostTeamInfoBean;
import com.symerel.android.common.entity.MyTeamsCommonBean;
import com.symerel.android.common.params.ActiveGetlistParam;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CommonAddressListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private Context cxt;

	private TextView num;

	private Adapter mAdapter;

	private ListView listView;

	/**
	 * Empty until the first Task finishes, so the list shows no rows at first; Task replaces the
	 * whole reference rather than adding to it.
	 */
	private List<LastPostTeamInfoBean> list = new ArrayList<LastPostTeamInfoBean>();

	private ActiveGetlistParam param = new ActiveGetlistParam(
			Constants.LOGIN_USER.getLogin_token());

	private TeamInfoBean tib;

	/**
	 * The adapter is created in the constructor so that init can bind it to the ListView.
	 */
	public CommonAddressListActivity() {
		mAdapter = new Adapter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setTitle(getResources().getString(R.string.myAddressList));
		setRightBtnVisible(false);
		this.addContentView(R.layout.common_address_main);
		init();
		cxt = this;
	}

	private void init() {
		listView = (ListView) findViewById(R.id.mList);
		num = (TextView) findViewById(R.id.num);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
	}

	public void doClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.friendList:
			i = new Intent(this, MyFriendListActivity.class);
			startActivity(i);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the teams after returning from a team screen.
		new Task().execute();
	}

	@Override
	public void onItemClick(AdapterView<?> paret, View v, int pos, long id) {
		// pos indexes list directly because the ListView has no header rows.
		LastPostTeamInfoBean lastPostTeamInfoBean = list.get(pos);
		TeamInfoBean tib = new TeamInfoBean();
		tib.setId(lastPostTeamInfoBean.getId() + "");
		tib.setStatus(lastPostTeamInfoBean.getStatus() + "");
		tib.setTitle(lastPostTeamInfoBean.getTitle());
		tib.setLogo(lastPostTeamInfoBean.getLogo());
		tib.setDescription(lastPostTeamInfoBean.getDescription());
		tib.setTeam_intro(lastPostTeamInfoBean.getTeam_intro());
		tib.setEstablishment_date(lastPostTeamInfoBean.getEstablishment_date());
		tib.setPeople_number(lastPostTeamInfoBean.getPeople_number());
		tib.setLeader_user_id(lastPostTeamInfoBean.getLeader_user_id());
		tib.setLeader_user_name(lastPostTeamInfoBean.getLeader_user_name());
		tib.setCountry_id(lastPostTeamInfoBean.getCountry_id());
		tib.setProvince_id(lastPostTeamInfoBean.getProvince_id());
		tib.setPlace(lastPostTeamInfoBean.getPlace());
		// TeamInfoBean takes these ids as strings, so the numeric values are concatenated with "".
		tib.setCity_id(lastPostTeamInfoBean.getCity_id() + "");
		tib.setTeam_member_id(lastPostTeamInfoBean.getTeam_member_id());
		tib.setBackground(lastPostTeamInfoBean.getBackground());
		// Splits the comma-separated authority string, so "1,3" becomes {"1","3"}; a null
		// authority stays null.
		tib.setAuthority(lastPostTeamInfoBean.getAuthority() != null ? lastPostTeamInfoBean
				.getAuthority().split(",") : null);
		Bundle bundle = new Bundle();
		bundle.putSerializable("TEAM", (TeamInfoBean) tib);
		// Forwards the caller's from_hostteam flag, which defaults to false when absent.
		bundle.putBoolean("from_hostteam",
				getIntent().getBooleanExtra("from_hostteam", false));
		Intent mainintent = new Intent(this, AddressMainActivity.class);
		// Sets a shared static flag before the next screen starts.
		Constants.PERSONAL_INFO_FLAG = true;
		mainintent.putExtras(bundle);
		startActivity(mainintent);

	}

	private class Task extends AsyncTask<Void, Void, MyTeamsCommonBean> {

		public Task() {

		}

		@Override
		protected MyTeamsCommonBean doInBackground(Void... params) {
			return new TeamApi().myTeamSimplification();
		}

		@Override
		protected void onPostExecute(MyTeamsCommonBean resulist) {

			// A null response keeps the previous list and count on screen.
			if (resulist != null) {
				list = resulist.getTeams();
				mAdapter.notifyDataSetChanged();
				num.setText(resulist.getFriend_number() + "");
			}
			super.onPostExecute(resulist);
		}

	}

	private class Adapter extends BaseAdapter {

		ImageLoader loader = ImageLoader.getInstance(cxt);

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int pos) {
			return list.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(final int pos, View v, ViewGroup p) {
			ViewHolder holder;
			// Inflates and looks up child views only for a new row; recycled rows reuse the
			// ViewHolder kept in the view's tag.
			if (v == null) {
				holder = new ViewHolder();
				v = LayoutInflater.from(cxt).inflate(
						R.layout.common_address_item, p, false);
				holder.title = (TextView) v.findViewById(R.id.title);
				holder.num = (TextView) v.findViewById(R.id.num);
				holder.province = (TextView) v.findViewById(R.id.province);
				holder.header = (ImageView) v.findViewById(R.id.header);
				holder.placeView = (ImageView) v.findViewById(R.id.placeView);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			// A null entry leaves a recycled row showing its previous content.
			if (list.get(pos) != null) {
				holder.title.setText((list.get(pos)).getTitle());
				holder.num.setText(list.get(pos).getPeople_number());
				holder.province.setText((list.get(pos)).getPlace());
				String url = list.get(pos).getLogo();
				// The logo URL goes through CommonTool.getURL64, and the default team header
				// stands in until the image loads.
				loader.DisplayCustomImage(CommonTool.getURL64(url),
						holder.header, R.drawable.default_team_header);
				// INVISIBLE hides the place icon for a missing or empty place but keeps its space,
				// so rows stay aligned.
				if (list.get(pos).getPlace() == null
						|| list.get(pos).getPlace().equals("")) {
					holder.placeView.setVisibility(View.INVISIBLE);
				} else {
					holder.placeView.setVisibility(View.VISIBLE);
				}

			}
			return v;
		}

	}

	class ViewHolder {
		TextView title;
		TextView num;
		TextView province;
		ImageView header;

		ImageView placeView;
	}

	@Override
	public void leftNavClick() {
		finish();

	}

	@Override
	public void rightNavClick() {
		// Uses the tib field, not the local of the same name in onItemClick; the right button is
		// hidden in onCreate.
		Intent i = new Intent(cxt, AddActiveActivity.class);
		Bundle b = new Bundle();
		b.putInt("TEAM_ID", tib.getIntId());
		i.putExtras(b);
		startActivity(i);

	}

}
