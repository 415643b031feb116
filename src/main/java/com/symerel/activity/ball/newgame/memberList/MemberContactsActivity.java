package com.symerel.activity.ball.newgame.memberList;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.ListMatchSortMembersBean;
import com.symerel.android.common.entity.MatchBean;
import com.symerel.android.common.entity.MatchMembersBookBean;
import com.symerel.android.common.params.UserApplyParam;
import com.symerel.http.provider.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛的号码簿：报名人员的姓名、差点和电话。
 */
public class MemberContactsActivity extends BaseActivity {
	private ListView mListView;
	private MatchBean matchBean;
	private List<MatchMembersBookBean> items = new ArrayList<MatchMembersBookBean>();
	private Adapter adapter = new Adapter();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getString(R.string.memberAddBook));
		addContentView(R.layout.alert_main);
		setRightBtnVisible(false);
		matchBean = (MatchBean) getIntent().getSerializableExtra("MatchBean");
		mListView = (ListView) findViewById(R.id.mList);
		mListView.setAdapter(adapter);
		if (matchBean != null) {
			new GetMemberList().execute();
		}
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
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
			if (convertView == null) {
				convertView = LayoutInflater.from(MemberContactsActivity.this).inflate(R.layout.contacts_item, parent, false);
			}
			MatchMembersBookBean bean = items.get(position);
			((TextView) convertView.findViewById(R.id.name)).setText(bean.getName());
			((TextView) convertView.findViewById(R.id.almost)).setText(bean.getHandicap() + "");
			((TextView) convertView.findViewById(R.id.mobile)).setText(bean.getCell_phone_number());
			return convertView;
		}
	}

	private class GetMemberList extends AsyncTask<Void, Void, ListMatchSortMembersBean> {
		@Override
		protected ListMatchSortMembersBean doInBackground(Void... params) {
			UserApplyParam param = new UserApplyParam(Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchBean.getId());
			return new TeamApi().getUserMemberList(param);
		}

		@Override
		protected void onPostExecute(ListMatchSortMembersBean result) {
			if (result.getStatus() == 0) {
				if (result.getItems() != null) {
					items = result.getItems();
				}
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(MemberContactsActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
