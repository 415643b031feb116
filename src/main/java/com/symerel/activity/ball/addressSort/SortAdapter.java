/*
 * Backs a ListView of team members grouped by sort letter. getView binds each TeamMemberBean into
 * a recycled row, shows the letter header only on the row where its section first occurs, and
 * stores the row position as the tag of the row's header area. A tap on that area routes to a
 * profile screen by member type. A long press records the row's team id, member id and position in
 * fields, then opens one of three popup menus. Their delete choice starts TeamMemberDelete, which
 * reads those fields when created and removes the row on success.
 */
package com.symerel.activity.ball.addressSort;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.symerel.activity.setting.MyInfoAcitivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.params.TeamMemberDeleteParam;
import com.symerel.dialog.PopupCommonView;
import com.symerel.dto.TeamInfoBean;
import com.symerel.dto.TeamMemberBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer,
		View.OnClickListener, View.OnLongClickListener {
	private List<TeamMemberBean> list = null;
	private TeamMemberBean tmb;
	private TeamInfoBean tib;
	public final String UN_TEAM_MEMENBER = "UN_TEAM_MEMENBER";
	private Context mContext;
	private ImageLoader loader;
	private String[] menus;
	private boolean un_team_member;
	private boolean isauth;
	private String team_id;
	private int tid;
	private int tmid;
	private int position;

	/**
	 * tib must be non-null, since its id and authority are read here. un_team_member and isauth
	 * are set only in this constructor, so they stay fixed for the adapter's life.
	 */
	public SortAdapter(Context mContext, List<TeamMemberBean> list,
			TeamInfoBean tib, ImageLoader loader, boolean isauth,
			boolean un_team_member) {
		this.mContext = mContext;
		this.list = list;
		this.team_id = tib.getId();
		this.menus = tib.getAuthority();
		this.loader = loader;
		this.un_team_member = un_team_member;
		this.isauth = isauth;
		this.tib = tib;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 */
	public void updateListView(List<TeamMemberBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.list.size();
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
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		final TeamMemberBean mContent = list.get(position);
		// Inflates and caches child views only for new rows; recycled rows reuse the holder stored
		// in their tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.address_item,
					arg2, false);
			viewHolder.relativeLay = (RelativeLayout) view
					.findViewById(R.id.headerLay);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.mobile = (TextView) view.findViewById(R.id.mobile);
			viewHolder.almost = (TextView) view.findViewById(R.id.almost);
			viewHolder.mobileText = (TextView) view
					.findViewById(R.id.mobileText);
			viewHolder.mobileLay = (LinearLayout) view
					.findViewById(R.id.mobileLay);
			viewHolder.inviteRegister = (TextView) view
					.findViewById(R.id.inviteRegister);
			viewHolder.headView = (ImageView) view.findViewById(R.id.headView);
			viewHolder.almostLay = (LinearLayout) view
					.findViewById(R.id.almostLay);

			// This visibility depends only on the adapter-wide flag, so setting it once at
			// inflation is enough for recycled rows.
			if (un_team_member) {
				viewHolder.mobileLay.setVisibility(View.VISIBLE);
			} else {
				viewHolder.mobileLay.setVisibility(View.INVISIBLE);
			}

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// Reset on every bind because a recycled row may still carry another member's state.
		viewHolder.almostLay.setVisibility(View.VISIBLE);
		viewHolder.mobileText.setVisibility(View.GONE);

		// The header area carries its position as a tag, which onClick and onLongClick parse back
		// to index the list.
		viewHolder.relativeLay.setTag(position);
		viewHolder.relativeLay.setOnClickListener(this);
		viewHolder.relativeLay.setOnLongClickListener(this);

		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);

		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			// For sort letters "A", "A", "B", rows 0 and 2 show the headers "A" and "B", and row 1
			// hides its header.
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		loader.DisplayPicImage(
				CommonTool.getURL64(list.get(position).getUser_avatar()),
				viewHolder.headView);
		viewHolder.tvTitle.setText(list.get(position).getShowName());

		// Managers, flagged by is_manager "1", get a red title; everyone else gets the normal
		// title colour.
		if (list.get(position).getIs_manager().equals("1")) {
			viewHolder.tvTitle.setTextColor(Color.RED);
		} else {
			viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(
					R.color.title_color));
		}

		viewHolder.almost.setText(list.get(position).getHandicap());
		viewHolder.mobile.setText(list.get(position).getPhone_number());

		// A user_id of "0" marks a member without a registered account, and that row shows the
		// invite label.
		if (list.get(position).getUser_id().equals("0")) {
			viewHolder.inviteRegister.setVisibility(View.VISIBLE);
		} else {
			viewHolder.inviteRegister.setVisibility(View.INVISIBLE);
		}
		return view;

	}

	final static class ViewHolder {
		RelativeLayout relativeLay;
		TextView tvLetter;
		TextView tvTitle;
		TextView mobile;
		TextView almost;
		LinearLayout mobileLay;
		TextView inviteRegister;
		ImageView headView;
		TextView mobileText;
		LinearLayout almostLay;
	}

	/**
	 * Menu for an unregistered member, shown to admins. Edit opens UpdateTeamMemberActivity with
	 * the long-pressed tmb, delete asks for confirmation and runs TeamMemberDelete, and the third
	 * entry is cancel.
	 */
	public void showMoreWindow() {
		String[] value = new String[] {
				mContext.getString(R.string.updateMemberInfo),
				mContext.getString(R.string.deleteMemberInfo),

				mContext.getString(R.string.cancel), };

		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {

			@Override
			public void onFirstBtnClick() {
				Intent left = new Intent(mContext,
						UpdateTeamMemberActivity.class);
				Bundle bundle = new Bundle();
				left.putExtra("tid", team_id);
				bundle.putSerializable("TeamMemberBean", tmb);
				left.putExtras(bundle);
				mContext.startActivity(left);
			}

			@Override
			public void onSecondBtnClick() {
				// create the AlertDialog.Builder instance
				AlertDialog alertDialog = new AlertDialog.Builder(mContext)
						// set the icon attribute
						.setIconAttribute(android.R.attr.alertDialogIcon)
						// set the title of the dialog
						.setTitle(R.string.tip)
						// set the message of the dialog
						.setMessage(R.string.deleteDialog)
						// set the left button of the dialog
						.setPositiveButton(R.string.cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								})
						.setNegativeButton(R.string.enter,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// The task copies tid, tmid and position when it is
										// constructed here, which is when the user confirms.
										new TeamMemberDelete().execute();
									}
								}).create();
				// show the AlertDialog
				alertDialog.show();

			}

			public void onThirdBtnClick() {

			}

			@Override
			public void onForthBtnClick() {

			}

			@Override
			public void onFiveBtnClick() {

			}

		};
		new PopupCommonView(mContext, listener, value);
	}

	/**
	 * Admin menu for a registered member. It matches the first menu and adds an authority entry
	 * that opens UpdateAdminActivity with the whole team, the member's name and the member id.
	 */
	public void showMoreWindow2() {
		String[] value = new String[] {
				mContext.getString(R.string.updateMemberInfo),
				mContext.getString(R.string.deleteMemberInfo),
				mContext.getString(R.string.updateMemberAuthority),

				mContext.getString(R.string.cancel), };

		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {

			@Override
			public void onFirstBtnClick() {
				Intent left = new Intent(mContext,
						UpdateTeamMemberActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("TeamMemberBean", tmb);
				left.putExtra("tid", team_id);
				left.putExtras(bundle);
				mContext.startActivity(left);
			}

			@Override
			public void onSecondBtnClick() {
				// create the AlertDialog.Builder instance
				AlertDialog alertDialog = new AlertDialog.Builder(mContext)
						// set the icon attribute
						.setIconAttribute(android.R.attr.alertDialogIcon)
						// set the title of the dialog
						.setTitle(R.string.tip)
						// set the message of the dialog
						.setMessage(R.string.deleteDialog)
						// set the left button of the dialog
						.setPositiveButton(R.string.cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								})
						.setNegativeButton(R.string.enter,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										new TeamMemberDelete().execute();
									}
								}).create();
				// show the AlertDialog
				alertDialog.show();

			}

			@Override
			public void onThirdBtnClick() {
				Intent left = new Intent(mContext, UpdateAdminActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("TEAM", tib);
				// 获取用户的名字
				bundle.putString("title", tmb.getName());
				left.putExtra("tid", team_id);
				bundle.putString("tmid", tmb.getId());
				left.putExtras(bundle);
				mContext.startActivity(left);

			}

			@Override
			public void onForthBtnClick() {

			}

			@Override
			public void onFiveBtnClick() {

			}

		};
		new PopupCommonView(mContext, listener, value);
	}

	/**
	 * Menu for the user's own row, with a single edit entry and cancel.
	 */
	public void showMoreWindow3() {
		String[] value = new String[] { mContext
				.getString(R.string.updateMyInfo),

		mContext.getString(R.string.cancel), };

		PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {

			@Override
			public void onFirstBtnClick() {
				Intent left = new Intent(mContext,
						UpdateTeamMemberActivity.class);
				Bundle bundle = new Bundle();
				left.putExtra("tid", team_id);
				bundle.putSerializable("TeamMemberBean", tmb);
				left.putExtras(bundle);
				mContext.startActivity(left);

			}

			@Override
			public void onSecondBtnClick() {

			}

			@Override
			public void onThirdBtnClick() {

			}

			@Override
			public void onForthBtnClick() {

			}

			@Override
			public void onFiveBtnClick() {

			}

		};
		new PopupCommonView(mContext, listener, value);
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		return list.get(position).getSortLetters() == null ? 0 : list.get(
				position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr == null ? 0 : sortStr.toUpperCase()
					.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 */
	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		// No section objects are supplied; only the position and section mapping is implemented.
		return null;
	}

	@Override
	public void onClick(View v) {
		// The tag holds the row position set in getView.
		int position = Integer.parseInt(v.getTag().toString());
		TeamMemberBean tmb = list.get(position);
		// An unregistered member opens the team-only info screen with the member id, and the
		// logged-in user's own row opens their settings. Other members open either a team view or
		// the full user profile, depending on un_team_member.
		if (tmb.getUser_id().equals("0")) {
			Intent left = new Intent(mContext, UnRegisterPersonalInfoTeam.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("USER_ID", list.get(position).getId());
			bundle.putBoolean(UN_TEAM_MEMENBER, un_team_member);
			bundle.putString("TEAM_ID", team_id);
			left.putExtras(bundle);
			mContext.startActivity(left);
		} else if (tmb.getUser_id().equals(Constants.LOGIN_USER.getId())) {
			Intent left = new Intent(mContext, MyInfoAcitivity.class);
			mContext.startActivity(left);
		} else {
			if (un_team_member) {
				Intent left = new Intent(mContext, TeamMemberPersonalInfo.class);
				left.putExtra("TeamMemberBean", list.get(position));
				mContext.startActivity(left);
			} else if (tmb != null) {
				Intent i = new Intent(mContext, GolfUserInfoActivity.class);
				// user_id must be numeric here, or parseInt throws NumberFormatException.
				i.putExtra(GolfUserInfoActivity.USER_ID, Integer.parseInt(tmb
						.getUser_id()));
				mContext.startActivity(i);
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Position and ids go into fields because the popup menus and the delete task use them
		// later, after this method returns.
		position = Integer.parseInt(v.getTag().toString());
		int id = Constants.LOGIN_USER.getIntId();
		int userId = Integer.parseInt(list.get(position).getUser_id());

		// A non-numeric team or member id is caught and printed, and the menu still opens.
		try {
			tid = Integer.parseInt(team_id);
			tmid = Integer.parseInt(list.get(position).getId());
			tmb = list.get(position);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		TeamMemberBean tmb = list.get(position);
		// 判断是否是自己
		if (id == userId) {
			showMoreWindow3();
		} else if (isauth) {
			if (tmb.getUser_id().equals("0")) {
				showMoreWindow();
			} else {
				showMoreWindow2();
			}
		}

		// Returning true consumes the long press, so the same touch does not also fire onClick.
		return true;
	}

	class TeamMemberDelete extends AsyncTask<Void, Void, BaseBean> {
		/**
		 * These field initialisers snapshot the adapter's last long-press values when the task is
		 * constructed.
		 */
		private final int delTid = tid;
		private final int delTmid = tmid;
		private final int delPosition = position;

		@Override
		protected BaseBean doInBackground(Void... arg0) {
			TeamMemberDeleteParam param = new TeamMemberDeleteParam(
					Constants.LOGIN_USER.getLogin_token());
			param.setUid(Constants.LOGIN_USER.getIntId());
			param.setTid(delTid);
			param.setTmid(delTmid);
			TeamApi api = new TeamApi();
			BaseBean bb = api.memberDelete(param);
			return bb;
		}

		@Override
		protected void onPostExecute(BaseBean bb) {
			// Status 0 means the server deleted the member. Any other status only shows errmsg and
			// leaves the list untouched.
			if (bb.getStatus() == 0) {
				Toast.makeText(mContext,
						mContext.getString(R.string.deleteFriendSucess), Toast.LENGTH_SHORT)
						.show();
				// delPosition is the row from the long press that opened the menu, taken when the
				// task was created.
				list.remove(delPosition);
				notifyDataSetChanged();
			} else {
				Toast.makeText(mContext, bb.getErrmsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
