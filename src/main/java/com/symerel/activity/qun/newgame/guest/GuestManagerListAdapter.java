/*
 * Shows a match's guests as rows with name, handicap, phone and a check-in mark, and lets the user
 * call a guest or delete one. getView binds each row and writes the row position into the phone
 * and delete views' tags, and the MobileClick and DelOnClick listeners read that tag back to find
 * the entry in the shared list. A confirmed delete copies the row and member id into adapter
 * fields, then starts a DeleteGuest task that calls cancelGuest. The adapter-wide deleteGuest
 * field lets only one delete run at a time. On success the entry is removed, the list is refreshed
 * and the hosting activity is finished.
 */
package com.symerel.activity.qun.newgame.guest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.MatchMembersBean;
import com.symerel.android.common.params.CancelGuestParam;
import com.symerel.http.provider.Constants;

import java.util.List;

public class GuestManagerListAdapter extends BaseAdapter{
	private  List<MatchMembersBean> lt;
	private Context context;
	private Activity act;
	private GuestManagerListAdapter adapter;
	private int matchId;
	private int status;
	/**
	 * Non-null while a delete request is running; onPostExecute sets it back to null whatever the
	 * result.
	 */
	private DelOnClick.DeleteGuest deleteGuest;
	/**
	 * Row index to remove; set together with memberId just before a DeleteGuest is created, which
	 * copies both.
	 */
	private int  num;
	private int memberId;
	/**
	 * The delete button is shown only when this equals 1 and the guest was invited by the
	 * logged-in user.
	 */
	private int del_priv;

	/**
	 * The context is cast to Activity, so passing any other Context throws ClassCastException
	 * here.
	 */
	public GuestManagerListAdapter( List<MatchMembersBean> lt,Context context,int matchId,int status,int del_priv){
	   this.lt=lt;
	   this.context=context;
	   this.act=(Activity) context;
	   this.matchId=matchId;
	   this.adapter=this;
	   this.status=status;
	   this.del_priv=del_priv;
	 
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
		if (convertView==null) {
			holder=new ViewHolder();
		    convertView=LayoutInflater.from(context).inflate(R.layout.guest_manager_item, null);
		    holder.name=(TextView) convertView.findViewById(R.id.name);
		    holder.almost=(TextView) convertView.findViewById(R.id.almost);
		    holder.mobile=(TextView) convertView.findViewById(R.id.mobile);
		    holder.del=(TextView) convertView.findViewById(R.id.del);
		    holder.sign=(TextView) convertView.findViewById(R.id.tvsign);
		    convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		// Tags are rewritten on every bind, recycled views included, so a click always resolves
		// the row the view shows now.
		holder.mobile.setTag(position);
		holder.del.setTag(position);
		if(lt.get(position)!=null){
			holder.name.setText(lt.get(position).getName());
			holder.almost.setText(lt.get(position).getHandicap()+"");
			// The phone number must be non-null, because trim is called on it directly.
			String mobile=lt.get(position).getCell_phone_number().trim();
			holder.mobile.setText(mobile);
			// An empty number hides the view and removes its listener, so a recycled row cannot
			// keep dialing the previous guest.
			if(!TextUtils.isEmpty(mobile)){
				holder.mobile.setOnClickListener(new MobileClick());
				holder.mobile.setVisibility(View.VISIBLE);
			}else{
				holder.mobile.setVisibility(View.GONE);
				holder.mobile.setOnClickListener(null);
			}
			holder.del.setOnClickListener(new DelOnClick());
			// INVISIBLE rather than GONE keeps the delete slot's space, so rows stay aligned
			// whether or not the button shows.
			if(lt.get(position).getInvite_user_id()==Constants.LOGIN_USER.getIntId()&&del_priv==1){
				holder.del.setVisibility(View.VISIBLE);
			}else{
				holder.del.setVisibility(View.INVISIBLE);
			}
			holder.sign.setVisibility(lt.get(position).getIs_checkin()==1?View.VISIBLE:View.GONE);
		}
		return convertView;
	}
	class ViewHolder{
		TextView name;
		TextView almost;
		TextView mobile;
		TextView del;
		TextView sign;
	}
	// 拨打电话点击事件
	public class MobileClick implements android.view.View.OnClickListener{
		
		private MatchMembersBean ab;
		private int position;
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			// Stored in a field rather than a local, because the confirm callback below reads
			// position only when the user confirms.
			position=(Integer)v.getTag();
			memberId=lt.get(position).getId();
			// A number containing "*" shows no dialog, so no call is offered for it.
			if(!lt.get(position).getCell_phone_number().contains("*")){
				AlertDialog alertDialog = new AlertDialog.Builder(context)
					.setIconAttribute(android.R.attr.alertDialogIcon)
					.setTitle(R.string.tip)
					.setMessage(R.string.callDialog)
					.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							
						}
					})
					.setNegativeButton(R.string.enter, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							// ACTION_CALL dials immediately rather than opening the dialer, so the
							// app needs the CALL_PHONE permission.
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+lt.get(position).getCell_phone_number()));
					        context.startActivity(intent);  
						}
					})
					.create();
					alertDialog.show();
				}
		}

	}
	// 删除点击事件
	public class DelOnClick implements android.view.View.OnClickListener{

		private MatchMembersBean ab;
		private int position;
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			position=(Integer) v.getTag();
			// Captured as a final local so confirming this dialog deletes the tapped row, even if
			// a later tap has changed position.
			final int row=position;
			// num and memberId are copied by the delete task when it is created, so they hold the
			// row of the last confirmed tap.
			AlertDialog alertDialog = new AlertDialog.Builder(context)
			.setIconAttribute(android.R.attr.alertDialogIcon)
			.setTitle(R.string.tip)
			.setMessage(R.string.deleteDialog)
			.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					
				}
			})
			.setNegativeButton(R.string.enter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					num=row;
					memberId=lt.get(row).getId();
					execute();
				}
			}).create();
			alertDialog.show();
		}
		public void execute(){
			// A confirmation made while a request is in flight is dropped, not queued.
			if(deleteGuest==null){
				deleteGuest=new DeleteGuest();
				deleteGuest.execute();
			}
		}
		class DeleteGuest extends AsyncTask<Void, Void, BaseBean>{
			/**
			 * Copied when the task is created, so later taps that rewrite num or memberId cannot
			 * change what this task sends or removes.
			 */
			private final int deleteNum=num;
			private final int deleteMemberId=memberId;
			@Override
			protected BaseBean doInBackground(Void... params) {
				CancelGuestParam param = new CancelGuestParam(Constants.LOGIN_USER.getLogin_token());
				param.setMatch_id(matchId);
				param.setMember_id(deleteMemberId);
				return new GroupApi().cancelGuest(param);
			}
			@Override
			protected void onPostExecute(BaseBean result) {
				// Status 0 means success. The result is dereferenced without a null check.
				if(result.getStatus()==0){
					// Removes by index, using the int overload. For example, deleteNum 2 removes
					// the third guest.
					lt.remove(deleteNum);
					adapter.notifyDataSetChanged();
					Toast.makeText(act, context.getResources().getString(R.string.delSuccess), Toast.LENGTH_SHORT).show();
					((Activity) context).finish();
				}else{
					Toast.makeText(context, result.getErrmsg(), Toast.LENGTH_SHORT).show();
				}
				deleteGuest=null;
			}
		}
	}
}
