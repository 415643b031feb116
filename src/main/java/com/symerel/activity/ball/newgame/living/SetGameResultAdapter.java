package com.symerel.activity.ball.newgame.living;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.symerel.R;
import com.symerel.android.common.entity.MatchMembersBookBean;

import java.util.List;

/**
 * 选获奖人（最远、最近）：每行一个单选框，已选的人（defaultId）打勾；点一行就把此人
 * 作为结果交回并关闭选择页。
 */
public class SetGameResultAdapter extends BaseAdapter {
	private List<MatchMembersBookBean> list;
	private Context context;
	private int defaultId;

	public SetGameResultAdapter(List<MatchMembersBookBean> list, Context context, int defaultId) {
		this.list = list;
		this.context = context;
		this.defaultId = defaultId;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.game_ended_detail_radio, parent, false);
		}
		RadioButton radio = (RadioButton) convertView.findViewById(R.id.radio);
		radio.setText(list.get(position).getName());
		radio.setChecked(list.get(position).getId() == defaultId);
		View.OnClickListener pick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				defaultId = list.get(position).getId();
				Intent data = new Intent();
				data.putExtra(SetGameResultRadioActivity.MatchMembersBookBean, list.get(position));
				((Activity) context).setResult(Activity.RESULT_OK, data);
				((Activity) context).finish();
			}
		};
		convertView.setOnClickListener(pick);
		radio.setOnClickListener(pick);
		return convertView;
	}
}
