/*
 * Binds alert items to rows of a list view and lets a user with delete rights remove one after
 * confirming in a dialog. getView recycles row views through a tagged ViewHolder and gives each
 * delete label a DelOnClick fixed to that row's position. Confirming the dialog starts a
 * MessageIndex task that sends the delete request off the UI thread. On success the task removes
 * the item from the list and redraws the rows. The list is the caller's own object, so the caller
 * sees that removal too.
 */
package com.symerel.activity.alert;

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
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.AlertInfoBean;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.params.MessageDeleteParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;

import java.util.List;

public class AlertListAdapter extends BaseAdapter {
	List<AlertInfoBean> list;
	Context context;
	Activity activity;
	
	int teamId;
	AlertListAdapter adapter;
	boolean hasOuth;

	/**
	 * The context must be an Activity because it is cast here for later toasts; any other Context
	 * fails with a ClassCastException. hasOuth only decides whether the delete label is shown.
	 */
	public AlertListAdapter(List<AlertInfoBean> list, Context context ,int teamId ,boolean hasOuth ) {
		this.list = list;
		this.context = context;
		this.activity = (Activity) context;
		this.teamId=teamId;
		this.adapter=this;
		this.hasOuth = hasOuth;
		
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int arg0) {

		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder= null;
		// A holder is built only when no recycled view is passed in; otherwise the one stored in
		// the tag is reused, so each row view runs findViewById only once.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.alert_item, null);
			
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.publisher = (TextView) convertView.findViewById(R.id.publisherName);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.del=(TextView) convertView.findViewById(R.id.del);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		// A null item leaves the texts and the delete listener as the recycled view last had them.
		if (list.get(position)!=null) {
			
			holder.title.setText(list.get(position).getTitle());
			holder.date.setText(CommonTool.getDate(""+list.get(position).getDate()));
			holder.publisher.setText(list.get(position).getUser_name());
			holder.content.setText(list.get(position).getContent());
			holder.del.setOnClickListener(new DelOnClick(position));
		}
		// Visibility is set outside the null check, so every row, a null item's included, follows
		// the permission.
		if(hasOuth){
			holder.del.setVisibility(View.VISIBLE);
		}
		else
			holder.del.setVisibility(View.GONE);
		
		return convertView;
	}
	
	public class DelOnClick implements View.OnClickListener{
		public int position;
		private AlertInfoBean alertInfo;
		
		public DelOnClick(int position){
			this.position=position;
		}
		
		@SuppressLint("NewApi") @Override
		public void onClick(View v) {
		       
			// The item is looked up when the dialog opens. Confirming then deletes whatever sat at
			// this position at that moment, even if the list shifts before the user answers.
			alertInfo = list.get(position);
			AlertDialog alertDialog = new AlertDialog.Builder(context)
	           .setIconAttribute(android.R.attr.alertDialogIcon)  
	           .setTitle(R.string.deleteDialog)
	           .setMessage(R.string.deleteDialog)
	           .setNegativeButton(R.string.enter, new DialogInterface.OnClickListener() {  
	             // This handler runs for the negative button, labelled R.string.enter, and starts
	             // the delete; the positive button, labelled cancel, only closes the dialog.
	             public void onClick(DialogInterface dialog, int whichButton) {  
	            	 execute();
	             }   
	           })  
	           .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {    
	             public void onClick(DialogInterface dialog, int whichButton) {   
	            	 
	            	 } 
	           }).create();   
	           alertDialog.show(); 
		}
		/**
		 * Each confirmation starts a new task for the item captured when the row was clicked.
		 */
		public void execute(){
			MessageIndex mi = new MessageIndex();
			mi.position=position;
			mi.item=alertInfo;
			mi.execute();
		}
	}
	
	class ViewHolder { 
		TextView title;  
		TextView date;  
		TextView publisher;  
		TextView content;
		TextView del;
	} 
	
	
	private class MessageIndex extends AsyncTask<Void, Void, BaseBean> {
		public int position;
		public AlertInfoBean item;
		@Override
		protected BaseBean doInBackground(Void... arg0) {
			MessageDeleteParam param = new MessageDeleteParam(
					Constants.LOGIN_USER.getLogin_token());
			// The id is read from the item captured on the UI thread, so later list changes do not
			// affect which message is deleted.
			param.setMid(item.getId());
			return new TeamApi().messageDelete(param);
		}

		@Override
		protected void onPostExecute(final BaseBean result) {
			// Status 0 counts as success; any other status shows the server's error text and
			// leaves the list untouched.
			if(result.getStatus()==0){
				// Removal is by the captured object rather than by position, so earlier deletions
				// that shifted positions cannot take out the wrong row.
				list.remove(item);
				notifyDataSetChanged();
				Toast.makeText(activity, activity
					.getResources().getString(R.string.deleteFriendSucess), Toast.LENGTH_SHORT).show();
			}
			else{
				Toast.makeText(activity, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
