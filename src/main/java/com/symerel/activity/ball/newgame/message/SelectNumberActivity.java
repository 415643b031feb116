package com.symerel.activity.ball.newgame.message;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.ListMatchSortMembersBean;
import com.symerel.android.common.entity.MatchMembersBookBean;
import com.symerel.android.common.params.adds.GetMessageNumbersParam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 短信通知：列出比赛（球队 type 0、群 type 1）的报名人员，勾选后用短信程序给他们发消息。
 */
public class SelectNumberActivity extends BaseActivity {
	public static final String MESSAGEPARAM = "message_param";

	private GetMessageNumbersParam param;
	private List<MatchMembersBookBean> items = new ArrayList<MatchMembersBookBean>();
	/** 已勾选的行 */
	private Set<Integer> selected = new HashSet<Integer>();
	private Adapter adapter = new Adapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getString(R.string.selectUser));
		addContentView(R.layout.alert_main);
		setRightBtnVisible(true);
		setRigthBG(R.drawable.comfirm_btn);
		param = (GetMessageNumbersParam) getIntent().getSerializableExtra(MESSAGEPARAM);
		ListView mListView = (ListView) findViewById(R.id.mList);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!selected.remove(position)) {
					selected.add(position);
				}
				adapter.notifyDataSetChanged();
			}
		});
		new GetNumbers().execute();
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		List<String> numbers = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++) {
			String mobile = items.get(i).getCell_phone_number();
			if (selected.contains(i) && !TextUtils.isEmpty(mobile)) {
				numbers.add(mobile);
			}
		}
		if (numbers.isEmpty()) {
			Toast.makeText(this, getString(R.string.selectUser), Toast.LENGTH_SHORT).show();
			return;
		}
		Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + TextUtils.join(";", numbers)));
		startActivity(sms);
		finish();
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
				convertView = LayoutInflater.from(SelectNumberActivity.this).inflate(R.layout.select_friend_item, parent, false);
			}
			((TextView) convertView.findViewById(R.id.name)).setText(items.get(position).getName());
			((TextView) convertView.findViewById(R.id.mobile)).setText(items.get(position).getCell_phone_number());
			((CheckBox) convertView.findViewById(R.id.item_cb)).setChecked(selected.contains(position));
			return convertView;
		}
	}

	private class GetNumbers extends AsyncTask<Void, Void, ListMatchSortMembersBean> {
		@Override
		protected ListMatchSortMembersBean doInBackground(Void... params) {
			return new TeamApi().getMessageInfoMemberList(param);
		}

		@Override
		protected void onPostExecute(ListMatchSortMembersBean result) {
			if (result.getStatus() == 0) {
				if (result.getItems() != null) {
					items = result.getItems();
				}
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(SelectNumberActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
