package com.symerel.activity.ball.roundofZhuang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.dto.RoundOfZhuangBean;

import java.util.List;

/**
 * Binds the round of zhuang to roundof_zhuang_item: each member's name with the date and remark of
 * their latest turn.
 */
public class RoundOfZhuangListAdapter extends BaseAdapter {
	List<RoundOfZhuangBean> lt;
	Context context;

	public RoundOfZhuangListAdapter(List<RoundOfZhuangBean> lt, Context context) {
		super();
		this.lt = lt;
		this.context = context;
	}

	@Override
	public int getCount() {
		return lt.size();
	}

	@Override
	public Object getItem(int arg0) {
		return lt.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.roundof_zhuang_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.desc = (TextView) convertView.findViewById(R.id.desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RoundOfZhuangBean bean = lt.get(position);
		holder.name.setText(bean.getName());
		holder.date.setText(bean.getDate());
		holder.desc.setText(bean.getDesc());
		return convertView;
	}

	class ViewHolder {
		// 队员
		TextView name;
		// 最近坐庄日期
		TextView date;
		// 备注
		TextView desc;
	}
}
