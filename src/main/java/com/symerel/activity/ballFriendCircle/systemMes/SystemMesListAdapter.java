/*
 * Binds system-message records to rows of the sys_mes_item layout, using a ViewHolder per inflated
 * row. Each bind passes the record's date through CommonTool.getYMDDate, shows the nickname and
 * avatar, then maps the integer type to a label and a description. There is no click handling, and
 * the backing list can be swapped through setLt.
 */
package com.symerel.activity.ballFriendCircle.systemMes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.common.entity.SysMessageBean;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.util.List;

/**
 * 系统消息列表适配器
 * 
 */
public class SystemMesListAdapter extends BaseAdapter {
	private List<SysMessageBean> lt;

	public List<SysMessageBean> getLt() {
		return lt;
	}

	/**
	 * Only the reference is replaced. The caller must call notifyDataSetChanged, as
	 * SystemMessageActivity does after clearing, for the list view to pick up the change.
	 */
	public void setLt(List<SysMessageBean> lt) {
		this.lt = lt;
	}

	public SystemMesListAdapter(List<SysMessageBean> lt, Context context,
			ImageLoader loader) {
		super();
		this.lt = lt;
		this.context = context;
		this.loader = loader;
	}

	@Override
	public int getCount() {
		// Reads whichever list is current, so a list swapped in by setLt is counted once the view
		// is notified.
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

	class ViewHolder {
		TextView name;// 昵称
		TextView des;// 动作描述
		TextView date;// 动态时间
		ImageView header; // 顶部头像
		TextView type;
		LinearLayout sysLay;
	}

	private Context context;
	private ImageLoader loader;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sys_mes_item, parent, false);
			holder.type = (TextView) convertView.findViewById(R.id.type);// 消息类型
			holder.name = (TextView) convertView.findViewById(R.id.name);// 昵称
			holder.des = (TextView) convertView.findViewById(R.id.des);// 动作描述
			holder.date = (TextView) convertView.findViewById(R.id.date);// 动态时间
			holder.header = (ImageView) convertView.findViewById(R.id.header); // 顶部头像
			holder.sysLay = (LinearLayout) convertView.findViewById(R.id.sysLay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null entry is skipped, so the recycled row keeps the previous record's content.
		if (lt.get(position) != null) {
			// getDate is turned into a string by concatenation before formatting, whatever its
			// type.
			holder.date.setText(CommonTool.getYMDDate(lt.get(position).getDate()
					+ ""));// 时间 转化成年月日
			holder.name.setText(lt.get(position).getNick());// 昵称
			loader.DisplayCustomImage(lt.get(position).getAvatar(),
					holder.header, R.drawable.defaultheader);// 顶部头图

			setTypeAndDes(holder, lt.get(position).getType());// 显示的操作类型和描述
		}
		return convertView;
	}

	/**
	 * 根据消息类型，设置显示的操作类型和描述
	 * 
	 * @param holder
	 * @param type
	 */
	private void setTypeAndDes(ViewHolder holder, int type) {
		// Covers 21–26, 28, 31 and 11–13. Any other type clears the type and
		// description text.
		switch (type) {
		case 21:
			holder.type.setText("赞文章");
			holder.des.setText("赞了我的文章");
			break;
		case 22:
			holder.type.setText("文章评论");
			holder.des.setText("评论了我的文章");
			break;
		case 23:
			holder.type.setText("文章转载");
			holder.des.setText("转载了我的文章");
			break;
		case 24:
			holder.type.setText("文章分享");
			holder.des.setText("分享了我的文章");
			break;
		case 25:
			holder.type.setText("约球申请");
			holder.des.setText("申请加入约球");
			break;
		case 26:
			holder.type.setText("通过约球申请");
			holder.des.setText("我已通过约球申请");
			break;
		case 28:
			holder.type.setText("拒绝约球");
			holder.des.setText("拒绝我加入约球");
			break;
		case 31:
			holder.type.setText("批准入队");
			holder.des.setText("已批准我加入该球队");
			break;
		case 11:
			holder.type.setText("好友请求");
			holder.des.setText("添加我为好友");
			break;
		case 12:
			holder.type.setText("验证通知");
			holder.des.setText("通过我的好友请求");
			break;
		case 13:
			holder.type.setText("邀请注册");
			holder.des.setText("已接受邀请，并注册成功");
			break;
		default:
			holder.type.setText("");
			holder.des.setText("");
			break;
		}
	}

}
