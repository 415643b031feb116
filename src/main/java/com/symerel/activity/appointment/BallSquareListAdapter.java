/*
 * Binds a list of AppointmentBean to ball_square_item rows, reusing recycled rows through a
 * ViewHolder stored as the view's tag. Each row shows the title, creation date, place with course,
 * avatar, and a status icon chosen from the status field and the expiration time. updateListView
 * swaps in a new list and redraws.
 */
package com.symerel.activity.appointment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.dto.AppointmentBean;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.util.List;

/**
 * 球局
 */
public class BallSquareListAdapter extends BaseAdapter {

	List<AppointmentBean> lt;
	Context context;
	ImageLoader loader;

	public BallSquareListAdapter(List<AppointmentBean> lt, Context context,
			ImageLoader loader) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated row and cached in the tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ball_square_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.local = (TextView) convertView.findViewById(R.id.local);
			holder.localDetail = (TextView) convertView
					.findViewById(R.id.localDetail);
			holder.header = (ImageView) convertView.findViewById(R.id.header);
			holder.statuView = (ImageView) convertView
					.findViewById(R.id.statuView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (lt.get(position) != null) {
			holder.title.setText(lt.get(position).getTitle());
			holder.date.setText(CommonTool.getDate(lt.get(position)
					.getCreate_at()));
			holder.local.setText(lt.get(position).getPlace());
			holder.localDetail.setText(", " + lt.get(position).getCourse());
			String url64 = lt.get(position).getUser_avatar();
			loader.DisplayCustomImage(CommonTool.getURL64(url64),
					holder.header, R.drawable.share_defalut);
			String statu = lt.get(position).getStatus();
			// A null or empty expiration date stays 0, which is never later than the current time,
			// so the status alone decides; otherwise the text must parse as a long in
			// milliseconds.
			long expiration_date = 0l;
			if (!"".equals(lt.get(position).getExpiration_date())
					&& lt.get(position).getExpiration_date() != null) {
				expiration_date = Long.parseLong(lt.get(position)
						.getExpiration_date());
			}
			long time2 = System.currentTimeMillis();
			// Status "0" or a future expiration shows the start icon, even when the status is "1".
			// Status "1" with a past or missing expiration hides the icon, and anything else shows
			// the end icon; for example, status "2" with an expiration before now gives the end
			// icon.
			if ((statu != null && statu.equals("0")) || expiration_date > time2) {
				holder.statuView.setVisibility(View.VISIBLE);
				holder.statuView.setBackgroundResource(R.drawable.start);
			} else if ("1".equals(statu)) {
				holder.statuView.setVisibility(View.INVISIBLE);
			} else {
				holder.statuView.setVisibility(View.VISIBLE);
				holder.statuView.setBackgroundResource(R.drawable.end);
			}
		}
		return convertView;
	}

	/**
	 * Replaces the list reference and notifies, so the caller's list is read directly from then
	 * on.
	 */
	public void updateListView(List<AppointmentBean> lt) {
		this.lt = lt;
		this.notifyDataSetChanged();
		this.notifyDataSetInvalidated();
	}

	class ViewHolder {
		TextView title;
		TextView date;
		TextView local;
		TextView localDetail;
		ImageView header;
		ImageView statuView;
	}
}
