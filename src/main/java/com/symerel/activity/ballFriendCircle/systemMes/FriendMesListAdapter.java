/*
 * Binds friend-message records to rows of the sys_mes_item layout for FriendMessageActivity's
 * list. Each row is reused through a ViewHolder. getView fills the date, nickname and avatar, then
 * turns the type and apply status, both held as strings, into label text and a status view.
 * Tapping the avatar or the user area opens GolfUserInfoActivity for that row's friend id. Tapping
 * an accept-style status calls back into the owning activity's preAccpet.
 */
package com.symerel.activity.ballFriendCircle.systemMes;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.ball.addressSort.GolfUserInfoActivity;
import com.symerel.dto.FriendMesBean;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.util.List;

/**
 * 好友消息列表适配器
 * 
 */
public class FriendMesListAdapter extends BaseAdapter {
	/**
	 * This is the same list object the activity mutates. getCount and the click listeners read it
	 * live, so a position stored in a tag is resolved against the current contents when the tap
	 * happens.
	 */
	private List<FriendMesBean> lt;
	FriendMessageActivity activity;

	public FriendMesListAdapter(List<FriendMesBean> lt, Context context,
			ImageLoader loader, FriendMessageActivity activity) {
		super();
		this.lt = lt;
		this.context = context;
		this.loader = loader;
		this.activity = activity;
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

	class ViewHolder {
		TextView name;// 昵称
		TextView des;// 动作描述
		TextView date;// 动态时间
		ImageView header; // 顶部头像
		TextView type; // 消息类型
		TextView status;// 处理状况
		LinearLayout mLay, sysLay;
	}

	private Context context;
	private ImageLoader loader;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sys_mes_item, null);
			holder.type = (TextView) convertView.findViewById(R.id.type);// 消息类型
			holder.name = (TextView) convertView.findViewById(R.id.name);// 昵称
			holder.des = (TextView) convertView.findViewById(R.id.des);// 动作描述
			holder.date = (TextView) convertView.findViewById(R.id.date);// 动态时间
			holder.status = (TextView) convertView.findViewById(R.id.status);// 处理状况
			holder.header = (ImageView) convertView.findViewById(R.id.header); // 顶部头像
			holder.mLay = (LinearLayout) convertView.findViewById(R.id.mLay);// 用户区域
			holder.sysLay = (LinearLayout) convertView.findViewById(R.id.sysLay);
			// Status is made visible once per inflated row. setStatu then rewrites its text,
			// background and listener on every bind.
			holder.status.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The listener reads the row index back from the tag, and the tag is reset here on every
		// bind, so a recycled row opens the friend it currently shows.
		holder.mLay.setTag(position);
		holder.mLay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int num = Integer.valueOf(v.getTag().toString());
				Intent intent = new Intent(context, GolfUserInfoActivity.class);
				intent.putExtra(GolfUserInfoActivity.USER_ID, Integer
						.parseInt(lt.get(num).getFriend_id()));
				context.startActivity(intent);

			}
		});
		
		  // The avatar gets the same tag-and-listener pair as the user area, so both open the same
		  // profile screen.
		  holder.header.setTag(position); holder.header.setOnClickListener(new
		  View.OnClickListener() {
		  
		  @Override public void onClick(View v) { int num =
		  Integer.valueOf(v.getTag().toString()); Intent intent = new
		  Intent(context, GolfUserInfoActivity.class);
		  intent.putExtra(GolfUserInfoActivity.USER_ID, Integer
		  .parseInt(lt.get(num).getFriend_id()));
		 context.startActivity(intent);
		  
		  } });
		 
		
		// A null entry is skipped, so the recycled row keeps whatever it showed before.
		if (lt.get(position) != null) {
			holder.date.setText(CommonTool.getDate(lt.get(position)
					.getApply_create_at()));// 时间
			holder.name.setText(lt.get(position).getFriend_nick());// 昵称
			loader.DisplayCustomImage(lt.get(position).getFriend_avatar(),
					holder.header, R.drawable.defaultheader);// 顶部头图
			// Type and apply status are parsed from strings. If the type is not numeric, the trace
			// is printed and setStatu is skipped too, so the type, description and status views
			// keep their earlier text.
			try {
				setTypeAndDes(holder,
						Integer.parseInt(lt.get(position).getType()));// 操作类型
				setStatu(holder, Integer.parseInt(lt.get(position)
						.getApply_status()), lt.get(position));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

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
		// Only 11, 12 and 13 set any text. Any other value leaves the type and description as they
		// were.
		switch (type) {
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
		}
	}

	/**
	 * 设置当前邀请的处理状况
	 * 
	 * @param holder
	 * @param status
	 */
	private void setStatu(ViewHolder holder, int status,final FriendMesBean bean) {
		// Background and click listener are cleared first because the view may be recycled from a
		// row that showed the accept button.
		holder.status.setBackgroundDrawable(null);
		holder.status.setOnClickListener(null);
		switch (status) {
		case 1:
			holder.status.setText("已同意");
			break;

		// Every status except 1 shows the accept button. For example, status 2 renders 接受, but a
		// tap does nothing because preAccpet only acts on status "0" with type "11".
		default:
			holder.status.setText("接受");
			holder.status.setBackgroundResource(R.drawable.chat_send);
			holder.status.setGravity(Gravity.CENTER);
			holder.status.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					activity.preAccpet(bean) ;
				}
			});
			break;
		}
	}

}
