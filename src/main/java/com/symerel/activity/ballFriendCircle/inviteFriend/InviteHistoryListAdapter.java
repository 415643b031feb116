package com.symerel.activity.ballFriendCircle.inviteFriend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.dto.InviteHistoryBean;
import com.symerel.util.CommonTool;

import java.util.List;

/**
 * 邀请记录列表适配器: the invited number, when it was invited and its status (registered, with the
 * points the invitation earned, or not yet).
 */
public class InviteHistoryListAdapter extends BaseAdapter {
	private List<InviteHistoryBean> lt;
	private Context context;

	public InviteHistoryListAdapter(List<InviteHistoryBean> lt, Context context) {
		this.lt = lt;
		this.context = context;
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
		TextView mobile;// 被邀请的手机号
		TextView date;// 邀请时间
		TextView status;// 是否已注册
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.invite_history_item, parent, false);
			holder.mobile = (TextView) convertView.findViewById(R.id.mobile);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		InviteHistoryBean bean = lt.get(position);
		holder.mobile.setText(bean.getBeing_phone_number());
		holder.date.setText(bean.getCreate_at());
		holder.status.setText(CommonTool.getStatus(bean.getStatus(), bean.getIntegral()));
		return convertView;
	}
}
