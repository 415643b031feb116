package com.symerel.activity.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.dto.CountryBean;

import java.util.List;

/**
 * Rows of the login country list: the country's name and its telephone area code.
 */
public class LoginCountryListAdapter extends BaseAdapter {
	private List<CountryBean> list;
	private Context context;

	public LoginCountryListAdapter(List<CountryBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.country_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.areaCode = (TextView) convertView.findViewById(R.id.area_code);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CountryBean country = list.get(position);
		holder.title.setText(country.getTitle());
		holder.areaCode.setText("+" + country.getArea_code());
		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView areaCode;
	}
}
