package com.symerel.activity.qun;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.qun.detail.QunDetailMainActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.ListQunBean;
import com.symerel.android.common.entity.QunBean;
import com.symerel.android.common.params.UserParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 所在的群：the groups of the user passed as "USER_ID"; tapping one opens the group.
 */
public class MyQunListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private Adapter adapter = new Adapter();
	private ImageLoader loader;
	private int user_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(getString(R.string.myQun));
		addContentView(R.layout.myqunlist);
		user_id = getIntent().getIntExtra("USER_ID", 0);
		loader = ImageLoader.getInstance(this);
		ListView list = (ListView) findViewById(R.id.mList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		new UsersQunTask().execute();
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, QunDetailMainActivity.class);
		intent.putExtra("QUNID", adapter.items.get(position).getId());
		startActivity(intent);
	}

	private class Adapter extends BaseAdapter {
		private List<QunBean> items = new ArrayList<QunBean>();

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.qun_list_item, parent, false);
			}
			QunBean bean = items.get(position);
			loader.DisplayDefaultImage(CommonTool.getURL64(bean.getLogo()),
					(ImageView) convertView.findViewById(R.id.logo), R.drawable.qun_default);
			((TextView) convertView.findViewById(R.id.name)).setText(bean.getTitle());
			((TextView) convertView.findViewById(R.id.location)).setText(bean.getPlace());
			((TextView) convertView.findViewById(R.id.members)).setText(String.valueOf(bean.getPeople_number()));
			((TextView) convertView.findViewById(R.id.desc)).setText(bean.getSelf_intro());
			convertView.findViewById(R.id.tip).setVisibility(View.INVISIBLE);
			return convertView;
		}
	}

	private class UsersQunTask extends AsyncTask<Void, Void, ListQunBean> {
		@Override
		protected ListQunBean doInBackground(Void... params) {
			UserParam param = new UserParam(user_id, Constants.LOGIN_USER.getLogin_token());
			return new GroupApi().getusersQun(param);
		}

		@Override
		protected void onPostExecute(ListQunBean result) {
			if (result.getStatus() == 0 && result.getItems() != null) {
				adapter.items.clear();
				adapter.items.addAll(result.getItems());
				adapter.notifyDataSetChanged();
			}
		}
	}
}
