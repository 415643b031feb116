/*
 * Turns a list of registered match members into rows of the match_user_item layout. Each row shows
 * avatar, name, handicap and phone, plus a check-in mark that is visible only when is_checkin is
 * 1. Rows are recycled through a ViewHolder kept in the view's tag, and avatars are loaded by the
 * ImageLoader the caller passes in.
 */
package com.symerel.activity.ball.newgame.matchuser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.android.common.entity.MatchMembersBean;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.util.List;

public class MatchUserAdapter extends BaseAdapter {
    private String team_id;
    private int tmid;
    private int tid;
    private Context mContext;
    private List<MatchMembersBean> list = null;
    private int position;
    private boolean isauth;
    /**
     * The image loader is supplied by the activity; the adapter never creates its own.
     */
    private  ImageLoader loader;

    public MatchUserAdapter(Context mContext, List<MatchMembersBean> list,
            ImageLoader loader) {
        this.mContext = mContext;
        this.list = list;
        this.loader = loader;
    }

    /**
     * Swaps in a new list and redraws. The list must not be null, since getCount reads its size.
     */
    public void updateListView(List<MatchMembersBean> list) {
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
        // Row ids are positions, not server ids, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder;
        // A null view means there is no recycled row, so the layout is inflated and its child
        // views cached in the tag. Recycled rows reuse the cached holder and skip findViewById.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.match_user_item, arg2, false);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
            viewHolder.mobile = (TextView) view.findViewById(R.id.mobile);
            viewHolder.almost = (TextView) view.findViewById(R.id.almost);
            viewHolder.tvsign = (TextView) view.findViewById(R.id.tvsign);
            viewHolder.headView = (ImageView) view.findViewById(R.id.headView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        loader.DisplayPicImage(
                CommonTool.getURL64(list.get(position).getUser_avatar()),
                viewHolder.headView);
        viewHolder.tvTitle.setText((list.get(position).getName()));
        // Appending an empty string turns the number into text; passing an int to setText would
        // look it up as a string resource id.
        viewHolder.almost.setText(list.get(position).getHandicap() + "");
        viewHolder.mobile.setText(list.get(position).getCell_phone_number());
        // Set on every bind because a recycled row may still carry the previous row's state. GONE
        // means an unsigned row reserves no space for the mark.
        viewHolder.tvsign
                .setVisibility(list.get(position).getIs_checkin() == 1 ? TextView.VISIBLE
                        : TextView.GONE);
        return view;
    }

    static final class ViewHolder {
        TextView tvTitle;
        ImageView headView;
        TextView mobile;
        TextView almost;
        TextView tvsign;
    }
}
