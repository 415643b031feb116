package com.symerel.activity.ball.sponsor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.dto.SponsorBean;

import java.util.List;

/**
 * Binds SponsorBean rows to sponsor_item: the day and month of the sponsorship, the sponsor and
 * the amount.
 */
public class SponsorListAdapter extends BaseAdapter {
	List<SponsorBean> lt;
	Context context;

	public SponsorListAdapter(List<SponsorBean> lt, Context context) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.sponsor_item, null);
			holder.day = (TextView) convertView.findViewById(R.id.day);
			holder.monthYear = (TextView) convertView.findViewById(R.id.monthYear);
			holder.company = (TextView) convertView.findViewById(R.id.company);
			holder.pay = (TextView) convertView.findViewById(R.id.pay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SponsorBean bean = lt.get(position);
		holder.day.setText(bean.getDay());
		holder.monthYear.setText(bean.getMonthYear());
		holder.company.setText(bean.getTitle());
		holder.pay.setText(bean.getWorth() + " 元");
		return convertView;
	}

	class ViewHolder {
		// 日
		TextView day;
		// 年月
		TextView monthYear;
		// 赞助单位
		TextView company;
		// 金额
		TextView pay;
	}
}
