package com.symerel.activity.ball.inviteMember.inviteballmember;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.BooksBean;
import com.symerel.android.common.params.CreateMemberSingleParam;
import com.symerel.http.provider.Constants;

import java.util.List;

/**
 * People to invite into a team, grouped by the first sort letter. Tapping a row not yet invited
 * (status 0) invites that person by name and phone number; the row then shows "invited".
 */
public class InviteNContactSortAdapter extends BaseAdapter implements SectionIndexer,
		View.OnClickListener {
	private List<BooksBean> list;
	private Context mContext;
	private int teamId;
	private InviteTask inviteTask;

	public InviteNContactSortAdapter(Context mContext, List<BooksBean> list, int teamId) {
		this.mContext = mContext;
		this.list = list;
		this.teamId = teamId;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 */
	public void updateListView(List<BooksBean> list) {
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

	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		BooksBean mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.invite_book_friend_item, parent, false);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.mobile = (TextView) view.findViewById(R.id.mobile);
			viewHolder.arrow = (TextView) view.findViewById(R.id.arrow);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// The letter shows only on the first row of its section.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		viewHolder.tvTitle.setText(mContent.getName());
		viewHolder.mobile.setText(mContent.getCell_phone_number());
		viewHolder.arrow.setText(mContent.getStatus() == 0 ? R.string.invite : R.string.invited);
		// Read back in onClick; set on every bind so a recycled row invites what it shows.
		view.setTag(R.id.arrow, position);
		view.setOnClickListener(this);
		return view;
	}

	static final class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		TextView mobile;
		TextView arrow;
	}

	public void onClick(View v) {
		BooksBean book = list.get((Integer) v.getTag(R.id.arrow));
		// One invitation at a time; a person already invited is not invited again.
		if (inviteTask == null && book.getStatus() == 0) {
			inviteTask = new InviteTask();
			inviteTask.execute(book);
		}
	}

	/** Sends the invitation of one person; runs off the main thread. */
	protected BaseBean invite(BooksBean book) {
		CreateMemberSingleParam param = new CreateMemberSingleParam(Constants.LOGIN_USER.getLogin_token());
		param.setTeam_id(teamId);
		param.setName(book.getName());
		param.setArea_code(book.getArea_code());
		param.setPhone_number(book.getCell_phone_number());
		return new TeamApi().createMemberNew(param);
	}

	/**
	 * The section is the char code of the first sort letter; for example, "A" gives 65.
	 */
	public int getSectionForPosition(int position) {
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * The first row of a section, or -1 when no row starts with that letter.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	public Object[] getSections() {
		return null;
	}

	private class InviteTask extends AsyncTask<BooksBean, Void, BaseBean> {
		private BooksBean book;

		@Override
		protected BaseBean doInBackground(BooksBean... params) {
			book = params[0];
			return invite(book);
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			inviteTask = null;
			if (result.getStatus() == 0) {
				book.setStatus(1);
				notifyDataSetChanged();
				Toast.makeText(mContext, R.string.inviteSus, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, result.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
