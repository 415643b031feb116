/*
 * Lists contacts ordered by sort letter, with a letter header above the first entry of each letter
 * group and an invite action on each row. getSectionForPosition and getPositionForSection together
 * decide headers: a row gets one only when it is the first index whose sort letter matches its
 * own. Tapping invite on an uninvited row fills addGuestParam from that contact and runs
 * InviteGuest. On success the task sets the contact's status to 1, so the row then shows the
 * invited text. The inviteGuest field allows one invite at a time, and num records which row to
 * update.
 */
package com.symerel.activity.qun.newgame.guest;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BooksBean;
import com.symerel.android.common.entity.MatchApplyBean;
import com.symerel.android.common.params.AddGuestParam;
import com.symerel.http.provider.Constants;

import java.util.List;

public class InviteNGuestSortAdapter extends BaseAdapter implements SectionIndexer{
	private List<BooksBean> list = null;
	private Context mContext;
	/**
	 * Non-null while an invite request is running, and cleared in onPostExecute.
	 */
	private InviteGuest inviteGuest;
	private int matchId;
	private AddGuestParam addGuestParam;
	/**
	 * Row index of the contact being invited, read by onPostExecute to mark it invited.
	 */
	private int num;
	
public InviteNGuestSortAdapter(Context mContext, List<BooksBean> list,int matchId) {
		this.mContext = mContext;
		this.list = list;
		this.matchId=matchId;
	}
	
	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param list
	 */
	public void updateListView(List<BooksBean> list){
		// Keeps the given list reference rather than a copy, so later changes the caller makes to
		// that list show up here.
		this.list = list;
		notifyDataSetChanged();
	}
	
	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		final BooksBean mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.invite_books_friend_item2, arg2, false);
			viewHolder.relativeLay=(RelativeLayout) view.findViewById(R.id.headerLay);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            viewHolder.mobile=(TextView) view.findViewById(R.id.mobile);
            viewHolder.arrow=(TextView) view.findViewById(R.id.arrow);
            viewHolder.mobileLay=(LinearLayout) view.findViewById(R.id.mobileLay);
            viewHolder.headView=(ImageView) view.findViewById(R.id.headView);
            view.setTag(viewHolder);
		} else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.relativeLay.setTag(position);
        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        // For sort letters A, A, B, only positions 0 and 2 match the first index of their section
        // and show a header.
        if(position == getPositionForSection(section)){
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getSortLetters());
        }else{
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        // Status 0 means not yet invited. Any other status shows the invited label and removes the
        // listener.
        if(list.get(position).getStatus()==0){
        	viewHolder.arrow.setText("邀请");
        	viewHolder.arrow.setOnClickListener(new View.OnClickListener() {
  			public void onClick(View arg0) {
  				// Taps are ignored while a request is in flight.
  				if(inviteGuest!=null){
  					return;
  				}
  				// The tag is read at click time, so it reflects the position from the latest bind
  				// of this recycled view.
  				int  num=(Integer)arg0.getTag();
  				InviteNGuestSortAdapter.this.num=num;
  				addGuestParam=new AddGuestParam(Constants.LOGIN_USER.getLogin_token());
  				addGuestParam.setArea_code(list.get(InviteNGuestSortAdapter.this.num).getArea_code());
  				addGuestParam.setCell_phone_number(list.get(InviteNGuestSortAdapter.this.num).getCell_phone_number());
  				addGuestParam.setName(list.get(InviteNGuestSortAdapter.this.num).getName());
  				addGuestParam.setMatch_id(matchId);
  				inviteGuest=new InviteGuest();
  				inviteGuest.execute();
  			}
  		});
        }else{
        	viewHolder.arrow.setText("已邀请");
        	viewHolder.arrow.setOnClickListener(null);
        }
        viewHolder.tvTitle.setText(this.list.get(position).getName());
        viewHolder.mobile.setText(this.list.get(position).getCell_phone_number());
        // Set after the listener on every bind, so recycled rows report their current position.
        viewHolder.arrow.setTag(position);
		return view;
	}
	static final class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        TextView mobile;
        TextView arrow;
        ImageView headView;
        RelativeLayout relativeLay;
        LinearLayout mobileLay;
    }
	
	public int getSectionForPosition(int position) {
		// The section is the character code of the first sort letter, so an empty sort string
		// throws here.
		return list.get(position).getSortLetters().charAt(0);
	}

	public int getPositionForSection(int section) {
		// This is a linear scan returning the first match or -1, so each bound row costs O(n).
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Takes the first non-space character in upper case. For example, " bob" gives "B" and "3x"
	 * gives "#". An empty or all-space string throws.
	 */
	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}
	class InviteGuest extends AsyncTask<Void, Void, MatchApplyBean>{
		@Override
		protected MatchApplyBean doInBackground(Void... params) {
			return new GroupApi().addGuest(addGuestParam);
		}
		@Override
		protected void onPostExecute(MatchApplyBean result) {
			// Cleared first, so another invite can start whatever the outcome.
			inviteGuest=null;
			if(result.getStatus()==0){
				// Status 1 makes the next bind show the invited label without a listener.
				list.get(num).setStatus(1);
				notifyDataSetChanged();
				Toast.makeText(mContext, mContext.getString(R.string.inviteSus), Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(mContext, result.getErrmsg(),Toast.LENGTH_SHORT).show();
			}
		}
	}
}
