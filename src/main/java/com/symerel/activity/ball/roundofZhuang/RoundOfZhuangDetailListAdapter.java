package com.symerel.activity.ball.roundofZhuang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.dto.RoundOfZhuangDetailBean;
import com.symerel.util.CommonTool;

import java.util.List;

/**
 * Binds one member's turns to roundof_zhuang_detail_item: the date of each turn and its remark.
 */
public class RoundOfZhuangDetailListAdapter extends BaseAdapter {
	List<RoundOfZhuangDetailBean> lt;
	Context context;

	public RoundOfZhuangDetailListAdapter(List<RoundOfZhuangDetailBean> lt, Context context) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.roundof_zhuang_detail_item, null);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.desc = (TextView) convertView.findViewById(R.id.desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RoundOfZhuangDetailBean bean = lt.get(position);
		// The date comes in seconds, as the edit screen reads it.
		holder.date.setText(CommonTool.getYMDDate(bean.getDate()));
		holder.desc.setText(bean.getDesc());
		return convertView;
	}

	class ViewHolder {
		// 日期
		TextView date;
		// 备注
		TextView desc;
	}
}
