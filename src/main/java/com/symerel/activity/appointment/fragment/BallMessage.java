/*
 * Shows the logged-in user's chat sessions of type 3 in a list, with a header row that opens
 * BallSystemMesListActivity. The fragment creates its ChatMessageDao in onCreateView, then init()
 * wires the views, image loader and adapter after the activity is created. The inner Adapter's
 * loadData fills the shared session list from ChatSessionDao. getView then queries the message DAO
 * per row for the last message and unread count. Tapping a row opens ACTChatActivity for that
 * session's id.
 */
package com.symerel.activity.appointment.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.appointment.BallSystemMesListActivity;
import com.symerel.activity.im.act.ACTChatActivity;
import com.symerel.android.common.entity.ChatMessageBean;
import com.symerel.android.common.entity.ChatSessionBean;
import com.symerel.android.common.entity.ChatSessionItem;
import com.symerel.android.database.ChatMessageDao;
import com.symerel.android.database.ChatSessionDao;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <B>Description:</B> 系统信息
 */
@SuppressLint("NewApi")
public class BallMessage extends Fragment {

	private ListView listView;
	/**
	 * Serves both as the list's data adapter and its item click listener, reading the shared
	 * session list.
	 */
	private Adapter mAdapter = new Adapter();
	/**
	 * Rebuilt only by loadData and holds only type-3 items; getCount, getView and onItemClick all
	 * index into it by position.
	 */
	private List<ChatSessionItem> session = new ArrayList<ChatSessionItem>();
	protected ImageLoader imageLoader;
	private RelativeLayout headerLay;
	private ChatMessageDao dao;
	private TextView titleName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Created here, before onActivityCreated triggers the first row binding, so getView can
		// query it.
		dao = new ChatMessageDao(getActivity());
		return inflater
				.inflate(R.layout.appointment_message_main, container, false);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs here rather than in onCreateView because init() calls getView(), which only returns
		// the layout once onCreateView has returned it.
		init();
		super.onActivityCreated(savedInstanceState);
	}

	private void init() {
		getView().findViewById(R.id.iv_left).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
		titleName = (TextView) getView().findViewById(R.id.titleName);
		titleName.setText(R.string.sysMes);
		headerLay = (RelativeLayout) getView().findViewById(R.id.headerLay);
		headerLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent left = new Intent(BallMessage.this.getActivity(),
						BallSystemMesListActivity.class);
				startActivity(left);
			}
		});
		// Must be initialized before the adapter is attached, since getView uses it to load each
		// row's avatar.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration
				.createDefault(getActivity()));
		listView = (ListView) getView().findViewById(R.id.listView);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(mAdapter);
		// Called after the adapter is attached so that its notifyDataSetChanged redraws the list.
		mAdapter.loadData();
	}

	/**
	 * Opens the same list as the header click.
	 */
	public void doClick(View v) {
		Intent left = new Intent(getActivity(), BallSystemMesListActivity.class);
		startActivity(left);
	}

	private class Adapter extends BaseAdapter implements AdapterView.OnItemClickListener {

		@Override
		public int getCount() {
			return session.size();
		}

		@Override
		public Object getItem(int position) {
			return session.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Looks up the session bean for the logged-in user's id. If there is no bean or it has no
		 * items, it returns without clearing, so earlier rows stay shown. Otherwise it keeps only
		 * type-3 items; for example, items of types 1, 3, 3, 2 yield two rows.
		 */
		public void loadData() {
			ChatSessionDao dao = new ChatSessionDao(getActivity());
			ChatSessionBean bean = dao.getByUserId(Constants.LOGIN_USER
					.getIntId());
			if (bean == null || bean.getItems().isEmpty())
				return;
			session.clear();
			List<ChatSessionItem> items = bean.getItems();
			for (ChatSessionItem item : items) {
				switch (item.getType()) {
				case 3:
					session.add(item);
					break;
				}
			}
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ChatSessionItem item = session.get(position);
			// Fetched on every bind, using the session item's id as the activity id, so rows
			// always reflect the latest stored message.
			ChatMessageBean lastMsg = dao.getACTLastChat(Constants.LOGIN_USER
					.getIntId(), item.getId());
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.msglist_item, parent, false);
			}
			ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
			TextView time = (TextView) convertView.findViewById(R.id.time);
			TextView nick = (TextView) convertView.findViewById(R.id.nick);
			TextView tip = (TextView) convertView.findViewById(R.id.tip);
			TextView msg = (TextView) convertView.findViewById(R.id.msg);
			int unChatCount = 0;
			if (lastMsg != null) {
				imageLoader.displayImage(lastMsg.getFrom_avatar(), icon);
				nick.setText(R.string.act_chat);
				// Counts unread messages for this activity; the badge only appears when a last
				// message exists.
				unChatCount = dao.getUnReadACTChatByFormIdCount(
						Constants.LOGIN_USER.getIntId(), item.getId());
				if (unChatCount > 0) {
					tip.setVisibility(View.VISIBLE);
					// The empty-string prefix turns either branch into text: 5 shows "5", 150
					// shows "99+".
					tip.setText(""
							+ (unChatCount > 99 ? "99+" : unChatCount));
				} else {
					// INVISIBLE rather than GONE keeps the row layout from shifting.
					tip.setVisibility(View.INVISIBLE);
				}
			} else {
				icon.setImageResource(R.drawable.default_team_header);
				tip.setVisibility(View.INVISIBLE);
			}

			if (lastMsg != null) {
				// Shown as "sender:message".
				msg.setText(String.format("%s:%s", lastMsg.getFrom_name(),
						lastMsg.getMessage()));
				time.setText(CommonTool.getMdHmDate(""
						+ lastMsg.getDate()));
			} else {
				// Cleared explicitly because convertView may be a recycled row still holding
				// another session's text.
				time.setText("");
				msg.setText("");
			}

			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ChatSessionItem item = session.get(position);
			if (item == null) {
				return;
			}
			// Passes the same item id used for the message lookups in getView as "ACT_ID".
			Intent intent = new Intent(BallMessage.this.getActivity(),
					ACTChatActivity.class);
			// 活动ID
			intent.putExtra("ACT_ID", item.getId());
			startActivity(intent);

		}

	}
}
