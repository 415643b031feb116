/*
 * Feeds a ListView with one row per activity member, showing avatar, name, handicap and phone
 * number from each ActiveMemberJoinBean. The list and the image loader come from the caller.
 * getView inflates match_user_item only for views that are not being reused and caches the child
 * views in a ViewHolder stored as the view's tag. It then fills them from the member at that
 * position. updateListView swaps the backing list and tells the ListView to redraw.
 */
package com.symerel.activity.ball.appoint.matchuser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.common.entity.ActiveMemberJoinBean;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.util.List;

public class ActiveMatchUserAdapter extends BaseAdapter {
    private List<ActiveMemberJoinBean> list = null;
    private Context mContext;
    private ImageLoader loader;
    private String team_id;
    private int position;
	private int tmid;
	private int tid;
	private boolean isauth;
	
    public ActiveMatchUserAdapter(Context mContext, List<ActiveMemberJoinBean> list,ImageLoader loader) {
        this.mContext = mContext;
        this.list = list;
        this.loader = loader;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     * 
     * @param list
     */
    public void updateListView(List<ActiveMemberJoinBean> list) {
        this.list = list;
        notifyDataSetChanged();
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
        // The row id is just the position, so rows carry no stable id across list changes.
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        // Inflation and findViewById run only for a new row; a reused row gives back the
        // ViewHolder from its tag.
        if (view == null) {
        	viewHolder = new ViewHolder();
            // Passing the parent with false applies the parent's layout params without attaching
            // the row, since the ListView adds the returned view itself.
            view = LayoutInflater.from(mContext).inflate(R.layout.match_user_item, arg2, false);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
            viewHolder.mobile = (TextView) view.findViewById(R.id.mobile);
            viewHolder.almost = (TextView) view.findViewById(R.id.almost);
            viewHolder.headView = (ImageView) view.findViewById(R.id.headView);
     
            view.setTag(viewHolder);
        } else {
        	viewHolder = (ViewHolder) view.getTag();
        }
        // The avatar value goes through CommonTool.getURL64 before the shared loader puts the
        // image into headView.
        loader.DisplayPicImage(CommonTool.getURL64(list.get(position).getUser_avatar()),  viewHolder.headView);
        viewHolder.tvTitle.setText(list.get(position).getName());
        // Appending an empty string turns the handicap into text before it reaches setText.
        viewHolder.almost.setText(list.get(position).getHandicap() + "");
        viewHolder.mobile.setText(list.get(position).getCell_phone_number());
        return view;
    }

    final static class ViewHolder {
        TextView  tvTitle,mobile,almost;
        ImageView  headView;
        
    }
}
