/*
 * Binds a list of FriendMesBean entries into rows of the sys_mes_item layout for a ListView, each
 * row showing the creation time, the friend's nickname, the application description and the
 * friend's avatar. Rows are reused through a ViewHolder kept as the row view's tag, so
 * findViewById runs only when a new row is inflated.
 */
package com.symerel.activity.ballFriendCircle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.dto.FriendMesBean;
import com.symerel.util.ImageLoader;

import java.util.List;

public class FriendMesListAdapter extends BaseAdapter {

	private List<FriendMesBean> lt;
	private Context context;
	private ImageLoader loader;

	public FriendMesListAdapter(List<FriendMesBean> lt, Context context,ImageLoader loader) {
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
		// Ids are the list positions, so an entry's id changes when entries before it are inserted
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to reuse, so one is inflated and its child
		// views are cached in a new holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sys_mes_item, null);
			holder.alertTime = (TextView) convertView
					.findViewById(R.id.title);// 时间
			holder.name = (TextView) convertView
					.findViewById(R.id.date);// 名字
			holder.des = (TextView) convertView
					.findViewById(R.id.des);// 描述

			holder.header = (ImageView) convertView.findViewById(R.id.header);
			holder.sysLay = (LinearLayout) convertView.findViewById(R.id.sysLay);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null entry binds nothing, so a reused row keeps the texts and image it last showed.
		if (lt.get(position) != null) {
			holder.alertTime.setText(lt.get(position).getCreate_at());
			holder.name.setText(lt.get(position).getFriend_nick());
			holder.des.setText(lt.get(position).getApply_description());
			// The avatar goes through the app's ImageLoader, with share_defalut passed as the
			// default drawable.
			loader.DisplayCustomImage(lt.get(position).getFriend_avatar(),
					holder.header, R.drawable.share_defalut);
		}

		return convertView;
	}

	class ViewHolder {
		TextView alertTime;
		TextView name;
		TextView des;
		ImageView header;
		LinearLayout sysLay;
	}

}
