/*
 * Binds a list of AppointmentMesBean records to rows of the sys_mes_item layout, showing each
 * record's date, user nick, avatar and fixed labels chosen from its numeric type and status codes.
 * getView inflates a row once and caches its child views in a ViewHolder stored as the row's tag,
 * so recycled rows skip the view lookups. setTypeAndDes and setStatu then map the parsed codes to
 * text. The adapter keeps the caller's list by reference, so getCount and getItem read that same
 * list.
 */
package com.symerel.activity.appointment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.dto.AppointmentMesBean;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.util.List;

public class BallSystemMesListAdapter extends BaseAdapter {

	private List<AppointmentMesBean> lt;
	private Context context;
	private ImageLoader loader;
	
	public BallSystemMesListAdapter(List<AppointmentMesBean> lt, Context context, ImageLoader loader){
		this.lt = lt;
		this.context = context;
		this.loader = loader;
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
		// The row position doubles as the item id; no id from the bean is used.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views cached; otherwise the cached holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.sys_mes_item, null);
			holder.type = (TextView)convertView.findViewById(R.id.type);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.des = (TextView)convertView.findViewById(R.id.des);
			holder.date = (TextView)convertView.findViewById(R.id.date);
			holder.status = (TextView)convertView.findViewById(R.id.status);
			holder.header = (ImageView) convertView.findViewById(R.id.header);
			holder.sysLay = (LinearLayout) convertView.findViewById(R.id.sysLay);
			// The status view is made visible only at inflation, and recycled rows keep that
			// setting.
			holder.status.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null entry binds nothing, so the row keeps whatever it showed when last bound.
		if(lt.get(position) != null){
			holder.date.setText(CommonTool.getDate(lt.get(position).getCreate_at()));
			holder.name.setText(lt.get(position).getUser_nick());
			loader.DisplayCustomImage(lt.get(position).getUser_avatar(), holder.header,R.drawable.share_defalut);
			// Type and status arrive as strings and are parsed to int; for example, type "2" with
			// status "0" selects case 2 in setTypeAndDes and case 0 in setStatu.
			setTypeAndDes(holder,Integer.parseInt(lt.get(position).getType()));
			setStatu(holder,Integer.parseInt(lt.get(position).getStatus()));
		}
		return convertView;
	}
	
	private void setTypeAndDes(ViewHolder holder,int type){
		switch (type) {
		case 1:
			holder.type.setText("我的约球");
			holder.des.setText("我报名参加的约球");
			break;
			
		case 2:
			holder.type.setText("报名约球");
			holder.des.setText("报名参加我的约球活动");
			break;

		// Codes other than 1 and 2 set no text, so a recycled row keeps its previous type and
		// description.
		default:
			break;
		}
	}
	
	private void setStatu(ViewHolder holder,int statu){
		switch (statu) {
		case 0:
			holder.status.setText("待审核");
			break;
		case 1:
			holder.status.setText("已通过");
			break;
		case 2:
			holder.status.setText("已拒绝");
			break;
		case 3:
			holder.status.setText("已忽略");
			break;

		// Status codes outside 0 to 3 leave the status text as it was.
		default:
			break;
		}
	}

	/**
	 * Holds the child views found at inflation so getView can rebind a recycled row without
	 * calling findViewById again.
	 */
	class ViewHolder {
		TextView type,name,des,date,status;
		ImageView header;
		LinearLayout sysLay;
	}

}
