/*
 * Binds AppointmentUserBean entries to rows showing an avatar, a name, a status label and a radio
 * button that is visible only when isShow is true. The radio buttons act as one group across rows.
 * Each button's view id is its row position, and temp holds the last checked id. Checking a button
 * unchecks the previous one through the hosting activity and copies the position into the static
 * ApplyedListActivity.position.
 */
package com.symerel.activity.appointment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.dto.AppointmentUserBean;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.util.List;

public class ApplyedListAdapter extends BaseAdapter {
	private List<AppointmentUserBean> lt;
	private Context context;
	private ImageLoader loader;
	private boolean isShow;

	public ApplyedListAdapter(List<AppointmentUserBean> lt, Context context,
			ImageLoader loader, boolean isShow) {
		this.lt = lt;
		this.context = context;
		this.loader = loader;
		this.isShow = isShow;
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

	/**
	 * Position of the checked row, or -1 while nothing has been checked; it is also the view id of
	 * that row's radio button.
	 */
	private int temp = -1;
	int index;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated only when no recycled view is offered. Radio visibility is set only
		// here, since isShow is assigned only in the constructor.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.applyed_item, null);
			holder.header = (ImageView) convertView.findViewById(R.id.header);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.radioButton = (RadioButton) convertView
					.findViewById(R.id.radioButton);
			holder.radioButton.setChecked(false);
			if (isShow) {
				holder.radioButton.setVisibility(View.VISIBLE);
			} else {
				holder.radioButton.setVisibility(View.INVISIBLE);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Using the position as the view id lets the listener find the previously checked button
		// with findViewById. It is reassigned on every bind because recycled rows move to new
		// positions.
		holder.radioButton.setId(position);
		holder.radioButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							if (temp != -1) {
								// This cast requires the adapter to be built with an
								// ApplyedListActivity as its context.
								RadioButton temp_p = (RadioButton) ((ApplyedListActivity) context)
										.findViewById(temp);
								if (temp_p != null) {
									temp_p.setChecked(false);
								}
							}

							temp = buttonView.getId();

							ApplyedListActivity.position = temp;
							Log.i("aaaaaaaaa", "you are women- -   "
									+ isChecked + "   " + temp);
						}
					}
				});

		// Restores the selection on recycled rows, e.g. with temp 3 only the row at position 3 is
		// shown checked.
		if (temp == position) {
			holder.radioButton.setChecked(true);
		} else {
			holder.radioButton.setChecked(false);
		}

		if (lt.get(position) != null) {
			holder.name.setText(lt.get(position).getName());
			loader.DisplayPicImage(
					CommonTool.getURL64(lt.get(position).getAvatar()),
					holder.header);
			setStatus(lt.get(position).getStatus(), holder.status);
		}

		return convertView;
	}

	/**
	 * Maps the status codes "0" to "3" to string resources; any other value leaves the label's
	 * current text unchanged.
	 */
	private void setStatus(String status, TextView view) {
		if (status.equals("0")) {
			view.setText(context.getString(R.string.status0));
		} else if (status.equals("1")) {
			view.setText(context.getString(R.string.status1));
		} else if (status.equals("2")) {
			view.setText(context.getString(R.string.status2));
		} else if (status.equals("3")) {
			view.setText(context.getString(R.string.status3));
		}
	}

	public class ViewHolder {
		ImageView header;
		TextView name, status;
		RadioButton radioButton;
	}

}
