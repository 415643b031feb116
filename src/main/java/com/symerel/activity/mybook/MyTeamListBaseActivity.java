/*
 * Base activity that shows the user's teams in list2 and opens a team's detail screen when a row
 * is tapped. A subclass calls teamInit to bind list2 and to store the context used for row
 * inflation. It then runs Task, which fetches the teams in the background and swaps listSource2 on
 * the main thread. The adapter reads listSource2 on every call, so swapping the list and notifying
 * is enough to redraw it.
 */
package com.symerel.activity.mybook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.ball.addressSort.AddressMainActivity;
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

/**
 * 获取我的球队
 */
@SuppressLint("NewApi")
public class MyTeamListBaseActivity extends NearsFriendsBaseActivity implements
		AdapterView.OnItemClickListener {

	public Context cxt;
	public ListView list2;
	// 所有球队数据
	public List<LastPostTeamInfoBean> listSource2 = new ArrayList<LastPostTeamInfoBean>();
	public Adapter adapter2 = new Adapter();
	public TeamInfoBean tib;
	public ActiveGetlistParam param = new ActiveGetlistParam(Constants.LOGIN_USER.getLogin_token());
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	

	/**
	 * Has to run after setContentView so that list2 is found; it also sets cxt, which adapter rows
	 * are inflated with.
	 */
	public  void teamInit(Context cxt){
		//列表
		list2 = (ListView) findViewById(R.id.list2);
		this.cxt = cxt;
		list2.setAdapter(adapter2);
		list2.setOnItemClickListener(this);
	}
	
	/**单击事件*/
	public void doClick(View v) {
		// Only the friendList view is handled; clicks from any other view do nothing.
		switch (v.getId()) {
		case R.id.friendList: {
			// 我的好友列表
			Intent left1 = new Intent(MyTeamListBaseActivity.this,MyFriendListActivity.class);
			startActivity(left1);
		}
			break;
		}
	}


	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// list2 has no header, so position indexes listSource2 directly.
		LastPostTeamInfoBean lastPostTeamInfoBean = listSource2.get(position);
		// Copies the tapped team into a TeamInfoBean for the detail screen, turning the id, status
		// and city id into strings by concatenation.
		TeamInfoBean tib = new TeamInfoBean();
		tib.setId(""+lastPostTeamInfoBean.getId());
		tib.setStatus(""+lastPostTeamInfoBean.getStatus());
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
		tib.setCity_id(""+lastPostTeamInfoBean.getCity_id());
		tib.setTeam_member_id(lastPostTeamInfoBean.getTeam_member_id());
		tib.setBackground(lastPostTeamInfoBean.getBackground());
		// authority arrives comma-separated and is split into an array, for example "1,3" becomes
		// ["1","3"]; a null value stays null.
		tib.setAuthority(lastPostTeamInfoBean.getAuthority() != null ? lastPostTeamInfoBean.getAuthority().split(",") : null);
		Bundle bundle = new Bundle();
		bundle.putSerializable("TEAM", tib);
		// from_hostteam is passed on from this activity's own intent and defaults to false.
		bundle.putBoolean("from_hostteam", getIntent().getBooleanExtra("from_hostteam", false));
		Intent ball = new Intent(MyTeamListBaseActivity.this,AddressMainActivity.class);
		// Set before startActivity, so the global flag is already true when AddressMainActivity is
		// created.
		Constants.PERSONAL_INFO_FLAG = true;
		ball.putExtras(bundle);
		startActivity(ball);
	}
	
	/**
	 * Reads the listSource2 field on every call, so it follows whichever list Task stored last.
	 */
	public class Adapter extends BaseAdapter{
		ImageLoader loader = ImageLoader.getInstance(cxt);
		@Override
		public int getCount() {
			return listSource2.size();
		}

		@Override
		public Object getItem(int position) {
			return listSource2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			if(null==convertView){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(cxt).inflate(R.layout.common_address_item, parent, false);
				
				holder.title = (TextView)convertView.findViewById(R.id.title);
				holder.num = (TextView)convertView.findViewById(R.id.num);
				holder.province = (TextView)convertView.findViewById(R.id.province);
				holder.header = (ImageView)convertView.findViewById(R.id.header);
				holder.placeView = (ImageView)convertView.findViewById(R.id.placeView);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			
			
			if(null!=listSource2.get(position)){
				holder.title.setText(listSource2.get(position).getTitle());
				holder.num.setText(listSource2.get(position).getPeople_number());
				holder.province.setText(listSource2.get(position).getPlace());
				String url = listSource2.get(position).getLogo();
				// Team logos load through the app's own ImageLoader, with default_team_header as
				// the fallback image.
				loader.DisplayCustomImage(CommonTool.getURL64(url), holder.header, R.drawable.default_team_header);
				// The location icon is hidden for teams without a place, but keeps its space.
				if(null==listSource2.get(position)||listSource2.get(position).getPlace()==null||listSource2.get(position).getPlace().equals("")){
					holder.placeView.setVisibility(View.INVISIBLE);
				}else{
					holder.placeView.setVisibility(View.VISIBLE);
				}
			}
			return convertView;
		}
		
	}
	
	class ViewHolder{
		TextView title;
		TextView num;
		TextView province;
		ImageView header;
		ImageView placeView;
	}
	
	/**
	 * Fetches the teams in the background; onPostExecute then runs on the main thread, where
	 * listSource2 can be replaced and adapter2 notified.
	 */
	public class Task extends AsyncTask<Void, Void, MyTeamsCommonBean> {

		@Override
		protected MyTeamsCommonBean doInBackground(Void... params) {
			return  new TeamApi().myTeamSimplification();
		}

		@Override
		protected void onPostExecute(MyTeamsCommonBean resulist) {
			// A null result leaves the current teams in place.
			if (resulist != null) {
				listSource2 = resulist.getTeams();
				adapter2.notifyDataSetChanged();
			} 
			super.onPostExecute(resulist);
		}
		
	}

	
	
}
