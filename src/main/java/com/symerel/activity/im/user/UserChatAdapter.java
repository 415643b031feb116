/*
 * Renders chat messages in a list with two row kinds: type 0 uses the left layout with the
 * message's own avatar, and type 1 uses the right layout with the logged-in user's avatar. Callers
 * feed it ChatMessageBean objects through the add methods, each copying the fields into a
 * UIChatMessage marked read. addHistoryMessage works out the side from the sender and prepends
 * without refreshing, so the caller must then call refView. The receive and send variants append
 * with a fixed side and refresh at once. getView reuses rows through ViewHolder, and tapping an
 * avatar opens the partner's profile or the user's own info screen.
 */
package com.symerel.activity.im.user;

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

import java.util.ArrayList;
import java.util.List;

public class UserChatAdapter extends BaseAdapter implements View.OnClickListener{
	private List<UIChatMessage> list;
	private Context mContext;
	private LayoutInflater inflater;
	private ListView listView;
	private int chat_id;
	/**
	 * The loader is a shared singleton, and every new adapter calls init on it with the default
	 * configuration.
	 */
	protected ImageLoader	imageLoader	= ImageLoader.getInstance();
	DisplayImageOptions options;
	public UserChatAdapter(Context mContext, ListView listView, int chat_id) {
		list = new ArrayList<UIChatMessage>();
		this.mContext = mContext;
		this.listView = listView;
		this.inflater = LayoutInflater.from(mContext);
		this.chat_id = chat_id;
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		// The default header shows for a missing or failed avatar URL, and resetting before
		// loading keeps a recycled row from briefly showing the previous avatar. RGB_565 uses half
		// the memory of ARGB_8888.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.defaultheader).showImageOnFail(R.drawable.defaultheader)
			.resetViewBeforeLoading(true).cacheOnDisk(true)
		.imageScaleType(ImageScaleType.NONE)
		.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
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
		// Row ids are just positions, so they change when history is prepended.
		return position;
	}
	@Override
	public int getViewTypeCount() {
		// Must stay equal to the number of distinct uiType values (0 and 1), because ListView
		// recycles views by type and expects types in the range 0 to count minus 1.
		return 2;
	}
	@Override
	public int getItemViewType(int position) {
		return list.get(position).getUiType();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UIChatMessage uiChatMessage = (UIChatMessage) getItem(position);
		int type = getItemViewType(position);
		ViewHolder holder = null;
		// ListView hands back only a convertView of the same view type, so a recycled row's holder
		// always matches its layout.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
		case 0:
			convertView = inflater.inflate(R.layout.chat_left, parent,
					false);
			break;
		case 1:
			convertView = inflater.inflate(R.layout.chat_right, parent,
					false);
			break;
		}
			// Both layouts must contain icon, content and chat_time views, because the holder is
			// filled the same way for either type.
			switch (type) {
			case 0:
			case 1:
				holder.icon = (ImageView) convertView
						.findViewById(R.id.icon);
				holder.content = (TextView) convertView
						.findViewById(R.id.content);
				holder.time = (TextView) convertView
						.findViewById(R.id.chat_time);
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setHeader(holder, uiChatMessage);
		holder.content.setText(uiChatMessage.getMessage());
		// The date is turned into a string by concatenation before CommonTool.renDate formats it.
		holder.time.setText(CommonTool.renDate(uiChatMessage.getDate()+""));
		return convertView;
	}
	
	/**
	 * Rebinds the avatar and tag on every call, because recycled rows still carry the previous
	 * message's image and tag.
	 */
	public void setHeader(ViewHolder holder,UIChatMessage uiChatMessage){
		switch (uiChatMessage.getUiType()) {
		case 0://别人的消息，里面有
			imageLoader.displayImage(uiChatMessage.getFrom_avatar(),
					holder.icon, options);
			break;
		case 1://自己的消息，需要从数据中取
			imageLoader.displayImage(Constants.LOGIN_USER.getAvatar(),
					holder.icon, options);
			break;
		}
		// The adapter itself handles the tap, and the tag set here tells onClick which message was
		// tapped.
		holder.icon.setOnClickListener(this);
		holder.icon.setTag(uiChatMessage);
	}
	public static final class ViewHolder {
		ImageView icon;
		TextView content;
		TextView time;
	}
	/**
	 * Returns the live list rather than a copy; the activity reads index 0 of it to find the
	 * oldest message id.
	 */
	public List<UIChatMessage> getList() {
		return list;
	}
	/**
	 * Replaces the list without notifying the view, so refView must follow.
	 */
	public void setList(List<UIChatMessage> list) {
		this.list = list;
	}
	
	/**
	 * A single received message always goes on the left as type 0, whoever sent it, and the view
	 * refreshes and scrolls to the bottom.
	 */
	public void addReceiveMessage(ChatMessageBean bean){
		if(bean !=null){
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
			message.setUi_layout(R.layout.chat_left);
			message.setUiType(0);
			message.setFrom_avatar(bean.getFrom_avatar());
			message.setFrom_name(bean.getFrom_name());
			message.setTo_avatar(bean.getTo_avatar());
			message.setTo_name(bean.getTo_name());
			list.add(message);
			refView();
		}
	}
	/**
	 * The no-argument form always scrolls to the last row.
	 */
	public void refView(){
		refView(true);
	}
	/**
	 * With con false, only the data change is announced and the scroll position is left to the
	 * caller.
	 */
	public void refView(boolean con){
		notifyDataSetChanged();
		if(con){
			listView.setSelection(getCount() - 1); 
		}
	}
	public void setListsetSelection(int i){
		listView.setSelection(i);
	}
	
	/**
	 * The side is chosen by comparing the sender with the logged-in user, because history mixes
	 * both directions. The row is prepended, and nothing is refreshed until the caller calls
	 * refView.
	 */
	public void addHistoryMessage(ChatMessageBean bean){
		if(bean !=null){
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
			if (message.getFrom()==Constants.LOGIN_USER.getIntId()) {
				message.setUi_layout(R.layout.chat_right);
				message.setUiType(1);
			}else{
				message.setUi_layout(R.layout.chat_left);
				message.setUiType(0);
			}
			message.setFrom_avatar(bean.getFrom_avatar());
			message.setFrom_name(bean.getFrom_name());
			message.setTo_avatar(bean.getTo_avatar());
			message.setTo_name(bean.getTo_name());
			list.add(0,message);
		}
	}
	
	/**
	 * Appends every bean as a left-side message, then refreshes and scrolls only once for the
	 * whole batch; a null list does nothing.
	 */
	public void addReceiveMessage(List<ChatMessageBean> beans) {
		if(beans!=null){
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
				message.setUi_layout(R.layout.chat_left);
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
	
	/**
	 * Own messages are always type 1 on the right, and the view scrolls to the new row.
	 */
	public void addSendMessage(ChatMessageBean bean) {
		if(bean !=null){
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
		// A received message opens the profile of this adapter's chat_id rather than the message's
		// sender field, and an own message opens the user's info screen; a view without a message
		// tag is ignored.
		UIChatMessage uiChatMessage = (UIChatMessage) v.getTag();
		if(uiChatMessage!=null){
			switch (uiChatMessage.getUiType()) {
			case 0://收到的消息
				Intent intent = new Intent(mContext, GolfUserInfoActivity.class);
				intent.putExtra(GolfUserInfoActivity.USER_ID, chat_id);
				mContext.startActivity(intent);
				break;
			case 1://自己的消息
				Intent newIntent = new Intent(mContext, MyInfoAcitivity.class);
				mContext.startActivity(newIntent);
				break;
			}
		}
	}
}
