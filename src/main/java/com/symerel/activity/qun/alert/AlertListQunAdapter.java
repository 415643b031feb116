/*
 * Adapts a list of group alerts to rows showing the title, date, publisher and content. Each row
 * has a delete control, shown only when the screen was created with hasOuth. Tapping it creates a
 * DelOnClick bound to that row's item, which asks for confirmation and then runs a MessageIndex
 * task. That task deletes the alert on the server and, on success, removes it from the shared list
 * and redraws.
 */
package com.symerel.activity.qun.alert;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.AlertInfoQunBean;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.params.MessageDeleteParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;

import java.util.List;

public class AlertListQunAdapter extends BaseAdapter {

	List<AlertInfoQunBean> lt;
	Context context;
	Activity act;
	int teamId;
	AlertListQunAdapter adapter;
	/**
	 * Decides for every row whether its delete control is visible.
	 */
	boolean hasOuth;

	public AlertListQunAdapter(List<AlertInfoQunBean> lt, Context context,
			int teamId, boolean hasOuth) {
		this.lt = lt;
		this.context = context;
		act = (Activity) context;
		this.teamId = teamId;
		adapter = this;
		this.hasOuth = hasOuth;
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
		ViewHolder holder;

		// Rows are recycled. The holder stored as the view's tag saves repeated findViewById
		// calls, and each text field is rewritten for the new position.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.alert_item, null);

			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.publisher = (TextView) convertView.findViewById(R.id.publisherName);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.del = (TextView) convertView.findViewById(R.id.del);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (lt.get(position) != null) {
			holder.title.setText(lt.get(position).getTitle());
			holder.date.setText(CommonTool.getDate(lt.get(position).getDate()
					+ ""));
			holder.publisher.setText(lt.get(position).getUser_name());
			holder.content.setText(lt.get(position).getContent());
			// A new listener is made on each bind, so it captures the item at this position as the
			// list stands now.
			holder.del.setOnClickListener(new DelOnClick(position));
		}
		
		if (hasOuth) {
			holder.del.setVisibility(View.VISIBLE);
		}else {
			holder.del.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView date;
		TextView publisher;
		TextView content;
		TextView del;
	}
	
	/**
	 * Deletes the captured alert. On success that alert is removed from the list and the list
	 * redrawn; otherwise the server's message is shown.
	 */
	private class MessageIndex extends
	AsyncTask<Void, Void, BaseBean> {
		public int position;

		AlertInfoQunBean bean;

		@Override
		protected BaseBean doInBackground(Void... params) {
			
			MessageDeleteParam param = new MessageDeleteParam(Constants.LOGIN_USER.getLogin_token());
			param.setMid(bean.getId());
			return new GroupApi().messageDelete(param);
		}

		@Override
		protected void onPostExecute(BaseBean result) {

			if (result.getStatus() == 0) {
				// Removal is by object, not index, so the right item goes even if the list shifted
				// while the request ran. Because lt is the list the caller passed in, the caller
				// sees the removal too.
				lt.remove(bean);
				notifyDataSetChanged();
				Toast.makeText(act, act.getResources().getString(R.string.deleteFriendSucess),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(act, result.getErrmsg(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	public class DelOnClick implements android.view.View.OnClickListener {

		/**
		 * Item captured when the row is bound; execute hands it to the delete task.
		 */
		private AlertInfoQunBean ab;

		public int position;

		public DelOnClick(int position) {
			this.position = position;
			this.ab = lt.get(position);
		}

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			// Confirm sits on the negative button. The positive button carries the cancel label
			// and only closes the dialog.
			AlertDialog alertDialog = new AlertDialog.Builder(context)
					.setIconAttribute(android.R.attr.alertDialogIcon)
					.setTitle(R.string.deleteDialog)
					.setMessage(R.string.deleteDialog)
					.setNegativeButton(
							R.string.enter,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									execute();
								}
							})
					.setPositiveButton(
							R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			alertDialog.show();
		}
		
		/**
		 * Builds a fresh task each time, since an AsyncTask instance can be executed only once.
		 */
		public void execute() {
			MessageIndex mi = new MessageIndex();
			mi.position = position;
			mi.bean = ab;
			mi.execute();

		}
		
	}
}
