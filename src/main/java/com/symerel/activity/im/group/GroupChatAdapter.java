/*
 * Backs the chat list with UIChatMessage rows built from ChatMessageBean data, in two layouts.
 * uiType 0 puts other people's messages on the left with the sender's avatar and name; uiType 1
 * puts the user's own messages on the right. Received and sent messages are appended and the list
 * scrolls to the bottom. History is prepended without a refresh, so the caller must call refView.
 * Row views are reused through a ViewHolder kept in each view's tag, and each avatar's tag holds
 * its message, so a tap opens that sender's profile or the user's own info screen.
 */
package com.symerel.activity.im.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.ball.addressSort.GolfUserInfoActivity;
import com.symerel.activity.im.UIChatMessage;
import com.symerel.activity.setting.MyInfoAcitivity;
import com.symerel.android.common.entity.ChatMessageBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class GroupChatAdapter extends BaseAdapter implements View.OnClickListener{
	private LayoutInflater inflater;
	/**
	 * The oldest message sits at index 0 and the newest at the end. getItemViewType reads uiType
	 * from these rows, so each entry needs 0 or 1.
	 */
	private List<UIChatMessage> list = new ArrayList<UIChatMessage>();
	DisplayImageOptions options;
	private ListView listView;
	private Context mContext;
	private int team_id;
	public GroupChatAdapter(Context mContext,ListView listView,int team_id) {
		this.mContext = mContext;
		this.listView = listView;
		this.team_id = team_id;
		inflater = LayoutInflater.from(mContext);
		// imageLoader is set by a field initializer, which runs before this constructor body even
		// though it is declared below, so it is already set here.
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		// Missing or failed avatars fall back to the default header image. Images are cached on
		// disk and faded in over 300 ms.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.defaultheader)
		.showImageOnFail(R.drawable.defaultheader).resetViewBeforeLoading(true)
		.cacheOnDisk(true).imageScaleType(ImageScaleType.NONE)
		.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300)).build();
		
	}
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift when history is prepended.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two uiType values, so a recycled view is only handed back to a row with
		// the same layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return list.get(position).getUiType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final UIChatMessage uiChatMessage = (UIChatMessage) getItem(position);
		int type = getItemViewType(position);
		final ViewHolder holder;
		// Both layouts expose the same view ids, so one lookup block fills the holder for either
		// type.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout.chat_left2, parent,
						false);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.chat_right, parent,
						false);
				break;

			}
			switch (type) {
			case 0:
			case 1:
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.content = (TextView) convertView
						.findViewById(R.id.content);
				holder.time = (TextView) convertView.findViewById(R.id.chat_time);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setHeader(holder,uiChatMessage);
		holder.content.setText(uiChatMessage.getMessage());
		// The stored date is passed to CommonTool.renDate as a decimal string.
		holder.time.setText(CommonTool.renDate(""+uiChatMessage.getDate() ));
		return convertView;
	}

	public void setHeader(ViewHolder holder , UIChatMessage uiChatMessage) {
		switch (uiChatMessage.getUiType()) {
		case 0:
			// Only left rows set a name. Right rows leave the name view untouched and show the
			// logged-in user's avatar.
			imageLoader.displayImage(uiChatMessage.getFrom_avatar(), holder.icon, options);
			holder.name.setText(uiChatMessage.getFrom_name());
			break;
		case 1:
			imageLoader.displayImage(Constants.LOGIN_USER.getAvatar(), holder.icon, options);
			break;
		}
		// The tag is rewritten on every bind, so a recycled icon always refers to the message it
		// currently shows.
		holder.icon.setOnClickListener(this);
		holder.icon.setTag(uiChatMessage);
	}

	public static final class ViewHolder {
		ImageView icon;
		TextView content;
		TextView time;
		TextView name;
	}

	public List<UIChatMessage> getList() {
		return list;
	}
	public void setList(List<UIChatMessage> list) {
		// Replaces the backing list without refreshing; callers need to call refView afterwards.
		this.list = list;
	}
	/**
	 * The message is always shown as a left row, whoever sent it.
	 */
	public void addReceiveMessage(ChatMessageBean bean) {
		if (null != bean) {
			// 界面元素转换
			UIChatMessage message = new UIChatMessage();
			message.setBelong(bean.getBelong());
			message.setDate(bean.getDate());
			message.setFrom(bean.getFrom());
			message.setId(bean.getId());
			message.setIsreaded(true);
			message.setMessage(bean.getMessage());
			message.setRq(bean.getRq());
			message.setTo(bean.getTo());
			message.setType(bean.getType());
			message.setUi_layout(R.layout.chat_left2);
			message.setUiType(0);
			message.setFrom_avatar(bean.getFrom_avatar());
			message.setFrom_name(bean.getFrom_name());
			message.setTo_avatar(bean.getTo_avatar());
			message.setTo_name(bean.getTo_name());
			list.add(message);
			refView();
		}
	}

	public void refView() {
		refView(true);
	}

	public void refView(boolean con) {
		notifyDataSetChanged(); // 刷新list
		if (con) {
			// Jumps to the last row, the newest message; with 5 rows that is index 4.
			listView.setSelection(getCount() - 1);
		}
	}
	public void setListsetSelection(int i) {
		listView.setSelection(i);
	}
	public void addHistoryMessage(ChatMessageBean bean) {
		if (null != bean) {
			UIChatMessage message = new UIChatMessage();
			message.setBelong(bean.getBelong());
			message.setDate(bean.getDate());
			message.setFrom(bean.getFrom());
			message.setId(bean.getId());
			message.setIsreaded(true);
			message.setMessage(bean.getMessage());
			message.setRq(bean.getRq());
			message.setTo(bean.getTo());
			message.setType(bean.getType());
			message.setFrom_avatar(bean.getFrom_avatar());
			message.setFrom_name(bean.getFrom_name());
			message.setTo_avatar(bean.getTo_avatar());
			message.setTo_name(bean.getTo_name());
			// The side depends on the sender: a message from the logged-in user goes right (type
			// 1), and any other goes left (type 0).
			if (message.getFrom() == Constants.LOGIN_USER.getIntId()) {
				message.setUi_layout(R.layout.chat_right);
				message.setUiType(1);
			} else {
				message.setUi_layout(R.layout.chat_left2);
				message.setUiType(0);
			}
			// Inserting at index 0 reverses the incoming order: adding X then Y to [A, B] gives
			// [Y, X, A, B]. There is no refresh here; the caller refreshes once after the batch.
			list.add(0, message);
		}
	}

	/**
	 * Every message in the batch becomes a left row, and one refresh and scroll follow the loop
	 * instead of one per message. A null list does nothing; an empty list still refreshes.
	 */
	public void addReceiveMessage(List<ChatMessageBean> beans) {
		if (null != beans) {
			for (ChatMessageBean bean : beans) {
				// 界面元素转换
				UIChatMessage message = new UIChatMessage();
				message.setBelong(bean.getBelong());
				message.setDate(bean.getDate());
				message.setFrom(bean.getFrom());
				message.setId(bean.getId());
				message.setIsreaded(true);
				message.setMessage(bean.getMessage());
				message.setRq(bean.getRq());
				message.setTo(bean.getTo());
				message.setType(bean.getType());
				message.setUi_layout(R.layout.chat_left2);
				message.setUiType(0);
				message.setFrom_avatar(bean.getFrom_avatar());
				message.setFrom_name(bean.getFrom_name());
				message.setTo_avatar(bean.getTo_avatar());
				message.setTo_name(bean.getTo_name());

				list.add(message);
			}
			refView();
		}
	}

	public void addSendMessage(ChatMessageBean bean) {
		if (null != bean) {
			UIChatMessage message = new UIChatMessage();
			message.setBelong(bean.getBelong());
			message.setDate(bean.getDate());
			message.setFrom(bean.getFrom());
			message.setId(bean.getId());
			message.setIsreaded(true);
			message.setMessage(bean.getMessage());
			message.setRq(bean.getRq());
			message.setTo(bean.getTo());
			message.setType(bean.getType());
			message.setUi_layout(R.layout.chat_right);
			message.setUiType(1);
			message.setFrom_avatar(bean.getFrom_avatar());
			message.setFrom_name(bean.getFrom_name());
			message.setTo_avatar(bean.getTo_avatar());
			message.setTo_name(bean.getTo_name());
			list.add(message);
			refView();
		}
	}

	@Override
	public void onClick(View v) {
		// The tag was set in setHeader; a view without one is ignored.
		UIChatMessage uiChatMessage = (UIChatMessage)v.getTag();
		if (uiChatMessage != null)
		{
			switch (uiChatMessage.getUiType())
			{
			case 0:
				if (uiChatMessage != null){
					// Opens the sender's profile, passing their user id.
					Intent intent = new Intent(mContext,GolfUserInfoActivity.class);
					intent.putExtra(GolfUserInfoActivity.USER_ID, uiChatMessage.getFrom());
					mContext.startActivity(intent);
				}
				break;
			case 1:
				// Tapping one's own avatar opens the user's own info screen.
				Intent newIntent = new Intent(mContext,MyInfoAcitivity.class);
				mContext.startActivity(newIntent);
				break;
			}
		}
	}
}
