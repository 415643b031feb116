package com.symerel.activity.ballFriendCircle.inviteFriend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.dto.FriendInfoBean;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.util.List;

/**
 * 查找好友结果列表适配器: avatar, nick and phone number of each user found.
 */
public class SelectFriendListAdapter extends BaseAdapter {
	private List<FriendInfoBean> lt;
	private Context context;
	private ImageLoader loader;

	public SelectFriendListAdapter(List<FriendInfoBean> lt, Context context, ImageLoader loader) {
		this.lt = lt;
		this.context = context;
		this.loader = loader;
	}

	@Override
	public int getCount() {
		return lt.size();
	}

	@Override
	public Object getItem(int position) {
		return lt.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		ImageView headView;// 头像
		TextView title;// 昵称
		TextView mobile;// 手机号
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.select_friend_list_item, parent, false);
			holder.headView = (ImageView) convertView.findViewById(R.id.headView);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.mobile = (TextView) convertView.findViewById(R.id.mobile);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FriendInfoBean bean = lt.get(position);
		loader.DisplayCustomImage(CommonTool.getURL64(bean.getAvatar()), holder.headView, R.drawable.defaultheader);
		holder.title.setText(bean.getNick());
		holder.mobile.setText(bean.getPhone_number());
		return convertView;
	}
}
