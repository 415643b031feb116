/*
 * Feeds a list view with finance records, one row per record showing day, month, income or expense
 * label, amount and balance. getView inflates finance_item only when no recycled row is given,
 * keeps the row's text views in a ViewHolder stored as the row's tag, and then fills them from the
 * record at that position. The adapter keeps the list reference it was given rather than a copy.
 */
package com.symerel.activity.ball.finance;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.dto.FinanceBean;

import java.util.List;

public class FinanceListAdapter extends BaseAdapter {
	//列表的数据
	List<FinanceBean> lt;
	//上下文
	Context context;
	public FinanceListAdapter(List<FinanceBean> lt,Context context) {
		super();
		this.lt = lt;
		this.context = context;
	}
	@Override
	public int getCount() {
		return lt.size();
	}
	@Override
	public Object getItem(int arg0) {
		return lt.get(arg0);
	}
	@Override
	public long getItemId(int arg0) {
		// The row position itself serves as the item id.
		return arg0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// Recycled rows skip inflation and the findViewById lookups by taking the holder back from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.finance_item, null);
			holder.day = (TextView) convertView.findViewById(R.id.day);
			holder.month = (TextView) convertView.findViewById(R.id.month);
			holder.style = (TextView) convertView.findViewById(R.id.style);
			holder.expendValue = (TextView) convertView.findViewById(R.id.expendValue);
			 holder.remainValue = (TextView) convertView.findViewById(R.id.remainValue);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			
		}
		
		// A null entry is skipped, so that row's views keep whatever they already showed.
		if(lt.get(position)!=null){
			holder.day.setText(lt.get(position).getDay());
			holder.month.setText(lt.get(position).getMonth());
			//收入或者支出
			String style = context.getString(R.string.expend);
					
			// Type "0" shows the income string in green; any other value shows expense in red, on
			// both the label and the amount.
			if(lt.get(position).getType().equals("0")){
				style = context.getString(R.string.income);
				int color = context.getResources().getColor(R.color.green);
				holder.style.setTextColor(color);
				holder.expendValue.setTextColor(color);
				
			}else{
				style = context.getString(R.string.expend);
				holder.style.setTextColor(Color.RED);
				holder.expendValue.setTextColor(Color.RED);
			}
			holder.style.setText(style);
			holder.expendValue.setText(lt.get(position).getMoney());
			holder.remainValue.setText(lt.get(position).getBalance());
		}
		
		return convertView;
	}
	
	/**
	 * Caches one row's text views so each call to getView avoids repeated lookups.
	 */
	class ViewHolder{
		//天
		 TextView day;
		 //月份
		 TextView month;
		 //收入or支出
		 TextView style;
		//金额
		 TextView expendValue;
		//剩余
		 TextView remainValue;
	}
}
