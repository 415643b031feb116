/*
 * Backs the chat list with UIChatMessage rows, each tagged left or right to choose between two
 * inflated layouts. Rows from the logged-in user go right. Received rows always go left, and
 * history rows choose by sender. History rows are prepended one at a time, and the caller
 * refreshes afterwards. Received and sent rows are appended, and the list refreshes and scrolls to
 * the bottom straight away. Each add copies the bean's fields into a new UIChatMessage. Tapping an
 * avatar opens either the sender's profile or the user's own info screen, depending on the row's
 * side.
 */
package com.symerel.activity.im.act;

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
import com.symerel.dto.AppointmentBean;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ACTChatAdapter extends BaseAdapter implements View.OnClickListener {
	// 数据
	private List<UIChatMessage> list = new ArrayList<UIChatMessage>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater inflater;
	DisplayImageOptions options;
	private Context mContext;
	AppointmentBean appointmentBean;
	private ListView listView;
	private int act_id;

	public ACTChatAdapter(Context mContext, ListView listView, int act_id) {
		this.mContext = mContext;
		this.listView = listView;
		inflater = LayoutInflater.from(mContext);
		// Configures the shared ImageLoader singleton with default settings each time an adapter
		// is built.
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		// Falls back to the default header image for an empty or failed URI, caches on disk and
		// fades each image in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.defaultheader)
				.showImageOnFail(R.drawable.defaultheader)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		this.act_id = act_id;
	}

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
		// The id is the row position, not the message id.
		return position;
	}

	/**
	 * The two types are TXT_LAYOUT_LEFT (0) and TXT_LAYOUT_RIGHT (1); getItemViewType returns
	 * uiType, which every add method sets to one of these.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return list.get(position).getUiType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		UIChatMessage uiChatMessage = (UIChatMessage) getItem(position);
		int type = getItemViewType(position);
		// A recycled view always comes from the same view type, so its tag already holds a holder
		// for the right layout.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case UIChatMessage.TXT_LAYOUT_LEFT:
				convertView = inflater.inflate(R.layout.chat_left2, parent,
						false);
				break;
			case UIChatMessage.TXT_LAYOUT_RIGHT:
				convertView = inflater.inflate(R.layout.chat_right, parent,
						false);
				break;

			}
			// Both layouts use the same view ids, so a single set of lookups serves either side.
			switch (type) {
			case UIChatMessage.TXT_LAYOUT_LEFT:
			case UIChatMessage.TXT_LAYOUT_RIGHT:
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.content = (TextView) convertView
						.findViewById(R.id.content);
				holder.time = (TextView) convertView
						.findViewById(R.id.chat_time);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Avatar, text and time are set on every call, because a recycled view still shows the
		// previous row's data.
		setHeader(holder, uiChatMessage);
		holder.content.setText(uiChatMessage.getMessage());
		holder.time.setText(CommonTool.renDate("" + uiChatMessage.getDate()));

		return convertView;
	}

	/**
	 * Left rows show the avatar and name stored on the message; right rows take the avatar from
	 * the logged-in user instead.
	 */
	public void setHeader(ViewHolder holder, UIChatMessage uiChatMessage) {
		switch (uiChatMessage.getUiType()) {
		case UIChatMessage.TXT_LAYOUT_LEFT:
			if (uiChatMessage != null) {
				imageLoader.displayImage(uiChatMessage.getFrom_avatar(),
						holder.icon, options);
				holder.name.setText(uiChatMessage.getFrom_name());
			}
			break;
		case UIChatMessage.TXT_LAYOUT_RIGHT:
			imageLoader.displayImage(Constants.LOGIN_USER.getAvatar(),
					holder.icon, options);
			break;
		}
		// The adapter is the click listener, and the tag carries the row's message so onClick can
		// read its side and sender.
		holder.icon.setOnClickListener(this);
		holder.icon.setTag(uiChatMessage);
	}

	public List<UIChatMessage> getList() {
		return list;
	}

	/**
	 * Replaces the backing list without notifying the view; the caller has to refresh.
	 */
	public void setList(List<UIChatMessage> list) {
		this.list = list;
	}

	// 静态类
	public static final class ViewHolder {
		ImageView icon;
		TextView content;
		TextView time;
		TextView name;
	}

	/**
	 * Always adds the message as a left row, then refreshes and scrolls to the bottom.
	 */
	public void addReceiveMessage(ChatMessageBean bean) {
		if (bean != null) {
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
			message.setUiType(UIChatMessage.TXT_LAYOUT_LEFT);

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

	/**
	 * For example, with 12 rows and con true, the list selects index 11, the newest row.
	 */
	public void refView(boolean con) {
		notifyDataSetChanged();
		if (con) {
			listView.setSelection(getCount() - 1);
		}
	}

	public void setListsetSelection(int i) {
		listView.setSelection(i);
	}

	/**
	 * The side is chosen by sender: a message whose from equals the logged-in user id goes right,
	 * any other goes left. Each insert at index 0 puts later beans above earlier ones, so adding A
	 * then B shows B, then A. The caller refreshes once the batch is done.
	 */
	public void addHistoryMessage(ChatMessageBean bean) {
		if (bean != null) {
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
			if (message.getFrom() == Constants.LOGIN_USER.getIntId()) {
				message.setUi_layout(R.layout.chat_right);
				message.setUiType(UIChatMessage.TXT_LAYOUT_RIGHT);
			} else {
				message.setUi_layout(R.layout.chat_left2);
				message.setUiType(UIChatMessage.TXT_LAYOUT_LEFT);
			}
			list.add(0, message);
		}
	}

	/**
	 * Appends the beans in the order given, all as left rows, and refreshes once at the end.
	 */
	public void addReceiveMessage(List<ChatMessageBean> beans) {
		if (beans != null) {
			for (ChatMessageBean bean : beans) {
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
				message.setUiType(UIChatMessage.TXT_LAYOUT_LEFT);

				message.setFrom_avatar(bean.getFrom_avatar());
				message.setFrom_name(bean.getFrom_name());
				message.setTo_avatar(bean.getTo_avatar());
				message.setTo_name(bean.getTo_name());
				list.add(message);
			}
			refView();
		}
	}

	/**
	 * Rows for sent messages always go on the right.
	 */
	public void addSendMessage(ChatMessageBean bean) {
		if (bean != null) {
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
			message.setUiType(UIChatMessage.TXT_LAYOUT_RIGHT);

			message.setFrom_avatar(bean.getFrom_avatar());
			message.setFrom_name(bean.getFrom_name());
			message.setTo_avatar(bean.getTo_avatar());
			message.setTo_name(bean.getTo_name());
			list.add(message);
			refView();
		}
	}

	/**
	 * Left rows open the sender's profile with their id as USER_ID; right rows open the own-info
	 * screen with no extras. A view with no tag is ignored.
	 */
	@Override
	public void onClick(View v) {
		UIChatMessage uiChatMessage = (UIChatMessage) v.getTag();
		if (uiChatMessage != null) {
			switch (uiChatMessage.getUiType()) {
			case UIChatMessage.TXT_LAYOUT_LEFT:
				if (uiChatMessage != null) {
					Intent intent = new Intent(mContext,
							GolfUserInfoActivity.class);
					intent.putExtra(GolfUserInfoActivity.USER_ID,
							uiChatMessage.getFrom());
					mContext.startActivity(intent);
				}
				break;
			case UIChatMessage.TXT_LAYOUT_RIGHT:
				Intent newIntent = new Intent(mContext, MyInfoAcitivity.class);
				mContext.startActivity(newIntent);
				break;
			}
		}
	}
}
