/*
 * Adapts a list of UIChatMessage rows for the chat ListView, with two row types: 0 for others'
 * messages (left layout, sender avatar and name) and 1 for the user's own (right layout, own
 * avatar). The activity feeds it through add methods that copy ChatMessageBean fields into new
 * UIChatMessage objects. History rows are prepended without a refresh, while received and sent
 * rows are appended and refView then notifies and scrolls to the last row. Tapping an avatar opens
 * a user profile for type 0 or the own-info screen for type 1, using the message kept in the
 * icon's tag.
 */
package com.symerel.activity.im.qun;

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

public class QunChatAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Ordered oldest first; the activity reads index 0 as the cursor for older history.
     */
    private List<UIChatMessage> list = new ArrayList<UIChatMessage>();
    private LayoutInflater inflater;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    private Context mContext;
    /**
     * Kept so refView and setListsetSelection can scroll the list after data changes.
     */
    private ListView listView;
    private int qun_id;

    public QunChatAdapter(Context context, ListView listView, int qun_id) {
        super();
        mContext = context;
        this.listView = listView;
        this.qun_id = qun_id;
        inflater = LayoutInflater.from(mContext);
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
        // Empty or failed avatar URLs show the default header, and resetting before loading keeps
        // a recycled row from briefly showing the previous avatar. RGB_565 uses 2 bytes per pixel
        // instead of 4 for ARGB_8888.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.defaultheader) // 空白图片
		    .showImageOnFail(R.drawable.defaultheader) // 加载错误
		    .resetViewBeforeLoading(true)
		    .cacheOnDisk(true)
		    .imageScaleType(ImageScaleType.NONE)
		    .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
		    .build();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The id is the position, so ids shift whenever history is prepended.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must equal the number of distinct getUiType values (0 and 1); ListView recycles views per
     * type, so a recycled convertView already has the layout for its type.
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
        UIChatMessage uiChatMessage = (UIChatMessage) getItem(position);
        int type = getItemViewType(position);
        ViewHolder holder = null;
        // Views are inflated and looked up only for new rows; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();

            switch (type) {
            case 0:
                convertView = inflater.inflate(R.layout.chat_left2, parent, false);
                break;
            case 1:
                convertView = inflater.inflate(R.layout.chat_right, parent, false);
                break;
            default:
                break;
            }
            switch (type) {
            case 0:
            case 1:
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                holder.time = (TextView) convertView.findViewById(R.id.chat_time);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                break;
            default:
                break;
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for recycled rows too, so the icon, tag, content and time are set again on
        // every call.
        setHeader(holder, uiChatMessage);
        holder.content.setText(uiChatMessage.getMessage());
        // The numeric date is turned into a string before formatting by CommonTool.renDate.
        holder.time.setText(CommonTool.renDate(uiChatMessage.getDate() + ""));
        return convertView;
    }

    /**
     * The adapter is the click listener for every avatar, and the message is stored as the icon's
     * tag so onClick can tell which row was tapped.
     */
    public void setHeader(ViewHolder holder, UIChatMessage uiChatMessage) {
        switch (uiChatMessage.getUiType()) {
        case 0:
            imageLoader.displayImage(uiChatMessage.getFrom_avatar(), holder.icon, options);
            holder.name.setText(uiChatMessage.getFrom_name());
            break;
        case 1:
            imageLoader.displayImage(Constants.LOGIN_USER.getAvatar(), holder.icon, options);
            break;
        default:
            break;
        }
        holder.icon.setOnClickListener(this);
        holder.icon.setTag(uiChatMessage);
    }

    /**
     * Returns the live list, so changes a caller makes appear in the adapter.
     */
    public List<UIChatMessage> getList() {
        return list;
    }

    public void setList(List<UIChatMessage> list) {
        this.list = list;
    }

    /**
     * Every message added here is shown as type 0 on the left, whoever sent it.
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

    /**
     * With con false this only notifies the list; with true it also jumps to the last row.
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
     * The row type comes from comparing the sender with the logged-in user id. The row is inserted
     * at index 0 with no notify, so the caller must call refView after a batch.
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
                message.setUiType(1);
            }
            else {
                message.setUi_layout(R.layout.chat_left2);
                message.setUiType(0);
            }
            list.add(0, message);
        }
    }

    /**
     * The whole batch is appended before a single refView, so the list is notified and scrolled
     * once; a null list changes nothing.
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
     * Sent messages always use the right layout and type 1.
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
        // The tag was set in setHeader, so a non-null tag is the message of the tapped row.
        UIChatMessage uiChatMessage = (UIChatMessage) v.getTag();
        if (uiChatMessage != null) {
            switch (uiChatMessage.getUiType()) {
            case 0:
                if (uiChatMessage != null) {
                    Intent intent = new Intent(mContext, GolfUserInfoActivity.class);
                    // For others' messages, the sender id is passed to the profile screen.
                    intent.putExtra(GolfUserInfoActivity.USER_ID, uiChatMessage.getFrom());
                    mContext.startActivity(intent);
                }
                break;
            case 1:
                Intent newIntent = new Intent(mContext, MyInfoAcitivity.class);
                mContext.startActivity(newIntent);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Holds the views looked up once when a row is inflated, so recycled rows skip findViewById.
     */
    public static final class ViewHolder {
        TextView content, name;
        ImageView icon;
        TextView time;
    }
}
